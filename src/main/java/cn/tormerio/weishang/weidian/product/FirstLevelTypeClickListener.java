/*
 * Handles a tap on a top-level category by storing its index in the fragment's selectedTypeIndex.
 * If that category has children, they go into the sub-category adapter. Otherwise the listener
 * clears subTypeCode, closes the popup, calls onTypeSelected and shows the category name.
 */
package cn.tormerio.weishang.weidian.product;

import android.view.View;

import cn.tormerio.base.distribution_adapter.OnAdapterItemClickListener;

final class FirstLevelTypeClickListener implements OnAdapterItemClickListener {
	final Product_PageFragment fragment;

	FirstLevelTypeClickListener(Product_PageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(View view, int position) {
		fragment.selectedTypeIndex = position;
		// A null sub-list and an empty one both count as having no children.
		if (fragment.typeList.get(position).getSubList() != null
				&& fragment.typeList.get(position).getSubList().size() > 0) {
			fragment.subTypeAdapter.setDatas(fragment.typeList.get(position).getSubList());
		} else {
			fragment.subTypeCode="";
			fragment.subTypeAdapter.setDatas(null);
			fragment.typePopupWindow.dismiss();
			Product_PageFragment.onTypeSelected(fragment);
			fragment.typeNameView.setText(fragment.typeList.get(fragment.selectedTypeIndex).getItemName());
		}
	}
}
