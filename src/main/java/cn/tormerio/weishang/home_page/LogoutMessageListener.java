/*
 * On callback, sends an in-process local broadcast with action Product_PageFragment. Only
 * receivers registered with LocalBroadcastManager for that action get it.
 */
package cn.tormerio.weishang.home_page;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cn.tormerio.base.utilities.CallBackListener;

/**
 * 退出登录后：商品页签回到首页
 */
final class LogoutMessageListener implements CallBackListener {
	final Home_PageFragmentActivity activity;

	LogoutMessageListener(Home_PageFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void callBack() {
		LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("Product_PageFragment"));
	}
}
