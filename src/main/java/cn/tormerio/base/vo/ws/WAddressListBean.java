package cn.tormerio.base.vo.ws;

/**
 * Plain holder for one delivery address, with every field a String and no validation or logic.
 * province and city are stored next to proName, cityName and disName, and no link between the two
 * groups is kept or checked.
 */
public class WAddressListBean {
	private String id;
	/**
	 * A string rather than a boolean, so callers compare its text to decide which address is the
	 * default.
	 */
	private String isdefault;
	private String province;
	private String city;
	private String proName;
	private String cityName;
	private String disName;
	private String address;
	/**
	 * Not checked here; BaseUtils.isMobileNO can validate it as an 11-digit number.
	 */
	private String mobilePhone;
	private String contactPerson;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getIsdefault() { return isdefault; }
	public void setIsdefault(String isdefault) { this.isdefault = isdefault; }
	public String getProvince() { return province; }
	public void setProvince(String province) { this.province = province; }
	public String getCity() { return city; }
	public void setCity(String city) { this.city = city; }
	public String getProName() { return proName; }
	public void setProName(String proName) { this.proName = proName; }
	public String getCityName() { return cityName; }
	public void setCityName(String cityName) { this.cityName = cityName; }
	public String getDisName() { return disName; }
	public void setDisName(String disName) { this.disName = disName; }
	public String getAddress() { return address; }
	public void setAddress(String address) { this.address = address; }
	public String getMobilePhone() { return mobilePhone; }
	public void setMobilePhone(String mobilePhone) { this.mobilePhone = mobilePhone; }
	public String getContactPerson() { return contactPerson; }
	public void setContactPerson(String contactPerson) { this.contactPerson = contactPerson; }
}
