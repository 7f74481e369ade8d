/*
 * Handles the share outcome. Success goes to addShareProduct when the static shareProductId is
 * non-empty, and to a toast otherwise. Failure toasts, and cancel does nothing.
 */
package cn.tormerio.weishang.home_page;

import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.frontia.api.FrontiaSocialShareListener;

/**
 * 分享结果：商品分享成功后上报服务器，其余提示结果
 */
final class ShareListener implements FrontiaSocialShareListener {
	final Home_PageFragmentActivity activity;

	ShareListener(Home_PageFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess() {
		// The static id is read when this callback runs, so its value at that moment decides the
		// path.
		if (!TextUtils.isEmpty(Home_PageFragmentActivity.shareProductId)) {
			Home_PageFragmentActivity.addShareProduct(activity);
		} else {
			Toast.makeText(activity, "分享成功！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onFailure(int errCode, String errMsg) {
		Toast.makeText(activity, "分享失败！", Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onCancel() {
	}
}
