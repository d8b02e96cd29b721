/*
 * Lists top-level filter types by the title of each TypeInfo and marks rows in two independent
 * ways. The row at showItem gets the view's selected state. Rows whose positions are in
 * selectedList get a point icon before the title. Marking is tied to positions, not items, so
 * after setData the same positions stay marked until setSelected or setShowItem changes them.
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
import cn.jalsadex.hoteldemo.bean.TypeInfo;
import cn.jalsadex.hoteldemo.utils.Pix2Dip;
import cn.jalsadex.hoteldemo.utils.ViewHolder;

import java.util.List;

/**
 * 类描述：关键字一级分类筛选 adapter
 */
public class FilterTypeAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Position of the highlighted row; -1 matches no position, so nothing is highlighted at first.
     */
    private int showItem = -1;

    private List<TypeInfo> hotTypeList = null;
    /**
     * Row positions, held by reference from setSelected; null means no row has the icon.
     */
    private List<Integer> selectedList;

    public FilterTypeAdapter(Context context) {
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

    public void setData(List<TypeInfo> list) {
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
                    R.layout.item_keywordsearch_type, null);
        }
        TextView hotTypeName = (TextView) ViewHolder.get(convertView,
                R.id.txt_title);
        // getCount reports 0 for a null or empty list, so the list view reaches this line only
        // with rows present.
        hotTypeName.setText(hotTypeList.get(position).getTitle());

        if (showItem == position) {
            hotTypeName.setSelected(true);
        } else {
            hotTypeName.setSelected(false);
        }

        // Compared by boxed value, so [1] marks the second row. The icon sits left of the title
        // with 6 dp of padding and is cleared otherwise, because views are recycled.
        if (selectedList != null && selectedList.contains(position)) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.hotel_icon_point);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            hotTypeName.setCompoundDrawables(drawable, null, null, null);
            hotTypeName.setCompoundDrawablePadding(Pix2Dip.dip2px(mContext, 6));
        } else {
            hotTypeName.setCompoundDrawables(null, null, null, null);
        }
        return convertView;
    }
}
