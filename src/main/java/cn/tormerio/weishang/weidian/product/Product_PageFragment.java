/*
 * Lists the shop's products in a pull-to-refresh grid, filtered by category and sorted by sell
 * count, highest first. onCreate posts two requests, the category list and page 1 of products, and
 * both replies come back to httpRequestDidFinish, which tells them apart by the URL each was sent
 * to. Product replies replace or extend `products`, the grid's data, and showProducts switches
 * between the grid and the empty view. onTypeSelected reloads page 1 for a chosen category,
 * pull-down reloads page 1, and pull-up asks for the next page until the server's count is
 * reached.
 */
package cn.tormerio.weishang.weidian.product;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.distribution_adapter.TypeListAdapter;
import cn.tormerio.base.utilities.BaseUtils;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.OnLoadingCancelListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.ws.WProductListBean;
import cn.tormerio.base.vo.ws.WProductTypeBean;
import cn.tormerio.base.vo.ws.WShopNameListBean;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 店铺商品首页：按分类筛选的商品列表，按销量排序分页。
 */
@SuppressLint("ValidFragment")
public class Product_PageFragment extends AppsNormalFragment implements View.OnClickListener, AdapterView.OnItemClickListener, HttpRequestListener, OnLoadingCancelListener, PullToRefreshBase.OnRefreshListener2 {

	Home_PageFragmentActivity activity;

	// 分类选择
	View typeSelectView;
	TextView typeNameView;
	PopupWindow typePopupWindow;
	List<WProductTypeBean> typeList = new ArrayList<WProductTypeBean>();
	private TypeListAdapter typeAdapter;
	TypeListAdapter subTypeAdapter;
	/**
	 * -1 means no category is chosen; onTypeSelected reads typeList at selectedTypeIndex, so that
	 * index must be valid before it is called.
	 */
	int selectedTypeIndex = -1;
	int selectedSubTypeIndex = -1;
	/**
	 * Both codes are sent as filters with every product page request.
	 */
	String typeCode = "";
	String subTypeCode = "";

	private PullToRefreshGridView refreshGridView;
	private AppsEmptyView emptyView;
	private Product_PageListViewAdapter productAdapter;
	/**
	 * Every product loaded so far, in page order; showProducts hands this list to the grid
	 * adapter.
	 */
	private ArrayList<WShopNameListBean> products = new ArrayList<WShopNameListBean>();
	/**
	 * Null until the first product reply arrives, which lets showProducts and onPullUpToRefresh
	 * tell "not loaded yet" from "loaded and empty".
	 */
	private WProductListBean productList;
	private int currentPage = 1;

	private LoadingDialog loadingDialog;
	private String requestUrl;
	private String typeUrl;
	private String serverUrl;
	private HttpRequest httpRequest;

	private LocalBroadcastManager broadcastManager;
	private BroadcastReceiver receiver;

	public Product_PageFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (Home_PageFragmentActivity) getActivity();
		serverUrl = AppsDataInfo.getInstance(activity).getServer();
		loadingDialog = new LoadingDialog(activity, R.style.dialog, this);
		httpRequest = new HttpRequest(activity);
		productAdapter = new Product_PageListViewAdapter(null, activity);
		typeAdapter = new TypeListAdapter(activity, new FirstLevelTypeClickListener(this));
		subTypeAdapter = new TypeListAdapter(activity, new SubTypeClickListener(this));

		broadcastManager = LocalBroadcastManager.getInstance(activity);
		receiver = new PageFragmentReceiver(this);
		// Registered here and unregistered in onDestroy, so the receiver lives as long as the
		// fragment, not as long as its view.
		broadcastManager.registerReceiver(receiver, new IntentFilter("Product_PageFragment"));

		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("branchInfoId", BaseUtils.getWSBrandInfoId(activity));
		typeUrl = serverUrl + "/EPlus/product_getProductTypeList.action";
		httpRequest.post(this, typeUrl, params);
		loadProducts(1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_ws_search_by_type_layout, container, false);
		emptyView = (AppsEmptyView) view.findViewById(R.id.pageLoading);
		refreshGridView = (PullToRefreshGridView) view.findViewById(R.id.lvRefresh);
		typeSelectView = view.findViewById(R.id.ws_type_select);
		typeNameView = (TextView) view.findViewById(R.id.ws_type_name);
		// On a recreated view, shows the name of the category whose code matches typeCode,
		// provided the category list has already arrived.
		for (WProductTypeBean type : typeList) {
			if (typeCode.equals(type.getCode())) {
				typeNameView.setText(type.getItemName());
			}
		}
		typeSelectView.setOnClickListener(this);
		GridView gridView = (GridView) refreshGridView.getRefreshableView();
		gridView.setOnItemClickListener(this);
		gridView.setAdapter(productAdapter);
		gridView.setSelector(R.color.inactive);
		refreshGridView.setOnRefreshListener(this);
		showProducts();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle("店铺商品");
		setShowBottomTabbar(true);
		showNavigationBar(true);
		activity.getRightMeunView().setVisibility(View.VISIBLE);
	}

	@Override
	public void onDestroy() {
		broadcastManager.unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * 选中分类（或子分类）后从第一页重新加载
	 */
	static void onTypeSelected(Product_PageFragment fragment) {
		// Only the first-level code is refreshed here; subTypeCode keeps its value. Starting again
		// at page 1 makes the reply replace the list instead of appending to it.
		fragment.typeCode = fragment.typeList.get(fragment.selectedTypeIndex).getCode();
		fragment.loadProducts(1);
	}

	private void loadProducts(int page) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("branchInfoId", BaseUtils.getWSBrandInfoId(activity));
		params.put("current", String.valueOf(page));
		params.put("sortName", "sellCount");
		params.put("sortType", "desc");
		params.put("isMall", "1");
		params.put("status", "1");
		params.put("typeCode", typeCode);
		params.put("subTypeCode", subTypeCode);
		// A new String object is built on each call, and replies are matched against it by
		// identity in httpRequestDidFinish.
		requestUrl = new StringBuffer().append(serverUrl)
				.append("/EPlus/product_getProxyProductByPage.action").toString();
		loadingDialog.show(CommonUtils.getString(activity, R.string.g_loading));
		httpRequest.post(this, requestUrl, params);
	}

	private void showProducts() {
		productAdapter.setCount(products);
		// The empty view appears only after a product reply has arrived with no items; before the
		// first reply the grid stays visible even while it is empty.
		if (productList != null && products.size() <= 0) {
			emptyView.setVisibility(View.VISIBLE);
			refreshGridView.setVisibility(View.GONE);
			emptyView.setEmptyContentShow(activity.getResources().getString(R.string.g_notNews));
		} else {
			emptyView.setVisibility(View.GONE);
			refreshGridView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void httpRequestDidFinish(HttpRequest sender, String desUrl, String result) {
		// An empty reply to either request only dismisses the dialog; both lists stay as they
		// were.
		if (TextUtils.isEmpty(result)) {
			onCancelLoadingDialog();
			return;
		}
		result = BaseUtils.subStringToString(result);
		try {
			// The comparison uses == rather than equals, so a reply is routed only when desUrl is
			// the same String object held in typeUrl or requestUrl.
			if (desUrl == typeUrl) {
				typeList = JSON.parseObject(result).getJSONArray("pageList").toJavaList(WProductTypeBean.class);
				typeAdapter.setDatas(typeList);
			} else if (desUrl == requestUrl) {
				onCancelLoadingDialog();
				productList = JSON.parseObject(result, WProductListBean.class);
				// The page number comes from the reply, not from the request. Example: after a
				// page-1 reply of 10 items, a reply with current 2 and 3 items leaves 13; a later
				// reply with current 1 clears them and starts over.
				currentPage = productList.getCurrent();
				// 第一页替换列表，之后的页追加
				if (currentPage == 1) {
					products.clear();
				}
				if (productList.getPageList() != null) {
					products.addAll(productList.getPageList());
				}
				showProducts();
			}
		} catch (Exception e) {
			// A reply that fails to parse is only printed, and typeList or products keep their
			// earlier contents.
			e.printStackTrace();
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest sender, String desUrl) {
		// A failure of either request closes the dialog and ends any pull-to-refresh animation.
		onCancelLoadingDialog();
		refreshGridView.onRefreshComplete();
	}

	@Override
	public void onCancelLoadingDialog() {
		loadingDialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		// 选择框高亮，弹出分类框
		typeSelectView.setBackgroundResource(R.drawable.ws_denglu_btn_jianbian_hong);
		typeNameView.setTextColor(activity.getResources().getColor(R.color.ws_type_on));
		// The popup and its two lists are built on the first tap and reused afterwards; both
		// adapters come from onCreate, so data already set on them shows at once.
		if (typePopupWindow == null) {
			View layout = LayoutInflater.from(activity).inflate(R.layout.fragment_popwindow_layout1_two_list, null);
			((ListView) layout.findViewById(R.id.ws_type_list)).setAdapter(typeAdapter);
			((ListView) layout.findViewById(R.id.ws_sub_type_list)).setAdapter(subTypeAdapter);
			layout.findViewById(R.id.ws_type_close).setOnClickListener(new PopupCloseClickListener(this));
			// The last argument makes the popup focusable; together with a background drawable and
			// outside touch, this lets a tap outside the popup close it.
			typePopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			typePopupWindow.setBackgroundDrawable(new ColorDrawable(0));
			typePopupWindow.setOutsideTouchable(true);
			typePopupWindow.setOnDismissListener(new PopupDismissListener(this));
		}
		typePopupWindow.showAsDropDown(typeSelectView);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ProductDetail_PageFragment fragment = new ProductDetail_PageFragment();
		Bundle bundle = new Bundle();
		// position indexes `products` directly, so grid positions must match that list, which
		// showProducts gives to the adapter.
		bundle.putSerializable("Id", products.get(position).getId());
		fragment.setArguments(bundle);
		navigationFragment.pushNext(fragment, true);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// The pull indicator closes at once; the loading dialog opened by loadProducts shows
		// progress instead.
		refreshGridView.onRefreshComplete();
		loadProducts(1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		refreshGridView.onRefreshComplete();
		// Example: with a count of 13 and 13 items held, the toast says this is the last page;
		// with 10 held, page currentPage + 1 is asked for; before any reply, page 1 is asked for.
		if (productList != null && products.size() >= productList.getCount()) {
			Toast.makeText(activity, "已经是最后一页了", Toast.LENGTH_SHORT).show();
		} else {
			loadProducts(productList == null ? 1 : currentPage + 1);
		}
	}
}
