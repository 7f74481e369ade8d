/*
 * Reads rootFragment, backButton and the fragment manager directly from the container activity it
 * was built with, so it works only with that activity's fields.
 */
package cn.tormerio.base;

import android.app.FragmentManager;
import android.view.View;

/**
 * 导航栏的返回按钮：点击回到上一页；页面栈只剩第一页时隐藏。
 */
final class NavigationBackListener implements View.OnClickListener, FragmentManager.OnBackStackChangedListener {
	final AppsFragmentContainerActivity activity;

	NavigationBackListener(AppsFragmentContainerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.rootFragment.pop();
	}

	@Override
	public void onBackStackChanged() {
		// A count of 0 means only the first page is showing, because it was added without an
		// entry. One pushNext gives 1, which shows the button.
		activity.backButton.setVisibility(activity.getFragmentManager().getBackStackEntryCount() > 0 ? View.VISIBLE : View.GONE);
	}
}
