/*
 * Drives ItemClickListener and XiangsiItemClickListener against a bare activity and checks where a
 * product click leads. Online it launches ItemDetailActivity with the product's URL and price, and
 * web items gain an access token from the "configuration" preferences. Offline it either only
 * toasts or asks through a dialog whether to add the product to the cart file that MyHelper
 * appends to. The helpers below simulate the click, cut the network and press dialog buttons.
 */
package com.ixmerex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;
import android.view.ViewGroup;

import com.ixmerex.bean.ProductBean;
import com.ixmerex.jiukuaijiu.ItemDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClickListenerTest {
	private Activity activity;
	private ProductBean item = new ProductBean();
	/**
	 * Same path MyHelper.writeProductsAt writes, so the test can read back what the listener
	 * stored.
	 */
	private File cart = new File(Environment.getExternalStorageDirectory(), "jiukuaijiu/offline_cart.txt");

	@Before
	public void setUp() {
		// A plain activity is enough as context; its shadow records started activities and the
		// finishing flag.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		item.ID = "42";
		item.title = "T恤";
		item.nowPrice = "9.9";
		item.tipsmode = "1";
	}

	private Intent clickOnline(ItemClickListener listener) {
		// The view argument is null, so the listeners under test must not rely on it.
		listener.onClick(null);
		// Returns the recorded launch intent, or null if the click started nothing.
		return shadowOf(activity).getNextStartedActivity();
	}

	private void goOffline() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is what NetworkDetector.detect treats as offline.
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	private void press(int which) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(which).performClick();
		// A button click posts the dialog's handler message to the main looper; idling it runs the
		// listener's callback before the assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void onlineClickOpensDetailPage() {
		Intent intent = clickOnline(new ItemClickListener(activity, item));
		assertEquals(ItemDetailActivity.class.getName(), intent.getComponent().getClassName());
		// Non-web items build the URL from the ID, so it ends in "&id=42".
		assertTrue(intent.getStringExtra("url").endsWith("&id=42"));
		assertEquals("9.9", intent.getStringExtra("price"));
		// The default click mode leaves the calling activity open, unlike mode 100 below.
		assertFalse(activity.isFinishing());

		// Feeds the same intent into the detail screen to check the hand-off end to end.
		ItemDetailActivity detail = Robolectric.buildActivity(ItemDetailActivity.class, intent).setup().get();
		WebView web = (WebView) ((ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(intent.getStringExtra("url"), web.getUrl());
		assertEquals("T恤", detail.getTitle().toString());
	}

	@Test
	public void webItemCarriesTokenAndMode100Finishes() {
		item.is_web = "1";
		item.item_urls = "http://web.example/item?num=42";
		// With no stored token the literal "none" is appended.
		assertEquals("http://web.example/item?num=42&access_token=none",
				clickOnline(new ItemClickListener(activity, item)).getStringExtra("url"));
		// commit writes synchronously, so the next click already sees the token.
		activity.getSharedPreferences("configuration", Context.MODE_PRIVATE).edit().putString("token", "abc").commit();
		// setclickmode returns the listener so calls chain; mode 100 also finishes the calling
		// activity.
		Intent intent = clickOnline(new ItemClickListener(activity, item).setclickmode(100, 0));
		assertEquals("http://web.example/item?num=42&access_token=abc", intent.getStringExtra("url"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void offlineMode1OnlyToasts() {
		goOffline();
		// In mode 1 an offline click only toasts, and no add-to-cart dialog appears.
		new ItemClickListener(activity, item).setclickmode(1, 0).onClick(null);
		assertEquals("暂无网络连接，请您打开网络连接之后再试...", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestDialog());
	}

	@Test
	public void offlineAddKeepsProductInCart() throws Exception {
		goOffline();
		cart.getParentFile().mkdirs();
		// Seeding one earlier line proves the write appends instead of overwriting.
		Files.write(cart.toPath(), Arrays.asList("earlier"));
		new ItemClickListener(activity, item).onClick(null);
		// The positive button chooses to add the product to the cart.
		press(DialogInterface.BUTTON_POSITIVE);
		List<String> lines = Files.readAllLines(cart.toPath());
		assertEquals(2, lines.size());
		assertEquals("earlier", lines.get(0));
		// The new line is GetItemString's tab-separated form, which starts with ID then title.
		assertTrue(lines.get(1).startsWith("42\tT恤\t"));
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void offlineGiveUpKeepsNothing() {
		goOffline();
		new ItemClickListener(activity, item).onClick(null);
		// The negative button is the give-up choice in the offline dialog.
		press(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(cart.exists());
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void similarClickOpensDetailPage() {
		// The similar-item listener opens the same detail screen, passes the title and sets
		// isopensimilar to 1.
		new XiangsiItemClickListener(activity, item).onClick(null);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ItemDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue(intent.getStringExtra("url").endsWith("&id=42"));
		assertEquals("T恤", intent.getStringExtra("title"));
		assertEquals(1, intent.getIntExtra("isopensimilar", 0));
	}
}
