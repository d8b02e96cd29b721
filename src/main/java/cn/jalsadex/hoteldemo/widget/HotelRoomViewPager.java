/*
 * Image carousel: each page inflates layout_room_viewpage and loads one PictureItem URL into its
 * NetworkImageView through the shared Volley ImageLoader. setDot supplies indicator views and
 * their two background resources; setUriList stores the list and then installs the page listener
 * and adapter, so pages appear only after it. On each selection the listener moves the focused
 * background from the previous dot to the new one.
 */
package cn.jalsadex.hoteldemo.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.jalsadex.hoteldemo.R;
import cn.jalsadex.hoteldemo.utils.VolleySingleton;
import cn.jalsadex.hotelsdk.bean.PictureItem;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;
import java.util.List;

public class HotelRoomViewPager extends ViewPager{
    private ImageLoader mImageLoader;
	private ArrayList<View> dots;
	private List<PictureItem> uriList;
    private int dot_focus_resId;
    private int dot_normal_resId;
	private int currentItem = 0;
	private Context context;
	public HotelRoomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
        this.context = context;
        init();
	}

    public HotelRoomViewPager(Context context) {
        super(context);
        this.context = context;
        init();
    }


    private void init() {
        mImageLoader = VolleySingleton.getInstance(getContext()).getImageLoader();
    }

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {

		// Returning true claims every touch event for the pager, so the page views never receive
		// touches and the pager's own onTouchEvent handles swipes.
		return true;
	}

	public void setDot(ArrayList<View> dots, int dot_focus_resId, int dot_normal_resId) {

        this.dots = dots;
        this.dot_focus_resId = dot_focus_resId;
        this.dot_normal_resId = dot_normal_resId;

        // The first dot is marked focused to match page 0, which is shown first; the listener's
        // oldPosition also starts at 0.
        if(dots != null && dots.size() > 0) {
            dots.get(0).setBackgroundResource(dot_focus_resId);
        }
    }

    public void setUriList(List<PictureItem> list) {
        this.uriList = list;
        setOnPageChangeListener(new MyOnPageChangeListener());
        setAdapter(new ViewPagerAdapter());
    }

	class ViewPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			// uriList must be set before the adapter is queried; setUriList assigns it before
			// setAdapter.
			return uriList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as the key, so identity is the match.
			return view == object;
		}

		@Override
		public Object instantiateItem(View container, final int position) {
            // A fresh view is inflated for every instantiation and destroyItem removes it again,
            // so page views are not reused.
            View view = View.inflate(context, R.layout.layout_room_viewpage, null);

			((ViewPager) container).addView(view);

            NetworkImageView imageView = (NetworkImageView) view.findViewById(R.id.niv_item);

            imageView.setImageUrl(uriList.get(position).getPicture(), mImageLoader);

			return view;
		}

        @Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

	}

	class MyOnPageChangeListener implements OnPageChangeListener {

		private int oldPosition = 0;

        @Override
        public void onPageSelected(int position) {

            currentItem = position;

            // dots is indexed by page position, so it needs at least as many entries as uriList
            // has pictures.
            if(dots != null && dots.size() > 0) {
                dots.get(position).setBackgroundResource(dot_focus_resId);
                dots.get(oldPosition).setBackgroundResource(dot_normal_resId);
            }

            oldPosition = position;
        }

		@Override
		public void onPageScrolled(int position, float offset, int offsetPixels) {}

		@Override
		public void onPageScrollStateChanged(int state) {}
		
	}

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
