/*
 * Holds a comment-page query for one hotel until HotelSDK's SDK check finishes. On a pass it calls
 * cancelRequest with "hotelcomments" before asking HotelService for the page of the given kind and
 * size; on a failure the exception is handed to the callback if one was given.
 */
package cn.jalsadex.hotelsdk;

import cn.jalsadex.hotelsdk.http.HttpCallback;

final class HotelCommentsAction implements SdkCheckListener {
	private final int hotelId;
	private final int kind;
	private final int page;
	private final int pageSize;
	private final HttpCallback callback;
	private HotelSDK sdk;

	HotelCommentsAction(HotelSDK sdk, int hotelId, int kind, int page, int pageSize,
			HttpCallback callback) {
		this.sdk = sdk;
		this.hotelId = hotelId;
		this.kind = kind;
		this.page = page;
		this.pageSize = pageSize;
		this.callback = callback;
	}

	@Override
	public final void onCheckPassed() {
		sdk.mFunctionService.cancelRequest("hotelcomments");
		sdk.mFunctionService.getHotelComments(hotelId, kind, page, pageSize,
				callback);
	}
	
	@Override
	public final void error(Exception ex) {
		if (callback != null)
			callback.error(ex);
	}
}
