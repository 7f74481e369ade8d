package cn.tormerio.weishang.weidian.shopcar;

import android.content.DialogInterface;

import org.json.JSONObject;

/**
 * OK on a member's "库存不足" edits the cart item to the stock left.
 */
final class EditCartStockDialogListener implements DialogInterface.OnClickListener {
	final ShopCar_HandListViewAdapter adapter;
	final JSONObject json;

	EditCartStockDialogListener(ShopCar_HandListViewAdapter adapter, JSONObject json) {
		this.adapter = adapter;
		this.json = json;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		int stock = json.optInt("stock");
		if (stock > 0) {
			adapter.amount = stock;
			ShopCar_HandListViewAdapter.requestEditCart(adapter, stock + "");
		}
	}
}
