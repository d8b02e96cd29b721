/*
 * Full-screen dialog that shows one room plan's details, the hotel's service lists, pictures and
 * prompts, with a buy button. setData must run before the dialog is shown, because initView,
 * called from onCreate, reads mRoom and mHotelBean without null checks. Each optional row is
 * hidden when its text is empty. A price of -1 shows the "full" string and hides the buy button.
 * onClick closes the dialog, reports a purchase through OnBuyListener, or toggles the full service
 * section.
 */
package cn.jalsadex.hoteldemo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jalsadex.hoteldemo.R;
import cn.jalsadex.hoteldemo.utils.Pix2Dip;
import cn.jalsadex.hoteldemo.utils.StringHelper;
import cn.jalsadex.hoteldemo.utils.Utils;
import cn.jalsadex.hoteldemo.utils.ViewUtils;
import cn.jalsadex.hoteldemo.widget.HotelRoomViewPager;
import cn.jalsadex.hotelsdk.bean.HotelBean;
import cn.jalsadex.hotelsdk.bean.PromptItem;
import cn.jalsadex.hotelsdk.bean.RoomPlan;

import java.util.ArrayList;

/**
 * 选择酒店房型对应的套餐
 */
public class HotelRoomDialog extends Dialog implements View.OnClickListener {
	private Context mContext;
	private HotelRoomViewPager Img_pager;
	TextView txt_title, txt_areage, txt_bed, txt_floors, txt_facilities,
			txt_food, txt_service, txt_relax, txt_internet, txt_liver,
			txt_price, txt_2layout_service;
	Button btn_buy;
	ImageButton ibtn_close;
	LinearLayout layoutAllService, layoutPrompts, layout_points;
	private HotelBean mHotelBean;
	private RoomPlan mRoom;
	private OnBuyListener mListener;

	public HotelRoomDialog(Context context, int theme) {
		super(context, theme);
		// Must run before any content is set, which it does here because setContentView only
		// happens later in initView; the default ColorDrawable gives the window a transparent
		// background.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable());
		mContext = context;
	}

	/**
	 * Stores the references as given. mRoom, mHotelBean and mRoom.getPrompts() are all
	 * dereferenced in initView.
	 */
	public void setData(RoomPlan room, HotelBean hotelBean, OnBuyListener listener) {
		mRoom = room;
		mHotelBean = hotelBean;
		mListener = listener;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setGravity(Gravity.FILL);
		initView();
	}

	private void initView() {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_hotelroom, null);
		setContentView(view);
		// The area around the card dismisses the dialog when tapped, the same as the close button.
		view.findViewById(R.id.layout_outside).setOnClickListener(this);
		layoutAllService = (LinearLayout) view
				.findViewById(R.id.layout_all_service);
		layoutPrompts = (LinearLayout) view.findViewById(R.id.layout_prompts);

		txt_2layout_service = (TextView) view
				.findViewById(R.id.txt_2layout_service);
		ibtn_close = (ImageButton) view.findViewById(R.id.ibtn_close);
		btn_buy = (Button) view.findViewById(R.id.btn_buy);

		txt_2layout_service.setOnClickListener(this);
		ibtn_close.setOnClickListener(this);
		btn_buy.setOnClickListener(this);

		ViewUtils.setTextOfTextView(view.findViewById(R.id.txt_title),
				mRoom.getRoom_name());
		// The Dialog's own findViewById searches the content view set just above, so it reaches
		// the same tree as view.findViewById.
		if (StringHelper.isNullOrEmpty(mRoom.getArea())) {
			findViewById(R.id.layout_areage).setVisibility(View.GONE);
		} else {
			ViewUtils.setTextOfTextView(view.findViewById(R.id.txt_areage),
					mRoom.getArea() + "m²");
		}
		if (StringHelper.isNullOrEmpty(mRoom.getFloor())) {
			findViewById(R.id.layout_floors).setVisibility(View.GONE);
		} else {
			ViewUtils.setTextOfTextView(view.findViewById(R.id.txt_floors),
					mRoom.getFloor() + "层");
		}
		if (StringHelper.isNullOrEmpty(mRoom.getBed())) {
			findViewById(R.id.layout_bed).setVisibility(View.GONE);
		} else {
			ViewUtils.setTextOfTextView(view.findViewById(R.id.txt_bed),
					mRoom.getBed());
		}
		if (StringHelper.isNullOrEmpty(mRoom.getAdsl())) {
			findViewById(R.id.layout_internet).setVisibility(View.GONE);
		} else {
			ViewUtils.setTextOfTextView(view.findViewById(R.id.txt_internet),
					mRoom.getAdsl());
		}
		// -1 marks a room with no price: the price text becomes hoteldetails_full and buy is
		// hidden; otherwise, for example, 299 is shown as "￥299".
		if (mRoom.getPrice() != -1) {
			ViewUtils.setTextOfTextView(view.findViewById(R.id.txt_price), "￥"
					+ mRoom.getPrice());
		} else {
			ViewUtils.setTextOfTextView(view.findViewById(R.id.txt_price),
					mContext.getResources().getString(R.string.hoteldetails_full));

			btn_buy.setVisibility(View.GONE);
		}

		// listToString is called twice, once for the emptiness check and once for the text, and
		// the section is hidden when the joined string is empty.
		if (StringHelper.isNullOrEmpty(Utils.listToString(mHotelBean
				.getFacilities()))) {
			view.findViewById(R.id.layout_facilities).setVisibility(View.GONE);
		} else {
			ViewUtils.setTextOfTextView(view.findViewById(R.id.txt_facilities),
					Utils.listToString(mHotelBean.getFacilities()));
		}
		if (StringHelper.isNullOrEmpty(Utils.listToString(mHotelBean
				.getFood_services()))) {
			view.findViewById(R.id.layout_food).setVisibility(View.GONE);
		} else {
			ViewUtils.setTextOfTextView(view.findViewById(R.id.txt_food),
					Utils.listToString(mHotelBean.getFood_services()));
		}
		if (StringHelper.isNullOrEmpty(Utils.listToString(mHotelBean
				.getRelax_services()))) {
			view.findViewById(R.id.layout_relax).setVisibility(View.GONE);
		} else {
			ViewUtils.setTextOfTextView(view.findViewById(R.id.txt_relax),
					Utils.listToString(mHotelBean.getRelax_services()));
		}
		if (StringHelper.isNullOrEmpty(Utils.listToString(mHotelBean
				.getHotel_services()))) {
			view.findViewById(R.id.layout_service).setVisibility(View.GONE);
		} else {
			ViewUtils.setTextOfTextView(view.findViewById(R.id.txt_service),
					Utils.listToString(mHotelBean.getHotel_services()));
		}

		// Each picture gets one 6dp square dot with a 5dp left margin, converted to pixels by
		// Pix2Dip. The pager receives the picture list, the dots, and the focused and unfocused
		// drawables.
		if (mRoom.getPictures() != null && mRoom.getPictures().size() > 0) {
			Img_pager = (HotelRoomViewPager) view.findViewById(R.id.rvp_guide);
			layout_points = (LinearLayout) view.findViewById(R.id.layout_points);
			ArrayList<View> dots = new ArrayList<View>();
			for (int i = 0; i < mRoom.getPictures().size(); i++) {
				View pointView = new View(mContext);
				pointView.setBackgroundResource(R.drawable.dot_unfocus);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						Pix2Dip.dip2px(mContext, 6), Pix2Dip.dip2px(mContext, 6));
				layoutParams.leftMargin = Pix2Dip.dip2px(mContext, 5);
				pointView.setLayoutParams(layoutParams);
				layout_points.addView(pointView);
				dots.add(pointView);
			}
			Img_pager.setUriList(mRoom.getPictures());
			Img_pager.setDot(dots,R.drawable.dot_focus, R.drawable.dot_unfocus);
		} else {
			// The picture area is hidden when the list is null or empty.
			findViewById(R.id.layout_picture).setVisibility(View.GONE);
		}

		LinearLayout promptsLayout = (LinearLayout) view.findViewById(R.id.layout_prompts);
		// Clears any children the layout already holds, so each prompt appears once.
		promptsLayout.removeAllViews();
		// One item_prompts view is inflated per prompt and filled with that prompt's content.
		for (int i = 0; i < mRoom.getPrompts().size(); i++) {
			PromptItem prompt = mRoom.getPrompts().get(i);
			LinearLayout promptView = (LinearLayout) getLayoutInflater()
					.inflate(R.layout.item_prompts, null);
			ViewUtils.setTextOfTextView(
					promptView.findViewById(R.id.txt_prompts_content),
					prompt.getContent());
			promptsLayout.addView(promptView);
		}

		// Hides the prompts header when there are no prompts.
		if (mRoom.getPrompts().size()==0) {
			findViewById(R.id.txt_prompts).setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both cases fall through to the same dismiss.
		case R.id.layout_outside:
		case R.id.ibtn_close:
			dismiss();
			break;
		case R.id.btn_buy:
			// The dialog closes after buy even when no listener was given.
			if (mListener != null) {
				mListener.onBuy(mRoom);
			}
			dismiss();
			break;
		case R.id.txt_2layout_service:
			// The text's selected state serves as the toggle flag, and layoutAllService's
			// visibility follows it.
			if (txt_2layout_service.isSelected()) {
				txt_2layout_service.setSelected(false);
				layoutAllService.setVisibility(View.GONE);
			} else {
				txt_2layout_service.setSelected(true);
				layoutAllService.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Implemented by the caller to receive the room plan whose buy button was tapped.
	 */
	public interface OnBuyListener {
		/**
		 * 购买房型回调函数
		 */
		public void onBuy(RoomPlan room);
	}
}
