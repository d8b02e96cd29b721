/*
 * Lists city search results by name, one CityBean per item_citylist row. Results arrive through
 * setData, which only replaces the reference, so the caller must call notifyDataSetChanged for the
 * list to show them.
 */
package cn.jalsadex.hoteldemo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jalsadex.hoteldemo.R;
import cn.jalsadex.hoteldemo.bean.CityBean;
import cn.jalsadex.hoteldemo.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SearchCityListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Starts empty, so getCount is 0 before setData. setData may store null, which getCount and
     * getItem treat as empty.
     */
    private List<CityBean> city_search = new ArrayList<CityBean>();

    public SearchCityListAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<CityBean> citys) {
        this.city_search = citys;
    }

    @Override
    public int getCount() {
        int size = 0;
        if (city_search != null && city_search.size() > 0)
            size = city_search.size();
        return size;
    }

    @Override
    public Object getItem(int position) {

        // The position is not range-checked here; the list view only asks for positions below
        // getCount.
        return city_search != null && city_search.size() > 0 ? city_search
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
                    R.layout.item_citylist, null);
        }
        TextView tv_cityname = (TextView) ViewHolder.get(convertView,
                R.id.tv_cityname);

        // Only a city with a name gets the white background and padding. Padding is in pixels: 20
        // top and bottom, 10 right. The text is set on every row, so a recycled one drops the
        // name it showed.
        if (city_search.get(position).getcName() != null) {
            convertView.setBackgroundColor(Color.WHITE);
            convertView.setPadding(0, 20, 10, 20);
        }
        // getcName may be null, and TextView shows null text as empty.
        tv_cityname.setText(city_search.get(position).getcName());

        return convertView;
    }
}
