/*
 * Overlay that shows one of four states: a loading animation, a failure message for timeout or
 * data error, an empty-data image, or an empty-data image with text. Each show method makes the
 * view visible if it was GONE, shows its own sub-layout, hides the others and updates the
 * isLoading and isShowNullView flags; hide() removes the whole view. Timeout and data error share
 * one failure layout and differ only in the string resource set.
 */
package cn.jalsadex.hoteldemo.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jalsadex.hoteldemo.R;

public class LoadingStateView extends FrameLayout {
	private Context mContext;

	// 整个View
	private View mStateLayout;

	private ImageView loadingView;
	private boolean isLoading = false;
	private boolean isShowNullView;

	// 加载效果
	private View mLoadingLayout;

	private TextView mDataFailureTv;
	private LinearLayout mState_FailureLayout;

	// 自定义需求，暂无数据
	private View mCustomNullLayout;
	private ImageView mCustomNullImg;
	private TextView mCustomNullTv;

	private LayoutInflater mInflater;

	public LoadingStateView(Context context) {
		super(context);

		init(context);
	}

	public LoadingStateView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context);
	}

	public LoadingStateView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init(context);
	}

	private void init(Context context) {
		mContext = context;

		mInflater = LayoutInflater.from(context);

		initView();
	}

	private void initView() {
		// With this as root and attachment on, inflate returns this view itself, so mStateLayout
		// is the LoadingStateView and the setFullScreenListener click covers the whole overlay.
		mStateLayout = mInflater.inflate(R.layout.ui_load_state, this);

		// 加载效果
		mLoadingLayout = mStateLayout.findViewById(R.id.state_loading_layout);
		loadingView = (ImageView) mStateLayout.findViewById(R.id.loading);

		// 加载失败
		mState_FailureLayout = (LinearLayout) mStateLayout.findViewById(R.id.state_failure);
		mDataFailureTv = (TextView) mStateLayout.findViewById(R.id.load_failure_text);

		// 自定义需求，暂无数据
		mCustomNullLayout = mStateLayout.findViewById(R.id.state_null_layout);
		mCustomNullImg = (ImageView) mStateLayout.findViewById(R.id.state_data_null);
		mCustomNullTv = (TextView) mStateLayout.findViewById(R.id.state_data_null_tv);
	}

	public void setCallListener(OnClickListener listener) {
	}

	public void setFullScreenListener(OnClickListener listener) {
		mStateLayout.setOnClickListener(listener);
	}

	/**
	 * 显示正在加载界面
	 */
	public void showLoadingView() {
		// Only GONE is changed; an INVISIBLE view stays invisible.
		if (getVisibility() == View.GONE) {
			setVisibility(VISIBLE);
		}
		mLoadingLayout.setVisibility(LinearLayout.VISIBLE);
		// 加载动画
		AnimationDrawable animDrawable = (AnimationDrawable) loadingView.getDrawable();
		animDrawable.start();

		isLoading = true;
		isShowNullView = false;
		mState_FailureLayout.setVisibility(LinearLayout.GONE);
		mCustomNullLayout.setVisibility(LinearLayout.GONE);
	}

	public boolean isLoading() {
		return isLoading;
	}

	public boolean isShowNullView() {
		return isShowNullView;
	}

	/**
	 * 显示请求超时界面
	 */
	public void showTimeOutView() {
		if (getVisibility() == View.GONE) {
			setVisibility(VISIBLE);
		}

		isLoading = false;
		isShowNullView = false;

		mState_FailureLayout.setVisibility(LinearLayout.VISIBLE);
		mDataFailureTv.setText(R.string.state_timeout);

		mCustomNullLayout.setVisibility(LinearLayout.GONE);
		mLoadingLayout.setVisibility(LinearLayout.GONE);
	}

	/**
	 * 显示请求数据失败界面
	 */
	public void showDataErrorView() {
		if (getVisibility() == View.GONE) {
			setVisibility(VISIBLE);
		}

		isLoading = false;
		isShowNullView = false;

		mState_FailureLayout.setVisibility(LinearLayout.VISIBLE);
		mDataFailureTv.setText(R.string.state_failure);

		mCustomNullLayout.setVisibility(LinearLayout.GONE);
		mLoadingLayout.setVisibility(LinearLayout.GONE);
	}

	/**
	 * 显示暂无数据界面
	 * 
	 * @param bitmapRes
	 */
	public void showCustomNullView(int bitmapRes) {
		if (getVisibility() == View.GONE) {
			setVisibility(VISIBLE);
		}

		mCustomNullLayout.setVisibility(LinearLayout.VISIBLE);
		// The image is set as the ImageView's background, and the text line is hidden for this
		// variant.
		mCustomNullImg.setBackgroundResource(bitmapRes);
		mCustomNullTv.setVisibility(View.GONE);

		mState_FailureLayout.setVisibility(LinearLayout.GONE);
		mLoadingLayout.setVisibility(LinearLayout.GONE);
		isLoading = false;
		isShowNullView = true;
	}

	/**
	 * 显示暂无数据界面
	 *
	 * @param text
	 */
	public void showCustomNullTextView(String text) {
		if (getVisibility() == View.GONE) {
			setVisibility(VISIBLE);
		}

		mCustomNullLayout.setVisibility(LinearLayout.VISIBLE);
		mCustomNullTv.setVisibility(View.VISIBLE);
		mCustomNullTv.setText(text);
		// The image keeps whatever background it had last; only its visibility is set here.
		mCustomNullImg.setVisibility(View.VISIBLE);

		mState_FailureLayout.setVisibility(LinearLayout.GONE);
		mLoadingLayout.setVisibility(LinearLayout.GONE);
		isLoading = false;
		isShowNullView = true;
	}

	/**
	 * 隐藏所有界面
	 */
	public void hide() {
		// Only visibility changes; the flags and sub-layout states stay as last set until another
		// show method runs.
		setVisibility(View.GONE);
	}

}
