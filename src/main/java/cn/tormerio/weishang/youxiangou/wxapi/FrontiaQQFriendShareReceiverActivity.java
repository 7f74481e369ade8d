/*
 * Maps the "result" extra to calls on the listener set through the static setter: "success" and
 * "cancel" go to their own calls, and anything else, null included, goes to onFailure with -1 and
 * the raw value. The activity finishes at once, whether or not a listener is set.
 */
package cn.tormerio.weishang.youxiangou.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.frontia.api.FrontiaSocialShareListener;

/**
 * 接收QQ分享的结果（extra "result"：success、cancel，其余为失败），转给设置的分享监听
 */
public class FrontiaQQFriendShareReceiverActivity extends Activity {
	private static FrontiaSocialShareListener shareListener;

	public static void setOnFrontiaSocialShareListener(FrontiaSocialShareListener listener) {
		shareListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String result = getIntent().getStringExtra("result");
		if (shareListener != null) {
			if ("success".equals(result)) {
				shareListener.onSuccess();
			} else if ("cancel".equals(result)) {
				shareListener.onCancel();
			} else {
				shareListener.onFailure(-1, result);
			}
		}
		finish();
	}
}
