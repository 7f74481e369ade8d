/*
 * Records the latest scroll state so that reaching the bottom counts only while the list is
 * actually scrolling, not on layout or data passes.
 */
package cn.tormerio.base.views;

import android.view.View;
import android.widget.AbsListView;

/**
 * AppsRefreshListView 的滚动和页脚点击：滑到最后一行或点击页脚时加载下一页，滚动事件再转给使用者的监听。
 */
final class RefreshListListener implements AbsListView.OnScrollListener, View.OnClickListener {
	final AppsRefreshListView listView;
	private int scrollState = SCROLL_STATE_IDLE;

	RefreshListListener(AppsRefreshListView listView) {
		this.listView = listView;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
		if (listView.userScrollListener != null) {
			listView.userScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The footer counts in totalItemCount. With 20 rows plus the footer, first position 15 and
		// 6 visible give 21 ≥ 21, which triggers a load. An idle state ignores calls caused by
		// layout.
		if (scrollState != SCROLL_STATE_IDLE && firstVisibleItem + visibleItemCount >= totalItemCount) {
			listView.loadMore(false);
		}
		if (listView.userScrollListener != null) {
			listView.userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public void onClick(View v) {
		// A tap passes true, which bypasses the in-progress check in loadMore.
		listView.loadMore(true);
	}
}
