/*
 * On dismissal of the category popup, resets the fragment's selector view background drawable and
 * the text colour of the type name.
 */
package cn.tormerio.weishang.weidian.product;

import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
	final Product_PageFragment fragment;

	PopupDismissListener(Product_PageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onDismiss() {
		fragment.typeSelectView.setBackgroundResource(R.drawable.ws_denglu_btn_jianbian_hui);
		fragment.typeNameView.setTextColor(fragment.activity.getResources().getColor(R.color.grey_wbs1_pat));
	}
}
