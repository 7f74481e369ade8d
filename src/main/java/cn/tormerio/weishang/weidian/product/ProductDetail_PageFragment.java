/*
 * Fetches one product by the Id argument in onCreate, before any view exists. showProduct runs
 * from both onCreateView and the response handler, and it does nothing until product is set, so
 * the product appears once both are ready. The response is parsed straight into WShopNameListBean.
 */
package cn.tormerio.weishang.weidian.product;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.BaseUtils;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ImageUtils;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.OnLoadingCancelListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.ws.WShopNameListBean;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

/**
 * 商品详情：参数"Id"，显示名称、图片、价格和原价。
 */
@SuppressLint("ValidFragment")
public class ProductDetail_PageFragment extends AppsNormalFragment implements HttpRequestListener, OnLoadingCancelListener {
	private LoadingDialog loadingDialog;
	private HttpRequest httpRequest;
	/**
	 * Stays null if the request fails or parsing throws, which leaves the views at their layout
	 * defaults.
	 */
	private WShopNameListBean product;
	private TextView nameView;
	private ImageView imageView;
	private TextView priceView;
	private TextView originalPriceView;

	public ProductDetail_PageFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadingDialog = new LoadingDialog(getActivity(), R.style.dialog, this);
		httpRequest = new HttpRequest(getActivity());
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		// getSerializable accepts any serializable id type. String.valueOf turns a missing
		// argument into the text null.
		params.put("id", String.valueOf(getArguments().getSerializable("Id")));
		loadingDialog.show(CommonUtils.getString(getActivity(), R.string.g_loading));
		httpRequest.post(this, AppsDataInfo.getInstance(getActivity()).getServer()
				+ "/EPlus/product_getProductById.action", params);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_ws_product_detial_layout, container, false);
		nameView = (TextView) view.findViewById(R.id.ws_detail_name);
		imageView = (ImageView) view.findViewById(R.id.ws_detail_image);
		priceView = (TextView) view.findViewById(R.id.ws_detail_price);
		originalPriceView = (TextView) view.findViewById(R.id.ws_detail_original_price);
		// setFlags replaces all the paint's flags with strike-through, so any other flags on that
		// paint, such as anti-aliasing, are cleared.
		originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		// Covers the case where the response arrived before the view was created.
		showProduct();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle("商品详情");
		setShowBottomTabbar(false);
	}

	private void showProduct() {
		if (product == null) {
			return;
		}
		nameView.setText(product.getProductName());
		priceView.setText("￥" + BaseUtils.getDoubleDigit(product.getPrice()));
		originalPriceView.setText("￥" + BaseUtils.getDoubleDigit(product.getOriginalprice()));
		// A null or empty URL falls back to the bundled default image instead of starting a load.
		if (TextUtils.isEmpty(product.getImageUrl())) {
			imageView.setImageResource(R.drawable.forum_default_avatar);
		} else {
			ImageUtils.imageload(getActivity(), imageView, product.getImageUrl());
		}
	}

	@Override
	public void httpRequestDidFinish(HttpRequest sender, String desUrl, String result) {
		// The dialog closes before parsing, so it also closes when parsing throws.
		onCancelLoadingDialog();
		try {
			product = JSON.parseObject(BaseUtils.subStringToString(result), WShopNameListBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs even when parsing failed. With product still null, it returns without touching the
		// views.
		showProduct();
	}

	@Override
	public void httpRequestDidFail(HttpRequest sender, String desUrl) {
		onCancelLoadingDialog();
	}

	@Override
	public void onCancelLoadingDialog() {
		loadingDialog.dismiss();
	}
}
