// EPlus backend replacement: the order endpoints (stock check, orders with and without login, the shop's Alipay
// account). Order lists come per shop joined by "=", items joined by ","; stock is kept per model.
package eplus;

import static eplus.EPlusServer.find;
import static eplus.EPlusServer.obj;
import static eplus.EPlusServer.toInt;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

final class OrderApi {

	private OrderApi() {
	}

	static Object handle(String name, Map<String, String> p) {
		JSONObject d = EPlusServer.data();
		switch (name) {
		case "appOrder_checkAppProduct":
			Map<String, Integer> items = items(p.get("productIds"), p.get("modelIds"), p.get("amounts"));
			if (items == null) {
				return obj("isSuccess", "0");
			}
			for (Map.Entry<String, Integer> e : items.entrySet()) {
				String[] ids = e.getKey().split(",");
				JSONObject refused = check(ids[0], ids[1], e.getValue());
				if (refused != null) {
					return refused;
				}
			}
			return obj("isSuccess", "1");
		case "appOrder_addAppOrder": {
			JSONObject member = find("members", p.getOrDefault("memberId", ""));
			if (member == null) {
				return fail("用户不存在");
			}
			JSONObject address = null;
			for (Object o : member.getJSONArray("addresses")) {
				if (((JSONObject) o).getString("id").equals(p.get("addressId"))) {
					address = (JSONObject) o;
				}
			}
			return address == null ? fail("收货地址无效") : order(p, member, address);
		}
		case "appOrder_addAppOrderNoLogin": {
			String phone = p.getOrDefault("mobilePhone", "");
			if (!phone.matches("1\\d{10}")) {
				return fail("手机号码无效");
			}
			if (p.getOrDefault("address", "").isEmpty() || p.getOrDefault("contactPerson", "").isEmpty()) {
				return fail("收货地址不完整");
			}
			for (Object o : d.getJSONArray("members")) {
				if (phone.equals(((JSONObject) o).getString("mobilePhone"))) {
					return fail("该手机号已注册，请登录后下单");
				}
			}
			// the form sends the region names in front of the street: keep the street, the list names the regions
			String typed = p.get("address"), regions = MemberApi.region(p.get("provinceId")) + MemberApi.region(p.get("cityId"))
					+ MemberApi.region(p.get("areaId"));
			String street = typed.startsWith(regions) ? typed.substring(regions.length()) : typed;
			JSONObject address = obj("id", String.valueOf(EPlusServer.next()), "isdefault", "1",
					"province", p.get("provinceId"), "city", p.get("cityId"), "area", p.get("areaId"),
					"address", street, "contactPerson", p.get("contactPerson"),
					"postcode", p.get("postcode"), "mobilePhone", phone);
			JSONObject member = obj("id", String.valueOf(EPlusServer.next()),
					"pwd", String.format("%06d", ThreadLocalRandom.current().nextInt(1000000)), "mobilePhone", phone,
					"branchInfoId", p.getOrDefault("branchInfoId", "").isEmpty() ? "1" : p.get("branchInfoId"), "logo", "", "createDate", LocalDate.now().toString(),
					"orderCount", 0, "orderMoney", "0.00", "addresses", new JSONArray());
			member.getJSONArray("addresses").add(address);
			JSONObject reply = order(p, member, address);
			if ("1".equals(reply.getString("isSuccess"))) {
				d.getJSONArray("members").add(member);
				reply.putAll(obj("memberId", member.getString("id"), "pwd", member.getString("pwd"), "mobilePhone", phone));
			}
			return reply;
		}
		case "tab_getAlipayBusinessByProject":
			JSONObject account = d.getJSONObject("alipay");
			JSONObject reply = obj("isSuccess", account == null ? "0" : "1");
			if (account != null) {
				reply.putAll(account);
			}
			return reply;
		default:
			return null;
		}
	}

	/** null when the product and model exist, are on shelf and hold amount; else the refusal with its code. */
	static JSONObject check(String productId, String modelId, int amount) {
		JSONObject pr = find("products", productId), model = model(pr, modelId);
		String status = pr == null ? null : pr.getString("status");
		String code = pr == null ? "4" : model == null ? "5" : "3".equals(status) ? "3" : !"1".equals(status) ? "2"
				: amount > model.getIntValue("stock") ? "1" : null;
		if (code == null) {
			return null;
		}
		JSONObject r = obj("isSuccess", "0", "code", code, "productId", productId, "modelId", modelId);
		if (code.equals("1")) {
			r.put("stock", model.getIntValue("stock"));
		}
		return r;
	}

	private static JSONObject model(JSONObject pr, String modelId) {
		if (pr != null) {
			for (Object o : pr.getJSONArray("models")) {
				if (((JSONObject) o).getString("id").equals(modelId)) {
					return (JSONObject) o;
				}
			}
		}
		return null;
	}

	/** "productId,modelId" -> total amount, or null when the lists don't match or an amount is below 1. */
	private static Map<String, Integer> items(String productIds, String modelIds, String amounts) {
		String[] pids = split(productIds), mids = split(modelIds), ams = split(amounts);
		if (pids.length == 0 || pids.length != mids.length || pids.length != ams.length) {
			return null;
		}
		Map<String, Integer> items = new LinkedHashMap<>();
		for (int i = 0; i < pids.length; i++) {
			int n = toInt(ams[i], 0);
			if (n < 1) {
				return null;
			}
			items.merge(pids[i].trim() + "," + mids[i].trim(), n, Integer::sum);
		}
		return items;
	}

	private static String[] split(String s) {
		return s == null || s.isEmpty() ? new String[0] : s.split("[,=]", -1);
	}

	private static JSONObject fail(String reason) {
		return obj("isSuccess", "0", "smtOrderNo", "", "reason", reason);
	}

	/** Checks every item, then takes the stock and records the order for member. */
	private static JSONObject order(Map<String, String> p, JSONObject member, JSONObject address) {
		Map<String, Integer> items = items(p.get("productIds"), p.get("productTypes"), p.get("amouts"));
		if (items == null) {
			return fail("订单商品无效");
		}
		for (Map.Entry<String, Integer> e : items.entrySet()) {
			String[] ids = e.getKey().split(",");
			JSONObject refused = check(ids[0], ids[1], e.getValue());
			if (refused != null) {
				JSONObject pr = find("products", ids[0]);
				String code = refused.getString("code");
				return fail((pr == null ? "商品" : pr.getString("productName"))
						+ (code.equals("1") ? ",库存不足" : code.compareTo("3") <= 0 ? ",已下架" : ",已失效"));
			}
		}
		double money = 0;
		JSONArray lines = new JSONArray();
		for (Map.Entry<String, Integer> e : items.entrySet()) {
			String[] ids = e.getKey().split(",");
			JSONObject pr = find("products", ids[0]), model = model(pr, ids[1]);
			int n = e.getValue();
			model.put("stock", model.getIntValue("stock") - n);
			pr.put("sellCount", pr.getIntValue("sellCount") + n);
			money += n * pr.getDoubleValue("price");
			lines.add(obj("productId", ids[0], "modelId", ids[1], "amount", n));
		}
		for (String cost : split(p.get("transportCost"))) {
			try {
				money += Double.parseDouble(cost);
			} catch (NumberFormatException e) {
				// an empty shop cost adds nothing
			}
		}
		String no = "WS" + EPlusServer.next();
		EPlusServer.data().getJSONArray("orders").add(obj("smtOrderNo", no, "memberId", member.getString("id"),
				"branchInfoId", p.get("branchInfoId"), "addressId", address.getString("id"), "items", lines,
				"totalMoney", EPlusServer.money(money), "status", "0", "params", new JSONObject(new LinkedHashMap<String, Object>(p))));
		member.put("orderCount", member.getIntValue("orderCount") + 1);
		member.put("orderMoney", EPlusServer.money(member.getDoubleValue("orderMoney") + money));
		return obj("isSuccess", "1", "smtOrderNo", no, "reason", "");
	}
}
