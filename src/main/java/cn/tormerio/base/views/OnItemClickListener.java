/*
 * Adds nothing to AdapterView.OnItemClickListener, so any implementation works as a list item
 * listener.
 */
package cn.tormerio.base.views;

import android.widget.AdapterView;

public interface OnItemClickListener extends AdapterView.OnItemClickListener {
}
