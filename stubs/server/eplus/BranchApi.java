// EPlus backend replacement: the shop's invitation QR codes, each share link carrying the inviting member.
package eplus;

import static eplus.EPlusServer.obj;
import static eplus.EPlusServer.url;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

final class BranchApi {

	private BranchApi() {
	}

	static Object handle(String name, Map<String, String> p) {
		if (!name.equals("branch_getAppQRcode")) {
			return null;
		}
		String member = p.getOrDefault("memberId", "");
		JSONArray codes = new JSONArray();
		for (Object o : EPlusServer.data().getJSONArray("qrcodes")) {
			JSONObject q = (JSONObject) o;
			String link = url(q.getString("shareUrl"));
			codes.add(obj("shareUrl", member.isEmpty() ? link : link + (link.contains("?") ? "&" : "?") + "memberId=" + member,
					"QRcode", url(q.getString("QRcode"))));
		}
		return codes;
	}
}
