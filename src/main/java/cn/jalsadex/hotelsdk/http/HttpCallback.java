/*
 * Generic callback pair: success receives a typed result, and error receives the failure.
 */
package cn.jalsadex.hotelsdk.http;

public interface HttpCallback<T> {

    /**
     * 请求响应
     * @param result
     */
    void success(T result);

    /**
     * 请求失败
     * @param e
     */
    void error(Exception e);
}
