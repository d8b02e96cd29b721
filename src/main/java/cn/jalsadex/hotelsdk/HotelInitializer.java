/*
 * Configures and starts the SDK: takes three credential values, stores them in SdkConfig and runs
 * an SDK check through a new HotelSDK. The one-argument form reads the values as meta-data through
 * AppInfoUtils and returns without doing anything if any of them is empty; the four-argument form
 * takes them directly.
 */
package cn.jalsadex.hotelsdk;

import android.content.Context;
import android.text.TextUtils;

import cn.jalsadex.hotelsdk.manager.SdkConfig;
import cn.jalsadex.hotelsdk.utils.AppInfoUtils;

public class HotelInitializer {
	/**
	 * Throws so this static-only class is never instantiated, even through reflection.
	 */
	private HotelInitializer() {
		throw new UnsupportedOperationException("cannot be instantiated");
	}

	public static void initialize(Context context) {
		final String unionId = AppInfoUtils.getMetaData(context,
				META_UNION_ID);
		final String appKey = AppInfoUtils.getMetaData(
				context, META_APP_KEY);
		final String agentId = AppInfoUtils
				.getMetaData(context, META_AGENT_ID);

		if (TextUtils.isEmpty(unionId) || TextUtils.isEmpty(agentId)
				|| TextUtils.isEmpty(appKey))
			return;

		initialize(context, agentId, appKey, unionId);
	}

	public static void initialize(Context context, String agentId,
			String appKey, String unionId) {
		// The values land under different names from their parameters: agentId becomes the access
		// token, unionId the sign key and appKey the partner id.
		SdkConfig.setAccessToken(agentId);
		SdkConfig.setSignKey(unionId);
		SdkConfig.setPartnerId(appKey);

		new HotelSDK(context).checkSdk();
	}

	public static final String META_UNION_ID = "cn.jalsadex.hotel.UNION_ID";
	public static final String META_APP_KEY = "cn.jalsadex.hotel.APP_KEY";
	public static final String META_AGENT_ID = "cn.jalsadex.hotel.AGENT_ID";

}
