/*
 * Shows ads from the mobads SDK. The banner goes into a container the caller supplies, which
 * becomes visible when the ad is ready and is hidden when the ad is closed. The splash ad calls
 * the caller's JumpEvent when it ends, so the app moves on. Both methods hand their listeners to
 * the SDK and return at once.
 */
package cn.jalsadex.hoteldemo.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashAdListener;

import org.json.JSONObject;

/**
 * 广告工具类
 *
 */
public class AdUtil {
    /**
     * 显示顶部广告条
     *
     * @param act
     * @param adContainer
     */
    public static void showBannerAd(Activity act, final ViewGroup adContainer) {
        AdView adView = new AdView(act, "YOUR_BANNER_AD_PLACE_ID");
        adView.setListener(new AdViewListener() {
            @Override
            public void onAdReady(AdView adView) {
                // 广告已经渲染完成，显示容器
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdShow(JSONObject jsonObject) {

            }

            @Override
            public void onAdClick(JSONObject jsonObject) {

            }

            @Override
            public void onAdFailed(String s) {

            }

            @Override
            public void onAdSwitch() {

            }

            @Override
            public void onAdClose(JSONObject jsonObject) {
                adContainer.setVisibility(View.GONE);
            }
        });
        // Inserted at index 0, ahead of any children already in the container; only onAdReady
        // makes the container visible.
        adContainer.addView(adView, 0);
    }

    public static void showSplash(final Activity activity, ViewGroup containerView, final JumpEvent jump) {
        SplashAdListener listener = new SplashAdListener() {

            @Override
            public void onAdPresent() {
                // 广告展示开始
            }

            @Override
            public void onAdDismissed() {
                // 广告消失
                jump.onJump();
            }

            @Override
            public void onAdFailed(String arg0) {
                // 广告获取失败
                jump.onJump();
            }

            @Override
            public void onAdClick() {
                // 广告点击
            }
        };
        new SplashAd(activity, containerView, listener, "YOUR_SPLASH_AD_PLACE_ID", true);
    }

    /**
     * Implemented by the caller to continue after the splash; showSplash calls it on both
     * dismissal and failure.
     */
    public interface JumpEvent {
        void onJump();
    }
}
