/*
 * Parses one hotel's detail response into a HotelBean. It holds the summary fields a list item
 * has, plus address, map_url, review counts and sub-scores, open and decorate times, introduce
 * text and telephone. It also holds four string lists, three rule strings, pictures and traffics.
 * parseHotel reads the envelope with JsonParser.parseResult first and fills the bean only when
 * isok is 1 and result is an object. Nested arrays are handed to JsonParser helpers, so their
 * shape rules live there.
 */
package cn.jalsadex.hotelsdk.parser;

import cn.jalsadex.hotelsdk.bean.HotelBean;
import cn.jalsadex.hotelsdk.bean.RequestResult;
import cn.jalsadex.hotelsdk.service.BaseService;

import org.json.JSONException;
import org.json.JSONObject;

public final class HotelParser {

    /**
     * Static. Returns null on malformed JSON and the envelope with no result when isok is not 1 or
     * result is absent; otherwise it returns the envelope holding a filled HotelBean.
     */
    @SuppressWarnings("rawtypes")
    public static RequestResult<HotelBean> parseHotel(String jsonResult) {
        final String TAG = "HotelBean";
        RequestResult<HotelBean> bean = null;
        
        try {
            JSONObject jsonObjectParent = new JSONObject(jsonResult);
            bean = JsonParser.parseResult(jsonObjectParent);
            // Payload reading is gated on isok equal to exactly 1; any other value, 0 included,
            // returns the envelope as parsed.
            if (bean.getIsok() == 1) {
                JSONObject jsonObjectResult = JsonParser.getJSONObject(jsonObjectParent,
                        "result");
                // Unlike the list parsers, there is no inner array gate here. Once result is an
                // object and nothing throws, setResult runs even if every field is absent and
                // reads as a default.
                if (jsonObjectResult != null) {
                    HotelBean hotelBean = new HotelBean();
                    // hotel_id is an int while city_id is a string, matching how the other parsers
                    // read the same keys.
                    hotelBean.setHotel_id(JsonParser.getInt(jsonObjectResult,
                            "hotel_id", 0));
                    hotelBean.setHotel_name(JsonParser.getString(jsonObjectResult,
                            "hotel_name", null));
                    hotelBean.setShort_name(JsonParser.getString(jsonObjectResult,
                            "short_name", null));
                    hotelBean.setPicture(JsonParser.getString(jsonObjectResult,
                            "picture", null));
                    hotelBean.setCity_id(JsonParser.getString(jsonObjectResult,
                            "city_id", null));
                    hotelBean.setCity_name(JsonParser.getString(jsonObjectResult,
                            "city_name", null));
                    hotelBean.setArea_name(JsonParser.getString(jsonObjectResult,
                            "area_name", null));
                    hotelBean.setEsd_name(JsonParser.getString(jsonObjectResult,
                            "esd_name", null));
                    hotelBean.setHotel_level(JsonParser.getString(jsonObjectResult,
                            "hotel_level", null));
                    // price and cash_back are ints with 0 for absent keys, so by value a missing
                    // price cannot be told from a zero one.
                    hotelBean.setPrice(JsonParser.getInt(jsonObjectResult, "price",
                            0));
                    hotelBean.setCash_back(JsonParser.getInt(jsonObjectResult,
                            "cash_back", 0));
                    hotelBean.setGcj_lat(JsonParser.getDouble(jsonObjectResult,
                            "gcj_lat", 0));
                    hotelBean.setGcj_lng(JsonParser.getDouble(jsonObjectResult,
                            "gcj_lng", 0));
                    hotelBean.setBaidu_lat(JsonParser.getDouble(jsonObjectResult,
                            "baidu_lat", 0));
                    hotelBean.setBaidu_lng(JsonParser.getDouble(jsonObjectResult,
                            "baidu_lng", 0));
                    // comment_scores is one double; the five comment_*_score keys below are read
                    // separately, each with 0 as default.
                    hotelBean.setComment_scores(JsonParser.getDouble(jsonObjectResult,
                            "comment_scores", 0));
                    hotelBean.setComment_count(JsonParser.getInt(jsonObjectResult,
                            "comment_count", 0));
                    hotelBean.setWifi(JsonParser.getInt(jsonObjectResult, "wifi",
                            0));
                    hotelBean.setCarpark(JsonParser.getInt(jsonObjectResult,
                            "carpark", 0));
                    hotelBean.setIs_full(JsonParser.getInt(jsonObjectResult,
                            "is_full", 0));
                    hotelBean.setIs_new(JsonParser.getInt(jsonObjectResult,
                            "is_new", 0));
                    hotelBean.setAddress(JsonParser.getString(jsonObjectResult,
                            "address", null));
                    hotelBean.setMap_url(JsonParser.getString(jsonObjectResult,
                            "map_url", null));
                    // The four comment_*_count keys are read independently; nothing here checks
                    // them against comment_count.
                    hotelBean.setComment_good_count(JsonParser.getInt(jsonObjectResult,
                            "comment_good_count", 0));
                    hotelBean.setComment_bad_count(JsonParser.getInt(jsonObjectResult,
                            "comment_bad_count", 0));
                    hotelBean.setComment_general_count(JsonParser.getInt(jsonObjectResult,
                            "comment_general_count", 0));
                    hotelBean.setComment_haspic_count(JsonParser.getInt(jsonObjectResult,
                            "comment_haspic_count", 0));
                    hotelBean.setComment_price_score(JsonParser.getDouble(jsonObjectResult,
                            "comment_price_score", 0));
                    hotelBean.setComment_service_score(JsonParser.getDouble(jsonObjectResult,
                            "comment_service_score", 0));
                    hotelBean.setComment_facilities_score(JsonParser.getDouble(jsonObjectResult,
                            "comment_facilities_score", 0));
                    hotelBean.setComment_environment_score(JsonParser.getDouble(jsonObjectResult,
                            "comment_environment_score", 0));
                    hotelBean.setComment_traffic_score(JsonParser.getDouble(jsonObjectResult,
                            "comment_traffic_score", 0));
                    // open_time and decorate_time are kept as raw strings; no date parsing happens
                    // here.
                    hotelBean.setOpen_time(JsonParser.getString(jsonObjectResult,
                            "open_time", null));
                    hotelBean.setDecorate_time(JsonParser.getString(jsonObjectResult,
                            "decorate_time", null));
                    hotelBean.setIntroduce(JsonParser.getString(jsonObjectResult,
                            "introduce", null));
                    hotelBean.setTelephone(JsonParser.getString(jsonObjectResult,
                            "telephone", null));
                    // Each of the four string-list fields comes from JsonParser.parseStringList on
                    // a possibly absent array, so what an absent key produces depends on that
                    // helper.
                    hotelBean.setFacilities(JsonParser.parseStringList(JsonParser.getJSONArray(jsonObjectResult,
                            "facilities")));
                    hotelBean.setHotel_services(JsonParser.parseStringList(JsonParser.getJSONArray(jsonObjectResult,
                            "hotel_services")));
                    hotelBean.setFood_services(JsonParser.parseStringList(JsonParser.getJSONArray(jsonObjectResult,
                            "food_services")));
                    hotelBean.setRelax_services(JsonParser.parseStringList(JsonParser.getJSONArray(jsonObjectResult,
                            "relax_services")));
                    hotelBean.setRule_live_in(JsonParser.getString(jsonObjectResult,
                            "rule_live_in", null));
                    hotelBean.setRule_live_out(JsonParser.getString(jsonObjectResult,
                            "rule_live_out", null));
                    hotelBean.setRule_cancel(JsonParser.getString(jsonObjectResult,
                            "rule_cancel", null));
                    // Pictures go through the same helper used for comments and room plans, so
                    // picture items share one shape across these responses.
                    hotelBean.setPictures(JsonParser.parsePictureItems(JsonParser.getJSONArray(jsonObjectResult,
                            "pictures")));
                    // traffics is the only key handed to parseTrafficItems among these parsers.
                    hotelBean.setTraffics(JsonParser.parseTrafficItems(JsonParser.getJSONArray(jsonObjectResult,
                            "traffics")));
                    bean.setResult(hotelBean);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
            String.format("json parser error:Object[%s]", TAG);
            // Returning null rather than the envelope keeps the two outcomes apart: an isok other
            // than 1 still returns the envelope, while a JSONException returns nothing.
            bean = null;
        }
        return bean;
    }

    /**
     * Delegates to BaseService.parseHotelBean, not to parseHotel.
     */
    public final Object parse(String jsonResult) {
        return BaseService.parseHotelBean(jsonResult);
    }

}
