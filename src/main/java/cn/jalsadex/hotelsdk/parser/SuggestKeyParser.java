/*
 * Turns a suggestion response into a RequestResult holding a list of SuggestKey entries.
 * JsonParser.parseResult reads the envelope, and only when isok is 1 is the "result" array walked,
 * each object's id, name, type and type_name copied as strings. Any JSONException, whether from
 * the text or from an element, makes the method return null.
 */
package cn.jalsadex.hotelsdk.parser;

import cn.jalsadex.hotelsdk.bean.RequestResult;
import cn.jalsadex.hotelsdk.bean.SuggestKey;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SuggestKeyParser implements ResponseParser{

	public static RequestResult<List<SuggestKey>> parseSuggestKeys(
			String jsonString) {
		RequestResult<List<SuggestKey>> result = null;
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			result = JsonParser.parseResult(jsonObject);
			if (result.getIsok() == 1) {
				JSONArray jsonArray = JsonParser.getJSONArray(jsonObject,
						"result");
				// A missing or non-array result leaves the payload unset instead of an empty list.
				if (jsonArray != null) {
					List<SuggestKey> suggestKeyList = new ArrayList<SuggestKey>();
					for (int i = 0; i < jsonArray.length(); i++) {
						// Unlike JsonParser's list helpers, a non-object element throws here and
						// fails the whole parse rather than being skipped.
						JSONObject object = jsonArray.getJSONObject(i);
						if (object != null) {
							SuggestKey item = new SuggestKey();
							item.setId(JsonParser.getString(object, "id", null));
							item.setName(JsonParser
									.getString(object, "name", null));
							item.setType(JsonParser.getString(object, "type",
									null));
							item.setType_name(JsonParser.getString(object,
									"type_name", null));
							suggestKeyList.add(item);
						}
					}
					result.setResult(suggestKeyList);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			String.format("json parser error:Object[%s]", "List<SuggestKey>");
			result = null;
		}
		return result;

	}

	@Override
	public Object parse(String response) {
		return parseSuggestKeys(response);
	}
}
