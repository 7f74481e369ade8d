/*
 * Reads the title, content and link from the loginFile config and fills in defaults for an empty
 * title or content. It then hands all three to shareWeidian.
 */
package cn.tormerio.weishang.home_page;

import android.text.TextUtils;
import android.view.View;

import cn.tormerio.base.utilities.ConfigUtils;
import cn.tormerio.weishang.R;

/**
 * 右上角分享按钮：分享微店
 */
final class ShareMenuClickListener implements View.OnClickListener {
	final Home_PageFragmentActivity activity;

	ShareMenuClickListener(Home_PageFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String title = (String) ConfigUtils.readConfig(activity, "loginFile", "BrandInfoName", "", 5);
		String content = (String) ConfigUtils.readConfig(activity, "loginFile", "share", "", 5);
		// The link has no default, so an empty value is passed on unchanged.
		String linkUrl = (String) ConfigUtils.readConfig(activity, "loginFile", "BranchUrl", "", 5);
		if (TextUtils.isEmpty(title)) {
			title = activity.getResources().getString(R.string.app_name);
		}
		if (TextUtils.isEmpty(content)) {
			content = "欢迎来到我家小店！";
		}
		activity.shareWeidian(title, content, linkUrl);
	}
}
