/*
 * Deferred filter-option request that HotelSDK hands to its SDK check: on a pass it calls
 * cancelRequest with "filteroption" and then fetches filter options for the city; a failed check
 * goes to the callback, and is dropped when there is none.
 */
package cn.jalsadex.hotelsdk;

import cn.jalsadex.hotelsdk.http.HttpCallback;

final class FilterOptionAction implements SdkCheckListener {
	private final String cityId;
	private final HttpCallback callback;
	private HotelSDK sdk;

	FilterOptionAction(HotelSDK sdk, String cityId, HttpCallback callback) {
		this.sdk = sdk;
		this.cityId = cityId;
		this.callback = callback;
	}

	@Override
	public final void onCheckPassed() {
		sdk.mFunctionService.cancelRequest("filteroption");
		sdk.mFunctionService.getFilterOption(cityId, callback);
	}
	
	@Override
	public final void error(Exception ex) {
		if (callback != null)
			callback.error(ex);
	}
}
