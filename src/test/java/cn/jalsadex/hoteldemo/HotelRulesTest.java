/*
 * Drives the hotel list and map screens through the HotelScreens helpers and checks what they show
 * and what the shared SearchParamsManager holds after each tap. SdkConfig.setDebugEnabled decides
 * whether StubServer answers a request: off keeps the licence check in force so the request fails,
 * and on lets it through. The flag must be set before the action whose request it should decide,
 * because settle() and scrollToEnd() run the queued requests at once. Dialogs are reached with
 * ShadowDialog.getLatestDialog(), so each one is read straight after the tap that shows it.
 */
package cn.jalsadex.hoteldemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.jalsadex.hoteldemo.activity.HotelListActivity;
import cn.jalsadex.hoteldemo.activity.HotelMapActivity;
import cn.jalsadex.hoteldemo.utils.CallBaiduMapApp;
import cn.jalsadex.hotelsdk.manager.SdkConfig;
import cn.jalsadex.hotelsdk.param.SearchParams;

import java.util.Date;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The rules the hotel screens rest on: the list's states and footer while paging, the sort and
 * price-star choices that the search carries, and what the map apps are handed.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelRulesTest extends HotelScreens {
	@Test
	public void failedSearchRetriesOnATapAndAnEmptyOneSaysSo() throws Exception {
		// The server refuses the SDK's licence check, so the search fails.
		SdkConfig.setDebugEnabled(false);
		// With the check in force, the first search fails inside openList, so the state view shows
		// its failure layout and the list stays hidden.
		HotelListActivity list = openList(new Date());
		View state = list.findViewById(R.id.loading_state_view);
		assertEquals(View.VISIBLE, state.findViewById(R.id.state_failure).getVisibility());
		assertEquals("加载失败，点击重试", text(list, R.id.load_failure_text));
		assertEquals(View.GONE, list.findViewById(R.id.listview).getVisibility());

		SdkConfig.setDebugEnabled(true);
		// The check is lifted before the tap, so the retried search that settle() answers succeeds
		// and fills the first page of ten hotels.
		state.performClick();
		settle();
		assertEquals(View.GONE, state.getVisibility());
		assertEquals(View.VISIBLE, list.findViewById(R.id.listview).getVisibility());
		assertEquals(10, names(list).size());

		// No hotel in Beijing costs 150 or less.
		list.findViewById(R.id.layout_price).performClick();
		// The latest dialog is the price and star chooser that the tap above just showed.
		Dialog priceStar = ShadowDialog.getLatestDialog();
		priceStar.findViewById(R.id.txt_price_1).performClick();
		priceStar.findViewById(R.id.btn_submit).performClick();
		settle();
		// An answered search with no rows shows the empty layout instead of the failure one, and
		// the list stays hidden.
		assertEquals(View.VISIBLE, state.findViewById(R.id.state_null_layout).getVisibility());
		assertEquals("没有找到符合条件的酒店", text(list, R.id.state_data_null_tv));
		assertEquals(View.GONE, list.findViewById(R.id.listview).getVisibility());
	}

	@Test
	public void footerOffersARetryAfterAFailedPageSaysNoMoreAtTheEndAndGoesWithANewSearch()
			throws Exception {
		HotelListActivity list = openList(new Date());
		ListView listView = list.findViewById(R.id.listview);
		// The footer is the list's only footer view; names() leaves it out by taking the footer
		// count off the list's count.
		View footer = shadowOf(listView).getFooterViews().get(0);
		TextView footerText = footer.findViewById(R.id.tv_loading_error);

		// With the licence check in force (the server refuses it) the next page fails.
		SdkConfig.setDebugEnabled(false);
		// Reaching the last row asks for the next page; with the check in force that page fails,
		// so the footer offers a retry and the ten rows already shown stay.
		scrollToEnd(listView);
		assertEquals(View.VISIBLE, footer.getVisibility());
		assertEquals("加载失败，点击重试", footerText.getText().toString());
		assertEquals(10, names(list).size());

		SdkConfig.setDebugEnabled(true);
		scrollToEnd(listView);
		assertEquals("没有更多酒店了", footerText.getText().toString());
		// A second scroll to the end retries the same page, three more hotels arrive, and the
		// footer then reports the end. Counting distinct names means a page added twice would fail
		// this check.
		assertEquals(13, new HashSet<>(names(list)).size());

		// A new sort starts a fresh search, so the list drops back to one page of ten and the
		// footer left from paging is hidden.
		list.findViewById(R.id.layout_orderby).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.layout_rank_grade_high2low).performClick();
		settle();
		assertEquals(10, names(list).size());
		assertEquals(View.GONE, footer.getVisibility());
	}

	@Test
	public void eachSortRowSendsItsOrderAndTappingTheChosenOneAgainSendsTheDefault() throws Exception {
		HotelListActivity list = openList(new Date());
		// Each row holds the view to tap, the orderBy the search must then send, and the label the
		// sort bar must show. The order matters: the default row after a chosen one sends 0, and
		// the last two rows tap the same choice twice, so the second tap sends 0 with the default
		// label.
		Object[][] rows = {
				{R.id.layout_rank_grade_high2low, 3, "评分从高到低"},
				{R.id.layout_rank_price_low2high, 1, "价格从低到高"},
				{R.id.layout_rank_price_high2low, 2, "价格从高到低"},
				{R.id.layout_rank_distance_near2far, 5, "距离从近到远"},
				{R.id.layout_rank_decorate_new2old, 4, "装修从新到旧"},
				{R.id.layout_rank, 0, "默认排序"},
				{R.id.layout_rank_price_low2high, 1, "价格从低到高"},
				{R.id.layout_rank_price_low2high, 0, "默认排序"}};
		for (Object[] row : rows) {
			list.findViewById(R.id.layout_orderby).performClick();
			ShadowDialog.getLatestDialog().findViewById((Integer) row[0]).performClick();
			settle();
			// The label is the failure message, so a failing assert names its row.
			assertEquals((String) row[2], row[1], app.getSearchParamsManager().getSearchParams().getOrderBy());
			assertEquals(row[2], text(list, R.id.txt_orderby));
		}
	}

	@Test
	public void eachPriceAndStarChoiceSendsItsLimitsAndIsShownOnTheNextOpening() throws Exception {
		HotelListActivity list = openList(new Date());
		// Each choice holds a price view, a star view, the price_min, price_max and rank to be
		// sent, and the label to show. The top band is paired with the five-star view and sends
		// Integer.MAX_VALUE as its maximum; the last choice sends zeros and brings back the
		// placeholder label.
		Object[][] choices = {
				{R.id.txt_price_1, R.id.txt_star_1, 0, 150, 1, "￥0-￥150,快捷连锁"},
				{R.id.txt_price_2, R.id.txt_star_2, 151, 300, 2, "￥151-￥300,二星/经济"},
				{R.id.txt_price_3, R.id.txt_star_3, 301, 450, 3, "￥301-￥450,三星/舒适"},
				{R.id.txt_price_4, R.id.txt_star_4, 451, 600, 4, "￥451-￥600,四星/高档"},
				{R.id.txt_price_5, R.id.txt_star_5, 600, 1000, 5, "￥600-￥1000,五星/豪华"},
				{R.id.txt_price_6, R.id.txt_star_5, 1000, Integer.MAX_VALUE, 5, "￥1000以上,五星/豪华"},
				{R.id.txt_price_0, R.id.txt_star_0, 0, 0, 0, "价格星级"}};
		for (Object[] choice : choices) {
			list.findViewById(R.id.layout_price).performClick();
			Dialog priceStar = ShadowDialog.getLatestDialog();
			priceStar.findViewById((Integer) choice[0]).performClick();
			priceStar.findViewById((Integer) choice[1]).performClick();
			priceStar.findViewById(R.id.btn_submit).performClick();
			settle();
			SearchParams sent = app.getSearchParamsManager().getSearchParams();
			assertEquals((String) choice[5], choice[2], sent.getPrice_min());
			assertEquals((String) choice[5], choice[3], sent.getPrice_max());
			assertEquals((String) choice[5], choice[4], sent.getRank());
			assertEquals(choice[5], text(list, R.id.txt_pricestar));

			// Reopening the dialog checks that it marks the submitted choices as selected. It is
			// then dismissed so the next pass reads the dialog its own tap shows.
			list.findViewById(R.id.layout_price).performClick();
			priceStar = ShadowDialog.getLatestDialog();
			assertTrue(choice[5].toString(), priceStar.findViewById((Integer) choice[0]).isSelected());
			assertTrue(choice[5].toString(), priceStar.findViewById((Integer) choice[1]).isSelected());
			priceStar.dismiss();
		}
	}

	@Test
	public void mapAppsAreOfferedOnlyWhenInstalledAndGaodeGetsThePlaceInItsOwnCoordinates()
			throws Exception {
		HotelMapActivity map = openMap();
		map.findViewById(R.id.btn_map).performClick();
		// With no map app installed the chooser lists nothing; it is dismissed so the next tap's
		// dialog becomes the latest one.
		assertEquals(0, mapApps().getCount());
		ShadowDialog.getLatestDialog().dismiss();

		// Once three packages are installed, rows 1 and 2 of the chooser belong to the two
		// com.autonavi packages, which the asserts read back by title.
		install("com.baidu.BaiduMap", "com.autonavi.minimap", "com.autonavi.xmgd.navigator");
		// Hotel 14185 is at GCJ-02 39.9147, 116.4108.
		map.findViewById(R.id.btn_map).performClick();
		ListView apps = mapApps();
		assertEquals(3, apps.getCount());
		assertEquals("高德地图", text(apps.getChildAt(1), R.id.txt_title));
		apps.performItemClick(apps.getChildAt(1), 1, 1);
		Uri viewMap = shadowOf(map).getNextStartedActivity().getData();
		assertEquals("androidamap", viewMap.getScheme());
		assertEquals("viewMap", viewMap.getHost());
		assertEquals("酒店预订", viewMap.getQueryParameter("sourceApplication"));
		assertEquals("北京王府井华玺酒店", viewMap.getQueryParameter("poiname"));
		// A tolerance of 0.00005 allows only rounding in the fifth decimal, so the hotel's
		// coordinates must be handed on as the comment above gives them, with no shift to another
		// datum.
		assertEquals(39.9147, Double.parseDouble(viewMap.getQueryParameter("lat")), 0.00005);
		assertEquals(116.4108, Double.parseDouble(viewMap.getQueryParameter("lon")), 0.00005);
		assertEquals("0", viewMap.getQueryParameter("dev"));

		map.findViewById(R.id.btn_map).performClick();
		apps = mapApps();
		assertEquals("高德导航", text(apps.getChildAt(2), R.id.txt_title));
		apps.performItemClick(apps.getChildAt(2), 2, 2);
		Intent navi = shadowOf(map).getNextStartedActivity();
		assertEquals("com.autonavi.xmgd.action.NAVIGATOR", navi.getAction());
		// The navigator's data is NAVI: followed by longitude and then latitude, the reverse of
		// the viewMap query, so index 0 of the split is the longitude.
		String[] lngLat = navi.getDataString().substring("NAVI:".length()).split(",");
		assertEquals(116.4108, Double.parseDouble(lngLat[0]), 0.00005);
		assertEquals(39.9147, Double.parseDouble(lngLat[1]), 0.00005);

		// A place search with none of its optional parameters sends none of them.
		new CallBaiduMapApp(map).placeSearch("酒店", null, null, null, null, "酒店预订");
		// With null optional parameters, query and src are the only parameters; the expected data
		// string holds the Chinese text as given, not percent-encoded.
		assertEquals("bdapp://map/place/search?query=酒店&src=酒店预订",
				shadowOf(map).getNextStartedActivity().getDataString());
	}
}
