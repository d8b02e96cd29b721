/*
 * Pager adapter that pages through a fixed list of prepared views and binds each one to a photo
 * URL through the app-wide Volley ImageLoader. The caller owns the views and they are reused:
 * instantiateItem attaches a page's view to the pager and destroyItem detaches it, so the same
 * view instance comes back when the user pages back.
 */
package cn.jalsadex.hoteldemo.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.jalsadex.hoteldemo.R;
import cn.jalsadex.hoteldemo.utils.VolleySingleton;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

/**
 * Full-screen photo pages: page i is views.get(i), and its image is loaded from urls.get(i) when
 * the page is created.
 */
public class PhotoShowAdapter extends PagerAdapter {
	private List<View> mViews;
	private List<String> mUrls;
	private ImageLoader mImageLoader;

	public PhotoShowAdapter(Context context, List<View> views, List<String> urls) {
		this.mViews = views;
		this.mUrls = urls;
		this.mImageLoader = VolleySingleton.getInstance(context).getImageLoader();
	}

	@Override
	public int getCount() {
		// The views list sets the page count, so urls needs at least as many entries, or
		// instantiateItem fails on mUrls.get.
		return mViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mViews.get(position);
		NetworkImageView imageView = (NetworkImageView) view.findViewById(R.id.imageView1);
		imageView.setImageUrl(mUrls.get(position), mImageLoader);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
