/*
 * Implemented by AppsRefreshListView's host, which should answer onRefresh with stopRefresh and
 * onLoadMore with stopLoadMore.
 */
package cn.tormerio.base.views;

public interface OnRefreshListViewListener {
	/** 下拉刷新 */
	void onRefresh();

	/** 加载下一页 */
	void onLoadMore();
}
