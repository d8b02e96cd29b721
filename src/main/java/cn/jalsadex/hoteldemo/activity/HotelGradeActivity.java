/*
 * Shows one hotel's review page: its overall and per-aspect scores, filter tabs with comment
 * counts, and a paged comment list fed by CommentsManager. It needs Constants.hotelBean to be set
 * before it starts, and it finishes at once if that is null. Tapping a tab calls searchComment,
 * which loads the first page for that filter kind. Scrolling to the footer while the list is idle
 * sends message 1 to myHandler, which goes through dragDownRefresh and searchMore. The load-more
 * callbacks send messages 2 or 3 back to myHandler, and it refreshes the adapter from the manager
 * or shows a footer error.
 */
package cn.jalsadex.hoteldemo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jalsadex.hoteldemo.R;
import cn.jalsadex.hoteldemo.adapter.CommentListAdapter;
import cn.jalsadex.hoteldemo.bean.PhotoItem;
import cn.jalsadex.hoteldemo.dialog.DialogFactory;
import cn.jalsadex.hoteldemo.listener.LoadListener;
import cn.jalsadex.hoteldemo.manager.CommentsManager;
import cn.jalsadex.hoteldemo.utils.Constants;
import cn.jalsadex.hoteldemo.utils.ViewUtils;
import cn.jalsadex.hoteldemo.widget.GradeImageView;
import cn.jalsadex.hoteldemo.widget.GradeLayout;
import cn.jalsadex.hoteldemo.widget.LoadingStateView;
import cn.jalsadex.hotelsdk.bean.Comments;
import cn.jalsadex.hotelsdk.bean.CommentsBean;
import cn.jalsadex.hotelsdk.bean.HotelBean;
import cn.jalsadex.hotelsdk.bean.PictureItem;

import java.util.ArrayList;
import java.util.List;

public class HotelGradeActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Adapter position of the bottom visible row. Because the footer sits after the comment rows,
	 * a value of at least list.size() means the footer is on screen. For example, with 20 comments
	 * the footer is at position 20, so a scroll with first 15 and 6 visible gives 20 and counts as
	 * reaching the end.
	 */
	private int lastItem;
	private int firstItem;
	/**
	 * Footer state set only by changeListViewState. While it is LV_LOADING, dragDownRefresh starts
	 * no second request.
	 */
	private ListViewState mlistViewState = ListViewState.LV_NORMAL;
	// 酒店ID
	private String hid = null;
	// 酒店对象
	private HotelBean mHotelBean = null;
	/**
	 * Filter kind of the current query, as mapped by the tabs in onClick: all 0, good 3, general
	 * 2, bad 1, with pictures 4.
	 */
	private int mKind = 0;
	private LoadingStateView mLoadingStateView;
	private GradeImageView scoreView;
	private GradeLayout service, facility, traffic, environment;
	private ListView mCommentList;
	private CommentListAdapter mAdapter;
	/**
	 * Stays null until the first load succeeds, which keeps the scroll check from firing early.
	 * After that it always holds the manager's getAllList result.
	 */
	private List<Comments> list = null;
	private CommentsManager mCommentsManager;
	private View mFootView;
	private View mFootLoadlayout;
	private TextView mFootErrorTextView;
	/**
	 * Handles the three load-more messages on the thread that created the activity. Message 1 asks
	 * for the next page. Message 2 resets the footer and rebinds the adapter to the manager's
	 * whole list. Message 3 shows the footer error text.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			synchronized (this) {
				switch (msg.what) {
				case 1:// 加载中
					dragDownRefresh();
					break;
				case 2:// 加载成功
					changeListViewState(ListViewState.LV_NORMAL);
					list = mCommentsManager.getAllList();
					mAdapter.setData(list);
					mAdapter.notifyDataSetChanged();
					break;
				case 3:// 加载失败
					changeListViewState(ListViewState.LV_LOADING_ERROR);
					break;
				}
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotelgrade);
		// initView has to run before loadData, because searchComment uses the list, the footer and
		// the loading view that initView sets up.
		if (Constants.hotelBean == null) {
			finish();
		} else {
			mHotelBean = Constants.hotelBean;
			initView();
			loadData();
		}
	}

	/**
	 * 初始化
	 */
	private void initView() {
		findViewById(R.id.btn_reback).setOnClickListener(this);
		findViewById(R.id.txt_commentcount).setOnClickListener(this);
		findViewById(R.id.txt_good_count).setOnClickListener(this);
		findViewById(R.id.txt_general_count).setOnClickListener(this);
		findViewById(R.id.txt_bad_count).setOnClickListener(this);
		findViewById(R.id.txt_haspic_count).setOnClickListener(this);
		ViewUtils.setTextOfTextView(findViewById(R.id.tv_topbar_title),
				String.format(getString(R.string.hotelgrade_pagetitle),
						mHotelBean.getComment_count()));

		scoreView = (GradeImageView) this.findViewById(R.id.grade_sum);
		service = (GradeLayout) this.findViewById(R.id.grade1);
		facility = (GradeLayout) this.findViewById(R.id.grade2);
		traffic = (GradeLayout) this.findViewById(R.id.grade3);
		environment = (GradeLayout) this.findViewById(R.id.grade4);
		// Runs before the list is built. It only reads mHotelBean and the score and tab views
		// found just above.
		loadCommentScores();
		mFootView = LayoutInflater.from(this).inflate(
				R.layout.layout_hotelgrade_footer, null);
		mFootLoadlayout = mFootView.findViewById(R.id.to_load_layout);
		mFootErrorTextView = (TextView) mFootView
				.findViewById(R.id.tv_loading_error);
		mCommentList = (ListView) findViewById(R.id.listview);
		// The footer is added before setAdapter, which older ListView versions require, and is
		// hidden until changeListViewState shows it.
		mCommentList.addFooterView(mFootView);
		mFootView.setVisibility(View.GONE);
		mCommentList.setFooterDividersEnabled(false);
		// At this point list is still null. The first successful search supplies the rows through
		// setData.
		mAdapter = new CommentListAdapter(this, list);
		mAdapter.setOnPhotoClickListener(new CommentListAdapter.OnPhotoClickListener() {
			@Override
			public void onClick(Comments item) {
				Intent intent = new Intent(HotelGradeActivity.this,
						PhotoShowActivity.class);
				// The shared photo list is replaced with this comment's pictures before
				// PhotoShowActivity starts, and each picture value is passed into both of the two
				// middle PhotoItem arguments.
				Constants.currentPhotos = new ArrayList<PhotoItem>();
				for (PictureItem pic : item.getPictures()) {
					Constants.currentPhotos.add(new PhotoItem(pic.getTitle(),
							pic.getPicture(), pic.getPicture(), null));
				}
				startActivity(intent);
			}
		});
		mCommentList.setAdapter(mAdapter);
		mLoadingStateView = (LoadingStateView) findViewById(R.id.loading_state_view);
		mCommentList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Paging is requested only when the scroll comes to rest with the footer in view,
				// not on every onScroll frame.
				if (list != null && lastItem >= list.size()
						&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					myHandler.sendEmptyMessage(1);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				lastItem = firstVisibleItem + visibleItemCount - 1;
				firstItem = firstVisibleItem;
			}
		});
	}

	/**
	 * 加载评分数据
	 * */
	private void loadCommentScores() {
		// Every score is drawn against a maximum of 5. Each row gets its raw score as text plus
		// gray and blue colors for its bar.
		scoreView.setNum(5f, (float) mHotelBean.getComment_scores());
		service.setContent(
				"服    务",
				String.valueOf(mHotelBean.getComment_service_score()),
				5f,
				(float) mHotelBean.getComment_service_score(),
				getResources().getColor(R.color.hotel_text_gray4),
				getResources().getColor(R.color.hotel_button_blue_normal));
		facility.setContent("设    施",
				String.valueOf(mHotelBean.getComment_facilities_score()), 5f,
				(float) mHotelBean.getComment_facilities_score(),
				getResources().getColor(R.color.hotel_text_gray4),
				getResources().getColor(R.color.hotel_button_blue_normal));
		traffic.setContent("交    通",
				String.valueOf(mHotelBean.getComment_traffic_score()), 5f,
				(float) mHotelBean.getComment_traffic_score(),
				getResources().getColor(R.color.hotel_text_gray4), getResources()
						.getColor(R.color.hotel_button_blue_normal));
		environment.setContent(
				"卫    生",
				String.valueOf(mHotelBean.getComment_environment_score()),
				5f,
				(float) mHotelBean.getComment_environment_score(),
				getResources().getColor(R.color.hotel_text_gray4),
				getResources().getColor(R.color.hotel_button_blue_normal));
		ViewUtils.setTextOfTextView(findViewById(R.id.txt_commentcount), String
				.format(getString(R.string.hotelgrade_allcount),
						mHotelBean.getComment_count()));
		ViewUtils.setTextOfTextView(findViewById(R.id.txt_good_count), String
				.format(getString(R.string.hotelgrade_goodcount),
						mHotelBean.getComment_good_count()));
		ViewUtils.setTextOfTextView(findViewById(R.id.txt_general_count),
				String.format(getString(R.string.hotelgrade_generalcount),
						mHotelBean.getComment_general_count()));
		ViewUtils.setTextOfTextView(findViewById(R.id.txt_bad_count), String
				.format(getString(R.string.hotelgrade_badcount),
						mHotelBean.getComment_bad_count()));
		ViewUtils.setTextOfTextView(findViewById(R.id.txt_haspic_count),
				String.format(getString(R.string.hotelgrade_haspiccount),
						mHotelBean.getComment_haspic_count()));
		// Marks the all-comments tab as selected, matching the initial mKind of 0 that loadData
		// searches with.
		findViewById(R.id.txt_commentcount).setSelected(true);
	}

	/**
	 * 加载页面数据
	 */
	private void loadData() {
		// The manager is created here rather than in initView. Nothing may call searchComment or
		// dragDownRefresh before this line runs.
		mCommentsManager = new CommentsManager(this);
		searchComment(mKind);
	}

	@Override
	public void onClick(View v) {
		// Each tab click makes its own tab the only selected one, then restarts the search from
		// the first page with that tab's kind.
		switch (v.getId()) {
		case R.id.btn_reback:// 返回
			goback();
			break;
		case R.id.txt_commentcount:
			findViewById(R.id.txt_commentcount).setSelected(true);
			findViewById(R.id.txt_good_count).setSelected(false);
			findViewById(R.id.txt_general_count).setSelected(false);
			findViewById(R.id.txt_bad_count).setSelected(false);
			findViewById(R.id.txt_haspic_count).setSelected(false);
			searchComment(0);
			break;

		case R.id.txt_good_count:
			findViewById(R.id.txt_commentcount).setSelected(false);
			findViewById(R.id.txt_good_count).setSelected(true);
			findViewById(R.id.txt_general_count).setSelected(false);
			findViewById(R.id.txt_bad_count).setSelected(false);
			findViewById(R.id.txt_haspic_count).setSelected(false);
			searchComment(3);
			break;

		case R.id.txt_general_count:
			findViewById(R.id.txt_commentcount).setSelected(false);
			findViewById(R.id.txt_good_count).setSelected(false);
			findViewById(R.id.txt_general_count).setSelected(true);
			findViewById(R.id.txt_bad_count).setSelected(false);
			findViewById(R.id.txt_haspic_count).setSelected(false);
			searchComment(2);
			break;

		case R.id.txt_bad_count:
			findViewById(R.id.txt_commentcount).setSelected(false);
			findViewById(R.id.txt_good_count).setSelected(false);
			findViewById(R.id.txt_general_count).setSelected(false);
			findViewById(R.id.txt_bad_count).setSelected(true);
			findViewById(R.id.txt_haspic_count).setSelected(false);
			searchComment(1);
			break;

		case R.id.txt_haspic_count:
			findViewById(R.id.txt_commentcount).setSelected(false);
			findViewById(R.id.txt_good_count).setSelected(false);
			findViewById(R.id.txt_general_count).setSelected(false);
			findViewById(R.id.txt_bad_count).setSelected(false);
			findViewById(R.id.txt_haspic_count).setSelected(true);
			searchComment(4);
			break;
		}
	}

	/**
	 * 查询评论
	 * */
	private void searchComment(int kind) {
		// The footer starts over, and the list is hidden and the loading view shown until the
		// first page of this filter returns.
		mKind = kind;
		changeListViewState(ListViewState.LV_NORMAL);
		showSearchView();
		// The first page for this kind comes back through this listener. Later pages go through
		// searchMore instead.
		mCommentsManager.getMessageList(mHotelBean.getHotel_id(), kind,
				new LoadListener<CommentsBean>() {
					@Override
					public void success(CommentsBean result) {
						// A null result counts as a data error. A non-null result with no comments
						// empties the list and shows the empty-data text.
						if (!isFinishing()) {
							if (result != null) {
								mLoadingStateView.hide();
								mCommentList.setVisibility(View.VISIBLE);
								list = mCommentsManager.getAllList();
								mAdapter.setData(list);
								mAdapter.notifyDataSetChanged();
								if (list == null || list.size() == 0) {
									mLoadingStateView
											.showCustomNullTextView(getString(R.string.state_data_null));
								}
							} else {
								mLoadingStateView.showDataErrorView();
							}
						}
					}

					@Override
					public void error(Exception e) {
						mLoadingStateView.showDataErrorView();
					}
				});
	}

	/**
	 * 加载更多
	 * */
	protected void searchMore() {
		// Both outcomes go through myHandler rather than touching views directly. Nothing is sent
		// if the activity is already finishing.
		mCommentsManager.searchMore(new LoadListener<CommentsBean>() {
			@Override
			public void success(CommentsBean result) {
				if (!isFinishing()) {
					myHandler.sendEmptyMessage(2);
				}
			}

			@Override
			public void error(Exception e) {
				if (!isFinishing()) {
					DialogFactory.showToast(getApplicationContext(),
							getString(R.string.toast_search_failure));
					myHandler.sendEmptyMessage(3);
				}
			}
		});
	}

	/**
	 * 显示搜索数据布
	 */
	private void showSearchView() {
		// The list hides right away, while showing the loading view is queued on the loading
		// view's message queue and so happens on a later pass of the main loop.
		mCommentList.setVisibility(View.GONE);
		mLoadingStateView.post(new Runnable() {

			@Override
			public void run() {
				mLoadingStateView.showLoadingView();
			}
		});
	}

	/**
	 * 滑到底部时加载下一页评论
	 * */
	protected void dragDownRefresh() {
		// A page is requested only if more pages remain and none is loading. For example, total 3
		// and current 1 loads; current 3 of 3 does nothing and leaves the footer as it was.
		if ((mCommentsManager.getTotlePage() > mCommentsManager
				.getCurrentPage())
				&& (mlistViewState != ListViewState.LV_LOADING)) {
			// When there is no connection, the footer shows the failure text and no request is
			// sent.
			if (!isNetworkConnected()) {
				changeListViewState(ListViewState.LV_LOADING_ERROR);
			} else {
				changeListViewState(ListViewState.LV_LOADING);
				searchMore();
			}
		}

	}

	/**
	 * 改变加载更多状态
	 * */
	private void changeListViewState(ListViewState state) {
		// LV_NORMAL hides the whole footer. LV_LOADING shows the loading layout. NO_MORE and
		// LV_LOADING_ERROR show the text view with different strings and keep the loading layout's
		// space by making it INVISIBLE.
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
			mFootErrorTextView.setText(getResources().getString(
					R.string.list_nomore_comments));
		} else if (state == ListViewState.LV_LOADING_ERROR) {
			mFootLoadlayout.setVisibility(View.INVISIBLE);
			mFootView.setVisibility(View.VISIBLE);
			mFootErrorTextView.setVisibility(View.VISIBLE);
			mFootErrorTextView.setText(getResources().getString(
					R.string.list_loadfailure_refresh));
		}
	}
}
