/*
 * Bottom sheet for choosing check-in and check-out dates and the resulting number of nights.
 * setData or setDateIn must supply both dates before the dialog is shown, because onCreate ends
 * with refreshDate, which formats them. The step buttons shift dates with DateUtil.addDay and then
 * call refreshDate, which recomputes dayBetween and enables or disables each button. Tapping the
 * date area opens SelectDateFromActivity for a result; the caller passes the new dates back
 * through setDateIn. Submit hands the dates and night count to OnOkListener.
 */
package cn.jalsadex.hoteldemo.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jalsadex.hoteldemo.R;
import cn.jalsadex.hoteldemo.activity.SelectDateFromActivity;
import cn.jalsadex.hoteldemo.utils.Constants;
import cn.jalsadex.hoteldemo.utils.DateUtil;
import cn.jalsadex.hoteldemo.utils.ViewUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * 日历选择dailog
 */
public class CanlenderDialog extends Dialog implements View.OnClickListener {

	TextView txt_datein, txt_dateout, txt_day_introduce, txt_day_live;
	ImageButton ibtn_in_jian, ibtn_in_add, ibtn_out_jian, ibtn_out_add;
	RelativeLayout layout_canlender;
	private OnOkListener listener;

	/**
	 * Night count between dateIn and dateOut, kept between 1 and 28 by the guards in onClick and
	 * the button states set in refreshDate.
	 */
	private int dayBetween = 1;
	private Date dateIn, dateOut;
	private Date dateToday;

	private int dayBetweenToday = 1;

	private Context mContext;

	public CanlenderDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
	}

	/**
	 * Touches no views, so it can be called before onCreate. setDateIn below also calls
	 * refreshDate, which needs the views assigned in onCreate.
	 */
	public void setData(Date datein, Date dateout) {
		this.dateIn = datein;
		this.dateOut = dateout;
		dayBetween = DateUtil.daysBetween(dateIn, dateOut);
	}

	public void setDateIn(Date datein, Date dateout) {
		this.dateIn = datein;
		this.dateOut = dateout;
		dayBetween = DateUtil.daysBetween(dateIn, dateOut);
		refreshDate();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Anchors the sheet at the bottom, and the layout params below give it the full screen
		// width.
		getWindow().setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);

		View view = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_canlender, null);

		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;

		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(screenWidth,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		setContentView(view, params);

		layout_canlender = (RelativeLayout) view
				.findViewById(R.id.layout_canlender);
		txt_day_introduce = (TextView) view
				.findViewById(R.id.txt_day_introduce);
		txt_datein = (TextView) view.findViewById(R.id.txt_datein);
		txt_day_live = (TextView) view.findViewById(R.id.txt_day_live);
		txt_dateout = (TextView) view.findViewById(R.id.txt_dateout);

		ibtn_in_add = (ImageButton) view.findViewById(R.id.ibtn_in_add);
		ibtn_in_jian = (ImageButton) view.findViewById(R.id.ibtn_in_jian);
		ibtn_out_add = (ImageButton) view.findViewById(R.id.ibtn_out_add);
		ibtn_out_jian = (ImageButton) view.findViewById(R.id.ibtn_out_jian);

		layout_canlender.setOnClickListener(this);
		ibtn_in_add.setOnClickListener(this);
		ibtn_in_jian.setOnClickListener(this);
		ibtn_out_add.setOnClickListener(this);
		ibtn_out_jian.setOnClickListener(this);

		view.findViewById(R.id.btn_submit).setOnClickListener(
				new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// With no listener set, tapping submit does nothing and the dialog stays
						// open.
						if (listener != null) {
							listener.onOk(dateIn, dateOut, dayBetween);
							dismiss();
						}
					}
				});
		refreshDate();
	}

	public void setOnOkListener(OnOkListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		Calendar calendar = DateUtil.getChinaCalendar(null);
		dateToday = calendar.getTime();
		switch (v.getId()) {
		case R.id.layout_canlender:
			Intent dateFromIntent = new Intent(mContext,
					SelectDateFromActivity.class);
			// Passes the current check-in as the "intime" extra. mContext must be an Activity, or
			// the cast throws a ClassCastException.
			dateFromIntent.putExtra("intime", dateIn);
			((Activity) mContext).startActivityForResult(dateFromIntent, Constants.REQUESTCODE_SELECTCALENDER_FROM);
			break;
		// Moving check-in also moves check-out by the same day, so the night count is kept: in on
		// the 10th and out on the 12th becomes the 9th and the 11th, still 2 nights.
		case R.id.ibtn_in_jian:
			dateIn = DateUtil.addDay(dateIn, -1);
			dateOut = DateUtil.addDay(dateOut, -1);
			refreshDate();
			break;
		case R.id.ibtn_in_add:
			dateIn = DateUtil.addDay(dateIn, 1);
			dateOut = DateUtil.addDay(dateOut, 1);
			refreshDate();
			break;
		case R.id.ibtn_out_jian:
			// Blocks reaching zero nights even if the button was still enabled.
			if (dayBetween > 1) {
				ibtn_out_add.setEnabled(true);
				dateOut = DateUtil.addDay(dateOut, -1);
				refreshDate();
			}
			break;
		case R.id.ibtn_out_add:
			// 最多住28天
			if (dayBetween < 28) {
				ibtn_out_jian.setEnabled(true);
				dateOut = DateUtil.addDay(dateOut, 1);
				refreshDate();
			}
			break;
		default:
			break;
		}
	}

	private void refreshDate() {
		String dateInDescribe = DateUtil.getDescribe(dateIn);
		String dateInString = DateUtil.getMonthDay(dateIn);
		// Recomputed from the dates on every refresh, so every path that changes a date keeps the
		// count in step.
		dayBetween = DateUtil.daysBetween(dateIn, dateOut);
		ViewUtils.setTextOfTextView(txt_day_introduce, dateInDescribe);
		// If check-in is within two days of now in either direction, month/day and weekday are
		// shown; otherwise only the weekday.
		if (Math.abs(DateUtil.daysBetween(dateIn, new Date())) <= 2) {
			ViewUtils.setTextOfTextView(txt_datein,
					dateInString + "  " + DateUtil.getWeekday(dateIn));
		} else {
			ViewUtils.setTextOfTextView(txt_datein,
					DateUtil.getWeekday(dateIn));
		}
		ViewUtils.setTextOfTextView(txt_dateout,
				DateUtil.getMonthDay(dateOut) + "  "
						+ DateUtil.getWeekday(dateOut));
		ViewUtils.setTextOfTextView(txt_day_live, "住" + dayBetween + "晚");
		if (dayBetween >= 28) {
			ibtn_out_add.setEnabled(false);
		} else {
			ibtn_out_add.setEnabled(true);
		}

		if (dayBetween > 1) {
			ibtn_out_jian.setEnabled(true);
		} else {
			ibtn_out_jian.setEnabled(false);
		}

		// isEndDay stops check-in moving forward and isToday stops it moving back, so the buttons
		// cannot push check-in before today.
		if (DateUtil.isEndDay(dateIn)) {
			ibtn_in_add.setEnabled(false);
		} else {
			ibtn_in_add.setEnabled(true);
		}

		if (DateUtil.isToday(dateIn)) {
			ibtn_in_jian.setEnabled(false);
		} else {
			ibtn_in_jian.setEnabled(true);
		}

	}

	/**
	 * Receives the chosen check-in, check-out and night count when submit is tapped.
	 */
	public interface OnOkListener {
		public void onOk(Date datein, Date dateout, int daybetween);
	}

	/**
	 * Returns the value from the last setData, setDateIn or refreshDate.
	 */
	public int getDayBetween() {
		return dayBetween;
	}
}
