/*
 * Shows a hotel's description and service lists, plus a second tab of expandable traffic routes,
 * all built from Constants.hotelBean. If that bean is null, the activity finishes without building
 * any views. initView fills both panels once, then starts on the introduction tab. After that, the
 * two tab buttons only swap which panel is visible through showIntroduce and showTraffic.
 */
package cn.jalsadex.hoteldemo.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import cn.jalsadex.hoteldemo.R;
import cn.jalsadex.hoteldemo.utils.Constants;
import cn.jalsadex.hoteldemo.utils.StringHelper;
import cn.jalsadex.hoteldemo.utils.Utils;
import cn.jalsadex.hoteldemo.utils.ViewUtils;
import cn.jalsadex.hotelsdk.bean.HotelBean;
import cn.jalsadex.hotelsdk.bean.TrafficItem;

import java.util.List;

public class HotelIntroduceActivity extends BaseActivity implements
		View.OnClickListener {

	public static final String PARAM_HOTEL_INFO = "hotelInfo";
	private HotelBean mHotelBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotelintroduce);
		if (Constants.hotelBean == null) {
			finish();
		} else {
			mHotelBean = Constants.hotelBean;
			initView();
			loadData();
		}
	}

	/**
	 * 初始化页面元素
	 */
	private void initView() {
		findViewById(R.id.btn_reback).setOnClickListener(this);
		findViewById(R.id.btn_introduce).setOnClickListener(this);
		findViewById(R.id.btn_traffic).setOnClickListener(this);
		ViewUtils.setTextOfTextView(findViewById(R.id.tv_topbar_title),
				getString(R.string.hotelintroduce_pagetitle));
		ViewUtils
				.setTextOfTextView(findViewById(R.id.txt_introduce),
						mHotelBean.getIntroduce());
		// Each service list is turned into one string. An empty result hides that section's whole
		// layout rather than showing a blank label.
		String facilities = Utils.listToString(mHotelBean.getFacilities());
		String food = Utils.listToString(mHotelBean.getFood_services());
		String relax = Utils.listToString(mHotelBean.getRelax_services());
		String service = Utils.listToString(mHotelBean.getHotel_services());
		if (!TextUtils.isEmpty(facilities)) {
			ViewUtils.setTextOfTextView(findViewById(R.id.txt_facilities),
					facilities);
		} else {
			findViewById(R.id.layout_facilities).setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(food)) {
			ViewUtils.setTextOfTextView(findViewById(R.id.txt_food), food);
		} else {
			findViewById(R.id.layout_food).setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(relax)) {
			ViewUtils.setTextOfTextView(findViewById(R.id.txt_relax), relax);
		} else {
			findViewById(R.id.layout_relax).setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(service)) {
			ViewUtils
					.setTextOfTextView(findViewById(R.id.txt_service), service);
		} else {
			findViewById(R.id.layout_service).setVisibility(View.GONE);
		}
		// Traffic rows are built before showIntroduce runs, and showIntroduce then hides their
		// container until the traffic tab is chosen.
		fillViewByTraffics(mHotelBean.getTraffics());
		showIntroduce();
	}

	/**
	 * 加载页面数据
	 */
	private void loadData() {

	}

	/**
	 * Builds one row per route into layout_traffics. A null or empty list returns before anything
	 * changes, so the layout and the traffic tab button stay as the XML defines them.
	 */
	private void fillViewByTraffics(List<TrafficItem> items) {
		if (items == null || items.size() <= 0) {
			return;
		}
		LinearLayout trafficsLayout = (LinearLayout) findViewById(R.id.layout_traffics);
		// Clears any children already in the container before adding the rows.
		trafficsLayout.removeAllViews();
		for (int i = 0; i < items.size(); i++) {
			final TrafficItem item = items.get(i);
			LinearLayout itemLayout = (LinearLayout) getLayoutInflater()
					.inflate(R.layout.item_hotel_traffic, null);
			final View lineView = itemLayout.findViewById(R.id.line);
			// The divider is hidden on the last row only. With 3 items that is i equal to 2.
			if (i == items.size() - 1) {
				lineView.setVisibility(View.GONE);
			}
			// Saves this row's starting divider state (hidden only for the last row) so that
			// collapsing the row puts back exactly that state.
			final int lineVisibility = lineView.getVisibility();
			// When all four fields are empty, the traffic tab button is hidden and the loop ends.
			// Rows added before this one stay in the layout.
			if (StringHelper.isNullOrEmpty(item.getTraffic_name())
					&& StringHelper.isNullOrEmpty(item.getTraffic_distance())
					&& StringHelper.isNullOrEmpty(item.getCost_time())
					&& StringHelper.isNullOrEmpty(item.getCost_money())) {
				findViewById(R.id.btn_traffic).setVisibility(View.GONE);
				return;

			}
			ViewUtils.setTextOfTextView(itemLayout.findViewById(R.id.txt_title),
					item.getTraffic_name());
			ViewUtils.setTextOfTextView(
					itemLayout.findViewById(R.id.txt_distance), String.format(
							getString(R.string.hotelintroduce_distance),
							item.getTraffic_distance()));
			// The format string receives the cost time and then the cost money, in that order.
			ViewUtils.setTextOfTextView(
					itemLayout.findViewById(R.id.txt_money), String.format(
							getString(R.string.hotelintroduce_moneycost),
							item.getCost_time(), item.getCost_money()));
			final LinearLayout detailsLayout = (LinearLayout) itemLayout
					.findViewById(R.id.layout_details);
			itemLayout.findViewById(R.id.layout_top).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// The divider is shown only while the details are collapsed, and
							// never on the last row. An expanded row hides it and lets the details
							// panel separate it from the next row.
							if (detailsLayout.getVisibility() == View.VISIBLE) {
								lineView.setVisibility(lineVisibility);
								detailsLayout.setVisibility(View.GONE);
							} else {
								lineView.setVisibility(View.GONE);
								detailsLayout.setVisibility(View.VISIBLE);
							}
						}
					});

			trafficsLayout.addView(itemLayout);
		}

	}

	/**
	 * @description: 显示酒店介绍
	 * @return: void
	 */
	private void showIntroduce() {
		// The two tabs are exclusive: one button is selected and its panel is shown, while the
		// other is deselected and its panel is gone.
		findViewById(R.id.btn_introduce).setSelected(true);
		findViewById(R.id.btn_traffic).setSelected(false);
		findViewById(R.id.layout_traffics).setVisibility(View.GONE);
		findViewById(R.id.layout_introduce).setVisibility(View.VISIBLE);
	}

	/**
	 * @description: 显示交通
	 * @return: void
	 */
	private void showTraffic() {
		findViewById(R.id.btn_introduce).setSelected(false);
		findViewById(R.id.btn_traffic).setSelected(true);
		findViewById(R.id.layout_traffics).setVisibility(View.VISIBLE);
		findViewById(R.id.layout_introduce).setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_reback:// 返回
			goback();
			break;
		case R.id.btn_traffic:// 交通
			showTraffic();
			break;
		case R.id.btn_introduce:// 酒店介绍
			showIntroduce();
			break;
		default:
			break;
		}
	}
}
