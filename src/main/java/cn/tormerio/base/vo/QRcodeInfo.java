/*
 * Plain holder for a share link and a QR code string, with getters and setters and no logic or
 * checks.
 */
package cn.tormerio.base.vo;

public class QRcodeInfo {
	private String shareUrl;
	private String QRcode;

	public String getShareUrl() { return shareUrl; }
	public void setShareUrl(String shareUrl) { this.shareUrl = shareUrl; }
	public String getQRcode() { return QRcode; }
	public void setQRcode(String QRcode) { this.QRcode = QRcode; }
}
