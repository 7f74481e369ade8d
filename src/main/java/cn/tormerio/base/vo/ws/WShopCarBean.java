/*
 * One shop's cart group that ORMLite stores in ws_cart: the owning user id, the shop name, and
 * that shop's product lines written as a single Java-serialized blob.
 */
package cn.tormerio.base.vo.ws;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车里一家店的商品（表 ws_cart）；商品列表序列化后存在一列里。
 */
@DatabaseTable(tableName = "ws_cart")
public class WShopCarBean implements Serializable {
	private static final long serialVersionUID = 1L;
	@DatabaseField(generatedId = true)
	private int rowId;
	@DatabaseField
	private String userId;
	@DatabaseField
	private String factoryName;
	/**
	 * Kept as ArrayList, a Serializable type, because DataType.SERIALIZABLE needs a serializable
	 * field type.
	 */
	@DatabaseField(dataType = DataType.SERIALIZABLE)
	private ArrayList<WProuctDetailBean> shoppingCartList;

	public String getUserId() { return userId; }
	public void setUserId(String userId) { this.userId = userId; }
	public String getFactoryName() { return factoryName; }
	public void setFactoryName(String factoryName) { this.factoryName = factoryName; }
	public List<WProuctDetailBean> getShoppingCartList() { return shoppingCartList; }
	public void setShoppingCartList(List<WProuctDetailBean> shoppingCartList) {
		// A null or ArrayList argument is stored as is, sharing the caller's list. Any other List,
		// such as an Arrays.asList result, is copied into a new ArrayList.
		this.shoppingCartList = shoppingCartList == null || shoppingCartList instanceof ArrayList
				? (ArrayList<WProuctDetailBean>) shoppingCartList : new ArrayList<WProuctDetailBean>(shoppingCartList);
	}
}
