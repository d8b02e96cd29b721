/*
 * Hotel filter screen built from three linked lists: filter types (distance, chain, facility),
 * chain groups, and the options of the current type or group. Startup seeds the chosen chain,
 * distance and facilities from the app's search-params manager. If the network is up, it then
 * loads the city's FilterBean, and putData builds the type list and the first type's options. Type
 * and group clicks rebuild curFilterOptions and push it to optionsAdapter, option clicks change
 * the three choices, and refreshSelectView marks which types hold a choice. The choices reach the
 * search-params manager only when OK is pressed.
 */
package cn.jalsadex.hoteldemo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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

public class SelectFilterActivity extends BaseActivity implements OnClickListener {

	public static final String PARAM_CITY_ID = "cityId";

	private String cityId;

	private ListView typeListview;
	private ListView subTypeListview;
	private ListView detailsListview;

	private FilterTypeAdapter typeAdapter;
	private FilterSubTypeAdapter subTypeAdapter;
	private FilterOptionAdapter optionsAdapter;

	/** 类型 */
	private List<TypeInfo> typeList;

	/** 类型 */
	private Map<String, TypeInfo> typeMap;

	/** 子类型（品牌） */
	private List<String> subTypeList;

	/** 当前子类型中的选项（品牌） */
	private List<FilterOption> curFilterOptions;

	/** 当前子类型中的选项（品牌） */
	private List<FilterType> curFilterTypes;
	/** 不限 */
	private FilterOption noLimitKey;

	private LoadingStateView mLoadingStateView;

	/** 当前类型 */
	private String curTypeName = null;
	/**
	 * Key of the current type ("distance", "chain" or "facility"). Option clicks and
	 * refreshSelectView branch on it.
	 */
	private String curType = null;
	/** 当前子类型选项 */
	private int curSubPos = 0;

	/** 数据管理 */
	private FilterOptionManager mFilterOptionManager = null;
	/**
	 * Null until a load succeeds. Before that the type list is empty, so the type click that reads
	 * it cannot fire.
	 */
	private FilterBean mFilterBean;

	/** 选中品牌 */
	private FilterOption mChainOption;
	/** 选中距离 */
	private FilterOption mDistanceOption;
	/** 选中设施 */
	private List<FilterOption> mFacilityOptions = new ArrayList<FilterOption>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_filter);
		setPageTitle("筛选");

		initData();
		initView();

	}

	private void initData() {
		// A missing city id falls back to a fixed default id.
		cityId = fromIntent.getStringExtra(PARAM_CITY_ID);
		if (cityId == null) {
			cityId = "0101";
		}

		mFilterOptionManager = mApp.getFilterOptionManager();
		noLimitKey = new FilterOption();
		noLimitKey.setId(null);
		noLimitKey.setTitle("不限");
		noLimitKey.setType(null);

		// Clears the three choices before copying the saved ones, so any choice the manager lacks
		// stays empty.
		initSelectKeys();

		if (mApp.getSearchParamsManager().getChainKey() != null) {
			mChainOption = mApp.getSearchParamsManager().getChainKey();
		}
		if (mApp.getSearchParamsManager().getDistance() != null) {
			mDistanceOption = mApp.getSearchParamsManager().getDistance();
		}
		if (mApp.getSearchParamsManager().getServices() != null) {
			// The saved facilities are copied into this activity's own ArrayList, so toggling here
			// edits that list rather than the manager's.
			mFacilityOptions.addAll(mApp.getSearchParamsManager().getServices());
		}
	}

	private void initSelectKeys() {
		mChainOption = null;
		mDistanceOption = null;
		mFacilityOptions.clear();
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

	OnItemClickListener typeListOnItemClick = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			typeAdapter.setShowItem(position);
			TypeInfo item = typeList.get(position);
			curTypeName = item.getTypeName();
			curType = item.getType();
			// Reset to group 0 before the lists are rebuilt, because initOptionList stamps
			// curTypeName and curSubPos onto every option it creates.
			curSubPos = 0;

			// Runs with the new curType, so it clears option marks when the new type has no
			// choice. The branches below then re-mark the saved choice.
			refreshSelectView();

			if (item.getType().equals("chain")) {
				findViewById(R.id.layout_subtypes).setVisibility(View.VISIBLE);
				initSubTypeList(mFilterBean.getChain_options());
				subTypeAdapter.setShowItem(0);
				optionsAdapter.setMultiChoice(false);
				optionsAdapter.clearSelectItem();
				optionsAdapter.addSelectItem(mChainOption);
			} else if (item.getType().equals("distance")) {
				findViewById(R.id.layout_subtypes).setVisibility(View.GONE);
				initDistanceOptionList(mFilterOptionManager.getDistanceOptions());
				optionsAdapter.setMultiChoice(false);
				optionsAdapter.clearSelectItem();
				optionsAdapter.addSelectItem(mDistanceOption);
			} else if (item.getType().equals("facility")) {
				findViewById(R.id.layout_subtypes).setVisibility(View.GONE);
				initOptionList(mFilterBean.getFacility_options());
				optionsAdapter.setMultiChoice(true);
				optionsAdapter.setSelectItem(mFacilityOptions);
			}
			// For distance and facility, subTypeList keeps its last content, but its list is
			// hidden.
			subTypeAdapter.setData(subTypeList);
			optionsAdapter.setData(curFilterOptions);
		}
	};

	OnItemClickListener subTypeListOnItemClick = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Set before initOptionList so the new options record this group index as their parent
			// position. refreshSelectView later uses it to mark the group of the chosen chain.
			curSubPos = position;
			subTypeAdapter.setShowItem(position);
			initOptionList(curFilterTypes.get(position).getList());
			optionsAdapter.setData(curFilterOptions);
		}
	};

	private void hotCategory() {
		// Without network nothing is loaded and the loading view is not shown.
		if (NetworkUtil.isNetworkAvilable(this)) {

			showSearchView();// 显示loading试图和隐藏列表视图
			mFilterOptionManager.loadFilterBean(cityId,
					new LoadListener<FilterBean>() {
						@Override
						public void success(FilterBean result) {
							// The load can finish after the screen starts closing, so views are
							// touched only while it is not finishing.
							if (!isFinishing()) {
								mFilterBean = result;

								putData();
								refreshSelectView();
								typeAdapter.setShowItem(0);

								mLoadingStateView.setVisibility(View.GONE);
								findViewById(R.id.layout_content).setVisibility(
										View.VISIBLE);
							}
						}

						@Override
						public void error(Exception e) {
							if (!isFinishing()) {
								// A full-screen tap on the error view retries the load.
								// showSearchView removes that listener again when loading
								// restarts.
								mLoadingStateView.showDataErrorView();
								mLoadingStateView
										.setFullScreenListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												hotCategory();
											}
										});
								Toast.makeText(SelectFilterActivity.this,
										R.string.toast_search_failure,
										Toast.LENGTH_SHORT).show();
							}
						}
					});
		}
	}

	private void putData() {
		if (mFilterBean != null) {
			initTypeList();
			typeAdapter.setData(typeList);
			subTypeAdapter.setData(subTypeList);
			// curFilterOptions and subTypeList were filled by initTypeList for the first type that
			// has options.
			optionsAdapter.setData(curFilterOptions);
			// 默认显示第一项，选中已保存的距离
			optionsAdapter.addSelectItem(mDistanceOption);
		}
	}

	private void initTypeList() {
		// Types are added in the fixed order distance, chain, facility, and any type without
		// options is skipped. pos counts only added types, so it equals the type's index in
		// typeList. For example, with no distance options, chain gets 0 and facility gets 1. The
		// first added type becomes current, and its options (and chain groups) are built here.
		TypeInfo firstTypeInfo = null, info;
		int i = 0;
		int pos = 0;
		typeMap = new HashMap<String, TypeInfo>();
		typeList = new ArrayList<TypeInfo>();

		if (mFilterOptionManager.getDistanceOptions() != null
				&& mFilterOptionManager.getDistanceOptions().size() > 0) {
			info = new TypeInfo("距离", "distance", "距离", pos++);
			typeList.add(info);

			typeMap.put("distance", info);
			if (i == 0) {
				firstTypeInfo = info;
				findViewById(R.id.layout_subtypes).setVisibility(View.GONE);
				initDistanceOptionList(mFilterOptionManager.getDistanceOptions());
			}
			i++;
		}

		if (mFilterBean.getChain_options() != null
				&& mFilterBean.getChain_options().size() > 0) {
			info = new TypeInfo("品牌", "chain", "品牌", pos++);
			typeList.add(info);
			typeMap.put("chain", info);

			if (firstTypeInfo == null) {
				firstTypeInfo = info;
				// Set before initSubTypeList so the chain options it builds carry this type name.
				curTypeName = info.getTypeName();
				findViewById(R.id.layout_subtypes).setVisibility(View.VISIBLE);
				initSubTypeList(mFilterBean.getChain_options());
				subTypeAdapter.setShowItem(0);
			}

			i++;
		}

		if (mFilterBean.getFacility_options() != null
				&& mFilterBean.getFacility_options().size() > 0) {
			info = new TypeInfo("设施服务", "facility", "设施", pos++);
			typeList.add(info);

			typeMap.put("facility", info);
			if (firstTypeInfo == null) {
				firstTypeInfo = info;
				curTypeName = info.getTypeName();
				findViewById(R.id.layout_subtypes).setVisibility(View.GONE);
				initOptionList(mFilterBean.getFacility_options());
			}

			i++;
		}

		// Stays null when the city has no options of any type, and then no option click matches a
		// branch.
		if (firstTypeInfo != null) {
			curTypeName = firstTypeInfo.getTypeName();
			curType = firstTypeInfo.getType();
		}
	}

	/**
	 * Keeps the groups for later group clicks and builds the options of group 0. With null or
	 * empty groups, curFilterOptions is left unchanged.
	 */
	private void initSubTypeList(List<FilterType> filterTypes) {
		curFilterTypes = filterTypes;
		subTypeList = new ArrayList<String>();
		if (curFilterTypes != null && curFilterTypes.size() > 0) {
			for (FilterType filterType : filterTypes) {
				subTypeList.add(filterType.getName());
			}
			initOptionList(filterTypes.get(0).getList());
		}

	}

	private void initOptionList(List<FilterKey> filterKeys) {
		curFilterOptions = new ArrayList<FilterOption>();
		// The no-limit entry is always first. Its null type is what option clicks read as "no
		// limit".
		curFilterOptions.add(noLimitKey);

		if (filterKeys != null && filterKeys.size() > 0) {
			for (FilterKey filterKey : filterKeys) {
				FilterOption option = new FilterOption(filterKey);
				option.setTypeName(curTypeName);
				option.setParentPos(curSubPos);
				curFilterOptions.add(option);
			}
		}
	}

	/**
	 * Distance options are already FilterOption objects and are added as they are, without the
	 * type-name and group stamps.
	 */
	private void initDistanceOptionList(List<FilterOption> options) {
		curFilterOptions = new ArrayList<FilterOption>();
		curFilterOptions.add(noLimitKey);

		if (options != null && options.size() > 0) {
			curFilterOptions.addAll(options);
		}
	}

	private void setListener() {
		findViewById(R.id.btn_reback).setOnClickListener(this);
		findViewById(R.id.btn_reset).setOnClickListener(this);
		findViewById(R.id.btn_ok).setOnClickListener(this);
		detailsListview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long arg3) {
				FilterOption option = ((FilterOption) parent.getAdapter()
						.getItem(pos));
				// TextUtils.isEmpty reports true for noLimitKey's null type, as it would for an
				// empty type.
				boolean isNoLimit = TextUtils.isEmpty(option.getType());
				// Chain and distance are single choice. Marks are cleared, and the tapped option
				// becomes the choice, or none for no limit.
				if (TextUtils.equals(curType, "chain")) {
					optionsAdapter.clearSelectItem();
					if (isNoLimit) {
						mChainOption = null;
					} else {
						optionsAdapter.addSelectItem(option);
						mChainOption = option;
					}
				} else if (TextUtils.equals(curType, "distance")) {
					optionsAdapter.clearSelectItem();
					if (isNoLimit) {
						mDistanceOption = null;
					} else {
						optionsAdapter.addSelectItem(option);
						mDistanceOption = option;
					}
				} else if (TextUtils.equals(curType, "facility")) {
					if (isNoLimit) {
						optionsAdapter.clearSelectItem();
						mFacilityOptions.clear();
					} else {
						// Facilities toggle through List.contains/remove, which match an option
						// against saved ones by FilterOption.equals.
						if (mFacilityOptions.contains(option)) {
							mFacilityOptions.remove(option);
						} else {
							mFacilityOptions.add(option);
						}
						optionsAdapter.setSelectItem(mFacilityOptions);
					}
				}
				refreshSelectView();
			}
		});
	}

	private void showSearchView() {
		findViewById(R.id.layout_content).setVisibility(View.GONE);
		// Drops any retry listener so taps during loading do not start a second load.
		mLoadingStateView.setFullScreenListener(null);
		mLoadingStateView.showLoadingView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_reback:
			goback();
			break;
		case R.id.btn_reset:
			// Reset clears the choices only in this screen. The manager keeps its values unless OK
			// is pressed afterwards.
			initSelectKeys();
			refreshSelectView();
			break;
		case R.id.btn_ok:
			// All three choices are written, the facility list included even when empty. The
			// screen then returns fromIntent with RESULT_OK.
			mApp.getSearchParamsManager().setDistance(mDistanceOption);
			mApp.getSearchParamsManager().setServices(mFacilityOptions);
			mApp.getSearchParamsManager().setChainKey(mChainOption);
			gobackWithResult(Activity.RESULT_OK, fromIntent);
			break;
		default:
			break;
		}
	}

	/**
	 * Marks the type rows that have a choice. A choice whose type the loaded city lacks marks no
	 * row.
	 */
	public void refreshSelectView() {
		TypeInfo info;
		List<Integer> list = new ArrayList<Integer>();
		// Group marks are cleared first and set again only when chain is current and a chain is
		// chosen.
		subTypeAdapter.setSelected(null);

		if (mDistanceOption != null) {
			info = typeMap.get("distance");
			list.add(info.getPos());
		}
		if (mFacilityOptions != null && mFacilityOptions.size() > 0 && typeMap.containsKey("facility")) {
			info = typeMap.get("facility");
			list.add(info.getPos());
		}
		if (mChainOption != null && typeMap.containsKey("chain")) {
			info = typeMap.get("chain");
			list.add(info.getPos());
			if (TextUtils.equals(curType, "chain")) {
				List<Integer> subSelectList = new ArrayList<Integer>();
				// parentPos was stamped by initOptionList, so it is the index of the group that
				// held the chosen chain.
				subSelectList.add(mChainOption.getParentPos());
				subTypeAdapter.setSelected(subSelectList);
			}
		}
		// These three checks clear option marks for the current type when it has no choice, e.g.
		// after reset.
		if (TextUtils.equals(curType, "chain") && mChainOption == null) {
			optionsAdapter.clearSelectItem();
		}
		if (TextUtils.equals(curType, "distance") && mDistanceOption == null) {
			optionsAdapter.clearSelectItem();
		}
		if (TextUtils.equals(curType, "facility") && mFacilityOptions.size() == 0) {
			optionsAdapter.clearSelectItem();
		}
		typeAdapter.setSelected(list);
	}

	/**
	 * Copies a SuggestKey's id, name and type into a new FilterOption. A null key gives null.
	 */
	public FilterOption getFilterOption(SuggestKey key) {
		if (key == null) {
			return null;
		}
		FilterOption option = new FilterOption();
		option.setId(key.getId());
		option.setTitle(key.getName());
		option.setType(key.getType());

		return option;
	}
}
