/*
 * Builds rows for the message list, reusing each row's holder through the view tag. The list is
 * used only for its size, which is 0 when it is null. Of the five views found in each row, only
 * the badge is written. Its content depends on position parity alone: even rows show "10" on a red
 * background, and odd rows show "99+" on a blue one.
 */
package cn.tormerio.weishang.base.customer_manage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.BaseListAdapter;
import cn.tormerio.weishang.R;

import java.util.List;

@SuppressLint("ValidFragment")
public class CustomerManagerMsgAdapter extends BaseListAdapter<String> {
	public CustomerManagerMsgAdapter(List<String> list,
			Context context) {
		super(list, context);
	}
	@Override
	public int getCount() {
		return list==null?0:list.size();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MsgViewHolder vh;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.fragment_customer_msg_item, null);
			vh = new MsgViewHolder(this);
			vh.avatarImage = (ImageView) convertView.findViewById(R.id.customer_item_avatar);
			vh.titleText = (TextView) convertView.findViewById(R.id.customer_item_title);
			vh.subtitleText = (TextView) convertView.findViewById(R.id.customer_item_subtitle);
			vh.timeText = (TextView) convertView.findViewById(R.id.customer_item_time);
			vh.badgeText = (TextView) convertView.findViewById(R.id.customer_item_badge);
			convertView.setTag(vh);
		}else{
			vh = (MsgViewHolder) convertView.getTag();
		}
		// Both branches set the text and the background, so a recycled row of the other parity is
		// fully overwritten. Position 4 shows the red "10", and position 5 shows the blue "99+".
		if(position%2 == 0){
			vh.badgeText.setText("10");
			vh.badgeText.setBackgroundResource(R.drawable.badge_bg_red);
		}else {
			vh.badgeText.setText("99+");
			vh.badgeText.setBackgroundResource(R.drawable.badge_bg_blue);
		}
		return convertView;
	}

}
