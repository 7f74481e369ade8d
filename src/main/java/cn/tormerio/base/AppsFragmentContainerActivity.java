/*
 * Hosts one tab's page stack beneath a navigation bar. onCreate finds the bar's views and wires a
 * single NavigationBackListener as both the back button's click handler and the back-stack
 * observer. It then builds an AppsRootFragment, creates the first page by reflection from the
 * Intent, and hands that page to the root to add. The root fragment is never added to the fragment
 * manager here, so it reaches back through container for the manager and the title view. That
 * means container has to be assigned before start. The hardware back key and the bar button both
 * unwind the same back stack.
 */
package cn.tormerio.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.weishang.R;

/**
 * 页面容器：导航栏（返回按钮和标题）在上，页面栈在下。Intent 的 "tab_index" 是标签序号，
 * "fragment" 是第一页的类名，Intent 的 extras 就是第一页的参数。
 */
public class AppsFragmentContainerActivity extends Activity {
	protected LoadingDialog loadingDialog;
	public AppsRootFragment rootFragment;
	RelativeLayout navigationView;
	TextView titleView;
	Button backButton;
	/**
	 * Holds only the most recent message passed to sendDirect; each call overwrites the last, and
	 * it stays null until the first call.
	 */
	private String latestPushMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base_container);
		navigationView = (RelativeLayout) findViewById(R.id.base_navigation_bar);
		titleView = (TextView) findViewById(R.id.base_navigation_title);
		backButton = (Button) findViewById(R.id.base_navigation_back);
		NavigationBackListener backListener = new NavigationBackListener(this);
		backButton.setOnClickListener(backListener);
		// The same listener watches the back stack, so every push or pop re-evaluates whether the
		// back button shows.
		getFragmentManager().addOnBackStackChangedListener(backListener);

		Intent intent = getIntent();
		rootFragment = new AppsRootFragment();
		rootFragment.container = this;
		rootFragment.tab_index = intent.getIntExtra("tab_index", 0);
		Fragment first;
		try {
			// The "fragment" extra must name a Fragment class with a no-argument constructor. A
			// missing extra, an unknown class or a non-Fragment type is caught and rethrown as
			// IllegalStateException, which stops onCreate.
			first = (Fragment) Class.forName(intent.getStringExtra("fragment")).getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		Bundle extras = intent.getExtras();
		// The whole extras bundle becomes the first page's arguments, including "tab_index" and
		// "fragment" themselves.
		first.setArguments(extras == null ? new Bundle() : extras);
		rootFragment.start(first);
		loadFragmetList();
	}

	/**
	 * 页面由 Intent 重建，不保存页面栈的状态，标签在后台时页面栈仍可进出。
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	/**
	 * 返回键：页面栈里还有第一页以外的页面时退回一页。
	 */
	@Override
	public void onBackPressed() {
		// popBackStackImmediate returns false when no entry is left, which means only the first
		// page is showing; the default handling then finishes the activity.
		if (!getFragmentManager().popBackStackImmediate()) {
			super.onBackPressed();
		}
	}

	public RelativeLayout appsFragmentGetNavigationView() {
		return navigationView;
	}

	public Fragment GetCurrentFragment() {
		// Whatever page currently fills the page container, which is the top of the stack.
		return getFragmentManager().findFragmentById(R.id.base_page_container);
	}

	public void sendDirect(String msg) {
		latestPushMessage = msg;
	}

	public String getLatestPushMessage() {
		return latestPushMessage;
	}

	public void sendDirectFromNormalTab(String msg) {
	}

	protected void test() {
	}

	public void loadFragmetList() {
	}
}
