/*
 * Serializable summary of one hotel as a list entry: identity, names, area and city, price,
 * comment summary and a single picture, plus its location as two coordinate pairs. HotelListBean
 * carries these in its list, and HotelBean extends it with detail fields, so a field added here
 * appears in both. All state sits in private fields behind plain getter and setter pairs with no
 * validation.
 */
package cn.jalsadex.hotelsdk.bean;

import java.io.Serializable;

public class HotelItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private String area_name;
	/**
	 * Two latitude/longitude pairs are stored side by side, one prefixed baidu and one gcj.
	 * Nothing converts between them or checks that both are set, so read the pair whose prefix
	 * matches the coordinates you need.
	 */
	private double baidu_lat;
	private double baidu_lng;
	private int carpark;
	private int cash_back;
	/**
	 * city_id is a String while hotel_id is an int, so the two kinds of id are not interchangeable
	 * and cannot be compared directly.
	 */
	private String city_id;
	private String city_name;
	private int comment_count;
	private double comment_scores;
	private int distance;
	private String esd_name;
	private double gcj_lat;
	private double gcj_lng;
	private int hotel_id;
	private String hotel_level;
	private String hotel_name;
	/**
	 * is_full, is_new, carpark and wifi are ints, not booleans; this class gives their values no
	 * meaning, and an unset one reads as 0.
	 */
	private int is_full;
	private int is_new;
	private String picture;
	/**
	 * price is a whole int with no currency or scale recorded here, and distance is likewise an
	 * int; both read as 0 when never set.
	 */
	private int price;
	private String short_name;
	private int wifi;

	public String getArea_name() {
		return area_name;
	}

	public double getBaidu_lat() {
		return baidu_lat;
	}

	public double getBaidu_lng() {
		return baidu_lng;
	}

	public int getCarpark() {
		return carpark;
	}

	public int getCash_back() {
		return cash_back;
	}

	public String getCity_id() {
		return city_id;
	}

	public String getCity_name() {
		return city_name;
	}

	public int getComment_count() {
		return comment_count;
	}

	public double getComment_scores() {
		return comment_scores;
	}

	public int getDistance() {
		return distance;
	}

	public String getEsd_name() {
		return esd_name;
	}

	public double getGcj_lat() {
		return gcj_lat;
	}

	public double getGcj_lng() {
		return gcj_lng;
	}

	public int getHotel_id() {
		return hotel_id;
	}

	public String getHotel_level() {
		return hotel_level;
	}

	public String getHotel_name() {
		return hotel_name;
	}

	public int getIs_full() {
		return is_full;
	}

	public int getIs_new() {
		return is_new;
	}

	public String getPicture() {
		return picture;
	}

	public int getPrice() {
		return price;
	}

	public String getShort_name() {
		return short_name;
	}

	public int getWifi() {
		return wifi;
	}

	public void setArea_name(String area_name) {
		this.area_name = area_name;
	}

	public void setBaidu_lat(double baidu_lat) {
		this.baidu_lat = baidu_lat;
	}

	public void setBaidu_lng(double baidu_lng) {
		this.baidu_lng = baidu_lng;
	}

	public void setCarpark(int carpark) {
		this.carpark = carpark;
	}

	public void setCash_back(int cash_back) {
		this.cash_back = cash_back;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public void setComment_count(int comment_count) {
		this.comment_count = comment_count;
	}

	public void setComment_scores(double comment_scores) {
		this.comment_scores = comment_scores;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public void setEsd_name(String esd_name) {
		this.esd_name = esd_name;
	}

	public void setGcj_lat(double gcj_lat) {
		this.gcj_lat = gcj_lat;
	}

	public void setGcj_lng(double gcj_lng) {
		this.gcj_lng = gcj_lng;
	}

	public void setHotel_id(int hotel_id) {
		this.hotel_id = hotel_id;
	}

	public void setHotel_level(String hotel_level) {
		this.hotel_level = hotel_level;
	}

	public void setHotel_name(String hotel_name) {
		this.hotel_name = hotel_name;
	}

	public void setIs_full(int is_full) {
		this.is_full = is_full;
	}

	public void setIs_new(int is_new) {
		this.is_new = is_new;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setShort_name(String short_name) {
		this.short_name = short_name;
	}

	public void setWifi(int wifi) {
		this.wifi = wifi;
	}
}
