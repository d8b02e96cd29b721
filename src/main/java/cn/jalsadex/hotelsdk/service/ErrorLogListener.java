/*
 * Provides a StringCallback that prints the stack trace of any reported error and does nothing
 * with a successful response.
 */
package cn.jalsadex.hotelsdk.service;

import cn.jalsadex.hotelsdk.http.StringCallback;

final class ErrorLogListener implements StringCallback {
	private BaseService service;

	ErrorLogListener(BaseService baseService) {
	}

	@Override
	public final void onError(Exception exception) {
		exception.printStackTrace();
	}

	@Override
	public final void onSuccess(String response) {
	}

}
