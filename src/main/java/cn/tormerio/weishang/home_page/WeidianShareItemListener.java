/*
 * Maps the tapped grid position to a Frontia media type and shares the activity's prepared
 * shareContent there, with a ShareListener. It then closes the share dialog.
 */
package cn.tormerio.weishang.home_page;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.tormerio.weishang.R;

import com.baidu.frontia.api.FrontiaAuthorization.MediaType;

/**
 * 分享框：点击第N个平台，把准备好的分享内容分享到该平台（平台顺序同share()的类型编码1-8）
 */
class WeidianShareItemListener implements AdapterView.OnItemClickListener {
	/**
	 * The position indexes this array directly, so the grid must list platforms in this order. A
	 * position of 8 or more throws ArrayIndexOutOfBoundsException.
	 */
	static final MediaType[] PLATFORMS = { MediaType.SINAWEIBO, MediaType.QQWEIBO, MediaType.SMS,
			MediaType.WEIXIN_TIMELINE, MediaType.WEIXIN_FRIEND, MediaType.QQFRIEND, MediaType.QZONE, MediaType.COPYLINK };
	final Home_PageFragmentActivity activity;
	final String content;
	final String title;

	WeidianShareItemListener(Home_PageFragmentActivity activity, String content, String title) {
		this.activity = activity;
		this.content = content;
		this.title = title;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MediaType type = PLATFORMS[position];
		if (type == MediaType.WEIXIN_TIMELINE) {
			// 微信朋友圈：标题和内容对调
			activity.shareContent.setTitle(TextUtils.isEmpty(content) ? "我开店赚钱啦，小伙伴快快加入成为微店主吧！" : content);
			activity.shareContent.setContent(TextUtils.isEmpty(title) ? activity.getResources().getString(R.string.app_name) : title);
		}
		activity.socialShare.share(activity.shareContent, type.toString(), new ShareListener(activity), true);
		// The dialog is dismissed right after share is called, so it closes whether or not the
		// share later succeeds.
		activity.shareDialog.dismiss();
	}
}
