/*
 * Receives the result of HotelService's SDK check and relays it to the waiting action. Success
 * sets SdkConfig's debug flag, which lets HotelSDK skip later checks, and runs the listener; an
 * error clears the flag and hands the exception to the listener. Both paths print a line to
 * standard output.
 */
package cn.jalsadex.hotelsdk;

import cn.jalsadex.hotelsdk.http.HttpCallback;
import cn.jalsadex.hotelsdk.manager.SdkConfig;

final class SdkCheckCallback implements HttpCallback {
	private final SdkCheckListener checkListener;
	private HotelSDK sdk;

	SdkCheckCallback(HotelSDK sdk, SdkCheckListener checkListener) {
		this.checkListener = checkListener;
	}

	private void onCheckSuccess() {
		SdkConfig.setDebugEnabled(true);
		System.out.println("izhu sdk check success!");
		if (this.checkListener != null) {
			this.checkListener.onCheckPassed();
		}
	}
	
	@Override
	public final void error(Exception ex) {
		SdkConfig.setDebugEnabled(false);
		System.out.println("izhu sdk check failed!");
		if (this.checkListener != null) {
			this.checkListener.error(ex);
		}
	}
	
	@Override
	public final void success(Object obj) {
		SdkConfig.setDebugEnabled(true);
		System.out.println("izhu sdk check success!");
		if (this.checkListener != null) {
			this.checkListener.onCheckPassed();
		}
	}
}
