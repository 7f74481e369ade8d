/*
 * Holds one page of product results: the current page number, a count, and the page's products as
 * WShopNameListBean rows, exposed through plain getters and setters.
 */
package cn.tormerio.base.vo.ws;

import java.util.List;

public class WProductListBean {
	private int current;
	private int count;
	private List<WShopNameListBean> pageList;

	public int getCurrent() { return current; }
	public void setCurrent(int current) { this.current = current; }
	public int getCount() { return count; }
	public void setCount(int count) { this.count = count; }
	public List<WShopNameListBean> getPageList() { return pageList; }
	public void setPageList(List<WShopNameListBean> pageList) { this.pageList = pageList; }
}
