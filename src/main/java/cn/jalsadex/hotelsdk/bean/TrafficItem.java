/*
 * Serializable description of one way of reaching a hotel, as held in HotelBean's traffics list: a
 * name, distance, time and cost.
 */
package cn.jalsadex.hotelsdk.bean;

import java.io.Serializable;

public class TrafficItem implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Cost, time and distance are all Strings, so any units or formatting arrive as given, and
	 * arithmetic needs parsing first.
	 */
	private String cost_money;
	private String cost_time;
	private String traffic_distance;
	private String traffic_name;

	public String getCost_money() {
		return cost_money;
	}

	public String getCost_time() {
		return cost_time;
	}

	public String getTraffic_distance() {
		return traffic_distance;
	}

	public String getTraffic_name() {
		return traffic_name;
	}

	public void setCost_money(String cost_money) {
		this.cost_money = cost_money;
	}

	public void setCost_time(String cost_time) {
		this.cost_time = cost_time;
	}

	public void setTraffic_distance(String traffic_distance) {
		this.traffic_distance = traffic_distance;
	}

	public void setTraffic_name(String traffic_name) {
		this.traffic_name = traffic_name;
	}

}
