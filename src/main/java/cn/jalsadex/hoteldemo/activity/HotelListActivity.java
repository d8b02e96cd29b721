/*
 * Shows a paged list of hotels for the search parameters held in the application's shared
 * SearchParamsManager, and lets the user change those parameters through dialogs and other
 * screens. Dialog choices and results returned from other screens end in searchHotel, which clears
 * SearchHotelManager and asks for the first page. Its listener posts message 4 to mHandler, which
 * goes on to 1 (build the list), 7 (empty result) or 6 (error with retry). Scrolling to the footer
 * while idle calls dragDownRefresh, which loads the next page and posts message 2 to refresh the
 * adapter with every page loaded so far. The footer's look follows mlistViewState, which also
 * stops a second page load while one is running or when no pages remain.
 */
package cn.jalsadex.hoteldemo.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalsadex.hoteldemo.R;
import cn.jalsadex.hoteldemo.adapter.HotelAdapter;
import cn.jalsadex.hoteldemo.bean.FilterOption;
import cn.jalsadex.hoteldemo.dialog.DialogFactory;
import cn.jalsadex.hoteldemo.dialog.OrderByDialog;
import cn.jalsadex.hoteldemo.dialog.PriceStarDialog;
import cn.jalsadex.hoteldemo.dialog.ZAlertDialog;
import cn.jalsadex.hoteldemo.listener.LoadListener;
import cn.jalsadex.hoteldemo.manager.SearchHotelManager;
import cn.jalsadex.hoteldemo.manager.SearchParamsManager;
import cn.jalsadex.hoteldemo.param.OrderBy;
import cn.jalsadex.hoteldemo.utils.CallUtil;
import cn.jalsadex.hoteldemo.utils.Constants;
import cn.jalsadex.hoteldemo.utils.CoordinateTransfer;
import cn.jalsadex.hoteldemo.utils.Loger;
import cn.jalsadex.hoteldemo.utils.NativeLocationManager;
import cn.jalsadex.hoteldemo.utils.StringHelper;
import cn.jalsadex.hoteldemo.utils.ViewUtils;
import cn.jalsadex.hoteldemo.widget.LoadingStateView;
import cn.jalsadex.hotelsdk.bean.HotelItem;
import cn.jalsadex.hotelsdk.bean.HotelListBean;
import cn.jalsadex.hotelsdk.bean.LocationBean;
import cn.jalsadex.hotelsdk.http.HttpCallback;
import cn.jalsadex.hotelsdk.param.CoordType;

import java.util.List;

public class HotelListActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Current keyword choice. searchHotel rebuilds it from the home filter string, and a keyword
	 * result replaces it; it is sent back to the keyword screen as the last choice.
	 */
	private FilterOption filterOption;
	private SearchParamsManager mSearchParamsManager;
	/**
	 * Every hotel loaded so far, read from SearchHotelManager.getAllList inside mHandler; it stays
	 * null until the first search finishes.
	 */
	private List<HotelItem> mSearchHotelItems = null;
	/**
	 * Holds the paging state (total page, current page, last page) that dragDownRefresh and
	 * mHandler read.
	 */
	private SearchHotelManager mSearchHotelManager;

	// 列表相关
	private ListViewState mlistViewState = ListViewState.LV_NORMAL;
	/**
	 * Stays null until message 1 builds it, so the scroll callbacks check it before forwarding.
	 */
	private HotelAdapter mAdapter;
	private LoadingStateView mLoadingStateView;
	private ListView mListView;
	private View mFootView;
	private View mFootLoadlayout;
	private TextView mFootErrorTextView;
	/**
	 * Set once locationRefresh has run, so onDestroy only stops the location manager when this
	 * screen started it.
	 */
	private boolean mLocationUsed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotellist);
		// Order matters: initView reads mSearchParamsManager set here, and loadData needs the
		// views that initView finds.
		initData();
		initView();
		loadData();
	}

	private void initData() {
		// The parameters live at application level, so choices made on other screens are already
		// present in them when they return.
		mSearchParamsManager = mApp.getSearchParamsManager();
		mSearchHotelManager = new SearchHotelManager(this);
	}

	private void initView() {
		findViewById(R.id.btn_reback).setOnClickListener(this);
		findViewById(R.id.btn_call).setOnClickListener(this);
		findViewById(R.id.btn_search).setOnClickListener(this);
		findViewById(R.id.btn_mylocation).setOnClickListener(this);
		findViewById(R.id.layout_filter).setOnClickListener(this);
		findViewById(R.id.layout_position).setOnClickListener(this);
		findViewById(R.id.layout_price).setOnClickListener(this);
		findViewById(R.id.layout_orderby).setOnClickListener(this);
		// Draws the filter marker and sort label from parameters that may already be set before
		// this screen opens.
		refreshFilter();
		refreshOrderBy();

		if (!StringHelper.isNullOrEmpty(mSearchParamsManager.getPositionString())) {
			ViewUtils.setTextOfTextView(findViewById(R.id.txt_area), mSearchParamsManager.getPositionString());
		}
		if (!StringHelper.isNullOrEmpty(mSearchParamsManager.getPriceStarString())) {
			ViewUtils.setTextOfTextView(findViewById(R.id.txt_pricestar), mSearchParamsManager.getPriceStarString());
		}
		mLoadingStateView = (LoadingStateView) findViewById(R.id.loading_state_view);
		mListView = (ListView) findViewById(R.id.listview);
		// Inflated with no parent because ListView.addFooterView attaches it and sets its layout.
		mFootView = LayoutInflater.from(this).inflate(R.layout.layout_hotellist_footer, null);
		mFootLoadlayout = mFootView.findViewById(R.id.to_load_layout);
		mFootErrorTextView = (TextView) mFootView.findViewById(R.id.tv_loading_error);
		// Passing false for isSelectable keeps the footer from firing onItemClick, so the cast to
		// HotelItem below only ever sees hotel rows.
		mListView.addFooterView(mFootView, null, false);
		mListView.setFooterDividersEnabled(false);
		// Hidden until changeListViewState shows a loading, no-more or error footer.
		mFootView.setVisibility(View.GONE);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list's adapter wraps HotelAdapter together with the footer; positions of
				// hotel rows still map straight to items.
				HotelItem hotelItem = (HotelItem) parent.getAdapter().getItem(position);
				Intent intent = new Intent(HotelListActivity.this, HotelDetailsActivity.class);
				intent.putExtra("hotel_item", hotelItem);
				startActivity(intent);
			}
		});

		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (mAdapter != null) {
					mAdapter.onScrollStateChanged(view, scrollState);
				}
				// getCount includes the footer, so this is true once the footer is on screen; with
				// 20 hotels the count is 21 and the last visible position must be 20. A page is
				// only requested once scrolling has stopped.
				if (mListView.getLastVisiblePosition() == mListView.getCount() - 1) {
					if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
						dragDownRefresh();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (mAdapter != null) {
					mAdapter.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}
			}
		});
	}

	private void loadData() {
		searchHotel();
	}

	/**
	 * Starts a fresh search from the current parameters; each dialog and each screen result
	 * handled here calls it after changing those parameters.
	 */
	public void searchHotel() {
		showSearchView();

		// Both branches set the same tip; only the my-location button's visibility depends on a
		// search around the user.
		if (mSearchParamsManager.isSearchAround()) {
			ViewUtils.setTextOfTextView(findViewById(R.id.txt_tip), mSearchParamsManager.getTipString());
			findViewById(R.id.btn_mylocation).setVisibility(View.VISIBLE);
		} else {
			ViewUtils.setTextOfTextView(findViewById(R.id.txt_tip), mSearchParamsManager.getTipString());
			findViewById(R.id.btn_mylocation).setVisibility(View.GONE);
		}
		// Titled with the home filter string so the keyword screen opens with the keyword
		// currently in use.
		filterOption = new FilterOption();
		filterOption.setTitle(mSearchParamsManager.getHomeFilterString());
		// Clears any NO_MORE or error state left by the last search, so paging can start again.
		changeListViewState(ListViewState.LV_NORMAL);
		// Drops the pages of the previous search before the new first page arrives.
		mSearchHotelManager.clear();
		mSearchHotelManager.searchHotel(mSearchParamsManager.getSearchParams(), new LoadListener<HotelListBean>() {

			@Override
			public void success(HotelListBean t) {
				// Callbacks only post a message, so the views are changed inside mHandler; nothing
				// is posted once the screen is finishing.
				if (!isFinishing()) {
					Loger.d("test", "查询结束success");
					mHandler.sendEmptyMessage(4);
				}
			}

			@Override
			public void error(Exception e) {
				if (!isFinishing()) {
					Loger.d("test", "查询结束error" + e.getMessage());
					mHandler.sendEmptyMessage(6);
				}
			}
		});
	}

	/**
	 * 开始加载
	 */
	private void showSearchView() {
		mListView.setVisibility(View.GONE);
		// Removes the retry click that message 6 may have set, so a tap during loading does not
		// start a second search.
		mLoadingStateView.setFullScreenListener(null);
		mLoadingStateView.post(new Runnable() {
			@Override
			public void run() {
				mLoadingStateView.showLoadingView();
			}
		});
	}

	/**
	 * 拖动刷新数据
	 */
	protected void dragDownRefresh() {
		// Loads only while pages remain and no load is running or finished; with 5 total pages and
		// current page 2 it goes ahead. LV_LOADING_ERROR is not excluded, so the next idle scroll
		// to the footer tries again.
		if ((mSearchHotelManager.getTotlePage() > mSearchHotelManager.getCurrentPage()) && mlistViewState != ListViewState.LV_LOADING && mlistViewState != ListViewState.NO_MORE) {
			if (!isNetworkConnected()) {
				changeListViewState(ListViewState.LV_LOADING_ERROR);
			} else {
				// Set before the request so further idle scrolls at the footer are turned away
				// until this page returns.
				changeListViewState(ListViewState.LV_LOADING);
				mSearchHotelManager.searchMore(new LoadListener<HotelListBean>() {
					@Override
					public void success(HotelListBean t) {
						if (!isFinishing()) {
							// Message 2 rereads the accumulated list and updates the adapter and
							// the footer.
							mHandler.sendEmptyMessage(2);
						}
					}

					@Override
					public void error(Exception e) {
						if (!isFinishing()) {
							Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
							// The error footer lets the next idle scroll at the bottom retry this
							// page.
							changeListViewState(ListViewState.LV_LOADING_ERROR);
						}
					}
				});
			}
		}
	}

	/**
	 * Sets the sort label and its arrow from the current sort order: price low to high and
	 * distance near to far use the up arrow, the other orders the down arrow. An order not listed
	 * leaves the label as it is.
	 */
	private void refreshOrderBy() {
		Drawable orderByDownDrawable = getResources().getDrawable(R.drawable.hotel_list_orderby_down_selecter);
		Drawable orderByUpDrawable = getResources().getDrawable(R.drawable.hotel_list_orderby_up_selecter);
		// setCompoundDrawables draws a drawable at its own bounds, so each icon is sized to its
		// minimum width and height first.
		orderByDownDrawable.setBounds(0, 0, orderByDownDrawable.getMinimumWidth(), orderByDownDrawable.getMinimumHeight());
		orderByUpDrawable.setBounds(0, 0, orderByUpDrawable.getMinimumWidth(), orderByUpDrawable.getMinimumHeight());
		if (mSearchParamsManager.getOrderby() == OrderBy.DEFAULT) {
			ViewUtils.setTextOfTextView(findViewById(R.id.txt_orderby), getResources().getString(R.string.default_orderby));
			((TextView) findViewById(R.id.txt_orderby)).setCompoundDrawables(null, orderByDownDrawable, null, null);
		} else if (mSearchParamsManager.getOrderby() == OrderBy.COMMENT_HIGH_TO_LOW) {
			ViewUtils.setTextOfTextView(findViewById(R.id.txt_orderby), getResources().getString(R.string.rank_grade_high2low));
			((TextView) findViewById(R.id.txt_orderby)).setCompoundDrawables(null, orderByDownDrawable, null, null);
		} else if (mSearchParamsManager.getOrderby() == OrderBy.PRICE_LOW_TO_HIGH) {
			ViewUtils.setTextOfTextView(findViewById(R.id.txt_orderby), getResources().getString(R.string.rank_price_low2high));
			((TextView) findViewById(R.id.txt_orderby)).setCompoundDrawables(null, orderByUpDrawable, null, null);
		} else if (mSearchParamsManager.getOrderby() == OrderBy.PRICE_HIGH_TO_LOW) {
			ViewUtils.setTextOfTextView(findViewById(R.id.txt_orderby), getResources().getString(R.string.rank_price_high2low));
			((TextView) findViewById(R.id.txt_orderby)).setCompoundDrawables(null, orderByDownDrawable, null, null);
		} else if (mSearchParamsManager.getOrderby() == OrderBy.DISTANCE_NEAR_TO_FAR) {
			ViewUtils.setTextOfTextView(findViewById(R.id.txt_orderby), getResources().getString(R.string.rank_distance_near2far));
			((TextView) findViewById(R.id.txt_orderby)).setCompoundDrawables(null, orderByUpDrawable, null, null);
		} else if (mSearchParamsManager.getOrderby() == OrderBy.DECORATE_NEW_TO_OLD) {
			ViewUtils.setTextOfTextView(findViewById(R.id.txt_orderby), getResources().getString(R.string.rank_decorate_new2old));
			((TextView) findViewById(R.id.txt_orderby)).setCompoundDrawables(null, orderByDownDrawable, null, null);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_mylocation:
			// The tip shows a loading text until the listener below replaces it with the address
			// or a failure text; getting the location does not start a new search.
			ViewUtils.setTextOfTextView(findViewById(R.id.txt_tip), getResources().getString(R.string.location_loading));
			locationRefresh(new LoadListener<LocationBean>() {
				@Override
				public void success(LocationBean result) {
					if (!isFinishing()) {
						String tip = String.format(getResources().getString(R.string.location_mylocation), result.getAddress());
						ViewUtils.setTextOfTextView(findViewById(R.id.txt_tip), tip);
					}
				}

				@Override
				public void error(Exception e) {
					if (!isFinishing()) {
						ViewUtils.setTextOfTextView(findViewById(R.id.txt_tip), getResources().getString(R.string.location_failure));
					}
				}
			});
			break;
		case R.id.btn_reback:
			goback();
			break;
		case R.id.btn_call:
			// Confirming closes the dialog and passes the service number to CallUtil.callWithEdit;
			// cancelling only closes it.
			ZAlertDialog callDialog = DialogFactory.showZAlertDialog(this, "提示", "确定拨打客服电话：\n" + Constants.serviceTelephone, "确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					CallUtil.callWithEdit(HotelListActivity.this, Constants.serviceTelephone);
				}
			}, "取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			callDialog.show();
			break;
		case R.id.btn_search:
			// The keyword screen gets the city and the last keyword choice; its result arrives in
			// onActivityResult under REQUESTCODE_GETKEYWORD.
			Intent intent = new Intent(this, InputKeywordActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("cityId", mSearchParamsManager.getCityId());
			bundle.putSerializable("lastFilterOption", filterOption); // 上次选择的查询种类
			intent.putExtras(bundle);
			startActivityForResult(intent, Constants.REQUESTCODE_GETKEYWORD);
			break;
		case R.id.layout_filter:
			Intent filterIntent = new Intent(this, SelectFilterActivity.class);
			filterIntent.putExtra("cityId", mSearchParamsManager.getCityId());
			startActivityForResult(filterIntent, Constants.REQUESTCODE_SELECT_FILTER);
			break;
		case R.id.layout_position:
			Intent positionIntent = new Intent(this, SelectPositionActivity.class);
			positionIntent.putExtra("cityId", mSearchParamsManager.getCityId());
			startActivityForResult(positionIntent, Constants.REQUESTCODE_SELECT_POSITION);
			break;
		case R.id.layout_price:
			final PriceStarDialog dialogPriceStar = new PriceStarDialog(this, R.style.dialog);
			// The dialog opens with the current minimum price, maximum price and rank.
			dialogPriceStar.setData(mSearchParamsManager.getPriceMin(), mSearchParamsManager.getPriceMax(), mSearchParamsManager.getRank());
			dialogPriceStar.setOnOkListener(new PriceStarDialog.OnOkListener() {
				@Override
				public void onOk(int minPrice, int maxPrice, int rank) {
					mSearchParamsManager.setPriceMin(minPrice);
					mSearchParamsManager.setPriceMax(maxPrice);
					mSearchParamsManager.setRank(rank);
					// All three at zero means no price or star limit, so the label falls back to
					// its default text instead of the parameter string.
					if (minPrice == 0 && maxPrice == 0 && rank == 0) {
						ViewUtils.setTextOfTextView(findViewById(R.id.txt_pricestar), getResources().getString(R.string.price_star));
					} else {
						ViewUtils.setTextOfTextView(findViewById(R.id.txt_pricestar), mSearchParamsManager.getPriceStarString());
					}
					dialogPriceStar.dismiss();
					searchHotel();
				}
			});
			dialogPriceStar.show();
			break;
		case R.id.layout_orderby:
			final OrderByDialog dialogOrderBy = new OrderByDialog(this, R.style.dialog);
			// The dialog opens on the current sort order; choosing one stores it, redraws the
			// label and searches again.
			dialogOrderBy.setData(mSearchParamsManager.getOrderby());
			dialogOrderBy.setOnOkListener(new OrderByDialog.OnOkListener() {
				@Override
				public void onOk(int ordreBy) {
					mSearchParamsManager.setOrderby(ordreBy);
					refreshOrderBy();
					dialogOrderBy.dismiss();
					searchHotel();
				}
			});
			dialogOrderBy.show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case Constants.REQUESTCODE_GETKEYWORD: // 关键字查询返回
			if (resultCode == RESULT_OK) {
				filterOption = (FilterOption) data.getSerializableExtra("suggestKey");
				String curType = data.getStringExtra("curType");
				// When the extra is missing the choice is treated as changed.
				boolean isChanged = data.getBooleanExtra("isChanged", true);
				if (isChanged) {
					// 查询值有变化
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
					} else {
						mSearchParamsManager.resetFilterParams();
					}
					searchHotel();
				} else {
					// The search runs again even when the keyword did not change.
					searchHotel();
				}
			}
			break;
		case Constants.REQUESTCODE_SELECT_POSITION: // 选择位置完毕
			if (resultCode == RESULT_OK) {
				// An empty position string falls back to the default area label.
				if (TextUtils.isEmpty(mSearchParamsManager.getPositionString())) {
					ViewUtils.setTextOfTextView(findViewById(R.id.txt_area), getString(R.string.position_area));
				} else {
					ViewUtils.setTextOfTextView(findViewById(R.id.txt_area), mSearchParamsManager.getPositionString());
				}
				searchHotel();
			}
			break;
		case Constants.REQUESTCODE_SELECT_FILTER:
			if (resultCode == RESULT_OK) {
				// The filter screen may have changed distance, chain or services, so the marker is
				// redrawn before searching.
				refreshFilter();
				searchHotel();
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * INVISIBLE, unlike GONE, keeps the loading layout's space in the footer while the text is
	 * shown.
	 */
	private void changeListViewState(ListViewState state) {
		mlistViewState = state;
		if (state == ListViewState.LV_NORMAL) {
			mFootView.setVisibility(View.GONE);
		} else if (state == ListViewState.LV_LOADING) {
			mFootView.setVisibility(View.VISIBLE);
			mFootLoadlayout.setVisibility(View.VISIBLE);
			mFootErrorTextView.setVisibility(View.GONE);
		} else if (state == ListViewState.NO_MORE) {
			mFootView.setVisibility(View.VISIBLE);
			mFootLoadlayout.setVisibility(View.INVISIBLE);
			mFootErrorTextView.setVisibility(View.VISIBLE);
			mFootErrorTextView.setText(getResources().getString(R.string.list_nomore_hotels));
		} else if (state == ListViewState.LV_LOADING_ERROR) {
			mFootLoadlayout.setVisibility(View.INVISIBLE);
			mFootView.setVisibility(View.VISIBLE);
			mFootErrorTextView.setVisibility(View.VISIBLE);
			mFootErrorTextView.setText(getResources().getString(R.string.list_loadfailure_refresh));
		}
	}

	/**
	 * Registers a one-shot listener and starts the shared location manager. The first fix stops
	 * it, converts the GPS coordinates through GCJ-02 to BD-09 and asks the hotel SDK for a
	 * LocationBean in BAIDU0911 coordinates.
	 */
	private void locationRefresh(final LoadListener<LocationBean> listener) {
		mApp.getLocationManager().setLocationListener(new NativeLocationManager.LocationListener() {
			@Override
			public void onReceiveLocation(Location location) {
				mApp.getLocationManager().stop();
				CoordinateTransfer.LatLng latlngGcj = CoordinateTransfer.gps84ToGcj02(location.getLatitude(), location.getLongitude());
				CoordinateTransfer.LatLng latLngBd = CoordinateTransfer.gcj02ToBd09(latlngGcj.latitude, latlngGcj.longitude);
				mApp.getHotelSDK().getLocation(latLngBd.latitude, latLngBd.longitude, CoordType.BAIDU0911, new HttpCallback<LocationBean>() {
					@Override
					public void success(LocationBean locationBean) {
						// The result is kept both in the global Constants.locationCityInfo and in
						// the search parameters.
						Constants.locationCityInfo = locationBean;
						mSearchParamsManager.setLocationBean(locationBean);
						if (listener != null) {
							listener.success(locationBean);
						}
					}

					@Override
					public void error(Exception e) {
						if (listener != null) {
							listener.error(e);
						}
					}
				});
			}
		});
		// Set before start so onDestroy also stops a request that has not yet returned.
		mLocationUsed = true;
		mApp.getLocationManager().start();
	}

	@Override
	protected void onDestroy() {
		// Drops pending messages 1, 2, 4, 6 and 7 so none of them changes views after the screen
		// is destroyed.
		mHandler.removeCallbacksAndMessages(null);
		// A fix still awaited for the location button is given up, and the shared location manager
		// lets go of this screen's listener.
		if (mLocationUsed) {
			mApp.getLocationManager().stop();
			mApp.getLocationManager().setLocationListener(null);
		}
		super.onDestroy();
	}

	/**
	 * 用于刷新更多选择项的显示与否
	 */
	private void refreshFilter() {
		// The marker shows when any extra filter is set: a distance, a chain key, or at least one
		// service.
		if (mSearchParamsManager.getDistance() == null && mSearchParamsManager.getChainKey() == null
				&& (mSearchParamsManager.getServices() == null || mSearchParamsManager.getServices().size() == 0)) {
			findViewById(R.id.img_filter).setVisibility(View.INVISIBLE);
		} else {
			findViewById(R.id.img_filter).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Message codes: 4 sorts a finished first-page search into 1 (show list) or 7 (empty), 2
	 * refreshes after another page, 6 shows the error view with a retry.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// A search that fits in one page goes straight to the no-more footer.
				if (mSearchHotelManager.isLastPage()) {
					changeListViewState(ListViewState.NO_MORE);
				}
				if (mListView.getVisibility() == View.GONE) {
					mListView.setVisibility(View.VISIBLE);
				}

				if (mLoadingStateView.getVisibility() == View.VISIBLE) {
					mLoadingStateView.setVisibility(View.GONE);
				}
				// A new adapter is built for every first page, so the list starts again from its
				// top.
				mAdapter = new HotelAdapter(HotelListActivity.this, mListView, mSearchHotelItems);
				mListView.setAdapter(mAdapter);
				break;
			case 2:
				mSearchHotelItems = mSearchHotelManager.getAllList();
				if (mSearchHotelItems == null) {
					mHandler.sendEmptyMessage(6);
				}
				// The footer shows no-more after the last page; otherwise it is hidden and the
				// next scroll can load again.
				if (mSearchHotelManager.isLastPage()) {
					changeListViewState(ListViewState.NO_MORE);
				} else {
					changeListViewState(ListViewState.LV_NORMAL);
				}
				mAdapter.setData(mSearchHotelItems);
				mAdapter.notifyDataSetChanged();
				break;
			case 4:
				mSearchHotelItems = mSearchHotelManager.getAllList();
				// A null or empty list shows the empty-result text; anything else builds the list.
				if (mSearchHotelItems == null || mSearchHotelItems.size() == 0) {
					mHandler.sendEmptyMessage(7);
				} else {
					mHandler.sendEmptyMessage(1);
				}
				break;
			case 6:
				mLoadingStateView.showDataErrorView();
				// Tapping the error view shows the tip again and reruns the search; searchHotel
				// removes this listener when it starts.
				mLoadingStateView.setFullScreenListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						findViewById(R.id.txt_tip).setVisibility(View.VISIBLE);
						searchHotel();
					}
				});
				break;
			case 7:
				mLoadingStateView.showCustomNullTextView(getString(R.string.state_search_hotel_data_null));
				break;
			}
		};
	};
}
