/*
 * Loads network images into an ImageView through a shared bitmap cache. Each view is tagged with
 * its latest URL so that ImageTask can tell whether a finished download is still wanted.
 */
package cn.tormerio.base.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.widget.ImageView;

import cn.tormerio.weishang.R;

/**
 * 在后台线程下载图片，在主线程设置到控件上；控件被复用到别的地址时丢弃旧结果。
 */
public class ImageUtils {
	/**
	 * LruCache counts entries by default here, so it holds 40 bitmaps whatever their size.
	 */
	static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(40);

	/** 图片拉伸铺满控件 */
	public static void imageload(Context context, ImageView view, String url) {
		view.setScaleType(ImageView.ScaleType.FIT_XY);
		imageloadNoScaleType(context, view, url);
	}

	public static void imageloadNoScaleType(Context context, ImageView view, String url) {
		view.setTag(R.id.base_image_url, url);
		Bitmap bitmap = CACHE.get(url);
		// On a miss this sets null, clearing any earlier picture so a recycled row doesn't show
		// the old image while loading.
		view.setImageBitmap(bitmap);
		if (bitmap == null) {
			// Two views asking for the same uncached URL each start their own download.
			HttpRequest.POOL.execute(new ImageTask(view, url));
		}
	}
}
