package cn.jalsadex.hoteldemo.manager;

import android.content.Context;

import cn.jalsadex.hoteldemo.listener.LoadListener;
import cn.jalsadex.hotelsdk.HotelSDK;
import cn.jalsadex.hotelsdk.bean.HotelItem;
import cn.jalsadex.hotelsdk.bean.HotelListBean;
import cn.jalsadex.hotelsdk.http.HttpCallback;
import cn.jalsadex.hotelsdk.param.SearchParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 搜索酒店
 */
public class SearchHotelManager {

    private Context mContext;

    private HotelSDK mHotelSDK;

    private HotelListBean result;

    private List<HotelListBean> mMoreResults;

    private SearchParams mSearchParams;

    private boolean mIsSearchMore = false; // 是否加载更多

    public static final int PAGESIZE = 10; // 默认每页显示数据的条数

    private int mPage = 1; //当前第几页

    public SearchHotelManager(Context context) {
        mContext = context;
        mHotelSDK = new HotelSDK(mContext);
        mMoreResults = new ArrayList<>();
    }

    /**
     * 搜索酒店
     *
     * @param searchParams                搜索酒店的参数
     * @param callback                    搜索回调
     */
    public void searchHotel(SearchParams searchParams, final LoadListener<HotelListBean> callback) {
        mIsSearchMore = false;
        mPage = 1;
        mSearchParams = searchParams;
        // Forces the page size so that getTotlePage's arithmetic matches what is requested.
        mSearchParams.setPageSize(PAGESIZE);
        // This request carries whatever page searchParams already holds. Only searchMore sets the
        // page.
        searchHotel(mSearchParams, callback, false);
    }

    /**
     * 加载更多
     *
     * @param callback
     */
    public void searchMore(final LoadListener<HotelListBean> callback) {
        // Before any successful response the total is 0, so no request is made.
        if (getTotlePage() >= mPage + 1) {
            mPage += 1;
            // This changes the caller's SearchParams object, which is kept in mSearchParams.
            mSearchParams.setPage(mPage);
            searchHotel(mSearchParams, callback, true);
        }
    }


    /**
     * 加载数据
     *
     * @param searchParams 查询参数
     * @param callback     回调
     */
    private void searchHotel(SearchParams searchParams, final LoadListener<HotelListBean> callback, boolean isSearchMore) {
        mIsSearchMore = isSearchMore;
        if (!isSearchMore) {
            mPage = 1;
        }
        // Each response is merged by its own request's isSearchMore, not by a newer request's.
        mHotelSDK.searchHotels(searchParams, new HttpCallback<HotelListBean>() {

            @Override
            public void success(HotelListBean data) {
                // A fresh search drops earlier pages, while load-more appends.
                if (!isSearchMore) {
                    mMoreResults.clear();
                }
                if (data != null) {
                    mMoreResults.add(data);
                }
                result = data;
                if (callback != null) {
                    callback.success(data);
                }
            }

            @Override
            public void error(Exception e) {
                if (callback != null) {
                    callback.error(e);
                }
                // Only mPage is rolled back. The next searchMore writes the page into the params
                // again. The newest request's flag is read, so a load-more that fails after a new
                // search began leaves that search's page alone.
                if (mIsSearchMore) { //若加载更多失败，页数减一
                    mPage -= 1;
                }
            }
        });
    }

    /**
     * 获取全部返回的酒店列表
     *
     * @return 所有返回的酒店列表
     */
    public List<HotelItem> getAllList() {
        List<HotelItem> allList;
        if (mMoreResults.size() > 0) {
            allList = new ArrayList<>();
            for (HotelListBean info : mMoreResults) {
                if (info.getList() != null) {
                    allList.addAll(info.getList());
                }
            }
        } else if (result != null && result.getList() != null) {
            allList = result.getList();
        } else {
            allList = new ArrayList<HotelItem>();
        }
        return allList;
    }

    /**
     * 是否到了最后一页，当前页大于年总页数最后一页或者没有数据，则不能加载更多
     *
     * @return 是否到了最后一页
     */
    public boolean isLastPage() {
        // Also true when there is no data, because the total is then 0.
        return mPage >= getTotlePage();
    }

    /**
     * 返回的总页数
     *
     * @return 返回的总页数
     */
    public int getTotlePage() {
        // Ceiling division. 10 records give 1 page, 11 give 2, and 0 give 0.
        return result == null || result.getRecord_count() == 0 ? 0 :
                ((result.getRecord_count() - 1) / PAGESIZE) + 1;
    }

    /**
     * 获取当前第几页，此参数可用来判断是否有更多数据
     *
     * @return
     */
    public int getCurrentPage() {
        return mPage;
    }

    public void clear (){
        mIsSearchMore = false;
        mMoreResults.clear();
        result = null;
    }
}
