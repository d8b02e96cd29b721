/*
 * Turns each public call into a GET request. Parameters go into a string map, the inherited
 * addCommonParams adds the shared ones, buildParamString renders the query, and the result is
 * appended to the matching ApiUrls prefix. getRequest starts the request with an endpoint-specific
 * callback object, which parses the reply and reports to the caller's HttpCallback. The returned
 * HttpTask is stored in pendingRequests under a fixed tag so that cancelRequest can reach it.
 * Methods return at once, and results come only through the callbacks.
 */
package cn.jalsadex.hotelsdk.service;

import android.content.Context;
import android.text.TextUtils;

import cn.jalsadex.hotelsdk.bean.CommentsBean;
import cn.jalsadex.hotelsdk.bean.FilterBean;
import cn.jalsadex.hotelsdk.bean.HotelBean;
import cn.jalsadex.hotelsdk.bean.HotelListBean;
import cn.jalsadex.hotelsdk.bean.LocationBean;
import cn.jalsadex.hotelsdk.bean.OrderLinkBean;
import cn.jalsadex.hotelsdk.bean.RoomPlan;
import cn.jalsadex.hotelsdk.bean.SuggestKey;
import cn.jalsadex.hotelsdk.http.HttpCallback;
import cn.jalsadex.hotelsdk.http.HttpTask;
import cn.jalsadex.hotelsdk.param.CoordType;
import cn.jalsadex.hotelsdk.param.SearchParams;
import cn.jalsadex.hotelsdk.utils.CoordTypeUtils;
import cn.jalsadex.hotelsdk.utils.DateUtils;
import cn.jalsadex.hotelsdk.utils.ServiceUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 酒店API请求服务
 */
public final class HotelService extends BaseService {
    /**
     * 酒店搜索请求的tag
     */
    private static String searchTag = "search";
    /**
     * 酒店详情请求的tag
     */
    private static String hotelInfoTag = "hotelinfo";
    /**
     * 指定酒店房型详情请求的tag
     */
    private static String hotelRoomTag = "hotelroom";
    /**
     * 获取预订页面请求的tag
     */
    private static String orderLinkTag = "orderlink";
    /**
     * 酒店评论请求的tag
     */
    private static String hotelCommentsTag = "hotelcomments";
    /**
     * 经纬度转地址请求的tag
     */
    private static String getLocationTag = "getlocation";
    /**
     * 获取筛选选项的tag
     */
    private static String filterOptionTag = "filteroption";
    /**
     * 关键字搜索建议的tag
     */
    private static String suggestKeyTag = "suggestkey";
    /**
     * 验证KEY的tag
     */
    private static String sdkCheckTag = "sdkcheck";

    /**
     * 已发出的请求集合
     */
    private Map<String, HttpTask> pendingRequests = new HashMap<String, HttpTask>();

    public HotelService(Context context) {
        super(context);
    }

    /**
     * 搜索酒店
     */
    public final void searchHotels(SearchParams params, final HttpCallback<HotelListBean> callback) {
		// buildSearchParams returns an empty map for null params, so a null search still sends the
		// common parameters.
		HashMap<String, String> queryMap = buildSearchParams(params);
        // This must come before buildParamString, which renders only what the map holds at that
        // moment.
        addCommonParams(queryMap);
        String queryString = buildParamString(queryMap);
        String url = ApiUrls.searchHotelUrl +queryString;
		
		HttpTask task = getRequest(url, new SearchHotelsCallback(this, callback));
        // Each tag holds one task, so a second search replaces the earlier entry and
        // cancelRequest("search") can then reach only the newest one.
        pendingRequests.put(searchTag, task);
    }

    /**
     * 获取指定酒店的详细信息
     */
    public final void getHotelInfo(int hotelId, final HttpCallback<HotelBean> callback) {
        HashMap<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("hotel_id", Integer.toString(hotelId));
        addCommonParams(queryMap);
        String queryString = buildParamString(queryMap);
        String url = ApiUrls.hotelInfoUrl + queryString;

        HttpTask task = getRequest(url, new HotelInfoCallback(this, callback));
        pendingRequests.put(hotelInfoTag, task);
    }

    /**
     * 获取指定酒店指定日期范围内的房型信息
     */
    public final void getHotelRooms(int hotelId, Date dateFrom, Date dateTo, final HttpCallback<List<RoomPlan>> callback) {
        HashMap<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("hotel_id", Integer.toString(hotelId));
        // Both dates go through DateUtils.formatDate and are sent as given, with no check that
        // dateFrom comes before dateTo.
        queryMap.put("date_from", DateUtils.formatDate(dateFrom));
        queryMap.put("date_to", DateUtils.formatDate(dateTo));
        addCommonParams(queryMap);
        String queryString = buildParamString(queryMap);
        String url = ApiUrls.hotelRoomUrl + queryString;

        HttpTask task = getRequest(url, new HotelRoomsCallback(this, callback));
        pendingRequests.put(hotelRoomTag, task);
    }

    /**
     * 获取指定酒店指定房型的预订信息
     */
    public final void getOrderLink(int hotelId, int roomId, int planId, Date dateFrom, Date dateTo, final HttpCallback<OrderLinkBean> callback) {
        HashMap<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("hotel_id", Integer.toString(hotelId));
        queryMap.put("room_id", Integer.toString(roomId));
        // All five identifying values are always sent, and none is checked here.
        queryMap.put("plan_id", Integer.toString(planId));
        queryMap.put("date_from", DateUtils.formatDate(dateFrom));
        queryMap.put("date_to", DateUtils.formatDate(dateTo));
        addCommonParams(queryMap);
        String queryString = buildParamString(queryMap);
        String url = ApiUrls.orderLinkUrl + queryString;

        HttpTask task = getRequest(url, new OrderLinkCallback(this, callback));
        pendingRequests.put(orderLinkTag, task);
    }

    /**
     * 获取指定酒店的的评论
     *
     * @param kind    评论类型
     */
    public final void getHotelComments(int hotelId, int kind, int page, int pageSize, final HttpCallback<CommentsBean> callback) {
        HashMap<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("hotel_id", Integer.toString(hotelId));
        // kind, page and pageSize are passed unchecked, so zero or negative values reach the
        // server as written.
        queryMap.put("kind", Integer.toString(kind));
        queryMap.put("page", Integer.toString(page));
        queryMap.put("page_size", Integer.toString(pageSize));
        addCommonParams(queryMap);
        String queryString = buildParamString(queryMap);
        String url = ApiUrls.hotelCommentsUrl + queryString;

        HttpTask task = getRequest(url, new HotelCommentsCallback(this, callback));
        pendingRequests.put(hotelCommentsTag, task);
    }

    /**
     * 获取指定经纬度的地址
     *
     * @param coordType 坐标类型
     */
    public final void getLocation(double lat, double lng, CoordType coordType, final HttpCallback<LocationBean> callback) {
        HashMap<String, String> queryMap = new HashMap<String, String>();
        // Double.toString keeps full precision, so 39.9 is sent as "39.9", while magnitudes below
        // 0.001 come out in E notation, for example 0.0001 as "1.0E-4".
        queryMap.put("lat", Double.toString(lat));
        queryMap.put("lng", Double.toString(lng));
        queryMap.put("gps_type", CoordTypeUtils.toCoordString(coordType));
        addCommonParams(queryMap);
        String queryString = buildParamString(queryMap);
        String url = ApiUrls.locationUrl + queryString;

        HttpTask task = getRequest(url, new LocationCallback(this, callback));
        pendingRequests.put(getLocationTag, task);
    }

    /**
     * 获取指定城市的筛选选项
     */
    public final void getFilterOption(String cityId, final HttpCallback<FilterBean> callback) {
        HashMap<String, String> queryMap = new HashMap<String, String>();
        // Unlike getSuggestKeys, cityId is not checked for null or empty here.
        queryMap.put("city_id", cityId);
        addCommonParams(queryMap);
        String queryString = buildParamString(queryMap);
        String url = ApiUrls.filterOptionUrl + queryString;

        HttpTask task = getRequest(url, new FilterOptionCallback(this, callback));
        pendingRequests.put(filterOptionTag, task);
    }

    /**
     * 根据关键字获取搜索建议,城市ID或关键字为空时直接返回空列表
     *
     * @param cityId   城市ID
     * @param keyword  关键字
     */
    public final void getSuggestKeys(String cityId, String keyword, final HttpCallback<List<SuggestKey>> callback) {
        // A null or empty city ID or keyword skips the network. The callback gets an empty list at
        // once, on the calling thread, and nothing is stored in pendingRequests.
        if (!TextUtils.isEmpty(cityId) && !TextUtils.isEmpty(keyword)) {
            HashMap<String, String> queryMap = new HashMap<String, String>();
            queryMap.put("city_id", cityId);
            // The one-argument URLEncoder.encode uses the platform default charset; for example
            // "west lake" becomes "west+lake".
            queryMap.put("keyword", URLEncoder.encode(keyword));
            addCommonParams(queryMap);
            String queryString = buildParamString(queryMap);
            String url = ApiUrls.suggestKeyUrl + queryString;

            HttpTask task = getRequest(url, new SuggestKeysCallback(this, callback));
            pendingRequests.put(suggestKeyTag, task);
        } else {
            // With no callback, the empty-input case ends silently.
            if (callback != null) {
                callback.success(new ArrayList<SuggestKey>());
            }
        }
    }

    /**
     * 检查SDK的key是否正确
     */
    public final void checkSdk(String apiKey, final HttpCallback<String> callback) {
        HashMap<String, String> queryMap = new HashMap<String, String>();
        // The key is sent as the security_code parameter of the GET query string.
        queryMap.put("security_code", apiKey);
        addCommonParams(queryMap);
        String queryString = buildParamString(queryMap);
        String url = ApiUrls.checkSdkUrl + queryString;

        HttpTask task = getRequest(url, new SdkCheckCallback(this, callback));
        pendingRequests.put(sdkCheckTag, task);
    }

    /**
     * 取消指定请求
     *
     * @param method 请求的tag
     */
    public final void cancelRequest(String method) {
        // method must be one of the tag strings, for example "hotelroom" for getHotelRooms. An
        // unknown tag does nothing, and the entry stays in the map after cancel, so repeating the
        // call targets the same task again.
        if (pendingRequests.get(method) != null) {
            pendingRequests.get(method).cancel(true);
        }
    }

    /**
     * Copies only the search fields that are set: strings must be non-empty, numbers non-zero and
     * objects non-null. A field holding exactly 0, such as a latitude of 0.0 or a distance of 0,
     * is therefore left out like an unset one.
     */
    private static HashMap<String, String> buildSearchParams(SearchParams params) {
        HashMap<String, String> queryMap = new HashMap<String, String>();
        if (params != null) {
			if(!TextUtils.isEmpty(params.getCityId())) {
                queryMap.put("city_id", params.getCityId());
            }
			
            if (!TextUtils.isEmpty(params.getAreaId())) {
                queryMap.put("area_id", params.getAreaId());
            }
			
            if (!TextUtils.isEmpty(params.getEsdId())) {
                queryMap.put("esd_id", params.getEsdId());
            }
			
            if(!TextUtils.isEmpty(params.getHotelId())) {
                queryMap.put("hotel_id", params.getHotelId());
            }
			
			if(!TextUtils.isEmpty(params.getChainId())) {
                queryMap.put("chain_id", params.getChainId());
            }
			
            if (!TextUtils.isEmpty(params.getLocationId())) {
                queryMap.put("location_id", params.getLocationId());
            }
			
            if(params.getDistance() != 0) {
                queryMap.put("distance", Integer.toString(params.getDistance()));
            }
			
            if (params.getLat() != 0) {
                queryMap.put("lat", Double.toString(params.getLat()));
            }
			
            if (params.getLng() != 0) {
                queryMap.put("lng", Double.toString(params.getLng()));
            }
			
			// gps_type is added whenever set, whether or not lat and lng were sent.
			if(params.getGpsType() != null) {
				queryMap.put("gps_type", CoordTypeUtils.toCoordString(params.getGpsType()));
			}
			
            if (!TextUtils.isEmpty(params.getKeyword())) {
                // The keyword is encoded here in the same way as in getSuggestKeys.
                queryMap.put("keyword", URLEncoder.encode(params.getKeyword()));
            }
			
            if (params.getDate_from() != null) {
                queryMap.put("date_from", DateUtils.formatDate(params.getDate_from()));
            }
			
            if (params.getDate_to() != null) {
                queryMap.put("date_to", DateUtils.formatDate(params.getDate_to()));
            }
			
			// The price bounds are always sent, unlike distance or rank, so unset prices go out as
			// price_max=0 and price_min=0.
			queryMap.put("price_max", Integer.toString(params.getPrice_max()));
			
			queryMap.put("price_min", Integer.toString(params.getPrice_min()));
			
            if (params.getRank() != 0) {
                queryMap.put("rank", Integer.toString(params.getRank()));
            }
			
            // Services are joined into a single value by ServiceUtils.join, and an empty list is
            // left out.
            if (params.getServices() != null && params.getServices().size() > 0) {
                queryMap.put("services", ServiceUtils.join(params.getServices()));
            }
			
            // Sort order and paging are always sent, zero included.
            queryMap.put("orderby", Integer.toString(params.getOrderBy()));
            queryMap.put("page", Integer.toString(params.getPage()));
            queryMap.put("page_size", Integer.toString(params.getPageSize()));
        }
        return queryMap;
    }
}
