/*
 * List adapter that shows one NetworkImageView per PhotoItem, fed from the item's small picture
 * URL. Rows are recycled: getView inflates only when no convertView is given, ViewHolder caches
 * the image view in the row's tag, and setImageUrl rebinds it to the current position's URL.
 */
package cn.jalsadex.hoteldemo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.jalsadex.hoteldemo.R;
import cn.jalsadex.hoteldemo.bean.PhotoItem;
import cn.jalsadex.hoteldemo.utils.ViewHolder;
import cn.jalsadex.hoteldemo.utils.VolleySingleton;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

/**
 * Grid of hotel photo thumbnails (PhotoItem.picsmall) loaded through the shared Volley
 * ImageLoader.
 */
public class PictureAdapter extends BaseAdapter {
	private Context mContext;
	private List<PhotoItem> mList;
	private ImageLoader mImageLoader;

	public PictureAdapter(Context context, List<PhotoItem> list) {
		this.mContext = context;
		this.mList = list;
		this.mImageLoader = VolleySingleton.getInstance(context).getImageLoader();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are requested while mList is null.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated without a parent, so the layout root's own layout params are not applied.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_picturelist, null);
		}
		NetworkImageView imageView = ViewHolder.get(convertView, R.id.imageView1);
		imageView.setImageUrl(mList.get(position).getPicsmall(), mImageLoader);
		return convertView;
	}
}
