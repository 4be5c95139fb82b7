/*
 * Tests PushService's daily reminder by replacing its static timer with one that records the
 * scheduling arguments and runs the task at once, so the notification is posted synchronously. The
 * first test derives the firing time from the recorded delay and checks the notification's
 * content; the second checks that a repeated start command schedules nothing new.
 */
package com.ixmerex.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.ixmerex.jiukuaijiu.WelcomeAty;
import com.repai.sifu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {
	/**
	 * Both stay -1 until schedule is called; scheduled counts calls within one test.
	 */
	private long delay = -1, period = -1;
	private int scheduled = 0;

	@Before
	public void useFakeTimer() {
		// task and timer are static and outlive a test, so they are cleared and replaced before
		// each one.
		PushService.task = null;
		PushService.timer = new Timer(true) {
			@Override
			public void schedule(TimerTask task, long delay, long period) {
				PushServiceTest.this.delay = delay;
				PushServiceTest.this.period = period;
				scheduled++;
				// Running the task immediately instead of after the delay lets the notification be
				// checked in the same test.
				task.run();
			}
		};
	}

	@Test
	public void schedulesDailyReminderAtNextEightPm() {
		Calendar now = Calendar.getInstance();
		PushService service = Robolectric.buildService(PushService.class).create().startCommand(0, 1).get();

		assertEquals(24L * 60 * 60 * 1000, period);
		Calendar fire = Calendar.getInstance();
		// now is read before the service computes its delay, so now plus delay lands just before
		// 20:00; e.g. now 19:00:00.000, delay computed at 19:00:00.050 is 3,599,950 ms, giving
		// 19:59:59.950, and 30 s of slack moves it to 20:00:29.950.
		fire.setTimeInMillis(now.getTimeInMillis() + delay + 30000);
		assertEquals(20, fire.get(Calendar.HOUR_OF_DAY));
		assertEquals(0, fire.get(Calendar.MINUTE));
		assertTrue(delay > 0 && delay < period);

		NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		// Because the fake timer ran the task, the first posted notification is the reminder.
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("九块九包邮", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("九块九包邮", notification.tickerText.toString());
		assertFalse(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString().isEmpty());
		assertEquals(R.drawable.logo, notification.getSmallIcon().getResId());
		// The shadow exposes the intent saved inside the PendingIntent, which must open the
		// welcome screen.
		assertEquals(WelcomeAty.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void startingAgainSchedulesNoSecondReminder() {
		// Both start commands reach the same service instance.
		Robolectric.buildService(PushService.class).create().startCommand(0, 1).startCommand(0, 2);
		assertEquals(1, scheduled);
	}
}
