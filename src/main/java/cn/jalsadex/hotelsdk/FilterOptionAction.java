package cn.jalsadex.hotelsdk;

import cn.jalsadex.hotelsdk.http.HttpCallback;

/**
 * Fetches filter options once the SDK check passes.
 */
final class FilterOptionAction implements SdkCheckListener {
	/**
	 * Holds the hotelIds string from HotelSDK.getFilterOption.
	 */
	private final String keyword;
	private final HttpCallback callback;
	private HotelSDK sdk;

	FilterOptionAction(HotelSDK sdk, String keyword, HttpCallback callback) {
		this.sdk = sdk;
		this.keyword = keyword;
		this.callback = callback;
	}

	@Override
	public final void onCheckPassed() {
		sdk.mFunctionService.cancelRequest("filteroption");
		sdk.mFunctionService.getFilterOption(keyword, callback);
	}
	
	@Override
	public final void error(Exception ex) {
		if (callback != null)
			callback.error(ex);
	}
}
