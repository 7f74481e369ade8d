/*
 * Handles a tap on a sub-category. It copies the selected top-level item's code into typeCode,
 * records the sub index and closes the popup. It then sets subTypeCode from the sub item's code,
 * using empty for a null or empty code, calls onTypeSelected and shows the top-level name.
 */
package cn.tormerio.weishang.weidian.product;

import android.text.TextUtils;
import android.view.View;

import cn.tormerio.base.distribution_adapter.OnAdapterItemClickListener;

final class SubTypeClickListener implements OnAdapterItemClickListener {
	final Product_PageFragment fragment;

	SubTypeClickListener(Product_PageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(View view, int position) {
		fragment.typeCode = fragment.typeList.get(fragment.selectedTypeIndex).getCode();
		fragment.selectedSubTypeIndex = position;
		fragment.typePopupWindow.dismiss();
		// Relies on selectedTypeIndex having been set by the first-level listener, and on that
		// item's sub-list containing this position.
		if (!TextUtils.isEmpty(fragment.typeList.get(fragment.selectedTypeIndex).getSubList()
				.get(position).getCode())) {
			fragment.subTypeCode = fragment.typeList.get(fragment.selectedTypeIndex).getSubList().get(position)
					.getCode();
		} else {
			fragment.subTypeCode = "";
		}

		Product_PageFragment.onTypeSelected(fragment);
		fragment.typeNameView.setText(fragment.typeList.get(fragment.selectedTypeIndex).getItemName());
	}
}
