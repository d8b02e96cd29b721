/*
 * Robolectric tests of the hotel list. They cover paging to the end with the footer's last
 * message, and re-searches after the sort, price-star and keyword choices. They also cover
 * distances and re-locating from a simulated device fix. Last come the picture loads, which are
 * held back while the list scrolls and made once it stops. Screens and helpers come from
 * HotelScreens, and settle lets each re-search finish before the rows are read.
 */
package cn.jalsadex.hoteldemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jalsadex.hoteldemo.activity.HotelListActivity;
import cn.jalsadex.hoteldemo.activity.InputKeywordActivity;
import cn.jalsadex.hoteldemo.bean.CityBean;
import cn.jalsadex.hoteldemo.utils.VolleySingleton;
import cn.jalsadex.hotelsdk.StubServer;
import cn.jalsadex.hotelsdk.bean.LocationBean;

import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The hotel list as home's search opens it: paging, the sort, price-star and keyword choices, and
 * re-locating.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelListJobsTest extends HotelScreens {
	/**
	 * Paging adds a page each time the list reaches its footer, until the server has no more.
	 */
	@Test
	public void listPagesInMoreHotelsAtItsFooterUntilNoneAreLeft() throws Exception {
		HotelListActivity list = openList(new Date());
		ListView listView = list.findViewById(R.id.listview);
		assertEquals("范围：北京", text(list, R.id.txt_tip));
		assertEquals(View.GONE, list.findViewById(R.id.loading_state_view).getVisibility());
		// The first page holds 10 hotels.
		assertEquals(10, names(list).size());
		assertEquals("北京王府井华玺酒店", text(listView.getChildAt(0), R.id.txt_hotelname));
		assertEquals("￥888起", text(listView.getChildAt(0), R.id.txt_price));

		scrollToEnd(listView);
		// The second page adds the last 3, giving 13 in all.
		assertEquals(13, names(list).size());
		assertEquals("北京金融街锦庭酒店", names(list).get(12));
		TextView footer = shadowOf(listView).getFooterViews().get(0).findViewById(R.id.tv_loading_error);
		assertEquals(View.VISIBLE, footer.getVisibility());
		// Once no hotels are left, the footer shows this message rather than loading again.
		assertEquals("没有更多酒店了", footer.getText().toString());
	}

	@Test
	public void sortPriceStarAndKeywordEachSearchAgain() throws Exception {
		HotelListActivity list = openList(new Date());

		// Each choice below starts a new search, so the expected hotels change after each settle.
		list.findViewById(R.id.layout_orderby).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.layout_rank_price_low2high).performClick();
		settle();
		assertEquals("价格从低到高", text(list, R.id.txt_orderby));
		// Sorting by price from low to high puts the cheapest hotel first.
		assertEquals("北京前门客栈", names(list).get(0));

		list.findViewById(R.id.layout_price).performClick();
		Dialog priceStar = ShadowDialog.getLatestDialog();
		priceStar.findViewById(R.id.txt_price_2).performClick();
		priceStar.findViewById(R.id.txt_star_1).performClick();
		priceStar.findViewById(R.id.btn_submit).performClick();
		settle();
		// Both choices appear in one label, the price range and the star level separated by a
		// comma.
		assertEquals("￥151-￥300,快捷连锁", text(list, R.id.txt_pricestar));
		// The price and star filters narrow Beijing's hotels to these four, in this order.
		assertEquals(Arrays.asList("悦家酒店(北京西站店)", "安途酒店(北京南站店)", "安途酒店(北京天坛店)",
				"悦家酒店(北京西单店)"), names(list));

		list.findViewById(R.id.btn_search).performClick();
		InputKeywordActivity keyword = follow(list, InputKeywordActivity.class);
		((TextView) keyword.findViewById(R.id.et_keyword_search)).setText("西单");
		keyword.findViewById(R.id.keyword_search_btn).performClick();
		// Hands the keyword screen's result back to the list, which searches again.
		shadowOf(list).receiveResult(keyword.getIntent(), shadowOf(keyword).getResultCode(),
				shadowOf(keyword).getResultIntent());
		settle();
		assertEquals("关键词：西单", text(list, R.id.txt_tip));
		// Of the four filtered hotels, only the 西单 one matches the keyword.
		assertEquals(Arrays.asList("悦家酒店(北京西单店)"), names(list));
	}

	@Test
	public void myLocationLooksUpWhereTheDeviceIs() throws Exception {
		// A location is set before the list is shown, so the list searches by distance from it.
		LocationBean located = new LocationBean();
		located.setCity_id("0101");
		located.setCity_name("北京");
		located.setAddress("北京市东城区王府井");
		// At the list's first hotel, 北京王府井华玺酒店 (BD-09), so it shows no distance.
		located.setLat(39.92099);
		located.setLng(116.417186);
		app.getSearchParamsManager().setLocationBean(located);
		HotelListActivity list = showList(new Date());
		// With a location set, the tip shows the address it is measured from.
		assertEquals("距离：北京市东城区王府井", text(list, R.id.txt_tip));
		ListView listView = list.findViewById(R.id.listview);
		// The first hotel is at the located point, so its distance row is hidden.
		assertEquals(View.GONE, listView.getChildAt(0).findViewById(R.id.txt_distance).getVisibility());
		// Its row is used again for a hotel further down, which shows its distance.
		scrollToEnd(listView);
		for (int i = 0; i < listView.getChildCount(); i++) {
			assertEquals(View.VISIBLE, listView.getChildAt(i).findViewById(R.id.txt_distance).getVisibility());
		}

		// The permissions are granted before the tap, so the location request can go ahead.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		list.findViewById(R.id.btn_mylocation).performClick();
		// This tip shows while the fix is awaited.
		assertEquals("正在定位…", text(list, R.id.txt_tip));
		// The device is at Wangfujing (WGS-84).
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(39.9129);
		fix.setLongitude(116.4040);
		// Feeds the fix to the shadow LocationManager as if the network provider had reported it.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		settle();
		// The fix is looked up and the tip then shows the district it falls in.
		assertEquals("我的位置 北京市东城区", text(list, R.id.txt_tip));
	}

	/**
	 * The loads in progress when the scroll starts must not set a picture until the list is idle.
	 */
	@Test
	public void listCancelsPictureLoadsWhileScrollingAndLoadsTheShownOnesWhenItStops() throws Exception {
		// The picture cache starts empty (see HotelScreens), so the rows' pictures are still on
		// their way when the scroll begins.
		AtomicInteger finished = new AtomicInteger();
		// Counts every request the Volley queue finishes, so the test can wait for the first
		// picture load to come back.
		VolleySingleton.getInstance(app).getRequestQueue().addRequestFinishedListener(
				request -> finished.incrementAndGet());

		HotelListActivity list = openList(new Date());
		ListView listView = list.findViewById(R.id.listview);
		ImageView picture = listView.getChildAt(0).findViewById(R.id.img_pic);
		// Calls the list's scroll listener directly, as a touch scroll would.
		shadowOf(listView).getOnScrollListener().onScrollStateChanged(listView,
				ListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		// Waits until at least one request has finished, so a picture could have arrived by now.
		StubServer.await(() -> finished.get() > 0);
		// Lets the main looper run 200 ms of posted work, so a picture that was to be delivered
		// would have been set.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertFalse("the picture came while the list was scrolling",
				picture.getDrawable() instanceof BitmapDrawable);

		// The idle state is what loads the pictures of the rows now shown.
		shadowOf(listView).getOnScrollListener().onScrollStateChanged(listView,
				ListView.OnScrollListener.SCROLL_STATE_IDLE);
		awaitPicture(picture);
	}

	/**
	 * A row with no picture must not stop the rows after it from loading once the scroll stops.
	 */
	@Test
	public void aHotelWithNoPictureLeavesTheOthersToLoadWhenTheScrollStops() throws Exception {
		// 郑州二七广场锦庭酒店, the first of Zhengzhou's hotels, has no picture.
		app.getSearchParamsManager().setCityBean(new CityBean("1801", "郑州"));
		// Zhengzhou is chosen before the list is shown, so the search lists its hotels.
		ListView listView = showList(new Date()).findViewById(R.id.listview);
		AbsListView.OnScrollListener scrolls = shadowOf(listView).getOnScrollListener();
		// A fling followed by idle is a full scroll that stops.
		scrolls.onScrollStateChanged(listView, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
		scrolls.onScrollStateChanged(listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// Row 1's picture loads even though row 0 has none.
		awaitPicture((ImageView) listView.getChildAt(1).findViewById(R.id.img_pic));
	}
}
