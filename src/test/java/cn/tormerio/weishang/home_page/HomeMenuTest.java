/*
 * Robolectric tests that drive the first tab of the launched home activity: the map button's popup
 * and the two pages its items open, the push text held in a static field that the launcher's
 * resume turns into a push page, and the login and logout callbacks fired through CallbackManager.
 * Each test gets a fresh backend, launcher and tab from start, and clear empties the static push
 * text afterwards.
 */
package cn.tormerio.weishang.home_page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import android.app.Instrumentation;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.tormerio.base.utilities.BaseUtils;
import cn.tormerio.base.utilities.CallbackManager;
import cn.tormerio.base.vo.ws.WShopNameListBean;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.TestSupport;
import cn.tormerio.weishang.message.layout1.LongPushLayout1Fragment;
import cn.tormerio.weishang.weidian.product.ProductDetail_PageFragment;
import cn.tormerio.weishang.weidian.product.Product_PageFragment;
import cn.tormerio.weishang.weidian.product.Product_SearChFragment;
import eplus.EPlusServer;

/** The home menu and its popup, the pending push message, the login and logout callbacks. */
@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest {
	/**
	 * The tabbed host activity; pausing and resuming it is what hands a pending push text to the
	 * selected tab.
	 */
	Home_PageLayoutHomeFragmentActivity launcher;
	/**
	 * The activity behind tab 0, which every click, back press and fragment check goes through.
	 */
	Home_PageFragmentActivity tab;

	@Before
	public void start() {
		TestSupport.startBackend();
		launcher = TestSupport.launch();
		tab = TestSupport.tab(launcher, 0);
	}

	@After
	public void clear() {
		// The field is static and outlives the activity, so a value left by a failing test would
		// otherwise reach the next test.
		BaseUtils.pendingPushMessage = null;
	}

	/**
	 * Waits until the tab's current fragment is an instance of type, using the class's simple name
	 * as the wait's label.
	 */
	private void page(Class<?> type) {
		TestSupport.idleUntil(type.getSimpleName(), () -> type.isInstance(tab.GetCurrentFragment()));
	}

	@Test
	public void mapMenuTogglesThePopupAndItsItemsNavigate() {
		View map = tab.findViewById(R.id.tabs_right_map_button);
		// Each click on the map button flips the popup: the first shows it and the second hides
		// it.
		map.performClick();
		assertTrue(tab.popupWindow.isShowing());
		map.performClick();
		assertFalse(tab.popupWindow.isShowing());
		map.performClick();
		// A click on the popup's own content view, outside either item, also closes it.
		tab.popupWindow.getContentView().performClick();
		assertFalse(tab.popupWindow.isShowing());

		map.performClick();
		// The second item closes the popup and opens the search page; the first item below leads
		// back to the product page even from search.
		tab.popupWindow.getContentView().findViewById(R.id.tabs_right_pop_second).performClick();
		assertFalse(tab.popupWindow.isShowing());
		page(Product_SearChFragment.class);
		map.performClick();
		tab.popupWindow.getContentView().findViewById(R.id.tabs_right_pop_first).performClick();
		assertFalse(tab.popupWindow.isShowing());
		page(Product_PageFragment.class);
	}

	@Test
	public void pendingPushOpensThePushPageOnceAndShowsTheLatestOnTheSelectedTabOnly() {
		BaseUtils.pendingPushMessage = "新品到店";
		// A pause then resume of the launcher consumes the pending text: the push page must appear
		// showing it, and the field must be null.
		new Instrumentation().callActivityOnPause(launcher);
		new Instrumentation().callActivityOnResume(launcher);
		page(LongPushLayout1Fragment.class);
		assertEquals("新品到店", ((TextView) tab.GetCurrentFragment().getView()).getText().toString());
		assertNull(BaseUtils.pendingPushMessage);
		// Back-stack depth with one push page open, kept to show that a second push does not add
		// another page.
		int pages = tab.getFragmentManager().getBackStackEntryCount();
		// Resuming the tab activity with nothing pending must not change anything before the
		// second text arrives.
		new Instrumentation().callActivityOnResume(tab);
		BaseUtils.pendingPushMessage = "又一条";
		new Instrumentation().callActivityOnPause(launcher);
		new Instrumentation().callActivityOnResume(launcher);
		TestSupport.idleUntil("idle", () -> true);
		// Same depth but the new text is shown, so a push while the push page is on top updates
		// that page in place.
		assertEquals(pages, tab.getFragmentManager().getBackStackEntryCount());
		assertNull(BaseUtils.pendingPushMessage);
		assertEquals("又一条", ((TextView) tab.GetCurrentFragment().getView()).getText().toString());

		// Once tab 1 is selected, resuming tab 0's activity leaves the pending text in place,
		// because only the selected tab consumes it.
		TestSupport.tab(launcher, 1);
		BaseUtils.pendingPushMessage = "第二条";
		new Instrumentation().callActivityOnResume(tab);
		assertEquals("第二条", BaseUtils.pendingPushMessage);
	}

	@Test
	public void loginCallbackReloadsSearchAndLogoutGoesBackToTheFirstPage() {
		View map = tab.findViewById(R.id.tabs_right_map_button);
		map.performClick();
		tab.popupWindow.getContentView().findViewById(R.id.tabs_right_pop_second).performClick();
		page(Product_SearChFragment.class);
		((EditText) tab.findViewById(R.id.et_search)).setText("T恤");
		tab.findViewById(R.id.iv_search).performClick();
		GridView grid = ((PullToRefreshGridView) tab.findViewById(R.id.lvRefresh)).getRefreshableView();
		TestSupport.idleUntil("search results", () -> grid.getAdapter().getCount() > 0);
		String id = ((WShopNameListBean) grid.getAdapter().getItem(0)).getId();
		// Renames the first result in the backend's data, so a reload can be told apart from the
		// old list by the new name.
		for (Object product : EPlusServer.data().getJSONArray("products")) {
			if (((com.alibaba.fastjson.JSONObject) product).getString("id").equals(id)) {
				((com.alibaba.fastjson.JSONObject) product).put("productName", "纯棉T恤 新款");
			}
		}

		grid.performItemClick(grid.getChildAt(0), 0, 0);
		page(ProductDetail_PageFragment.class);
		// Fires the login callback while the detail page is on top; the new name appears only if
		// the search page re-runs its query when shown again.
		CallbackManager.getInstance().ToCallBackListen("LoginFagment");
		// The always-true condition lets the wait end at its first check.
		TestSupport.idleUntil("the broadcast", () -> true);
		tab.onBackPressed();
		page(Product_SearChFragment.class);
		GridView reloaded = ((PullToRefreshGridView) tab.findViewById(R.id.lvRefresh)).getRefreshableView();
		TestSupport.idleUntil("reloaded results", () -> "纯棉T恤 新款"
				.equals(((WShopNameListBean) reloaded.getAdapter().getItem(0)).getProductName()));

		// The logout callback must bring tab 0 back to the product page.
		CallbackManager.getInstance().ToCallBackListen("LoginoutFagment");
		page(Product_PageFragment.class);
	}
}
