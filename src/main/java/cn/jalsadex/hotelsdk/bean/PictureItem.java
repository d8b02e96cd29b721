/*
 * Serializable pair of strings for one picture entry: the picture itself and the title that is
 * shown with it, such as "空调" on the full-screen photo page.
 */
package cn.jalsadex.hotelsdk.bean;

import java.io.Serializable;

public class PictureItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private String title;
	private String picture;

	public String getPicture() {
		return picture;
	}

	public String getTitle() {
		return title;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
