/*
 * Plain holder for one page of customer rows: two int counters and a list of
 * CustomerManagerListBean, with no validation. The counters default to 0 and the list stays null
 * until a setter assigns it.
 */
package cn.tormerio.base.vo.nh;

import java.util.List;

public class CustomerManagerBean {
	private int count;
	private int current;
	private List<CustomerManagerListBean> pageList;

	public int getCount() { return count; }
	public void setCount(int count) { this.count = count; }
	public int getCurrent() { return current; }
	public void setCurrent(int current) { this.current = current; }
	public List<CustomerManagerListBean> getPageList() { return pageList; }
	public void setPageList(List<CustomerManagerListBean> pageList) { this.pageList = pageList; }
}
