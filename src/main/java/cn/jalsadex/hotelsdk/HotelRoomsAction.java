/*
 * Carries a room query for a hotel and its stay dates through HotelSDK's SDK check. Once the check
 * passes it asks HotelService for the room plans between the check-in and check-out dates; a
 * failed check reaches the callback's error when a callback was given.
 */
package cn.jalsadex.hotelsdk;

import cn.jalsadex.hotelsdk.http.HttpCallback;

import java.util.Date;

final class HotelRoomsAction implements SdkCheckListener {
	private final int hotelId;
	private final Date checkInDate;
	private final Date checkOutDate;

	private final HttpCallback callback;
	private HotelSDK sdk;

	HotelRoomsAction(HotelSDK sdk, int hotelId, Date checkInDate,
			Date checkOutDate, HttpCallback callback) {
		this.sdk = sdk;
		this.hotelId = hotelId;
		this.checkInDate = checkInDate;
		this.checkOutDate = checkOutDate;
		this.callback = callback;
	}

	@Override
	public final void onCheckPassed() {
		// Cancels a pending rooms request, the one HotelService files under "hotelroom".
		sdk.mFunctionService.cancelRequest("hotelroom");
		sdk.mFunctionService.getHotelRooms(hotelId, checkInDate, checkOutDate,
				callback);
	}
	
	@Override
	public final void error(Exception ex) {
		if (callback != null)
			callback.error(ex);
	}
}
