/*
 * Stand-in for the Baidu mobile ads banner (com.baidu.mobads.AdView), which no package registry
 * serves. It shows no ad: it stays hidden and never calls its listener.
 */
package com.baidu.mobads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, String placeId) {
        super(context);
        setVisibility(GONE);
    }

    public void setListener(AdViewListener listener) {
    }
}
