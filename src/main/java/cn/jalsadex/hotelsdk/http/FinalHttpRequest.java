/*
 * Carries the settings for one HTTP call: the URL, form parameters, connect and read timeouts, and
 * a header map. Both timeouts start at -1 to mean not set. Because the setters reject negative
 * values, -1 can only come from the constructors. The class and all of its methods are final.
 */
package cn.jalsadex.hotelsdk.http;

import java.util.HashMap;
import java.util.Map;

public final class FinalHttpRequest {
    private String url;
    /**
     * Null unless given to the two-argument constructor or to setParams.
     */
    private Map<String, String> params;
    private int connectTimeout;
    private int readTimeout;
    private Map<String, String> requestProperties;

    public FinalHttpRequest(String url) {
        this.url = url;
        this.connectTimeout = -1;
        this.readTimeout = -1;
        this.requestProperties = new HashMap<>();
    }

    public FinalHttpRequest(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
        this.connectTimeout = -1;
        this.readTimeout = -1;
        this.requestProperties = new HashMap<>();
    }

    public final void setParams(Map<String, String> params) {
        this.params = params;
    }

    /**
     * Keeps the caller's map itself rather than a copy, so later setRequestProperty calls write
     * into that same map.
     */
    public final void setRequestProperties(Map<String, String> requestProperties) {
        this.requestProperties = requestProperties;
    }

    public final Map<String, String> getParams() {
        return this.params;
    }

    public final int getConnectTimeout() {
        return this.connectTimeout;
    }

    public final int getReadTimeout() {
        return this.readTimeout;
    }

    public final Map<String, String> getRequestProperties() {
        return this.requestProperties;
    }

    public final String getRequestProperty(String key) {
        return this.requestProperties.get(key);
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setConnectTimeout(int connectTimeout) {
        // Zero is accepted; only values below zero throw.
        if(connectTimeout < 0) {
            throw new IllegalArgumentException("timeout can not be negative");
        } else {
            this.connectTimeout = connectTimeout;
        }
    }

    public final void setReadTimeout(int readTimeout) {
        if(readTimeout < 0) {
            throw new IllegalArgumentException("timeout can not be negative");
        } else {
            this.readTimeout = readTimeout;
        }
    }

    /**
     * Puts into the current header map, so a repeated key replaces the earlier value.
     */
    public final void setRequestProperty(String key, String value) {
        this.requestProperties.put(key, value);
    }
}
