package cn.tormerio.weishang.weidian.shopcar;

import android.view.View;

/**
 * Takes a shop row's tap so the list does not collapse the group.
 */
final class GroupClickListener implements View.OnClickListener {
	final ShopCar_HandListViewAdapter adapter;

	GroupClickListener(ShopCar_HandListViewAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
	}
}
