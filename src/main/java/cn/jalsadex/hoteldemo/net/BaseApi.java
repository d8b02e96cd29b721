package cn.jalsadex.hoteldemo.net;

import android.content.Context;

import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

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

        void onNetworkUnavailable();
    }

    /**
     * A running request; cancel stops it.
     */
    public static class Task {
        private RequestHandle handle;

        public Task(RequestHandle handle) {
            this.handle = handle;
        }

        public boolean cancel() {
            return handle != null && handle.cancel(true);
        }
    }

    /**
     * The body of a 200 answer goes to onSuccess as UTF-8 text; any other status, or a failure,
     * goes to onError with the status and a message.
     */
    protected Task get(Context context, String url, final ApiCallback<String> callback) {
        RequestHandle handle = MyAsyncHttpClient.get(context, url, new TextHttpResponseHandler("UTF-8") {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (statusCode == 200) {
                    callback.onSuccess(responseString);
                } else {
                    callback.onError(statusCode, responseString);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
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
     * Fills a new clazz from the top-level JSON object: each declared non-static field whose name
     * is a key gets that value (String, boolean, int, long or double). A String field gets the
     * value's text, so an array becomes e.g. ["a","b"]. A JSON null leaves the field unset.
     */
    protected Object parseToObject(String json, Class clazz) throws Exception {
        Object value = new JSONTokener(json).nextValue();
        if (!(value instanceof JSONObject)) {
            throw new ApiException("not a json object: " + json);
        }
        JSONObject jsonObject = (JSONObject) value;
        Object result = clazz.getDeclaredConstructor().newInstance();
        for (Field field : clazz.getDeclaredFields()) {
            String name = field.getName();
            if (Modifier.isStatic(field.getModifiers()) || !jsonObject.has(name) || jsonObject.isNull(name)) {
                continue;
            }
            field.setAccessible(true);
            Class<?> type = field.getType();
            if (type == String.class) {
                field.set(result, jsonObject.opt(name).toString());
            } else if (type == boolean.class) {
                field.setBoolean(result, jsonObject.optBoolean(name));
            } else if (type == int.class) {
                field.setInt(result, jsonObject.optInt(name));
            } else if (type == long.class) {
                field.setLong(result, jsonObject.optLong(name));
            } else if (type == double.class) {
                field.setDouble(result, jsonObject.optDouble(name));
            }
        }
        return result;
    }
}
