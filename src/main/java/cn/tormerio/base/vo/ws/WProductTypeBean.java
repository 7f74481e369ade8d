/*
 * Node of a product category tree: a code, a display name and a subList of child nodes of the same
 * type, so categories can nest to any depth.
 */
package cn.tormerio.base.vo.ws;

import java.util.List;

public class WProductTypeBean {
	private String code;
	private String itemName;
	private List<WProductTypeBean> subList;

	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public String getItemName() { return itemName; }
	public void setItemName(String itemName) { this.itemName = itemName; }
	public List<WProductTypeBean> getSubList() { return subList; }
	public void setSubList(List<WProductTypeBean> subList) { this.subList = subList; }
}
