/*
 * Turns a comments JSON response into a RequestResult holding paging counts and a list of
 * comments, each with user, content, time and optional pictures. parseComments first lets
 * JsonParser.parseResult build the envelope. It then fills the payload only when isok is 1 and a
 * result object exists. A JSONException anywhere makes it return null instead of a partial result.
 */
package cn.jalsadex.hotelsdk.parser;

import cn.jalsadex.hotelsdk.bean.Comments;
import cn.jalsadex.hotelsdk.bean.CommentsBean;
import cn.jalsadex.hotelsdk.bean.RequestResult;
import cn.jalsadex.hotelsdk.http.HttpResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CommentsParser {
    
    /**
     * Static, so callers need no instance. Returns null on malformed JSON and the bare envelope
     * when isok is not 1 or result is absent; otherwise it returns the envelope carrying a
     * CommentsBean.
     */
    @SuppressWarnings("rawtypes")
    public static RequestResult<CommentsBean> parseComments(String jsonResult) {
        final String TAG = "CommentsBean";
        RequestResult<CommentsBean> bean = null;
        try {
            JSONObject jsonObjectParent = new JSONObject(jsonResult);
            bean = JsonParser.parseResult(jsonObjectParent);
            if (bean.getIsok() == 1) {
                
                JSONObject jsonObjectResult = JsonParser.getJSONObject(jsonObjectParent,
                        "result");
                if (jsonObjectResult != null) {
                    CommentsBean commentsBean = new CommentsBean();
                    commentsBean.setRecord_count(JsonParser.getInt(jsonObjectResult, "record_count",
                            0));
                    commentsBean.setPage_count(JsonParser.getInt(jsonObjectResult, "page_count", 0));
                    commentsBean.setPage(JsonParser.getInt(jsonObjectResult, "page", 0));
                    commentsBean.setPage_size(JsonParser.getInt(jsonObjectResult, "page_size", 0));
                    List<Comments> listComment = new ArrayList<Comments>();
                    JSONArray jsonArray = JsonParser.getJSONArray(jsonObjectResult,
                            "list");
                    // When list is missing or empty, setResult is never called, so callers get the
                    // envelope with no CommentsBean even though the counts above were read.
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // org.json's getJSONObject throws JSONException for a non-object
                            // element, which lands in the catch below and discards the whole
                            // response, not just that entry.
                            JSONObject jObject = jsonArray.getJSONObject(i);
                            if (jObject != null) {
                                Comments comments = new Comments();
                                comments.setUsername(JsonParser.getString(jObject,
                                        "username", null));
                                comments.setContent(JsonParser.getString(jObject,
                                        "content", null));
                                comments.setComment_time(JsonParser.getString(
                                        jObject, "comment_time", null));
                                JSONArray jArray = JsonParser.getJSONArray(jObject, "pictures");
                                // A comment whose JSON has no pictures array keeps its pictures
                                // unset.
                                if (jArray != null) {
                                    comments.setPictures(JsonParser
                                            .parsePictureItems(jArray));
                                }
                                listComment.add(comments);
                            }
                        }
                        commentsBean.setList(listComment);
                        bean.setResult(commentsBean);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            String.format("json parser error:Object[%s]", TAG);
            // Resetting to null drops the envelope parsed before the failure, so callers see a
            // single failure signal.
            bean = null;
        }
        return bean;
    }

    /**
     * Delegates to HttpResponse.parseComments, not to parseComments. This class does not implement
     * ResponseParser.
     */
    public final Object parse(String jsonResult) {
        return HttpResponse.parseComments(jsonResult);
    }

}
