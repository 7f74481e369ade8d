/*
 * City step of the area picker: it lists the regions under the provinceId argument and keeps the
 * choice in the static cityId and cityName.
 */
package cn.tormerio.weishang.weidian.mine.central;

import cn.tormerio.base.vo.ws.WAreaBean;

/**
 * 选择城市 ("provinceId"): a new city clears the area chosen.
 */
public class Mine_GetCityFragment extends AreaFragment {
	public static String cityId, cityName;

	@Override
	String parentId() {
		return getArguments().getString("provinceId");
	}

	@Override
	String title() {
		return "选择城市";
	}

	@Override
	void select(WAreaBean area) {
		// Compares by value, so picking the same city again keeps the chosen area.
		if (!area.getId().equals(cityId)) {
			areaId = areaName = null;
		}
		cityId = area.getId();
		cityName = area.getName();
	}
}
