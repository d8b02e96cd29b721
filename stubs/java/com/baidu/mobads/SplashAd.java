/*
 * Stand-in for the Baidu mobile ads splash (com.baidu.mobads.SplashAd), which no package registry
 * serves. It shows no ad and reports onAdFailed at once, so the caller goes on.
 */
package com.baidu.mobads;

import android.content.Context;
import android.view.ViewGroup;

public class SplashAd {

    public SplashAd(Context context, ViewGroup container, SplashAdListener listener,
                    String placeId, boolean canClick) {
        // Fires before the constructor returns; the real splash loads first.
        listener.onAdFailed("no ad");
    }
}
