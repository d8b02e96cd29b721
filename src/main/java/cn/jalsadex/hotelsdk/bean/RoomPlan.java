/*
 * Serializable description of one plan for a room in a hotel. It combines room details (name,
 * area, bed, floor, facilities, pictures) with plan details such as price, price code, notes and
 * prompts. It refers to its hotel by an int hotel_id and identifies itself by both a room_id and a
 * plan_id. Like the other beans, it only stores values; nothing here validates them or links them
 * together.
 */
package cn.jalsadex.hotelsdk.bean;

import java.io.Serializable;
import java.util.List;

public class RoomPlan implements Serializable {
	private static final long serialVersionUID = 1L;
	private String adsl;
	private String area;
	private String bed;
	private int cash_back;
	private String floor;
	/**
	 * hotel_id is an int, the same type as HotelItem.hotel_id, so the two can be compared directly
	 * when matching plans to a hotel.
	 */
	private int hotel_id;
	/**
	 * The is_ fields are int flags whose values this class gives no meaning; an unset flag reads
	 * as 0, the same as an explicit 0.
	 */
	private int is_flash;
	private int is_full;
	private int is_guarantee;
	private int is_special;
	private String notes;
	/**
	 * A single picture string sits beside the pictures list; they are set independently and are
	 * not kept in step.
	 */
	private String picture;
	private int plan_id;
	private String plan_name;
	/**
	 * price is an int and price_code a separate String; neither is derived from the other here.
	 */
	private int price;
	private String price_code;
	private int room_id;
	private String room_name;
	private List<String> facilities;

	/**
	 * Serializing a RoomPlan works only if the PromptItem and PictureItem elements and the list
	 * implementations stored here are serializable.
	 */
	private List<PromptItem> prompts;

	private List<PictureItem> pictures;

	public String getAdsl() {
		return adsl;
	}

	public String getArea() {
		return area;
	}

	public String getBed() {
		return bed;
	}

	public int getCash_back() {
		return cash_back;
	}

	public List<String> getFacilities() {
		return facilities;
	}

	public String getFloor() {
		return floor;
	}

	public int getHotel_id() {
		return hotel_id;
	}

	public int getIs_flash() {
		return is_flash;
	}

	public int getIs_full() {
		return is_full;
	}

	public int getIs_guarantee() {
		return is_guarantee;
	}

	public int getIs_special() {
		return is_special;
	}

	public String getNotes() {
		return notes;
	}

	public String getPicture() {
		return picture;
	}

	public List<PictureItem> getPictures() {
		return pictures;
	}

	public int getPlan_id() {
		return plan_id;
	}

	public String getPlan_name() {
		return plan_name;
	}

	public int getPrice() {
		return price;
	}

	public String getPrice_code() {
		return price_code;
	}

	public List<PromptItem> getPrompts() {
		return prompts;
	}

	public int getRoom_id() {
		return room_id;
	}

	public String getRoom_name() {
		return room_name;
	}

	public void setAdsl(String adsl) {
		this.adsl = adsl;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setBed(String bed) {
		this.bed = bed;
	}

	public void setCash_back(int cash_back) {
		this.cash_back = cash_back;
	}

	public void setFacilities(List<String> facilities) {
		this.facilities = facilities;
	}

	public void setFloor(String floor) {
		this.floor = floor;
	}

	public void setHotel_id(int hotel_id) {
		this.hotel_id = hotel_id;
	}

	public void setIs_flash(int is_flash) {
		this.is_flash = is_flash;
	}

	public void setIs_full(int is_full) {
		this.is_full = is_full;
	}

	public void setIs_guarantee(int is_guarantee) {
		this.is_guarantee = is_guarantee;
	}

	public void setIs_special(int is_special) {
		this.is_special = is_special;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public void setPictures(List<PictureItem> pictures) {
		this.pictures = pictures;
	}

	public void setPlan_id(int plan_id) {
		this.plan_id = plan_id;
	}

	public void setPlan_name(String plan_name) {
		this.plan_name = plan_name;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setPrice_code(String price_code) {
		this.price_code = price_code;
	}

	public void setPrompts(List<PromptItem> prompts) {
		this.prompts = prompts;
	}

	public void setRoom_id(int room_id) {
		this.room_id = room_id;
	}

	public void setRoom_name(String room_name) {
		this.room_name = room_name;
	}

}
