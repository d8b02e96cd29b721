/*
 * Wraps one shared AsyncHttpClient for the whole app, set up once in a static block with a
 * timeout, a retry limit and a fixed user agent. Each get or post first runs initProxy, which
 * reads the mobile network's extra info and may set a proxy on the shared client before the
 * request is queued. The cancel methods act on that same client, either by context or on
 * everything.
 */
package cn.jalsadex.hoteldemo.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.jalsadex.hoteldemo.utils.NetworkUtil;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

/**
 * 使用　com.loopj.android.http.AsyncHttpClient
 */
public class MyAsyncHttpClient {
    private static AsyncHttpClient client = new AsyncHttpClient();

    static {
        client.setTimeout(10000);
        // One retry, with 1500 ms between attempts, on top of the 10000 ms timeout set above.
        client.setMaxRetriesAndTimeout(1, 1500);
        client.setUserAgent("Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/34.0.1847.137 Safari/537.36");
    }

    /**
     * 初始化网络接入点
     *
     * @param c
     */
    private static void initProxy(Context c) {
        NetworkInfo ni = NetworkUtil.getNetWorkInfo(c, ConnectivityManager.TYPE_MOBILE);
        if (ni != null && ni.getType() == ConnectivityManager.TYPE_MOBILE) {
            String proxyHost;
            int proxyPort;
            String extraInfo = ni.getExtraInfo();
            // Matching ignores case. Any other access point name leaves the proxy as it was, and
            // no branch clears it, so a proxy once set stays on the shared client for later
            // requests.
            if ("cmwap".equalsIgnoreCase(extraInfo) || "uniwap".equalsIgnoreCase(extraInfo) || "3gwap".equalsIgnoreCase(extraInfo)) {
                proxyHost = "10.0.0.172";
                proxyPort = 80;
                client.setProxy(proxyHost, proxyPort);
            } else if ("ctwap".equalsIgnoreCase(extraInfo)) {
                proxyHost = "10.0.0.200";
                proxyPort = 80;
                client.setProxy(proxyHost, proxyPort);
            }
        }
    }

    public static RequestHandle post(Context context, String url, RequestParams params,
                                     AsyncHttpResponseHandler rpsHandler) {
        initProxy(context);
        return client.post(context, url, params, rpsHandler);
    }

    public static RequestHandle get(Context context, String url, AsyncHttpResponseHandler rpsHandler) {
        initProxy(context);
        return client.get(context, url, rpsHandler);
    }

    public static void cancelRequests(Context context, boolean mayInterruptIfRunning) {
        // Cancels only the requests that were started with this same context.
        client.cancelRequests(context, mayInterruptIfRunning);
    }

    public static void cancelAllRequests(boolean mayInterruptIfRunning) {
        client.cancelAllRequests(mayInterruptIfRunning);
    }
}
