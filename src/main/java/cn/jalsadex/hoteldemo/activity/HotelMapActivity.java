/*
 * Shows a hotel's web map page in a WebView and offers a button that hands the hotel's name and
 * Baidu coordinates to CallMapDialog. Every value comes from the starting intent: onCreate copies
 * the extras into fields, and onClick later passes those fields to the dialog.
 */
package cn.jalsadex.hoteldemo.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.jalsadex.hoteldemo.R;
import cn.jalsadex.hoteldemo.dialog.CallMapDialog;
import cn.jalsadex.hoteldemo.utils.ViewUtils;

/**
 * 酒店地图：网页地图（"url"），地图按钮打开手机上的地图应用，定位到酒店的百度坐标。
 */
public class HotelMapActivity extends BaseActivity implements View.OnClickListener {
	private String hotelName;
	private double baiduLat;
	private double baiduLng;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotelmap);

		hotelName = fromIntent.getStringExtra("hotelname");
		// With no coordinate extras both values default to 0, and the dialog then receives 0, 0 as
		// the point.
		baiduLat = fromIntent.getDoubleExtra("baidu_lat", 0);
		baiduLng = fromIntent.getDoubleExtra("baidu_lng", 0);

		ViewUtils.setTextOfTextView(findViewById(R.id.tv_topbar_title), hotelName);
		findViewById(R.id.btn_reback).setOnClickListener(this);
		findViewById(R.id.btn_map).setOnClickListener(this);

		WebView webView = (WebView) findViewById(R.id.web);
		webView.getSettings().setJavaScriptEnabled(true); // 支持javascript
		// A plain WebViewClient keeps links loading inside this WebView instead of handing them to
		// a browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(fromIntent.getStringExtra("url"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_reback:
			goback();
			break;
		case R.id.btn_map:
			// 调用地图应用
			CallMapDialog dialog = new CallMapDialog(this, 0);
			dialog.setPoi(hotelName, baiduLat, baiduLng);
			dialog.show();
			break;
		}
	}
}
