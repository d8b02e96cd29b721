/*
 * Compound row for one review score: inflates layout_grade into itself and wires a title, a grade
 * text and a GradeView bar. setContent fills all three in one call, giving the grade text and the
 * bar the same font colour and passing total and current on for the bar's filled share.
 */
package cn.jalsadex.hoteldemo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jalsadex.hoteldemo.R;

/**
 * 点评评分背景
 *
 */
public class GradeLayout extends LinearLayout {

    private TextView titleTextView;
    private TextView gradeTextView;
    private GradeView gradeView;

	public GradeLayout(Context context) {
		this(context, null);
	}

	public GradeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// attachToRoot true makes this LinearLayout the parent of the inflated views, so the
		// findViewById calls in init find them.
		LayoutInflater.from(context).inflate(R.layout.layout_grade, this, true);
        init(context, attrs);
	}

    private void init(Context context, AttributeSet attrs) {

        titleTextView = (TextView) findViewById(R.id.txt_title);
        gradeTextView = (TextView) findViewById(R.id.txt_grade);
        gradeView = (GradeView) findViewById(R.id.grade);
    }

    public void setContent(String title, String grade, float total, float current, int bgColor, int fontColor) {
    	titleTextView.setText(title);
    	gradeTextView.setText(grade);
        gradeTextView.setTextColor(fontColor);
    	gradeView.setBackgroundColor(bgColor);
		gradeView.setFontColor(fontColor);
		gradeView.setNum(total, current);
    	postInvalidate();
    }
}
