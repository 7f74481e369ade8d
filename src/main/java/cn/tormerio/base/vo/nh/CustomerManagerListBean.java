/*
 * Plain holder for one customer row. Every field is a String, counts and amounts included, so
 * arithmetic needs parsing first. BaseUtils.getDoubleDigit turns an amount such as "12.5" into
 * "12.50".
 */
package cn.tormerio.base.vo.nh;

public class CustomerManagerListBean {
	private String logo;
	private String mobilePhone;
	private String createDate;
	/**
	 * A string, not an int; it can hold any text the setter receives.
	 */
	private String orderCount;
	private String orderMoney;

	public String getLogo() { return logo; }
	public void setLogo(String logo) { this.logo = logo; }
	public String getMobilePhone() { return mobilePhone; }
	public void setMobilePhone(String mobilePhone) { this.mobilePhone = mobilePhone; }
	public String getCreateDate() { return createDate; }
	public void setCreateDate(String createDate) { this.createDate = createDate; }
	public String getOrderCount() { return orderCount; }
	public void setOrderCount(String orderCount) { this.orderCount = orderCount; }
	public String getOrderMoney() { return orderMoney; }
	public void setOrderMoney(String orderMoney) { this.orderMoney = orderMoney; }
}
