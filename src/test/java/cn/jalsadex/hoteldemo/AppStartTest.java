/*
 * Robolectric test of a cold start. The Application named in the manifest must be MyApplication,
 * and the launcher must open HomeActivity. Its check-in and check-out labels must read today and
 * tomorrow, with a one-night stay.
 */
package cn.jalsadex.hoteldemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import cn.jalsadex.hoteldemo.application.MyApplication;
import cn.jalsadex.hotelsdk.StubServer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app starts as its host starts it: the Application from the manifest, then its launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	/**
	 * Both date strings are worked out when the test runs, so it passes on any day.
	 */
	@Test
	public void launcherShowsTodayToTomorrow() throws Exception {
		// The server is started before the launcher runs, so anything the home screen asks for on
		// start has a server to answer it.
		StubServer.start();
		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
		Activity home = Launcher.start();
		assertEquals("cn.jalsadex.hoteldemo.activity.HomeActivity", home.getClass().getName());

		// Takes the JVM's default zone, so the expected dates match the app only when both use the
		// same clock and zone.
		Calendar day = Calendar.getInstance();
		// No leading zeros, so March 5 prints as "3月5日".
		SimpleDateFormat format = new SimpleDateFormat("M月d日", Locale.CHINA);
		String today = format.format(day.getTime());
		// Calendar.add rolls over month and year ends, so a January 31 stay gives tomorrow as
		// "2月1日".
		day.add(Calendar.DATE, 1);
		String tomorrow = format.format(day.getTime());
		// startsWith lets the label carry more text after the date.
		assertTrue(text(home, R.id.text_2), text(home, R.id.text_2).startsWith(today));
		assertTrue(text(home, R.id.text_4), text(home, R.id.text_4).startsWith(tomorrow));
		assertEquals("住1晚", text(home, R.id.text_3));
	}

	/**
	 * Casts to TextView, so passing the id of a view of another kind fails with
	 * ClassCastException.
	 */
	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
