/*
 * Called by LoadingDialog.cancel after the dialog has already closed.
 */
package cn.tormerio.base.views;

public interface OnLoadingCancelListener {
	void onCancelLoadingDialog();
}
