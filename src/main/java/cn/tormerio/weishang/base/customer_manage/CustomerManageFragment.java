/*
 * Shows a registered-customer list and a message list in one pull-to-refresh list, switched by a
 * radio group. loadCustomers posts a page request. Its parameters are the page number, the member
 * id and, when buyFilter is set, hasBuyProd=1. httpRequestDidFinish writes the params.count total
 * into the header text and parses the reply into countBean. It then replaces listBeans on page 1,
 * appends to it on later pages, and compares its size with the total to decide whether more pages
 * remain. currentPage, taken from each reply, sets the page that load-more asks for next.
 * listBeans is created in onCreate, so it survives view rebuilds, and onResume reuses it instead
 * of fetching again.
 */
package cn.tormerio.weishang.base.customer_manage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.BaseUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.OnItemClickListener;
import cn.tormerio.base.views.OnLoadingCancelListener;
import cn.tormerio.base.views.OnRefreshListViewListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.nh.CustomerManagerBean;
import cn.tormerio.base.vo.nh.CustomerManagerListBean;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CustomerManageFragment extends AppsNormalFragment implements View.OnClickListener,RadioGroup.OnCheckedChangeListener,HttpRequestListener,OnLoadingCancelListener
,OnRefreshListViewListener, OnItemClickListener{
	private RadioGroup radioGroup;
	private AppsRefreshListView refreshListView ;
	private CustomerManagerMsgAdapter msgAdapter;
	private CustomerManagerMineMsgAdapter mineMsgAdapter;
	private List<String> msgList;
	private LoadingDialog loadingDialog;
	private HttpRequest httpRequest;
	Home_PageFragmentActivity activity;
	/**
	 * requestUrl is rebuilt on every load. httpRequestDidFinish compares the callback url with it
	 * using ==, so a reply is parsed only when it carries this exact String object.
	 */
	private String serverUrl,requestUrl;
	private LinearLayout headerLayout;
	private View headerView;
	private ImageView headerImage;
	private TextView countText;
	/**
	 * Last parsed reply. updateLoadMoreState reads it, and it is only called once listBeans is
	 * non-empty or right after countBean is assigned.
	 */
	private CustomerManagerBean countBean;
	private List<CustomerManagerListBean> listBeans;
	/**
	 * The page number reported by the last reply. Load-more asks for the next one: after a reply
	 * with current 2, it sends "3".
	 */
	private int currentPage;
	private AppsEmptyView emptyView;
	int listMode = 1;//1表示顾客,0表示消息
	int mineScrollPosition = 0,msgScrollPosition = 0;
	private boolean buyFilter = false;//false表示按默认来,true表示按购买来
	/**
	 * Kept as text so onResume can redraw the header total after the view is rebuilt.
	 */
	private String countValue = "0";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This cast requires the host activity to be a Home_PageFragmentActivity.
		activity = (Home_PageFragmentActivity) getActivity();
		listBeans = new ArrayList<CustomerManagerListBean>();
		serverUrl=AppsDataInfo.getInstance(activity).getServer();
		loadingDialog = new LoadingDialog(activity, R.style.dialog,this);
		// Both adapters are created here with no list, so they outlive view rebuilds and get their
		// data through setCount.
		msgAdapter = new CustomerManagerMsgAdapter(null, activity);
		mineMsgAdapter = new CustomerManagerMineMsgAdapter(null, activity);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_customer_laout, container ,false);
		emptyView = (AppsEmptyView) v.findViewById(R.id.pageLoading);
		radioGroup = (RadioGroup) v.findViewById(R.id.customer_radio_group);
		refreshListView = (AppsRefreshListView) v.findViewById(R.id.lvRefresh);
		radioGroup.setOnCheckedChangeListener(this);
		
		// The header holds the filter icon and the total. onItemClick skips position 0 through its
		// position > 0 check.
		headerView = activity.getLayoutInflater().inflate(R.layout.fragment_customer_header_layout, null);
		headerImage = (ImageView) headerView.findViewById(R.id.customer_filter_image);
		countText = (TextView) headerView.findViewById(R.id.customer_count_text);
		headerLayout = (LinearLayout) headerView.findViewById(R.id.customer_header_layout);
		headerImage.setOnClickListener(this);
		headerLayout.setVisibility(View.VISIBLE);
		
		refreshListView.addHeaderView(headerView);
		refreshListView.setRefreshListViewListener(this);
		refreshListView.setOnItemClickListener(this);
		refreshListView.setPullLoadEnable(true);
		refreshListView.setPullRefreshEnable(true);
		refreshListView.setEmptyView(emptyView);
		// Kept hidden until a finished request leaves listBeans empty.
		emptyView.setVisibility(View.GONE);
		refreshListView.setOnScrollListener(new CustomerManageScrollListener(this));
		return v;
	}
	
	private void updateLoadMoreState() {
		// With a total of 25, 20 loaded rows keep load-more enabled, and 25 or more mark the last
		// page.
		if (listBeans.size() >= countBean.getCount()) {
			refreshListView.setIsLastPage(true);
		} else if (listBeans.size() < countBean.getCount()) {
			refreshListView.setIsLastPage(false);
			refreshListView.setPullLoadEnable(true);
		}
	}
	
	public void onResume() {
		super.onResume();
		setTitle(activity.getResources().getString(R.string.customer_manage_title));
		// A cached list, for example after returning from a pushed detail page, is shown again
		// without a request. Only an empty list triggers a fresh page-1 load with the current
		// filter.
		if(listBeans != null && listBeans.size() > 0){
			mineMsgAdapter.setCount(listBeans);
			updateLoadMoreState();
		}else {
			if(buyFilter){
				loadCustomers("1", "1");
			}else {
				loadCustomers("", "1");
			}
		}
		// The adapter is attached again for the active mode, and the list jumps to the stored
		// position for that mode.
		if(listMode == 0){
			refreshListView.setAdapter(msgAdapter);
			msgAdapter.setCount(msgList);
			refreshListView.setSelection(msgScrollPosition);
		}else {
			
			refreshListView.setAdapter(mineMsgAdapter);
			mineMsgAdapter.setCount(listBeans);
			refreshListView.setSelection(mineScrollPosition);
		}
		if(buyFilter){
			headerImage.setImageResource(R.drawable.customer_filter_buyer);
		}else {
			headerImage.setImageResource(R.drawable.customer_filter_all);
		}
		// Shows "0" until a reply has provided a total.
		countText.setText("共有"+countValue+"位注册会员");
	}
	
	private void loadCustomers(String hasBuyProd,String current) {
		if(httpRequest==null){
			httpRequest=new HttpRequest(activity);
		}
		Map<String, String> parameterMap = new HashMap<String, String>();
		parameterMap.put("jsoncallback", "apps123callback");
		//hasBuyProd 为空是全部, 1 是有购买的
		//current 页码
		//memberId 登录用户的id
		if(!TextUtils.isEmpty(hasBuyProd)){
			parameterMap.put("hasBuyProd", hasBuyProd);
		}
		parameterMap.put("current", current);
		parameterMap.put("memberId", BaseUtils.getMemBerId(activity));
		
		requestUrl = new StringBuffer().append(serverUrl)
				.append("/EPlus/member_getCustomerListByBranch.action").toString();
		if (loadingDialog != null) {
			
			// Shown before the post. Both httpRequestDidFail and httpRequestDidFinish dismiss it.
			loadingDialog.show(ResourceUtils.getString(activity,R.string.g_loading));
		}
		httpRequest.post(this, requestUrl, parameterMap);
	}

	@Override
	public void httpRequestDidFail(HttpRequest sender, String err) {
		// A failure only stops the pull indicators and closes the dialog, so the list keep its
		// current rows.
		refreshListView.stopLoadMore();
		refreshListView.stopRefresh();
		onCancelLoadingDialog();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest sender, String url,
			String result) {
		refreshListView.stopLoadMore();
		refreshListView.stopRefresh();
		// An empty result skips parsing, but the empty-view update and the dialog dismissal below
		// still run.
		if(!TextUtils.isEmpty(result)){
			if(url == requestUrl){
				try {
					JSONObject jsonObject = BaseUtils.subStringToJSONObject(result);
					if(jsonObject != null && !TextUtils.isEmpty(jsonObject.toString())){
						// get throws when params is absent, and the cast below needs count to be a
						// JSON string. Either failure lands in the catch, which skips the list
						// update.
						JSONObject params = (JSONObject) jsonObject.get("params");
						if(params != null){
							if(params.get("count") != null){
								countValue = (String)params.get("count");
								countText.setText("共有"+countValue+"位注册会员");
							}
						}
						countBean = JSON.parseObject(jsonObject.toString(), CustomerManagerBean.class);
						if(countBean != null){
							currentPage = countBean.getCurrent();
							// Page 1, from a refresh or a filter change, replaces the list, and
							// later pages append. A reply with current 1 and 10 items leaves
							// exactly those 10 rows.
							if(currentPage == 1){
								listBeans.clear();
							}
							if(countBean.getPageList() != null && countBean.getPageList().size() >0){
								listBeans.addAll(countBean.getPageList());
							}
							mineMsgAdapter.setCount(listBeans);
							updateLoadMoreState();
						}
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
			
		// Runs after every reply, even an unparsed one. The empty message depends on the active
		// filter.
		if(listBeans.size() <= 0){
			emptyView.setVisibility(View.VISIBLE);
			if(buyFilter){
				emptyView.setEmptyContentShow("暂无购物会员");
			}else {
				emptyView.setEmptyContentShow("暂无注册会员");
			}
		}else {
			emptyView.setVisibility(View.GONE);
		}
		onCancelLoadingDialog();
	}

	@Override
	public void onCancelLoadingDialog() {
		 if(loadingDialog != null){
			 loadingDialog.dismiss();
		 }
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.customer_msg_button://消息
			// Switching modes swaps the adapter on the shared list view. The customer list stays
			// in listBeans for switching back.
			listMode = 0;
			refreshListView.setAdapter(msgAdapter);
			msgAdapter.setCount(msgList);
			break;
		case R.id.customer_mine_button://顾客
			headerLayout.setVisibility(View.VISIBLE);
			listMode = 1;
			mineMsgAdapter.setCount(listBeans);
			refreshListView.setAdapter(mineMsgAdapter);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.customer_filter_image://顾客筛选
			// The request uses the opposite filter before buyFilter flips. The list is replaced
			// when the page-1 reply arrives.
			if(buyFilter){
				currentPage = 1;
				loadCustomers("", "1");
				headerImage.setImageResource(R.drawable.customer_filter_all);
				buyFilter = false;
			}else{
				currentPage = 1;
				loadCustomers("1", "1");
				headerImage.setImageResource(R.drawable.customer_filter_buyer);
				buyFilter = true;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		// A refresh always asks for page 1, so its reply clears and refills listBeans.
		currentPage = 1;
		if(buyFilter){
			loadCustomers("1", "1");
		}else{
			loadCustomers("", "1");
		}
	}

	@Override
	public void onLoadMore() {
		if(buyFilter){
			// The next page is derived from the last reply: with currentPage 3, this sends "4".
			loadCustomers("1", (currentPage + 1)+"");
		}else{
			loadCustomers("", (currentPage + 1)+"");
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only rows in message mode open a detail page. Customer rows and the header at position 0
		// do nothing.
		if(position > 0){
			if(listMode == 0){
				CustomerManagDetailFragment customerManagDetailFragment = new CustomerManagDetailFragment();
				navigationFragment.pushNext(customerManagDetailFragment, true);
			}
		}
		
	}

}
