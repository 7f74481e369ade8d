/*
 * TextView that centres its text in the constructor, after layout attributes are applied, so this
 * gravity wins. setEmptyContentShow only sets the text.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 无数据时显示的提示
 */
public class AppsEmptyView extends TextView {
	public AppsEmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
	}

	public void setEmptyContentShow(String content) {
		setText(content);
	}
}
