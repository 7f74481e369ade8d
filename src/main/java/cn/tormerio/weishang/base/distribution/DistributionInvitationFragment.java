/*
 * Fetches the member's invitation QR codes from the server, shows them in a Gallery, and shares
 * the code in view through one of eight share buttons. onCreate prepares the request objects and
 * URL. onCreateView wires the views and posts the request while a loading dialog is shown.
 * httpRequestDidFinish or httpRequestDidFail then dismisses the dialog and either fills the
 * gallery or shows a toast. Gallery selection updates selectedIndex, which onClick reads to pick
 * the code it hands to the host activity's share method, so the host activity must be a
 * Home_PageFragmentActivity.
 */
package cn.tormerio.weishang.base.distribution;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.config.AppsConfig;
import cn.tormerio.base.utilities.ConfigUtils;
import cn.tormerio.base.utilities.BaseUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.OnLoadingCancelListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.base.vo.QRcodeInfo;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 邀请加盟
 */
public class DistributionInvitationFragment extends AppsNormalFragment implements OnClickListener,
		OnItemSelectedListener, HttpRequestListener, OnLoadingCancelListener {

	/**
	 * Host activity captured in onCreate; it is used for toasts, config reads and the HTTP and
	 * dialog objects, and is cast to Home_PageFragmentActivity in onClick.
	 */
	private Context context;
	/**
	 * Shown before the request is posted and dismissed through onCancelLoadingDialog when either
	 * HTTP callback fires.
	 */
	private LoadingDialog loadingDialog;

	private Gallery gallery;
	/**
	 * Starts empty in onCreate so onClick can test isEmpty before the response arrives; a
	 * successful response replaces it with the parsed list.
	 */
	private ArrayList<QRcodeInfo> qrcodeList;
	private DisstributionViewPager viewPagerAdapter;
	private LinearLayout layoutShare3, layoutShare1, layoutShare2, layoutShare4, layoutShare5, layoutShare6,
			layoutShare7, layoutShare8;

	/**
	 * Set to the button's number just before each share call; nothing else in this class reads it.
	 */
	private String shareType;
	/**
	 * Index into qrcodeList of the gallery's current item, updated by onItemSelected; as an int
	 * field it starts at 0, so the first code is shared until a selection is reported.
	 */
	private int selectedIndex;

	private HttpRequest httpRequest;

	private String baseUrl;
	/**
	 * Built from the server address in AppsDataInfo: a server of S gives S/EPlus, then
	 * S/EPlus/branch_getAppQRcode.action.
	 */
	private String qrcodeUrl;
	private String memberId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		qrcodeList = new ArrayList<QRcodeInfo>();
		httpRequest = new HttpRequest(context);
		loadingDialog = new LoadingDialog(context, R.style.mDialogTheme2, this);

		// Member id read from the loginFile config with a null default; it is sent unchanged as
		// the memberId request parameter.
		memberId = (String) ConfigUtils.readConfig(context, "loginFile", "memberId", null,
				5);
		baseUrl = AppsDataInfo.getInstance(context).getServer() + "/EPlus";
		qrcodeUrl = baseUrl + "/branch_getAppQRcode.action";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_distribution_invisition, container, false);
		gallery = (Gallery) view.findViewById(R.id.gallery_invite);
		layoutShare3 = (LinearLayout) view.findViewById(R.id.layout_share3);
		layoutShare1 = (LinearLayout) view.findViewById(R.id.layout_share1);
		layoutShare2 = (LinearLayout) view.findViewById(R.id.layout_share2);
		layoutShare4 = (LinearLayout) view.findViewById(R.id.layout_share4);
		layoutShare5 = (LinearLayout) view.findViewById(R.id.layout_share5);
		layoutShare6 = (LinearLayout) view.findViewById(R.id.layout_share6);
		layoutShare7 = (LinearLayout) view.findViewById(R.id.layout_share7);
		layoutShare8 = (LinearLayout) view.findViewById(R.id.layout_share8);

		// Selections feed selectedIndex; every share button routes to the same onClick, which
		// tells the buttons apart by view id.
		gallery.setOnItemSelectedListener(this);
		layoutShare3.setOnClickListener(this);
		layoutShare1.setOnClickListener(this);
		layoutShare2.setOnClickListener(this);
		layoutShare4.setOnClickListener(this);
		layoutShare5.setOnClickListener(this);
		layoutShare6.setOnClickListener(this);
		layoutShare7.setOnClickListener(this);
		layoutShare8.setOnClickListener(this);

		// httpRequest is normally created in onCreate; this guard rebuilds it so the post below
		// never runs on a null field.
		if (httpRequest == null) {
			httpRequest = new HttpRequest(context);
		}

		// Parameters are the app's project id, the fixed jsoncallback name and the member id. The
		// request is posted each time the view is created, so a recreated view fetches the codes
		// again.
		Map<String, String> params = new HashMap<String, String>();
		params.put("projectId", AppsProjectInfo.getInstance(context).getAppID());
		params.put("jsoncallback", "appjsoncallback");
		params.put("memberId", memberId);
		// The dialog goes up before posting so it is already showing when a callback dismisses it.
		if (loadingDialog != null) {
			loadingDialog.show();
		}
		httpRequest.post(this, qrcodeUrl, params);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle("邀请加盟");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest, String requestUrl, String result) {
		// Dismissing first closes the dialog whether or not the result is usable.
		onCancelLoadingDialog();
		if (!TextUtils.isEmpty(result)) {
			// BaseUtils.subString prepares the raw response before fastjson parses it as an array
			// of QRcodeInfo. An empty result skips this block and leaves the previous list and
			// adapter in place.
			qrcodeList = (ArrayList<QRcodeInfo>) JSON
					.parseArray(BaseUtils.subString(result), QRcodeInfo.class);
			// A new adapter is built around the newly parsed list and replaces the gallery's
			// previous one.
			viewPagerAdapter = new DisstributionViewPager(qrcodeList, context);
			gallery.setAdapter(viewPagerAdapter);
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String requestUrl) {
		// The list is left untouched on failure, so if no codes had loaded the share buttons keep
		// doing nothing.
		onCancelLoadingDialog();
		Toast.makeText(context, "获取二维码失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View v) {
		// Each button passes its own number as shareType. Buttons 1–4 share without any check, and
		// 5–8 share only while AppsConfig.storeOpen is set, otherwise they show a toast. Until the
		// codes have come back, a tap does nothing.
		if (qrcodeList.isEmpty()) {
			return;
		}
		// Every branch that shares passes the selected code's share URL and QR code, the
		// BrandInfoName config value (null default) and an empty final argument.
		switch (v.getId()) {
		case R.id.layout_share1:
			shareType = "1";
			((Home_PageFragmentActivity) context).share(shareType, qrcodeList.get(selectedIndex).getShareUrl(),
					qrcodeList.get(selectedIndex).getQRcode(), (String) ConfigUtils.readConfig(context,
							"loginFile", "BrandInfoName", null, 5), "");
			break;
		case R.id.layout_share2:
			shareType = "2";
			((Home_PageFragmentActivity) context).share(shareType, qrcodeList.get(selectedIndex).getShareUrl(),
					qrcodeList.get(selectedIndex).getQRcode(), (String) ConfigUtils.readConfig(context,
							"loginFile", "BrandInfoName", null, 5), "");
			break;
		case R.id.layout_share3:
			shareType = "3";
			((Home_PageFragmentActivity) context).share(shareType, qrcodeList.get(selectedIndex).getShareUrl(),
					qrcodeList.get(selectedIndex).getQRcode(), (String) ConfigUtils.readConfig(context,
							"loginFile", "BrandInfoName", null, 5), "");
			break;
		case R.id.layout_share4:
			shareType = "4";
			((Home_PageFragmentActivity) context).share(shareType, qrcodeList.get(selectedIndex).getShareUrl(),
					qrcodeList.get(selectedIndex).getQRcode(), (String) ConfigUtils.readConfig(context,
							"loginFile", "BrandInfoName", null, 5), "");
			break;
		case R.id.layout_share5:
			if (AppsConfig.storeOpen) {
				shareType = "5";
				((Home_PageFragmentActivity) context).share(shareType, qrcodeList.get(selectedIndex).getShareUrl(),
						qrcodeList.get(selectedIndex).getQRcode(), (String) ConfigUtils.readConfig(context,
								"loginFile", "BrandInfoName", null, 5), "");
			} else {
				Toast.makeText(context, "您的店铺已被屏蔽！", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.layout_share6:
			if (AppsConfig.storeOpen) {
				shareType = "6";
				((Home_PageFragmentActivity) context).share(shareType, qrcodeList.get(selectedIndex).getShareUrl(),
						qrcodeList.get(selectedIndex).getQRcode(), (String) ConfigUtils.readConfig(context,
								"loginFile", "BrandInfoName", null, 5), "");
			} else {
				Toast.makeText(context, "您的店铺已被屏蔽！", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.layout_share7:
			if (AppsConfig.storeOpen) {
				shareType = "7";
				((Home_PageFragmentActivity) context).share(shareType, qrcodeList.get(selectedIndex).getShareUrl(),
						qrcodeList.get(selectedIndex).getQRcode(), (String) ConfigUtils.readConfig(context,
								"loginFile", "BrandInfoName", null, 5), "");
			} else {
				Toast.makeText(context, "您的店铺已被屏蔽！", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.layout_share8:
			if (AppsConfig.storeOpen) {
				shareType = "8";
				((Home_PageFragmentActivity) context).share(shareType, qrcodeList.get(selectedIndex).getShareUrl(),
						qrcodeList.get(selectedIndex).getQRcode(), (String) ConfigUtils.readConfig(context,
								"loginFile", "BrandInfoName", null, 5), "");
			} else {
				Toast.makeText(context, "您的店铺已被屏蔽！", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// onClick uses position directly as the index into qrcodeList.
		selectedIndex = position;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

}
