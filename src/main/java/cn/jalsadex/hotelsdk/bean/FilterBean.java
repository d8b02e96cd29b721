/*
 * Groups the option lists for filtering hotels, one list per filter category. Six categories are
 * flat lists of FilterKey. Chain and subway options are lists of FilterType, each naming a group
 * that holds its own FilterKey list, so those two are two levels deep. Unlike most beans here, it
 * is not Serializable.
 */
package cn.jalsadex.hotelsdk.bean;

import java.util.List;

public class FilterBean {
	private List<FilterKey> area_options;
	private List<FilterKey> attractions_options;
	/**
	 * To reach the keys, walk each FilterType and then its getList(); the element type differs
	 * from the flat lists, so code written for those will not compile against this one.
	 */
	private List<FilterType> chain_options;
	private List<FilterKey> esd_options;
	private List<FilterKey> facility_options;
	private List<FilterKey> hotel_options;
	private List<FilterKey> station_options;
	private List<FilterType> subway_options;

	public List<FilterKey> getArea_options() {
		return area_options;
	}

	public List<FilterKey> getAttractions_options() {
		return attractions_options;
	}

	public List<FilterType> getChain_options() {
		return chain_options;
	}

	public List<FilterKey> getEsd_options() {
		return esd_options;
	}

	public List<FilterKey> getFacility_options() {
		return facility_options;
	}

	public List<FilterKey> getHotel_options() {
		return hotel_options;
	}

	public List<FilterKey> getStation_options() {
		return station_options;
	}

	public List<FilterType> getSubway_options() {
		return subway_options;
	}

	/**
	 * Setters store the given list by reference and accept null, so an absent category stays null
	 * rather than empty and callers must null-check before iterating.
	 */
	public void setArea_options(List<FilterKey> area_options) {
		this.area_options = area_options;
	}

	public void setAttractions_options(List<FilterKey> attractions_options) {
		this.attractions_options = attractions_options;
	}

	public void setChain_options(List<FilterType> chain_options) {
		this.chain_options = chain_options;
	}

	public void setEsd_options(List<FilterKey> esd_options) {
		this.esd_options = esd_options;
	}

	public void setFacility_options(List<FilterKey> facility_options) {
		this.facility_options = facility_options;
	}

	public void setHotel_options(List<FilterKey> hotel_options) {
		this.hotel_options = hotel_options;
	}

	public void setStation_options(List<FilterKey> station_options) {
		this.station_options = station_options;
	}

	public void setSubway_options(List<FilterType> subway_options) {
		this.subway_options = subway_options;
	}

}
