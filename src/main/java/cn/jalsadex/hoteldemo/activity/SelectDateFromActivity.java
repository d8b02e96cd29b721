/*
 * Lets the user pick a check-in date on a calendar and returns it to the caller as the
 * "selected_checkintime" extra with RESULT_OK. initData reads the earlier date from the "intime"
 * extra and takes the current hour, and initView uses both to set the calendar's range and
 * preselected day. Picking a date finishes the screen at once.
 */
package cn.jalsadex.hoteldemo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.jalsadex.hoteldemo.R;
import cn.jalsadex.hoteldemo.utils.DateUtil;
import cn.jalsadex.hoteldemo.utils.ViewUtils;
import cn.jalsadex.hoteldemo.widget.calender.CalendarPickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SelectDateFromActivity extends BaseActivity implements
        View.OnClickListener {

    private CalendarPickerView calendar;

    private Date dateIn;

    private TextView tvTitle;

    private String flagStr;

    /**
     * Hour of day from DateUtil.getChinaCalendar, read once in initData and used to choose the
     * first selectable day.
     */
    private int hour;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendar_select_layout);
        initData();
        initView();
    }

    public void initData() {
        flagStr = getIntent().getStringExtra("flag");

        dateIn = (Date) getIntent().getSerializableExtra("intime");
        if ("hotelDetail".equals(flagStr)) {

        }
        hour = DateUtil.getChinaCalendar(null).get(Calendar.HOUR_OF_DAY);

    }

    public void initView() {
        findViewById(R.id.btn_reback).setOnClickListener(this);
        ViewUtils.setTextOfTextView(findViewById(R.id.tv_topbar_title),
                "选择入住日期");
        calendar = (CalendarPickerView) findViewById(R.id.calendar_view);

        final ArrayList<Date> dates = new ArrayList<Date>();
        // Preselects the date that arrived as intime.
        dates.add(dateIn);

        final Calendar cal = Calendar.getInstance(Locale.getDefault());
        // The range ends one month after now, counted on a default-locale calendar.
        cal.add(Calendar.MONTH, 1);
        Date date = new Date();
        // From hour 0 through 4 the range starts 24 hours earlier, so yesterday stays selectable;
        // e.g. at 03:00 the first day shown is the previous date.
        if(hour>=0&&hour<=4){
            date = new Date(new Date().getTime() - 24 * 3600 * 1000L);
        }
        calendar.init(date, cal.getTime())
                .inMode(CalendarPickerView.SelectionMode.SINGLE_IN)
                .withSelectedDates(dates);
        calendar.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {

            @Override
            public void onDateSelected(Date date) {

                // Reuses the launching intent, so its extras come back with the chosen date.
                Intent contentIntent = getIntent();
                contentIntent.putExtra("selected_checkintime", date);
                setResult(RESULT_OK, contentIntent);
                finish();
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
