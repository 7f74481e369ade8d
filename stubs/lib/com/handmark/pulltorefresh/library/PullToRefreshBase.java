// Replacement for the pull-to-refresh library: a LinearLayout holding the refreshable view; dragging it down at its
// top (or up at its bottom) further than PULL_DP and letting go calls the listener.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	static final int PULL_DP = 60;
	private final T refreshableView;
	private OnRefreshListener2<T> listener;
	private float startY;
	private int pulling;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isAtTop();

	protected abstract boolean isAtBottom();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		this.listener = listener;
	}

	public final void onRefreshComplete() {
		pulling = 0;
		refreshableView.setTranslationY(0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		return track(e);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		track(e);
		return true;
	}

	private boolean track(MotionEvent e) {
		float dy = e.getY() - startY;
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startY = e.getY();
			pulling = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (pulling == 0 && Math.abs(dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
				pulling = dy > 0 && isAtTop() ? 1 : dy < 0 && isAtBottom() ? -1 : 0;
			}
			if (pulling != 0) {
				refreshableView.setTranslationY(dy / 2);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int pulled = pulling;
			onRefreshComplete();
			// On release this stub resets the view before calling the listener, and it fires for a
			// pull in either direction. The library instead stays refreshing, with its header
			// shown, until onRefreshComplete, and by default only pulls down.
			if (pulled != 0 && e.getActionMasked() == MotionEvent.ACTION_UP && pulled * dy >= PULL_DP * getResources().getDisplayMetrics().density && listener != null) {
				if (pulled > 0) {
					listener.onPullDownToRefresh(this);
				} else {
					listener.onPullUpToRefresh(this);
				}
			}
			return pulled != 0;
		}
		return pulling != 0;
	}
}
