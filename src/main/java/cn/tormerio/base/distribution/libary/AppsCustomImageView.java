/*
 * ImageView whose setImageResource also clears the URL tag that ImageTask checks before applying a
 * downloaded bitmap.
 */
package cn.tormerio.base.distribution.libary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.tormerio.weishang.R;

/**
 * 头像图片
 */
public class AppsCustomImageView extends ImageView {
	public AppsCustomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 换成本地图片后，还在下载的网络图片不再放上来 */
	@Override
	public void setImageResource(int resId) {
		// Uses the same tag key ImageUtils writes, so a pending ImageTask finds no matching URL
		// and skips.
		setTag(R.id.base_image_url, null);
		super.setImageResource(resId);
	}
}
