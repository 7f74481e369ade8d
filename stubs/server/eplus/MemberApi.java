// EPlus backend replacement: the member endpoints (delivery addresses, default address, the shop's customers).
package eplus;

import static eplus.EPlusServer.find;
import static eplus.EPlusServer.obj;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.Map;

final class MemberApi {

	private MemberApi() {
	}

	static Object handle(String name, Map<String, String> p) {
		JSONObject member = find("members", p.getOrDefault("memberId", ""));
		JSONArray addresses = member == null ? new JSONArray() : member.getJSONArray("addresses");
		switch (name) {
		case "member_getCustomerAddressList":
			JSONArray rows = new JSONArray();
			for (Object o : addresses) {
				JSONObject a = (JSONObject) o;
				rows.add(obj("id", a.getString("id"), "isdefault", a.getString("isdefault"),
						"province", a.getString("province"), "city", a.getString("city"), "area", a.getString("area"),
						"proName", region(a.getString("province")), "cityName", region(a.getString("city")),
						"disName", region(a.getString("area")), "address", a.getString("address"),
						"contactPerson", a.getString("contactPerson"), "mobilePhone", a.getString("mobilePhone"),
						"postcode", a.getString("postcode")));
			}
			return obj("pageList", rows);
		case "member_setDefaultAddress":
			String id = p.getOrDefault("id", "");
			if (addresses.stream().noneMatch(o -> id.equals(((JSONObject) o).getString("id")))) {
				return obj("isSuccess", "0");
			}
			for (Object o : addresses) {
				((JSONObject) o).put("isdefault", id.equals(((JSONObject) o).getString("id")) ? "1" : "0");
			}
			return obj("isSuccess", "1");
		case "member_getCustomerListByBranch":
			JSONArray customers = new JSONArray();
			boolean buyers = "1".equals(p.get("hasBuyProd"));
			for (Object o : EPlusServer.data().getJSONArray("members")) {
				JSONObject c = (JSONObject) o;
				if (member != null && c != member && member.getString("branchInfoId").equals(c.getString("branchInfoId"))
						&& (!buyers || c.getIntValue("orderCount") > 0)) {
					customers.add(c);
				}
			}
			customers.sort(Comparator.comparing(o -> ((JSONObject) o).getString("createDate")).reversed());
			customers.replaceAll(o -> {
				JSONObject c = (JSONObject) o;
				return obj("logo", EPlusServer.url(c.getString("logo")), "mobilePhone", c.getString("mobilePhone"),
						"createDate", c.getString("createDate"), "orderCount", String.valueOf(c.getIntValue("orderCount")),
						"orderMoney", EPlusServer.money(c.getDoubleValue("orderMoney")));
			});
			JSONObject page = EPlusServer.page(customers, Math.max(1, EPlusServer.toInt(p.getOrDefault("current", ""), 1)), 10);
			page.put("params", obj("count", String.valueOf(customers.size())));
			return page;
		default:
			return null;
		}
	}

	static String region(String id) {
		JSONObject r = id == null ? null : find("regions", id);
		return r == null ? "" : r.getString("name");
	}
}
