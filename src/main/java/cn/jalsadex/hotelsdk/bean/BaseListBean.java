/*
 * Holds the paging counters of a list result; HotelListBean extends it and adds the entries of one
 * page alongside them.
 */
package cn.jalsadex.hotelsdk.bean;

public class BaseListBean {
	/**
	 * page : 当前页码
	 * page_size : 每页记录数
	 * page_count : 总页数
	 * record_count : 总记录数
	 */

	private int page;
	/**
	 * All four counters are plain ints with no checks, so an unset counter reads as 0 and nothing
	 * keeps page within page_count.
	 */
	private int page_count;
	private int page_size;
	private int record_count;

	public int getPage() {
		return page;
	}

	public int getPage_count() {
		return page_count;
	}

	public int getPage_size() {
		return page_size;
	}

	public int getRecord_count() {
		return record_count;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setPage_count(int page_count) {
		this.page_count = page_count;
	}

	public void setPage_size(int page_size) {
		this.page_size = page_size;
	}

	public void setRecord_count(int record_count) {
		this.record_count = record_count;
	}

}
