/*
 * Splash screen that shows only the logo image and starts PushService on every creation; nothing
 * in this class moves on to another screen.
 */
package com.ixmerex.jiukuaijiu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.ixmerex.service.PushService;
import com.repai.sifu.R;

public class WelcomeAty extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView logo = new ImageView(this);
		logo.setImageResource(R.drawable.logo);
		setContentView(logo);
		startService(new Intent(this, PushService.class));
	}
}
