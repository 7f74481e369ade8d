/*
 * Lays out a two-sided conversation from a list of strings, reusing each row's holder through the
 * view tag. getCount returns 0 for a null list. Position parity decides the side: even entries
 * fill the left text view and hide the right one, and odd entries do the reverse.
 */
package cn.tormerio.weishang.base.customer_manage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tormerio.base.BaseListAdapter;
import cn.tormerio.weishang.R;

import java.util.List;

@SuppressLint("ValidFragment")
public class CustomerManagerMsgDetialAdapter extends BaseListAdapter<String> {
	public CustomerManagerMsgDetialAdapter(List<String> list,
			Context context) {
		super(list, context);
	}
	
	@Override
	public int getCount() {
		return list==null?0:list.size();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MsgDetailViewHolder viewHolder;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.fragment_customer_msg_detail_item, null);
			viewHolder = new MsgDetailViewHolder(this);
			viewHolder.leftText = (TextView) convertView.findViewById(R.id.customer_detail_left_text);
			viewHolder.rightText = (TextView) convertView.findViewById(R.id.customer_detail_right_text);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (MsgDetailViewHolder) convertView.getTag();
		}
		// Both visibilities are set on every bind. A recycled row may come from the other side,
		// and leaving one unset would show stale text from that row.
		if(position%2 == 0){
			viewHolder.leftText.setText(list.get(position));
			viewHolder.leftText.setVisibility(View.VISIBLE);
			viewHolder.rightText.setVisibility(View.GONE);
		}else {
			viewHolder.rightText.setText(list.get(position));
			viewHolder.leftText.setVisibility(View.GONE);
			viewHolder.rightText.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

}
