/*
 * Value object for one selectable filter or keyword, built from either SDK key type or, for
 * distance choices, from a title, a type and a value in metres. It is Serializable, so it can be
 * put in an Intent or a Bundle. equals and hashCode use the same four fields, so options can serve
 * as keys in sets and maps.
 */
package cn.jalsadex.hoteldemo.bean;

import cn.jalsadex.hotelsdk.bean.FilterKey;
import cn.jalsadex.hotelsdk.bean.SuggestKey;

import java.io.Serializable;

/**
 * One choice of a filter or keyword screen: its id, title, type (area, esd, chain, distance ...),
 * the type's display name, the index of its parent row and, for distances, the value in metres.
 * Two options are equal when id, title, type and value are equal.
 */
public class FilterOption implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String title;
	private String type;
	private String typeName;
	private int parentPos;
	private int value;

	public FilterOption() {
	}

	/**
	 * Keeps the SDK key's type name, which the FilterKey constructor below leaves null.
	 */
	public FilterOption(SuggestKey key) {
		this.id = key.getId();
		this.title = key.getName();
		this.type = key.getType();
		this.typeName = key.getType_name();
	}

	public FilterOption(FilterKey key) {
		this.id = key.getId();
		this.title = key.getName();
		this.type = key.getType();
	}

	/**
	 * Leaves id null, so the value carries the distance; a 500 metre option differs from a 1000
	 * metre one only by value.
	 */
	public FilterOption(String title, String type, int value) {
		this.title = title;
		this.type = type;
		this.value = value;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public int getParentPos() {
		return parentPos;
	}

	public void setParentPos(int parentPos) {
		this.parentPos = parentPos;
	}

	public int getValue() {
		return value;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof FilterOption)) {
			return false;
		}
		FilterOption other = (FilterOption) o;
		// parentPos and typeName take no part, so the same option seen under two parent rows
		// compares equal.
		return value == other.value && same(id, other.id)
				&& same(title, other.title) && same(type, other.type);
	}

	@Override
	public int hashCode() {
		int result = id != null ? id.hashCode() : 0;
		result = 31 * result + (title != null ? title.hashCode() : 0);
		result = 31 * result + (type != null ? type.hashCode() : 0);
		// Worked case: with all three strings null and value 500, the result stays 0 through the
		// string steps and ends as 500.
		return 31 * result + value;
	}

	private static boolean same(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}
}
