/*
 * Robolectric tests of start-up: the launcher opens four tabs on index 0, tab 0's root fragment is
 * the product page, and its grid shows the backend's on-sale products ordered by sell count. A
 * second test checks the app id read by AppsProjectInfo.
 */
package cn.tormerio.weishang.home_page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.base.vo.ws.WShopNameListBean;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.TestSupport;
import cn.tormerio.weishang.weidian.product.Product_PageFragment;
import eplus.EPlusServer;

/** The launcher starts its tabs, and the first tab shows the backend's products. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Before
	public void backend() {
		TestSupport.startBackend();
	}

	@Test
	public void launcherShowsFourTabsAndTheProductGridInSellCountOrder() {
		Home_PageLayoutHomeFragmentActivity launcher = TestSupport.launch();
		assertEquals(4, launcher.getTabWidget().getTabCount());
		assertEquals(0, launcher.getCurrentIndex());
		Home_PageFragmentActivity tab = TestSupport.tab(launcher, 0);
		// The root fragment of the first tab carries index 0.
		assertEquals(0, tab.rootFragment.tab_index);
		assertTrue(tab.GetCurrentFragment() instanceof Product_PageFragment);
		GridView grid = ((PullToRefreshGridView) tab.findViewById(R.id.lvRefresh)).getRefreshableView();
		// Waits for a non-empty adapter, since the product list arrives asynchronously.
		TestSupport.idleUntil("the product page", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);

		// Rebuilds the expected order from the backend data: status "1" only, highest sellCount
		// first.
		List<JSONObject> onSale = new ArrayList<>();
		for (Object o : EPlusServer.data().getJSONArray("products")) {
			if ("1".equals(((JSONObject) o).getString("status"))) {
				onSale.add((JSONObject) o);
			}
		}
		// List.sort is stable, so products with equal sellCount keep their backend order.
		onSale.sort(Comparator.comparingInt((JSONObject o) -> o.getIntValue("sellCount")).reversed());
		// The first page holds at most six products: fourteen on sale give six rows, four give
		// four.
		assertEquals(Math.min(6, onSale.size()), grid.getAdapter().getCount());
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			assertEquals(onSale.get(i).getString("productName"), ((WShopNameListBean) grid.getAdapter().getItem(i)).getProductName());
		}
		// Asks the adapter for a fresh view of row 0 to check that the name is bound into
		// tv_product_name.
		TextView name = (TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.tv_product_name);
		assertEquals(onSale.get(0).getString("productName"), name.getText().toString());
	}

	@Test
	public void projectInfoIsReadFromTheAssetFile() {
		// The id is read through the application context and must equal 10086.
		assertEquals("10086", AppsProjectInfo.getInstance(RuntimeEnvironment.getApplication()).appID);
	}
}
