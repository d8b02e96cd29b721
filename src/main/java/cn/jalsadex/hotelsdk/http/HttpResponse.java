/*
 * Holds the outcome of one HTTP call and turns a comments JSON reply into a RequestResult.
 * HttpUtils builds an instance from the status code and body on success; the exception constructor
 * marks failure with code -1. parseComments is static and can also be reached through the
 * ResponseParser parse method, which returns its result as an Object.
 */
package cn.jalsadex.hotelsdk.http;

import cn.jalsadex.hotelsdk.bean.Comments;
import cn.jalsadex.hotelsdk.bean.CommentsBean;
import cn.jalsadex.hotelsdk.bean.RequestResult;
import cn.jalsadex.hotelsdk.parser.JsonParser;
import cn.jalsadex.hotelsdk.parser.ResponseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求响应
 *
 */
public class HttpResponse implements ResponseParser {

    /**
     * 请求返回码
     */
    private int responseCode;
    /**
     * 请求返回内容
     */
    private String response;
    /**
     * 请求异常
     */
    private Exception exception;

    public HttpResponse() {
    }

    public HttpResponse(int responseCode, String response) {
        this.responseCode = responseCode;
        this.response = response;
    }

    /**
     * Code -1 never equals HTTP_OK, so HttpTask routes such a response to onError.
     */
    public HttpResponse(Exception exception) {
        this.responseCode = -1;
        this.exception = exception;
    }

    private void setException(Exception exception) {
        this.exception = exception;
    }

    public final String getResponse() {
        return response;
    }

    public final int getResponseCode() {
        return responseCode;
    }

    public final Exception getException() {
        return exception;
    }

    /**
     * Returns the envelope from JsonParser.parseResult and attaches a CommentsBean only when isok
     * is 1 and a result object is found; otherwise the result stays unset. For example,
     * {"isok":1,"result":{"page":2,"list":[{"username":"a"}]}} yields page 2, the other counts
     * from the fallback 0, and one Comments whose content and comment_time come from the null
     * fallback. Malformed JSON raises JSONException, as does a list element that is not an object,
     * and in either case the method returns null.
     */
    public static RequestResult<CommentsBean> parseComments(String json) {
        RequestResult<CommentsBean> requestResult = null;
        CommentsBean data = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            requestResult = JsonParser.parseResult(jsonObject);
            if (requestResult.getIsok() == 1) {
                JSONObject jo = JsonParser.getJSONObject(jsonObject, "result");
                if (jo != null) {
                    data = new CommentsBean();
                    data.setRecord_count(JsonParser.getInt(jo, "record_count", 0));
                    data.setPage_count(JsonParser.getInt(jo, "page_count", 0));
                    data.setPage(JsonParser.getInt(jo, "page", 0));
                    data.setPage_size(JsonParser.getInt(jo, "page_size", 0));

                    // The list is created even when the array is missing or empty, so a populated
                    // bean never has a null list.
                    List<Comments> list = new ArrayList<>();
                    JSONArray ja = JsonParser.getJSONArray(jo, "list");
                    if (ja != null && ja.length() > 0) {
                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject j = ja.getJSONObject(i);
                            if (j != null) {
                                Comments info = new Comments();
                                info.setUsername(JsonParser.getString(j, "username", null));
                                info.setContent(JsonParser.getString(j, "content", null));
                                info.setComment_time(JsonParser.getString(j, "comment_time", null));

                                // Pictures stay unset when the entry has no pictures array.
                                JSONArray arr = JsonParser.getJSONArray(j, "pictures");
                                if (arr != null) {
                                    info.setPictures(JsonParser.parsePictureItems(arr));
                                }

                                list.add(info);
                            }
                        }
                    }
                    data.setList(list);
                    requestResult.setResult(data);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            String.format("json parser error:Object[%s]", "CommentsBean");
            requestResult = null;
        }
        return requestResult;
    }

    @Override
    public Object parse(String json) {
        return parseComments(json);
    }
}
