/*
 * Callback that receives the clicked row view and its adapter position.
 */
package cn.tormerio.base.distribution_adapter;

import android.view.View;

public interface OnAdapterItemClickListener {
	void onItemClick(View view, int position);
}
