/*
 * Stand-in for Umeng auto-update (com.umeng.update.UmengUpdateAgent), which no package registry
 * serves. It keeps only the member the app calls and checks nothing.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

    public static void update(Context context) {
    }
}
