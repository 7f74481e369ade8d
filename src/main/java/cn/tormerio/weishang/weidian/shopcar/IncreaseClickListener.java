package cn.tormerio.weishang.weidian.shopcar;

import android.view.View;

import cn.tormerio.base.utilities.BaseUtils;

/**
 * Adds one to an item's amount.
 */
final class IncreaseClickListener implements View.OnClickListener {
	final ShopCar_HandListViewAdapter adapter;
	final int group;
	final int child;

	IncreaseClickListener(ShopCar_HandListViewAdapter adapter, int group, int child) {
		this.adapter = adapter;
		this.group = group;
		this.child = child;
	}

	@Override
	public final void onClick(View v) {
		change(adapter, group, child, amountOf(adapter, group, child) + 1);
	}

	static int amountOf(ShopCar_HandListViewAdapter adapter, int group, int child) {
		return Integer.parseInt(adapter.shopCarList.get(group).getShoppingCartList().get(child).getAmount().trim());
	}

	/**
	 * Asks for the new amount (at least 1): a member's cart is edited on the server, otherwise the
	 * stock is checked and the local amount follows.
	 */
	static void change(ShopCar_HandListViewAdapter adapter, int group, int child, int amount) {
		adapter.groupPosition = group;
		adapter.childPosition = child;
		adapter.amount = Math.max(1, amount);
		if (BaseUtils.isLogin(adapter.context)) {
			ShopCar_HandListViewAdapter.requestEditCart(adapter, adapter.amount + "");
		} else {
			ShopCar_HandListViewAdapter.markCheckPending(adapter);
			ShopCar_HandListViewAdapter.requestCheckProduct(adapter, adapter.amount);
		}
	}
}
