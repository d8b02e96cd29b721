/*
 * Adds nothing to ProgressBar: each constructor passes its arguments straight through, so XML
 * attributes and styles act exactly as on a ProgressBar.
 */
package cn.jalsadex.hoteldemo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A plain indeterminate spinner, shown while a row is loading.
 */
public class ProgressView extends ProgressBar {

	public ProgressView(Context context) {
		super(context);
	}

	public ProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
