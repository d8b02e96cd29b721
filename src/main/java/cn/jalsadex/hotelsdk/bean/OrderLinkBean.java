/*
 * Holds a single order URL string, stored and returned unchanged.
 */
package cn.jalsadex.hotelsdk.bean;

public class OrderLinkBean {
	private String order_url;

	public String getOrder_url() {
		return order_url;
	}

	public void setOrder_url(String order_url) {
		this.order_url = order_url;
	}
}
