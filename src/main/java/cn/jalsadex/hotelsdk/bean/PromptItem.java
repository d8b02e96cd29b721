/*
 * Serializable pair of strings for one prompt in the room dialog, a title and its content, such as
 * "06:30-10:00 二层西餐厅".
 */
package cn.jalsadex.hotelsdk.bean;

import java.io.Serializable;

public class PromptItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private String title;
	private String content;

	public String getContent() {
		return content;
	}

	public String getTitle() {
		return title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
