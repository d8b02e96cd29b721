/*
 * Shows Constants.currentPhotos full-screen in a ViewPager, starting at the index passed in
 * "photo_index". One page view is inflated per photo and passed, along with each item's
 * getPicsmall value, to PhotoShowAdapter. A page-change listener keeps currentPage in step with
 * the pager and refreshes the counter, title and time labels. The screen leaves at once when the
 * shared list is null or empty, and the close button drops its references before going back.
 */
package cn.jalsadex.hoteldemo.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.jalsadex.hoteldemo.R;
import cn.jalsadex.hoteldemo.adapter.PhotoShowAdapter;
import cn.jalsadex.hoteldemo.bean.PhotoItem;
import cn.jalsadex.hoteldemo.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class PhotoShowActivity extends BaseActivity implements View.OnClickListener {
	private List<PhotoItem> list = null;
	private List<String> photos = null;

	/**
	 * Public and static so other classes can read the display size; set only when there are photos
	 * to show.
	 */
	public static int screenWidth;
	public static int screenHeight;
	private int currentPage;// 当前页
	private TextView tv_hotel_pic_num, tv_hotel_pic_title, hotel_pic_time;
	private ViewPager viewPager;
	private PhotoShowAdapter mAdapter;
	public static final String PARAM_PHOTO_INDEX = "photo_index";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to be called before setContentView, and this order keeps to
		// that.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_photoshow);
		if (getIntent().getSerializableExtra(PARAM_PHOTO_INDEX) != null) {
			// The index arrives as an int extra and comes back boxed from getSerializableExtra;
			// when it is absent currentPage stays 0.
			currentPage = (Integer) (getIntent().getSerializableExtra(PARAM_PHOTO_INDEX));
		}
		initView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close_btn:
			// Clears this screen's references to the adapter and lists before calling System.gc
			// and leaving.
			mAdapter = null;
			photos = null;
			list = null;
			System.gc();
			goback();
			break;
		}
	}

	@SuppressWarnings("deprecation")
	public void initView() {
		list = Constants.currentPhotos;
		if (list == null || list.size() == 0) {
			goback();
		} else {
			screenWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();
			screenHeight = getWindow().getWindowManager().getDefaultDisplay().getHeight();
			findViewById(R.id.close_btn).setOnClickListener(this);
			tv_hotel_pic_num = (TextView) findViewById(R.id.hotel_pic_num);
			tv_hotel_pic_title = (TextView) findViewById(R.id.hotel_pic_title);
			hotel_pic_time = (TextView) findViewById(R.id.hotel_pic_time);

			photos = new ArrayList<String>();
			LayoutInflater mInflater = LayoutInflater.from(this);
			List<View> views = new ArrayList<View>();

			for (PhotoItem item : list) {
				photos.add(item.getPicsmall());
				// Each photo gets its own inflated page, so the views and photos lists match by
				// index.
				views.add(mInflater.inflate(R.layout.item_photoshow, null));
			}
			viewPager = (ViewPager) findViewById(R.id.viewpager);

			mAdapter = new PhotoShowAdapter(this, views, photos);
			viewPager.setAdapter(mAdapter);
			// The labels are set for the starting page here; the listener is registered before
			// setCurrentItem, so a start index other than 0 also fires onPageSelected and
			// refreshes them again.
			changeCurrentPicNum();
			viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					currentPage = position;
					changeCurrentPicNum();
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			});
			viewPager.setCurrentItem(currentPage);
		}
	}

	// 当前页数修改
	private void changeCurrentPicNum() {
		// Example: currentPage 2 with 5 photos shows "3/5".
		String pic_num = (currentPage + 1) + "/" + list.size();
		String pic_title = list.get(currentPage).getTitle();
		String pic_time = list.get(currentPage).getPstime();
		tv_hotel_pic_num.setText(pic_num);
		tv_hotel_pic_title.setText(pic_title);
		// A missing or empty time hides the label instead of showing the prefix on its own.
		if (pic_time != null && pic_time.length() > 0) {
			hotel_pic_time.setVisibility(View.VISIBLE);
			hotel_pic_time.setText("拍摄于：" + pic_time);
		} else {
			hotel_pic_time.setVisibility(View.GONE);
		}

	}
}
