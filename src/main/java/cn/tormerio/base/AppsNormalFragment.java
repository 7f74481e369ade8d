/*
 * Base page that forwards title changes to its stack and toggles either the container's navigation
 * bar or the enclosing TabActivity's tab bar.
 */
package cn.tormerio.base;

import android.app.Activity;
import android.app.Fragment;
import android.app.TabActivity;
import android.view.View;

/**
 * 页面的基类：navigationFragment 是所在标签的页面栈。
 */
public class AppsNormalFragment extends Fragment {
	/**
	 * Assigned by AppsRootFragment.begin when the page goes through start or pushNext; setTitle
	 * needs it set.
	 */
	public AppsRootFragment navigationFragment;

	public void setTitle(String title) {
		navigationFragment.setTitle(title);
	}

	public void setShowBottomTabbar(boolean show) {
		// getParent is non-null only when this activity is embedded in a parent activity, which is
		// cast to TabActivity; otherwise nothing changes.
		Activity parent = getActivity().getParent();
		if (parent != null) {
			((TabActivity) parent).getTabWidget().setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	public void showNavigationBar(boolean show) {
		((AppsFragmentContainerActivity) getActivity()).appsFragmentGetNavigationView()
				.setVisibility(show ? View.VISIBLE : View.GONE);
	}
}
