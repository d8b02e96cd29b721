/*
 * Receives the raw reply text of a hotel-comments request, turns it into a CommentsBean through
 * HttpResponse.parseComments and reports the bean or an Exception to the caller's callback.
 * HotelService.getHotelComments creates one per request.
 */
package cn.jalsadex.hotelsdk.service;

import cn.jalsadex.hotelsdk.bean.CommentsBean;
import cn.jalsadex.hotelsdk.bean.RequestResult;
import cn.jalsadex.hotelsdk.http.HttpCallback;
import cn.jalsadex.hotelsdk.http.HttpResponse;

final class HotelCommentsCallback implements HttpCallback<String> {
    private HotelService service;
    private final HttpCallback callback;

    HotelCommentsCallback(HotelService service, HttpCallback callback) {
        this.callback = callback;
    }

	/**
	 * Only isok equal to 1 counts as success. A null parse becomes "json parser error", and other
	 * isok values become an Exception with the server's msg.
	 */
	private void parseResult(String jsonResult) {
		if (callback != null) {
			RequestResult<CommentsBean> response = HttpResponse.parseComments(jsonResult);
            if (response != null) {
                if (response.getIsok() == 1) {
                    callback.success(response.getResult());
                } else {
                    callback.error(new Exception(response.getMsg()));
                }
            } else {
                callback.error(new Exception("json parser error"));
            }
        }
	}
	
    public final void success(String result) {
        parseResult(result);
    }

    public final void error(Exception e) {
        if (callback != null) {
            callback.error(e);
        }
    }
}
