/*
 * Stand-in for the Baidu mobile ads splash listener (com.baidu.mobads.SplashAdListener), which no
 * package registry serves. Only the methods the app overrides.
 */
package com.baidu.mobads;

public interface SplashAdListener {
    void onAdPresent();

    void onAdDismissed();

    void onAdFailed(String reason);

    void onAdClick();
}
