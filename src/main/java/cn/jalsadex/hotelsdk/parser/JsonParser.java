/*
 * Reads typed values out of org.json objects without letting lookups throw: each getter falls back
 * to its default, or to null for objects and arrays, when the object is null, the key is empty or
 * the lookup fails, and prints the failure's stack trace. parseResult builds the common response
 * envelope of isok, code and msg, which the response parsers then fill with a payload. The list
 * parsers turn a JSONArray into a fresh list, skip elements that fail to convert, and give an
 * empty list for a null or empty array.
 */
package cn.jalsadex.hotelsdk.parser;

import android.text.TextUtils;

import cn.jalsadex.hotelsdk.bean.PictureItem;
import cn.jalsadex.hotelsdk.bean.PromptItem;
import cn.jalsadex.hotelsdk.bean.RequestResult;
import cn.jalsadex.hotelsdk.bean.TrafficItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonParser {
	private static String OBJECT_ERROR_FORMAT = "json parser error:Object[%s]";
	private static String FIELD_ERROR_FORMAT = "json parser error:Feild[%s]";

	/**
	 * Keys of the response envelope read by parseResult.
	 */
	private static String IS_OK_KEY = "isok";
	private static String MSG_KEY = "msg";
	private static String CODE_KEY = "code";
	private static String RESULT_KEY = "result";
	private static String LIST_KEY = "list";
	private static String EMPTY_STRING = "";

	/**
	 * A null object or empty key returns defaultVal without a lookup; a missing key or a value
	 * org.json cannot convert throws inside the try and also ends in defaultVal.
	 */
	public static double getDouble(JSONObject jsonObject, String key,
			double defaultVal) {
		double result = defaultVal;
		if (jsonObject != null && !TextUtils.isEmpty(key)) {
			try {
				result = jsonObject.getDouble(key);
			} catch (Exception e) {
				e.printStackTrace();
				String.format(FIELD_ERROR_FORMAT, key);
			}
		}
		return result;
	}

	/**
	 * Same fallback as getDouble; org.json coerces numeric strings and truncates doubles, so
	 * {"price":"12"} gives 12, {"price":12.7} gives 12 and {"price":"abc"} gives defaultVal.
	 */
	public static int getInt(JSONObject jsonObject, String key, int defaultVal) {
		int result = defaultVal;
		if (jsonObject != null && !TextUtils.isEmpty(key)) {
			try {
				result = jsonObject.getInt(key);
			} catch (Exception e) {
				e.printStackTrace();
				String.format(FIELD_ERROR_FORMAT, key);
			}
		}
		return result;
	}

	private static long getLong(JSONObject jsonObject, String key,
			long defaultVal) {
		long result = defaultVal;
		if (jsonObject != null && !TextUtils.isEmpty(key)) {
			try {
				result = jsonObject.getLong(key);
			} catch (Exception e) {
				e.printStackTrace();
				String.format(FIELD_ERROR_FORMAT, key);
			}
		}
		return result;
	}

	/**
	 * isok defaults to 0, so an absent flag reads as failure, and code and msg default to null;
	 * the payload is left for the caller, which sets it only when isok is 1. A null object yields
	 * an envelope holding only these defaults.
	 */
	public static <T> RequestResult<T> parseResult(JSONObject jsonObject) {
		RequestResult<T> result = new RequestResult<T>();
		result.setIsok(getInt(jsonObject, IS_OK_KEY, 0));
		result.setCode(getString(jsonObject, CODE_KEY, null));
		result.setMsg(getString(jsonObject, MSG_KEY, null));
		return result;
	}

	/**
	 * org.json returns numbers and booleans as their text form, so {"code":200} gives "200".
	 */
	public static String getString(JSONObject jsonObject, String key,
			String defaultVal) {
		String result = defaultVal;
		if (jsonObject != null && !TextUtils.isEmpty(key)) {
			try {
				result = jsonObject.getString(key);
			} catch (Exception e) {
				e.printStackTrace();
				String.format(FIELD_ERROR_FORMAT, key);
			}
		}
		return result;
	}

	/**
	 * No default here: null comes back when the key is absent or its value is not an array, and
	 * the list parsers below turn that null into an empty list.
	 */
	public static JSONArray getJSONArray(JSONObject jsonObject, String key) {
		if (jsonObject != null && !TextUtils.isEmpty(key)) {
			try {
				return jsonObject.getJSONArray(key);
			} catch (JSONException e) {
				e.printStackTrace();
				String.format(FIELD_ERROR_FORMAT, key);
			}
		}
		return null;
	}

	private static boolean getBoolean(JSONObject jsonObject, String key,
			boolean defaultVal) {
		boolean result = defaultVal;
		if (jsonObject != null && !TextUtils.isEmpty(key)) {
			try {
				result = jsonObject.getBoolean(key);
			} catch (Exception e) {
				e.printStackTrace();
				String.format(FIELD_ERROR_FORMAT, key);
			}
		}
		return result;
	}

	/**
	 * Returns null on any failure, so callers such as BaseService.parseHotelBean check for null
	 * before reading fields.
	 */
	public static JSONObject getJSONObject(JSONObject jsonObject, String key) {
		if (jsonObject != null && !TextUtils.isEmpty(key)) {
			try {
				return jsonObject.getJSONObject(key);
			} catch (JSONException e) {
				e.printStackTrace();
				String.format(FIELD_ERROR_FORMAT, key);
			}
		}
		return null;
	}

	/**
	 * Always returns a new list and never null; an element whose read throws is skipped, so the
	 * list can be shorter than the array.
	 */
	public static List<String> parseStringList(JSONArray jsonArray) {
		List<String> list = new ArrayList<String>();
		if (jsonArray != null && jsonArray.length() > 0) {
			for (int i = 0; i < jsonArray.length(); i++) {
				try {
					list.add(jsonArray.getString(i));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}

	/**
	 * Each object element becomes a PictureItem whose title and picture may be null; a non-object
	 * element throws and is skipped, so [{"title":"a"}, 5] yields one item.
	 */
	public static List<PictureItem> parsePictureItems(JSONArray jsonArray) {
		List<PictureItem> list = new ArrayList<PictureItem>();
		if (jsonArray != null && jsonArray.length() > 0) {
			for (int i = 0; i < jsonArray.length(); i++) {
				try {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					if (jsonObject != null) {
						PictureItem item = new PictureItem();
						item.setTitle(getString(jsonObject, "title", null));
						item.setPicture(getString(jsonObject, "picture", null));
						list.add(item);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}

	/**
	 * Same element handling as parsePictureItems, with title and content.
	 */
	public static List<PromptItem> parsePromptItems(JSONArray jsonArray) {
		List<PromptItem> list = new ArrayList<PromptItem>();
		if (jsonArray != null && jsonArray.length() > 0) {
			for (int i = 0; i < jsonArray.length(); i++) {
				try {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					if (jsonObject != null) {
						PromptItem item = new PromptItem();
						item.setTitle(getString(jsonObject, "title", null));
						item.setContent(getString(jsonObject, "content", null));
						list.add(item);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}

	/**
	 * Same element handling as parsePictureItems; all four traffic fields are kept as strings,
	 * including distance, time and cost.
	 */
	public static List<TrafficItem> parseTrafficItems(JSONArray jsonArray) {
		List<TrafficItem> list = new ArrayList<TrafficItem>();
		if (jsonArray != null && jsonArray.length() > 0) {
			for (int i = 0; i < jsonArray.length(); i++) {
				try {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					if (jsonObject != null) {
						TrafficItem item = new TrafficItem();
						item.setTraffic_name(getString(jsonObject, "traffic_name", null));
						item.setTraffic_distance(getString(jsonObject,"traffic_distance", null));
						item.setCost_time(getString(jsonObject, "cost_time", null));
						item.setCost_money(getString(jsonObject, "cost_money", null));
						list.add(item);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}

}
