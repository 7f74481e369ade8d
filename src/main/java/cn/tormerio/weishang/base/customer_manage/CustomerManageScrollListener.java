package cn.tormerio.weishang.base.customer_manage;

import android.widget.AbsListView;

/**
 * Keeps the first visible row of the shown tab, so it comes back there when the page is shown again.
 */
final class CustomerManageScrollListener implements AbsListView.OnScrollListener {
	final CustomerManageFragment fragment;

	CustomerManageScrollListener(CustomerManageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (fragment.listMode == 0) {
			fragment.msgScrollPosition = firstVisibleItem;
		} else {
			fragment.mineScrollPosition = firstVisibleItem;
		}
	}
}
