/*
 * Serializable record of one user comment: its text, author name, time string and any attached
 * pictures.
 */
package cn.jalsadex.hotelsdk.bean;

import java.io.Serializable;
import java.util.List;

public class Comments implements Serializable {
	private static final long serialVersionUID = 1L;
	private String comment_time;
	private String content;
	private String username;

	/**
	 * Java serialization succeeds only if the list stored here and its PictureItem elements are
	 * serializable; the setter keeps the caller's list without copying it.
	 */
	private List<PictureItem> pictures;

	public String getComment_time() {
		return comment_time;
	}

	public String getContent() {
		return content;
	}

	public List<PictureItem> getPictures() {
		return pictures;
	}

	public String getUsername() {
		return username;
	}

	public void setComment_time(String comment_time) {
		this.comment_time = comment_time;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setPictures(List<PictureItem> pictures) {
		this.pictures = pictures;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
