/*
 * Callbacks that HttpTask delivers on the main thread: success with the response text, or failure
 * with no cause given.
 */
package cn.tormerio.base.utilities;

public interface HttpRequestListener {
	void httpRequestDidFinish(HttpRequest request, String url, String result);

	void httpRequestDidFail(HttpRequest request, String url);
}
