/*
 * Waits on HotelSDK's SDK check, then fetches one hotel's details by id through the HotelService
 * held by that HotelSDK; a failed check is passed to the callback's error, or dropped when the
 * callback is null.
 */
package cn.jalsadex.hotelsdk;

import cn.jalsadex.hotelsdk.http.HttpCallback;

final class HotelInfoAction implements SdkCheckListener {
	private final int hotelId;
	private final HttpCallback callback;
	private HotelSDK sdk;

	HotelInfoAction(HotelSDK sdk, int hotelId, HttpCallback callback) {
		this.sdk = sdk;
		this.hotelId = hotelId;
		this.callback = callback;
	}

	@Override
	public final void onCheckPassed() {
		// Cancels a pending info request, the one HotelService files under "hotelinfo".
		sdk.mFunctionService.cancelRequest("hotelinfo");
		sdk.mFunctionService.getHotelInfo(hotelId, callback);
	}
	
	@Override
	public final void error(Exception ex) {
		if (callback != null)
			callback.error(ex);
	}
}
