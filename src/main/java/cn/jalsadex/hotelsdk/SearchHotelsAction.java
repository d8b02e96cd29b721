/*
 * Defers a hotel search until HotelSDK's SDK check passes, then calls cancelRequest with "search"
 * and runs the search with the given SearchParams; a failed check is reported to the callback when
 * one was supplied.
 */
package cn.jalsadex.hotelsdk;

import cn.jalsadex.hotelsdk.http.HttpCallback;
import cn.jalsadex.hotelsdk.param.SearchParams;

final class SearchHotelsAction implements SdkCheckListener {
	private final SearchParams searchParams;
	private final HttpCallback callback;
	private HotelSDK sdk;

	SearchHotelsAction(HotelSDK sdk, SearchParams params, HttpCallback callback) {
		this.sdk = sdk;
		this.searchParams = params;
		this.callback = callback;
	}

	@Override
	public final void onCheckPassed() {
		sdk.mFunctionService.cancelRequest("search");
		sdk.mFunctionService.searchHotels(searchParams, callback);
	}
	
	@Override
	public final void error(Exception ex) {
		if (callback != null)
			callback.error(ex);
	}
}
