/*
 * Summary of one product, used by the product list and the detail page: id, name, image URL,
 * current price and original price, all as strings. The detail page formats both prices and shows
 * a default image when imageUrl is empty.
 */
package cn.tormerio.base.vo.ws;

public class WShopNameListBean {
	private String id;
	private String productName;
	private String imageUrl;
	private String price;
	private String originalprice;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getProductName() { return productName; }
	public void setProductName(String productName) { this.productName = productName; }
	public String getImageUrl() { return imageUrl; }
	public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
	public String getPrice() { return price; }
	public void setPrice(String price) { this.price = price; }
	public String getOriginalprice() { return originalprice; }
	public void setOriginalprice(String originalprice) { this.originalprice = originalprice; }
}
