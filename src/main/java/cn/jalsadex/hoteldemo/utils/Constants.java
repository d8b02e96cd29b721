/*
 * Holds app-wide keys, activity request codes and mutable shared state as static fields. The
 * FILTER_TYPE_ values name filter categories, the REQUESTCODE_ values tag activity results, and
 * the non-final statics hold the current location, hotel, photos, order URLs and service phone for
 * any screen to read or replace.
 */
package cn.jalsadex.hoteldemo.utils;

import cn.jalsadex.hoteldemo.bean.PhotoItem;
import cn.jalsadex.hotelsdk.bean.HotelBean;
import cn.jalsadex.hotelsdk.bean.LocationBean;

import java.util.List;

public class Constants {
	/** 用来过滤数据的类型的key */
	public static final String FILTER_TYPE_HOTEL = "hotel";
	public static final String FILTER_TYPE_DISTANCE = "distance";
	public static final String FILTER_TYPE_ESD = "esd";
	public static final String FILTER_TYPE_STATION = "station";
	public static final String FILTER_TYPE_SUBWAY = "subway";
	public static final String FILTER_TYPE_FACILITY = "facility";
	public static final String FILTER_TYPE_AREA = "area";
	public static final String FILTER_TYPE_LOCATION = "location";
	public static final String FILTER_TYPE_CHAIN = "chain";
	public static final String FILTER_TYPE_ATTRACTIONS = "attractions";

	public static final String EMPTY_STRING = "";

	public static final String PRICE_CODE_RMB = "RMB";
	public static final int REQUESTCODE_SELECTCITY=1;
	public static final int REQUESTCODE_SELECTKEYWORD=2;
	/**
	 * These repeat 1 and 2 from the two codes above, so a handler that receives results from both
	 * groups can't tell them apart by code alone.
	 */
	public static final int REQUESTCODE_LIST_FILTER = 1;
	public static final int REQUESTCODE_LIST_MAP = 2;
	public static final int REQUESTCODE_SELECTCHAIN = 3;
	public static final int REQUESTCODE_SELECTCALENDER_FROM = 4;
	public static final int REQUESTCODE_GETKEYWORD = 5;
	public static final int REQUESTCODE_SELECTCALENDER_TO = 6;
	public static final int REQUESTCODE_SELECT_POSITION = 7;
	public static final int REQUESTCODE_SELECT_FILTER = 8;
	
	/**
	 * Static and mutable, shared across the whole process. Each is null until something assigns
	 * it, so readers must check for null.
	 */
	public static LocationBean locationCityInfo=null;
	public static HotelBean hotelBean=null;
	public static List<PhotoItem> currentPhotos=null;
	
	/** 我的订单网站 */
	public static String viewOrderUrl;
	/** 我的订单登出再登录网站 */
	public static String viewOrderLoginoutUrl;
	/** 客服电话 */
	public static String serviceTelephone;
	 

}
