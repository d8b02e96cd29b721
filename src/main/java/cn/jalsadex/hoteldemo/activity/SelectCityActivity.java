/*
 * Shows a sectioned city list with a letter side bar and a keyword search, and returns the city
 * the user picks to the caller as the "selected_city" extra with RESULT_OK. onCreate must run
 * initData, initView, then loadData in that order: loading needs the city manager and location
 * extra from the first step and the views from the second. The list rows, the scroll title and the
 * search filter all read the one cityList that CityManager supplies. Row 1 holds the located city,
 * and locationRefresh rewrites it from a device fix that the hotel SDK resolves to a city. Tapping
 * a row in the main list only marks it; the next bind of that row sends the result and finishes.
 */
package cn.jalsadex.hoteldemo.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalsadex.hoteldemo.R;
import cn.jalsadex.hoteldemo.adapter.SearchCityListAdapter;
import cn.jalsadex.hoteldemo.bean.CityBean;
import cn.jalsadex.hoteldemo.bean.CityListBean;
import cn.jalsadex.hoteldemo.manager.CityManager;
import cn.jalsadex.hoteldemo.utils.Constants;
import cn.jalsadex.hoteldemo.utils.CoordinateTransfer;
import cn.jalsadex.hoteldemo.utils.NativeLocationManager;
import cn.jalsadex.hoteldemo.utils.Utils;
import cn.jalsadex.hoteldemo.utils.ViewHolder;
import cn.jalsadex.hoteldemo.utils.ViewUtils;
import cn.jalsadex.hoteldemo.widget.ProgressView;
import cn.jalsadex.hoteldemo.widget.SideBar;
import cn.jalsadex.hotelsdk.bean.LocationBean;
import cn.jalsadex.hotelsdk.http.HttpCallback;
import cn.jalsadex.hotelsdk.param.CoordType;

import java.util.ArrayList;
import java.util.List;

public class SelectCityActivity extends BaseActivity implements View.OnClickListener {
    public static final String PARAM_LOCATION_INFO = "locationInfo";

    private ListView lv_select_city;
    /**
     * Shared by CityListAdapter, the scroll title and the search filter; loadData replaces it with
     * the manager's list, and changeListView and the location callback overwrite entry 1 in place.
     */
    private List<CityBean> cityList = new ArrayList<CityBean>();
    // 索引字母组
    public static String[] letterIndex;
    private CityListAdapter adapter;
    private TextView listLetterTitle;
    private SideBar indexBar;
    private Filter filter;
    private EditText ed_keywords;
    private ListView lv_search_result;
    private SearchCityListAdapter adapter_search;
    private ImageView iv_select_city_cancle;
    private CityManager mCityManager;
    private LocationBean locationCityInfo;
    private TextView tv_noResult;
    // Set once this screen has taken over the location listener.
    private boolean isLocating;
    /**
     * Vertical padding in pixels for city rows; initData replaces the 35 default with the
     * citylist_pading dimension, truncated to int.
     */
    private int PADDING_SIZE = 35;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectcity);
        initData();
        initView();
        loadData();
    }

    protected void initData() {

        mCityManager = mApp.getCityManager();
        // Null when the caller sent no such extra; it is passed unchanged to getAllCity in
        // loadData.
        locationCityInfo = (LocationBean) getIntent().getSerializableExtra(
                PARAM_LOCATION_INFO);
        PADDING_SIZE = (int) getResources().getDimension(R.dimen.citylist_pading);
    }

    public void loadData() {
        CityListBean cityData = mCityManager.getAllCity(locationCityInfo);
        if (cityData != null && cityData.getLetterIndex() != null) {
            letterIndex = cityData.getLetterIndex();
            cityList = cityData.getCityList();
            // The sectioned adapter and side bar are set up only when there is at least one index
            // letter, while the search box below is wired whenever the bean itself loaded.
            if (letterIndex != null && letterIndex.length > 0) {
                adapter = new CityListAdapter(SelectCityActivity.this);
                lv_select_city.setAdapter(adapter);
                indexBar.setVisibility(View.VISIBLE);
                indexBar.setListView(lv_select_city);
            }

            ed_keywords.setEnabled(true);
            // A second text watcher, added after the one from initView; this one runs the filter
            // and switches the search result list, while the first switches the main list and side
            // bar.
            ed_keywords.addTextChangedListener(new CitySearchWatcher(cityList));
            adapter_search = new SearchCityListAdapter(this);
            lv_search_result.setAdapter(adapter_search);

            lv_search_result.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                        int position, long id) {
                    CityBean item = (CityBean) adapter_search.getItem(position);
                    // Rows carrying a letter are group headers and are ignored; only plain city
                    // rows return a result and close the screen.
                    if (item.getLetter() == null || item.getLetter().length() <= 0) {
                        selectedCity(item);
                    }
                }
            });

            // Only a successful load reaches here to show layout_content; otherwise just an
            // "error" toast appears.
            findViewById(R.id.layout_content).setVisibility(View.VISIBLE);
        } else
            Toast.makeText(getApplicationContext(), "error", Toast.LENGTH_SHORT)
                    .show();
    }

    protected void initView() {
        ViewUtils.setTextOfTextView(findViewById(R.id.tv_topbar_title),
                "选择城市");
        ed_keywords = (EditText) findViewById(R.id.et_keyword_search);
        ed_keywords.setHint(getString(R.string.hint_keyword_searchcity));
        iv_select_city_cancle = (ImageView) findViewById(R.id.keyword_cancle);
        iv_select_city_cancle.setVisibility(View.GONE);
        tv_noResult = (TextView) findViewById(R.id.tv_noresult);
        lv_search_result = (ListView) findViewById(R.id.citylist_search_result_listview);
        listLetterTitle = (TextView) findViewById(R.id.list_letter_title);
        // Fixed pixel padding for the floating group title that sits above the list.
        listLetterTitle.setPadding(25, 5, 0, 5);

        lv_select_city = (ListView) findViewById(R.id.lv_select_city);
        indexBar = (SideBar) findViewById(R.id.sideBar);

        findViewById(R.id.btn_reback).setOnClickListener(this);

        ed_keywords.setText("");

        lv_select_city.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any scroll state change on the main list closes the soft keyboard.
                hideInput();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {
                // Shows the abcd group of the first visible row in the floating title, then hides
                // it when the next row is in another group so the header row scrolling in takes
                // its place; e.g. first row abcd "A" and next row "B" hides the title.
                if (firstVisibleItem < cityList.size()) {
                    listLetterTitle.setVisibility(View.VISIBLE);
                    listLetterTitle.setText(cityList.get(
                            firstVisibleItem).getAbcd());

                    int positon = firstVisibleItem + 1;
                    String abcd = cityList.get(positon).getAbcd();
                    String title = listLetterTitle.getText().toString();
                    if (!abcd.equals(title)) {
                        listLetterTitle.setVisibility(View.GONE);
                    }

                }
            }
        });

        lv_select_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {

                // Only rows flagged as city info can be chosen; storing the index and rebinding
                // lets getView send the result for that row.
                if (cityList.get(position).isCityInfo()) {
                    adapter.currnetIndex(position);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        iv_select_city_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires both text watchers before the visibilities below are
                // reset by hand.
                ed_keywords.setText("");
                iv_select_city_cancle.setVisibility(View.GONE);
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                listLetterTitle.setVisibility(View.GONE);
                lv_select_city.setVisibility(View.VISIBLE);
                indexBar.setVisibility(View.VISIBLE);
                tv_noResult.setVisibility(View.GONE);
            }
        });

        ed_keywords.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                // Non-empty text puts the screen in search mode by hiding the main list and side
                // bar; empty text brings them back.
                if (s != null && s.length() > 0) {
                    iv_select_city_cancle.setVisibility(View.VISIBLE);
                    lv_select_city.setVisibility(View.GONE);
                    indexBar.setVisibility(View.GONE);
                } else {
                    iv_select_city_cancle.setVisibility(View.GONE);
                    lv_select_city.setVisibility(View.VISIBLE);
                    indexBar.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ed_keywords.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                    KeyEvent event) {
                String text = v.getText().toString();
                if (text == null) {
                    adapter.notifyDataSetChanged();
                }
                // Returning true marks every editor action as handled, so the default IME action
                // does not run.
                return true;
            }
        });

        // 监听搜索结果list滚动隐藏软键盘事件
        lv_search_result.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Hides the keyboard through the window token of the focused view whenever the
                // search list changes scroll state.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {

            }
        });

    }

    // 选择城市
    private void selectedCity(CityBean city) {
        // Reuses the launching intent, so the caller's own extras come back alongside
        // selected_city.
        Intent contentIntent = getIntent();
        contentIntent.putExtra("selected_city", city);
        setResult(RESULT_OK, contentIntent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reback:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Replaces entry 1 with a placeholder whose only content is the message as its name;
     * isCityInfo false keeps it from being chosen, and getView compares the name with the loading
     * or failure strings to pick the spinner or the refresh icon. Entry 1 must exist, so the list
     * needs at least two items.
     */
    private void changeListView(String msg) {
        if (cityList.size() > 0) {
            CityBean city = new CityBean();
            city.setcName(msg);
            city.setSuoxie("");
            city.setAbcd("");
            city.setPinyin("");
            city.setCityid("");
            city.setCityInfo(false);
            cityList.set(1, city);

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Gets one device fix and resolves it to a city through the hotel SDK. Success fills row 1 and
     * Constants.locationCityInfo; failure, or a city the list lacks, puts the refresh-failure
     * placeholder there.
     */
    private void locationRefresh() {
        isLocating = true;
        mApp.getLocationManager().setLocationListener(
                new NativeLocationManager.LocationListener() {
                    @Override
                    public void onReceiveLocation(Location location) {
                        // A single fix is enough, so updates stop before the slower network lookup
                        // starts.
                        mApp.getLocationManager().stop();

                        // Converts the WGS-84 fix to GCJ-02 and then to BD-09, the system that the
                        // BAIDU0911 coordinate type sent to the SDK below refers to.
                        CoordinateTransfer.LatLng latlngGcj = CoordinateTransfer.gps84ToGcj02(
                                location.getLatitude(), location.getLongitude());

                        CoordinateTransfer.LatLng latLngBd = CoordinateTransfer.gcj02ToBd09(
                                latlngGcj.latitude, latlngGcj.longitude);

                        mApp.getHotelSDK().getLocation(latLngBd.latitude, latLngBd.longitude, CoordType.BAIDU0911,
                                new HttpCallback<LocationBean>() {
                                    @Override
                                    public void success(LocationBean result) {
                                        // Stored globally before the local lookup, so it keeps the
                                        // SDK answer even when the city id is not in the local
                                        // list.
                                        Constants.locationCityInfo = result;
                                        CityBean city = mCityManager.getCityInfoByCityId(result.getCity_id());
                                        // If the id is not known locally, row 1 offers a refresh;
                                        // left loading, each bind would locate again.
                                        if (city != null)
                                            cityList.set(1, city);
                                        else
                                            changeListView(getResources().getString(
                                                    R.string.location_failure_refresh));
                                        // Also runs after changeListView, which has already
                                        // notified once.
                                        adapter.notifyDataSetChanged();

                                    }

                                    @Override
                                    public void error(Exception e) {
                                        // Any request failure leaves row 1 showing the refresh
                                        // icon, so the user can retry by tapping it.
                                        changeListView(getResources()
                                                .getString(
                                                        R.string.location_failure_refresh));
                                    }
                                });
                    }
                });
        // 启动定位服务
        mApp.getLocationManager().start();

    }

    @Override
    protected void onDestroy() {
        // A request this screen started may still wait for a fix; it and its listener go with it.
        if (isLocating) {
            mApp.getLocationManager().stop();
            mApp.getLocationManager().setLocationListener(null);
        }
        super.onDestroy();
    }

    /**
     * Reads the outer cityList directly, so edits to the shared list appear after a notify; rows
     * with a letter render as group headers, all others as selectable city rows.
     */
    class CityListAdapter extends BaseAdapter implements SectionIndexer {
        private Context mContext;
        /**
         * Position the user marked; it starts at 0 and is compared with every bound position in
         * getView.
         */
        private int currentIndex;

        public CityListAdapter(Context context) {
            this.mContext = context;
        }

        @Override
        public int getCount() {
            return cityList.size();
        }

        @Override
        public Object getItem(int position) {
            return cityList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void currnetIndex(int index) {
            currentIndex = index;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row keeps whatever its previous position showed, which is why every
            // optional view is reset further down.
            if (convertView == null)
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.item_citylist, null);

            final TextView cityName = ViewHolder.get(convertView,
                    R.id.tv_cityname);
            ImageView locationRefresh = ViewHolder.get(convertView,
                    R.id.location_refresh);
            // A new listener on each bind: a tap shows the loading placeholder and starts a fresh
            // location request.
            locationRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeListView(getResources().getString(
                            R.string.location_loading_mycity));
                    locationRefresh();
                }
            });
            final ProgressView progressBar1 = ViewHolder.get(convertView,
                    R.id.progressBar1);
            LinearLayout letterLayout = ViewHolder.get(convertView,
                    R.id.layout_letter);
            TextView letter = ViewHolder.get(convertView, R.id.txt_letter);

            locationRefresh.setVisibility(View.GONE);
            progressBar1.setVisibility(View.GONE);
            letterLayout.setVisibility(View.GONE);
            cityName.setVisibility(View.VISIBLE);

            CityBean bean = cityList.get(position);// 字母索引对应的城市信息
            // A non-empty letter marks a header row, which shows only the letter and uses tighter
            // padding than city rows.
            if (bean.getLetter() != null && bean.getLetter().length() > 0) {
                String letterString = cityList.get(position).getLetter();

                cityName.setVisibility(View.GONE);
                letterLayout.setVisibility(View.VISIBLE);
                letter.setText(letterString);
                convertView.setPadding(10, 5, 0, 5);
            } else {
                String cName = bean.getcName();
                String abcd = bean.getAbcd();

                // The row text picks the state: the loading text starts a locate on every bind of
                // that row and shows the spinner; the failure text, or any row with an empty abcd,
                // shows the refresh icon.
                if (cName.equals(getResources().getString(
                        R.string.location_loading_mycity))) {

                    locationRefresh();
                    progressBar1.setVisibility(View.VISIBLE);

                } else if (cName.equals(getResources().getString(
                        R.string.location_failure_refresh))) {
                    locationRefresh.setVisibility(View.VISIBLE);
                } else {
                    if (TextUtils.isEmpty(abcd)) {
                        locationRefresh.setVisibility(View.VISIBLE);
                    }
                }
                convertView.setBackgroundColor(android.graphics.Color.WHITE);
                convertView.setPadding(25, PADDING_SIZE, 10, PADDING_SIZE);
                cityName.setText(bean.getcName());

                // Binding the marked row is what returns the result: selectedCity runs from here
                // and finishes the screen.
                if (currentIndex == position) {
                    convertView.setBackgroundColor(getResources().getColor(
                            R.color.hotel_main_blue));
                    selectedCity(cityList.get(position));
                } else {
                    convertView.setBackgroundColor(getResources().getColor(
                            R.color.hotel_main_white));
                }

            }
            return convertView;
        }

        @Override
        public Object[] getSections() {
            return null;
        }

        @Override
        public int getPositionForSection(int sectionIndex) {

            // Finds the first header row whose letter equals letterIndex[sectionIndex], after
            // mapping the short labels "当前", "历史" and "热门" to the longer header texts; returns -1
            // for an index past the end or when nothing matches. The mapping runs at the first
            // header met, and select then no longer equals a short label.
            if (sectionIndex < letterIndex.length) {
                String select = letterIndex[sectionIndex];
                for (int i = 0, p = cityList.size(); i < p; i++) {
                    if (cityList.get(i).getLetter() != null
                            && cityList.get(i).getLetter().length() > 0) {
                        if (select.equals("当前")) {
                            select = getResources().getString(
                                    R.string.location_mycity);
                        } else if (select.equals("历史")) {
                            select = "历史搜索";
                        } else if (select.equals("热门")) {
                            select = "热门城市";
                        }
                        String letter = cityList.get(i).getLetter();

                        if (letter.equals(select)) {
                            return i;
                        }
                    }
                }
            }
            return -1;
        }

        @Override
        public int getSectionForPosition(int position) {
            return 0;
        }
    }

    /**
     * Holds the list passed in by loadData, which is the same cityList object, and does nothing
     * while that list is empty.
     */
    class CitySearchWatcher implements TextWatcher {
        List<CityBean> list_data = new ArrayList<CityBean>();

        public CitySearchWatcher(List<CityBean> list_data) {
            this.list_data = list_data;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            if (list_data != null && list_data.size() > 0) {
                // Typed text runs the filter and shows the search list; cleared text restores the
                // floating title and hides every search view.
                if (s.length() > 0) {
                    getFilter().filter(s);
                    listLetterTitle.setVisibility(View.GONE);
                    lv_search_result.setVisibility(View.VISIBLE);
                    iv_select_city_cancle.setVisibility(View.VISIBLE);
                } else {
                    listLetterTitle.setVisibility(View.VISIBLE);
                    lv_search_result.setVisibility(View.GONE);
                    iv_select_city_cancle.setVisibility(View.GONE);
                    tv_noResult.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    }

    public Filter getFilter() {

        // Built once and reused; Android runs performFiltering off the UI thread and
        // publishResults on it.
        if (filter == null) {
            filter = new Filter() {

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {

                    FilterResults results = new FilterResults();
                    List<CityBean> city_search = new ArrayList<CityBean>();
                    if (cityList != null && cityList.size() != 0) {

                        // Input made only of digits matches nothing, so the no-result text is
                        // shown.
                        if (!Utils.isNumeric(constraint.toString())) {

                            char[] keywords = constraint.toString().toCharArray();
                            boolean isCn = false;

                            // isCn is overwritten for each character, so only the last one
                            // decides: "北j" searches abbreviations and pinyin, while "bj北"
                            // searches Chinese names.
                            for (int i = 0; i < keywords.length; i++) {

                                if (Utils.isChinese(keywords[i])) {
                                    isCn = true;
                                } else {
                                    isCn = false;
                                }
                            }

                            // Prefix length to compare; a field shorter than the input cannot
                            // match because regionMatches fails once it runs past the field's end.
                            int sLength = constraint.length();// 匹配长度
                            // Entries before index 9 are never searched.
                            for (int i = 9; i < cityList.size(); i++) {
                                CityBean item = cityList.get(i);

                                // Chinese input compares cName prefixes; otherwise suoxie is tried
                                // and then pinyin against the lowercased input, all ignoring case,
                                // e.g. "Bei" matches a pinyin of "beijing". The indexOf checks
                                // skip a city already collected.
                                if (isCn
                                        && !TextUtils.isEmpty(item.getcName())
                                        && item.getcName().regionMatches(true,
                                                0, constraint.toString(), 0, sLength)) {
                                    city_search.add(item);
                                } else if (!isCn
                                        && !TextUtils.isEmpty(item.getSuoxie())
                                        && item.getSuoxie().regionMatches(true,
                                                0,
                                                constraint.toString().toLowerCase(),
                                                0,
                                                sLength)
                                        && city_search.indexOf(cityList
                                                .get(i)) == -1) {
                                    city_search.add(item);
                                } else if (!isCn
                                        && !TextUtils
                                                .isEmpty(item.getPinyin())
                                        && item.getPinyin().regionMatches(true,
                                                0, constraint.toString().toLowerCase(),
                                                0, sLength)
                                        && city_search.indexOf(cityList
                                                .get(i)) == -1) {
                                    city_search.add(item);
                                }
                            }
                        }
                    }
                    results.values = city_search;
                    results.count = city_search.size();

                    return results;
                }

                @Override
                protected void publishResults(CharSequence constraint,
                        FilterResults results) {

                    List<CityBean> city_search = (List<CityBean>) results.values;
                    // A non-empty result list is handed to the search adapter; an empty or missing
                    // one hides the list and shows tv_noResult.
                    if (city_search != null && city_search.size() > 0) {
                        if (results.count > 0) {
                            lv_search_result.setVisibility(View.VISIBLE);
                            tv_noResult.setVisibility(View.GONE);
                            adapter_search.setData(city_search);
                            adapter_search.notifyDataSetChanged();
                        }else{
                            lv_search_result.setVisibility(View.GONE);
                            tv_noResult.setVisibility(View.VISIBLE);
                            adapter_search.notifyDataSetInvalidated();
                        }
                    }else{
                        lv_search_result.setVisibility(View.GONE);
                        tv_noResult.setVisibility(View.VISIBLE);
                    }

                }
            };
        }

        return filter;
    }

}
