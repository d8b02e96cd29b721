/*
 * Performs blocking GET and POST calls with HttpURLConnection and returns a response only for HTTP
 * 200. get and post wrap their arguments in an HttpRequest and pass it to executeGet or
 * executePost. Those methods apply headers and timeouts, send the request, read the whole reply
 * into memory and close everything in finally. Any other status becomes an Exception whose message
 * holds the code and body, and every exception leaves through sneakyThrow without a throws clause,
 * so callers must catch Exception and call these methods from a background thread, as HttpTask
 * does.
 */
package cn.jalsadex.hotelsdk.http;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * HTTP请求工具类
 * <p/>
 * 可用于配合AsyncTask使用
 *
 */
public final class HttpUtils {

    /**
     * 构造方法
     */
    private HttpUtils() {
        // Thrown so that even reflective instantiation fails; the class offers only static
        // methods.
        throw new AssertionError();
    }

    /**
     * 服务端异常
     */
    private static String serverErrorFormat = "server error %s:%s";
    /**
     * Separators used by appendParam, buildUrl and buildQuery to form key=value pairs joined by
     * '&' after a '?'.
     */
    private static String queryStart = "?";
    private static String paramSeparator = "&";
    private static String keyValueSeparator = "=";

    /**
     * Returns null for a null request. The request's params are never read here, so any query must
     * already be part of the URL.
     */
    private static HttpResponse executeGet(HttpRequest request) {
        //参数验证
        if (request == null) {
            return null;
        }

        InputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(request.getUrl());
            if (url.getProtocol().toLowerCase().startsWith("https")) {
                connection = (HttpsURLConnection) url.openConnection();
            } else {
                connection = (HttpURLConnection) url.openConnection();
            }
            // Headers and timeouts must be set before getResponseCode connects, because
            // HttpURLConnection rejects header changes once connected.
            applyRequestSettings(request, connection);
            connection.setRequestMethod("GET");
            // getResponseCode sends the request and blocks until the status line arrives or the
            // read timeout expires.
            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                inputStream = connection.getInputStream();
            } else {
                // Non-200 bodies come from the error stream, which can be null when the server
                // sent no body; the null check in the loop covers that case.
                inputStream = connection.getErrorStream();
            }
            outputStream = new ByteArrayOutputStream();

            // Reads up to 128 bytes per call until read returns -1, keeping the whole body in
            // memory.
            byte[] buffer = new byte[128];//缓冲区大小128Byte
            int count;
            while (inputStream != null && (count = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, count);
            }
            outputStream.flush();

            if (responseCode == HttpURLConnection.HTTP_OK) {//成功
                // toString decodes the bytes with the platform default charset.
                return new HttpResponse(responseCode, outputStream.toString());
            } else {//失败,服务端异常
                // For example, status 404 with body "missing" throws "server error 404:missing".
                throw new Exception(String.format(serverErrorFormat, responseCode, outputStream.toString()));
            }
        } catch (Exception e) {
            // Rethrows checked and unchecked exceptions unchanged, so the caller sees the original
            // type.
            throw sneakyThrow(e);
        } finally {
            // Runs on success and on failure alike, closing both streams and disconnecting.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                throw sneakyThrow(e);
            }
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                throw sneakyThrow(e);
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * 不带参数的get请求
     *
     * @param url
     * @return
     */
    public static HttpResponse get(String url) {
        return HttpUtils.executeGet(new HttpRequest(url));
    }

    /**
     * 带参数的Post请求
     *
     * @param url
     * @param params
     * @return
     */
    public static HttpResponse post(String url, Map<String, String> params) {
        return HttpUtils.executePost(new HttpRequest(url, params));
    }

    /**
     * url拼接
     *
     * @param url
     * @param key
     * @param value
     * @return
     */
    private static String appendParam(String url, String key, String value) {
        if (!TextUtils.isEmpty(url)) {
            StringBuilder builder = new StringBuilder(url);
            if (!url.contains(queryStart)) {
                builder.append(queryStart);
            } else {
                builder.append(paramSeparator);
            }
            url = builder.append(key).append(keyValueSeparator).append(value).toString();
        }
        return url;
    }

    /**
     * 设置请求的属性
     *
     * @param request
     * @param connection
     */
    private static void applyRequestSettings(HttpRequest request, HttpURLConnection connection) {
        // Copies every header with a non-empty key onto the connection. Each timeout is then
        // applied only when it is zero or more, so the -1 from the URL constructors leaves the
        // connection's defaults in place.
        if (request != null && connection != null) {
            Map<String, String> requestProperties = request.getRequestProperties();
            if (requestProperties != null && requestProperties.size() != 0) {
                if (connection != null) {
                    for (Map.Entry<String, String> entry : requestProperties.entrySet()) {
                        if (!TextUtils.isEmpty(entry.getKey())) {
                            connection.setRequestProperty(entry.getKey(), entry.getValue());
                        }
                    }
                }
            }
            if (request.getConnectTimeout() >= 0) {
                connection.setConnectTimeout(request.getConnectTimeout());
            }

            if (request.getReadTimeout() >= 0) {
                connection.setReadTimeout(request.getReadTimeout());
            }
        }
    }

    /**
     * 设置请求的属性
     *
     * @param headers
     * @param connection
     */
    private static void applyHeaders(Map<String, String> headers, HttpURLConnection connection) {
        // Same header loop as applyRequestSettings, but taken from a bare map and without
        // timeouts; a null or empty map does nothing.
        if (headers != null && headers.size() != 0) {
            if (connection != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    if (!TextUtils.isEmpty(entry.getKey())) {
                        connection.setRequestProperty(entry.getKey(), entry.getValue());
                    }
                }
            }
        }
    }

    /**
     * 执行Post请求(非Multi模式)
     *
     * @param request
     * @return
     */
    private static HttpResponse executePost(HttpRequest request) {
        //参数验证
        if (request == null) {
            return null;
        }

        // Follows the same steps as executeGet, except that the params are written as a k=v&...
        // request body.
        InputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(request.getUrl());
            if (url.getProtocol().toLowerCase().startsWith("https")) {
                connection = (HttpsURLConnection) url.openConnection();
            } else {
                connection = (HttpURLConnection) url.openConnection();
            }
            applyRequestSettings(request, connection);
            connection.setRequestMethod("POST");
            // setDoOutput must come before getOutputStream, which otherwise throws
            // ProtocolException.
            connection.setDoOutput(true);

            String query = buildQuery(request.getParams());
            if (!TextUtils.isEmpty(query)) {
                // The body must be written before getResponseCode, which sends it; with no params
                // nothing is written. getBytes uses the platform default charset.
                connection.getOutputStream().write(query.getBytes());
            }

            int responseCode = connection.getResponseCode();

            if (responseCode == HttpURLConnection.HTTP_OK) {
                inputStream = connection.getInputStream();
            } else {
                inputStream = connection.getErrorStream();
            }
            outputStream = new ByteArrayOutputStream();

            byte[] buffer = new byte[128];//缓冲区大小128Byte
            int count;
            while (inputStream != null && (count = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, count);
            }
            outputStream.flush();

            HttpResponse response = new HttpResponse(responseCode, outputStream.toString());
            if (responseCode == HttpURLConnection.HTTP_OK) {//成功

                return response;
            } else {//失败,服务端异常
                throw new Exception(String.format(serverErrorFormat, responseCode, outputStream.toString()));
            }
        } catch (Exception e) {
            throw sneakyThrow(e);
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                throw sneakyThrow(e);
            }
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                throw sneakyThrow(e);
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * url组装,作用同{@link #appendParam(String, String, String)}
     *
     * @param url
     * @param params
     * @return
     */
    private static String buildUrl(String url, Map<String, String> params) {
        StringBuilder builder = new StringBuilder(TextUtils.isEmpty(url) ? "" : url);
        String query = buildQuery(params);
        if (!TextUtils.isEmpty(query)) {
            builder.append(queryStart).append(query);
        }
        return builder.toString();
    }

    /**
     * 请求参数组装
     *
     * @param params 请求参数
     * @return
     */
    private static String buildQuery(Map<String, String> params) {
        // Values are URL-encoded, keys are appended as given, and pairs are joined in the map's
        // iteration order. For a map that iterates k first, {k: "a b", j: "x&y"} gives
        // "k=a+b&j=x%26y". A null or empty map returns null, which callers treat as no query.
        if (params != null && params.size() != 0) {
            StringBuilder builder = new StringBuilder();
            for (Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator(); iterator.hasNext(); ) {
                Map.Entry<String, String> entry = iterator.next();
                builder.append(entry.getKey()).append(keyValueSeparator).append(URLEncoder.encode(entry.getValue()));
                if (iterator.hasNext()) {
                    builder.append(paramSeparator);
                }
            }
            return builder.toString();
        } else {
            return null;
        }
    }

    /**
     * 不声明地重新抛出受检异常
     *
     * @param throwable
     * @return
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // T is inferred as RuntimeException at each call site, so javac accepts checked exceptions
        // without a throws clause, and the erased cast never fails. The method never returns; its
        // RuntimeException return type lets callers write "throw sneakyThrow(e)" so the compiler
        // sees the branch end.
        throw (T) throwable;
    }
}
