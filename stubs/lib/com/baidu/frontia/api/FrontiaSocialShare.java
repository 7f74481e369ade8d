// Stand-in for the Frontia share service: a share reaches no platform; it is logged (tag "Frontia"), a copy-link
// share puts the link on the clipboard, and every share answers success.
package com.baidu.frontia.api;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;

public class FrontiaSocialShare {

	private Context context;

	public void setContext(Context context) {
		this.context = context;
	}

	/** Platform keys: the stand-in signs in to no platform. */
	public void setClientId(String mediaType, String clientId) {
	}

	public void setClientName(String mediaType, String clientName) {
	}

	public void share(FrontiaSocialShareContent content, String mediaType, FrontiaSocialShareListener listener, boolean showUI) {
		Log.i("Frontia", mediaType + "|" + content.getTitle() + "|" + content.getContent() + "|" + content.getLinkUrl());
		if (FrontiaAuthorization.MediaType.COPYLINK.toString().equals(mediaType)) {
			((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
					.setPrimaryClip(ClipData.newPlainText("link", content.getLinkUrl()));
		}
		listener.onSuccess();
	}
}
