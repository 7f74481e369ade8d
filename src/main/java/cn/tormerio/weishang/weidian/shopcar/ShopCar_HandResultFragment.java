/*
 * Shows an order's result from its arguments. A "type" of "1" gives the paid text, and any other
 * value, including none, gives the not-paid text.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.vo.ws.WOrderHandResuiltBean;
import cn.tormerio.weishang.R;

/**
 * 订单结果界面: "type" "1" paid, "2" not paid; "orderNo" the order.
 */
public class ShopCar_HandResultFragment extends AppsNormalFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_ws_order_hand_resuilt_layout, container, false);
		Bundle args = getArguments();
		// The "orderNo" argument holds a WOrderHandResuiltBean, not a string; when it is absent,
		// the number line shows only its label.
		WOrderHandResuiltBean order = (WOrderHandResuiltBean) args.getSerializable("orderNo");
		((TextView) view.findViewById(R.id.ws_order_result_state)).setText("1".equals(args.getString("type")) ? "支付成功" : "订单已提交，尚未付款");
		((TextView) view.findViewById(R.id.ws_order_result_no)).setText("订单号：" + (order == null ? "" : order.getSmtOrderNo()));
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle("订单结果");
	}
}
