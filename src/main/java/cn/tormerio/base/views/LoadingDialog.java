/*
 * Title-less dialog with a single message line. The no-argument show uses the g_loading string,
 * show(String) sets custom text, and every cancel, whether from the back key or from code,
 * notifies the listener.
 */
package cn.tormerio.base.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import cn.tormerio.weishang.R;

/**
 * 加载框：返回键取消时通知 OnLoadingCancelListener。
 */
public class LoadingDialog extends Dialog {
	private final TextView messageView;
	private final OnLoadingCancelListener listener;

	public LoadingDialog(Context context, int theme, OnLoadingCancelListener listener) {
		super(context, theme);
		this.listener = listener;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.base_loading_dialog);
		// Touches outside do nothing, but the back key still cancels because the dialog stays
		// cancelable.
		setCanceledOnTouchOutside(false);
		messageView = (TextView) findViewById(R.id.base_loading_message);
	}

	@Override
	public void show() {
		show(getContext().getString(R.string.g_loading));
	}

	public void show(String message) {
		messageView.setText(message);
		super.show();
	}

	@Override
	public void cancel() {
		super.cancel();
		// Runs for every cancel, not for dismiss; the listener must be non-null or this throws
		// after the dialog closes.
		listener.onCancelLoadingDialog();
	}
}
