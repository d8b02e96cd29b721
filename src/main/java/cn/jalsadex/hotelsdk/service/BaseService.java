/*
 * Holds a Context and runs HTTP requests for the SDK's services: before an HttpTask starts, the
 * context and network availability are checked, and either failure goes to the caller's
 * HttpCallback instead of a request. getRequest wraps the callback in a CallbackListener so the
 * raw response string reaches the caller; postRequest sends params by POST with an
 * ErrorLogListener attached. As a ResponseParser it turns a hotel detail response into a
 * RequestResult<HotelBean> through JsonParser, and static helpers add the common parameters and
 * build query strings.
 */
package cn.jalsadex.hotelsdk.service;

import android.content.Context;

import cn.jalsadex.hotelsdk.bean.HotelBean;
import cn.jalsadex.hotelsdk.bean.RequestResult;
import cn.jalsadex.hotelsdk.http.HttpCallback;
import cn.jalsadex.hotelsdk.http.HttpTask;
import cn.jalsadex.hotelsdk.manager.SdkConfig;
import cn.jalsadex.hotelsdk.parser.JsonParser;
import cn.jalsadex.hotelsdk.parser.ResponseParser;
import cn.jalsadex.hotelsdk.utils.NetworkUtils;

import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseService implements ResponseParser{
	
	/**
	 * Messages of the exceptions given to HttpCallback.error when a request cannot start.
	 */
	private static String ERROR_CONTEXT_NULL = "context is null";
	private static String ERROR_NO_NETWORK = "no network";
	private static String ERROR_AUTH_FAILURE = "auth failure error";
	private static String ERROR_GENERIC = "generic error";
	private static String ERROR_TIMEOUT = "timeout error";
	private static String ERROR_JSON_PARSER = "json parser error";
	private static String SERVER_ERROR_FORMAT = "server error %s:%s";

	/**
	 * Used for the network check; when it is null, as the no-argument constructor leaves it, every
	 * request fails at once with ERROR_CONTEXT_NULL.
	 */
	private Context mContext;

	public BaseService(){
		this(null);
	}
	public BaseService(Context context) {
		this.mContext = context;
	}

	/**
	 * Returns the started task, or null after reporting a null context or no network to callback,
	 * so callback must be non-null on those paths.
	 */
	private HttpTask postRequest(String url,HashMap<String, String> params,
			HttpCallback<String> callback) {
		if (mContext != null) {
			if (NetworkUtils.isNetworkAvailable(mContext)) {
				new StringBuilder().append("url---->").append(url);
				// 1 selects POST
				HttpTask httpTask = new HttpTask(1, url, params,
						new ErrorLogListener(this));
				httpTask.execute(0);
				return httpTask;
			} else {
				callback.error(new Exception(ERROR_NO_NETWORK));
			}
		} else {
			callback.error(new Exception(ERROR_CONTEXT_NULL));
		}
		return null;
	}

	/**
	 * Each entry becomes "&key=value" with key and value appended as given, in HashMap iteration
	 * order; {a=1, b=null} gives "&a=1&b=null" or "&b=null&a=1", and a null map gives an empty
	 * string.
	 */
	protected static String buildParamString(HashMap<String, String> params) {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (java.util.Map.Entry<String, String> entry : params.entrySet()) {
				sb.append(String.format("&%s=%s", entry.getKey(),entry.getValue()));
				entry.getValue();
			}
		}
		return sb.toString();
	}

	/**
	 * Same format as buildParamString, but keeps the list's order and skips null pairs.
	 */
	private static String buildNameValueString(List<NameValuePair> nameValuePairs) {
		StringBuilder sb = new StringBuilder();
		if (nameValuePairs != null) {
			for (NameValuePair nameValuePair : nameValuePairs) {
				if (nameValuePair != null) {
					sb.append(String.format("&%s=%s", nameValuePair.getName(),
							nameValuePair.getValue()));
				}
			}
		}
		return sb.toString();
	}

	/**
	 * Returns null only when the text cannot be parsed as a JSON object; otherwise an envelope
	 * whose payload is set when isok is 1 and "result" is an object. Each missing or unconvertible
	 * field takes its default: 0 for numbers, null for strings and an empty list for list fields.
	 */
	public static RequestResult<HotelBean> parseHotelBean(String jsonString) {
		RequestResult<HotelBean> result = null;
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			result = JsonParser.parseResult(jsonObject);
			if (result.getIsok() == 1) {
				JSONObject object = JsonParser.getJSONObject(jsonObject,"result");
				if (object != null) {
					HotelBean item = new HotelBean();
					item.setHotel_id(JsonParser.getInt(object,"hotel_id", 0));
					item.setHotel_name(JsonParser.getString(object,
							"hotel_name", null));
					item.setShort_name(JsonParser.getString(object,
							"short_name", null));
					item.setPicture(JsonParser.getString(object, "picture",
							null));
					item.setCity_id(JsonParser.getString(object, "city_id",
							null));
					item.setCity_name(JsonParser.getString(object,
							"city_name", null));
					item.setArea_name(JsonParser.getString(object,
							"area_name", null));
					item.setEsd_name(JsonParser.getString(object, "esd_name",
							null));
					item.setHotel_level(JsonParser.getString(object,
							"hotel_level", null));
					// Read as ints, so org.json truncates a price of 199.5 to 199.
					item.setPrice(JsonParser.getInt(object, "price", 0));
					item.setCash_back(JsonParser.getInt(object, "cash_back", 0));
					// Both GCJ-02 and Baidu coordinate pairs are kept; an absent coordinate reads
					// as 0.0.
					item.setGcj_lat(JsonParser.getDouble(object, "gcj_lat", 0));
					item.setGcj_lng(JsonParser.getDouble(object, "gcj_lng", 0));
					item.setBaidu_lat(JsonParser
							.getDouble(object, "baidu_lat", 0));
					item.setBaidu_lng(JsonParser.getDouble(object, "baidu_lng",
							0));
					item.setComment_scores(JsonParser.getDouble(object,
							"comment_scores", 0));
					item.setComment_count(JsonParser.getInt(object,
							"comment_count", 0));
					item.setWifi(JsonParser.getInt(object, "wifi", 0));
					item.setCarpark(JsonParser.getInt(object, "carpark", 0));
					item.setIs_full(JsonParser.getInt(object, "is_full", 0));
					item.setIs_new(JsonParser.getInt(object, "is_new", 0));
					item.setAddress(JsonParser.getString(object, "address",
							null));
					item.setMap_url(JsonParser.getString(object, "map_url",
							null));
					item.setComment_good_count(JsonParser.getInt(object,"comment_good_count", 0));
					item.setComment_bad_count(JsonParser.getInt(object,"comment_bad_count", 0));
					item.setComment_general_count(JsonParser.getInt(object,"comment_general_count", 0));
					item.setComment_haspic_count(JsonParser.getInt(object,"comment_haspic_count", 0));
					item.setComment_price_score(JsonParser.getDouble(object,
							"comment_price_score", 0));
					item.setComment_service_score(JsonParser.getDouble(object,
							"comment_service_score", 0));
					item.setComment_facilities_score(JsonParser.getDouble(
							object, "comment_facilities_score", 0));
					item.setComment_environment_score(JsonParser.getDouble(
							object, "comment_environment_score", 0));
					item.setComment_traffic_score(JsonParser.getDouble(object,
							"comment_traffic_score", 0));
					item.setOpen_time(JsonParser.getString(object, "open_time",
							null));
					item.setDecorate_time(JsonParser.getString(object,
							"decorate_time", null));
					item.setIntroduce(JsonParser.getString(object,
							"introduce", null));
					item.setTelephone(JsonParser.getString(object,
							"telephone", null));
					// A missing or non-array list field gives an empty list, not null, because
					// parseStringList turns a null array into an empty list.
					item.setFacilities(JsonParser
							.parseStringList(JsonParser.getJSONArray(
									object, "facilities")));
					item.setHotel_services(JsonParser
							.parseStringList(JsonParser.getJSONArray(
									object, "hotel_services")));
					item.setFood_services(JsonParser
							.parseStringList(JsonParser.getJSONArray(
									object, "food_services")));
					item.setRelax_services(JsonParser
							.parseStringList(JsonParser.getJSONArray(
									object, "relax_services")));
					item.setRule_live_in(JsonParser.getString(object,
							"rule_live_in", null));
					item.setRule_live_out(JsonParser.getString(object,
							"rule_live_out", null));
					item.setRule_cancel(JsonParser.getString(object,
							"rule_cancel", null));
					item.setPictures(JsonParser.parsePictureItems(JsonParser
							.getJSONArray(object, "pictures")));
					item.setTraffics(JsonParser.parseTrafficItems(JsonParser
							.getJSONArray(object, "traffics")));
					result.setResult(item);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			String.format("json parser error:Object[%s]", "HotelBean");
		}
		return result;
	}

	/**
	 * Puts the fixed os and version values and the SdkConfig credentials into the map, overwriting
	 * any keys with the same names; a null map is ignored.
	 */
	protected static void addCommonParams(HashMap<String, String> params) {
		if (params != null) {
			params.put("os", "android");
			params.put("version", "1.0.0");		
			params.put("agent_id", SdkConfig.getAccessToken());
			params.put("union_id", SdkConfig.getSignKey());
			params.put("agent_key", SdkConfig.getPartnerId());
		}
	}

	/**
	 * GET counterpart of postRequest; callback gets either the immediate context or network error,
	 * or whatever HttpTask reports through the CallbackListener, which is the raw response string,
	 * not a parsed result.
	 */
	protected final HttpTask getRequest(String url, HttpCallback<String> callback){
		if (mContext != null) {
			if (NetworkUtils.isNetworkAvailable(mContext)) {
				new StringBuilder().append("url---->").append(url);
				// 0 selects GET
				HttpTask httpTask = new HttpTask(0,url,new CallbackListener(this,callback));
				httpTask.execute(0);
				return httpTask;
			} else {
				callback.error(new Exception(ERROR_NO_NETWORK));
			}
		} else {
			callback.error(new Exception(ERROR_CONTEXT_NULL));
		}
		return null;
	}
	/**
	 * Lets a BaseService serve as the ResponseParser for hotel detail responses; the result is a
	 * RequestResult<HotelBean> or null.
	 */
	@Override
	public Object parse(String response) {
		return parseHotelBean(response);
	}

}
