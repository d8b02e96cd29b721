/*
 * Runs one GET or POST through HttpUtils on an AsyncTask background thread and reports the body to
 * a StringCallback on the UI thread. doInBackground stores the HttpResponse in a field instead of
 * returning it, and onPostExecute reads that field once the background work is done. Every failure
 * ends up as an HttpResponse carrying an exception, including non-200 replies, which HttpUtils
 * turns into exceptions.
 */
package cn.jalsadex.hotelsdk.http;

import android.os.AsyncTask;

import java.net.HttpURLConnection;
import java.util.Map;

public final class HttpTask extends AsyncTask<Object, Object, Object> {

    private int requestMethod;
    private String url;
    private Map<String, String> params;
    private StringCallback callback;
    private HttpResponse response;

    public HttpTask(int requestMethod, String url, StringCallback callback) {
        this(requestMethod, url, null, callback);
    }

    public HttpTask(int requestMethod, String url, Map<String, String> params, StringCallback callback) {
        this.requestMethod = requestMethod;
        this.url = url;
        this.params = params;
        this.callback = callback;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    private String performRequest() {
        if (!isCancelled()) {
            try {
                // Method code 1 selects POST with params; any other value issues a GET to the URL
                // alone and ignores params.
                switch (requestMethod) {
                    case 1://POST
                        response = HttpUtils.post(url, params);
                        break;
                    default:
                        response = HttpUtils.get(url);
                        break;
                }
            } catch (Exception e) {
                // HttpUtils rethrows checked exceptions unchecked, so catching Exception here
                // captures both I/O errors and the server-error exception raised for non-200
                // codes.
                response = new HttpResponse(e);
            }
        }
        return null;
    }

    private void dispatchResult() {
        if (!isCancelled() && callback != null) {
            if (response != null && response.getResponseCode() == HttpURLConnection.HTTP_OK) {
                callback.onSuccess(response.getResponse());
            } else {
                callback.onError(response.getException());
            }
        }
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return performRequest();
    }

    @Override
    protected final void onPostExecute(Object object) {
        if (!isCancelled() && callback != null) {
            if (response != null && response.getResponseCode() == HttpURLConnection.HTTP_OK) {
                callback.onSuccess(response.getResponse());
            } else {
                callback.onError(response.getException());
            }
        }
    }
}
