/*
 * Shows the fragment's loading dialog while a WebView page loads and turns mailto links into an
 * Android email chooser. onPageStarted calls show on the fragment's loadingDialog, and
 * onPageFinished calls dismiss on it. Any URL containing "mailto" is handled here rather than
 * loaded, and every other URL goes to the default WebViewClient handling.
 */
package cn.tormerio.weishang.weidian.product;

import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

final class AdDetailWebViewClient extends WebViewClient {
	final Product_AdDetailFragment adDetailFragment;

    AdDetailWebViewClient(Product_AdDetailFragment adDetailFragment) {
		super();
		this.adDetailFragment = adDetailFragment;
	}

	@Override
    public final void onPageFinished(WebView view, String url) {
        // hide progress dialog
        super.onPageFinished(view, url);
        adDetailFragment.loadingDialog.dismiss();
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        // show progress dialog
        super.onPageStarted(view, url, favicon);
        adDetailFragment.loadingDialog.show(adDetailFragment.activity.getResources().getString(R.string.g_loading));
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // This is a plain substring test, so a URL with "mailto" anywhere in it, even inside a
        // query, is intercepted.
        if (url.contains("mailto"))
        {
            // The body text starts 5 characters after "body=", and is empty without it. Example:
            // "mailto:a?body=Hi%20there" yields "Hi there".
            int startIndex = url.indexOf("body=") + 5;
            // When "body=" is absent, indexOf gives -1 and startIndex becomes 4, which is why the
            // substring call is guarded by the same contains check.
            String encodedBody = url.contains("body=") ? url.substring(startIndex) : "";
            String decodedBody = "";
            // If the escapes are malformed, decode throws IllegalArgumentException and decodedBody
            // stays empty, but the chooser still opens with empty text.
            try {
                decodedBody = URLDecoder.decode(encodedBody, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
            }
            Intent email = new Intent(Intent.ACTION_SEND);
            email.setType("message/rfc822");
            email.putExtra(Intent.EXTRA_TEXT, decodedBody);
            adDetailFragment.startActivity(Intent.createChooser(email, "Send Email"));
            // Returning true stops the WebView from trying to load the mailto URL itself.
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
