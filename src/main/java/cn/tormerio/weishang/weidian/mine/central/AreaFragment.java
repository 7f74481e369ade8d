/*
 * Lists the child regions of parentId(). onCreateView posts area_getAreaList with that id, and the
 * response fills areaList and a matching name list. A tap stores the choice, fires the
 * Mine_AddGetAddressFragment callback and pops the page. The city and province subclasses override
 * only parentId, title and select, and all of them share the static areaId and areaName.
 */
package cn.tormerio.weishang.weidian.mine.central;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.BaseUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ReceiverManager;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.OnLoadingCancelListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.ws.WAreaBean;
import cn.tormerio.weishang.R;

/**
 * 选择地区 ("cityId"). The province and city pickers are this page too: each lists the regions
 * under its parent id; a tap keeps the choice in the class's static fields, tells the address form
 * and goes back.
 */
public class AreaFragment extends AppsNormalFragment implements HttpRequestListener, OnLoadingCancelListener,
		AdapterView.OnItemClickListener {
	/**
	 * These are static, so the chosen area outlives this page and is visible to every instance.
	 * The subclasses clear them when a higher level changes.
	 */
	public static String areaId, areaName;
	LoadingDialog loadingDialog;
	HttpRequest httpRequest;
	/**
	 * Starts empty and is replaced whole by each parsed response. Its entries line up with the
	 * list rows by index, which onItemClick relies on.
	 */
	List<WAreaBean> areaList = new ArrayList<WAreaBean>();
	ListView listView;

	/**
	 * Without arguments, getArguments() returns null and this throws.
	 */
	String parentId() {
		return getArguments().getString("cityId");
	}

	String title() {
		return "选择地区";
	}

	void select(WAreaBean area) {
		areaId = area.getId();
		areaName = area.getName();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_area_list_layout, container, false);
		listView = (ListView) view.findViewById(R.id.lvRefresh);
		listView.setOnItemClickListener(this);
		loadingDialog = new LoadingDialog(getActivity(), R.style.dialog, this);
		httpRequest = new HttpRequest(getActivity());
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("parentId", parentId());
		loadingDialog.show(getString(R.string.g_loading));
		// The request is sent from onCreateView, so it is sent again each time the view is
		// recreated.
		httpRequest.post(this, AppsDataInfo.getInstance(getActivity()).getServer() + "/EPlus/area_getAreaList.action", params);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle(title());
		setShowBottomTabbar(false);
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url, String result) {
		JSONObject json = BaseUtils.subStringToJSONObject(result);
		List<String> names = new ArrayList<String>();
		// On any parse failure, including a null json, names stays empty, so an empty list is
		// shown. areaList keeps its earlier value.
		try {
			areaList = JSON.parseArray(json.getJSONArray("pageList").toString(), WAreaBean.class);
			for (WAreaBean area : areaList) {
				names.add(area.getName());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, names));
		onCancelLoadingDialog();
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String url) {
		onCancelLoadingDialog();
	}

	@Override
	public void onCancelLoadingDialog() {
		loadingDialog.dismiss();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		select(areaList.get(position));
		// The address form is told before this page pops, so it reads the static fields just set.
		ReceiverManager.getInstance().ToCallBackListen("Mine_AddGetAddressFragment");
		navigationFragment.pop();
	}
}
