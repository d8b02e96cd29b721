/*
 * Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent), which no package registry
 * serves. It keeps only the members the app calls and records nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
