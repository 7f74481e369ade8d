/*
 * Sets the search fragment's needReload flag when a broadcast with action "Product_SearChFragment"
 * arrives. The actual refetch happens in that fragment's onResume.
 */
package cn.tormerio.weishang.weidian.product;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SearchFragmentReceiver extends BroadcastReceiver {
	final Product_SearChFragment fragment;

	SearchFragmentReceiver(Product_SearChFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("Product_SearChFragment")) {
			fragment.needReload = true;
		}
	}
}
