/*
 * Drives the home screen from a cold launch through each chooser it opens, and checks the labels
 * on screen and the values the shared SearchParamsManager then holds. setUp grants the location
 * permissions and enables both providers before the launcher starts, so the fixes that fix() and
 * locate() simulate reach home's location request. Choosers are started for a result: open()
 * builds the screen from the intent its caller left and records the caller and the request, and
 * close() hands the finished screen's result back, so every open needs a close once that screen is
 * finishing. idle() runs main-looper work, and StubServer.await waits for answers that arrive
 * later.
 */
package cn.jalsadex.hoteldemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static cn.jalsadex.hoteldemo.AppStartTest.text;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.jalsadex.hoteldemo.activity.HomeActivity;
import cn.jalsadex.hoteldemo.activity.HotelListActivity;
import cn.jalsadex.hoteldemo.activity.InputKeywordActivity;
import cn.jalsadex.hoteldemo.activity.SelectCityActivity;
import cn.jalsadex.hoteldemo.activity.SelectDateFromActivity;
import cn.jalsadex.hoteldemo.activity.SelectDateToActivity;
import cn.jalsadex.hoteldemo.activity.SelectFilterActivity;
import cn.jalsadex.hoteldemo.activity.SelectKeywordActivity;
import cn.jalsadex.hoteldemo.activity.SelectPositionActivity;
import cn.jalsadex.hoteldemo.application.MyApplication;
import cn.jalsadex.hoteldemo.manager.SearchParamsManager;
import cn.jalsadex.hoteldemo.utils.Constants;
import cn.jalsadex.hoteldemo.widget.calender.CalendarCellView;
import cn.jalsadex.hotelsdk.StubServer;
import cn.jalsadex.hotelsdk.manager.SdkConfig;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The jobs of the home screen and its choosers, driven as a user drives them, from the launcher
 * against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {
	/**
	 * Both maps are keyed by each screen that open() builds: one holds the screen that started it,
	 * the other the intent it was started with, and close() reads both to deliver the result.
	 */
	private final Map<Activity, Activity> callers = new HashMap<>();
	private final Map<Activity, Intent> requests = new HashMap<>();
	private MyApplication app;
	private HomeActivity home;

	@Before
	public void setUp() throws Exception {
		// Constants.locationCityInfo is static; clearing it lets locate() see a new value for this
		// test's first fix.
		StubServer.start();
		Constants.locationCityInfo = null;
		// HomeActivity.isExit is a private static flag read when back is pressed; setting it to
		// false makes every test's first back press count as the first.
		Field isExit = HomeActivity.class.getDeclaredField("isExit");
		isExit.setAccessible(true);
		isExit.set(null, false);
		app = (MyApplication) RuntimeEnvironment.getApplication();
		// Permissions and enabled providers must be in place before Launcher.start(), because home
		// asks for a location while it starts.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(locationManager()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		home = (HomeActivity) Launcher.start();
		// Tasks queued at launch are drained before the debug flag is set, so they run with the
		// licence check in force, as in HotelScreens.begin.
		StubServer.drainTasks();
		SdkConfig.setDebugEnabled(true);
	}

	@Test
	public void locateMe() throws Exception {
		// WGS-84 fixes: near Zhengzhou's 二七区, then, after the button, near Beijing's 东城区
		locate(34.7520, 113.6340);
		// The address line and the city id come from the server's answer to the fix; 1801 is the
		// id that pickCity also expects for 郑州.
		assertEquals("我的位置  河南省郑州市二七区", text(home, R.id.txt_address));
		assertEquals("1801", params().getCityId());
		// the place searched around is the fix in BD-09, as the standard formulas give it
		assertEquals(34.75717123, params().getSearchParams().getLat(), 1e-8);
		assertEquals(113.64644131, params().getSearchParams().getLng(), 1e-8);
		// The button asks for a new fix, and the second locate() waits until its answer replaces
		// the earlier city.
		home.findViewById(R.id.btn_mylocation).performClick();
		locate(39.9270, 116.4100);
		assertEquals("我的位置  北京市东城区", text(home, R.id.txt_address));
		assertEquals("0101", params().getCityId());
	}

	@Test
	public void chooseCityByLettersAndSideBar() throws Exception {
		SelectCityActivity cities = openCities();
		ListView list = (ListView) cities.findViewById(R.id.lv_select_city);
		assertFalse(rows(list, R.id.tv_cityname).contains("郑州"));
		// the bar is drawn before a finger reaches it; its foot is the last letter, Z
		View bar = cities.findViewById(R.id.sideBar);
		// Drawing onto a bitmap of the bar's own size gives the bar the layout its touches are
		// read against; the touch on the bottom pixel row, height minus 1, lands on the last
		// letter.
		bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)));
		// its head is the current-location rows, above the hot cities
		assertEquals("当前", SelectCityActivity.letterIndex[0]);
		// MotionEvent.obtain takes down time, event time, action, x, y and meta state, so this is
		// a press 10 px in from the bar's left edge.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, bar.getHeight() - 1, 0));
		idle();
		// The touch has scrolled the list to the Z group, which puts 郑州 on screen for pickCity to
		// tap.
		pickCity(cities, list, "郑州", "1801");
	}

	@Test
	public void chooseCityByTyping() throws Exception {
		SelectCityActivity cities = openCities();
		EditText box = (EditText) cities.findViewById(R.id.et_keyword_search);
		ListView results = (ListView) cities.findViewById(R.id.citylist_search_result_listview);
		// The box takes a Chinese character, initials and a pinyin prefix. Each result is waited
		// for with StubServer.await instead of being read at once.
		box.setText("郑");
		StubServer.await(() -> rows(results, R.id.tv_cityname).equals(List.of("郑州")));
		box.setText("SZ");
		StubServer.await(() -> rows(results, R.id.tv_cityname).equals(List.of("深圳")));
		box.setText("shang");
		StubServer.await(() -> rows(results, R.id.tv_cityname).equals(List.of("上海")));
		pickCity(cities, results, "上海", "0201");
	}

	@Test
	public void currentLocationRowAndRefresh() throws Exception {
		locate(34.7520, 113.6340);
		SelectCityActivity cities = openCities();
		ListView list = (ListView) cities.findViewById(R.id.lv_select_city);
		// These are the city texts of the first three rows: two empty ones around the location
		// row, which shows the located city.
		assertEquals(List.of("", "郑州", ""), rows(list, R.id.tv_cityname).subList(0, 3));
		View refresh = list.getChildAt(1).findViewById(R.id.location_refresh);
		assertEquals(View.VISIBLE, refresh.getVisibility());

		// Until the new fix is answered, the refresh shows the loading text in place of the city.
		refresh.performClick();
		idle();
		assertEquals(app.getString(R.string.location_loading_mycity), rows(list, R.id.tv_cityname).get(1));
		// 南京 is not in the app's list: the row offers the refresh again
		locate(32.0500, 118.7900);
		assertEquals(app.getString(R.string.location_failure_refresh), rows(list, R.id.tv_cityname).get(1));
		list.getChildAt(1).findViewById(R.id.location_refresh).performClick();
		// fix() is used alone because the wait here is on the row's text, not on
		// Constants.locationCityInfo.
		fix(39.9270, 116.4100);
		StubServer.await(() -> rows(list, R.id.tv_cityname).get(1).equals("北京"));
		// the first 北京 on screen is that row's
		pickCity(cities, list, "北京", "0101");
	}

	@Test
	public void checkInAndCheckOutDatesAndNights() throws Exception {
		// Check-in is three days after the current check-in date, at midnight as day() gives it,
		// so its calendar cell can be matched by tag.
		Date in = day(params().getDateFrom(), 3);
		home.findViewById(R.id.btn_datefrom).performClick();
		SelectDateFromActivity from = open(home, SelectDateFromActivity.class);
		cell(from, in).performClick();
		close(from);
		assertEquals(monthDay(in), text(home, R.id.text_1));
		// Once check-in is chosen, check-out shows the next day and the stay shows one night;
		// text_4 is compared only by its start.
		assertTrue(text(home, R.id.text_4).startsWith(monthDay(day(in, 1))));
		assertEquals("住1晚", text(home, R.id.text_3));

		home.findViewById(R.id.btn_dateto).performClick();
		SelectDateToActivity to = open(home, SelectDateToActivity.class);
		// A check-out 29 days after check-in is refused with a toast and the chooser stays open; 5
		// days after is accepted and closes it.
		cell(to, day(in, 29)).performClick();
		assertEquals(app.getString(R.string.toast_calendar_maxdays), ShadowToast.getTextOfLatestToast());
		assertFalse(to.isFinishing());
		cell(to, day(in, 5)).performClick();
		close(to);
		assertTrue(text(home, R.id.text_4).startsWith(monthDay(day(in, 5))));
		assertEquals("住5晚", text(home, R.id.text_3));
		// One day is 86,400,000 ms, so the gap between the stored dates divided by it gives the
		// nights: 5 nights is 432,000,000 ms.
		assertEquals(5, (params().getDateTo().getTime() - params().getDateFrom().getTime()) / 86400000L);

		// Four taps on minus take 5 nights down to 1, where minus is disabled. 27 taps on plus
		// take 1 up to 28, where plus is disabled, so 28 nights is the longest stay, in line with
		// the 29-day refusal above.
		for (int i = 0; i < 4; i++) {
			home.findViewById(R.id.ibtn_jian).performClick();
		}
		assertEquals("住1晚", text(home, R.id.text_3));
		assertFalse(home.findViewById(R.id.ibtn_jian).isEnabled());
		for (int i = 0; i < 27; i++) {
			home.findViewById(R.id.ibtn_add).performClick();
		}
		assertEquals("住28晚", text(home, R.id.text_3));
		assertFalse(home.findViewById(R.id.ibtn_add).isEnabled());
		assertTrue(text(home, R.id.text_4).startsWith(monthDay(day(in, 28))));
	}

	@Test
	public void categoryFilter() throws Exception {
		// A fix in Beijing comes first, so the categories asserted below are those of the located
		// city.
		locate(39.9270, 116.4100);
		home.findViewById(R.id.btn_filter).performClick();
		SelectKeywordActivity keywords = open(home, SelectKeywordActivity.class);
		ListView types = (ListView) keywords.findViewById(R.id.types);
		StubServer.await(() -> rows(types, R.id.txt_title).size() > 0);
		assertEquals(List.of("品牌", "商业区", "行政区", "地铁", "热门景点", "机场车站", "热门酒店"),
				rows(types, R.id.txt_title));
		// The middle pane is already shown when the screen opens, before any category is tapped.
		assertEquals(View.VISIBLE, keywords.findViewById(R.id.layout_subtypes).getVisibility());
		// Categories go three levels deep: a type, then a subtype list, then the options, and
		// tapping an option finishes the chooser.
		tap(types, R.id.txt_title, "地铁");
		ListView subtypes = (ListView) keywords.findViewById(R.id.subtypes);
		assertEquals(List.of("1号线", "4号线", "10号线"), rows(subtypes, R.id.txt_title));
		tap(subtypes, R.id.txt_title, "4号线");
		ListView details = (ListView) keywords.findViewById(R.id.details);
		assertEquals(List.of("中关村", "西直门", "北京南站"), rows(details, R.id.txt_title));
		tap(details, R.id.txt_title, "中关村");
		close(keywords);
		assertEquals("中关村", text(home, R.id.txt_filter));
		// The chosen option's id becomes both the subway key and the location id the search sends.
		assertEquals("s010106", params().getSubwayKey().getId());
		assertEquals("s010106", params().getSearchParams().getLocationId());

		// Deleting the filter clears its label, hides its delete button and drops the key.
		home.findViewById(R.id.btn_deletefilter).performClick();
		assertEquals("", text(home, R.id.txt_filter));
		assertEquals(View.GONE, home.findViewById(R.id.btn_deletefilter).getVisibility());
		assertNull(params().getSubwayKey());

		// an option of the category shown first carries its category's name too
		home.findViewById(R.id.btn_filter).performClick();
		// No category is tapped this time, so the options pane shows the first category's options.
		keywords = open(home, SelectKeywordActivity.class);
		tap((ListView) keywords.findViewById(R.id.details), R.id.txt_title, "悦家酒店");
		close(keywords);
		assertEquals("品牌", params().getChainKey().getTypeName());
	}

	@Test
	public void keywordInputWithSuggestionsAndHistory() throws Exception {
		locate(39.9270, 116.4100);
		InputKeywordActivity input = openKeywordInput();
		ListView suggestions = (ListView) input.findViewById(R.id.lv_search_result_listview);
		((EditText) input.findViewById(R.id.et_keyword_search)).setText("华玺");
		// The wait is for exactly three rows, since the suggestions arrive after the text is set.
		StubServer.await(() -> rows(suggestions, R.id.txt_title).size() == 3);
		assertEquals(List.of("北京王府井华玺酒店", "北京首都机场华玺酒店", "华玺酒店"), rows(suggestions, R.id.txt_title));
		tap(suggestions, R.id.txt_title, "北京王府井华玺酒店");
		// Tapping a suggestion finishes the input screen, and the category screen that opened it
		// finishes too; closeKeywordInput hands both results back in that order.
		closeKeywordInput(input);
		assertEquals("北京王府井华玺酒店", text(home, R.id.txt_filter));
		// The suggestion is stored as a hotel key with the hotel's id, not as free text.
		assertEquals("14185", params().getHotelKey().getId());

		input = openKeywordInput();
		EditText box = (EditText) input.findViewById(R.id.et_keyword_search);
		box.setText("前门");
		// The box's own IME action, masked out of its imeOptions, is passed to onEditorAction as
		// the keyboard's action key would pass it; typed text with no suggestion chosen becomes
		// the plain keyword.
		box.onEditorAction(box.getImeOptions() & EditorInfo.IME_MASK_ACTION);
		closeKeywordInput(input);
		assertEquals("前门", text(home, R.id.txt_filter));
		assertEquals("前门", params().getKeyword());

		input = openKeywordInput();
		ListView history = (ListView) input.findViewById(R.id.keyword_search_history_listview);
		// A touch down on the box opens the history, newest first.
		input.findViewById(R.id.et_keyword_search).dispatchTouchEvent(
				MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		idle();
		assertEquals(List.of("前门", "北京王府井华玺酒店"), rows(history, R.id.txt_title));
		// The last child is the clear-all footer; a click at its position empties both the list
		// and the history stored under city 0101.
		View footer = history.getChildAt(history.getChildCount() - 1);
		history.performItemClick(footer, history.getPositionForView(footer), 0);
		idle();
		assertEquals(List.of(), rows(history, R.id.txt_title));
		assertEquals(0, app.getHistoryManager().getKeyWordHistory("0101").size());
	}

	@Test
	public void keywordInputTopBarBack() throws Exception {
		locate(39.9270, 116.4100);
		InputKeywordActivity input = openKeywordInput();
		// The top bar's back finishes the input screen with RESULT_CANCELED; after that result is
		// handed back, the category screen is still open.
		input.findViewById(R.id.btn_reback).performClick();
		assertTrue(input.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(input).getResultCode());
		close(input);
		assertFalse(callers.get(input).isFinishing());
	}

	@Test
	public void priceAndStar() throws Exception {
		home.findViewById(R.id.layout_price_star).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// One price band and one star level are chosen separately; the label joins them with a
		// comma, and the search takes the three values.
		dialog.findViewById(R.id.txt_price_2).performClick();
		dialog.findViewById(R.id.txt_star_3).performClick();
		dialog.findViewById(R.id.btn_submit).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("￥151-￥300,三星/舒适", text(home, R.id.txt_price_star));
		assertEquals(151, params().getSearchParams().getPrice_min());
		assertEquals(300, params().getSearchParams().getPrice_max());
		assertEquals(3, params().getSearchParams().getRank());

		// Deleting resets price_min, price_max and rank together, and the test checks this through
		// their sum.
		home.findViewById(R.id.btn_deleteprice).performClick();
		assertEquals("", text(home, R.id.txt_price_star));
		assertEquals(View.GONE, home.findViewById(R.id.btn_deleteprice).getVisibility());
		assertEquals(0, params().getPriceMin() + params().getPriceMax() + params().getRank());
	}

	@Test
	@Config(qualifiers = "h800dp")
	public void searchOpensTheListOfResults() throws Exception {
		// The taller screen lets more rows be laid out, which matters because rows() reads only
		// the rows on screen.
		HotelListActivity list = searchBeijingFiveStars();
		assertEquals("范围：北京", text(list, R.id.txt_tip));
		assertEquals(List.of("北京王府井华玺酒店", "北京首都机场华玺酒店", "北京金融街锦庭酒店"), hotels(list));
	}

	@Test
	public void searchWithNoCityLooksUpTheLocationAndSearchesAroundIt() throws Exception {
		// Search is tapped before any city is chosen, and the list starts only once locate() has
		// its answer. Its search then uses order 5, the one HotelRulesTest labels nearest first,
		// with a distance of 4000.
		home.findViewById(R.id.btn_submit).performClick();
		locate(39.9270, 116.4100);
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(HotelListActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(5, params().getSearchParams().getOrderBy());
		assertEquals(4000, params().getSearchParams().getDistance());
	}

	@Test
	@Config(qualifiers = "h800dp")
	public void aLocationFoundOnTheCityScreenIsSearchedAround() throws Exception {
		SelectCityActivity cities = openCities();
		locate(39.9270, 116.4100);
		// Back leaves the city chooser, and the located place still reaches home's address line.
		cities.findViewById(R.id.btn_reback).performClick();
		close(cities);
		assertEquals("我的位置  北京市东城区", text(home, R.id.txt_address));

		home.findViewById(R.id.btn_submit).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		// The list is started without a result request, so its intent is read with
		// getNextStartedActivity and the screen is built from it directly.
		HotelListActivity list = Robolectric.buildActivity(HotelListActivity.class, intent).setup().get();
		assertEquals("距离：北京市东城区", text(list, R.id.txt_tip));
		assertEquals(List.of("北京王府井华玺酒店", "北京三里屯雅舍酒店", "北京前门客栈"), hotels(list));
	}

	@Test
	@Config(qualifiers = "h800dp")
	public void positionAndMoreFiltersFromTheList() throws Exception {
		HotelListActivity list = searchBeijingFiveStars();
		list.findViewById(R.id.layout_position).performClick();
		// The position chooser is opened from the list, not from home, so its result goes back to
		// the list.
		SelectPositionActivity position = open(list, SelectPositionActivity.class);
		ListView places = (ListView) position.findViewById(R.id.types);
		StubServer.await(() -> rows(places, R.id.txt_title).size() > 0);
		assertEquals(List.of("商业区", "行政区", "地铁", "热门景点", "机场车站"), rows(places, R.id.txt_title));
		tap(places, R.id.txt_title, "行政区");
		tap((ListView) position.findViewById(R.id.details), R.id.txt_title, "东城区");
		// OK confirms the area; the list then sends its id, shows its name on the area tab and
		// searches again.
		position.findViewById(R.id.btn_ok).performClick();
		close(position);
		assertEquals("a010101", params().getSearchParams().getAreaId());
		assertEquals("东城区", text(list, R.id.txt_area));
		assertEquals(List.of("北京王府井华玺酒店"), hotels(list));

		list.findViewById(R.id.layout_filter).performClick();
		SelectFilterActivity filter = open(list, SelectFilterActivity.class);
		ListView types = (ListView) filter.findViewById(R.id.types);
		ListView details = (ListView) filter.findViewById(R.id.details);
		StubServer.await(() -> rows(types, R.id.txt_title).size() > 0);
		assertEquals(List.of("距离", "品牌", "设施服务"), rows(types, R.id.txt_title));
		// A tapped option shows as selected, and reset clears that selection.
		tap(details, R.id.txt_title, "1公里内");
		assertTrue(row(details, R.id.txt_title, "1公里内").isSelected());
		filter.findViewById(R.id.btn_reset).performClick();
		idle();
		assertFalse(row(details, R.id.txt_title, "1公里内").isSelected());
		tap(types, R.id.txt_title, "品牌");
		tap((ListView) filter.findViewById(R.id.subtypes), R.id.txt_title, "高端连锁");
		tap(details, R.id.txt_title, "华玺酒店");
		tap(types, R.id.txt_title, "设施服务");
		tap(details, R.id.txt_title, "免费WiFi");
		tap(details, R.id.txt_title, "停车场");
		tap(details, R.id.txt_title, "停车场");
		// a facility tapped twice is no longer chosen, nor shown as chosen
		assertFalse(row(details, R.id.txt_title, "停车场").isSelected());
		assertTrue(row(details, R.id.txt_title, "免费WiFi").isSelected());
		filter.findViewById(R.id.btn_ok).performClick();
		close(filter);
		// The distance stays unset after the reset, and of the two facilities only WiFi remains,
		// sent as its id 1.
		assertNull(params().getDistance());
		assertEquals("c010104", params().getChainKey().getId());
		assertEquals(List.of("1"), params().getSearchParams().getServices());
		// The filter icon shows that extra filters are in force.
		assertEquals(View.VISIBLE, list.findViewById(R.id.img_filter).getVisibility());
		// the position chosen before stays
		assertEquals("a010101", params().getSearchParams().getAreaId());
		assertEquals("东城区", text(list, R.id.txt_area));
		assertEquals(List.of("北京王府井华玺酒店"), hotels(list));

		// an option of the category shown first carries its category's name too
		list.findViewById(R.id.layout_position).performClick();
		position = open(list, SelectPositionActivity.class);
		tap((ListView) position.findViewById(R.id.details), R.id.txt_title, "国贸");
		position.findViewById(R.id.btn_ok).performClick();
		// The type name kept is 商圈, although the category row on screen reads 商业区.
		assertEquals("商圈", params().getEsdKey().getTypeName());
	}

	@Test
	public void customerServiceCall() throws Exception {
		home.findViewById(R.id.ibtn_phone).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The dialog puts the number on its own line; confirming closes it and starts ACTION_DIAL
		// with a tel: Uri for the same number.
		assertEquals("确定拨打客服电话：\n4000000000", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
		dialog.findViewById(R.id.positiveButton).performClick();
		assertFalse(dialog.isShowing());
		Intent dial = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4000000000", dial.getDataString());
	}

	@Test
	public void backTwiceLeaves() throws Exception {
		// The first back press keeps home open and shows the exit prompt; the second finishes it.
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(home.isFinishing());
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(home.isFinishing());
	}

	/** City 北京 typed in the city chooser, five stars in the price dialog, then search. */
	private HotelListActivity searchBeijingFiveStars() throws Exception {
		// The initials bj find 北京, and the price dialog then gets only the five-star choice before
		// the search.
		SelectCityActivity cities = openCities();
		ListView results = (ListView) cities.findViewById(R.id.citylist_search_result_listview);
		((EditText) cities.findViewById(R.id.et_keyword_search)).setText("bj");
		StubServer.await(() -> rows(results, R.id.tv_cityname).contains("北京"));
		pickCity(cities, results, "北京", "0101");
		home.findViewById(R.id.layout_price_star).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.txt_star_5).performClick();
		dialog.findViewById(R.id.btn_submit).performClick();

		home.findViewById(R.id.btn_submit).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(HotelListActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(HotelListActivity.class, intent).setup().get();
	}

	private SelectCityActivity openCities() {
		home.findViewById(R.id.btn_selectcity).performClick();
		return open(home, SelectCityActivity.class);
	}

	/** Taps the city's row; the home screen then shows the city, and the search takes its id. */
	private void pickCity(SelectCityActivity cities, ListView list, String name, String cityId) {
		// Tapping a city finishes the chooser, so its result is handed back straight away.
		tap(list, R.id.tv_cityname, name);
		close(cities);
		assertEquals(name, text(home, R.id.txt_city));
		assertEquals(View.VISIBLE, home.findViewById(R.id.txt_city).getVisibility());
		assertEquals(cityId, params().getCityId());
	}

	/** Home's filter, then the keyword box of the category screen. */
	private InputKeywordActivity openKeywordInput() {
		home.findViewById(R.id.btn_filter).performClick();
		SelectKeywordActivity keywords = open(home, SelectKeywordActivity.class);
		// The keyword box is driven by a raw press and release at (10,10) instead of performClick.
		// idle() before lets the screen lay out, and idle() after lets it start the input screen.
		View box = keywords.findViewById(R.id.btn_keyword);
		idle();
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			box.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
		}
		idle();
		return open(keywords, InputKeywordActivity.class);
	}

	private void closeKeywordInput(InputKeywordActivity input) {
		// The caller is read first because close(input) hands it a result that finishes the
		// category screen; that screen is then closed in turn so home gets its result.
		Activity keywords = callers.get(input);
		close(input);
		close(keywords);
	}

	/** Builds the screen that the activity started for a result, as the system would. */
	private <T extends Activity> T open(Activity from, Class<T> type) {
		// The next activity the caller started for a result is taken off the shadow's queue, so
		// each started screen is opened only once.
		Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T screen = Robolectric.buildActivity(type, intent).setup().get();
		callers.put(screen, from);
		requests.put(screen, intent);
		return screen;
	}

	/** Hands the result of a screen that has finished back to the screen that opened it. */
	private void close(Activity screen) {
		// Only a finishing screen hands back a result; the code and data it set reach the caller
		// together with the original request intent.
		assertTrue(screen.isFinishing());
		shadowOf(callers.get(screen)).receiveResult(requests.get(screen), shadowOf(screen).getResultCode(),
				shadowOf(screen).getResultIntent());
	}

	/** A fix, and the wait for the server's answer to it. */
	private void locate(double lat, double lng) throws InterruptedException {
		// The wait ends only when locationCityInfo is non-null and a different object from the one
		// before the fix, so a value left over from an earlier fix does not end it.
		Object before = Constants.locationCityInfo;
		fix(lat, lng);
		StubServer.await(() -> Constants.locationCityInfo != null && Constants.locationCityInfo != before);
	}

	private void fix(double lat, double lng) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		// The fix carries the current time and goes through the shadow LocationManager to the
		// listeners the app has registered.
		location.setTime(System.currentTimeMillis());
		shadowOf(locationManager()).simulateLocation(location);
	}

	private LocationManager locationManager() {
		return (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
	}

	private SearchParamsManager params() {
		return app.getSearchParamsManager();
	}

	/**
	 * The check-in or check-out calendar's cell for a day, scrolled to as a user scrolls; the one
	 * of its own month when the day shows twice; null when no month shows it.
	 */
	static CalendarCellView cell(Activity screen, Date date) {
		// Each month row is scrolled to and laid out in turn, because only rows on screen have
		// views. All descendant views are then collected and matched by their tag, which is the
		// day at midnight.
		ListView calendar = (ListView) screen.findViewById(R.id.calendar_view);
		Date day = day(date, 0);
		CalendarCellView found = null;
		for (int month = 0; month < calendar.getCount(); month++) {
			calendar.setSelection(month);
			idle();
			List<View> views = new ArrayList<>();
			collect(calendar, views);
			for (View view : views) {
				// When a day shows in two months' grids, a later match replaces the earlier one
				// only if it is selectable.
				if (view instanceof CalendarCellView && day.equals(view.getTag())
						&& (found == null || ((CalendarCellView) view).isSelectable())) {
					found = (CalendarCellView) view;
				}
			}
		}
		return found;
	}

	/**
	 * The walk is depth-first, adding each view before its children.
	 */
	private static void collect(View view, List<View> out) {
		out.add(view);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	/** The day a number of days after the date, at 00:00, as the calendar keeps days. */
	static Date day(Date date, int days) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// The time fields are zeroed before the days are added, so 15:30 on the last day of a
		// month plus 1 gives the next month's first day at 00:00, equal to the tag the calendar
		// keeps.
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		cal.add(Calendar.DATE, days);
		return cal.getTime();
	}

	private static String monthDay(Date date) {
		// M and d take no leading zero, so month 3, day 5 gives 3月5日.
		return new SimpleDateFormat("M月d日", Locale.CHINA).format(date);
	}

	/** The hotel names that the list shows once its search has been answered. */
	private static List<String> hotels(HotelListActivity list) throws InterruptedException {
		ListView hotels = (ListView) list.findViewById(R.id.listview);
		// The wait ends once the list is visible, which happens only after the search is answered
		// with rows.
		StubServer.await(() -> hotels.getVisibility() == View.VISIBLE);
		return rows(hotels, R.id.txt_hotelname);
	}

	/** The texts of a list's rows on screen, read from the given view of each row that has it. */
	static List<String> rows(ListView list, int textId) {
		// Pending layout runs first. A list that isn't visible gives no rows, so an await on their
		// size keeps waiting, and rows without the view, such as footers, are skipped.
		idle();
		List<String> texts = new ArrayList<>();
		if (list.getVisibility() != View.VISIBLE) {
			return texts;
		}
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView text = (TextView) list.getChildAt(i).findViewById(textId);
			if (text != null) {
				texts.add(text.getText().toString());
			}
		}
		return texts;
	}

	/** The view of a row on screen that shows the text; it is marked selected when chosen. */
	static View row(ListView list, int textId, String text) {
		// Returns the TextView itself rather than its row, and fails with an AssertionError when
		// no row on screen shows the text.
		idle();
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView view = (TextView) list.getChildAt(i).findViewById(textId);
			if (view != null && text.equals(view.getText().toString())) {
				return view;
			}
		}
		throw new AssertionError(text + " not on screen");
	}

	/** Taps the row on screen that shows the text. */
	static void tap(ListView list, int textId, String text) {
		// The row's position comes from its view, and the child passed to performItemClick is that
		// position minus the first visible position.
		int position = list.getPositionForView(row(list, textId, text));
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
				list.getItemIdAtPosition(position));
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
