/*
 * Holds the logo image and the four text views of one customer row, plus the adapter it belongs
 * to. Only the adapter is fixed at construction.
 */
package cn.tormerio.weishang.base.customer_manage;

import android.widget.TextView;

import cn.tormerio.base.distribution.libary.AppsCustomImageView;

/**
 * One customer row's views.
 */
final class MineMsgViewHolder {
	AppsCustomImageView logoImage;
	TextView mobilePhoneText, createDateText, orderCountText, orderMoneyText;
	final CustomerManagerMineMsgAdapter adapter;

	MineMsgViewHolder(CustomerManagerMineMsgAdapter adapter) {
		this.adapter = adapter;
	}
}
