/*
 * Runs the hotel search home screen, where the user sets a check-in date, a stay length, a city or
 * current location, a keyword filter and a price and star filter before opening the hotel list.
 * Each choice is written straight into the app-wide SearchParamsManager, and the activity mirrors
 * it in its fields and views. onResume reloads dates and the filter title from that manager, so
 * changes made on other screens appear here. Location runs as a device fix, then coordinate
 * conversion, then a reverse geocode through the hotel SDK. An update check and a
 * double-press-to-exit back key complete the screen.
 */
package cn.jalsadex.hoteldemo.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalsadex.hoteldemo.R;
import cn.jalsadex.hoteldemo.bean.CityBean;
import cn.jalsadex.hoteldemo.bean.FilterOption;
import cn.jalsadex.hoteldemo.dialog.DialogFactory;
import cn.jalsadex.hoteldemo.dialog.PriceStarDialog;
import cn.jalsadex.hoteldemo.dialog.ZAlertDialog;
import cn.jalsadex.hoteldemo.listener.LoadListener;
import cn.jalsadex.hoteldemo.manager.SearchParamsManager;
import cn.jalsadex.hoteldemo.net.HotelCheckUpdateMImpl;
import cn.jalsadex.hoteldemo.net.HotelUpdate;
import cn.jalsadex.hoteldemo.net.HotelUpdatePImpl;
import cn.jalsadex.hoteldemo.utils.AdUtil;
import cn.jalsadex.hoteldemo.utils.CallUtil;
import cn.jalsadex.hoteldemo.utils.Constants;
import cn.jalsadex.hoteldemo.utils.CoordinateTransfer;
import cn.jalsadex.hoteldemo.utils.DateUtil;
import cn.jalsadex.hoteldemo.utils.NativeLocationManager;
import cn.jalsadex.hoteldemo.utils.ViewUtils;
import cn.jalsadex.hotelsdk.bean.LocationBean;
import cn.jalsadex.hotelsdk.http.HttpCallback;
import cn.jalsadex.hotelsdk.param.CoordType;

import com.loopj.android.http.RequestHandle;
import com.umeng.update.UmengUpdateAgent;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class HomeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Local copies of the stay dates, kept equal to the manager's dateFrom and dateTo after every
     * change.
     */
    private Date dateIn, dateOut;
    /**
     * True once a city is picked in SelectCityActivity; reset to false whenever a location refresh
     * starts, so a later location result replaces the picked city on screen.
     */
    private boolean isSelectCity = false;
    private String cityId = null;
    /**
     * Nights between dateIn and dateOut, recomputed by refreshLiveDay; the plus and minus buttons
     * keep it within 1 to 28.
     */
    private int dayBetween = 1; // 间隔时间
    private SearchParamsManager mSearchParamsManager;
    /**
     * Last keyword choice, passed back to the keyword screen as its starting selection; onResume
     * rebuilds it with only the title set.
     */
    private FilterOption filterOption;
    /**
     * Update presenter; the anonymous view callbacks call back into this field, so it must be
     * assigned before checkUpdate runs.
     */
    private HotelUpdatePImpl hotelCheckUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        //友盟自动检测更新
        UmengUpdateAgent.update(this);

        // initData must run before onResume, because loadData reads back the dates that initData
        // stores in the manager.
        initData();
        initView();
        initCheckUpdate();

        AdUtil.showBannerAd(this, (ViewGroup) findViewById(R.id.layout_ad));
    }

    private void initCheckUpdate() {
        // The callbacks are driven by the presenter: first the update prompt, then the progress
        // dialog when a download starts, then a download state that closes the dialog.
        hotelCheckUpdate = new HotelUpdatePImpl(new HotelUpdatePImpl.HotelDialogView() {
            @Override
            public void showUpdateInfoView(HotelUpdate result) {
                // The changelog is shown with its first two and last two characters cut off.
                ZAlertDialog alertDialog = DialogFactory.showZAlertDialog(HomeActivity.this, "提示",
                        "更新\n" + result.getChangelog().substring(2, result.getChangelog().length() - 2), "更新",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Passes the same update result on to start the download.
                                hotelCheckUpdate.updateApk(HomeActivity.this, result);
                            }
                        }, "取消", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }

            @Override
            public void showProgressDialogView(int max, RequestHandle handle) {
                // max and handle are not used; only a plain progress dialog is shown.
                showProgressDialog("正在下载...");
            }

            @Override
            public void updateDownLoadSate(HotelCheckUpdateMImpl.HotelCheckUpdateCallBack.DownLoad result, Object data) {
                switch (result) {
                    case DOWNLOADERROR:
                        closeProgressDialog();
                        break;
                    case DOWNLOADSUCCESS:
                        closeProgressDialog();
                        // On success the data is a Bundle whose "path" is the download folder and
                        // whose "ver" gives the file name, so the APK is path + ver + ".apk".
                        Bundle bundle = (Bundle) data;
                        Toast.makeText(HomeActivity.this, "已下载到：" + bundle.getString("path"), Toast.LENGTH_SHORT).show();
                        hotelCheckUpdate.installApk(HomeActivity.this, bundle.getString("path") + bundle.getString("ver") + ".apk");
                        break;

                    default:
                        break;
                }

            }
        });
        hotelCheckUpdate.checkUpdate(HomeActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads state first, then redraws, so results written by other screens show up.
        loadData();
        refreshView();
    }

    private void initData() {
        mSearchParamsManager = mApp.getSearchParamsManager();

        // Check-in defaults to today on the China calendar and check-out to the next day, which
        // gives a one-night stay.
        Calendar chinaCalendar = DateUtil.getChinaCalendar(null);

        dateIn = chinaCalendar.getTime();
        chinaCalendar.add(Calendar.DAY_OF_MONTH, 1);
        dateOut = chinaCalendar.getTime();

        mSearchParamsManager.setDateFrom(dateIn);
        mSearchParamsManager.setDateTo(dateOut);

        // 获取位置
        locationRefresh(null);
    }

    /**
     * Every clickable control routes to onClick.
     */
    private void initView() {
        findViewById(R.id.layout_price_star).setOnClickListener(this);
        findViewById(R.id.btn_selectcity).setOnClickListener(this);
        findViewById(R.id.btn_mylocation).setOnClickListener(this);
        findViewById(R.id.btn_filter).setOnClickListener(this);
        findViewById(R.id.btn_datefrom).setOnClickListener(this);
        findViewById(R.id.btn_dateto).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        findViewById(R.id.ibtn_add).setOnClickListener(this);
        findViewById(R.id.ibtn_jian).setOnClickListener(this);
        findViewById(R.id.btn_deletefilter).setOnClickListener(this);
        findViewById(R.id.btn_deleteprice).setOnClickListener(this);
        findViewById(R.id.btn_myorder).setOnClickListener(this);
        findViewById(R.id.ibtn_phone).setOnClickListener(this);

        // Starts disabled because the default stay is one night and cannot be shortened.
        findViewById(R.id.ibtn_jian).setEnabled(false);
    }

    private void loadData() {
        dateIn = mSearchParamsManager.getDateFrom();
        dateOut = mSearchParamsManager.getDateTo();

        // Only the title is restored here, from the manager's home filter string.
        filterOption = new FilterOption();
        filterOption.setTitle(mSearchParamsManager.getHomeFilterString());
    }

    /**
     * Each filter text is shown with a delete button that is visible only while the text is
     * non-empty.
     */
    private void refreshView() {
        // 日期视图
        refreshLiveDay();
        // 搜索栏
        ViewUtils.setTextOfTextView(findViewById(R.id.txt_filter), mSearchParamsManager.getHomeFilterString());
        if (!TextUtils.isEmpty(mSearchParamsManager.getHomeFilterString())) {
            findViewById(R.id.btn_deletefilter).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.btn_deletefilter).setVisibility(View.GONE);
        }
        // 价格星级
        ViewUtils.setTextOfTextView(findViewById(R.id.txt_price_star), mSearchParamsManager.getPriceStarString());
        if (!TextUtils.isEmpty(mSearchParamsManager.getPriceStarString())) {
            findViewById(R.id.btn_deleteprice).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.btn_deleteprice).setVisibility(View.GONE);
        }
    }

    /**
     * Draws the check-in and check-out labels and the night count, and enables the plus and minus
     * buttons from dayBetween.
     */
    private void refreshLiveDay() {
        String dayBrief = DateUtil.getDescribe(dateIn);
        String monthDay = DateUtil.getMonthDay(dateIn);
        dayBetween = DateUtil.daysBetween(dateIn, dateOut);

        ViewUtils.setTextOfTextView(findViewById(R.id.text_1), dayBrief);

        String dateText;
        // Check-in dates more than two days from today, in either direction, show only the
        // weekday; nearer dates also show the month and day.
        if (Math.abs(DateUtil.daysBetween(dateIn, new Date())) > 2) {
            dateText = DateUtil.getWeekday(dateIn) + "  入住";
        } else {
            dateText = monthDay + "(" + DateUtil.getWeekday(dateIn) + ")" + "  入住";
        }

        SpannableString spannableString = new SpannableString(dateText);
        // The last three characters, the space before the two-character label, are set bold and
        // gray.
        spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), dateText.length() - 3, dateText.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString
                .setSpan(new ForegroundColorSpan(getResources().getColor(R.color.hotel_text_gray1)), dateText.length() - 3,
                        dateText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        ((TextView) findViewById(R.id.text_2)).setText(spannableString);

        dateText = DateUtil.getMonthDay(dateOut) + "(" + DateUtil.getWeekday(dateOut) + ")" + "  离店";

        spannableString = new SpannableString(dateText);
        spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), dateText.length() - 3, dateText.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString
                .setSpan(new ForegroundColorSpan(getResources().getColor(R.color.hotel_text_gray1)), dateText.length() - 3,
                        dateText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        ((TextView) findViewById(R.id.text_4)).setText(spannableString);

        ViewUtils.setTextOfTextView(findViewById(R.id.text_3), String.format("住%s晚", dayBetween));

        // Stays are capped at 28 nights, so at 28 the plus button is disabled; at 1 night the
        // minus button is disabled.
        if (dayBetween >= 28) {
            findViewById(R.id.ibtn_add).setEnabled(false);
        } else {
            findViewById(R.id.ibtn_add).setEnabled(true);
        }
        if (dayBetween > 1) {
            findViewById(R.id.ibtn_jian).setEnabled(true);
        } else {
            findViewById(R.id.ibtn_jian).setEnabled(false);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ibtn_phone:
                ZAlertDialog alertDialog = DialogFactory.showZAlertDialog(this, "提示",
                        "确定拨打客服电话：\n" + Constants.serviceTelephone, "确定",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                CallUtil.callWithEdit(HomeActivity.this, Constants.serviceTelephone);
                            }
                        }, "取消", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                break;

            case R.id.btn_mylocation:
                // Starts a new fix with no listener; the result only updates the shown address.
                locationRefresh(null);
                break;

            case R.id.btn_selectcity:
                startActivityForResult(new Intent(this, SelectCityActivity.class).putExtra("locationInfo",
                        Constants.locationCityInfo), Constants.REQUESTCODE_SELECTCITY);
                break;

            case R.id.btn_datefrom: {
                // Only the current check-in date is passed; on return the check-out keeps the same
                // number of nights.
                Intent i = new Intent(this, SelectDateFromActivity.class);
                i.putExtra("intime", mSearchParamsManager.getDateFrom());
                startActivityForResult(i, Constants.REQUESTCODE_SELECTCALENDER_FROM);
                break;
            }
            case R.id.btn_dateto: {
                Intent i = new Intent(this, SelectDateToActivity.class);
                i.putExtra("intime", dateIn);
                i.putExtra("outtime", dateOut);
                startActivityForResult(i, Constants.REQUESTCODE_SELECTCALENDER_TO);
                break;
            }
            // Shortens the stay by moving check-out back one day; refreshView redraws the dates
            // and the button states.
            case R.id.ibtn_jian: {
                if (dayBetween > 1) {
                    findViewById(R.id.ibtn_add).setEnabled(true);
                    dateOut = DateUtil.addDay(dateOut, -1);
                    mSearchParamsManager.setDateTo(dateOut);
                    refreshView();
                }
                break;
            }
            // Lengthens the stay by one day, up to 28 nights; only the date view needs redrawing.
            case R.id.ibtn_add: {
                if (dayBetween < 28) {
                    findViewById(R.id.ibtn_jian).setEnabled(true);
                    dateOut = DateUtil.addDay(dateOut, 1);
                    mSearchParamsManager.setDateTo(dateOut);
                    refreshLiveDay();
                }
                break;
            }
            case R.id.btn_deletefilter:
                mSearchParamsManager.resetFilterParams();
                refreshView();
                break;
            case R.id.btn_filter: {
                // 需已定位或已选择城市
                if (Constants.locationCityInfo != null || isSelectCity) {
                    Intent filterIntent = new Intent(this, SelectKeywordActivity.class);
                    filterIntent.putExtra("cityId", mSearchParamsManager.getCityId());
                    filterIntent.putExtra("lastFilterOption", filterOption);
                    startActivityForResult(filterIntent, Constants.REQUESTCODE_SELECTKEYWORD);
                }
                break;
            }

            case R.id.btn_deleteprice:
                // Zero for all three values is what the manager treats as no price or star filter,
                // so the text becomes empty and the delete button hides.
                mSearchParamsManager.setPriceMax(0);
                mSearchParamsManager.setPriceMin(0);
                mSearchParamsManager.setRank(0);
                refreshView();
                break;
            case R.id.layout_price_star:
                PriceStarDialog dialog = new PriceStarDialog(this, R.style.dialog);
                dialog.setData(mSearchParamsManager.getPriceMin(), mSearchParamsManager.getPriceMax(),
                        mSearchParamsManager.getRank());
                // The dialog starts from the current values; on OK they are stored and only the
                // price and star label is redrawn.
                dialog.setOnOkListener(new PriceStarDialog.OnOkListener() {

                    @Override
                    public void onOk(int priceMin, int priceMax, int rank) {
                        mSearchParamsManager.setPriceMin(priceMin);
                        mSearchParamsManager.setPriceMax(priceMax);
                        mSearchParamsManager.setRank(rank);

                        ViewUtils.setTextOfTextView(findViewById(R.id.txt_price_star),
                                mSearchParamsManager.getPriceStarString());
                        if (!TextUtils.isEmpty(mSearchParamsManager.getPriceStarString())) {
                            findViewById(R.id.btn_deleteprice).setVisibility(View.VISIBLE);
                        } else {
                            findViewById(R.id.btn_deleteprice).setVisibility(View.GONE);
                        }

                    }
                });
                dialog.show();
                break;
            case R.id.btn_submit:
                // Clears services and resets the sort order so each search starts with default
                // list options.
                initParams();

                if (isSelectCity) {
                    startActivity(new Intent(this, HotelListActivity.class));
                } else {
                    // Without a picked city or a known location, a fix is taken first and the list
                    // opens only when the reverse geocode succeeds.
                    if (Constants.locationCityInfo != null) {
                        startActivity(new Intent(this, HotelListActivity.class));
                    } else {
                        showProgressDialog("正在获取位置...");
                        locationRefresh(new LoadListener<LocationBean>() {

                            @Override
                            public void success(LocationBean result) {
                                closeProgressDialog();
                                // Runs again because time passes during the location request.
                                initParams();
                                startActivity(new Intent(HomeActivity.this, HotelListActivity.class));
                            }

                            @Override
                            public void error(Exception e) {
                                closeProgressDialog();
                                DialogFactory.showToast(getApplicationContext(), R.string.toast_get_location_failure);
                            }
                        });
                    }
                }
                break;
            case R.id.btn_myorder:
                startActivity(new Intent(this, OrderListActivity.class));
                break;
        }
    }

    // 初始化一些参数
    private void initParams() {
        // Called before every search launch from this screen.
        mSearchParamsManager.setServices(null);
        mSearchParamsManager.resetOrderBy();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // This branch runs on any result, including cancel, so a location found while the city
            // screen was open is still shown if no city was picked and none is stored.
            case Constants.REQUESTCODE_SELECTCITY: {
                // 判断是否有定位坐标
                if (Constants.locationCityInfo != null) {
                    if (!isSelectCity && mSearchParamsManager.getLocationBean() == null) {
                        showLocation(Constants.locationCityInfo);
                    }
                }

                if (resultCode == Activity.RESULT_OK) {
                    // A null city in an OK result leaves the current city or location unchanged.
                    CityBean selectedCity = (CityBean) data.getSerializableExtra("selected_city");
                    if (selectedCity != null) {
                        this.isSelectCity = true;
                        cityId = selectedCity.getCityid();

                        mSearchParamsManager.setCityBean(selectedCity);

                        // The address and city views share a slot; the city name replaces the
                        // located address.
                        findViewById(R.id.txt_address).setVisibility(View.INVISIBLE);
                        findViewById(R.id.txt_city).setVisibility(View.VISIBLE);

                        ViewUtils.setTextOfTextView(findViewById(R.id.txt_city), selectedCity.getcName());
                        refreshView();
                    }
                }
                break;
            }
            case Constants.REQUESTCODE_SELECTKEYWORD: {
                if (resultCode == Activity.RESULT_OK) {
                    filterOption = (FilterOption) data.getSerializableExtra("filterOption");
                    String curType = data.getStringExtra("curType");
                    // A choice with a non-empty title replaces all earlier filters with a single
                    // key; a null option or empty title clears the filters instead.
                    if (filterOption != null && !TextUtils.isEmpty(filterOption.getTitle())) {
                        mSearchParamsManager.resetFilterParams();

                        if (TextUtils.equals(curType, "area")) {
                            mSearchParamsManager.setAreaKey(filterOption);
                        } else if (TextUtils.equals(curType, "esd")) {
                            mSearchParamsManager.setEsdKey(filterOption);
                        } else if (TextUtils.equals(curType, "subway")) {
                            mSearchParamsManager.setSubwayKey(filterOption);
                        } else if (TextUtils.equals(curType, "attractions")) {
                            mSearchParamsManager.setAttractionsKey(filterOption);
                        } else if (TextUtils.equals(curType, "station")) {
                            mSearchParamsManager.setStationKey(filterOption);
                        } else if (TextUtils.equals(curType, "hotel")) {
                            mSearchParamsManager.setHotelKey(filterOption);
                        } else if (TextUtils.equals(curType, "chain")) {
                            mSearchParamsManager.setChainKey(filterOption);
                        } else if (TextUtils.equals(curType, "location")) {
                            mSearchParamsManager.setLocationKey(filterOption);
                        } else {
                            mSearchParamsManager.setKeyword(filterOption.getTitle());
                        }

                        ViewUtils.setTextOfTextView(findViewById(R.id.txt_filter), filterOption.getTitle());
                        findViewById(R.id.btn_deletefilter).setVisibility(View.VISIBLE);
                    } else {
                        mSearchParamsManager.resetFilterParams();

                        ViewUtils.setTextOfTextView(findViewById(R.id.txt_filter), "");
                        findViewById(R.id.btn_deletefilter).setVisibility(View.GONE);
                    }
                }
                break;
            }
            case Constants.REQUESTCODE_SELECTCALENDER_FROM: {
                if (resultCode == Activity.RESULT_OK) {
                    dateIn = (Date) data.getSerializableExtra("selected_checkintime");
                    // Keeps the stay length: with 3 nights and a new check-in on the 10th,
                    // check-out becomes the 13th.
                    dateOut = DateUtil.addDay(dateIn, dayBetween);
                    mSearchParamsManager.setDateFrom(dateIn);
                    mSearchParamsManager.setDateTo(dateOut);
                    refreshView();
                }
            }
                // This break belongs to the case above even though it sits after the closing brace.
                break;
            case Constants.REQUESTCODE_SELECTCALENDER_TO: {
                if (resultCode == Activity.RESULT_OK) {
                    // The new check-out date is taken as given; refreshView then recomputes
                    // dayBetween and the button states from it.
                    dateOut = (Date) data.getSerializableExtra("selected_checkouttime");
                    mSearchParamsManager.setDateTo(dateOut);
                    refreshView();
                }
                break;
            }
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Takes one device fix, converts it, and asks the hotel SDK for the matching city and address;
     * the optional listener gets success or error.
     */
    private void locationRefresh(final LoadListener<LocationBean> listener) {
        // Cleared before the fix arrives, so the result is shown even if a city was picked
        // earlier.
        isSelectCity = false;

        mApp.getLocationManager().setLocationListener(new NativeLocationManager.LocationListener() {
            @Override
            public void onReceiveLocation(Location location) {
                // Stops updates after the first fix, so each call yields at most one lookup.
                mApp.getLocationManager().stop();
                // gps84坐标经过转换后的百度坐标
                CoordinateTransfer.LatLng latlngGcj = CoordinateTransfer.gps84ToGcj02(location.getLatitude(),
                        location.getLongitude());
                CoordinateTransfer.LatLng latLngBd = CoordinateTransfer.gcj02ToBd09(latlngGcj.latitude,
                        latlngGcj.longitude);

                mApp.getHotelSDK().getLocation(latLngBd.latitude, latLngBd.longitude, CoordType.BAIDU0911,
                        new HttpCallback<LocationBean>() {

                            @Override
                            public void success(LocationBean result) {
                                // Results arriving after the activity is finishing are dropped and
                                // the listener is not called.
                                if (!isFinishing()) {
                                    // Stored globally, so the city screen and the filter check can
                                    // see that a location is known.
                                    Constants.locationCityInfo = result;
                                    // If a city was picked while the lookup ran, the location is
                                    // stored but not shown.
                                    if (!isSelectCity) {
                                        showLocation(result);
                                    }

                                    if (listener != null) {
                                        listener.success(result);
                                    }
                                }
                            }

                            @Override
                            public void error(Exception e) {
                                // Errors are only passed to the listener; the plain refresh shows
                                // nothing on failure.
                                if (!isFinishing() && listener != null) {
                                    listener.error(e);
                                }
                            }
                        });

            }
        });
        mApp.getLocationManager().start();
    }

    // 用定位结果作为搜索位置，并显示地址
    private void showLocation(LocationBean result) {
        // The location's city becomes the search city, and the stored location bean marks the
        // search as location based.
        cityId = result.getCity_id();

        mSearchParamsManager.setLocationBean(result);

        findViewById(R.id.txt_city).setVisibility(View.INVISIBLE);
        findViewById(R.id.txt_address).setVisibility(View.VISIBLE);

        String address = String.format("我的位置  %s", result.getAddress());
        SpannableString spannableString = new SpannableString(address);
        // Bold gray covers the four-character 我的位置 prefix in front of the address.
        spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, 4,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(
                R.color.hotel_text_gray1)), 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ((TextView) findViewById(R.id.txt_address)).setText(spannableString);

        refreshView();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down of Back is taken; every other event goes to the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            exitBy2Click(); // 调用双击退出函数

            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }

    }

    /**
     * Static, so the flag is shared by every instance and reset by a timer thread.
     */
    private static Boolean isExit = false;

    private void exitBy2Click() {
        // The first press arms the flag for 1000 ms; a second press inside that window finishes
        // the activity, otherwise the timer clears the flag.
        if (!isExit) {
            isExit = true; // 准备退出
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {

                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 1000); // 1秒后重置退出标志

        } else {
            finish();
        }
    }

}
