package cn.tormerio.weishang.base.customer_manage;

import android.widget.TextView;

/**
 * One message detail row: the left and the right text.
 */
final class MsgDetailViewHolder {
	TextView leftText, rightText;
	final CustomerManagerMsgDetialAdapter adapter;

	MsgDetailViewHolder(CustomerManagerMsgDetialAdapter adapter) {
		this.adapter = adapter;
	}
}
