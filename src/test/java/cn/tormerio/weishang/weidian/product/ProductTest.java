/*
 * Robolectric tests of tab 0's product pages: type filter popup, pull-to-page and pull-to-reload,
 * search, the product detail page and the ad WebView. Expected lists come from expect, which
 * re-applies on-sale and sellCount ordering to the backend data, and waitShown polls the grid
 * until its names equal that list. pull scrolls to an edge and sends a down, move, up sequence to
 * the pull view. Helpers such as openTypes, searchPage and adPage wait for their popup or page
 * before returning.
 */
package cn.tormerio.weishang.weidian.product;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.tormerio.base.vo.ws.WShopNameListBean;
import cn.tormerio.weishang.TestSupport;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import eplus.EPlusServer;

/** Type filter, paging, search, product detail and ad page, driven from tab 0. */
@RunWith(RobolectricTestRunner.class)
public class ProductTest {
	/**
	 * The first tab's activity; helpers resolve views through its current fragment.
	 */
	Home_PageFragmentActivity a;

	@Before
	public void setUp() {
		TestSupport.startBackend();
		a = TestSupport.tab(TestSupport.launch(), 0);
	}

	View page(int id) {
		// Looks inside the current fragment's view, so lookups follow navigation to search or
		// detail pages.
		return a.GetCurrentFragment().getView().findViewById(id);
	}

	GridView grid() {
		return ((PullToRefreshGridView) page(R.id.lvRefresh)).getRefreshableView();
	}

	/**
	 * Names in grid position order; an empty grid gives an empty list.
	 */
	List<String> shown() {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < grid().getCount(); i++) {
			names.add(((WShopNameListBean) grid().getItemAtPosition(i)).getProductName());
		}
		return names;
	}

	void waitShown(List<String> names) {
		// Exact equality, order included, so a wrong sort or extra page keeps the wait going.
		TestSupport.idleUntil(names.toString(), () -> names.equals(shown()));
	}

	/** The backend's products on sale that pass the filter, by sellCount, highest first. */
	static List<String> expect(Predicate<JSONObject> filter) {
		List<JSONObject> rows = new ArrayList<>();
		for (Object o : EPlusServer.data().getJSONArray("products")) {
			JSONObject p = (JSONObject) o;
			if ("1".equals(p.getString("status")) && filter.test(p)) {
				rows.add(p);
			}
		}
		// Negated sellCount sorts highest first, and the stable sort keeps ties in backend order:
		// counts 5, 9, 5 give 9, then the first 5, then the second.
		rows.sort(Comparator.comparingInt(p -> -p.getIntValue("sellCount")));
		List<String> names = new ArrayList<>();
		rows.forEach(p -> names.add(p.getString("productName")));
		return names;
	}

	/** Drags the grid's pull view by dy (> 0: down at the top, < 0: up at the end) and lets go. */
	void pull(int dy) {
		GridView g = grid();
		// Scrolls to the last item for a pull up, or the first for a pull down, and waits until
		// that edge is visible.
		g.setSelection(dy < 0 ? g.getCount() - 1 : 0);
		TestSupport.idleUntil("grid edge", () -> dy < 0 ? g.getLastVisiblePosition() == g.getCount() - 1 : g.getFirstVisiblePosition() == 0);
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP }) {
			// Events at x 10: down at y 150, then move and up at 150 + dy; for dy -300 both land
			// at -150. Action 0 is ACTION_DOWN.
			page(R.id.lvRefresh).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, action == 0 ? 150 : 150 + dy, 0));
		}
	}

	Product_PageFragment home() {
		Product_PageFragment f = (Product_PageFragment) a.GetCurrentFragment();
		// The first page shows the six best-selling on-sale products.
		waitShown(expect(p -> true).subList(0, 6));
		return f;
	}

	ListView openTypes(Product_PageFragment f) {
		// Opens the type popup and waits for four rows: the all-types entry and three types.
		f.typeSelectView.performClick();
		ListView types = (ListView) f.typePopupWindow.getContentView().findViewById(R.id.ws_type_list);
		TestSupport.idleUntil("types", () -> f.typePopupWindow.isShowing() && types.getChildCount() == 4);
		return types;
	}

	ListView subTypes(Product_PageFragment f, int n) {
		ListView subs = (ListView) f.typePopupWindow.getContentView().findViewById(R.id.ws_sub_type_list);
		TestSupport.idleUntil(n + " sub-types", () -> subs.getChildCount() == n);
		return subs;
	}

	void searchPage() {
		// Pushes a new search fragment onto the tab's stack.
		a.rootFragment.pushNext(new Product_SearChFragment(), true);
		TestSupport.idleUntil("search page", () -> a.GetCurrentFragment() instanceof Product_SearChFragment);
	}

	/**
	 * No wait here; callers wait for the grid or toast they expect.
	 */
	void find(String key) {
		((EditText) page(R.id.et_search)).setText(key);
		page(R.id.iv_search).performClick();
	}

	WebView adPage(String url) {
		Product_AdDetailFragment f = new Product_AdDetailFragment();
		Bundle args = new Bundle();
		// The ad fragment takes its address from the "url" argument, and its root view is the
		// WebView.
		args.putString("url", url);
		f.setArguments(args);
		a.rootFragment.pushNext(f, true);
		TestSupport.idleUntil("ad page", () -> f.getView() != null);
		return (WebView) f.getView();
	}

	@Test
	public void typeFilterLoadsTheChosenSubType() {
		Product_PageFragment f = home();
		// Name colour while the popup is closed; opening changes it and any close restores it.
		int grey = f.typeNameView.getCurrentTextColor();
		ListView types = openTypes(f);
		assertNotEquals(grey, f.typeNameView.getCurrentTextColor());
		assertEquals("全部分类", ((TextView) types.getChildAt(0)).getText().toString());
		assertEquals("服装", ((TextView) types.getChildAt(1)).getText().toString());
		// A type with sub-types keeps the popup open and fills the sub-type list; choosing a
		// sub-type closes it and filters on subTypeCode 0102.
		types.getChildAt(1).performClick();
		assertTrue(f.typePopupWindow.isShowing());
		subTypes(f, 2).getChildAt(1).performClick();
		assertFalse(f.typePopupWindow.isShowing());
		List<String> trousers = expect(p -> "0102".equals(p.getString("subTypeCode")));
		waitShown(trousers);
		assertEquals("服装", f.typeNameView.getText().toString());
		assertEquals(grey, f.typeNameView.getCurrentTextColor());

		openTypes(f);
		// Closing without a choice keeps the name, the colour and the filtered list.
		f.typePopupWindow.getContentView().findViewById(R.id.ws_type_close).performClick();
		assertFalse(f.typePopupWindow.isShowing());
		assertEquals(grey, f.typeNameView.getCurrentTextColor());
		assertEquals("服装", f.typeNameView.getText().toString());
		assertEquals(trousers, shown());
	}

	@Test
	public void typeBranchesSetBothCodesOrClearTheSubType() {
		Product_PageFragment f = home();
		openTypes(f).getChildAt(1).performClick();
		subTypes(f, 2).getChildAt(0).performClick();
		waitShown(expect(p -> "0101".equals(p.getString("subTypeCode"))));
		// a type without sub-types after a sub-type: the whole type, no sub-type left over
		openTypes(f).getChildAt(2).performClick();
		assertFalse(f.typePopupWindow.isShowing());
		assertEquals(0, f.subTypeAdapter.getCount());
		waitShown(expect(p -> "02".equals(p.getString("typeCode"))));
		assertEquals("食品", f.typeNameView.getText().toString());
		openTypes(f).getChildAt(3).performClick();
		subTypes(f, 1).getChildAt(0).performClick();
		waitShown(expect(p -> "0301".equals(p.getString("subTypeCode"))));
		// the all-types entry brings every product back
		openTypes(f).getChildAt(0).performClick();
		assertFalse(f.typePopupWindow.isShowing());
		waitShown(expect(p -> true).subList(0, 6));
		assertEquals("全部分类", f.typeNameView.getText().toString());
	}

	@Test
	public void productTapOpensDetailAndBroadcastReturnsToFirstPage() {
		home();
		// Position 1 is the second best seller; the detail page shows prices with the currency
		// sign and two decimals.
		grid().performItemClick(null, 1, 1);
		TestSupport.idleUntil("detail", () -> a.GetCurrentFragment() instanceof ProductDetail_PageFragment
				&& ((TextView) page(R.id.ws_detail_name)).length() > 0);
		assertEquals("手机壳", expect(p -> true).get(1));
		assertEquals("手机壳", ((TextView) page(R.id.ws_detail_name)).getText().toString());
		assertEquals("￥19.90", ((TextView) page(R.id.ws_detail_price)).getText().toString());
		assertEquals("￥0.00", ((TextView) page(R.id.ws_detail_original_price)).getText().toString());
		// A local broadcast with the product page's action returns the tab to it.
		LocalBroadcastManager.getInstance(a).sendBroadcast(new Intent("Product_PageFragment"));
		TestSupport.idleUntil("first page", () -> a.GetCurrentFragment() instanceof Product_PageFragment);
	}

	@Test
	public void pullUpAppendsUntilTheLastPageAndPullDownReloadsPageOne() {
		home();
		List<String> all = expect(p -> true);
		// Each pull up appends a page of six, 6 then 12 then all; a further pull toasts the
		// last-page message and a pull down reloads the first six.
		pull(-300);
		waitShown(all.subList(0, 12));
		pull(-300);
		waitShown(all);
		pull(-300);
		assertEquals("已经是最后一页了", ShadowToast.getTextOfLatestToast());
		pull(300);
		waitShown(all.subList(0, 6));

		// Eight on-sale test products with a common prefix give a search with one full page of six
		// and a second of two.
		for (int i = 0; i < 8; i++) {
			EPlusServer.data().getJSONArray("products").add(new JSONObject().fluentPut("id", "t" + i)
					.fluentPut("productName", "测试" + i).fluentPut("sellCount", i).fluentPut("status", "1").fluentPut("isMall", "1"));
		}
		searchPage();
		find("测试");
		List<String> found = expect(p -> p.getString("productName").startsWith("测试"));
		waitShown(found.subList(0, 6));
		pull(-300);
		waitShown(found);
		// Clears the earlier last-page toast so the check below proves this search raised its own.
		ShadowToast.reset();
		pull(-300);
		assertEquals("已经是最后一页了", ShadowToast.getTextOfLatestToast());
		pull(300);
		waitShown(found.subList(0, 6));
	}

	@Test
	public void searchShowsMatchesOrTheEmptyViewAndReloadsAfterBroadcast() {
		home();
		searchPage();
		find("牛");
		waitShown(expect(p -> p.getString("productName").contains("牛")));
		TextView original = (TextView) grid().getChildAt(0).findViewById(R.id.tv_original_price);
		// Price without a sign, original price with the sign and struck through.
		assertEquals("129.00", ((TextView) grid().getChildAt(0).findViewById(R.id.tv_price)).getText().toString());
		assertEquals("￥199.00", original.getText().toString());
		assertTrue((original.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);

		find("没有这个");
		// No matches: the loading view turns visible with the no-data text and the grid is hidden.
		TestSupport.idleUntil("empty view", () -> page(R.id.pageLoading).getVisibility() == View.VISIBLE);
		assertEquals("暂无数据", ((TextView) page(R.id.pageLoading)).getText().toString());
		assertEquals(View.GONE, page(R.id.lvRefresh).getVisibility());

		find("牛");
		waitShown(expect(p -> p.getString("productName").contains("牛")));
		// Renames a product in the backend, then broadcasts to the search page; after detail and
		// back, the reloaded list holds the new name.
		EPlusServer.data().getJSONArray("products").getJSONObject(2).put("productName", "牛仔短裤");
		LocalBroadcastManager.getInstance(a).sendBroadcast(new Intent("Product_SearChFragment"));
		grid().performItemClick(null, 0, 0);
		TestSupport.idleUntil("detail", () -> a.GetCurrentFragment() instanceof ProductDetail_PageFragment);
		a.rootFragment.pop();
		TestSupport.idleUntil("search page", () -> a.GetCurrentFragment() instanceof Product_SearChFragment);
		waitShown(expect(p -> p.getString("productName").contains("牛")));
		assertTrue(shown().contains("牛仔短裤"));
		// an empty reply closes the loading dialog, here and on the first page
		find("牛");
		((Product_SearChFragment) a.GetCurrentFragment()).httpRequestDidFinish(null, null, "");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		a.rootFragment.popToRoot();
		TestSupport.idleUntil("first page", () -> a.GetCurrentFragment() instanceof Product_PageFragment);
		Product_PageFragment first = (Product_PageFragment) a.GetCurrentFragment();
		// A pull down starts a first-page reload, whose empty reply must also close the dialog.
		pull(300);
		first.httpRequestDidFinish(null, null, "");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void emptyOrBlankKeyOrPullUpBeforeASearchSendsNothing() {
		home();
		searchPage();
		Dialog before = ShadowDialog.getLatestDialog();
		// Both an empty and a blank key toast a warning and open no new dialog, so no request went
		// out.
		for (String key : new String[] { "", "   " }) {
			ShadowToast.reset();
			find(key);
			assertEquals("搜索关键字不能为空", ShadowToast.getTextOfLatestToast());
			assertSame(before, ShadowDialog.getLatestDialog());
		}
		// Pulling up before any search opens no dialog and leaves the grid empty.
		pull(-300);
		assertSame(before, ShadowDialog.getLatestDialog());
		assertEquals(0, grid().getCount());
	}

	@Test
	public void adPageLoadsWithTheLoadingDialogAndHandsMailtoToAnEmailApp() {
		String url = "http://127.0.0.1:18080/images/cloth.png";
		WebView web = adPage(url);
		Product_AdDetailFragment f = (Product_AdDetailFragment) a.GetCurrentFragment();
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		WebViewClient client = shadowOf(web).getWebViewClient();
		// Client callbacks are driven directly: page start shows the loading dialog, page finish
		// closes it.
		client.onPageStarted(web, url, null);
		assertTrue(f.loadingDialog.isShowing());
		client.onPageFinished(web, url);
		assertFalse(f.loadingDialog.isShowing());
		// A mailto link is handled by the client: it returns true and starts a chooser whose email
		// intent carries the percent-decoded body, while the loaded page stays the same.
		assertTrue(client.shouldOverrideUrlLoading(web, "mailto:shop@example.com?body=%E4%BD%A0%E5%A5%BD%20shop"));
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("你好 shop", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void mailtoBodyIsDecodedAfterOtherFieldsAndWebLinksStayInTheWebView() {
		WebView web = adPage("http://127.0.0.1:18080/images/food.png");
		WebViewClient client = shadowOf(web).getWebViewClient();
		// The body is found after another field and decoded: %26 gives '&', %3D '=' and %0A a
		// newline.
		assertTrue(client.shouldOverrideUrlLoading(web, "mailto:a@b.cn?subject=x&body=a%26b%3Dc%0A1"));
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals("a&b=c\n1", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
		// A mailto without a body yields empty text.
		assertTrue(client.shouldOverrideUrlLoading(web, "mailto:a@b.cn"));
		chooser = shadowOf(a).getNextStartedActivity();
		assertEquals("", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
		// A web link returns false and starts no activity, so it loads in the WebView.
		assertFalse(client.shouldOverrideUrlLoading(web, "http://127.0.0.1:18080/images/cloth.png"));
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}
