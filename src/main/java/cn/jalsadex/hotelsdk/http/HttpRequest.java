/*
 * Mutable holder for one request's URL, form parameters, timeouts and headers, which HttpUtils
 * reads when it opens the connection. The fields are package-private, so classes in this package
 * can read or assign them directly without going through the setters' checks. The URL constructors
 * set both timeouts to -1, which HttpUtils.applyRequestSettings treats as unset and skips.
 */
package cn.jalsadex.hotelsdk.http;

import java.util.HashMap;
import java.util.Map;

public class HttpRequest {

    /** 请求地址 */
    String url;
    /** 连接超时 */
    int connectTimeout;
    /** 读取超时 */
    int readTimeout;
    /** 请求参数 */
    Map<String,String> params;

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    /**
     * Keeps the caller's map rather than a copy, so later setRequestProperty calls modify that
     * map.
     */
    public void setRequestProperties(Map<String, String> requestProperties) {
        this.requestProperties = requestProperties;
    }

    /** 请求头 */
    Map<String,String> requestProperties;

    /**
     * Leaves url null and both timeouts at Java's default of 0; applyRequestSettings passes 0 on
     * to the connection, where it means no time limit.
     */
    public HttpRequest() {
        this.requestProperties = new HashMap<>();
    }

    public HttpRequest(String url){
        this.url = url;
        this.connectTimeout = -1;
        this.readTimeout = -1;
        this.requestProperties = new HashMap<>();
    }

    public HttpRequest(String url, Map<String, String> params){
        this.url = url;
        this.params = params;
        this.connectTimeout = -1;
        this.readTimeout = -1;
        this.requestProperties = new HashMap<>();
    }

    public Map<String,String> getParams() {
        return params;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public Map<String,String> getRequestProperties(){return requestProperties;}

    public String getRequestProperty(String key){
        return requestProperties.get(key);
    }

    public String getUrl() {
        return url;
    }

    /**
     * 设置连接超时
     * @param connectTimeout
     */
    public void setConnectTimeout(int connectTimeout) {
        // Zero passes this check, and HttpUtils applies it as an unlimited timeout.
        if (connectTimeout < 0) {
            throw new IllegalArgumentException("timeout can not be negative");
        }
        this.connectTimeout = connectTimeout;
    }

    /**
     * 设置读取超时
     * @param readTimeout
     */
    public void setReadTimeout(int readTimeout) {
        if (readTimeout < 0) {
            throw new IllegalArgumentException("timeout can not be negative");
        }
        this.readTimeout = readTimeout;
    }

    /**
     * 设置请求头
     * @param key
     * @param value
     */
    public void setRequestProperty(String key, String value){
        requestProperties.put(key,value);
    }

}
