/*
 * Lists sub-type titles, given as plain strings, and marks rows in two independent ways. The row
 * at showItem gets the view's selected state. Every row whose position is in selectedList gets a
 * point icon before its title. Each setter redraws the list at once.
 */
package cn.jalsadex.hoteldemo.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jalsadex.hoteldemo.R;
import cn.jalsadex.hoteldemo.utils.Pix2Dip;
import cn.jalsadex.hoteldemo.utils.ViewHolder;

import java.util.List;

/**
 * 类描述：关键字小分类筛选 adapter
 */
public class FilterSubTypeAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Position of the highlighted row. -1 matches no position, so nothing is highlighted until
     * setShowItem is called.
     */
    private int showItem = -1;

    private List<String> hotTypeList = null;
    /**
     * Holds positions, not items, kept by reference: if the caller edits it, the icons change on
     * the next redraw. Null means no icons.
     */
    private List<Integer> selectedList;

    public FilterSubTypeAdapter(Context context) {
        this.mContext = context;
    }

    public void setSelected(List<Integer> list) {
        this.selectedList = list;
        notifyDataSetChanged();
    }

    public void setShowItem(int selectItem) {
        this.showItem = selectItem;
        notifyDataSetChanged();
    }

    public void setData(List<String> list) {
        hotTypeList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return hotTypeList != null && hotTypeList.size() > 0 ? hotTypeList
                .size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return hotTypeList != null && hotTypeList.size() > 0 ? hotTypeList
                .get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_keywordsearch_subtype, null);
        }
        TextView hotTypeName = (TextView) ViewHolder.get(convertView,
                R.id.txt_title);
        hotTypeName.setText(hotTypeList.get(position));

        // Set in both branches because the view may be recycled from the highlighted row.
        if (showItem == position) {
            hotTypeName.setSelected(true);
        } else {
            hotTypeName.setSelected(false);
        }

        // contains boxes the position to an Integer and compares by value, so a list [0, 3] marks
        // the first and fourth rows. The icon goes on the left with 2 dp of padding. Otherwise the
        // drawables are cleared, so a recycled view loses an old icon.
        if (selectedList != null && selectedList.contains(position)) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.hotel_icon_point);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            hotTypeName.setCompoundDrawables(drawable, null, null, null);
            hotTypeName.setCompoundDrawablePadding(Pix2Dip.dip2px(mContext, 2));
        } else {
            hotTypeName.setCompoundDrawables(null, null, null, null);
        }

        return convertView;
    }

}
