/*
 * Closes the popup, then pushes a Product_SearChFragment onto the tab's root fragment stack. Each
 * click creates a fresh search page instance.
 */
package cn.tormerio.weishang.home_page;

import android.view.View;

import cn.tormerio.weishang.weidian.product.Product_SearChFragment;

/**
 * 弹出框第二项：打开商品搜索
 */
final class PopupSecondItemClickListener implements View.OnClickListener {
	final Home_PageFragmentActivity activity;

	PopupSecondItemClickListener(Home_PageFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.popupWindowdismiss();
		activity.rootFragment.pushNext(new Product_SearChFragment(), true);
	}
}
