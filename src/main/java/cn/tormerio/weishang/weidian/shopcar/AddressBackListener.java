/*
 * After a region is picked, copies the names held in static fields of the province, city and area
 * pickers into the address form's three text views.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.view.View;
import android.widget.TextView;

import cn.tormerio.base.utilities.CallBackListener;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.weidian.mine.central.AreaFragment;
import cn.tormerio.weishang.weidian.mine.central.Mine_GetCityFragment;
import cn.tormerio.weishang.weidian.mine.central.Mine_GetProviceFragment;

/**
 * A region picked: the address form shows the province, city and area chosen.
 */
final class AddressBackListener implements CallBackListener {
	final ShopCar_AddGetAddressFragment fragment;

	AddressBackListener(ShopCar_AddGetAddressFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void callBack() {
		View view = fragment.getView();
		// Nothing is shown while the form has no view; the province view is looked up on each
		// call, while city and area use the fragment's fields.
		if (view != null) {
			((TextView) view.findViewById(R.id.shopCarAddGetAddressProvinceText)).setText(Mine_GetProviceFragment.provinceName);
			fragment.cityText.setText(Mine_GetCityFragment.cityName);
			fragment.areaText.setText(AreaFragment.areaName);
		}
	}
}
