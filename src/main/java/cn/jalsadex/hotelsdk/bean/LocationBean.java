/*
 * Serializable holder for the place found for a coordinate: its city id and name, province,
 * address, street, latitude, longitude and the coordinate system's name. Getters exist only for
 * the address, the city and the two coordinates; the province, street and gps type can be set but
 * are not read back through this class.
 */
package cn.jalsadex.hotelsdk.bean;

import java.io.Serializable;

/**
 * The place found for a coordinate: its city, address and the coordinate itself.
 */
public class LocationBean implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Kept as a string, so a city id such as "0101", as the list tests use, keeps its leading
	 * zero.
	 */
	private String city_id;
	private String city_name;
	private String province_name;
	private String address;
	private String street;
	/**
	 * Primitive doubles, so a bean whose coordinates were never set reads 0.0 for both rather than
	 * null.
	 */
	private double lat;
	private double lng;
	private String gps_type;

	public String getAddress() {
		return address;
	}

	public String getCity_id() {
		return city_id;
	}

	public String getCity_name() {
		return city_name;
	}

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public void setGps_type(String gps_type) {
		this.gps_type = gps_type;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public void setProvince_name(String province_name) {
		this.province_name = province_name;
	}

	public void setStreet(String street) {
		this.street = street;
	}

}
