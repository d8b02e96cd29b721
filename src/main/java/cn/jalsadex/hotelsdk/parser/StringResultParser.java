/*
 * Parses a response whose payload is a plain string: JsonParser.parseResult fills the envelope,
 * and the "result" field is copied only when isok equals 1. Text that is not a JSON object gives
 * null, while a missing or failing isok gives an envelope with no payload.
 */
package cn.jalsadex.hotelsdk.parser;

import cn.jalsadex.hotelsdk.bean.RequestResult;

import org.json.JSONException;
import org.json.JSONObject;

public final class StringResultParser implements ResponseParser {

	public static RequestResult<String> parseStringResult(String jsonString) {
		RequestResult<String> result = null;
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			result = JsonParser.parseResult(jsonObject);
			result.setIsok(JsonParser.getInt(jsonObject, "isok", 0));
			if (result.getIsok() == 1) {
				result.setResult(JsonParser.getString(jsonObject, "result", null));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			String.format("json parser error:Object[%s]", "String");
		}
		return result;
	}

	@Override
	public Object parse(String response) {
		return parseStringResult(response);
	}

}
