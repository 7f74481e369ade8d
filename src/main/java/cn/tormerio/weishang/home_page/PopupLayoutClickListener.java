/*
 * Only dismisses the popup through the activity. The clicked view and everything else on screen
 * are left untouched.
 */
package cn.tormerio.weishang.home_page;

import android.view.View;

/**
 * 点击弹出框空白处关闭弹出框
 */
final class PopupLayoutClickListener implements View.OnClickListener {
	final Home_PageFragmentActivity activity;

	PopupLayoutClickListener(Home_PageFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.popupWindowdismiss();
	}
}
