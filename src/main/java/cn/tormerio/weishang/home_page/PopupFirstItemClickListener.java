/*
 * Closes the popup first, then pops the tab's root fragment stack back to its first page.
 */
package cn.tormerio.weishang.home_page;

import android.view.View;

/**
 * 弹出框第一项：回到本页签的首页
 */
final class PopupFirstItemClickListener implements View.OnClickListener {
	final Home_PageFragmentActivity activity;

	PopupFirstItemClickListener(Home_PageFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.popupWindowdismiss();
		activity.rootFragment.popToRoot();
	}
}
