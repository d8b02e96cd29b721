/*
 * Shows filter options as a list and marks those in the current selection. In multi-choice mode a
 * checkbox marks them; in single choice, the default, an icon is drawn beside the title. Callers
 * feed options through setData and change the selection through the add, remove, set and clear
 * methods, each of which redraws the list. Whether a row is marked is decided by checkContains,
 * which compares fields one by one instead of using the selection list's contains.
 */
package cn.jalsadex.hoteldemo.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jalsadex.hoteldemo.R;
import cn.jalsadex.hoteldemo.bean.FilterOption;
import cn.jalsadex.hoteldemo.utils.Pix2Dip;
import cn.jalsadex.hoteldemo.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：筛选条件 对应adapter
 */
public class FilterOptionAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * The current selection. setSelectItem replaces it; addSelectItem appends to it.
     */
    private List<FilterOption> selectItems = new ArrayList<FilterOption>();
    /**
     * Held by reference from setData; it starts empty, so getCount returns 0 before any data
     * arrives.
     */
    private List<FilterOption> filterKeys;
    private boolean isMultiChoice = false;  //默认为单选

    public FilterOptionAdapter(Context context) {
        this.mContext = context;
        this.filterKeys = new ArrayList<FilterOption>();
    }

    public void addSelectItem(FilterOption key) {
        // Null keys are skipped, and so are keys already present as judged by FilterOption.equals,
        // so this method adds no duplicates.
        if (key != null && !selectItems.contains(key))
            selectItems.add(key);
        notifyDataSetChanged();
    }

    public void setSelectItem(List<FilterOption> options) {
        // The options are copied into the adapter's own list, so later edits to the caller's list
        // do not change the selection; null just leaves it empty.
        this.selectItems.clear();
        if (options != null)
            this.selectItems.addAll(options);
        notifyDataSetChanged();
    }
    /**
     * Does not redraw by itself; the new mode shows on the next getView, for example after setData
     * or a selection change.
     */
    public void setMultiChoice(boolean multiChoice){
        isMultiChoice=multiChoice;
    }

    public void removeSelectItem(FilterOption key) {
        selectItems.remove(key);
        notifyDataSetChanged();
    }

    public void clearSelectItem() {
        selectItems.clear();
        notifyDataSetChanged();
    }

    public void setData(List<FilterOption> details) {
        filterKeys = details;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return filterKeys != null && filterKeys.size() > 0 ? filterKeys.size()
                : 0;
    }

    @Override
    public Object getItem(int position) {
        return filterKeys != null && filterKeys.size() > 0 ? filterKeys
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
                    R.layout.item_keywordsearch_option, null);
        }
        final FilterOption item=filterKeys.get(position);
        TextView hotName = (TextView) ViewHolder.get(convertView,
                R.id.txt_title);
        ImageView checkBox= (ImageView) ViewHolder.get(convertView, R.id.checkbox);
        // Visibility is set on every bind because a recycled view may come from the other mode.
        if(isMultiChoice){
            checkBox.setVisibility(View.VISIBLE);
        }else{
            checkBox.setVisibility(View.GONE);
        }
        hotName.setText(item.getTitle());

        // Cleared on every bind because a recycled view may still carry the icon from a selected
        // row.
        hotName.setCompoundDrawables(null, null, null, null);

        if (checkContains(item)) {  //选中状态
            if(isMultiChoice){
                checkBox.setSelected(true);
            }else{
                // setCompoundDrawables needs bounds, so they are set to the drawable's minimum
                // size. The icon goes to the right of the title with 6 dp of padding.
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.hotel_icon_item_selected);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                hotName.setCompoundDrawables(null, null, drawable, null);
                hotName.setCompoundDrawablePadding(Pix2Dip.dip2px(mContext, 6));
            }
            hotName.setSelected(true);
        } else { //非选中状态
            if(isMultiChoice){
                checkBox.setSelected(false);
            }
            hotName.setSelected(false);
        }
        return convertView;
    }

    private boolean checkContains(FilterOption item) {
        // With an empty selection, every option whose type is null or empty counts as selected, so
        // such options appear chosen by default. Options with a non-empty type are unmarked in
        // that case.
        if (selectItems.size() == 0 && TextUtils.isEmpty(item.getType()))
            return true;
        else {
            // Otherwise an option matches a selected key only when id, title and type are equal as
            // strings and the values are equal under ==. A match with any one key is enough.
            for (FilterOption key : selectItems) {
                if(TextUtils.equals(key.getId(),item.getId())&&TextUtils.equals(key.getTitle(),item.getTitle())
                        &&TextUtils.equals(key.getType(), item.getType())&&key.getValue()==item.getValue()){
                    return true;
                }
            }
            return false;
        }
    }
}
