/*
 * Parses one page of hotel search results into a HotelListBean: paging counts, a keyname string
 * and a list of HotelItem summaries. Each summary carries names, place, price, coordinates in two
 * systems, review figures and flags. parseHotelList is static and does the work; parse only
 * delegates so the class can serve as a ResponseParser. JsonParser.parseResult builds the envelope
 * first, and the payload is read only when isok is 1 and a result object exists.
 */
package cn.jalsadex.hotelsdk.parser;

import cn.jalsadex.hotelsdk.bean.HotelItem;
import cn.jalsadex.hotelsdk.bean.HotelListBean;
import cn.jalsadex.hotelsdk.bean.RequestResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HotelListParser implements ResponseParser<RequestResult<HotelListBean>> {

    /**
     * Returns null for malformed JSON or any JSONException while reading items, and the envelope
     * without a result when isok is not 1 or result is absent. Otherwise it returns the envelope
     * with a HotelListBean.
     */
    @SuppressWarnings("rawtypes")
    public static RequestResult<HotelListBean> parseHotelList(String jsonResult) {
        final String TAG = "HotelListBean";
        RequestResult<HotelListBean> bean = null;
        try {
            JSONObject jsonObjectParent = new JSONObject(jsonResult);
            bean = JsonParser.parseResult(jsonObjectParent);
            if (bean.getIsok() == 1) {
                JSONObject jsonObjectResult = JsonParser.getJSONObject(jsonObjectParent,
                        "result");
                if (jsonObjectResult != null) {
                    HotelListBean hotelListBean = new HotelListBean();
                    // The counts are read with 0 passed as the default, so an absent key and a
                    // real 0 look the same to callers.
                    hotelListBean.setRecord_count(JsonParser.getInt(jsonObjectResult,
                            "record_count", 0));
                    hotelListBean.setPage_count(JsonParser.getInt(jsonObjectResult,
                            "page_count", 0));
                    hotelListBean.setPage(JsonParser.getInt(jsonObjectResult,
                            "page", 0));
                    hotelListBean.setPage_size(JsonParser.getInt(jsonObjectResult,
                            "page_size", 0));
                    hotelListBean.setKeyname(JsonParser.getString(jsonObjectResult,
                            "keyname", null));
                    List<HotelItem> listHotelItems = new ArrayList<HotelItem>();
                    JSONArray jsonArray = JsonParser.getJSONArray(jsonObjectResult,
                            "list");
                    // If list is missing or empty, setResult is skipped, so the paging counts and
                    // keyname read above are dropped and the caller gets no HotelListBean.
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // A non-object element makes org.json's getJSONObject throw, which
                            // sends control to the catch and turns the whole page into null rather
                            // than skipping the entry.
                            JSONObject jObject = jsonArray.getJSONObject(i);
                            if (jObject != null) {
                                HotelItem hotel = new HotelItem();
                                // hotel_id is read as an int here, while city_id stays a string.
                                hotel.setHotel_id(JsonParser.getInt(jObject,
                                        "hotel_id", 0));
                                hotel.setHotel_name(JsonParser.getString(jObject,
                                        "hotel_name", null));
                                hotel.setShort_name(JsonParser.getString(jObject,
                                        "short_name", null));
                                hotel.setPicture(JsonParser.getString(jObject,
                                        "picture", null));
                                hotel.setCity_id(JsonParser.getString(jObject,
                                        "city_id", null));
                                hotel.setCity_name(JsonParser.getString(jObject,
                                        "city_name", null));
                                hotel.setArea_name(JsonParser.getString(jObject,
                                        "area_name", null));
                                hotel.setEsd_name(JsonParser.getString(jObject,
                                        "esd_name", null));
                                hotel.setHotel_level(JsonParser.getString(jObject,
                                        "hotel_level", null));
                                hotel.setPrice(JsonParser.getInt(jObject, "price",
                                        0));
                                hotel.setCash_back(JsonParser.getInt(jObject,
                                        "cash_back", 0));
                                // Both coordinate pairs are copied as sent; a missing one reads as
                                // 0, indistinguishable from a real 0 value.
                                hotel.setGcj_lat(JsonParser.getDouble(jObject,
                                        "gcj_lat", 0));
                                hotel.setGcj_lng(JsonParser.getDouble(jObject,
                                        "gcj_lng", 0));
                                hotel.setBaidu_lat(JsonParser.getDouble(jObject,
                                        "baidu_lat", 0));
                                hotel.setBaidu_lng(JsonParser.getDouble(jObject,
                                        "baidu_lng", 0));
                                hotel.setComment_scores(JsonParser.getDouble(
                                        jObject, "comment_scores", 0));
                                hotel.setComment_count(JsonParser.getInt(jObject,
                                        "comment_count", 0));
                                // wifi, carpark, is_full and is_new are kept as ints rather than
                                // booleans, each 0 when absent.
                                hotel.setWifi(JsonParser.getInt(jObject, "wifi",
                                        0));
                                hotel.setCarpark(JsonParser.getInt(jObject,
                                        "carpark", 0));
                                // distance is read for each list item; HotelParser does not read
                                // it, and this list form does not read address or the other detail
                                // fields.
                                hotel.setDistance(JsonParser.getInt(jObject,
                                        "distance", 0));
                                hotel.setIs_full(JsonParser.getInt(jObject,
                                        "is_full", 0));
                                hotel.setIs_new(JsonParser.getInt(jObject, "is_new",
                                        0));

                                listHotelItems.add(hotel);
                            }
                        }
                        hotelListBean.setList(listHotelItems);
                        bean.setResult(hotelListBean);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            String.format("json parser error:Object[%s]", TAG);
            // Nulling the bean discards the envelope parsed before the error, so a partial list
            // never reaches the caller.
            bean = null;
        }
        return bean;
    }

    @Override
    public RequestResult<HotelListBean> parse(String jsonResult) {
        return parseHotelList(jsonResult);
    }

}
