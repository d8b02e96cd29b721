/*
 * Feeds a list view with keyword suggestions: setData swaps in the SuggestKey list, and getView
 * inflates item_keyword when no recycled row is given and writes the suggestion's name and type
 * name into the row's two text views. The adapter does not notify the list after setData, so the
 * caller has to do that for the rows to redraw.
 */
package cn.jalsadex.hoteldemo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jalsadex.hoteldemo.R;
import cn.jalsadex.hoteldemo.utils.ViewHolder;
import cn.jalsadex.hotelsdk.bean.SuggestKey;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("DefaultLocale")
public class SearchKeyWordListAdapter extends BaseAdapter
{
	private Context mContext;
	private List<SuggestKey> suggestKeys = new ArrayList<SuggestKey>();

	public SearchKeyWordListAdapter(Context context)
	{
		mContext = context;
	}

	/**
	 * A null list becomes an empty one, so getView can index suggestKeys without a null check; a
	 * non-null list is kept by reference.
	 */
	public void setData(List<SuggestKey> suggestKeys)
	{
		this.suggestKeys = suggestKeys;
		if (this.suggestKeys == null)
			this.suggestKeys = new ArrayList<SuggestKey>();
	}

	@Override
	public int getCount()
	{
		int size = 0;
		if (suggestKeys != null && suggestKeys.size() > 0)
			size = suggestKeys.size();
		return size;
	}

	@Override
	public Object getItem(int position)
	{
		// An empty list gives null instead of throwing, but an out-of-range position on a
		// non-empty list still throws.
		return (suggestKeys != null && suggestKeys.size() > 0) ? suggestKeys
				.get(position) : null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_keyword, null);
		}
		TextView titleView = (TextView)ViewHolder.get(convertView,R.id.txt_title);
		TextView typeView = (TextView)ViewHolder.get(convertView, R.id.txt_type);
		// The type name is shown only when the name is non-empty; otherwise both texts are
		// cleared.
		if (!TextUtils.isEmpty(suggestKeys.get(position).getName()))
		{
			titleView.setText(suggestKeys.get(position).getName());
			typeView.setText(suggestKeys.get(position).getType_name());

		}
		else
		{
			// A recycled row drops the texts of the suggestion it showed.
			titleView.setText(null);
			typeView.setText(null);
		}
		return convertView;
	}
}
