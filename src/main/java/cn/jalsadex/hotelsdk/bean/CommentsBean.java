/*
 * Holds one response's comment list; the setter stores the given list reference and the getter
 * returns that same reference, with no copy and no null check.
 */
package cn.jalsadex.hotelsdk.bean;

import java.util.List;

public class CommentsBean extends BaseListBean {
	/**
	 * One page of comments. Paging comes from BaseListBean.
	 */
	private List<Comments> list;

	public List<Comments> getList() {
		return list;
	}

	public void setList(List<Comments> list) {
		this.list = list;
	}

}
