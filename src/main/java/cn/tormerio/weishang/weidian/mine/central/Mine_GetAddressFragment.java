/*
 * Loads the member's addresses with member_getCustomerAddressList, current page 1, and shows each
 * address as a two-line text row. A tap posts member_setDefaultAddress with that address's id.
 * That response is told apart from the list response by comparing its URL with defaultUrl. Success
 * pops the page, and failure shows a toast.
 */
package cn.tormerio.weishang.weidian.mine.central;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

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
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.OnLoadingCancelListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.ws.WAddressListBean;
import cn.tormerio.weishang.R;

/**
 * 收货地址: the member's addresses; a tap makes that one the default and goes back.
 */
public class Mine_GetAddressFragment extends AppsNormalFragment implements HttpRequestListener, OnLoadingCancelListener,
		AdapterView.OnItemClickListener {
	LoadingDialog loadingDialog;
	HttpRequest httpRequest;
	List<WAddressListBean> addressList = new ArrayList<WAddressListBean>();
	ListView listView;
	/**
	 * Each field holds the URL string that post returned for its request. defaultUrl stays null
	 * until a row is tapped.
	 */
	String listUrl, defaultUrl;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mine_getaddress_layout, container, false);
		listView = (ListView) view.findViewById(R.id.lvRefresh);
		listView.setOnItemClickListener(this);
		loadingDialog = new LoadingDialog(getActivity(), R.style.dialog, this);
		httpRequest = new HttpRequest(getActivity());
		listUrl = post("member_getCustomerAddressList", "current", "1");
		return view;
	}

	/**
	 * Adds memberId and the jsoncallback marker to every request and shows the loading dialog. It
	 * returns the built URL so the caller can recognize the response.
	 */
	private String post(String action, String key, String value) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("memberId", BaseUtils.getWSMemBerId(getActivity()));
		params.put(key, value);
		String url = AppsDataInfo.getInstance(getActivity()).getServer() + "/EPlus/" + action + ".action";
		loadingDialog.show(getString(R.string.g_loading));
		httpRequest.post(this, url, params);
		return url;
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle("收货地址");
		setShowBottomTabbar(false);
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url, String result) {
		JSONObject json = BaseUtils.subStringToJSONObject(result);
		onCancelLoadingDialog();
		// The == operator compares references, so this branch runs only when the callback passes
		// back the same String object that post returned for the set-default request.
		if (url == defaultUrl) {
			// Counts as success only when isSuccess is the text 1. A null json counts as failure.
			if (json != null && "1".equals(json.optString("isSuccess"))) {
				navigationFragment.pop();
			} else {
				Toast.makeText(getActivity(), "设置默认地址失败", Toast.LENGTH_SHORT).show();
			}
			return;
		}
		List<String> rows = new ArrayList<String>();
		try {
			// A null json or a missing pageList throws here and is caught, which leaves rows empty
			// and addressList as it was.
			addressList = JSON.parseArray(json.getJSONArray("pageList").toString(), WAddressListBean.class);
			for (WAddressListBean a : addressList) {
				// A default row reads "[默认] name  phone". Its second line runs province, city,
				// district and street together without spaces.
				rows.add(("1".equals(a.getIsdefault()) ? "[默认] " : "") + a.getContactPerson() + "  " + a.getMobilePhone() + "\n"
						+ a.getProName() + a.getCityName() + a.getDisName() + a.getAddress());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows));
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
		// The position matches because the rows were built from addressList in the same order.
		defaultUrl = post("member_setDefaultAddress", "id", addressList.get(position).getId());
	}
}
