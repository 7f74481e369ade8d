/*
 * Builds the bottom tabs. For each index, an intent to Home_PageFragmentActivity carries the tab
 * index and the class name of the fragment to show, and the TabHost uses that intent as the tab's
 * content.
 */
package cn.tormerio.weishang.home_page;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import cn.tormerio.weishang.R;

/**
 * 启动页：底部页签，每个页签用Home_PageFragmentActivity运行自己的首页
 */
public class Home_PageLayoutHomeFragmentActivity extends TabActivity {
	static final String[] TAB_NAMES = { "商品", "顾客", "推广", "邀请" };
	/**
	 * Must stay index-aligned with TAB_NAMES and hold the same count, because the loop reads both
	 * arrays with the same i.
	 */
	static final String[] TAB_PAGES = { "cn.tormerio.weishang.weidian.product.Product_PageFragment",
			"cn.tormerio.weishang.base.customer_manage.CustomerManageFragment",
			"cn.tormerio.weishang.base.extension.ExtensionFragment",
			"cn.tormerio.weishang.base.distribution.DistributionInvitationFragment" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_page_layout14);
		TabHost tabHost = getTabHost();
		for (int i = 0; i < TAB_NAMES.length; i++) {
			Intent intent = new Intent(this, Home_PageFragmentActivity.class);
			intent.putExtra("tab_index", i);
			intent.putExtra("fragment", TAB_PAGES[i]);
			tabHost.addTab(tabHost.newTabSpec("tab" + i).setIndicator(TAB_NAMES[i]).setContent(intent));
		}
	}

	/**
	 * Returns the selected tab index, 0 to 3 for the four tabs listed.
	 */
	public int getCurrentIndex() {
		return getTabHost().getCurrentTab();
	}
}
