/*
 * Draws a vertical column of index letters taken from the static SelectCityActivity.letterIndex
 * array and, on a press or drag, scrolls an attached ListView to the section under the finger.
 * onTouchEvent reads the list set by setListView and casts its adapter to SectionIndexer. onDraw
 * computes the row height that onTouchEvent then uses to turn a y coordinate into a section index,
 * so touch mapping relies on a draw having happened first.
 */
package cn.jalsadex.hoteldemo.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;

import cn.jalsadex.hoteldemo.R;
import cn.jalsadex.hoteldemo.activity.SelectCityActivity;
import cn.jalsadex.hoteldemo.utils.Pix2Dip;

public class SideBar extends View {
	private final String TAG = "SideBar";
	/**
	 * Height in pixels of one letter row; set in onDraw and divided into the touch y in
	 * onTouchEvent to pick a letter.
	 */
	private int m_nItemHeight;;
	private ListView list;
	private final int BASE_NUM = 40;
	private SectionIndexer sectionIndexter = null;
	private Context context;
	private int TEXTSIZE = 43; // 文字单位大小
	private float density;

	public SideBar(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	private int screenW;
	private int screenH;

	/**
	 * Reads screen size and density from the application's display metrics, then takes from the
	 * height the pixel amount Pix2Dip.dip2px gives for 55. The resulting screenH is the height the
	 * letters are laid out in.
	 */
	private void init() {
		
		DisplayMetrics dm = new DisplayMetrics(); 
		dm = context.getApplicationContext().getResources().getDisplayMetrics();
		screenW = dm.widthPixels;
		screenH = dm.heightPixels;
		density = dm.density;
		TEXTSIZE = Pix2Dip.px2dip(context, TEXTSIZE);
		
		final int searchLayoutH = Pix2Dip.dip2px(context, 55f);
		screenH -= searchLayoutH;
		
		this.postInvalidate();
	}

	public void setListView(ListView _list) {
		list = _list;
		sectionIndexter = (SectionIndexer) _list.getAdapter();
		// Redraws so the letters appear once a list is attached.
		this.postInvalidate();
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true for every event, even with no letters, keeps the gesture's later MOVE
		// events coming to this view.
		super.onTouchEvent(event);
		if (SelectCityActivity.letterIndex == null || SelectCityActivity.letterIndex.length == 0)
			return true;
		int y = (int) event.getY();
		// Integer division by the row height from the last draw; e.g. with 54px rows, y=120 gives
		// index 2. Out-of-range values are clamped, so dragging above or below the bar still
		// selects the first or last letter.
		int idx = y / m_nItemHeight;
		if (idx >= SelectCityActivity.letterIndex.length) {
			idx = SelectCityActivity.letterIndex.length - 1;
		} else if (idx < 0) {
			idx = 0;
		}

		if (event.getAction() == MotionEvent.ACTION_DOWN
				|| event.getAction() == MotionEvent.ACTION_MOVE) {
			// Re-reads the indexer from the list's adapter when it was null at setListView time,
			// e.g. when the adapter was set after the list was attached.
			if (sectionIndexter == null) {
				sectionIndexter = (SectionIndexer) list.getAdapter();
			}
			int position = sectionIndexter.getPositionForSection(idx);
			// -1 means the indexer has no position for this section; the list is left where it is.
			if (position == -1) {
				return true;
			}
			list.setSelection(position);
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (SelectCityActivity.letterIndex != null && SelectCityActivity.letterIndex.length > 0) {
			// Falls back to 720px when the height is zero.
			if (screenH == 0) screenH = 720;
			// Splits the height into letterIndex.length + 6 rows, leaving spare rows below the
			// letters; e.g. 1755px with 26 letters gives 1755 / 32 = 54px per row.
			m_nItemHeight = screenH / (SelectCityActivity.letterIndex.length + 6);
			
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(getResources().getColor(R.color.hotel_button_blue_normal));
			paint.setTextAlign(Paint.Align.CENTER);
			// Text size scales with the height at one fortieth of it, e.g. 1755 / 40 = 43px.
			paint.setTextSize(screenH / BASE_NUM);

			// 単位間距離，中央部
			float widthCenter = getMeasuredWidth() / 2;

			// Letter i is centred horizontally with its baseline at (i + 1) row heights, so it
			// sits inside the row [i·h, (i+1)·h) that y / m_nItemHeight selects in onTouchEvent.
			for (int i = 0; i < SelectCityActivity.letterIndex.length; i++) {
				canvas.drawText(
						String.valueOf(SelectCityActivity.letterIndex[i]),
						widthCenter,
						m_nItemHeight + (m_nItemHeight * i),
						paint);

			}
		}
		super.onDraw(canvas);

	}
}
