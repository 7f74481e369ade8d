/*
 * Holds the avatar image and the four text views of one message row, plus its adapter. Only the
 * adapter is set at construction.
 */
package cn.tormerio.weishang.base.customer_manage;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * One message row's views.
 */
final class MsgViewHolder {
	ImageView avatarImage;
	TextView titleText, subtitleText, timeText, badgeText;
	final CustomerManagerMsgAdapter adapter;

	MsgViewHolder(CustomerManagerMsgAdapter adapter) {
		this.adapter = adapter;
	}
}
