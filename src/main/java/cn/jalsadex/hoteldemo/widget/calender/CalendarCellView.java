/*
 * A TextView that carries five booleans and exposes them as custom drawable states. setStates
 * stores all five and calls refreshDrawableState, which makes the framework call
 * onCreateDrawableState and match the state-list drawables and colours again.
 */
package cn.jalsadex.hoteldemo.widget.calender;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.jalsadex.hoteldemo.R;

/**
 * One day of the month grid. Adds the calendar_cell states (selectable, current month, today,
 * check-in, check-out) to the drawable state, so calendar_bg_selector and calendar_text_selector
 * can style it.
 */
public class CalendarCellView extends TextView {
	/**
	 * Each array holds one attribute id, the form that mergeDrawableStates expects.
	 */
	private static final int[] STATE_SELECTABLE = { R.attr.state_selectable };
	private static final int[] STATE_CURRENT_MONTH = { R.attr.state_current_month };
	private static final int[] STATE_TODAY = { R.attr.state_today };
	private static final int[] STATE_RANGE_FIRST = { R.attr.state_range_first };
	private static final int[] STATE_RANGE_LAST = { R.attr.state_range_last };

	private boolean isSelectable;
	private boolean isCurrentMonth;
	private boolean isToday;
	private boolean isRangeFirst;
	private boolean isRangeLast;

	public CalendarCellView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Sets every state at once and redraws.
	 */
	public void setStates(boolean selectable, boolean currentMonth, boolean today,
			boolean rangeFirst, boolean rangeLast) {
		isSelectable = selectable;
		isCurrentMonth = currentMonth;
		isToday = today;
		isRangeFirst = rangeFirst;
		isRangeLast = rangeLast;
		refreshDrawableState();
	}

	/**
	 * CalendarPickerView reads this to ignore taps on days that cannot be picked.
	 */
	public boolean isSelectable() {
		return isSelectable;
	}

	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
		// Five extra slots are reserved, one for each custom state, because mergeDrawableStates
		// copies into the free tail of this array; adding states without raising the count would
		// leave the array too short.
		int[] state = super.onCreateDrawableState(extraSpace + 5);
		if (isSelectable) {
			mergeDrawableStates(state, STATE_SELECTABLE);
		}
		if (isCurrentMonth) {
			mergeDrawableStates(state, STATE_CURRENT_MONTH);
		}
		if (isToday) {
			mergeDrawableStates(state, STATE_TODAY);
		}
		if (isRangeFirst) {
			mergeDrawableStates(state, STATE_RANGE_FIRST);
		}
		if (isRangeLast) {
			mergeDrawableStates(state, STATE_RANGE_LAST);
		}
		return state;
	}
}
