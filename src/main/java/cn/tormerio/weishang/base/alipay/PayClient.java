/*
 * Builds an Alipay order string from the caller's map and runs the pay call on a new thread. It
 * then posts the outcome through a main-looper Handler. One shared instance is kept per activity.
 * Set the listener before calling payOrder, because each call captures the listener current at
 * that moment.
 */
package cn.tormerio.weishang.base.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付: hands the order to Alipay off the main thread and tells the listener, on the main
 * thread, whether it was paid (resultStatus 9000).
 */
public class PayClient {
	public interface AlipayClientListener {
		void onPayResult(boolean paid);
	}

	private static PayClient client;
	final Activity activity;
	AlipayClientListener listener;

	private PayClient(Activity activity) {
		this.activity = activity;
	}

	public static PayClient defaultClient(Context context) {
		// The context is compared by reference, so a different context replaces the shared client.
		// The cast throws ClassCastException when the context is not an Activity.
		if (client == null || client.activity != context) {
			client = new PayClient((Activity) context);
		}
		return client;
	}

	public void setAlipayClientListener(AlipayClientListener listener) {
		this.listener = listener;
	}

	public void payOrder(Map<String, String> params) {
		// Each map value is placed between quotes as is. A missing key becomes the text null.
		final String orderInfo = "out_trade_no=\"" + params.get("orderNo") + "\"&subject=\"" + params.get("orderTitle") + "\"&body=\""
				+ params.get("orderDesc") + "\"&total_fee=\"" + params.get("orderPrice") + "\"&notify_url=\"" + params.get("notifyURL")
				+ "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
		final AlipayClientListener l = listener;
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			String result = new PayTask(activity).pay(orderInfo, true);
			boolean paid = result != null && result.contains("resultStatus={9000}");
			handler.post(() -> {
				if (l != null) {
					l.onPayResult(paid);
				}
			});
		}).start();
	}
}
