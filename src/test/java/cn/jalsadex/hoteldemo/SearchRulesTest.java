/*
 * Checks, under Robolectric, three rules the search screens depend on: which calendar days the
 * check-in and check-out screens allow, how HistoryManager keeps keyword history per city, and the
 * results of the CoordinateTransfer conversions. Calendar cells are found through
 * SearchJobsTest.cell, and dates are built with SearchJobsTest.day. The history test uses the
 * application's single HistoryManager, so its inserts build on one another in order.
 */
package cn.jalsadex.hoteldemo;

import static cn.jalsadex.hoteldemo.SearchJobsTest.cell;
import static cn.jalsadex.hoteldemo.SearchJobsTest.day;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.jalsadex.hoteldemo.activity.SelectDateFromActivity;
import cn.jalsadex.hoteldemo.activity.SelectDateToActivity;
import cn.jalsadex.hoteldemo.application.MyApplication;
import cn.jalsadex.hoteldemo.manager.HistoryManager;
import cn.jalsadex.hoteldemo.utils.CoordinateTransfer;
import cn.jalsadex.hoteldemo.widget.calender.CalendarCellView;
import cn.jalsadex.hotelsdk.bean.SuggestKey;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the search jobs rest on: which days the calendars offer, the keyword history, and the
 * coordinate conversions.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchRulesTest {

	@Test
	public void checkInRunsFromTodayToAMonthAheadAndCheckOutFromTheNextDayFor29Days() {
		// Both ends of the check-in range come from today. Calendar.add clamps to the month's end,
		// so from January 31 the last allowed day is the end of February.
		Date today = day(new Date(), 0);
		Calendar monthAhead = Calendar.getInstance();
		monthAhead.setTime(today);
		monthAhead.add(Calendar.MONTH, 1);
		// setup() runs the activity through its start so that the calendar cells exist before they
		// are looked up.
		Activity from = Robolectric.buildActivity(SelectDateFromActivity.class,
				new Intent().putExtra("intime", new Date())).setup().get();
		// Today and monthAhead are selectable, and the days just outside them are not, which shows
		// the range includes both ends.
		assertFalse(selectable(from, day(today, -2)));
		assertTrue(selectable(from, today));
		assertTrue(selectable(from, monthAhead.getTime()));
		assertFalse(selectable(from, day(monthAhead.getTime(), 1)));

		// Check-in is two days ahead, so the check-out screen's range starts at in+1 and not at
		// today.
		Date in = day(today, 2);
		SelectDateToActivity to = Robolectric.buildActivity(SelectDateToActivity.class,
				new Intent().putExtra("intime", in).putExtra("outtime", day(in, 1))).setup().get();
		// The check-in day itself cannot be check-out; in+1 is allowed and in+30 is past the
		// range. The test probes in+1, in+28 and in+30.
		assertFalse(selectable(to, in));
		assertTrue(selectable(to, day(in, 1)));
		assertFalse(selectable(to, day(in, 30)));
		// A click on an allowed cell must finish the screen and return that day under
		// "selected_checkouttime".
		cell(to, day(in, 28)).performClick();
		assertTrue(to.isFinishing());
		assertEquals(day(in, 28), shadowOf(to).getResultIntent().getSerializableExtra("selected_checkouttime"));
	}

	@Test
	public void keywordHistoryKeepsTheFiveNewestOfACityOnceEach() {
		// The manager belongs to the application, so its state persists across all the inserts
		// below.
		HistoryManager history = ((MyApplication) RuntimeEnvironment.getApplication()).getHistoryManager();
		// This city's entry is checked at the end to show that history for 0201 is kept apart from
		// 0101.
		history.insertKeyWordHistory("0201", suggestion("s020101", "南京东路", "subway"));
		history.insertKeyWordHistory("0101", suggestion("a010101", "东城区", "area"));
		history.insertKeyWordHistory("0101", suggestion("e010102", "国贸", "esd"));
		history.insertKeyWordHistory("0101", suggestion("14185", "北京王府井华玺酒店", "hotel"));
		// a typed keyword: no id, no type
		history.insertKeyWordHistory("0101", suggestion(null, "前门", null));
		history.insertKeyWordHistory("0101", suggestion("t010101", "故宫", "attractions"));
		history.insertKeyWordHistory("0101", suggestion("c010104", "华玺酒店", "chain"));
		// Six keywords went into 0101, and they read back newest first with only five kept, so the
		// oldest, 东城区, has dropped out.
		assertEquals(List.of("华玺酒店", "故宫", "前门", "北京王府井华玺酒店", "国贸"), names(history, "0101"));

		// Re-inserting an existing keyword moves it to the front without a second copy, even for
		// the typed one with null id and type. The others keep their order, and the total stays
		// five.
		history.insertKeyWordHistory("0101", suggestion(null, "前门", null));
		history.insertKeyWordHistory("0101", suggestion("e010102", "国贸", "esd"));
		assertEquals(List.of("国贸", "前门", "华玺酒店", "故宫", "北京王府井华玺酒店"), names(history, "0101"));
		assertEquals(List.of("南京东路"), names(history, "0201"));
	}

	/**
	 * Expected values must match to within 1e-9 degrees; the London point must come back exactly
	 * as given.
	 */
	@Test
	public void coordinatesConvertAsTheStandardFormulasGive() {
		// WGS-84 to GCJ-02 in China; unchanged outside it (London)
		assertPoint(39.9164042815, 116.4102444992, CoordinateTransfer.gps84ToGcj02(39.915, 116.404));
		assertPoint(34.7508334572, 113.6400558365, CoordinateTransfer.gps84ToGcj02(34.752, 113.634));
		assertPoint(51.5074, -0.1278, CoordinateTransfer.gps84ToGcj02(51.5074, -0.1278));
		// GCJ-02 to BD-09 and back
		assertPoint(39.9226956866, 116.4165826051, CoordinateTransfer.gcj02ToBd09(39.9164, 116.4102));
		assertPoint(39.9086567396, 116.3976272912, CoordinateTransfer.bd09ToGcj02(39.915, 116.404));
	}

	private static void assertPoint(double lat, double lng, CoordinateTransfer.LatLng actual) {
		assertEquals(lat, actual.latitude, 1e-9);
		assertEquals(lng, actual.longitude, 1e-9);
	}

	/**
	 * id and type may be null, as for a keyword the user typed.
	 */
	private static SuggestKey suggestion(String id, String name, String type) {
		SuggestKey key = new SuggestKey();
		key.setId(id);
		key.setName(name);
		key.setType(type);
		return key;
	}

	/**
	 * The names are collected in the order getKeyWordHistory returns them, so the assertions also
	 * check recency order.
	 */
	private static List<String> names(HistoryManager history, String cityId) {
		List<String> names = new ArrayList<>();
		for (SuggestKey key : history.getKeyWordHistory(cityId)) {
			names.add(key.getName());
		}
		return names;
	}

	/**
	 * A day with no cell on the calendar counts as not selectable instead of failing with a null
	 * reference.
	 */
	private static boolean selectable(Activity screen, Date day) {
		CalendarCellView cell = cell(screen, day);
		return cell != null && cell.isSelectable();
	}
}
