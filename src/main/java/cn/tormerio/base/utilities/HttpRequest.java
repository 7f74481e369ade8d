/*
 * post queues an HttpTask on a shared pool of four daemon threads and returns immediately. On a
 * pool thread the task calls postForm, which URL-encodes the parameters into a form body, posts
 * it, and either returns the response text or throws. HttpTask then relays success or failure to
 * the listener on the main thread. ImageUtils runs its downloads on the same POOL, so image loads
 * and form posts compete for the same four threads. With several threads, completions can arrive
 * in any order.
 */
package cn.tormerio.base.utilities;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 表单 POST（UTF-8），在后台线程请求，在主线程回调；回调里的 url 就是 post 时传入的那个 String 对象。
 */
public class HttpRequest {
	/**
	 * Shared with ImageUtils, whose ImageTask runs here as well.
	 */
	static final ExecutorService POOL = Executors.newFixedThreadPool(4, new DaemonThreadFactory());

	public HttpRequest(Context context) {
	}

	public void post(HttpRequestListener listener, String url, Map<String, String> params) {
		POOL.execute(new HttpTask(this, listener, url, params));
	}

	/** 值为 null 的参数不发送 */
	static String postForm(String url, Map<String, String> params) throws IOException {
		StringBuilder body = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (entry.getValue() == null) {
					// A null-valued entry is dropped entirely, key included.
					continue;
				}
				// A separator is added only once the body has content. For example {a=1, b=null,
				// c="x y"} gives "a=1&c=x+y" in the map's iteration order, because URLEncoder
				// turns a space into '+'.
				body.append(body.length() > 0 ? "&" : "").append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			// 15 seconds to connect and 30 seconds per read; a timeout throws IOException, which
			// HttpTask reports as a failure.
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			// The body must be fully written before getResponseCode, which completes the request
			// and waits for the status.
			out.close();
			// Any status other than 200, for example 204 or 500, becomes an IOException, so the
			// listener receives httpRequestDidFail.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode());
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int read; (read = in.read(buffer)) != -1;) {
				bytes.write(buffer, 0, read);
			}
			in.close();
			// The bytes are decoded as UTF-8 whatever charset the response declares.
			return bytes.toString("UTF-8");
		} finally {
			// Runs on both the success path and the exception path.
			connection.disconnect();
		}
	}
}
