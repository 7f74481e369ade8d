package cn.tormerio.weishang.weidian.shopcar;

import android.content.DialogInterface;

/**
 * OK on "确定提交订单？" starts the stock check before the order.
 */
final class ConfirmOrderListener implements DialogInterface.OnClickListener {
	final ShopCar_HandOrderFragment fragment;

	ConfirmOrderListener(ShopCar_HandOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		fragment.checkProducts();
	}
}
