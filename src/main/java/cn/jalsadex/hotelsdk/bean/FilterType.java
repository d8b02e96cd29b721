/*
 * Names one group of FilterKey entries; FilterBean uses it to nest its chain and subway options
 * under a heading.
 */
package cn.jalsadex.hotelsdk.bean;

import java.util.List;

public class FilterType {
	private String name;
	private List<FilterKey> list;

	public List<FilterKey> getList() {
		return list;
	}

	public String getName() {
		return name;
	}

	public void setList(List<FilterKey> list) {
		this.list = list;
	}

	public void setName(String name) {
		this.name = name;
	}
}
