/*
 * Horizontal score bar: the whole view is filled with the background colour, then a rectangle from
 * the left edge covers the share current/max in the font colour. The setters only store colours
 * and numbers; onDraw applies them.
 */
package cn.jalsadex.hoteldemo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 *
 * 颜色分多层传递
 * 
 */
public class GradeView extends View{


	/**
	 * Defaults used until setNum is called, drawing an 80% bar.
	 */
	float max=10;
	float current=8;

	private Rect rect;
	private Paint mFontPaint;

	private int mBackgroundColor;
	private int mFontColor;

	public GradeView(Context context) {
		super(context);
		init(context);
	}

	public GradeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public GradeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mFontPaint = new Paint();
		mFontPaint.setAntiAlias(true);
		mFontPaint.setStyle(Paint.Style.FILL);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(
				resolveSize(width, widthMeasureSpec)
				,resolveSize(height, heightMeasureSpec)
				);
	}
	public void setNum(float max, float current){
		this.max = max;
		this.current = current;
		postInvalidate();
	}
	
	@Override
	public void setBackgroundColor(int backgroundColor) {
		mBackgroundColor = backgroundColor;
	}
	public void setFontColor(int fontColor) {
		mFontColor = fontColor;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// 0 counts as unset and draws white; likewise a font colour of 0 leaves the paint at its
		// default.
		if (mBackgroundColor != 0){
			canvas.drawColor(mBackgroundColor);
		} else {
			canvas.drawColor(Color.WHITE);
		}
        if (mFontColor != 0){
        	mFontPaint.setColor(mFontColor);;
		}
        mFontPaint.setStrokeWidth(getHeight());
		float rate=current/max;
		// Width 200 with current 8 of max 10 fills 160 px.
		int fontWidth=(int)(getWidth()*(rate));		
		rect = new Rect(0,0,fontWidth,getHeight());
		canvas.drawRect(rect, mFontPaint);//按比例绘制进度矩形
        super.onDraw(canvas);
    }

	
}
