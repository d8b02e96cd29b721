/*
 * Parses a filter-options response into a FilterBean of option groups. The chain and subway groups
 * have two levels: named FilterType entries, each holding FilterKey items. The other six groups
 * are flat FilterKey lists. parseFilters reads the envelope through JsonParser.parseResult and
 * fills the bean only when isok is 1 and a result object exists; parse lets the class serve as a
 * ResponseParser.
 */
package cn.jalsadex.hotelsdk.parser;

import cn.jalsadex.hotelsdk.bean.FilterBean;
import cn.jalsadex.hotelsdk.bean.FilterKey;
import cn.jalsadex.hotelsdk.bean.FilterType;
import cn.jalsadex.hotelsdk.bean.RequestResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FilterParser implements ResponseParser<RequestResult<FilterBean>> {

    /**
     * Builds one FilterType per object in the array, each with its name and its own list parsed by
     * parseFilterKeys. A null or empty array gives an empty list, never null.
     */
    private List<FilterType> parseFilterTypes(JSONArray jsonArray) {
        List<FilterType> list = new ArrayList<FilterType>();
        if (jsonArray == null || jsonArray.length() <= 0) {
            return list;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            // The try sits inside the loop, so an element that is not a JSON object is logged and
            // skipped while the rest still parse; for example, [obj, 5, obj] yields two entries.
            try {
                JSONObject jSonObject = jsonArray.getJSONObject(i);
                if (jSonObject != null) {
                    FilterType type = new FilterType();
                    type.setName(JsonParser.getString(jSonObject, "name", null));
                    type.setList(parseFilterKeys(JsonParser.getJSONArray(jSonObject, "list")));
                    list.add(type);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Maps each object to a FilterKey with id, name and type strings. Like parseFilterTypes, it
     * returns an empty list for a null or empty array and skips bad elements one at a time.
     */
    private static List<FilterKey> parseFilterKeys(JSONArray jsonArray) {
        List<FilterKey> list = new ArrayList<FilterKey>();
        if (jsonArray == null || jsonArray.length() <= 0) {
            return list;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jSonObject = jsonArray.getJSONObject(i);
                if (jSonObject != null) {
                    FilterKey key = new FilterKey();
                    key.setId(JsonParser.getString(jSonObject, "id", null));
                    key.setName(JsonParser.getString(jSonObject, "name", null));
                    key.setType(JsonParser.getString(jSonObject, "type", null));
                    list.add(key);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * An instance method, unlike the static parse methods of the other parsers, so it needs a
     * FilterParser. Returns null on malformed JSON, and the envelope without a result when isok is
     * not 1 or result is absent.
     */
    @SuppressWarnings("rawtypes")
    public RequestResult<FilterBean> parseFilters(String jsonResult) {
        final String TAG = "FilterBean";
        RequestResult<FilterBean> bean = null;
        try {
            JSONObject jsonObjectParent = new JSONObject(jsonResult);
            bean = JsonParser.parseResult(jsonObjectParent);
            if (bean.getIsok() == 1) {
                
                JSONObject jsonObjectResult = JsonParser.getJSONObject(jsonObjectParent,
                        "result");
                if (jsonObjectResult != null) {
                    FilterBean filterBean = new FilterBean();
                    // If JsonParser.getJSONArray yields null for an absent key, the group is set
                    // to an empty list rather than null, because both helpers return empty lists
                    // for a null array.
                    filterBean.setChain_options(parseFilterTypes(JsonParser.getJSONArray(jsonObjectResult,
                            "chain_options")));

                    filterBean.setSubway_options(parseFilterTypes(JsonParser.getJSONArray(jsonObjectResult,
                            "subway_options")));

                    filterBean.setEsd_options(parseFilterKeys(JsonParser.getJSONArray(jsonObjectResult,
                            "esd_options")));

                    filterBean.setArea_options(parseFilterKeys(JsonParser.getJSONArray(jsonObjectResult,
                            "area_options")));

                    filterBean.setAttractions_options(parseFilterKeys(JsonParser.getJSONArray(jsonObjectResult,
                            "attractions_options")));

                    filterBean.setHotel_options(parseFilterKeys(JsonParser.getJSONArray(jsonObjectResult,
                            "hotel_options")));

                    filterBean.setStation_options(parseFilterKeys(JsonParser.getJSONArray(jsonObjectResult,
                            "station_options")));

                    filterBean.setFacility_options(parseFilterKeys(JsonParser.getJSONArray(jsonObjectResult,
                            "facility_options")));
                    bean.setResult(filterBean);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
            String.format("json parser error:Object[%s]", TAG);
            bean = null;
        }
        return bean;
    }

    @Override
    public RequestResult<FilterBean> parse(String jsonResult) {
        return parseFilters(jsonResult);
    }

}
