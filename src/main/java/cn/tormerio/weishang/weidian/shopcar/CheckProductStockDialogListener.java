package cn.tormerio.weishang.weidian.shopcar;

import android.content.DialogInterface;

import org.json.JSONObject;

/**
 * OK on a stock check's "库存不足" sets the local amount to the stock left.
 */
final class CheckProductStockDialogListener implements DialogInterface.OnClickListener {
	final ShopCar_HandListViewAdapter adapter;
	final JSONObject json;

	CheckProductStockDialogListener(ShopCar_HandListViewAdapter adapter, JSONObject json) {
		this.adapter = adapter;
		this.json = json;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		int stock = json.optInt("stock");
		if (stock > 0) {
			adapter.updateAmount(stock, adapter.groupPosition, adapter.childPosition);
		}
	}
}
