/*
 * Keyword product search screen. Tapping search posts page 1 of a paged request; each reply is
 * parsed into a WProductListBean and its items are collected in products for the pull-to-refresh
 * grid. Pull down reloads page 1, and pull up asks for the next page until products reaches the
 * server's count. A local broadcast sets needReload so that the next onResume refetches page 1.
 * Tapping a cell pushes a detail fragment with the product's Id.
 */
package cn.tormerio.weishang.weidian.product;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.BaseUtils;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.OnLoadingCancelListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.ws.WProductListBean;
import cn.tormerio.base.vo.ws.WShopNameListBean;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("ValidFragment")
public class Product_SearChFragment extends AppsNormalFragment implements View.OnClickListener, AdapterView.OnItemClickListener, HttpRequestListener, OnLoadingCancelListener, PullToRefreshBase.OnRefreshListener2 {

	/**
	 * onCreate casts the host activity, so this fragment must be hosted by a
	 * Home_PageFragmentActivity, or a ClassCastException follows.
	 */
	private Home_PageFragmentActivity activity;

	// 控件
	private PullToRefreshGridView refreshGridView;
	private ImageView searchButton;
	private EditText searchInput;

	// 数据显示
	private Product_PageListViewAdapter productAdapter;
	/**
	 * Set only by a search tap; pull-to-refresh and resume reloads reuse the last stored key.
	 */
	private String searchKey = "";
	private ArrayList<WShopNameListBean> products;
	/**
	 * The last successfully parsed reply. onPullUpToRefresh reads its count, so no further page is
	 * requested before the first reply has been parsed.
	 */
	private WProductListBean productList;
	/**
	 * Overwritten by the server's current value from each parsed reply, not by the page that was
	 * requested.
	 */
	private int currentPage = 1;

	// 无数据界面
	private AppsEmptyView emptyView;

	// 加载进度条
	private LoadingDialog loadingDialog;

	// 服务器地址和网络请求处理器
	private String requestUrl;
	private String serverUrl;
	private HttpRequest httpRequest;

	private LocalBroadcastManager broadcastManager;
	private BroadcastReceiver receiver;

	public Product_SearChFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (Home_PageFragmentActivity) getActivity();
		serverUrl = AppsDataInfo.getInstance(activity).getServer();
		loadingDialog = new LoadingDialog(activity, R.style.dialog, this);
		products = new ArrayList<WShopNameListBean>();

		broadcastManager = LocalBroadcastManager.getInstance(activity);
		IntentFilter filter = new IntentFilter();
		filter.addAction("Product_SearChFragment");
		// Registered through LocalBroadcastManager, so only broadcasts sent in-process reach it;
		// onDestroy unregisters it.
		receiver = new SearchFragmentReceiver(this);
		broadcastManager.registerReceiver(receiver, filter);
		// Built with a null list, so the grid shows no rows until setCount is given products.
		productAdapter = new Product_PageListViewAdapter(null, activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ws_product_list, container, false);
		emptyView = (AppsEmptyView) view.findViewById(R.id.pageLoading);
		refreshGridView = (PullToRefreshGridView) view.findViewById(R.id.lvRefresh);
		searchButton = (ImageView) view.findViewById(R.id.iv_search);
		searchInput = (EditText) view.findViewById(R.id.et_search);

		refreshGridView.getRefreshableView().setOnItemClickListener(this);
		searchButton.setOnClickListener(this);
		// 下拉刷新设置
		refreshGridView.setOnRefreshListener(this);
		refreshGridView.getRefreshableView().setAdapter(productAdapter);
		refreshGridView.getRefreshableView().setSelector(R.color.inactive);
		activity.getRightMeunView().setVisibility(View.INVISIBLE);
		setShowBottomTabbar(false);
		return view;
	}

	@Override
	public void onDestroy() {
		broadcastManager.unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// Uses searchInput's window token, so it runs before super.onDestroyView tears the view
		// down.
		CommonUtils.hideKeyboard(activity, searchInput.getWindowToken());
		super.onDestroyView();
		// Restores the bottom tab bar that onCreateView and onResume hide.
		setShowBottomTabbar(true);
	}

	/**
	 * The client is created on first use and then reused. Each call posts the fixed sort and
	 * filter params along with the requested page, e.g. current "2" for page 2, and the current
	 * searchKey.
	 */
	private void loadProducts(int currentPage) {
		if (httpRequest == null) {
			httpRequest = new HttpRequest(activity);
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("branchInfoId", BaseUtils.getWSBrandInfoId(activity));
		params.put("current", String.valueOf(currentPage));
		params.put("sortName", "sellCount");
		params.put("sortType", "desc");
		params.put("isMall", "1");
		params.put("status", "1");
		params.put("searchKey", searchKey);

		StringBuffer urlBuffer = new StringBuffer();
		urlBuffer.append(serverUrl);
		urlBuffer.append("/EPlus/product_getProxyProductByPage.action");

		// Kept in a field so httpRequestDidFinish can tell its own reply apart. There the check is
		// a reference comparison, so desUrl must be this same String object.
		requestUrl = urlBuffer.toString();

		if (loadingDialog != null) {
			loadingDialog.show(CommonUtils.getString(activity, R.string.g_loading));
		}

		httpRequest.post(this, requestUrl, params);
	}

	/**
	 * Package-visible so SearchFragmentReceiver can set it.
	 */
	boolean needReload = false; // 收到广播后需要重新加载的标志

	@Override
	public void httpRequestDidFinish(HttpRequest sender, String desUrl, String result) {
		if (!TextUtils.isEmpty(result)) {
			if (desUrl == requestUrl) {
				result = BaseUtils.subStringToString(result);
				try {
					productList = JSON.parseObject(result,WProductListBean.class);
				} catch (Exception e) {
					e.printStackTrace();
					// On a parse failure productList becomes null, and the products already shown
					// are kept unchanged.
					productList = null;
				}
				if (productList != null) {
					// 将返回的currentPage赋值给currentPage
					currentPage = productList.getCurrent();
					// Page 1 replaces the list and later pages append. For example, a reply with
					// current 1 and 10 items leaves 10 products; the next reply with current 2 and
					// 10 items leaves 20.
					if (currentPage == 1) {
						products.clear();
					}
					if (productList != null && productList.getPageList() != null
							&& productList.getPageList().size() > 0) {
						products.addAll(productList.getPageList());
					}
					productAdapter.setCount(products);
				}

				// This runs after any reply with a matching URL, including a failed parse, so an
				// empty list always switches to the empty view.
				if (products.size() <= 0) {
					emptyView.setVisibility(View.VISIBLE);
					refreshGridView.setVisibility(View.GONE);
					emptyView.setEmptyContentShow(activity.getResources()
							.getString(R.string.g_notNews));
				} else {
					emptyView.setVisibility(View.GONE);
					refreshGridView.setVisibility(View.VISIBLE);
				}
			}
		}
		// The dialog is dismissed whether or not the reply was used.
		onCancelLoadingDialog();
	}

	@Override
	public void httpRequestDidFail(HttpRequest sender, String desUrl) {
		onCancelLoadingDialog();
		refreshGridView.onRefreshComplete();
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_search:
			searchKey = searchInput.getText().toString().trim();
			// The blank key has already been stored before the toast, so a later pull-to-refresh
			// sends an empty searchKey.
			if (TextUtils.isEmpty(searchKey)) {
				Toast.makeText(activity, "搜索关键字不能为空", Toast.LENGTH_SHORT).show();
				return;
			} else {
				loadProducts(1);
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ProductDetail_PageFragment fragment = new ProductDetail_PageFragment();
		Bundle bundle = new Bundle();
		// Position is used directly as an index into products, which relies on the grid showing
		// products in that same order.
		bundle.putSerializable("Id", products.get(position).getId());
		fragment.setArguments(bundle);
		navigationFragment.pushNext(fragment, true);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// The refresh animation ends at once; the loading dialog shows progress while the request
		// runs.
		refreshGridView.onRefreshComplete();
		currentPage = 1;
		loadProducts(1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		refreshGridView.onRefreshComplete();
		// 先判断是否获取图文列表成功
		if (productList != null && productList.getCount() != -1) {
			if (products.size() >= productList.getCount()) {
				Toast.makeText(activity, "已经是最后一页了", Toast.LENGTH_SHORT).show();
			} else {
				loadProducts(currentPage + 1);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle("搜索商品");
		setShowBottomTabbar(false);
		showNavigationBar(true);

		// Acts only when results already exist. With needReload set, it refetches page 1 with the
		// stored key and clears the flag; otherwise it rebinds the current products.
		if(products.size()>0){
			if(!needReload){
				productAdapter.setCount(products);
			}else{
				loadProducts(1);
				needReload = false;
			}
		}
	}

}
