/*
 * Holds the hotel, room, rate plan and stay dates for an order link until HotelSDK's SDK check
 * passes, then calls cancelRequest with "orderlink" and asks HotelService for the link.
 * HotelSDK.getOrderLink passes its planId argument in as ratePlanId here.
 */
package cn.jalsadex.hotelsdk;

import cn.jalsadex.hotelsdk.http.HttpCallback;

import java.util.Date;

final class OrderLinkAction implements SdkCheckListener {
	private final int hotelId;
	private final int roomId;
	private final int ratePlanId;
	private final Date checkInDate;
	private final Date checkOutDate;
	private final HttpCallback callback;
	private HotelSDK sdk;

	OrderLinkAction(HotelSDK sdk, int hotelId, int roomId, int ratePlanId,
			Date checkInDate, Date checkOutDate, HttpCallback callback) {
		this.sdk = sdk;
		this.hotelId = hotelId;
		this.roomId = roomId;
		this.ratePlanId = ratePlanId;
		this.checkInDate = checkInDate;
		this.checkOutDate = checkOutDate;
		this.callback = callback;
	}

	@Override
	public final void onCheckPassed() {
		sdk.mFunctionService.cancelRequest("orderlink");
		sdk.mFunctionService.getOrderLink(hotelId, roomId, ratePlanId, checkInDate,
				checkOutDate, callback);
	}
	
	@Override
	public final void error(Exception ex) {
		// A failed check is reported only when a callback was supplied.
		if (callback != null)
			callback.error(ex);
	}
}
