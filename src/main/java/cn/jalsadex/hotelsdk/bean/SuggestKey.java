/*
 * Serializable holder for one keyword suggestion's id, name, type and type_name strings. Read and
 * written only through its getters and setters, with no checks on what they hold.
 */
package cn.jalsadex.hotelsdk.bean;

import java.io.Serializable;

/**
 * A keyword suggestion: a hotel or a filter option whose name matched the typed text.
 */
public class SuggestKey implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String type;
	private String type_name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getType_name() {
		return type_name;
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

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

}
