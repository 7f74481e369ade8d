/*
 * Click listener that dismisses the page fragment's category popup window.
 */
package cn.tormerio.weishang.weidian.product;

import android.view.View;

final class PopupCloseClickListener implements View.OnClickListener {
	final Product_PageFragment fragment;

	PopupCloseClickListener(Product_PageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.typePopupWindow.dismiss();
	}
}
