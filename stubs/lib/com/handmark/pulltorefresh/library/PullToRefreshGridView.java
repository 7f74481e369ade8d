// Replacement for the pull-to-refresh library's grid: a PullToRefreshBase around a two-column GridView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridView createRefreshableView(Context context, AttributeSet attrs) {
		// This stub ignores attrs and fixes two columns; the library builds its grid from the
		// layout's attributes.
		GridView grid = new GridView(context);
		grid.setId(View.generateViewId());
		grid.setNumColumns(2);
		return grid;
	}

	@Override
	protected boolean isAtTop() {
		GridView g = getRefreshableView();
		return g.getChildCount() == 0 || g.getFirstVisiblePosition() == 0 && g.getChildAt(0).getTop() >= g.getPaddingTop();
	}

	@Override
	protected boolean isAtBottom() {
		GridView g = getRefreshableView();
		int n = g.getChildCount();
		return n == 0 || g.getLastVisiblePosition() == g.getCount() - 1
				&& g.getChildAt(n - 1).getBottom() <= g.getHeight() - g.getPaddingBottom();
	}
}
