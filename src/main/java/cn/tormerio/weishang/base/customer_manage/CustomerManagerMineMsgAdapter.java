/*
 * Binds CustomerManagerListBean items to customer rows, reusing each row's holder through the view
 * tag. getCount returns 0 for a null list, so the adapter can be built before any data arrives and
 * filled later through setCount. Each row shows the customer's logo, phone, registration date and
 * order count. It also shows the order total, formatted by BaseUtils.getDoubleDigit behind a yuan
 * sign. When the logo URL is empty, a built-in default avatar is shown.
 */
package cn.tormerio.weishang.base.customer_manage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tormerio.base.BaseListAdapter;
import cn.tormerio.base.distribution.libary.AppsCustomImageView;
import cn.tormerio.base.utilities.BaseUtils;
import cn.tormerio.base.utilities.ImageUtils;
import cn.tormerio.base.vo.nh.CustomerManagerListBean;
import cn.tormerio.weishang.R;

import java.util.List;

@SuppressLint("ValidFragment")
public class CustomerManagerMineMsgAdapter extends BaseListAdapter<CustomerManagerListBean>{
	public CustomerManagerMineMsgAdapter( List<CustomerManagerListBean> list,
			Context context) {
		super(list, context);
	}
	@Override
	public int getCount() {
		return list==null?0:list.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MineMsgViewHolder vh;
		// New rows inflate the layout and store the holder in the tag. Recycled rows take the
		// holder back from the tag, which skips the findViewById lookups.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.fragment_customer_mine_customer_item, null);
			vh = new MineMsgViewHolder(this);
			vh.logoImage = (AppsCustomImageView) convertView.findViewById(R.id.customer_item_avatar);
			vh.mobilePhoneText = (TextView) convertView.findViewById(R.id.customer_item_title);
			vh.createDateText = (TextView) convertView.findViewById(R.id.customer_item_subtitle);
			vh.orderMoneyText = (TextView) convertView.findViewById(R.id.customer_item_money);
			vh.orderCountText = (TextView) convertView.findViewById(R.id.customer_item_badge);
			convertView.setTag(vh);
		}else{
			vh = (MineMsgViewHolder) convertView.getTag();
		}
		// Both branches set the image, so a recycled row never keeps the previous customer's
		// avatar.
		if(!TextUtils.isEmpty(list.get(position).getLogo())){
			ImageUtils.imageloadNoScaleType(context, vh.logoImage, list.get(position).getLogo());
		}else {
			vh.logoImage.setImageResource(R.drawable.customer_default_avatar);
		}
		vh.mobilePhoneText.setText(list.get(position).getMobilePhone());
		vh.createDateText.setText(list.get(position).getCreateDate());
		vh.orderCountText.setText(list.get(position).getOrderCount());
		// The money text is formatted by BaseUtils.getDoubleDigit and prefixed with the yuan sign.
		vh.orderMoneyText.setText("￥"+BaseUtils.getDoubleDigit(list.get(position).getOrderMoney()));
		return convertView;
	}

}
