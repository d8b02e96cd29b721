/*
 * Contract for turning one raw JSON response string into a T.
 */
package cn.jalsadex.hotelsdk.parser;

public interface ResponseParser<T> {

    public T parse(String jsonResult);
}
