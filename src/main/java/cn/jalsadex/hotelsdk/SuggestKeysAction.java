/*
 * Defers a keyword-suggestion lookup for a city until HotelSDK's SDK check passes, then calls
 * cancelRequest with "suggestkey" and asks HotelService for suggestions for the keyword; a failed
 * check goes to the callback if present.
 */
package cn.jalsadex.hotelsdk;

import cn.jalsadex.hotelsdk.http.HttpCallback;

final class SuggestKeysAction implements SdkCheckListener {
	private final String cityId;
	private final String keyword;
	private final HttpCallback callback;
	private HotelSDK sdk;

	SuggestKeysAction(HotelSDK sdk, String cityId, String keyword,
			HttpCallback callback) {
		this.sdk = sdk;
		this.cityId = cityId;
		this.keyword = keyword;
		this.callback = callback;
	}

	@Override
	public final void onCheckPassed() {
		sdk.mFunctionService.cancelRequest("suggestkey");
		sdk.mFunctionService.getSuggestKeys(cityId, keyword, callback);
	}
	
	@Override
	public final void error(Exception ex) {
		if (callback != null)
			callback.error(ex);
	}
}
