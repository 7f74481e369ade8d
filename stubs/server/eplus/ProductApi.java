// EPlus backend replacement: the product endpoints (product pages, types, one product, shares, cart amounts).
package eplus;

import static eplus.EPlusServer.find;
import static eplus.EPlusServer.obj;
import static eplus.EPlusServer.toInt;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.Map;

final class ProductApi {

	private ProductApi() {
	}

	static Object handle(String name, Map<String, String> p) {
		JSONObject d = EPlusServer.data();
		String id = p.getOrDefault("id", "");
		switch (name) {
		case "product_getProxyProductByPage":
			return byPage(d, p);
		case "product_getProductTypeList":
			return obj("pageList", d.getJSONArray("types"));
		case "product_getProductById":
			JSONObject product = find("products", id);
			return product == null ? obj("isSuccess", "0") : view(product);
		case "product_addShareAppProduct":
			if (find("products", p.getOrDefault("productId", "")) == null) {
				return obj("isSuccess", "0");
			}
			d.getJSONArray("shares").add(obj("memberId", p.get("memberId"), "productId", p.get("productId")));
			return obj("isSuccess", "1");
		case "product_editShoppingCart":
			JSONObject row = find("cart", id);
			int amount = toInt(p.getOrDefault("amount", ""), 0);
			if (row == null || amount < 1) {
				return obj("isSuccess", "0");
			}
			JSONObject refused = OrderApi.check(row.getString("productId"), row.getString("modelId"), amount);
			if (refused != null) {
				return refused;
			}
			row.put("amount", amount);
			return obj("isSuccess", "1");
		default:
			return null;
		}
	}

	private static Object byPage(JSONObject d, Map<String, String> p) {
		String key = p.getOrDefault("searchKey", "").trim().toLowerCase();
		JSONArray rows = new JSONArray();
		for (Object o : d.getJSONArray("products")) {
			JSONObject pr = (JSONObject) o;
			if (is(pr, p, "status") && is(pr, p, "isMall") && is(pr, p, "typeCode") && is(pr, p, "subTypeCode")
					&& pr.getString("productName").toLowerCase().contains(key)) {
				rows.add(pr);
			}
		}
		String sort = p.get("sortName");
		if (sort != null && !sort.isEmpty()) {
			Comparator<Object> c = Comparator.comparingDouble(o -> ((JSONObject) o).getDoubleValue(sort));
			rows.sort("asc".equalsIgnoreCase(p.get("sortType")) ? c : c.reversed());
		}
		rows.replaceAll(o -> view((JSONObject) o));
		return EPlusServer.page(rows, Math.max(1, toInt(p.getOrDefault("current", ""), 1)), 6);
	}

	private static boolean is(JSONObject pr, Map<String, String> p, String field) {
		String v = p.get(field);
		return v == null || v.isEmpty() || v.equals(pr.getString(field));
	}

	private static JSONObject view(JSONObject pr) {
		return obj("id", pr.getString("id"), "productName", pr.getString("productName"),
				"imageUrl", EPlusServer.url(pr.getString("imageUrl")), "price", pr.getString("price"),
				"originalprice", pr.getString("originalprice"));
	}
}
