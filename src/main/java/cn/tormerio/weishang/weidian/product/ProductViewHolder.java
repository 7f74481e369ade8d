/*
 * Holds the child views of one product grid cell, so a recycled cell is rebound without repeating
 * findViewById; the adapter stores it as the cell's tag.
 */
package cn.tormerio.weishang.weidian.product;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ProductViewHolder {
	TextView productNameView;
	ImageView productImageView;
	TextView priceView;
	TextView originalPriceView;
	View dividerView;
	final Product_PageListViewAdapter adapter;

	ProductViewHolder(Product_PageListViewAdapter adapter) {
		this.adapter = adapter;
	}
}
