/*
 * Immutable after construction: all four values are set once and only read back through getters.
 */
package cn.jalsadex.hoteldemo.bean;

/**
 * One row of the category column: its label, its key (chain, esd, ...), the type name copied into
 * its options, and its row index.
 */
public class TypeInfo {
	private String title;
	private String type;
	private String typeName;
	private int pos;

	/**
	 * Arguments are stored as given, with no null or range checks.
	 */
	public TypeInfo(String title, String type, String typeName, int pos) {
		this.title = title;
		this.type = type;
		this.typeName = typeName;
		this.pos = pos;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public String getTypeName() {
		return typeName;
	}

	public int getPos() {
		return pos;
	}
}
