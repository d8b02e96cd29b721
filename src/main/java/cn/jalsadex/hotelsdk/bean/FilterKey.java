/*
 * Serializable holder for one filter option's three strings, read and written only through its
 * getters and setters, with no validation.
 */
package cn.jalsadex.hotelsdk.bean;

import java.io.Serializable;

/**
 * One filter option: its id, display name and type (area, esd, subway, chain, facility ...).
 */
public class FilterKey implements Serializable {
	/**
	 * Fixed at 1 so a stored or passed FilterKey keeps deserializing as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String type;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(String type) {
		this.type = type;
	}

}
