/*
 * Wraps MyAsyncHttpClient GET requests so that their lifecycle events reach a smaller ApiCallback,
 * and turns JSON objects into plain Java objects by reflection. get forwards start, success,
 * failure, cancel and finish one to one, and returns a Task around the request handle.
 */
package cn.jalsadex.hoteldemo.net;

import android.content.Context;

import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

import java.lang.reflect.Field;

/**
 * 接口请求基类：GET 请求（经 MyAsyncHttpClient）及 JSON 到对象的转换
 */
public class BaseApi {

    public interface ApiCallback<T> {
        void onStart();

        void onSuccess(T result);

        void onError(int code, String msg);

        void onCancel();

        void onFinish();

        /**
         * get itself never calls this method.
         */
        void onNetworkUnavailable();
    }

    /**
     * A request that get has sent.
     */
    public static class Task {
        private RequestHandle handle;

        public Task(RequestHandle handle) {
            this.handle = handle;
        }
    }

    /**
     * The body of a successful answer goes to onSuccess as UTF-8 text; a failure goes to onError
     * with the status and a message.
     */
    protected Task get(Context context, String url, final ApiCallback<String> callback) {
        RequestHandle handle = MyAsyncHttpClient.get(context, url, new TextHttpResponseHandler("UTF-8") {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                callback.onSuccess(responseString);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // When both exist, the throwable's message is sent and the body is dropped; with
                // no throwable, the body text becomes msg.
                callback.onError(statusCode, throwable != null ? throwable.getMessage() : responseString);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onFinish() {
                callback.onFinish();
            }
        });
        return new Task(handle);
    }

    /**
     * Fills a new clazz from the JSON object: each declared field whose name is a key gets that
     * value; a String field gets the value's text, so an array becomes e.g. ["a","b"].
     */
    protected Object parseToObject(String json, Class clazz) throws Exception {
        JSONObject jsonObject = new JSONObject(json);
        // clazz needs a no-argument constructor. Only fields declared on clazz itself are filled,
        // not inherited ones, and JSON keys with no matching field are ignored.
        Object result = clazz.getDeclaredConstructor().newInstance();
        for (Field field : clazz.getDeclaredFields()) {
            if (jsonObject.has(field.getName())) {
                Object value = jsonObject.get(field.getName());
                field.setAccessible(true);
                // A JSON null reaches a String field as the text null. Example:
                // {"ver":"2.1","update":true} on HotelUpdate sets ver to 2.1 and update to true,
                // and leaves url and changelog null.
                field.set(result, field.getType() == String.class ? value.toString() : value);
            }
        }
        return result;
    }
}
