/*
 * Adapts StringCallback to an HttpCallback by forwarding each error and each successful response
 * string to the wrapped callback, and does nothing when that callback is null.
 */
package cn.jalsadex.hotelsdk.service;

import cn.jalsadex.hotelsdk.http.HttpCallback;
import cn.jalsadex.hotelsdk.http.StringCallback;

public class CallbackListener implements StringCallback {
	private HttpCallback callback;
	private BaseService service;

        /**
         * Leaves callback null, so both events are dropped.
         */
        public CallbackListener(){
            
        }
	CallbackListener(BaseService serial, HttpCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onError(Exception exception) {
		if (callback != null) {
			callback.error(exception);
		}
	}

	@Override
	public final void onSuccess(String response) {
		if (callback != null) {
			callback.success(response);
		}
	}

}
