/*
 * HttpTask calls onSuccess with the body of a 200 reply and onError with the exception otherwise.
 */
package cn.jalsadex.hotelsdk.http;

/**
 * Http回调
 */
public interface StringCallback {

    void onSuccess(String result);

    void onError(Exception e);
}
