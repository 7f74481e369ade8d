/*
 * One cart line that ORMLite stores in ws_cart_product. The same object is also Java-serialized
 * whole inside WShopCarBean's list column, and serializing that list requires this class to
 * implement Serializable. Product, model, price, amount and transport cost are all strings, so any
 * arithmetic needs parsing first.
 */
package cn.tormerio.base.vo.ws;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 购物车里的一件商品（表 ws_cart_product）
 */
@DatabaseTable(tableName = "ws_cart_product")
public class WProuctDetailBean implements Serializable {
	/**
	 * A fixed serialVersionUID keeps lines already stored inside ws_cart blobs readable after
	 * compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * rowId is the table key, generated on insert. It has no accessor, so callers read the
	 * separate id field instead.
	 */
	@DatabaseField(generatedId = true)
	private int rowId;
	@DatabaseField
	private String id;
	@DatabaseField
	private String productId;
	@DatabaseField
	private String productname;
	@DatabaseField
	private String productCode;
	@DatabaseField
	private String modelId;
	@DatabaseField
	private String modelName;
	/**
	 * price, amount and transportCost are text columns, so a missing value reads back as null, not
	 * zero.
	 */
	@DatabaseField
	private String price;
	@DatabaseField
	private String amount;
	@DatabaseField
	private String transportCost;
	@DatabaseField
	private String imageUrl;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getProductId() { return productId; }
	public void setProductId(String productId) { this.productId = productId; }
	public String getProductname() { return productname; }
	public void setProductname(String productname) { this.productname = productname; }
	public String getProductCode() { return productCode; }
	public void setProductCode(String productCode) { this.productCode = productCode; }
	public String getModelId() { return modelId; }
	public void setModelId(String modelId) { this.modelId = modelId; }
	public String getModelName() { return modelName; }
	public void setModelName(String modelName) { this.modelName = modelName; }
	public String getPrice() { return price; }
	public void setPrice(String price) { this.price = price; }
	public String getAmount() { return amount; }
	public void setAmount(String amount) { this.amount = amount; }
	public String getTransportCost() { return transportCost; }
	public void setTransportCost(String transportCost) { this.transportCost = transportCost; }
	public String getImageUrl() { return imageUrl; }
	public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
}
