/*
 * Lets the user pick one location filter for a hotel search. On start it asynchronously loads a
 * city's filter data and builds up to five categories, keyed esd, area, subway, attractions and
 * station, in a category list. Subway also gets a second column of lines, and every category fills
 * a third column of options. The five key fields hold the current pick per category: they are
 * seeded from the search-params manager, and each option tap clears them before setting at most
 * one. Only the OK button writes them back to the manager and returns the result.
 */
package cn.jalsadex.hoteldemo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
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
import cn.jalsadex.hoteldemo.utils.NetworkUtil;
import cn.jalsadex.hoteldemo.widget.LoadingStateView;
import cn.jalsadex.hotelsdk.bean.FilterBean;
import cn.jalsadex.hotelsdk.bean.FilterKey;
import cn.jalsadex.hotelsdk.bean.FilterType;
import cn.jalsadex.hotelsdk.bean.SuggestKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectPositionActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Intent extra holding the city whose filters are loaded; initData falls back to a fixed id
	 * when it is absent.
	 */
	public static final String PARAM_CITY_ID = "cityId";

	private ListView typeListview;
	private ListView subTypeListview;
	private ListView detailsListview;
	private FilterTypeAdapter typeAdapter;
	private List<TypeInfo> typeList;// 一级类型
	private List<String> subTypeList;// 二级类型，只有地铁有
	private FilterOptionAdapter optionsAdapter;
	private FilterSubTypeAdapter subTypeAdapter;

	private String cityId;
	private String curTypeName = null;// 当前一级类目名称
	private String curType = null;// 当前一级类目
	/**
	 * initOptionList stamps this onto every built option as its parent position, and
	 * refreshSelectView later reads it back to mark the subway line that holds the chosen station.
	 */
	private int curSubPos = 0;// 当前二级类型位置，默认是0

	private FilterOptionManager mFilterOptionManager = null;
	private FilterBean mFilterBean;
	/**
	 * Set by initTypeList to the stored key of whichever category comes first, and handed to the
	 * options adapter in putData so the first screen highlights it.
	 */
	private FilterOption mFirstSelectOption = null;// 第一个一级类目的已选项

	/**
	 * Maps a category code to its TypeInfo and row position, rebuilt on each load. It is null
	 * until the first successful load, so refreshSelectView must not run before initTypeList.
	 */
	private Map<String, TypeInfo> typeMap;
	private List<FilterType> curFilterTypes;// 当前二级分类
	private List<FilterOption> curFilterOptions;// 当前选项

	/**
	 * One shared entry with a null type, placed first in every options list; the option click
	 * handler recognises it by its empty type and clears that category's key.
	 */
	private FilterOption noLimitKey;
	/**
	 * Per-category selections, where null means unrestricted; they stay local to this screen until
	 * OK copies all five to the manager.
	 */
	private FilterOption mEsdKey;
	private FilterOption mAreaKey;
	private FilterOption mSubwayKey;
	private FilterOption mAttractionsKey;
	private FilterOption mStationKey;
	private LoadingStateView mLoadingStateView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_position);
		setPageTitle("位置区域");
		// initData runs first because initView starts the load, which immediately needs cityId and
		// the filter manager.
		initData();
		initView();
	}

	private void initData() {
		cityId = fromIntent.getStringExtra(PARAM_CITY_ID);
		if (cityId == null) {
			cityId = "0101";
		}
		mFilterOptionManager = mApp.getFilterOptionManager();
		noLimitKey = new FilterOption();
		noLimitKey.setId(null);
		noLimitKey.setTitle("不限");
		noLimitKey.setType(null);
		// Keys start null and are replaced only by values the manager actually holds, so an empty
		// manager leaves every category unrestricted.
		initSelectKeys();
		if (mApp.getSearchParamsManager().getEsdKey() != null) {
			mEsdKey = mApp.getSearchParamsManager().getEsdKey();
		}
		if (mApp.getSearchParamsManager().getAreaKey() != null) {
			mAreaKey = mApp.getSearchParamsManager().getAreaKey();
		}
		if (mApp.getSearchParamsManager().getSubwayKey() != null) {
			mSubwayKey = mApp.getSearchParamsManager().getSubwayKey();
		}
		if (mApp.getSearchParamsManager().getAttractionsKey() != null) {
			mAttractionsKey = mApp.getSearchParamsManager().getAttractionsKey();
		}
		if (mApp.getSearchParamsManager().getStationKey() != null) {
			mStationKey = mApp.getSearchParamsManager().getStationKey();
		}
	}

	/**
	 * Clears all five selections; the option click handler calls this before every tap, which is
	 * why choosing in one category drops picks in the others.
	 */
	private void initSelectKeys() {
		mEsdKey = null;
		mAreaKey = null;
		mSubwayKey = null;
		mAttractionsKey = null;
		mStationKey = null;
	}

	private void initView() {
		mLoadingStateView = (LoadingStateView) findViewById(R.id.loading_state_view);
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

		hotCategory();
		setListener();
	}

	private void hotCategory() {
		// Without a network this does nothing, so neither the loading view nor an error view is
		// shown.
		if (NetworkUtil.isNetworkAvilable(this)) {
			showSearchView();
			mFilterOptionManager.loadFilterBean(cityId, new LoadListener<FilterBean>() {

				@Override
				public void success(FilterBean result) {
					// The callback can arrive after the screen is closing, so views are touched
					// only while it is still alive.
					if (!isFinishing()) {
						mFilterBean = result;
						// putData must come first: it builds typeMap and the lists that
						// refreshSelectView reads.
						putData();
						refreshSelectView();
						typeAdapter.setShowItem(0);
						mLoadingStateView.setVisibility(View.GONE);
						findViewById(R.id.layout_content).setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void error(Exception e) {
					if (!isFinishing()) {
						mLoadingStateView.showDataErrorView();
						mLoadingStateView.setFullScreenListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// Retrying calls this method again, and showSearchView then
								// removes this listener while the new load runs.
								hotCategory();
							}
						});
						Toast.makeText(SelectPositionActivity.this, R.string.toast_search_failure, Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
	}

	private void putData() {
		if (mFilterBean != null) {
			// Rebuilds typeList, typeMap and the first category's options before the adapters
			// receive them.
			initTypeList();
			typeAdapter.setData(typeList);
			subTypeAdapter.setData(subTypeList);
			optionsAdapter.setData(curFilterOptions);
			optionsAdapter.addSelectItem(mFirstSelectOption);
		}
	}

	/**
	 * 检查一级类目,初始化一级类目及键值集合
	 */
	private void initTypeList() {
		// Counts only categories that are actually added, so each row index skips absent ones;
		// with no esd options, area gets row 0 and subway row 1.
		int pos = 0;// 记录类目在typeListview中的位置
		typeMap = new HashMap<String, TypeInfo>();
		typeList = new ArrayList<TypeInfo>();
		// i is never changed, so the esd branch always treats esd as the first category; later
		// branches use firstTypeInfo to let only the first present category fill the options.
		int i = 0;
		TypeInfo info = null;
		TypeInfo firstTypeInfo = null;
		if (mFilterBean.getEsd_options() != null && mFilterBean.getEsd_options().size() > 0) {
			info = new TypeInfo("商业区", "esd", "商圈", pos);
			typeList.add(info);
			typeMap.put("esd", info);
			if (i == 0) {
				firstTypeInfo = info;
				// The name must be set before initOptionList, because every option it builds is
				// stamped with curTypeName.
				curTypeName = info.getTypeName();
				findViewById(R.id.layout_subtypes).setVisibility(View.GONE);
				initOptionList(mFilterBean.getEsd_options());
				mFirstSelectOption = mEsdKey;
			}
			pos++;
		}
		if (mFilterBean.getArea_options() != null && mFilterBean.getArea_options().size() > 0) {
			info = new TypeInfo("行政区", "area", "行政区", pos);
			typeList.add(info);
			typeMap.put("area", info);
			if (firstTypeInfo == null) {
				firstTypeInfo = info;
				curTypeName = info.getTypeName();
				findViewById(R.id.layout_subtypes).setVisibility(View.GONE);
				initOptionList(mFilterBean.getArea_options());
				mFirstSelectOption = mAreaKey;
			}
			pos++;
		}
		if (mFilterBean.getSubway_options() != null && mFilterBean.getSubway_options().size() > 0) {
			info = new TypeInfo("地铁", "subway", "地铁", pos);
			typeList.add(info);
			typeMap.put("subway", info);
			if (firstTypeInfo == null) {
				firstTypeInfo = info;
				curTypeName = info.getTypeName();
				// Only subway shows the line column; its first line's stations become the options
				// and that line is highlighted.
				findViewById(R.id.layout_subtypes).setVisibility(View.VISIBLE);
				initSubTypeList(mFilterBean.getSubway_options());
				subTypeAdapter.setShowItem(0);
				mFirstSelectOption = mSubwayKey;
			}
			pos++;
		}
		if (mFilterBean.getAttractions_options() != null && mFilterBean.getAttractions_options().size() > 0) {
			info = new TypeInfo("热门景点", "attractions", "位置", pos);
			typeList.add(info);
			typeMap.put("attractions", info);
			if (firstTypeInfo == null) {
				firstTypeInfo = info;
				curTypeName = info.getTypeName();
				findViewById(R.id.layout_subtypes).setVisibility(View.GONE);
				initOptionList(mFilterBean.getAttractions_options());
				mFirstSelectOption = mAttractionsKey;
			}
			pos++;
		}
		if (mFilterBean.getStation_options() != null && mFilterBean.getStation_options().size() > 0) {
			info = new TypeInfo("机场车站", "station", "位置", pos);
			typeList.add(info);
			typeMap.put("station", info);
			if (firstTypeInfo == null) {
				firstTypeInfo = info;
				curTypeName = info.getTypeName();
				findViewById(R.id.layout_subtypes).setVisibility(View.GONE);
				initOptionList(mFilterBean.getStation_options());
				mFirstSelectOption = mStationKey;
			}
			pos++;
		}
		// curType is only settled here, after every branch; if no category has options it keeps
		// its old value and the lists stay empty.
		if (firstTypeInfo != null) {
			curTypeName = firstTypeInfo.getTypeName();
			curType = firstTypeInfo.getType();
		}
	}

	/**
	 * 检查二级分类,初始化二级分类及键值
	 */
	private void initSubTypeList(List<FilterType> subTypes) {
		// Kept so subTypeListOnItemClick can fetch the stations of a tapped line by position. With
		// a null or empty list, subTypeList ends empty and curFilterOptions is left as it was.
		curFilterTypes = subTypes;
		subTypeList = new ArrayList<String>();
		if (subTypes != null && subTypes.size() > 0) {
			for (FilterType subType : subTypes) {
				subTypeList.add(subType.getName());
			}
			initOptionList(subTypes.get(0).getList());
		}
	}

	/**
	 * 初始化键值选项
	 */
	private void initOptionList(List<FilterKey> options) {
		// Builds a fresh list each call with the unrestricted entry at index 0, so option
		// positions are one higher than their FilterKey positions. Callers must set curTypeName
		// and curSubPos beforehand.
		curFilterOptions = new ArrayList<FilterOption>();
		curFilterOptions.add(noLimitKey);
		if (options != null && options.size() > 0) {
			for (FilterKey key : options) {
				FilterOption option = new FilterOption(key);
				option.setTypeName(curTypeName);
				option.setParentPos(curSubPos);
				curFilterOptions.add(option);
			}
		}
	}

	private void setListener() {
		findViewById(R.id.btn_reback).setOnClickListener(this);
		findViewById(R.id.btn_ok).setOnClickListener(this);
		detailsListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				initSelectKeys();
				optionsAdapter.clearSelectItem();
				// The unrestricted entry has a null type, so isNoLimit is true only for it or for
				// options whose key has an empty type.
				FilterOption option = (FilterOption) parent.getAdapter().getItem(position);
				boolean isNoLimit = TextUtils.isEmpty(option.getType());
				// Only the key of the category currently shown is set; tapping the unrestricted
				// entry leaves every key null after initSelectKeys.
				if (TextUtils.equals(curType, "area")) {
					if (isNoLimit) {
						mAreaKey = null;
					} else {
						optionsAdapter.addSelectItem(option);
						mAreaKey = option;
					}
				} else if (TextUtils.equals(curType, "esd")) {
					if (isNoLimit) {
						mEsdKey = null;
					} else {
						optionsAdapter.addSelectItem(option);
						mEsdKey = option;
					}
				} else if (TextUtils.equals(curType, "subway")) {
					if (isNoLimit) {
						mSubwayKey = null;
					} else {
						optionsAdapter.addSelectItem(option);
						mSubwayKey = option;
					}
				} else if (TextUtils.equals(curType, "attractions")) {
					if (isNoLimit) {
						mAttractionsKey = null;
					} else {
						optionsAdapter.addSelectItem(option);
						mAttractionsKey = option;
					}
				} else if (TextUtils.equals(curType, "station")) {
					if (isNoLimit) {
						mStationKey = null;
					} else {
						optionsAdapter.addSelectItem(option);
						mStationKey = option;
					}
				}
				// Re-marks category rows because the tap may have cleared marks in other
				// categories.
				refreshSelectView();
			}
		});
	}

	private void showSearchView() {
		findViewById(R.id.layout_content).setVisibility(View.GONE);
		// Dropping the retry listener keeps taps during loading from starting a second request.
		mLoadingStateView.setFullScreenListener(null);
		mLoadingStateView.showLoadingView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_reback:
			goback();
			break;
		case R.id.btn_ok:
			// All five keys are written, nulls included, after the reset, so categories left
			// unrestricted here are unrestricted in the search too.
			mApp.getSearchParamsManager().resetPositionParams();
			mApp.getSearchParamsManager().setEsdKey(mEsdKey);
			mApp.getSearchParamsManager().setAreaKey(mAreaKey);
			mApp.getSearchParamsManager().setSubwayKey(mSubwayKey);
			mApp.getSearchParamsManager().setAttractionsKey(mAttractionsKey);
			mApp.getSearchParamsManager().setStationKey(mStationKey);
			gobackWithResult(Activity.RESULT_OK, fromIntent);
			break;
		}
	}

	/**
	 * 关键词设置一级类目
	 */
	public void refreshSelectView() {
		// Collects the row of every category whose key is set, so the category column can show
		// where selections live.
		List<Integer> list = new ArrayList<Integer>();
		subTypeAdapter.setSelected(null);
		// A key whose category the loaded city lacks marks no row.
		if (mEsdKey != null && typeMap.containsKey("esd")) {
			TypeInfo info = typeMap.get("esd");
			list.add(info.getPos());
		}
		if (mAreaKey != null && typeMap.containsKey("area")) {
			TypeInfo info = typeMap.get("area");
			list.add(info.getPos());
		}
		if (mAttractionsKey != null && typeMap.containsKey("attractions")) {
			TypeInfo info = typeMap.get("attractions");
			list.add(info.getPos());
		}
		if (mStationKey != null && typeMap.containsKey("station")) {
			TypeInfo info = typeMap.get("station");
			list.add(info.getPos());
		}
		if (mSubwayKey != null && typeMap.containsKey("subway")) {
			TypeInfo info = typeMap.get("subway");
			list.add(info.getPos());
			// The line mark appears only while subway is the shown category, since only then is
			// the line column visible; it uses the parent position stamped when the option was
			// built.
			if (TextUtils.equals(curType, "subway")) {// 标记已选项所在的二级类型
				List<Integer> subSelectList = new ArrayList<Integer>();
				subSelectList.add(mSubwayKey.getParentPos());
				subTypeAdapter.setSelected(subSelectList);
			}
		}
		typeAdapter.setSelected(list);
	}

	/**
	 * Switches the visible category: curType is updated before refreshSelectView so the subway
	 * line mark is judged against the new category.
	 */
	AdapterView.OnItemClickListener typeListOnItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			typeAdapter.setShowItem(position);
			TypeInfo info = typeList.get(position);
			curTypeName = info.getTypeName();
			curType = info.getType();
			// Reset before any option list is built, so a newly shown category's options carry
			// parent position 0.
			curSubPos = 0;
			refreshSelectView();
			if (info.getType().equals("subway")) {
				findViewById(R.id.layout_subtypes).setVisibility(View.VISIBLE);
				initSubTypeList(mFilterBean.getSubway_options());
				subTypeAdapter.setShowItem(0);
				// Selection highlight is replaced with the stored key for the new category so a
				// previous category's pick is not shown.
				optionsAdapter.clearSelectItem();
				optionsAdapter.addSelectItem(mSubwayKey);
			} else if (info.getType().equals("esd")) {
				findViewById(R.id.layout_subtypes).setVisibility(View.GONE);
				initOptionList(mFilterBean.getEsd_options());
				optionsAdapter.clearSelectItem();
				optionsAdapter.addSelectItem(mEsdKey);
			} else if (info.getType().equals("area")) {
				findViewById(R.id.layout_subtypes).setVisibility(View.GONE);
				initOptionList(mFilterBean.getArea_options());
				optionsAdapter.clearSelectItem();
				optionsAdapter.addSelectItem(mAreaKey);
			} else if (info.getType().equals("attractions")) {
				findViewById(R.id.layout_subtypes).setVisibility(View.GONE);
				initOptionList(mFilterBean.getAttractions_options());
				optionsAdapter.clearSelectItem();
				optionsAdapter.addSelectItem(mAttractionsKey);
			} else if (info.getType().equals("station")) {
				findViewById(R.id.layout_subtypes).setVisibility(View.GONE);
				initOptionList(mFilterBean.getStation_options());
				optionsAdapter.clearSelectItem();
				optionsAdapter.addSelectItem(mStationKey);
			}
			// For non-subway categories subTypeList still holds the last subway lines, but that
			// column is hidden.
			subTypeAdapter.setData(subTypeList);
			optionsAdapter.setData(curFilterOptions);
		}
	};

	AdapterView.OnItemClickListener subTypeListOnItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			curSubPos = position;
			subTypeAdapter.setShowItem(position);
			initOptionList(curFilterTypes.get(position).getList());
			// The options adapter's selection is not reset here, so a picked station stays marked
			// when its line is shown again.
			optionsAdapter.setData(curFilterOptions);
		}
	};

	/**
	 * Copies a suggestion's id, name (as title) and type into a new option; a null suggestion
	 * gives null.
	 */
	public FilterOption getFilterOption(SuggestKey suggestKey) {
		FilterOption filterOption = null;
		if (suggestKey == null) {
			return filterOption;
		}
		filterOption = new FilterOption();
		filterOption.setId(suggestKey.getId());
		filterOption.setTitle(suggestKey.getName());
		filterOption.setType(suggestKey.getType());
		return filterOption;
	}
}
