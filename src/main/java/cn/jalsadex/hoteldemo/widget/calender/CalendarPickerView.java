/*
 * A ListView of months in which each row is a titled grid of weeks, letting the user pick one day
 * between two bounds. init turns the bounds into midnights, fills months with the first of each
 * month and clears the selection. The returned FluentInitializer then sets the mode and an initial
 * selection. MonthAdapter draws every row from these shared fields, and the cell click listener
 * updates selectedDay and refreshes all rows.
 */
package cn.jalsadex.hoteldemo.widget.calender;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.jalsadex.hoteldemo.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日历选择控件：一个月一行的列表，每月一个星期表格（calender_month / calender_week）。
 * Days from the day of minDate up to and including the day of maxDate can be picked. One day
 * is selected at a time; tapping a selectable day selects it and calls onDateSelected with that
 * day at 00:00 in the default time zone.
 */
public class CalendarPickerView extends ListView {

	/**
	 * SINGLE_IN styles the selected day as check-in, SINGLE_OUT as check-out.
	 */
	public enum SelectionMode {
		SINGLE_IN, SINGLE_OUT
	}

	/**
	 * onDateUnselected fires only when a different day replaces an earlier selection.
	 */
	public interface OnDateSelectedListener {
		void onDateSelected(Date date);

		void onDateUnselected(Date date);
	}

	private final MonthAdapter adapter = new MonthAdapter();
	/**
	 * Each entry is a Calendar set to the 1st of a month; getView counts back from it to the
	 * grid's first Sunday.
	 */
	private final List<Calendar> months = new ArrayList<Calendar>();
	private Date minDay;
	private Date maxDay;
	/**
	 * Null means nothing is selected; otherwise it holds a midnight Date within minDay and maxDay,
	 * so equals can match it against cell dates.
	 */
	private Date selectedDay;
	private SelectionMode mode = SelectionMode.SINGLE_IN;
	private OnDateSelectedListener listener;

	private int dayBackgroundResId;
	private int dayTextColorResId;
	private int titleTextColor;
	private int headerTextColor;

	public CalendarPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalendarPickerView);
		int bg = a.getColor(R.styleable.CalendarPickerView_android_background,
				getResources().getColor(R.color.calendar_bg));
		int dividerColor = a.getColor(R.styleable.CalendarPickerView_dividerColor,
				getResources().getColor(R.color.calendar_divider));
		dayBackgroundResId = a.getResourceId(R.styleable.CalendarPickerView_dayBackground,
				R.drawable.calendar_bg_selector);
		dayTextColorResId = a.getResourceId(R.styleable.CalendarPickerView_dayTextColor,
				R.color.calendar_text_selector);
		titleTextColor = a.getColor(R.styleable.CalendarPickerView_titleTextColor,
				getResources().getColor(R.color.calendar_text_active));
		headerTextColor = a.getColor(R.styleable.CalendarPickerView_headerTextColor,
				getResources().getColor(R.color.calendar_text_active));
		a.recycle();

		setBackgroundColor(bg);
		setDivider(new ColorDrawable(dividerColor));
		setDividerHeight(1);
		// Matching the background colour stops the list from showing a different colour while it
		// scrolls.
		setCacheColorHint(bg);
		setAdapter(adapter);
	}

	/**
	 * Shows the months from minDate's to maxDate's, with nothing selected.
	 */
	public FluentInitializer init(Date minDate, Date maxDate) {
		minDay = dayOf(minDate);
		maxDay = dayOf(maxDate);
		// init always clears the selection and the mode, so inMode and withSelectedDates must be
		// called after it.
		selectedDay = null;
		mode = SelectionMode.SINGLE_IN;

		months.clear();
		Calendar month = Calendar.getInstance();
		month.setTime(minDay);
		// Starting from the 1st keeps add(MONTH) from clamping the day, and gives getView the
		// month's first day.
		month.set(Calendar.DAY_OF_MONTH, 1);
		Calendar last = Calendar.getInstance();
		last.setTime(maxDay);
		// year * 12 + month orders months across years; e.g. a minDate in November and a maxDate
		// in the next February give four rows: Nov, Dec, Jan, Feb.
		while (month.get(Calendar.YEAR) * 12 + month.get(Calendar.MONTH)
				<= last.get(Calendar.YEAR) * 12 + last.get(Calendar.MONTH)) {
			months.add((Calendar) month.clone());
			month.add(Calendar.MONTH, 1);
		}
		adapter.notifyDataSetChanged();
		return new FluentInitializer();
	}

	public void setOnDateSelectedListener(OnDateSelectedListener listener) {
		this.listener = listener;
	}

	public class FluentInitializer {

		public FluentInitializer inMode(SelectionMode selectionMode) {
			mode = selectionMode;
			adapter.notifyDataSetChanged();
			return this;
		}

		/**
		 * Selects the first date that is not null and can be picked, and scrolls to its month.
		 * Other dates are ignored.
		 */
		public FluentInitializer withSelectedDates(Collection<Date> dates) {
			// An empty collection leaves nothing selected; a null one throws.
			for (Date date : dates) {
				if (date != null && isSelectable(dayOf(date))) {
					selectedDay = dayOf(date);
					// monthIndexOf finds the list row for that month, and setSelection scrolls the
					// list to it.
					setSelection(monthIndexOf(selectedDay));
					break;
				}
			}
			adapter.notifyDataSetChanged();
			return this;
		}
	}

	private boolean isSelectable(Date day) {
		// Both bounds are inclusive: a day equal to minDay or maxDay can be picked.
		return !day.before(minDay) && !day.after(maxDay);
	}

	private int monthIndexOf(Date day) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(day);
		for (int i = 0; i < months.size(); i++) {
			Calendar month = months.get(i);
			if (month.get(Calendar.YEAR) == cal.get(Calendar.YEAR)
					&& month.get(Calendar.MONTH) == cal.get(Calendar.MONTH)) {
				return i;
			}
		}
		// A day outside every listed month maps to the first row.
		return 0;
	}

	/**
	 * The date at 00:00 of its day in the default time zone.
	 */
	private static Date dayOf(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTime();
	}

	private final OnClickListener cellClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			CalendarCellView cell = (CalendarCellView) v;
			// Days outside the bounds or outside the shown month do nothing when tapped.
			if (!cell.isSelectable()) {
				return;
			}
			Date oldDay = selectedDay;
			selectedDay = (Date) cell.getTag();
			adapter.notifyDataSetChanged();
			if (listener != null) {
				// Tapping the day that is already selected calls onDateSelected only, with no
				// unselect first.
				if (oldDay != null && !oldDay.equals(selectedDay)) {
					listener.onDateUnselected(oldDay);
				}
				listener.onDateSelected(selectedDay);
			}
		}
	};

	private class MonthAdapter extends BaseAdapter {
		private final SimpleDateFormat titleFormat = new SimpleDateFormat("yyyy年M月", Locale.CHINA);

		@Override
		public int getCount() {
			return months.size();
		}

		@Override
		public Object getItem(int position) {
			return months.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Styling and click wiring happen only when a row is first inflated; recycled rows
			// keep them.
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.calender_month,
						parent, false);
				ViewGroup grid = (ViewGroup) convertView.findViewById(R.id.calendar_grid);
				((TextView) convertView.findViewById(R.id.title)).setTextColor(titleTextColor);
				ViewGroup header = (ViewGroup) grid.getChildAt(0);
				for (int i = 0; i < header.getChildCount(); i++) {
					((TextView) header.getChildAt(i)).setTextColor(headerTextColor);
				}
				ColorStateList textColor = getResources().getColorStateList(dayTextColorResId);
				for (int row = 1; row < grid.getChildCount(); row++) {
					ViewGroup week = (ViewGroup) grid.getChildAt(row);
					for (int i = 0; i < week.getChildCount(); i++) {
						CalendarCellView cell = (CalendarCellView) week.getChildAt(i);
						cell.setBackgroundResource(dayBackgroundResId);
						cell.setTextColor(textColor);
						cell.setOnClickListener(cellClickListener);
					}
				}
			}

			Calendar month = months.get(position);
			((TextView) convertView.findViewById(R.id.title)).setText(titleFormat.format(month.getTime()));

			Date today = dayOf(new Date());
			// The grid starts on the Sunday on or before the 1st.
			Calendar day = (Calendar) month.clone();
			// Calendar.SUNDAY is 1, so the step is zero or negative; a 1st that falls on a
			// Wednesday (4) moves back three days.
			day.add(Calendar.DATE, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK));
			ViewGroup grid = (ViewGroup) convertView.findViewById(R.id.calendar_grid);
			for (int row = 1; row < grid.getChildCount(); row++) {
				// Example: a 28-day February whose 1st is a Sunday fills rows 1 to 4, and row 5
				// begins on the next month's 1st, so it is hidden. Row 1 always shows, even when
				// its first cells belong to the previous month.
				ViewGroup week = (ViewGroup) grid.getChildAt(row);
				// Rows that start after the month has ended are hidden.
				week.setVisibility(row == 1 || day.get(Calendar.MONTH) == month.get(Calendar.MONTH)
						? View.VISIBLE : View.GONE);
				for (int i = 0; i < week.getChildCount(); i++) {
					CalendarCellView cell = (CalendarCellView) week.getChildAt(i);
					Date date = day.getTime();
					boolean currentMonth = day.get(Calendar.MONTH) == month.get(Calendar.MONTH);
					// Days spilling in from neighbouring months are never shown as selected or
					// selectable, but they can still be marked today.
					boolean selected = currentMonth && date.equals(selectedDay);
					cell.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
					cell.setTag(date);
					cell.setSelected(selected);
					// Only the selected cell gets a range state: first in check-in mode, last in
					// check-out mode.
					cell.setStates(currentMonth && isSelectable(date), currentMonth,
							date.equals(today), selected && mode == SelectionMode.SINGLE_IN,
							selected && mode == SelectionMode.SINGLE_OUT);
					day.add(Calendar.DATE, 1);
				}
			}
			return convertView;
		}
	}
}
