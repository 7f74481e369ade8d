/*
 * Province step: it asks for the children of parent id 0 and keeps the choice in the static
 * provinceId and provinceName.
 */
package cn.tormerio.weishang.weidian.mine.central;

import cn.tormerio.base.vo.ws.WAreaBean;

/**
 * 选择省份: a new province clears the city and area chosen.
 */
public class Mine_GetProviceFragment extends AreaFragment {
	public static String provinceId, provinceName;

	@Override
	String parentId() {
		return "0";
	}

	@Override
	String title() {
		return "选择省份";
	}

	@Override
	void select(WAreaBean area) {
		if (!area.getId().equals(provinceId)) {
			// The chained assignment nulls all four fields, so a new province forces the city and
			// area to be chosen again.
			Mine_GetCityFragment.cityId = Mine_GetCityFragment.cityName = areaId = areaName = null;
		}
		provinceId = area.getId();
		provinceName = area.getName();
	}
}
