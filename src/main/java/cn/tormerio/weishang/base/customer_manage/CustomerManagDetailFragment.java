/*
 * Shows a chat-style detail list filled with fixed sample text. onCreate stores the activity as
 * context before onCreateView uses it to build the adapter. The adapter starts with no list, so
 * the rows appear only after onResume supplies them. On each resume, onResume builds 20 strings
 * that alternate between a long and a short greeting. The adapter puts even positions on the left
 * and odd positions on the right, so the long greetings appear on the left. The loading dialog is
 * only dismissed here, through the cancel callback.
 */
package cn.tormerio.weishang.base.customer_manage;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.OnLoadingCancelListener;
import cn.tormerio.weishang.R;

import java.util.ArrayList;
import java.util.List;

public class CustomerManagDetailFragment extends AppsRootFragment implements View.OnClickListener,OnLoadingCancelListener {
	private AppsRefreshListView listView ;
	private CustomerManagerMsgDetialAdapter adapter;
	private LoadingDialog loadingDialog;
	private Context context;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		// Passes this as the cancel listener, so cancelling the dialog calls
		// onCancelLoadingDialog.
		loadingDialog = new LoadingDialog(context, R.style.dialog,this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_customer_detail_layout, container ,false);
		listView = (AppsRefreshListView) v.findViewById(R.id.lvRefresh);
		adapter = new CustomerManagerMsgDetialAdapter(null, context);
		listView.setAdapter(adapter);
		return v;
	}
	
	public void onResume() {
		super.onResume();
		setTitle(context.getResources().getString(R.string.customer_manage_title));
		List<String> list = new ArrayList<String>();
		// Each pass adds two rows, so the list holds 10 × 2 = 20 entries. The long text lands at
		// even positions and the short text at odd positions.
		for(int i = 0;i<10;i++){
			list.add("您好！请问有什么需要帮忙的吗?请问有什么需要帮忙的吗?请问有什么需要帮忙的吗?");
			list.add("您好！请问有什么需要帮忙的吗?");
		}
		adapter.setCount(list);
	}
	
	@Override
	public void onCancelLoadingDialog() {
		 if(loadingDialog != null){
			 loadingDialog.dismiss();
		 }
	}
	
	@Override
	public void onClick(View v) {
		v.getId();
	}
	
}
