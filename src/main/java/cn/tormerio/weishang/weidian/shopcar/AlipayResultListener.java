/*
 * Passes the pay client's outcome straight to showPayResult, true when the payment went through.
 */
package cn.tormerio.weishang.weidian.shopcar;

import cn.tormerio.weishang.base.alipay.PayClient;

/**
 * The payment's answer: shows the result page.
 */
final class AlipayResultListener implements PayClient.AlipayClientListener {
	final ShopCar_HandOrderFragment fragment;

	AlipayResultListener(ShopCar_HandOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onPayResult(boolean paid) {
		fragment.showPayResult(paid);
	}
}
