/*
 * Stand-in for the Baidu mobile ads banner listener (com.baidu.mobads.AdViewListener), which no
 * package registry serves. Only the methods the app overrides.
 */
package com.baidu.mobads;

import org.json.JSONObject;

public interface AdViewListener {
    void onAdReady(AdView adView);

    void onAdShow(JSONObject info);

    void onAdClick(JSONObject info);

    void onAdFailed(String reason);

    void onAdSwitch();

    void onAdClose(JSONObject info);
}
