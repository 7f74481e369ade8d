// Stand-in for the Frontia share service (not rebuilt): hands out the local share stand-in.
package com.baidu.frontia;

import android.content.Context;

import com.baidu.frontia.api.FrontiaSocialShare;

public class Frontia {

	public static boolean init(Context context, String apiKey) {
		return true;
	}

	public static FrontiaSocialShare getSocialShare() {
		return new FrontiaSocialShare();
	}
}
