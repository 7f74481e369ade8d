/*
 * Serializable result of an order submission, with every field kept as a string: a success flag,
 * the order number, a reason text, and the member id, password and mobile phone.
 */
package cn.tormerio.base.vo.ws;

import java.io.Serializable;

public class WOrderHandResuiltBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * This is a string, not a boolean, so its meaning depends on the exact text that callers
	 * compare it with.
	 */
	private String isSuccess;
	private String smtOrderNo;
	private String reason;
	private String memberId;
	private String pwd;
	private String mobilePhone;

	public String getIsSuccess() { return isSuccess; }
	public void setIsSuccess(String isSuccess) { this.isSuccess = isSuccess; }
	public String getSmtOrderNo() { return smtOrderNo; }
	public void setSmtOrderNo(String smtOrderNo) { this.smtOrderNo = smtOrderNo; }
	public String getReason() { return reason; }
	public void setReason(String reason) { this.reason = reason; }
	public String getMemberId() { return memberId; }
	public void setMemberId(String memberId) { this.memberId = memberId; }
	public String getPwd() { return pwd; }
	public void setPwd(String pwd) { this.pwd = pwd; }
	public String getMobilePhone() { return mobilePhone; }
	public void setMobilePhone(String mobilePhone) { this.mobilePhone = mobilePhone; }
}
