/*
 * Parses a location response into a LocationBean holding city, province, address and street
 * strings, a lat/lng pair and a gps_type string. parseLocation is static and does the work; parse
 * delegates so the class fits ResponseParser. The payload is read only when
 * JsonParser.parseResult's envelope has isok 1 and a result object is present; a JSONException
 * yields null.
 */
package cn.jalsadex.hotelsdk.parser;

import cn.jalsadex.hotelsdk.bean.LocationBean;
import cn.jalsadex.hotelsdk.bean.RequestResult;

import org.json.JSONException;
import org.json.JSONObject;

public final class LocationParser implements ResponseParser<RequestResult<LocationBean>> {

    @SuppressWarnings("rawtypes")
    public static RequestResult<LocationBean> parseLocation(String jsonResult) {
        final String TAG = "LocationBean";
        RequestResult<LocationBean> bean = null;
        try {
            JSONObject jsonObjectParent = new JSONObject(jsonResult);
            bean = JsonParser.parseResult(jsonObjectParent);
            if (bean.getIsok() == 1) {
                JSONObject jsonObjectResult = JsonParser.getJSONObject(jsonObjectParent,
                        "result");
                if (jsonObjectResult != null) {
                    LocationBean location = new LocationBean();
                    location.setCity_id(JsonParser.getString(jsonObjectResult,
                            "city_id", null));
                    location.setCity_name(JsonParser.getString(jsonObjectResult,
                            "city_name", null));
                    location.setProvince_name(JsonParser.getString(jsonObjectResult,
                            "province_name", null));
                    location.setAddress(JsonParser.getString(jsonObjectResult,
                            "address", null));
                    location.setStreet(JsonParser.getString(jsonObjectResult,
                            "street", null));
                    // lat and lng default to 0 when absent, and gps_type is kept as a string
                    // rather than mapped to CoordType, so comparing it is left to callers.
                    location.setLat(JsonParser.getDouble(jsonObjectResult, "lat", 0));
                    location.setLng(JsonParser.getDouble(jsonObjectResult, "lng", 0));
                    location.setGps_type(JsonParser.getString(jsonObjectResult,
                            "gps_type", null));

                    // setResult runs as soon as result is an object, so a result with no known
                    // keys still yields a LocationBean of nulls and zeros.
                    bean.setResult(location);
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
    public RequestResult<LocationBean> parse(String jsonResult) {
        return parseLocation(jsonResult);
    }

}
