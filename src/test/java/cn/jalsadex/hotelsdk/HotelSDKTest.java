/*
 * Exercises each public HotelSDK query against StubServer. Answers arrive asynchronously through a
 * Result callback, and the test thread blocks until it is filled. setUp starts the server and
 * drains pending tasks before making a fresh SDK. Most tests switch the static SdkConfig debug
 * flag on before querying; with it off, a query ends with "sdk check refused". tearDown turns the
 * flag off so that no test leaks it to the next.
 */
package cn.jalsadex.hotelsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import cn.jalsadex.hotelsdk.bean.CommentsBean;
import cn.jalsadex.hotelsdk.bean.FilterBean;
import cn.jalsadex.hotelsdk.bean.FilterKey;
import cn.jalsadex.hotelsdk.bean.HotelBean;
import cn.jalsadex.hotelsdk.bean.HotelItem;
import cn.jalsadex.hotelsdk.bean.HotelListBean;
import cn.jalsadex.hotelsdk.bean.LocationBean;
import cn.jalsadex.hotelsdk.bean.OrderLinkBean;
import cn.jalsadex.hotelsdk.bean.RoomPlan;
import cn.jalsadex.hotelsdk.bean.SuggestKey;
import cn.jalsadex.hotelsdk.http.HttpCallback;
import cn.jalsadex.hotelsdk.manager.SdkConfig;
import cn.jalsadex.hotelsdk.param.CoordType;
import cn.jalsadex.hotelsdk.param.SearchParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each public query of HotelSDK against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelSDKTest {
	private HotelSDK sdk;

	/**
	 * Keeps the first answer or error of a query.
	 */
	static class Result<T> implements HttpCallback<T> {
		T value;
		Exception error;
		boolean done;

		@Override
		public void success(T result) {
			value = result;
			done = true;
		}

		@Override
		public void error(Exception e) {
			error = e;
			done = true;
		}

		/**
		 * A failed query becomes an AssertionError carrying the query's message and cause, so the
		 * test reports why it failed.
		 */
		T await() throws InterruptedException {
			StubServer.await(() -> done);
			if (error != null) {
				throw new AssertionError(error.getMessage(), error);
			}
			return value;
		}

		/**
		 * If the query succeeded, assertNull fails; otherwise the error's message is returned for
		 * comparison.
		 */
		String awaitError() throws InterruptedException {
			StubServer.await(() -> done);
			assertNull(value);
			return error.getMessage();
		}
	}

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		StubServer.drainTasks();
		sdk = new HotelSDK(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		SdkConfig.setDebugEnabled(false);
	}

	@Test
	public void queryIsRefusedWhileTheSdkCheckFails() throws Exception {
		// The flag is set off explicitly, so the refusal does not depend on what an earlier test
		// left behind.
		SdkConfig.setDebugEnabled(false);
		Result<HotelBean> result = new Result<>();
		sdk.getHotelInfo(14185, result);
		assertEquals("sdk check refused", result.awaitError());
		// The refused query must not have switched the debug flag on.
		assertTrue(!SdkConfig.isDebugEnabled());
	}

	@Test
	public void hostWithoutMetaDataLeavesTheSdkUnset() {
		Context app = RuntimeEnvironment.getApplication();
		// A package installed with bare ApplicationInfo and no metadata, reached through a context
		// whose package name is that package.
		PackageInfo host = new PackageInfo();
		host.packageName = "example.host";
		host.applicationInfo = new ApplicationInfo();
		host.applicationInfo.packageName = "example.host";
		shadowOf(app.getPackageManager()).installPackage(host);
		// The key is cleared first, so the final assertNull holds only if initialize sets nothing.
		SdkConfig.setSignKey(null);
		HotelInitializer.initialize(new ContextWrapper(app) {
			@Override
			public String getPackageName() {
				return "example.host";
			}
		});
		assertNull(SdkConfig.getSignKey());
	}

	@Test
	public void searchHotelsFiltersSortsAndPages() throws Exception {
		SdkConfig.setDebugEnabled(true);
		SearchParams params = new SearchParams();
		params.setCityId("0101");
		params.setRank(1);
		params.setOrderBy(1);
		params.setPageSize(3);
		Result<HotelListBean> result = new Result<>();
		sdk.searchHotels(params, result);
		HotelListBean bean = result.await();
		// Four records at three per page give ceil(4/3) = 2 pages, and the first page holds three
		// ids in the requested rank and order.
		assertEquals(4, bean.getRecord_count());
		assertEquals(2, bean.getPage_count());
		assertEquals(Arrays.asList(14508, 14230, 14619), hotelIds(bean.getList()));
	}

	@Test
	public void getHotelInfoGivesTheHotelsDetails() throws Exception {
		SdkConfig.setDebugEnabled(true);
		Result<HotelBean> result = new Result<>();
		sdk.getHotelInfo(14185, result);
		HotelBean hotel = result.await();
		assertEquals("北京王府井华玺酒店", hotel.getHotel_name());
		assertEquals(7, hotel.getComment_good_count());
		assertEquals(3, hotel.getPictures().size());
		assertEquals("距北京站", hotel.getTraffics().get(0).getTraffic_name());
	}

	@Test
	public void getHotelInfoOfAnUnknownHotelIsTheServersMessage() throws Exception {
		SdkConfig.setDebugEnabled(true);
		Result<HotelBean> result = new Result<>();
		sdk.getHotelInfo(1, result);
		assertEquals("hotel not found", result.awaitError());
	}

	@Test
	public void getHotelRoomsMarksRoomsFullForTheNights() throws Exception {
		SdkConfig.setDebugEnabled(true);
		// One night starting on a Friday; plan 201 comes back with price -1, the value that marks
		// a full room for those nights.
		Date friday = nextDay(Calendar.FRIDAY);
		Result<List<RoomPlan>> result = new Result<>();
		sdk.getHotelRooms(14185, friday, addDays(friday, 1), result);
		List<String> prices = new ArrayList<>();
		for (RoomPlan plan : result.await()) {
			prices.add(plan.getPlan_id() + ":" + plan.getPrice());
		}
		assertEquals(Arrays.asList("101:888", "102:968", "201:-1", "301:1888"), prices);
	}

	@Test
	public void getOrderLinkGivesThePlansOrderPage() throws Exception {
		SdkConfig.setDebugEnabled(true);
		Date monday = nextDay(Calendar.MONDAY);
		Result<OrderLinkBean> result = new Result<>();
		sdk.getOrderLink(14185, 1, 102, monday, addDays(monday, 2), result);
		// The order URL must start with the server's base URL, which start() returns, followed by
		// the hotel, room and plan ids.
		assertTrue(result.await().getOrder_url().startsWith(
				StubServer.start() + "/order?hotel_id=14185&room_id=1&plan_id=102"));
	}

	@Test
	public void getHotelCommentsOfOneKind() throws Exception {
		SdkConfig.setDebugEnabled(true);
		Result<CommentsBean> result = new Result<>();
		// As CommentsManager calls it: hotel, kind, page, page size.
		sdk.getHotelComments(14185, 3, 1, 5, result);
		CommentsBean bean = result.await();
		assertEquals(7, bean.getRecord_count());
		// Seven comments of the kind exist, but a page size of 5 limits the list to five.
		assertEquals(5, bean.getList().size());
	}

	@Test
	public void getLocationFindsTheNearestCity() throws Exception {
		SdkConfig.setDebugEnabled(true);
		Result<LocationBean> result = new Result<>();
		// The point is given in CoordType.COMMON and must resolve to city 1801.
		sdk.getLocation(34.7466, 113.6254, CoordType.COMMON, result);
		LocationBean location = result.await();
		assertEquals("1801", location.getCity_id());
		assertEquals("郑州", location.getCity_name());
	}

	@Test
	public void getFilterOptionGivesTheCitysOptions() throws Exception {
		SdkConfig.setDebugEnabled(true);
		Result<FilterBean> result = new Result<>();
		sdk.getFilterOption("0101", result);
		FilterBean bean = result.await();
		List<String> areas = new ArrayList<>();
		for (FilterKey key : bean.getArea_options()) {
			areas.add(key.getName());
		}
		assertTrue(areas.contains("朝阳区"));
		assertEquals("1号线", bean.getSubway_options().get(0).getName());
		// Subway options are nested: line groups whose entries carry the type "subway".
		assertEquals("subway", bean.getSubway_options().get(0).getList().get(0).getType());
	}

	@Test
	public void getSuggestKeysMatchesTheKeyword() throws Exception {
		SdkConfig.setDebugEnabled(true);
		Result<List<SuggestKey>> result = new Result<>();
		// As InputKeywordActivity calls it: city, then text.
		sdk.getSuggestKeys("0101", "锦庭", result);
		List<String> keys = new ArrayList<>();
		for (SuggestKey key : result.await()) {
			keys.add(key.getType() + ":" + key.getName());
		}
		// The full list goes into the failure message to show what did come back.
		assertTrue(keys.toString(), keys.contains("hotel:北京国贸锦庭酒店"));
		assertTrue(keys.toString(), keys.contains("chain:锦庭酒店"));
	}

	private static List<Integer> hotelIds(List<HotelItem> items) {
		List<Integer> ids = new ArrayList<>();
		for (HotelItem item : items) {
			ids.add(item.getHotel_id());
		}
		return ids;
	}

	/**
	 * The loop always moves at least one day, so on a Friday nextDay(FRIDAY) gives the Friday a
	 * week later; the current time of day is kept.
	 */
	private static Date nextDay(int dayOfWeek) {
		Calendar cal = Calendar.getInstance();
		do {
			cal.add(Calendar.DATE, 1);
		} while (cal.get(Calendar.DAY_OF_WEEK) != dayOfWeek);
		return cal.getTime();
	}

	/**
	 * 24L makes the product long, so large day counts do not overflow int. Days are fixed 24-hour
	 * spans, so across a daylight-saving change the clock time moves by an hour.
	 */
	private static Date addDays(Date date, int days) {
		return new Date(date.getTime() + days * 24L * 3600 * 1000);
	}
}
