/*
 * Shows the web page named by the "url" argument in a WebView that is the fragment's whole view,
 * and hides the bottom tab bar while it is shown. The loading dialog has this fragment as its
 * cancel listener, so cancelling the dialog dismisses it and stops the page load.
 */
package cn.tormerio.weishang.weidian.product;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.OnLoadingCancelListener;

/**
 * 广告详情：在WebView中打开参数"url"的网页。
 */
@SuppressLint("ValidFragment")
public class Product_AdDetailFragment extends AppsNormalFragment implements OnLoadingCancelListener {
	Activity activity;
	LoadingDialog loadingDialog;
	private WebView webView;

	public Product_AdDetailFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
		loadingDialog = new LoadingDialog(activity, R.style.dialog, this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout's root must itself be a WebView for this cast to hold.
		webView = (WebView) inflater.inflate(R.layout.fragment_ws_ad_home_detail_layout, container, false);
		webView.setWebViewClient(new AdDetailWebViewClient(this));
		webView.loadUrl(getArguments().getString("url"));
		return webView;
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle("广告详情");
		setShowBottomTabbar(false);
	}

	@Override
	public void onCancelLoadingDialog() {
		loadingDialog.dismiss();
		// webView is set only in onCreateView, so this relies on the view already existing.
		webView.stopLoading();
	}
}
