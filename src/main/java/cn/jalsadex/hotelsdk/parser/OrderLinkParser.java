/*
 * Parses an order-link response, whose result carries one order_url string, into an OrderLinkBean
 * inside a RequestResult. parseOrderLink is static and does the work; parse delegates for use as a
 * ResponseParser.
 */
package cn.jalsadex.hotelsdk.parser;

import cn.jalsadex.hotelsdk.bean.OrderLinkBean;
import cn.jalsadex.hotelsdk.bean.RequestResult;

import org.json.JSONException;
import org.json.JSONObject;

public final class OrderLinkParser implements ResponseParser<RequestResult<OrderLinkBean>> {

    /**
     * Returns null on malformed JSON and the envelope alone when isok is not 1 or result is
     * absent. Otherwise it returns the envelope with a bean whose order_url is null if the key was
     * missing.
     */
    @SuppressWarnings("rawtypes")
    public static RequestResult<OrderLinkBean> parseOrderLink(String jsonResult) {
        final String TAG = "OrderLinkBean";
        RequestResult<OrderLinkBean> bean = null;
        try {
            JSONObject jsonObjectParent = new JSONObject(jsonResult);
            bean = JsonParser.parseResult(jsonObjectParent);
            if (bean.getIsok() == 1) {
                JSONObject jsonObjectResult = JsonParser.getJSONObject(jsonObjectParent,
                        "result");
                if (jsonObjectResult != null) {
                    OrderLinkBean orderLinkBean = new OrderLinkBean();
                    orderLinkBean.setOrder_url(JsonParser.getString(jsonObjectResult,
                            "order_url", null));
                    bean.setResult(orderLinkBean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            String.format("json parser error:Object[%s]", TAG);
            bean = null;
        }
        return bean;
    }

    @Override
    public RequestResult<OrderLinkBean> parse(String jsonResult) {
        return parseOrderLink(jsonResult);
    }

}
