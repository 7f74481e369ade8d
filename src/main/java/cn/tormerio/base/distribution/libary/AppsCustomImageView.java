package cn.tormerio.base.distribution.libary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 头像图片
 */
public class AppsCustomImageView extends ImageView {
	public AppsCustomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
