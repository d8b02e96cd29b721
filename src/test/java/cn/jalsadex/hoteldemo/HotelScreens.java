/*
 * Gives the hotel screen tests a common setup and a way to open screens as a device would. begin()
 * and end() bracket every test and reset static state that outlives it: SdkConfig's debug flag,
 * the Constants caches, the located city and the VolleySingleton instance. All screens are reached
 * along chains that end in show(): openList() sets the city and calls showList(), openHotel() taps
 * the first row through openDetails() and follow(), and openMap() goes on from the details screen.
 * settle() is the wait used after every action that sends a request, and app is set only once
 * begin() has run.
 */
package cn.jalsadex.hoteldemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jalsadex.hoteldemo.activity.HotelDetailsActivity;
import cn.jalsadex.hoteldemo.activity.HotelListActivity;
import cn.jalsadex.hoteldemo.activity.HotelMapActivity;
import cn.jalsadex.hoteldemo.application.MyApplication;
import cn.jalsadex.hoteldemo.bean.CityBean;
import cn.jalsadex.hoteldemo.manager.SearchParamsManager;
import cn.jalsadex.hoteldemo.utils.Constants;
import cn.jalsadex.hoteldemo.utils.VolleySingleton;
import cn.jalsadex.hotelsdk.StubServer;
import cn.jalsadex.hotelsdk.bean.HotelItem;
import cn.jalsadex.hotelsdk.manager.SdkConfig;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Steps shared by the tests of the hotel screens: the list as home's search opens it, the details
 * of one of its hotels, and waiting for the stand-in server's answers.
 */
abstract class HotelScreens {
	MyApplication app;

	/**
	 * Lets the app's own start-up SDK check be refused first, then goes behind the licence check,
	 * with no hotel or photos left from an earlier test in the app's one-slot caches.
	 */
	@Before
	public void begin() throws Exception {
		// StubServer's queued tasks are drained while the debug flag is still off, so whatever the
		// app queued at start meets the licence check; the check is lifted only after that.
		StubServer.start();
		StubServer.drainTasks();
		SdkConfig.setDebugEnabled(true);
		// Constants' fields are static, so they survive from one test to the next in the same run.
		Constants.hotelBean = null;
		Constants.currentPhotos = null;
		newPictureLoader();
		app = (MyApplication) RuntimeEnvironment.getApplication();
	}

	/**
	 * Leaves the licence check in force again, and no located city for the tests that follow.
	 */
	@After
	public void end() throws Exception {
		SdkConfig.setDebugEnabled(false);
		Constants.locationCityInfo = null;
		newPictureLoader();
	}

	/**
	 * Robolectric empties the main looper after each test, but VolleySingleton lives on: a picture
	 * handed over too late would leave its loader waiting for ever. So each test gets a new one,
	 * with an empty picture cache.
	 */
	private static void newPictureLoader() throws Exception {
		// The singleton's private static field is reached by reflection. Its request queue is
		// stopped before the field is cleared, so the old instance's work ends and the next use
		// builds a new instance.
		Field instance = VolleySingleton.class.getDeclaredField("instance");
		instance.setAccessible(true);
		if (instance.get(null) != null) {
			((VolleySingleton) instance.get(null)).getRequestQueue().stop();
		}
		instance.set(null, null);
	}

	/**
	 * Lets the screen send what it has to, the SDK's queued requests answer (its tasks run one at a
	 * time) and the screen lay out.
	 */
	static void settle() throws InterruptedException {
		// The order matters. idle() runs what the screen posted, so its requests reach StubServer;
		// drainTasks() answers them; frame() then moves the clock on so the answers posted back to
		// the main looper run, along with the layout they cause.
		shadowOf(Looper.getMainLooper()).idle();
		StubServer.drainTasks();
		frame();
	}

	/**
	 * Lets the clock move on by a frame or so, for the screen to lay out what changed.
	 */
	static void frame() {
		// 20 ms is a little over one 60 Hz frame, which lasts about 16.7 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
	}

	/**
	 * Waits for Volley to put a downloaded picture into the view; it hands pictures over in
	 * batches 100 ms apart, so the clock moves on too.
	 */
	static void awaitPicture(ImageView view) throws InterruptedException {
		// The limit is ten seconds of wall-clock time because Volley downloads on its own threads
		// in real time. Each pass sleeps 10 ms for those threads and moves the looper clock on 10
		// ms, so about ten passes cover one 100 ms hand-over.
		long end = System.currentTimeMillis() + 10000;
		while (!(view.getDrawable() instanceof BitmapDrawable)) {
			assertTrue("no picture arrived", System.currentTimeMillis() < end);
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
	}

	/**
	 * The first day after today that falls on the weekday, at this time of day.
	 */
	static Date next(int weekday) {
		Calendar day = Calendar.getInstance();
		// The do-while always moves at least one day, so asking for today's weekday gives the day
		// a week ahead, never today.
		do {
			day.add(Calendar.DATE, 1);
		} while (day.get(Calendar.DAY_OF_WEEK) != weekday);
		return day.getTime();
	}

	static Date plusDays(Date date, int days) {
		// Calendar.add rolls over month and year ends: the last day of a year plus 1 gives the
		// first day of the next year, at the same time of day.
		Calendar day = Calendar.getInstance();
		day.setTime(date);
		day.add(Calendar.DATE, days);
		return day.getTime();
	}

	/**
	 * Opens the list of Beijing's hotels as home's search does: the city and the stay (from the
	 * given day, one night) in the shared search parameters, then the list screen.
	 */
	HotelListActivity openList(Date from) throws InterruptedException {
		// 0101 is also the id that the city chooser tests expect for 北京.
		app.getSearchParamsManager().setCityBean(new CityBean("0101", "北京"));
		return showList(from);
	}

	/**
	 * Opens the list for the place already in the search parameters, with a one-night stay from
	 * the given day.
	 */
	HotelListActivity showList(Date from) throws InterruptedException {
		SearchParamsManager params = app.getSearchParamsManager();
		// The dates are set before the screen starts, because the list's first search goes out
		// during show().
		params.setDateFrom(from);
		params.setDateTo(plusDays(from, 1));
		return show(HotelListActivity.class, new Intent(app, HotelListActivity.class));
	}

	/**
	 * Taps the hotel at the position of the list and opens the details screen it starts.
	 */
	static HotelDetailsActivity openDetails(HotelListActivity list, int position)
			throws InterruptedException {
		ListView listView = list.findViewById(R.id.listview);
		// getChildAt counts only the rows on screen, so the child index is the position minus the
		// first visible position; position 5 with row 3 first on screen is child 2.
		listView.performItemClick(listView.getChildAt(position - listView.getFirstVisiblePosition()),
				position, listView.getItemIdAtPosition(position));
		return follow(list, HotelDetailsActivity.class);
	}

	/**
	 * Opens the details of the list's first hotel, 14185 北京王府井华玺酒店, for a one-night stay
	 * from the given day.
	 */
	HotelDetailsActivity openHotel(Date from) throws InterruptedException {
		return openDetails(openList(from), 0);
	}

	/**
	 * Opens the screen that the given one started last, with the Intent it was started with.
	 */
	static <T extends Activity> T follow(Activity from, Class<T> type) throws InterruptedException {
		// getNextStartedActivity also takes the intent off the shadow's queue, so each started
		// screen can be followed only once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return show(type, intent);
	}

	/**
	 * Starts the screen as a device shows it: on screen before the answers to its first requests
	 * arrive (the stand-in server answers at once; the SDK's tasks run one at a time, so a task
	 * that waits for the screen holds them back). Then lets the answers in.
	 */
	static <T extends Activity> T show(Class<T> type, Intent intent) throws InterruptedException {
		// The latch lets the AsyncTask below block until the activity is set up. Because that task
		// was executed first, the SDK's tasks that setup() queues wait behind it.
		final CountDownLatch shown = new CountDownLatch(1);
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				try {
					shown.await();
				} catch (InterruptedException e) {
					// The interrupt flag is restored and the task returns, so an interrupted wait
					// still frees the tasks queued behind it.
					Thread.currentThread().interrupt();
				}
				return null;
			}
		}.execute();
		// setup() takes the activity through create, start, resume and its first layout before the
		// latch opens.
		T screen = Robolectric.buildActivity(type, intent).setup().get();
		shown.countDown();
		// Only once the latch has opened does settle() let the held requests be answered.
		settle();
		return screen;
	}

	/**
	 * The names of the hotels in the list, in its order.
	 */
	static List<String> names(HotelListActivity list) {
		ListView listView = list.findViewById(R.id.listview);
		List<String> names = new ArrayList<>();
		// Footer rows come last, so stopping at the count minus the footers reads only hotel
		// items; header rows are not subtracted.
		for (int i = 0; i < listView.getCount() - listView.getFooterViewsCount(); i++) {
			names.add(((HotelItem) listView.getItemAtPosition(i)).getHotel_name());
		}
		return names;
	}

	/**
	 * Scrolls the list to its last row and lets the scroll come to rest there, as a user's fling
	 * to the end of the list does.
	 */
	static void scrollToEnd(ListView listView) throws InterruptedException {
		// The last hotel row is the count minus the footers minus one; ten hotels plus one footer
		// gives position 9.
		listView.setSelection(listView.getCount() - listView.getFooterViewsCount() - 1);
		frame();
		// After frame() has laid out the selection, the idle scroll state is handed straight to
		// the screen's own listener, the way a fling coming to rest reports it. settle() then runs
		// any page request this starts.
		shadowOf(listView).getOnScrollListener().onScrollStateChanged(listView,
				ListView.OnScrollListener.SCROLL_STATE_IDLE);
		settle();
	}

	/**
	 * The hotel's map, from the address on its details screen.
	 */
	HotelMapActivity openMap() throws InterruptedException {
		HotelDetailsActivity details = openHotel(new Date());
		details.findViewById(R.id.btn_address).performClick();
		return follow(details, HotelMapActivity.class);
	}

	/**
	 * Installs apps with the given package names on the device.
	 */
	void install(String... packageNames) {
		for (String packageName : packageNames) {
			// A PackageInfo that carries only the package name is what is installed with the
			// shadow package manager here.
			PackageInfo installed = new PackageInfo();
			installed.packageName = packageName;
			shadowOf(app.getPackageManager()).installPackage(installed);
		}
	}

	/**
	 * The list of installed map apps in the dialog that the map button showed, laid out.
	 */
	static ListView mapApps() {
		// frame() first lays out the dialog's list so getChildAt can read its children; the
		// ListView is the first child of the dialog's content view.
		frame();
		return (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content))
				.getChildAt(0);
	}

	/**
	 * Both overloads read a TextView's text: this one looks it up in a screen, the next one inside
	 * a view such as a list row.
	 */
	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
