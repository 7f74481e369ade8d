/*
 * Binds WShopNameListBean products to grid cells through the inherited list and context. A new
 * cell is inflated once and its child views are cached in a ProductViewHolder tag. Each call to
 * getView then sizes the image square from the screen width and loads the image or a default
 * drawable. It also sets the name, a formatted price and a struck-through original price.
 */
package cn.tormerio.weishang.weidian.product;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.base.BaseListAdapter;
import cn.tormerio.base.utilities.BaseUtils;
import cn.tormerio.base.utilities.DensityUtils;
import cn.tormerio.base.utilities.ImageUtils;
import cn.tormerio.base.vo.ws.WShopNameListBean;

import java.util.List;

@SuppressLint("ValidFragment")
public class Product_PageListViewAdapter extends BaseListAdapter<WShopNameListBean> {
    private int lastPosition = 0;

    public Product_PageListViewAdapter(List<WShopNameListBean> datas, Context context) {
        super(datas, context);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be built with null data before any
        // results arrive.
        return list == null ? 0 : list.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductViewHolder viewHolder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.ws_product_item, null);

            viewHolder = new ProductViewHolder(this);
            viewHolder.productNameView = (TextView) convertView
                    .findViewById(R.id.tv_product_name);
            viewHolder.productImageView = (ImageView) convertView
                    .findViewById(R.id.iv_product_image);
            viewHolder.priceView = (TextView) convertView
                    .findViewById(R.id.tv_price);
            viewHolder.originalPriceView = (TextView) convertView
                    .findViewById(R.id.tv_original_price);
            viewHolder.dividerView = convertView.findViewById(R.id.divider);

            // The holder is kept as the tag so the else branch can recover it when the cell is
            // recycled.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ProductViewHolder) convertView.getTag();
        }

        // Odd positions hide the divider and even ones show it. Both branches are needed because a
        // recycled cell keeps the visibility from its previous position.
        if (position % 2 == 1) {
            viewHolder.dividerView.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.dividerView.setVisibility(View.VISIBLE);
        }

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int margen = DensityUtils.dip2px(context, 8.0F);
        int borderWidth = DensityUtils.dip2px(context, 1.0F);
        // 屏宽减去左右边距，再减去分割线间距
        int itemWidth = (dm.widthPixels - 3 * margen - 4 * borderWidth) / 2;
        viewHolder.productImageView.setScaleType(ScaleType.FIT_XY);

        // Square params of itemWidth by itemWidth; together with FIT_XY, the image is stretched to
        // fill the square whatever its aspect ratio.
        LinearLayout.LayoutParams fl = new LinearLayout.LayoutParams(
                itemWidth, itemWidth);
        viewHolder.productImageView.setLayoutParams(fl);


        // A null or empty image URL shows the default drawable. Otherwise the URL passes through
        // dealImageURL with 200, 200 before loading.
        if (TextUtils.isEmpty(list.get(position).getImageUrl())){
            viewHolder.productImageView.setImageResource(R.drawable.forum_default_avatar);
        } else {
            String url = BaseUtils.dealImageURL(list.get(position).getImageUrl(), 200, 200);
            ImageUtils.imageload(context, viewHolder.productImageView, url);
        }

        viewHolder.productNameView.setText(list.get(position).getProductName());

        // 价格
        if(!TextUtils.isEmpty(list.get(position).getPrice())){
            viewHolder.priceView.setText(BaseUtils.getDoubleDigit(list.get(position).getPrice()));
        }else{
            // An empty price shows "0.00". Note that the current price has no "￥" prefix, while
            // the original price below does.
            viewHolder.priceView.setText("0.00");
        }
        // Paint.setFlags replaces the paint's flag set with the strike-through flag, so the
        // original price is drawn crossed out.
        viewHolder.originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        if(!TextUtils.isEmpty(list.get(position).getOriginalprice())){
            viewHolder.originalPriceView.setText("￥" + BaseUtils.getDoubleDigit(list.get(position).getOriginalprice()));
        }else{
            viewHolder.originalPriceView.setText("￥0.00");
        }

        return convertView;
    }
}
