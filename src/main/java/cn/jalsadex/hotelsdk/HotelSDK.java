/*
 * Public entry point for hotel queries. Each query method wraps its arguments in an
 * SdkCheckListener action and passes it to the private checkSdk, which runs the action at once
 * when SdkConfig's debug flag is set, or otherwise asks HotelService to check this app's package
 * name and lets SdkCheckCallback run or fail the action on the result. SdkCheckCallback sets that
 * flag on a successful check and clears it on a failed one, so later queries skip the network
 * check only while the last check succeeded.
 */
package cn.jalsadex.hotelsdk;

import android.content.Context;

import cn.jalsadex.hotelsdk.bean.CommentsBean;
import cn.jalsadex.hotelsdk.bean.FilterBean;
import cn.jalsadex.hotelsdk.bean.HotelBean;
import cn.jalsadex.hotelsdk.bean.HotelListBean;
import cn.jalsadex.hotelsdk.bean.LocationBean;
import cn.jalsadex.hotelsdk.bean.OrderLinkBean;
import cn.jalsadex.hotelsdk.bean.RoomPlan;
import cn.jalsadex.hotelsdk.bean.SuggestKey;
import cn.jalsadex.hotelsdk.http.HttpCallback;
import cn.jalsadex.hotelsdk.manager.SdkConfig;
import cn.jalsadex.hotelsdk.param.CoordType;
import cn.jalsadex.hotelsdk.param.SearchParams;
import cn.jalsadex.hotelsdk.service.HotelService;

import java.util.Date;
import java.util.List;

public class HotelSDK {
	private Context mContext;
	/**
	 * Package-private so the action classes can call the service through their HotelSDK reference.
	 */
	HotelService mFunctionService;

	public HotelSDK(Context context) {
		// Keeps the application context, so an Activity passed in is not held by the SDK or its
		// service.
		mContext = context.getApplicationContext();
		mFunctionService = new HotelService(mContext);
	}

	private void checkSdk(SdkCheckListener listener) {
		if (SdkConfig.isDebugEnabled()) {
			// A null listener means nothing runs after the check.
			if (listener != null) {
				listener.onCheckPassed();
			}
			return;
		}

		// Calls cancelRequest with the "sdkcheck" tag before starting a new check, as each action
		// does with its own tag.
		mFunctionService.cancelRequest("sdkcheck");
		mFunctionService.checkSdk(mContext.getPackageName(), new SdkCheckCallback(
				this, listener));
	}

	/**
	 * Runs a check with no follow-up action; HotelInitializer uses this to validate the SDK after
	 * storing its credentials.
	 */
	public void checkSdk() {
		checkSdk(null);
	}

	public void getFilterOption(String cityId, HttpCallback<FilterBean> callback) {
		checkSdk(new FilterOptionAction(this, cityId, callback));
	}

	public void getHotelComments(int hotelId, int kind, int page,
			int pageSize, HttpCallback<CommentsBean> callback) {
		checkSdk(new HotelCommentsAction(this, hotelId, kind, page, pageSize,
				callback));
	}

	public void getHotelInfo(int hotelId, HttpCallback<HotelBean> callback) {
		checkSdk(new HotelInfoAction(this, hotelId, callback));
	}

	public void getHotelRooms(int hotelId, Date checkInDate, Date checkOutDate,
			HttpCallback<List<RoomPlan>> callback) {
		checkSdk(new HotelRoomsAction(this, hotelId, checkInDate, checkOutDate,
				callback));
	}

	public void getLocation(double lat, double lng, CoordType coordType,
			HttpCallback<LocationBean> callback) {
		checkSdk(new LocationAction(this, lat, lng, coordType, callback));
	}

	public void getOrderLink(int hotelId, int roomId, int planId,
			Date checkInDate, Date checkOutDate, HttpCallback<OrderLinkBean> callback) {
		checkSdk(new OrderLinkAction(this, hotelId, roomId, planId, checkInDate,
				checkOutDate, callback));
	}

	public void getSuggestKeys(String cityId, String keyword, HttpCallback<List<SuggestKey>> callback) {
		checkSdk(new SuggestKeysAction(this, cityId, keyword, callback));
	}

	public void searchHotels(SearchParams params, HttpCallback<HotelListBean> callback) {
		checkSdk(new SearchHotelsAction(this, params, callback));
	}

}
