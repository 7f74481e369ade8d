// Stand-in for the Alipay billing service: every payment answers unpaid (6001), unless a test's own call
// setPaidForTest(true) makes it answer paid (9000).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static volatile boolean paid;

	public PayTask(Activity activity) {
	}

	/** For tests only. */
	public static void setPaidForTest(boolean paidForTest) {
		paid = paidForTest;
	}

	public String pay(String orderInfo, boolean showLoading) {
		return paid ? "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}"
				: "resultStatus={6001};memo={用户取消};result={}";
	}
}
