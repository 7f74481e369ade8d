/*
 * Gallery adapter that turns each QRcodeInfo into a square image view loaded from its QRcode
 * field, reusing recycled views.
 */
package cn.tormerio.weishang.base.extension;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import cn.tormerio.base.BaseListAdapter;
import cn.tormerio.base.utilities.DensityUtils;
import cn.tormerio.base.utilities.ImageUtils;
import cn.tormerio.base.vo.QRcodeInfo;

import java.util.ArrayList;

/**
 * 二维码卡片：Gallery 的适配器，每张卡片一张二维码图片
 */
public class ExtensionInvitationViewPager extends BaseListAdapter<QRcodeInfo> {

	public ExtensionInvitationViewPager(ArrayList<QRcodeInfo> list, Context context) {
		super(list, context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the Gallery shows no cards.
		return list == null ? 0 : list.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused as is. A new one is made 240dp square, converted to pixels for
		// the screen density, so every card has the same size.
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			int size = DensityUtils.dip2px(context, 240);
			imageView = new ImageView(context);
			imageView.setLayoutParams(new Gallery.LayoutParams(size, size));
		}
		ImageUtils.imageload(context, imageView, list.get(position).getQRcode());
		return imageView;
	}

}
