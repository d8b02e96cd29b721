/*
 * Holds the city list and the side-bar letter array as two separate fields; nothing here keeps the
 * letters in step with the list.
 */
package cn.jalsadex.hoteldemo.bean;

import java.util.List;

/**
 * The city list with its letter headers, and the letters for the side bar.
 */
public class CityListBean {
	private List<CityBean> cityList;
	private String[] letterIndex;

	public List<CityBean> getCityList() {
		return cityList;
	}

	public void setCityList(List<CityBean> cityList) {
		this.cityList = cityList;
	}

	public String[] getLetterIndex() {
		return letterIndex;
	}

	public void setLetterIndex(String[] letterIndex) {
		this.letterIndex = letterIndex;
	}
}
