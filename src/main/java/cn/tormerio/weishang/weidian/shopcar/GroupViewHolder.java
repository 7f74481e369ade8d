package cn.tormerio.weishang.weidian.shopcar;

import android.widget.TextView;

/**
 * Holds one shop row's child views.
 */
final class GroupViewHolder {
	TextView factoryName;
	final ShopCar_HandListViewAdapter adapter;

	GroupViewHolder(ShopCar_HandListViewAdapter adapter) {
		this.adapter = adapter;
	}
}
