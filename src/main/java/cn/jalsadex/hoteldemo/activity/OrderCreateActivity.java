/*
 * Hosts a web order form in a WebView. The page comes from the "url" extra and loads with
 * JavaScript and DOM storage on and caching off. A chrome client stretches a progress bar to the
 * load percentage and copies each page title into the top bar. A web client keeps every link
 * inside the WebView and shows load errors as a toast. Back steps through the WebView's history
 * before closing, and the right top-bar button loads Constants.viewOrderLoginoutUrl.
 */
package cn.jalsadex.hoteldemo.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import cn.jalsadex.hoteldemo.R;
import cn.jalsadex.hoteldemo.utils.Constants;
import cn.jalsadex.hoteldemo.utils.Loger;
import cn.jalsadex.hoteldemo.utils.ViewUtils;

/** 填写订单页面 */
public class OrderCreateActivity extends Activity implements View.OnClickListener {
	private WebView mWebView;// 用于填写订单
	private String url;
	private View tv_progress;
	/**
	 * Never changed here, so every title a page reports replaces the top-bar title.
	 */
	private boolean isAutoTitle = true;
	public static final String PARAM_URL = "url";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ordercreate);
		initView();
	}

	private void initView() {
		url = getIntent().getStringExtra(PARAM_URL);
		ViewUtils.setTextOfTextView(findViewById(R.id.tv_topbar_title), "填写订单");
		findViewById(R.id.btn_reback).setOnClickListener(this);
		findViewById(R.id.btn_right).setOnClickListener(this);
		tv_progress = findViewById(R.id.tv_progress);
		tv_progress.setBackgroundColor(0xff87ceeb);

		mWebView = (WebView) findViewById(R.id.web);
		mWebView.getSettings().setLoadsImagesAutomatically(true); // 支持自动加载图片
		mWebView.getSettings().setJavaScriptEnabled(true); // 支持javascript
		mWebView.getSettings().setDomStorageEnabled(true);// 支持localStorage
		mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);// 滚动条在WebView外侧显示
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.loadUrl(url);
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				ViewGroup.LayoutParams params = tv_progress.getLayoutParams();
				// Example: a WebView 1080 pixels wide at 40 percent gives a bar 432 pixels wide;
				// multiplying before dividing keeps integer precision.
				params.width = view.getWidth() * newProgress / 100;
				tv_progress.setLayoutParams(params);
				// At 100 the bar becomes INVISIBLE and keeps its space; any lower value shows it
				// again, so a new page load brings the bar back.
				if (newProgress == 100) {
					tv_progress.setVisibility(View.INVISIBLE);
				} else {
					tv_progress.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				if (isAutoTitle) {
					ViewUtils.setTextOfTextView(findViewById(R.id.tv_topbar_title), title);
				}
			}

		});
		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				Loger.println("url:" + url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL in this view and returning true keeps every navigation inside
				// the WebView instead of handing it to another app.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				Toast.makeText(OrderCreateActivity.this, "error:" + description, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the page history first and closes the screen only when there is no page to go
		// back to.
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
		case R.id.btn_right:// 订单查询页面
			mWebView.loadUrl(Constants.viewOrderLoginoutUrl);
			break;
		}
	}
}
