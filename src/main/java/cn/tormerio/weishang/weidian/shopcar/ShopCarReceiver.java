/*
 * Handles two broadcast actions for the order page. The address action copies seven extras into
 * the fragment's address fields and then redraws the address. The plain action only sets
 * needsRefresh, for the fragment to act on later. Any other action is ignored.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Takes the address typed in the address form, or marks the order page for a refresh.
 */
final class ShopCarReceiver extends BroadcastReceiver {
	final ShopCar_HandOrderFragment fragment;

	ShopCarReceiver(ShopCar_HandOrderFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("ShopCar_HandOrderFragment_address")) {
			fragment.province = intent.getStringExtra("provinceId");
			fragment.city = intent.getStringExtra("cityId");
			fragment.area = intent.getStringExtra("areaId");
			fragment.address = intent.getStringExtra("address");
			fragment.contactPerson = intent.getStringExtra("contactPerson");
			fragment.postcode = intent.getStringExtra("postcode");
			fragment.mobilePhone = intent.getStringExtra("mobilePhone");
			// Called only after every field is set, so the redraw sees the whole new address.
			fragment.showDefaultAddress();
		} else if (intent.getAction().equals("ShopCar_HandOrderFragment")) {
			fragment.needsRefresh = true;
		}
	}
}
