/*
 * Supplies hotel search filters: the server's filter data for the last city loaded, and a fixed
 * list of distance options. loadFilterBean answers from its cache when the city matches. Otherwise
 * it asks HotelSDK and stores the reply only on success. The distance options are built once and
 * kept in a static field shared by every instance.
 */
package cn.jalsadex.hoteldemo.manager;

import android.content.Context;
import android.text.TextUtils;

import cn.jalsadex.hoteldemo.R;
import cn.jalsadex.hoteldemo.bean.FilterOption;
import cn.jalsadex.hoteldemo.listener.LoadListener;
import cn.jalsadex.hotelsdk.HotelSDK;
import cn.jalsadex.hotelsdk.bean.FilterBean;
import cn.jalsadex.hotelsdk.http.HttpCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 筛选条件manager
 */
public class FilterOptionManager {

    private HotelSDK mHotelSDK;

    private Context mContext;

    private String mCityId;

    private FilterBean mFilterBean;

    private static List<FilterOption> mDistanceOptions;

    private static final int[] distanceArray = new int[]{500, 1000, 2000, 4000, 8000, 10000};

    public FilterOptionManager(Context context) {
        // Keeps the application context, which outlives any Activity passed in. The static option
        // list depends on it.
        mContext = context.getApplicationContext();
        mHotelSDK = new HotelSDK(mContext);
    }

    public void loadFilterBean(final String cityId, final LoadListener<FilterBean> listener) {
        // A cache hit also needs a listener. With a null listener a request is still sent, which
        // refreshes the cache. TextUtils.equals treats two nulls as equal.
        if (TextUtils.equals(mCityId, cityId) && mFilterBean != null && listener != null) {
            listener.success(mFilterBean);
            return;
        }
        mHotelSDK.getFilterOption(cityId, new HttpCallback<FilterBean>() {

            @Override
            public void success(FilterBean data) {
                // Updated only on success, so a failed request leaves the previous city's data
                // cached.
                mCityId = cityId;
                mFilterBean = data;
                if (listener != null) {
                    listener.success(data);
                }
            }

            @Override
            public void error(Exception e) {
                if (listener != null) {
                    listener.error(e);
                }
            }
        });
    }

    public List<FilterOption> getDistanceOptions() {
        // Built once per process. The labels use the strings resolved at the first call and are
        // not rebuilt later.
        if (mDistanceOptions == null) {
            mDistanceOptions = new ArrayList<>();
            for (int distance : distanceArray) {
                FilterOption option;
                if (distance == 0) {
                    String name = mContext.getString(R.string.distance_0);
                    option = new FilterOption(name, "distance", 0);
                } else if (distance < 1000) {
                    String name = String.format(mContext.getString(R.string.distance_m), distance);
                    option = new FilterOption(name, "distance", distance);
                } else {
                    // Integer division: 1000 gives 1 and 8000 gives 8. In this array only 500
                    // falls below 1000 and takes the metre format.
                    String name = String.format(mContext.getString(R.string.distance_km), distance / 1000);
                    option = new FilterOption(name, "distance", distance);
                }
                mDistanceOptions.add(option);
            }
        }
        return mDistanceOptions;
    }
}
