/*
 * Runs twice like HttpTask: it downloads and decodes on a pool thread, then, posted to the main
 * looper, sets the bitmap only if the view still asks for this URL.
 */
package cn.tormerio.base.utilities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

import cn.tormerio.weishang.R;

/**
 * 一张图片：先在线程池里下载解码，再回到主线程设置。
 */
final class ImageTask implements Runnable {
	final ImageView view;
	final String url;
	private Bitmap bitmap;
	private boolean done;

	ImageTask(ImageView view, String url) {
		this.view = view;
		this.url = url;
	}

	@Override
	public void run() {
		if (done) {
			// The view's tag changes when ImageUtils rebinds it to another URL, and
			// AppsCustomImageView clears it. Either way the stale bitmap is dropped, and a failed
			// decode leaves the current image as it is.
			if (bitmap != null && url.equals(view.getTag(R.id.base_image_url))) {
				view.setImageBitmap(bitmap);
			}
			return;
		}
		try {
			InputStream in = new URL(url).openStream();
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
			if (bitmap != null) {
				// The bitmap is cached even when the view has moved on, so a later request for the
				// same URL finds it in the cache.
				ImageUtils.CACHE.put(url, bitmap);
			}
		} catch (Exception e) {
			LogUtils.e("ImageUtils", url + " " + e);
		}
		done = true;
		new Handler(Looper.getMainLooper()).post(this);
	}
}
