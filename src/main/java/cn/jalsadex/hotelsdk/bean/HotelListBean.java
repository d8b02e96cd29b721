/*
 * One page of hotel results: the inherited paging counters, plus the HotelItem entries of that
 * page and a keyname string.
 */
package cn.jalsadex.hotelsdk.bean;

import java.util.List;

public class HotelListBean extends BaseListBean {
	private String keyname;
	private List<HotelItem> list;

	public String getKeyname() {
		return keyname;
	}

	public List<HotelItem> getList() {
		return list;
	}

	public void setKeyname(String keyname) {
		this.keyname = keyname;
	}

	public void setList(List<HotelItem> list) {
		this.list = list;
	}

}
