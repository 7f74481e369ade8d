/*
 * Drives a tab's page stack through the host activity's fragment manager. start adds the first
 * page with no back-stack entry, pushNext swaps the container's content and records an entry, and
 * pop and popToRoot unwind those entries. Every AppsNormalFragment passed through begin gets
 * navigationFragment pointed back here.
 */
package cn.tormerio.base;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

import cn.tormerio.weishang.R;

/**
 * 一个标签的页面栈。第一页不进回退栈，其余页面每页一项：返回键和 pop() 逐页退回。
 */
public class AppsRootFragment extends AppsNormalFragment {
	public int tab_index;
	AppsFragmentContainerActivity container;

	private AppsFragmentContainerActivity host() {
		// The container activity sets container because this fragment is not attached, so
		// getActivity() would be null; the fallback covers an attached instance.
		return container != null ? container : (AppsFragmentContainerActivity) getActivity();
	}

	private FragmentTransaction begin(Fragment fragment) {
		if (fragment instanceof AppsNormalFragment) {
			((AppsNormalFragment) fragment).navigationFragment = this;
		}
		return host().getFragmentManager().beginTransaction();
	}

	void start(Fragment first) {
		begin(first).add(R.id.base_page_container, first).commit();
	}

	/**
	 * 显示新页面；上一页的视图销毁，返回时重建。不做切换动画（animated 不起作用）。
	 */
	public void pushNext(Fragment fragment, boolean animated) {
		begin(fragment).replace(R.id.base_page_container, fragment).addToBackStack(null).commit();
	}

	public void pop() {
		host().getFragmentManager().popBackStack();
	}

	public void popToRoot() {
		// A null name with POP_BACK_STACK_INCLUSIVE removes every entry. This leaves the first
		// page, which start added outside the back stack.
		host().getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}

	@Override
	public void setTitle(String title) {
		// Pages reach this through AppsNormalFragment.setTitle; the text goes straight to the
		// activity's title view.
		host().titleView.setText(title);
	}
}
