/*
 * Launches the welcome screen through create, start and resume, then checks its two visible
 * effects: the logo drawable shown and the PushService start request.
 */
package com.ixmerex.jiukuaijiu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixmerex.service.PushService;
import com.repai.sifu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeAtyTest {
	@Test
	public void startShowsLogoAndStartsPushService() {
		WelcomeAty activity = Robolectric.buildActivity(WelcomeAty.class).setup().get();
		// setContentView put the ImageView straight into the content frame, so it is that frame's
		// first child.
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		ImageView logo = (ImageView) content.getChildAt(0);
		assertEquals(R.drawable.logo, shadowOf(logo.getDrawable()).getCreatedFromResId());
		// Robolectric records started services instead of running them, so the next recorded start
		// must name PushService.
		assertEquals(PushService.class.getName(),
				shadowOf(activity).getNextStartedService().getComponent().getClassName());
	}
}
