/*
 * Holds one region's id and name, filled from the area list response and read by the area pickers.
 */
package cn.tormerio.base.vo.ws;

/**
 * 省、市、区: one region of area_getAreaList.
 */
public class WAreaBean {
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
