/*
 * Parses a room-plan response, whose result is a JSON array, into a list of RoomPlan entries. Each
 * entry has ids, names, price and price code, cash back, room details and flags, plus nested
 * facilities, pictures and prompts. parseRoomPlans is static and does the work; parse delegates so
 * the class fits ResponseParser. The list is built only when JsonParser.parseResult's envelope has
 * isok 1 and result comes back as an array.
 */
package cn.jalsadex.hotelsdk.parser;

import cn.jalsadex.hotelsdk.bean.RequestResult;
import cn.jalsadex.hotelsdk.bean.RoomPlan;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RoomPlanListParser implements ResponseParser<RequestResult<List<RoomPlan>>> {

    /**
     * Returns null on malformed JSON or any element failure, and the envelope with no result when
     * isok is not 1 or getJSONArray gives null. Otherwise it returns the envelope holding the
     * list.
     */
    @SuppressWarnings("rawtypes")
    public static RequestResult<List<RoomPlan>> parseRoomPlans(String jsonResult) {
        
        final String TAG = "List<RoomPlan>";
        RequestResult<List<RoomPlan>> bean = null;
        try {
            JSONObject jsonObjectParent = new JSONObject(jsonResult);
            bean = JsonParser.parseResult(jsonObjectParent);
            if (bean.getIsok() == 1) {
                // Unlike the other parsers, result is read as an array rather than an object, and
                // there is no paging wrapper around the plans.
                JSONArray jsonArrayResult = JsonParser.getJSONArray(jsonObjectParent,
                        "result");
                // An empty array still reaches setResult, so callers get an empty list rather than
                // no result; for example, result [] gives a list of size 0.
                if (jsonArrayResult != null) {
                    List<RoomPlan> roomPlans;
                    roomPlans = new ArrayList<RoomPlan>();
                    for (int i = 0; i < jsonArrayResult.length(); i++) {
                        // org.json's getJSONObject throws on a non-object element, which jumps to
                        // the catch and discards every plan parsed so far.
                        JSONObject jsonObject = jsonArrayResult.getJSONObject(i);
                        if (jsonObject != null) {
                            RoomPlan roomPlan = new RoomPlan();
                            // hotel_id, room_id and plan_id are all ints with 0 as default, so a
                            // missing id reads as 0.
                            roomPlan.setHotel_id(JsonParser.getInt(jsonObject,
                                    "hotel_id", 0));
                            roomPlan.setRoom_id(JsonParser.getInt(jsonObject,
                                    "room_id", 0));
                            roomPlan.setPlan_id(JsonParser.getInt(jsonObject,
                                    "plan_id", 0));
                            roomPlan.setPlan_name(JsonParser.getString(jsonObject,
                                    "plan_name", null));
                            roomPlan.setRoom_name(JsonParser.getString(jsonObject,
                                    "room_name", null));
                            roomPlan.setPrice(JsonParser.getInt(jsonObject, "price",
                                    0));
                            roomPlan.setPrice_code(JsonParser.getString(jsonObject,
                                    "price_code", null));
                            roomPlan.setCash_back(JsonParser.getInt(jsonObject,
                                    "cash_back", 0));
                            roomPlan.setPicture(JsonParser.getString(jsonObject,
                                    "picture", null));
                            roomPlan.setAdsl(JsonParser.getString(jsonObject,
                                    "adsl", null));
                            roomPlan.setBed(JsonParser.getString(jsonObject, "bed",
                                    null));
                            roomPlan.setArea(JsonParser.getString(jsonObject,
                                    "area", null));
                            roomPlan.setFloor(JsonParser.getString(jsonObject,
                                    "floor", null));
                            roomPlan.setNotes(JsonParser.getString(jsonObject,
                                    "notes", null));
                            // The four is_* flags are ints rather than booleans, each 0 when
                            // absent.
                            roomPlan.setIs_special(JsonParser.getInt(jsonObject,
                                    "is_special", 0));
                            roomPlan.setIs_flash(JsonParser.getInt(jsonObject,
                                    "is_flash", 0));
                            roomPlan.setIs_guarantee(JsonParser.getInt(jsonObject,
                                    "is_guarantee", 0));
                            roomPlan.setIs_full(JsonParser.getInt(jsonObject,
                                    "is_full", 0));
                            // Nested arrays go to JsonParser helpers shared with the hotel
                            // parsers; pictures use the same helper as hotel details and comments.
                            roomPlan.setFacilities(JsonParser.parseStringList(JsonParser.getJSONArray(
                                    jsonObject, "facilities")));
                            roomPlan.setPictures(JsonParser.parsePictureItems(JsonParser.getJSONArray(
                                    jsonObject, "pictures")));
                            roomPlan.setPrompts(JsonParser.parsePromptItems(JsonParser.getJSONArray(
                                    jsonObject, "prompts")));
                            roomPlans.add(roomPlan);
                        }
                    }
                    bean.setResult(roomPlans);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
            String.format("json parser error:Object[%s]", TAG);
            // Nulling here drops the envelope too, so a failed parse returns nothing rather than a
            // partial plan list.
            bean = null;
        }
        return bean;
    }

    @Override
    public RequestResult<List<RoomPlan>> parse(String jsonResult) {
        return parseRoomPlans(jsonResult);
    }

}
