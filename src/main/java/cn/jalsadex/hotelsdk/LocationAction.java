package cn.jalsadex.hotelsdk;

import cn.jalsadex.hotelsdk.http.HttpCallback;
import cn.jalsadex.hotelsdk.param.CoordType;

/**
 * Resolves a position once the SDK check passes. Longitude comes before latitude in every
 * signature here.
 */
final class LocationAction implements SdkCheckListener {
	private final double lon;
	private final double lat;
	private final CoordType coordType;
	private final HttpCallback callback;
	private HotelSDK sdk;

	LocationAction(HotelSDK sdk, double lon, double lat, CoordType coordType,
			HttpCallback callback) {
		this.sdk = sdk;
		this.lon = lon;
		this.lat = lat;
		this.coordType = coordType;
		this.callback = callback;
	}

	@Override
	public final void onCheckPassed() {
		// Drops a pending location request before this one goes out.
		sdk.mFunctionService.cancelRequest("getlocation");
		sdk.mFunctionService.getLocation(lon, lat, coordType, callback);
	}
	
	@Override
	public final void error(Exception ex) {
		if (callback != null)
			callback.error(ex);
	}
}
