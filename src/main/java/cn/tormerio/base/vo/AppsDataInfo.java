/*
 * Lazily created singleton. The server address is read from resources once, on the first call, and
 * later context arguments are ignored.
 */
package cn.tormerio.base.vo;

import android.content.Context;

import cn.tormerio.weishang.R;

/**
 * 后台地址：字符串资源 server_url
 */
public class AppsDataInfo {
	private static AppsDataInfo instance;
	private String server;

	public static synchronized AppsDataInfo getInstance(Context context) {
		if (instance == null) {
			instance = new AppsDataInfo();
			// synchronized ensures the first creation reads the resource only once, even under
			// concurrent calls.
			instance.server = context.getString(R.string.server_url);
		}
		return instance;
	}

	public String getServer() {
		return server;
	}
}
