/*
 * Robolectric tests of the hotel details screen and what it leads to. They cover the hotel's
 * facts, rooms re-priced for a stay chosen in the calendar, the stay labels and the room dialog.
 * They also cover the order page and its logout URL, the introduction and traffic tabs, the map
 * and its hand-off to a map app, and the two calls. The last test opens the orders page from home.
 * Most tests start from openHotel in HotelScreens. Results from started activities are passed back
 * by hand with receiveResult, because Robolectric does not deliver them on its own.
 */
package cn.jalsadex.hoteldemo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.jalsadex.hoteldemo.activity.HotelDetailsActivity;
import cn.jalsadex.hoteldemo.activity.HotelIntroduceActivity;
import cn.jalsadex.hoteldemo.activity.HotelMapActivity;
import cn.jalsadex.hoteldemo.activity.OrderCreateActivity;
import cn.jalsadex.hoteldemo.activity.OrderListActivity;
import cn.jalsadex.hoteldemo.activity.SelectDateFromActivity;
import cn.jalsadex.hoteldemo.widget.calender.CalendarCellView;
import cn.jalsadex.hotelsdk.StubServer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A hotel's details screen, opened from the list, and what it leads to: rooms, booking,
 * introduction, map, calls; and home's way to the orders, and the banner places.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelDetailsJobsTest extends HotelScreens {
	/**
	 * Checks that each fact is formatted into its label, such as the score 4.6 as "4.6分" and the
	 * picture count as "3张".
	 */
	@Test
	public void detailsShowTheHotelsFacts() throws Exception {
		HotelDetailsActivity details = openHotel(new Date());
		assertEquals("北京王府井华玺酒店", text(details, R.id.txt_hotelname));
		assertEquals("五星级", text(details, R.id.txt_hotellevel));
		assertEquals("4.6分", text(details, R.id.txt_sumscore));
		assertEquals("13人点评", text(details, R.id.txt_commentcount));
		assertEquals("环境 4.5", text(details, R.id.txt_score1));
		assertEquals("设施 4.6", text(details, R.id.txt_score2));
		assertEquals("交通 4.9", text(details, R.id.txt_score3));
		assertEquals("服务 4.7", text(details, R.id.txt_score4));
		assertEquals("北京市东城区王府井大街88号", text(details, R.id.txt_address));
		assertEquals("酒店电话：010-65120000", text(details, R.id.txt_hotelphone));
		assertEquals("2008年开业", text(details, R.id.txt_opentime));
		assertEquals("入住时间：14:00以后 离店时间：12:00以前", text(details, R.id.txt_livein_time));
		assertEquals("入住当天18:00前可免费取消", text(details, R.id.txt_rules));
		assertEquals("3张", text(details, R.id.txt_picscount));
	}

	/**
	 * The stay is one night, so only a Friday or a Saturday check-in falls on the nights that room
	 * 2 is full.
	 */
	@Test
	public void roomsFollowTheStayChosenInTheCalendarAndMarkFullPlans() throws Exception {
		// Room 2 (plan 201) is full on Friday and Saturday nights only.
		HotelDetailsActivity details = openHotel(next(Calendar.MONDAY));
		ViewGroup rooms = details.findViewById(R.id.layout_rooms);
		// Four room rows; the rows at index 0 and 2 are checked below.
		assertEquals(4, rooms.getChildCount());
		assertEquals("豪华双床房", text(rooms.getChildAt(2), R.id.txt_roomname));
		// With a Monday check-in, the row at index 2 shows its price rather than being full.
		assertEquals("￥1088", text(rooms.getChildAt(2), R.id.txt_roomprice));

		// The date dialog leads to the calendar screen, which picks the check-in day.
		details.findViewById(R.id.btn_change_date).performClick();
		Dialog dates = ShadowDialog.getLatestDialog();
		dates.findViewById(R.id.layout_canlender).performClick();
		SelectDateFromActivity calendar = follow(details, SelectDateFromActivity.class);
		pickDay(calendar, next(Calendar.FRIDAY));
		// Hands the calendar's result back to the details screen, which updates the open dialog.
		shadowOf(details).receiveResult(calendar.getIntent(), shadowOf(calendar).getResultCode(),
				shadowOf(calendar).getResultIntent());
		// Choosing a new check-in day keeps the stay at one night.
		assertEquals("住1晚", text(dates.getWindow().getDecorView(), R.id.txt_day_live));
		dates.findViewById(R.id.btn_submit).performClick();
		// Submitting re-queries the rooms for the new dates; settle waits for the reply.
		settle();

		assertEquals("入住1晚", text(details, R.id.txt_livein_count));
		View full = rooms.getChildAt(2);
		assertEquals("满房", text(full, R.id.txt_roomprice));
		assertEquals(View.VISIBLE, full.findViewById(R.id.txt_isfull).getVisibility());
		// INVISIBLE, not GONE, so the buy button is hidden but the row keeps its layout.
		assertEquals(View.INVISIBLE, full.findViewById(R.id.btn_buy).getVisibility());
		// The row at index 0 is not full on a Friday night and keeps its ￥888 price.
		assertEquals("￥888", text(rooms.getChildAt(0), R.id.txt_roomprice));
	}

	@Test
	public void stayLabelsFollowTheDaysChosenInTheDialog() throws Exception {
		Date today = new Date();
		HotelDetailsActivity details = openHotel(today);
		details.findViewById(R.id.btn_change_date).performClick();
		Dialog dates = ShadowDialog.getLatestDialog();
		dates.findViewById(R.id.layout_canlender).performClick();
		SelectDateFromActivity calendar = follow(details, SelectDateFromActivity.class);
		// Check-in is set five days from today.
		pickDay(calendar, plusDays(today, 5));
		shadowOf(details).receiveResult(calendar.getIntent(), shadowOf(calendar).getResultCode(),
				shadowOf(calendar).getResultIntent());
		for (int i = 0; i < 4; i++) {
			// Each tap moves check-in back one day: five days less four taps leaves tomorrow, and
			// the one-night stay ends the day after.
			dates.findViewById(R.id.ibtn_in_jian).performClick();
		}
		dates.findViewById(R.id.btn_submit).performClick();
		assertEquals("明天", text(details, R.id.txt_livein_date));
		assertEquals("后天", text(details, R.id.txt_liveout_date));
	}

	/**
	 * Taps the day in the calendar, in the month it belongs to.
	 */
	private static void pickDay(SelectDateFromActivity calendar, Date day) {
		// Each list item is one month, holding a grid of day cells.
		ListView months = calendar.findViewById(R.id.calendar_view);
		String name = new SimpleDateFormat("yyyy-MM-dd").format(day);
		for (int month = 0; month < months.getCount(); month++) {
			// Scrolling the month into view and laying it out gives it a child view; the list only
			// holds visible rows.
			months.setSelection(month);
			frame();
			// Children are indexed from the first visible item, so the month's position is offset
			// by getFirstVisiblePosition.
			ViewGroup grid = months.getChildAt(month - months.getFirstVisiblePosition())
					.findViewById(R.id.calendar_grid);
			// Starts at row 1, so grid row 0 is never searched for a day.
			for (int row = 1; row < grid.getChildCount(); row++) {
				ViewGroup week = (ViewGroup) grid.getChildAt(row);
				for (int i = 0; i < week.getChildCount(); i++) {
					CalendarCellView cell = (CalendarCellView) week.getChildAt(i);
					// Only a selectable cell whose Date tag formats to the same yyyy-MM-dd day is
					// tapped; days outside the range are skipped.
					if (cell.isSelectable()
							&& name.equals(new SimpleDateFormat("yyyy-MM-dd").format(cell.getTag()))) {
						cell.performClick();
						return;
					}
				}
			}
		}
		// Fails the test when no month holds the day as a selectable cell.
		throw new AssertionError("no day " + name + " to pick");
	}

	@Test
	public void roomDialogShowsTheRoomTheHotelsServicesItsPicturesAndPrompts() throws Exception {
		HotelDetailsActivity details = openHotel(new Date());
		ViewGroup rooms = details.findViewById(R.id.layout_rooms);
		// Tapping the room row at index 1 opens the room's dialog.
		rooms.getChildAt(1).performClick();
		Dialog room = ShadowDialog.getLatestDialog();
		View view = room.getWindow().getDecorView();
		assertEquals("高级大床房", text(view, R.id.txt_title));
		assertEquals("35m²", text(view, R.id.txt_areage));
		assertEquals("6-15层", text(view, R.id.txt_floors));
		assertEquals("大床1.8米", text(view, R.id.txt_bed));
		assertEquals("免费WiFi", text(view, R.id.txt_internet));
		assertEquals("￥968", text(view, R.id.txt_price));

		// The services section only shows once its header is tapped.
		view.findViewById(R.id.txt_2layout_service).performClick();
		assertEquals(View.VISIBLE, view.findViewById(R.id.layout_all_service).getVisibility());
		assertEquals("免费WiFi、停车场、餐厅、健身房、游泳池、会议室", text(view, R.id.txt_facilities));
		assertEquals("中餐厅、西餐厅、大堂吧", text(view, R.id.txt_food));
		assertEquals("健身房、室内游泳池、SPA", text(view, R.id.txt_relax));
		assertEquals("24小时前台、行李寄存、叫醒服务、洗衣服务", text(view, R.id.txt_service));

		ViewPager pictures = view.findViewById(R.id.rvp_guide);
		assertEquals(2, pictures.getAdapter().getCount());
		// One indicator dot for each of the two pictures.
		assertEquals(2, ((ViewGroup) view.findViewById(R.id.layout_points)).getChildCount());
		frame();
		// frame lays out the pager, so its first page's image view exists before the wait for its
		// picture.
		awaitPicture((ImageView) pictures.getChildAt(0).findViewById(R.id.niv_item));

		ViewGroup prompts = view.findViewById(R.id.layout_prompts);
		assertEquals(1, prompts.getChildCount());
		assertEquals("06:30-10:00 二层西餐厅", text(prompts.getChildAt(0), R.id.txt_prompts_content));
	}

	@Test
	public void buyingARoomOpensItsOrderPageWhichLeadsToTheOrders() throws Exception {
		Date today = new Date();
		// Booking the room at index 0 with today's one-night stay.
		HotelDetailsActivity details = openHotel(today);
		((ViewGroup) details.findViewById(R.id.layout_rooms)).getChildAt(0).findViewById(R.id.btn_buy)
				.performClick();
		settle();
		OrderCreateActivity order = follow(details, OrderCreateActivity.class);
		WebView page = order.findViewById(R.id.web);
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		// The order page is served by the stub server; the value of StubServer.start() is the base
		// of its URL. The query carries hotel 14185, room 1, plan 101 and the dates from today to
		// tomorrow.
		assertEquals(StubServer.start() + "/order?hotel_id=14185&room_id=1&plan_id=101&date_from="
				+ day.format(today) + "&date_to=" + day.format(plusDays(today, 1)),
				shadowOf(page).getLastLoadedUrl());

		order.findViewById(R.id.btn_right).performClick();
		// The logout link carries the same agent_id, agent_key and union_id query as the orders
		// page in myOrdersOpensTheOrdersPage.
		assertEquals("http://app.api.hotels.example/orders/logout"
				+ "?agent_id=YOUR_AGENT_ID&agent_key=YOUR_APP_KEY&union_id=YOUR_UNION_ID",
				shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void introductionShowsTheHotelsTextServicesAndTraffic() throws Exception {
		HotelDetailsActivity details = openHotel(new Date());
		details.findViewById(R.id.btn_introduce).performClick();
		HotelIntroduceActivity introduce = follow(details, HotelIntroduceActivity.class);
		assertEquals("酒店位于王府井商业街北口，步行可达故宫与天安门，设有室内游泳池、健身房和三间餐厅。",
				text(introduce, R.id.txt_introduce));
		assertEquals("免费WiFi、停车场、餐厅、健身房、游泳池、会议室", text(introduce, R.id.txt_facilities));
		assertEquals("中餐厅、西餐厅、大堂吧", text(introduce, R.id.txt_food));
		assertEquals("健身房、室内游泳池、SPA", text(introduce, R.id.txt_relax));
		assertEquals("24小时前台、行李寄存、叫醒服务、洗衣服务", text(introduce, R.id.txt_service));

		// The traffic tab swaps the panels: traffic shows and the introduction is hidden.
		introduce.findViewById(R.id.btn_traffic).performClick();
		ViewGroup traffics = introduce.findViewById(R.id.layout_traffics);
		assertEquals(View.VISIBLE, traffics.getVisibility());
		assertEquals(View.GONE, introduce.findViewById(R.id.layout_introduce).getVisibility());
		assertEquals(3, traffics.getChildCount());
		View first = traffics.getChildAt(0);
		assertEquals("距北京站", text(first, R.id.txt_title));
		assertEquals("距离3.5公里", text(first, R.id.txt_distance));
		assertEquals("用时约12分钟 费用约20元", text(first, R.id.txt_money));
		// Tapping a traffic entry's top row expands its details.
		first.findViewById(R.id.layout_top).performClick();
		assertEquals(View.VISIBLE, first.findViewById(R.id.layout_details).getVisibility());
	}

	@Test
	public void addressShowsTheMapWhoseButtonHandsThePlaceToBaiduMap() throws Exception {
		HotelMapActivity map = openMap();
		assertEquals("北京王府井华玺酒店", text(map, R.id.tv_topbar_title));
		// The map page is served by the stub server for hid 14185, the hotel's id.
		assertEquals(StubServer.start() + "/map?hid=14185",
				shadowOf((WebView) map.findViewById(R.id.web)).getLastLoadedUrl());

		// With this one map app installed, the chooser lists exactly one entry.
		install("com.baidu.BaiduMap");
		map.findViewById(R.id.btn_map).performClick();
		ListView apps = mapApps();
		assertEquals(1, apps.getCount());
		assertEquals("百度地图", text(apps.getChildAt(0), R.id.txt_title));
		apps.performItemClick(apps.getChildAt(0), 0, 0);
		// The marker intent is addressed to that package alone.
		Intent marker = shadowOf(map).getNextStartedActivity();
		assertEquals("com.baidu.BaiduMap", marker.getPackage());
		// Uri.encode percent-encodes the hotel name, which is sent both as the title and as the
		// content.
		String name = Uri.encode("北京王府井华玺酒店");
		// The coordinates are the hotel's BD-09 position, which matches coord_type bd0911.
		assertEquals("bdapp://map/marker?location=39.92099,116.417186&title=" + name
				+ "&content=" + name + "&coord_type=bd0911&src=酒店预订", marker.getDataString());
	}

	@Test
	public void callsAskFirstThenDialTheHotelOrTheService() throws Exception {
		HotelDetailsActivity details = openHotel(new Date());
		details.findViewById(R.id.btn_hotelphone).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("确定酒店预订电话：\n010-65120000", text(ask.getWindow().getDecorView(), R.id.message));
		// Nothing is dialed until the confirm button is pressed.
		ask.findViewById(R.id.positiveButton).performClick();
		Intent dial = shadowOf(details).getNextStartedActivity();
		// ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:010-65120000", dial.getDataString());

		details.findViewById(R.id.btn_call).performClick();
		ask = ShadowDialog.getLatestDialog();
		// The second call goes to the service number, not the hotel's phone.
		assertEquals("确定拨打客服电话：\n4000000000", text(ask.getWindow().getDecorView(), R.id.message));
		ask.findViewById(R.id.positiveButton).performClick();
		assertEquals("tel:4000000000", shadowOf(details).getNextStartedActivity().getDataString());
	}

	@Test
	public void myOrdersOpensTheOrdersPage() throws Exception {
		// Starts from the launcher, since the orders button is on the home screen.
		Activity home = Launcher.start();
		home.findViewById(R.id.btn_myorder).performClick();
		OrderListActivity orders = follow(home, OrderListActivity.class);
		assertEquals("我的订单", text(orders, R.id.tv_topbar_title));
		assertEquals("http://app.api.hotels.example/orders"
				+ "?agent_id=YOUR_AGENT_ID&agent_key=YOUR_APP_KEY&union_id=YOUR_UNION_ID",
				shadowOf((WebView) orders.findViewById(R.id.web)).getLastLoadedUrl());
	}
}
