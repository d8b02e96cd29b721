package cn.jalsadex.hotelsdk;

import cn.jalsadex.hotelsdk.http.HttpCallback;

/**
 * Fetches one page of hotel comments once the SDK check passes.
 */
final class HotelCommentsAction implements SdkCheckListener {
	private final int hotelId;
	private final int pageNo;
	private final int pageSize;
	/**
	 * Holds the value HotelSDK passes as hasContent.
	 */
	private final int sortType;
	private final HttpCallback callback;
	private HotelSDK sdk;

	HotelCommentsAction(HotelSDK sdk, int hotelId, int pageNo, int pageSize, int sortType,
			HttpCallback callback) {
		this.sdk = sdk;
		this.hotelId = hotelId;
		this.pageNo = pageNo;
		this.pageSize = pageSize;
		this.sortType = sortType;
		this.callback = callback;
	}

	@Override
	public final void onCheckPassed() {
		// Same tag as the info and rooms actions.
		sdk.mFunctionService.cancelRequest("hotelcomments");
		sdk.mFunctionService.getHotelComments(hotelId, pageNo, pageSize, sortType,
				callback);
	}
	
	@Override
	public final void error(Exception ex) {
		if (callback != null)
			callback.error(ex);
	}
}
