/*
 * Reads the item's current amount through IncreaseClickListener.amountOf and asks change for one
 * less only when the amount is above 1, so 3 becomes 2 while a tap at 1 does nothing.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.view.View;

/**
 * Takes one from an item's amount, never below 1.
 */
final class DecreaseClickListener implements View.OnClickListener {
	final ShopCar_HandListViewAdapter adapter;
	final int group;
	final int child;

	DecreaseClickListener(ShopCar_HandListViewAdapter adapter, int group, int child) {
		this.adapter = adapter;
		this.group = group;
		this.child = child;
	}

	@Override
	public final void onClick(View v) {
		int amount = IncreaseClickListener.amountOf(adapter, group, child);
		if (amount > 1) {
			IncreaseClickListener.change(adapter, group, child, amount - 1);
		}
	}
}
