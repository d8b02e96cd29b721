package cn.jalsadex.hotelsdk;

import cn.jalsadex.hotelsdk.http.HttpCallback;

/**
 * Fetches keyword suggestions once the SDK check passes.
 */
final class SuggestKeysAction implements SdkCheckListener {
	private final String keyword;
	/**
	 * Holds the cityCode argument from HotelSDK.getSuggestKeys.
	 */
	private final String cityName;
	private final HttpCallback callback;
	private HotelSDK sdk;

	SuggestKeysAction(HotelSDK sdk, String keyword, String cityName,
			HttpCallback callback) {
		this.sdk = sdk;
		this.keyword = keyword;
		this.cityName = cityName;
		this.callback = callback;
	}

	@Override
	public final void onCheckPassed() {
		// Drops a pending suggestion request before this one goes out.
		sdk.mFunctionService.cancelRequest("suggestkey");
		sdk.mFunctionService.getSuggestKeys(keyword, cityName, callback);
	}
	
	@Override
	public final void error(Exception ex) {
		if (callback != null)
			callback.error(ex);
	}
}
