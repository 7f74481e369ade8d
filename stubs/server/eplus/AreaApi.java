// EPlus backend replacement: the regions (provinces, their cities, their areas) under a parent id.
package eplus;

import static eplus.EPlusServer.obj;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

final class AreaApi {

	private AreaApi() {
	}

	static Object handle(String name, Map<String, String> p) {
		if (!name.equals("area_getAreaList")) {
			return null;
		}
		String parent = p.getOrDefault("parentId", "");
		JSONArray rows = new JSONArray();
		for (Object o : EPlusServer.data().getJSONArray("regions")) {
			JSONObject r = (JSONObject) o;
			if (r.getString("parentId").equals(parent.isEmpty() ? "0" : parent)) {
				rows.add(obj("id", r.getString("id"), "name", r.getString("name")));
			}
		}
		return obj("pageList", rows);
	}
}
