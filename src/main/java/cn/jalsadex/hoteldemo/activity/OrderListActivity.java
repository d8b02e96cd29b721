/*
 * Shows the user's order list as a web page in a WebView with JavaScript and DOM storage enabled.
 * initView loads the page once, and every link then loads in the same WebView so its history
 * grows. onKeyDown uses that history, so the hardware Back key walks back through pages before
 * leaving the activity. The top-bar back button finishes the activity at once, whatever the
 * history holds.
 */
package cn.jalsadex.hoteldemo.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.jalsadex.hoteldemo.R;
import cn.jalsadex.hoteldemo.utils.Constants;
import cn.jalsadex.hoteldemo.utils.ViewUtils;

/** 我的订单页面 */
public class OrderListActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Shows the order list page at Constants.viewOrderUrl.
	 */
	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderlist);
		initView();
	}

	private void initView() {
		ViewUtils.setTextOfTextView(findViewById(R.id.tv_topbar_title), "我的订单");
		findViewById(R.id.btn_reback).setOnClickListener(this);

		mWebView = (WebView) findViewById(R.id.web);
		mWebView.getSettings().setJavaScriptEnabled(true); // 支持javascript
		// Set before loadUrl, so the first page already has localStorage available.
		mWebView.getSettings().setDomStorageEnabled(true);// 支持localStorage
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Links open in this WebView, so Back can walk through them.
				view.loadUrl(url);
				return true;
			}
		});
		mWebView.loadUrl(Constants.viewOrderUrl);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through WebView history first.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_reback:
			finish();
			break;
		}
	}
}
