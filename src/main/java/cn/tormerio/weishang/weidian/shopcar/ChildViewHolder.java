/*
 * Holds the widgets of one cart item row for ShopCar_HandListViewAdapter; AmountClickListener
 * reads amountText from it to prefill its dialog.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds one cart item row's child views.
 */
final class ChildViewHolder {
	ImageView productImage;
	ImageView checkImage;
	TextView productName;
	TextView price;
	TextView freightText;
	TextView totalAmountText;
	TextView totalMoneyText;
	Button decreaseButton;
	Button increaseButton;
	TextView amountText;
	TextView modelName;
	LinearLayout bottomLayout;
	/**
	 * The adapter these views belong to, fixed at construction.
	 */
	final ShopCar_HandListViewAdapter adapter;

	ChildViewHolder(ShopCar_HandListViewAdapter adapter) {
		this.adapter = adapter;
	}
}
