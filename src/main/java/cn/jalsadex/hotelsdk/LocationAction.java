/*
 * Defers a coordinate lookup until HotelSDK's SDK check passes, then calls cancelRequest with
 * "getlocation" and hands the latitude, longitude and coordinate type to HotelService, whose
 * result goes to the callback.
 */
package cn.jalsadex.hotelsdk;

import cn.jalsadex.hotelsdk.http.HttpCallback;
import cn.jalsadex.hotelsdk.param.CoordType;

/**
 * Resolves a position once the SDK check passes.
 */
final class LocationAction implements SdkCheckListener {
	private final double lat;
	private final double lng;
	private final CoordType coordType;
	private final HttpCallback callback;
	private HotelSDK sdk;

	LocationAction(HotelSDK sdk, double lat, double lng, CoordType coordType,
			HttpCallback callback) {
		this.sdk = sdk;
		this.lat = lat;
		this.lng = lng;
		this.coordType = coordType;
		this.callback = callback;
	}

	@Override
	public final void onCheckPassed() {
		sdk.mFunctionService.cancelRequest("getlocation");
		sdk.mFunctionService.getLocation(lat, lng, coordType, callback);
	}
	
	@Override
	public final void error(Exception ex) {
		// On a failed check the exception goes to the callback; with no callback it is dropped.
		if (callback != null)
			callback.error(ex);
	}
}
