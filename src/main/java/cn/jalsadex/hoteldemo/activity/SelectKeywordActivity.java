/*
 * Lets the user pick a hotel filter keyword for a city and returns it to the caller as an activity
 * result. On creation it reads the city id and any earlier option from the launching intent. It
 * then loads a FilterBean through FilterOptionManager and fills three linked lists: top-level
 * categories, optional sub-groups, and concrete options. Choosing a category rebuilds the
 * sub-group and option lists from the loaded bean. Choosing an option, returning a typed keyword
 * from InputKeywordActivity, or going back ends the page through finishWithResult. curTypeName,
 * curType, curSubPos and curFilterTypes hold the current selection and must be set before the
 * option list is rebuilt, because each new option copies them.
 */
package cn.jalsadex.hoteldemo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import cn.jalsadex.hoteldemo.R;
import cn.jalsadex.hoteldemo.adapter.FilterOptionAdapter;
import cn.jalsadex.hoteldemo.adapter.FilterSubTypeAdapter;
import cn.jalsadex.hoteldemo.adapter.FilterTypeAdapter;
import cn.jalsadex.hoteldemo.bean.FilterOption;
import cn.jalsadex.hoteldemo.bean.TypeInfo;
import cn.jalsadex.hoteldemo.listener.LoadListener;
import cn.jalsadex.hoteldemo.manager.FilterOptionManager;
import cn.jalsadex.hoteldemo.utils.Constants;
import cn.jalsadex.hoteldemo.utils.NetworkUtil;
import cn.jalsadex.hoteldemo.widget.LoadingStateView;
import cn.jalsadex.hotelsdk.bean.FilterBean;
import cn.jalsadex.hotelsdk.bean.FilterKey;
import cn.jalsadex.hotelsdk.bean.FilterType;

import java.util.ArrayList;
import java.util.List;

public class SelectKeywordActivity extends BaseActivity implements OnClickListener {
    /**
     * Extra keys read from the launching intent and passed on unchanged to InputKeywordActivity.
     */
    public static final String PARAM_CITY_ID = "cityId";
    public static final String PARAM_FILTER_OPTION = "lastFilterOption";

    private ListView typeListview, subTypeListview, detailsListview;

    /**
     * Categories shown in the left list. Only categories with non-empty options are added, so
     * positions here match typeListview rows.
     */
    private List<TypeInfo> typeList;
    /**
     * Display names of the sub-groups, index-aligned with curFilterTypes so a row position picks
     * the group to expand.
     */
    private List<String> subTypeList;
    /**
     * Options shown in the details list, replaced by a new list on every category or sub-group
     * change.
     */
    private List<FilterOption> curFilterOptions;
    private List<FilterType> curFilterTypes;
    /**
     * Display label copied into each new option; curType holds the category key returned to the
     * caller.
     */
    private String curTypeName = null;
    private String cityId;
    private String curType = null;

    private FilterOptionManager mFilterOptionManager = null;
    /**
     * Option passed in by the caller. It is returned unchanged on back, or null after the clear
     * button is tapped.
     */
    private FilterOption lastFilterOption = null;
    private ImageView keyword_cancle;

    private FilterBean mFilterBean;

    private LoadingStateView mLoadingStateView;
    private EditText et_keywords;

    private FilterTypeAdapter typeAdapter;
    private FilterSubTypeAdapter subTypeAdapter;
    private FilterOptionAdapter optionsAdapter;

    /**
     * Row of the selected sub-group, stored into each option as its parent position. It is reset
     * to 0 when the category changes.
     */
    private int curSubPos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_keyword);
        setPageTitle("关键字");
        // initData must run first because initView reads lastFilterOption and starts the load with
        // cityId.
        initData();
        initView();
    }

    private void initData() {
        // Extras come from the launching intent; when no city id is given, a fixed default id is
        // used.
        Bundle bundle = fromIntent.getExtras();
        cityId = bundle.getString(PARAM_CITY_ID);
        lastFilterOption = (FilterOption) bundle.getSerializable(PARAM_FILTER_OPTION);
        if (cityId == null) {
            cityId = "0101";
        }
        mFilterOptionManager = mApp.getFilterOptionManager();
    }

    private void initView() {
        mLoadingStateView = (LoadingStateView) findViewById(R.id.loading_state_view);
        et_keywords = (EditText) findViewById(R.id.et_keyword_search);
        keyword_cancle = (ImageView) findViewById(R.id.keyword_cancle);
        // The clear button starts hidden and is shown only when an earlier keyword is restored
        // below.
        keyword_cancle.setVisibility(View.GONE);
        typeListview = (ListView) findViewById(R.id.types);
        subTypeListview = (ListView) findViewById(R.id.subtypes);
        detailsListview = (ListView) findViewById(R.id.details);

        typeAdapter = new FilterTypeAdapter(this);
        subTypeAdapter = new FilterSubTypeAdapter(this);
        optionsAdapter = new FilterOptionAdapter(this);
        typeListview.setAdapter(typeAdapter);
        subTypeListview.setAdapter(subTypeAdapter);
        detailsListview.setAdapter(optionsAdapter);
        typeListview.setOnItemClickListener(typeListOnItemClick);
        subTypeListview.setOnItemClickListener(subTypeListOnItemClick);

        // An earlier option with a non-empty title is shown as the current keyword; otherwise the
        // field is emptied and shows the hint.
        if (null != lastFilterOption && !TextUtils.isEmpty(lastFilterOption.getTitle())) {
            et_keywords.setText(lastFilterOption.getTitle());
            keyword_cancle.setVisibility(View.VISIBLE);
        } else {
            et_keywords.setText("");
            et_keywords.setHint(getString(R.string.hint_keyword_filter));
        }
        hotCategory();
        setListener();
    }

    private void hotCategory() {
        // Without a network connection no request is made and the views keep their current state.
        if (NetworkUtil.isNetworkAvilable(this)) {
            showSearchView();
            mFilterOptionManager.loadFilterBean(cityId, new LoadListener<FilterBean>() {

                @Override
                public void success(FilterBean result) {
                    // The callback can arrive after the user has left, so views are only touched
                    // while the activity is not finishing.
                    if (!isFinishing()) {
                        mFilterBean = result;
                        // putData fills all three adapters, then the first category row is
                        // highlighted to match the default chosen in initTypeList.
                        putData();
                        typeAdapter.setShowItem(0);
                        mLoadingStateView.setVisibility(View.GONE);
                        findViewById(R.id.layout_content).setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void error(Exception e) {
                    if (!isFinishing()) {
                        mLoadingStateView.showDataErrorView();
                        // The retry listener re-runs the whole load, and showSearchView clears
                        // this listener again before the new request.
                        mLoadingStateView.setFullScreenListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                hotCategory();
                            }
                        });
                        Toast.makeText(SelectKeywordActivity.this, R.string.toast_search_failure,
                                Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }

    }

    /**
     * Runs only once a bean exists. initTypeList also opens the default category, so subTypeList
     * and curFilterOptions are built before the adapters receive them.
     */
    private void putData() {
        if (mFilterBean != null) {
            initTypeList();
            typeAdapter.setData(typeList);
            subTypeAdapter.setData(subTypeList);
            optionsAdapter.setData(curFilterOptions);
        }
    }

    /**
     * 初始化一级分类
     */
    private void initTypeList() {
        // Categories are checked in a fixed order and only non-empty ones get a row, with pos
        // counting the rows added so far. For example, with empty chain and esd options but
        // non-empty area and subway options, area gets pos 0 and becomes the default, and subway
        // gets pos 1. The first category added is opened: chain and subway show the sub-group
        // panel, and the others hide it and list their options directly.
        typeList = new ArrayList<TypeInfo>();
        // 品牌
        TypeInfo firstTypeInfo = null;
        int pos = 0;
        if (mFilterBean.getChain_options() != null && mFilterBean.getChain_options().size() > 0) {
            TypeInfo typeInfo = new TypeInfo("品牌", "chain", "品牌", pos);
            typeList.add(typeInfo);
            if (firstTypeInfo == null) {
                firstTypeInfo = typeInfo;
                curTypeName = typeInfo.getTypeName();
                findViewById(R.id.layout_subtypes).setVisibility(View.VISIBLE);
                initSubTypeList(mFilterBean.getChain_options());
                subTypeAdapter.setShowItem(0);
            }
            pos++;
        }

        // 商圈
        if (mFilterBean.getEsd_options() != null && mFilterBean.getEsd_options().size() > 0) {
            TypeInfo typeInfo = new TypeInfo("商业区", "esd", "商圈", pos);
            typeList.add(typeInfo);
            if (firstTypeInfo == null) {
                firstTypeInfo = typeInfo;
                curTypeName = typeInfo.getTypeName();
                findViewById(R.id.layout_subtypes).setVisibility(View.GONE);
                initOptionList(mFilterBean.getEsd_options());
            }
            pos++;
        }
        // 行政区
        if (mFilterBean.getArea_options() != null && mFilterBean.getArea_options().size() > 0) {
            TypeInfo typeInfo = new TypeInfo("行政区", "area", "行政区", pos);
            typeList.add(typeInfo);
            if (firstTypeInfo == null) {
                firstTypeInfo = typeInfo;
                curTypeName = typeInfo.getTypeName();
                findViewById(R.id.layout_subtypes).setVisibility(View.GONE);
                initOptionList(mFilterBean.getArea_options());
            }
            pos++;
        }
        // 地铁
        if (mFilterBean.getSubway_options() != null && mFilterBean.getSubway_options().size() > 0) {
            TypeInfo typeInfo = new TypeInfo("地铁", "subway", "地铁", pos);
            typeList.add(typeInfo);
            if (firstTypeInfo == null) {
                firstTypeInfo = typeInfo;
                curTypeName = typeInfo.getTypeName();
                findViewById(R.id.layout_subtypes).setVisibility(View.VISIBLE);
                initSubTypeList(mFilterBean.getSubway_options());
                subTypeAdapter.setShowItem(0);
            }
            pos++;
        }

        // 热门景点
        if (mFilterBean.getAttractions_options() != null && mFilterBean.getAttractions_options().size() > 0) {
            TypeInfo typeInfo = new TypeInfo("热门景点", "attractions", "位置", pos);
            typeList.add(typeInfo);
            if (firstTypeInfo == null) {
                firstTypeInfo = typeInfo;
                curTypeName = typeInfo.getTypeName();
                findViewById(R.id.layout_subtypes).setVisibility(View.GONE);
                initOptionList(mFilterBean.getAttractions_options());

            }
            pos++;
        }
        // 机场车站
        if (mFilterBean.getStation_options() != null && mFilterBean.getStation_options().size() > 0) {
            TypeInfo typeInfo = new TypeInfo("机场车站", "station", "位置", pos);
            typeList.add(typeInfo);
            if (firstTypeInfo == null) {
                firstTypeInfo = typeInfo;
                curTypeName = typeInfo.getTypeName();
                findViewById(R.id.layout_subtypes).setVisibility(View.GONE);
                initOptionList(mFilterBean.getStation_options());
            }
            pos++;
        }
        // 热门酒店
        if (mFilterBean.getHotel_options() != null && mFilterBean.getHotel_options().size() > 0) {
            TypeInfo typeInfo = new TypeInfo("热门酒店", "hotel", "酒店", pos);
            typeList.add(typeInfo);
            if (firstTypeInfo == null) {
                firstTypeInfo = typeInfo;
                curTypeName = typeInfo.getTypeName();
                findViewById(R.id.layout_subtypes).setVisibility(View.GONE);
                initOptionList(mFilterBean.getHotel_options());

            }
            pos++;
        }
        // curType is assigned here only for the initial load. If every option list is empty, no
        // category is added and both fields keep their earlier values.
        if (null != firstTypeInfo) {
            curTypeName = firstTypeInfo.getTypeName();
            curType = firstTypeInfo.getType();
        }
    }

    /**
     * Keeps the groups for later sub-group clicks, collects their names, and preselects the first
     * group's options. With a null or empty list the names are empty and curFilterOptions is not
     * rebuilt.
     */
    private void initSubTypeList(List<FilterType> filterTypes) {
        curFilterTypes = filterTypes;
        subTypeList = new ArrayList<String>();
        if (null != filterTypes && filterTypes.size() > 0) {
            for (FilterType filterType : filterTypes) {
                subTypeList.add(filterType.getName());
            }

            initOptionList(filterTypes.get(0).getList());
        }
    }

    /**
     * 初始化筛选项列表
     */
    private void initOptionList(List<FilterKey> filterKeys) {
        // Each option is stamped with the current curTypeName and curSubPos, so callers must
        // update those fields before calling this.
        curFilterOptions = new ArrayList<FilterOption>();
        if (null != filterKeys && filterKeys.size() > 0) {
            for (FilterKey filterKey : filterKeys) {
                FilterOption filterOption = new FilterOption(filterKey);
                filterOption.setTypeName(curTypeName);
                filterOption.setParentPos(curSubPos);
                curFilterOptions.add(filterOption);
            }
        }
    }

    private void setListener() {
        this.findViewById(R.id.btn_keyword).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Free text entry goes to InputKeywordActivity with the same city and earlier
                // option; its answer is handled in onActivityResult.
                Intent intent = new Intent(SelectKeywordActivity.this, InputKeywordActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString(PARAM_CITY_ID, SelectKeywordActivity.this.cityId);
                bundle.putSerializable(PARAM_FILTER_OPTION, lastFilterOption);
                intent.putExtras(bundle);
                startActivityForResult(intent, Constants.REQUESTCODE_GETKEYWORD);

            }
        });
        keyword_cancle.setOnClickListener(this);
        this.findViewById(R.id.btn_reback).setOnClickListener(this);
        detailsListview.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
                // The tapped option is returned with the key of the category currently open.
                FilterOption filterOption = (FilterOption) parent.getAdapter().getItem(position);

                finishWithResult(filterOption, curType);
            }
        });
    }

    AdapterView.OnItemClickListener typeListOnItemClick = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> listView, View arg1, int position, long arg3) {
            // Order matters: curTypeName, curType and curSubPos are set before any list is
            // rebuilt, so new options carry this category and parent position 0.
            typeAdapter.setShowItem(position);
            TypeInfo typeInfo = typeList.get(position);
            curTypeName = typeInfo.getTypeName();

            curType = typeInfo.getType();
            curSubPos = 0;
            // Chain and subway have a second level and open it on their first group. The other
            // keys list their options directly and hide the sub-group panel, leaving subTypeList
            // with its previous contents.
            if (typeInfo.getType().equals("chain")) {
                findViewById(R.id.layout_subtypes).setVisibility(View.VISIBLE);
                initSubTypeList(mFilterBean.getChain_options());
                subTypeAdapter.setShowItem(0);
            } else if (typeInfo.getType().equals("subway")) {
                findViewById(R.id.layout_subtypes).setVisibility(View.VISIBLE);
                initSubTypeList(mFilterBean.getSubway_options());
                subTypeAdapter.setShowItem(0);
            } else if (typeInfo.getType().equals("esd")) {
                findViewById(R.id.layout_subtypes).setVisibility(View.GONE);
                initOptionList(mFilterBean.getEsd_options());
            } else if (typeInfo.getType().equals("area")) {
                findViewById(R.id.layout_subtypes).setVisibility(View.GONE);
                initOptionList(mFilterBean.getArea_options());
            } else if (typeInfo.getType().equals("attractions")) {
                findViewById(R.id.layout_subtypes).setVisibility(View.GONE);
                initOptionList(mFilterBean.getAttractions_options());
            } else if (typeInfo.getType().equals("hotel")) {
                findViewById(R.id.layout_subtypes).setVisibility(View.GONE);
                initOptionList(mFilterBean.getHotel_options());
            } else if (typeInfo.getType().equals("station")) {
                findViewById(R.id.layout_subtypes).setVisibility(View.GONE);
                initOptionList(mFilterBean.getStation_options());
            }
            // Both adapters are refreshed after any branch, since each branch only replaces the
            // backing lists.
            subTypeAdapter.setData(subTypeList);
            optionsAdapter.setData(curFilterOptions);
        }
    };

    AdapterView.OnItemClickListener subTypeListOnItemClick = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> listView, View arg1, int position, long arg3) {
            subTypeAdapter.setShowItem(position);
            // curSubPos is updated before rebuilding so each option records this group's row. The
            // row indexes curFilterTypes because subTypeList was built from it in the same order.
            curSubPos = position;
            initOptionList(curFilterTypes.get(position).getList());
            optionsAdapter.setData(curFilterOptions);
        }
    };

    private void showSearchView() {
        // Hides the content, removes any retry listener left from an earlier error, and shows the
        // loading state.
        findViewById(R.id.layout_content).setVisibility(View.GONE);
        mLoadingStateView.setFullScreenListener(null);
        mLoadingStateView.showLoadingView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reback:
                // Leaving returns the option the page started with, or null after it was cleared,
                // still as RESULT_OK.
                finishWithResult(lastFilterOption, null != lastFilterOption ? lastFilterOption.getType() : null);
                break;
            case R.id.keyword_cancle:
                // Clearing only drops the remembered option and the text; the page stays open.
                lastFilterOption = null;
                et_keywords.setText("");
                keyword_cancle.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case Constants.REQUESTCODE_GETKEYWORD:
                if (resultCode == RESULT_OK) {
                    // The chosen keyword comes back under the key suggestKey, and its own type is
                    // returned as the category key.
                    FilterOption filterOption = (FilterOption) data.getSerializableExtra("suggestKey");
                    curType = filterOption.getType();
                    finishWithResult(filterOption, curType);
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so a result is set before finishing, the same as the on-screen
        // back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult(lastFilterOption, null != lastFilterOption ? lastFilterOption.getType() : null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void finishWithResult(FilterOption filterOption, String typeId) {
        // The launching intent is reused as the result data, so its original extras go back along
        // with filterOption and curType. The result code is RESULT_OK on every path that reaches
        // here.
        Intent data = getIntent();
        data.putExtra("filterOption", filterOption);
        data.putExtra("curType", typeId);
        setResult(RESULT_OK, data);
        finish();
    }
}
