/*
 * Loads a hotel's reviews page by page through HotelSDK and keeps the pages received.
 * getMessageList starts a new query at page 1 and remembers the hotel and review kind. searchMore
 * then requests the next page only while the page count, taken from the latest response's record
 * count, allows it. Successful responses are appended to mMoreResults, which a fresh query clears
 * first. result holds the latest page, which getTotlePage and isLastPage read.
 */
package cn.jalsadex.hoteldemo.manager;

import android.content.Context;

import cn.jalsadex.hoteldemo.listener.LoadListener;
import cn.jalsadex.hotelsdk.HotelSDK;
import cn.jalsadex.hotelsdk.bean.Comments;
import cn.jalsadex.hotelsdk.bean.CommentsBean;
import cn.jalsadex.hotelsdk.http.HttpCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 获取点评数据
 */
public class CommentsManager {

    private HotelSDK mHotelSDK;
    /**
     * The latest response. A null value, before any load or after clear, means zero pages.
     */
    private CommentsBean result;
    /**
     * One entry per page received. A fresh query clears it only when its first page arrives, so
     * the old pages stay until then.
     */
    private List<CommentsBean> mMoreResults;

    private Context mContext;

    private boolean mIsSearchMore = false; // 是否加载更多
    public static final int PAGESIZE = 10; // 默认每页显示数据的条数

    private int mHotelId = 0;	//当前酒店ID
    private int mKind = 0;  //当前点评类型
    private int mPage = 1; //当前第几页

    public CommentsManager(Context context) {
        mContext = context;
        mHotelSDK = new HotelSDK(mContext);
        mMoreResults = new ArrayList<>();
    }

    /**
     * 获取某一类型的点评信息
     *
     */
    public void getMessageList(int hotelId, int kind, final LoadListener<CommentsBean> callback) {
        mIsSearchMore = false;
        mPage = 1;
        mHotelId = hotelId;
        mKind = kind;
        getMessageList(mHotelId, mKind, mPage, callback, false);

    }

    /**
     * 获取更多点评信息
     *
     */
    public void searchMore(final LoadListener<CommentsBean> callback) {
        // Example: 25 records give 3 pages. At mPage 3 the test 3 >= 4 fails, so no request is
        // sent and the callback is never called. Before any success the total is 0, so nothing
        // happens.
        if (getTotlePage() >= mPage + 1) {
            // Advanced before sending. The error handler rolls it back.
            mPage += 1;
            getMessageList(mHotelId, mKind, mPage, callback, true);
        }
    }

    /**
     * 获取点评信息
     */
    private void getMessageList(int hotelId, int kind, int page, final LoadListener<CommentsBean> callback, boolean isSearchMore) {
        // Recorded so the error handler knows whether to undo the page step.
        mIsSearchMore = isSearchMore;
        if (!isSearchMore) {
            mPage = 1;
        }
        // Sends the fields, not the hotelId/kind/page arguments. Each response is merged by its
        // own request's isSearchMore, not by a newer request's.
        mHotelSDK.getHotelComments(mHotelId, mKind, mPage, PAGESIZE, new HttpCallback<CommentsBean>() {

            @Override
            public void success(CommentsBean data) {

                if (!isSearchMore) {
                    mMoreResults.clear();
                }

                if (data != null) {
                    mMoreResults.add(data);
                }
                // Set even when data is null, which makes getTotlePage return 0.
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
                // The newest request's flag is read, so a load-more that fails after a new query
                // began leaves that query's page alone.
                if (mIsSearchMore) {    //若是加载更多失败则将页数减一
                    mPage -= 1;
                }
            }
        });
    }

    /**
     * 获取全部点评列表
     *
     * @return
     */
    public List<Comments> getAllList() {
        List<Comments> allList;
        // Concatenates all pages in arrival order into a new list, skipping pages whose list is
        // null.
        if (mMoreResults.size() > 0) {
            allList = new ArrayList<>();
            for (CommentsBean info : mMoreResults) {
                if (info.getList() != null) {
                    allList.addAll(info.getList());
                }
            }
        } else if (result != null && result.getList() != null) {
            allList = result.getList();
        } else {
            allList = new ArrayList<Comments>();
        }
        return allList;
    }

    /**
     * 是否到达最后一页
     *
     * @return 当前页大于年总页数，最后一页或者没有数据，则不能加载更多
     */
    public boolean isLastPage() {
        // With no data, mPage (at least 1) >= 0, so this returns true.
        return mPage >= getTotlePage();
    }

    /**
     * 获取总页数
     *
     * @return
     */
    public int getTotlePage() {
        // Ceiling division: 25 records give (24/10)+1 = 3 pages, 10 records give 1 page, and 0
        // records give 0.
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

    /**
     * mPage, mHotelId and mKind are kept. Because the page count is now 0, searchMore sends
     * nothing until a new query succeeds.
     */
    public void clear (){
        mIsSearchMore = false;
        mMoreResults.clear();
        result = null;
    }
}
