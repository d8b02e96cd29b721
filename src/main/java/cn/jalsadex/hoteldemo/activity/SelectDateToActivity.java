/*
 * Lets the user pick a check-out date from a calendar that starts the day after check-in, and
 * returns that date to the caller. The check-in and current check-out dates arrive as Date extras
 * "intime" and "outtime". initData must run before findView, because findView builds the calendar
 * range and the preselected date from them.
 */
package cn.jalsadex.hoteldemo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import cn.jalsadex.hoteldemo.R;
import cn.jalsadex.hoteldemo.dialog.DialogFactory;
import cn.jalsadex.hoteldemo.utils.DateUtil;
import cn.jalsadex.hoteldemo.utils.ViewUtils;
import cn.jalsadex.hoteldemo.widget.calender.CalendarPickerView;
import cn.jalsadex.hoteldemo.widget.calender.CalendarPickerView.SelectionMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 选择离店日期
 */
public class SelectDateToActivity extends BaseActivity implements OnClickListener {
	private String flagStr;
	private Date dateIn;
	private Date dateOut;
	private CalendarPickerView calendar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendar_select_layout);
		initData();
		findView();
	}

	public void initData() {
		flagStr = getIntent().getStringExtra("flag");

		dateIn = (Date) getIntent().getSerializableExtra("intime");
		dateOut = (Date) getIntent().getSerializableExtra("outtime");

		if ("hotelDetail".equals(flagStr)) {

		}
	}

	public void findView() {
		findViewById(R.id.btn_reback).setOnClickListener(this);
		ViewUtils.setTextOfTextView(findViewById(R.id.tv_topbar_title), "选择离店日期");
		
		calendar = (CalendarPickerView) findViewById(R.id.calendar_view);
		ArrayList<Date> dates = new ArrayList<Date>();
		dates.add(dateOut);
		
		Calendar cal = DateUtil.getChinaCalendar(null);
		// The "intime" extra is required here, since Calendar.setTime throws on a null Date.
		cal.setTime(dateIn);
		// For a check-in on the 10th of a 31-day month, dateOutFrom is the 11th and dateOutTo, 29
		// days after check-in, is the 8th of the next month.
		cal.add(Calendar.DATE, 1);
		Date dateOutFrom = cal.getTime();
		cal.add(Calendar.DATE, 28);
		Date dateOutTo = cal.getTime();
		
		calendar.init(dateOutFrom, dateOutTo)
				.inMode(SelectionMode.SINGLE_OUT)
				.withSelectedDates(dates);
		
		calendar.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
					@Override
					public void onDateSelected(Date date) {
						// A pick more than 28 days after check-in, as counted by
						// DateUtil.daysBetween, only shows a toast and keeps the screen open.
						if (DateUtil.daysBetween(dateIn, date) > 28) {
							DialogFactory.showToast(SelectDateToActivity.this,R.string.toast_calendar_maxdays);
						}else {
							// The launching intent is reused, so its extras travel back along with
							// the chosen date.
							Intent contentIntent = getIntent();
							contentIntent.putExtra("selected_checkouttime", date);
							setResult(RESULT_OK, contentIntent);
							finish();
						}
						
					}

					@Override
					public void onDateUnselected(Date date) {

					}

				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_reback:
			goback();
			break;

		default:
			break;
		}
	}
}
