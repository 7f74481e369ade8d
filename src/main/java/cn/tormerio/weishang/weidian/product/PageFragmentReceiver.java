/*
 * Broadcast receiver that pops the page fragment's navigation stack back to its root whenever an
 * intent with action "Product_PageFragment" arrives.
 */
package cn.tormerio.weishang.weidian.product;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PageFragmentReceiver extends BroadcastReceiver {
	final Product_PageFragment fragment;

	PageFragmentReceiver(Product_PageFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("Product_PageFragment")) {
			fragment.navigationFragment.popToRoot();
		}
	}
}
