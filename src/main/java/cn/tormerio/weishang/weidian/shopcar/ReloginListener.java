package cn.tormerio.weishang.weidian.shopcar;

import android.content.DialogInterface;

/**
 * OK on a refused no-login order's reason closes the dialog.
 */
final class ReloginListener implements DialogInterface.OnClickListener {
	final ShopCar_HandOrderFragment fragment;

	ReloginListener(ShopCar_HandOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
