package cn.tormerio.weishang.weidian.shopcar;

import org.json.JSONObject;

import cn.tormerio.base.utilities.BaseUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;

/**
 * The shop's Alipay account: pays the order when it has one, else shows the order as not paid.
 */
final class AlipayBusinessCallback implements HttpRequestListener {
	final ShopCar_HandOrderFragment fragment;

	AlipayBusinessCallback(ShopCar_HandOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void httpRequestDidFinish(HttpRequest request, String url, String result) {
		JSONObject json = BaseUtils.subStringToJSONObject(result);
		if (json != null && "1".equals(json.optString("isSuccess").trim())) {
			fragment.payNow();
		} else {
			fragment.showPayResult(false);
		}
	}

	@Override
	public final void httpRequestDidFail(HttpRequest request, String url) {
		fragment.showPayResult(false);
	}
}
