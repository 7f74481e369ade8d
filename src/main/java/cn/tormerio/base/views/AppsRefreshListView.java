/*
 * A ListView with pull-to-refresh and load-more. Pull-to-refresh intercepts touches in
 * dispatchTouchEvent, shifts the whole list down by half the pull distance, and fires onRefresh on
 * release past a threshold. Load-more is driven by RefreshListListener, installed as the list's
 * real scroll listener, while the caller's listener is kept in userScrollListener and receives
 * forwarded events. The footer text shows lastPage and loading state. After onLoadMore the host
 * must call stopLoadMore, otherwise scroll-triggered loads stay blocked.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.tormerio.base.utilities.DensityUtils;

/**
 * 列表：在顶部下拉超过 60dp 后松开即刷新；滑到最后一行或点击页脚加载下一页（允许加载且不是最后一页时）。
 */
public class AppsRefreshListView extends ListView {
	private OnRefreshListViewListener listener;
	/**
	 * Read by RefreshListListener, which forwards every scroll event to it.
	 */
	OnScrollListener userScrollListener;
	private final TextView footerView;
	/**
	 * All start false, so pull-to-refresh is off and the footer is hidden until the setters enable
	 * them.
	 */
	private boolean pullRefreshEnable, pullLoadEnable, lastPage, loading;
	/**
	 * -1 marks that no pull began at the top; it is reset after every release or cancel.
	 */
	private float downY = -1;

	public AppsRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		RefreshListListener refreshListener = new RefreshListListener(this);
		// Calls super directly because this class's own override only stores the caller's
		// listener.
		super.setOnScrollListener(refreshListener);
		LinearLayout footer = new LinearLayout(context);
		footerView = new TextView(context);
		footerView.setGravity(Gravity.CENTER);
		int padding = DensityUtils.dip2px(context, 12);
		footerView.setPadding(padding, padding, padding, padding);
		footerView.setOnClickListener(refreshListener);
		footer.addView(footerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// null data and false keep the footer row from being selectable as a list item.
		addFooterView(footer, null, false);
		updateFooter();
	}

	public void setRefreshListViewListener(OnRefreshListViewListener listener) {
		this.listener = listener;
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		userScrollListener = l;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		updateFooter();
	}

	public void setIsLastPage(boolean isLastPage) {
		lastPage = isLastPage;
		updateFooter();
	}

	public void stopRefresh() {
		// Only resets the list's offset; releasing the pull already sets it to 0.
		setTranslationY(0);
	}

	public void stopLoadMore() {
		loading = false;
		updateFooter();
	}

	private void updateFooter() {
		footerView.setVisibility(pullLoadEnable ? VISIBLE : GONE);
		// lastPage takes precedence over loading, so the final page never shows the loading text.
		footerView.setText(lastPage ? "已经是最后一页了" : loading ? "正在加载…" : "点击加载更多");
	}

	/**
	 * 滑动到底只在没有进行中的加载时触发；点击页脚总会触发。
	 */
	void loadMore(boolean tapped) {
		// Scroll-triggered loads are blocked while loading stays true. A tap skips that check, so
		// repeated taps can call onLoadMore again. listener must already be set.
		if (pullLoadEnable && !lastPage && (tapped || !loading)) {
			loading = true;
			updateFooter();
			listener.onLoadMore();
		}
	}

	private boolean atTop() {
		// At the top when the first item is shown with its top at or below the padding, or when
		// there are no children.
		return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (pullRefreshEnable) {
			// Computed for every event but used only on MOVE and UP.
			float pulled = ev.getRawY() - downY;
			switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// A drag that starts mid-list records -1, so it can never trigger a refresh even
				// if it scrolls to the top.
				downY = atTop() ? ev.getRawY() : -1;
				break;
			case MotionEvent.ACTION_MOVE:
				if (downY >= 0 && atTop()) {
					// The offset is half the finger travel: a 200px drag moves the list 100px.
					// Upward movement clamps to 0.
					setTranslationY(Math.max(0, pulled) / 2);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				setTranslationY(0);
				// CANCEL resets without refreshing. The threshold applies to the raw pull, so at
				// density 2 it is 120px of finger travel, which is a 60px visual shift.
				if (downY >= 0 && ev.getActionMasked() == MotionEvent.ACTION_UP && atTop()
						&& pulled > DensityUtils.dip2px(getContext(), 60)) {
					listener.onRefresh();
				}
				downY = -1;
				break;
			}
		}
		// Events still reach the ListView, so normal scrolling and clicks keep working during a
		// pull.
		return super.dispatchTouchEvent(ev);
	}
}
