/*
 * The same Runnable runs twice, first on a pool thread to do the network call and then, posted to
 * the main looper, to notify the listener. done tells the second run from the first.
 */
package cn.tormerio.base.utilities;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/**
 * 一次请求：先在线程池里执行，得到结果后再投递到主线程回调。
 */
final class HttpTask implements Runnable {
	final HttpRequest request;
	final HttpRequestListener listener;
	final String url;
	final Map<String, String> params;
	private String result;
	private boolean done;

	HttpTask(HttpRequest request, HttpRequestListener listener, String url, Map<String, String> params) {
		this.request = request;
		this.listener = listener;
		this.url = url;
		this.params = params;
	}

	@Override
	public void run() {
		if (done) {
			// A null result means postForm threw; an empty body still counts as success.
			if (result != null) {
				listener.httpRequestDidFinish(request, url, result);
			} else {
				listener.httpRequestDidFail(request, url);
			}
			return;
		}
		try {
			result = HttpRequest.postForm(url, params);
		} catch (Exception e) {
			// The exception is only logged; the listener learns nothing about its cause.
			LogUtils.e("HttpRequest", url + " " + e);
		}
		done = true;
		new Handler(Looper.getMainLooper()).post(this);
	}
}
