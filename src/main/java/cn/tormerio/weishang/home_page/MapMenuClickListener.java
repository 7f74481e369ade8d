/*
 * Forwards a click to the static showPopupWindow with the stored activity, context and button. The
 * clicked view is ignored, and the stored button is passed instead.
 */
package cn.tormerio.weishang.home_page;

import android.content.Context;
import android.view.View;
import android.widget.Button;

/**
 * 右上角菜单按钮：显示或关闭弹出框
 */
final class MapMenuClickListener implements View.OnClickListener {
	final Home_PageFragmentActivity activity;
	final Context context;
	final Button button;

	MapMenuClickListener(Home_PageFragmentActivity activity, Context context, Button button) {
		this.activity = activity;
		this.context = context;
		this.button = button;
	}

	@Override
	public final void onClick(View v) {
		Home_PageFragmentActivity.showPopupWindow(activity, context, button);
	}
}
