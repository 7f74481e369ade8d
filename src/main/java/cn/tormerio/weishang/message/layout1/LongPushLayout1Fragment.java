/*
 * Shows a single padded TextView whose text is refreshed from the host activity's latest push
 * message on every resume.
 */
package cn.tormerio.weishang.message.layout1;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tormerio.base.AppsFragmentContainerActivity;
import cn.tormerio.base.AppsNormalFragment;

/**
 * 推送消息页：显示最新一条推送消息
 */
public class LongPushLayout1Fragment extends AppsNormalFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView messageView = new TextView(getActivity());
		// Converts 16dp to pixels; on a screen with density 2.0 this is 32 pixels on each side.
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		messageView.setPadding(padding, padding, padding, padding);
		return messageView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The host must be an AppsFragmentContainerActivity, or the cast on the next line throws.
		setTitle("消息");
		((TextView) getView()).setText(((AppsFragmentContainerActivity) getActivity()).getLatestPushMessage());
	}
}
