/*
 * On callback, sends a local broadcast with action Product_SearChFragment, so only receivers
 * registered for that action in this process react. It does nothing else.
 */
package cn.tormerio.weishang.home_page;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cn.tormerio.base.utilities.CallBackListener;

/**
 * 登录后：搜索页按新会员重新加载
 */
final class LoginMessageListener implements CallBackListener {
	final Home_PageFragmentActivity activity;

	LoginMessageListener(Home_PageFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void callBack() {
		LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("Product_SearChFragment"));
	}
}
