/*
 * Robolectric tests of the customer tab (index 1) and its message detail page, run against the
 * local backend. Each test logs in as a member id whose backend data decides the list: "1" gives
 * 13 members, 8 under the buyer filter; "15" gives none; "16" gives one. The test then opens the
 * tab and polls until rows or texts appear.
 */
package cn.tormerio.weishang.base.customer_manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.util.LruCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import cn.tormerio.base.utilities.ImageUtils;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.TestSupport;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;
import eplus.EPlusServer;

/** The customer tab and the message detail page. */
@RunWith(RobolectricTestRunner.class)
public class CustomerManageTest {
	Home_PageLayoutHomeFragmentActivity launcher;
	Home_PageFragmentActivity tab;
	/**
	 * Set as a side effect of rows(), so footer() and touch() work only after rows() has run.
	 */
	AppsRefreshListView list;

	@Before
	public void backend() {
		TestSupport.startBackend();
	}

	private void open(String member) {
		launcher = TestSupport.launch();
		TestSupport.login(launcher, member);
		tab = TestSupport.tab(launcher, 1);
	}

	private void empty(String text) {
		TestSupport.idleUntil(text, () -> text.equals(shown(R.id.pageLoading)));
	}

	private void await(int n) {
		TestSupport.idleUntil(n + " rows", () -> rows().getCount() == n);
	}

	private ListAdapter rows() {
		list = (AppsRefreshListView) tab.findViewById(R.id.lvRefresh);
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	private String shown(int id) {
		return text(tab.getWindow().getDecorView(), id);
	}

	private String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private TextView footer() {
		// The footer is the last item of the header-wrapping adapter, and its first child holds
		// the paging status text.
		return (TextView) ((LinearLayout) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0);
	}

	private void tap(int id) {
		tab.findViewById(id).performClick();
	}

	private int icon() {
		// The resource id the filter image's drawable was made from is what tells the two filter
		// states apart.
		return shadowOf(((ImageView) tab.findViewById(R.id.customer_filter_image)).getDrawable()).getCreatedFromResId();
	}

	private void touch(int action, float y) {
		// Events are sent straight to the list with x 10 and the given y.
		list.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, y, 0));
	}

	@Test
	public void listShowsCustomersPagesUpAndReloadsOnPullDown() {
		open("1");
		await(10);
		assertEquals("共有13位注册会员", shown(R.id.customer_count_text));
		View row = rows().getView(1, null, list);
		assertEquals("13900000013", text(row, R.id.customer_item_title));
		assertEquals("2024-04-12", text(row, R.id.customer_item_subtitle));
		assertEquals("1", text(row, R.id.customer_item_badge));
		assertEquals("￥15.00", text(row, R.id.customer_item_money));
		ImageView avatar = rows().getView(0, null, list).findViewById(R.id.customer_item_avatar);
		assertEquals(R.drawable.customer_default_avatar, shadowOf(avatar.getDrawable()).getCreatedFromResId());
		// Emptying the image cache makes the next avatar loads start again. Row 1's view is then
		// reused as the convert view for row 0 while a fresh view loads row 1's avatar; once that
		// load lands, the reused view must still show row 0's default avatar.
		ReflectionHelpers.<LruCache<?, ?>>getStaticField(ImageUtils.class, "CACHE").evictAll();
		ImageView reused = rows().getView(0, rows().getView(1, null, list), list).findViewById(R.id.customer_item_avatar);
		ImageView probe = rows().getView(1, null, list).findViewById(R.id.customer_item_avatar);
		TestSupport.idleUntil("avatar", () -> probe.getDrawable() != null);
		assertEquals(R.drawable.customer_default_avatar, shadowOf(reused.getDrawable()).getCreatedFromResId());
		// The second page adds the remaining 3 rows, 13 in all.
		footer().performClick();
		await(13);
		assertEquals("13900000002", text(rows().getView(12, null, list), R.id.customer_item_title));
		// A downward drag from y 10 to y 400 triggers the pull-down reload, which brings the list
		// back to page 1's 10 rows.
		touch(MotionEvent.ACTION_DOWN, 10);
		touch(MotionEvent.ACTION_MOVE, 400);
		touch(MotionEvent.ACTION_UP, 400);
		await(10);
		// With the backend's members data removed, the footer must show the loading text at once
		// and return to the load-more text when the request ends.
		EPlusServer.data().remove("members");
		footer().performClick();
		assertEquals("正在加载…", footer().getText().toString());
		TestSupport.idleUntil("loading stopped", () -> "点击加载更多".equals(footer().getText().toString()));
	}

	@Test
	public void filterTogglesBuyersWithItsIcon_pagingStopsOnLastPage() {
		open("1");
		await(10);
		assertEquals(R.drawable.customer_filter_all, icon());
		assertEquals("点击加载更多", footer().getText().toString());
		// The buyer filter gives 8 rows, each with a non-zero badge, all on one page, so the
		// footer reads as the last page; toggling again restores 10 rows and the load-more footer.
		tap(R.id.customer_filter_image);
		await(8);
		assertEquals(R.drawable.customer_filter_buyer, icon());
		assertEquals("共有8位注册会员", shown(R.id.customer_count_text));
		for (int i = 0; i < 8; i++) {
			assertNotEquals("0", text(rows().getView(i, null, list), R.id.customer_item_badge));
		}
		assertEquals("已经是最后一页了", footer().getText().toString());
		tap(R.id.customer_filter_image);
		await(10);
		assertEquals(R.drawable.customer_filter_all, icon());
		assertEquals("点击加载更多", footer().getText().toString());
	}

	@Test
	public void emptyResultTellsWhichFilter() {
		open("15");
		// Each filter has its own empty text: member 15 has no members, and member 16 has one
		// member but no buyer.
		empty("暂无注册会员");
		open("16");
		await(1);
		tap(R.id.customer_filter_image);
		empty("暂无购物会员");
	}

	@Test
	public void tabsSwitchAndKeepTheirScrollPosition() {
		open("1");
		await(10);
		list.setSelection(5);
		shadowOf(Looper.getMainLooper()).idle();
		TestSupport.tab(launcher, 0);
		TestSupport.tab(launcher, 1);
		assertEquals(5, list.getFirstVisiblePosition());
		// The message button swaps in CustomerManagerMsgAdapter, which must survive a tab switch;
		// the mine button brings back the 10 customer rows.
		tap(R.id.customer_msg_button);
		assertTrue(rows() instanceof CustomerManagerMsgAdapter);
		TestSupport.tab(launcher, 0);
		TestSupport.tab(launcher, 1);
		assertTrue(rows() instanceof CustomerManagerMsgAdapter);
		tap(R.id.customer_mine_button);
		assertEquals(10, rows().getCount());
	}

	@Test
	public void detailShowsTwentyMessagesAlternatingSides() {
		open("1");
		await(10);
		// The detail page reuses the lvRefresh id, so rows() then reads its 20 messages.
		tab.rootFragment.pushNext(new CustomerManagDetailFragment(), true);
		TestSupport.idleUntil("detail", () -> tab.GetCurrentFragment() instanceof CustomerManagDetailFragment && rows().getCount() == 20);
		assertEquals("顾客管理", shown(R.id.base_navigation_title));
		// The first message sits on the left with the right text hidden, and the last sits on the
		// right with a fixed greeting.
		View left = rows().getView(0, null, list), right = rows().getView(19, null, list);
		assertEquals(View.GONE, left.findViewById(R.id.customer_detail_right_text).getVisibility());
		assertTrue(text(left, R.id.customer_detail_left_text).length() > 30);
		assertEquals(View.GONE, right.findViewById(R.id.customer_detail_left_text).getVisibility());
		assertEquals("您好！请问有什么需要帮忙的吗?", text(right, R.id.customer_detail_right_text));
	}
}
