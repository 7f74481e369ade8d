/*
 * Robolectric tests of the shop-cart order page. Each test opens the home tab activity through
 * TestSupport, logged in or not, and pushes a ShopCar_HandOrderFragment with a cart in its
 * arguments. It then taps and types on the page and checks the page itself, the result page and
 * the in-memory backend data from EPlusServer.data(). Payment answers come from the PayTask stub,
 * whose paid flag setUp resets. Checks that depend on a backend reply pass a condition to
 * TestSupport.idleUntil, while idle() only runs tasks already queued on the main looper.
 */
package cn.tormerio.weishang.weidian.shopcar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.tormerio.base.database.DatabaseHelper;
import cn.tormerio.base.utilities.BaseUtils;
import cn.tormerio.base.utilities.CallbackManager;
import cn.tormerio.base.vo.ws.WProuctDetailBean;
import cn.tormerio.base.vo.ws.WShopCarBean;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.TestSupport;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;
import cn.tormerio.weishang.weidian.mine.central.AreaFragment;
import cn.tormerio.weishang.weidian.mine.central.Mine_GetAddressFragment;
import cn.tormerio.weishang.weidian.mine.central.Mine_GetCityFragment;
import cn.tormerio.weishang.weidian.mine.central.Mine_GetProviceFragment;
import eplus.EPlusServer;

/**
 * The 1200dp-tall screen lets the short lists here lay out every row as a child view, which
 * getChildAt and shown() read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ShopCarOrderTest {
	/**
	 * View ids on the order page (item count, total, contact) and on the address form (save
	 * button, province, city and area selectors).
	 */
	static final int COUNT = R.id.ws_hand_order_count, TOTAL = R.id.ws_hand_order_total, CONTACT = R.id.ws_hand_order_contact,
			SAVE = R.id.shopCarAddGetAddresssubmitText, PROV = R.id.shopCarAddGetAddressProvinceText,
			CITY = R.id.shopCarAddGetAddressCityText, AREA = R.id.shopCarAddGetAddressAreaText;
	/**
	 * The tab activity that hosts the fragment stack; open() sets it, and every helper looks its
	 * views up in it.
	 */
	Home_PageFragmentActivity a;

	/**
	 * Resets the stub payment to unpaid and clears the static province, city and area choices, so
	 * a pick made in one test cannot carry into the next.
	 */
	@Before
	public void setUp() {
		TestSupport.startBackend();
		PayTask.setPaidForTest(false);
		Mine_GetProviceFragment.provinceId = Mine_GetProviceFragment.provinceName = Mine_GetCityFragment.cityId = Mine_GetCityFragment.cityName = AreaFragment.areaId = AreaFragment.areaName = null;
	}

	/**
	 * Builds one cart line; price, amount and fee are strings as the bean stores them. The order
	 * page multiplies the fee by the amount (5 × 2 gives 运费10.00元).
	 */
	static WProuctDetailBean item(String id, String pid, String mid, String name, String price, String amount, String fee) {
		WProuctDetailBean b = new WProuctDetailBean();
		b.setId(id);
		b.setProductId(pid);
		b.setModelId(mid);
		b.setProductname(name);
		b.setPrice(price);
		b.setAmount(amount);
		b.setTransportCost(fee);
		return b;
	}

	/**
	 * The shop name is 店 plus the user id, so group headers read 店u1 and 店u2.
	 */
	static WShopCarBean shop(String user, WProuctDetailBean... items) {
		WShopCarBean s = new WShopCarBean();
		s.setUserId(user);
		s.setFactoryName("店" + user);
		s.setShoppingCartList(Arrays.asList(items));
		return s;
	}

	/**
	 * Standard cart: shop u1 has 2 × 59.00 with fee 5 and 1 × 45.00 with no fee, and shop u2 has 2
	 * × 25.00 with no fee. That makes 5 items and 163.00 + 10.00 freight + 50.00 = 223.00.
	 */
	static ArrayList<WShopCarBean> cart() {
		return new ArrayList<>(Arrays.asList(shop("u1", item("1", "1", "101", "纯棉T恤", "59.00", "2", "5"), item("2", "8", "801", "牛肉干", "45.00", "1", "0")),
				shop("u2", item("3", "6", "601", "新疆红枣", "25.00", "2", "0"))));
	}

	/**
	 * A null member leaves the app logged out; tab 0 is the activity the order page is pushed
	 * onto.
	 */
	void open(String member) {
		Home_PageLayoutHomeFragmentActivity l = TestSupport.launch();
		if (member != null) {
			TestSupport.login(l, member);
		}
		a = TestSupport.tab(l, 0);
	}

	/**
	 * The cart goes in as the serializable "bean" argument, with isEdit passed as given. A
	 * non-null contact waits until the loaded address shows that name; otherwise only queued tasks
	 * run.
	 */
	void push(boolean edit, ArrayList<WShopCarBean> cart, String contact) {
		ShopCar_HandOrderFragment f = new ShopCar_HandOrderFragment();
		Bundle b = new Bundle();
		b.putSerializable("bean", cart);
		b.putBoolean("isEdit", edit);
		f.setArguments(b);
		a.rootFragment.pushNext(f, true);
		idle();
		if (contact != null) {
			waitText(CONTACT, contact);
		}
	}

	/**
	 * Runs only the tasks already queued on the main looper; work waiting on a backend reply needs
	 * idleUntil.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	String t(int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	void tap(int id) {
		a.findViewById(id).performClick();
		idle();
	}

	void type(int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	/**
	 * Only the latest toast is compared, so the tap is expected to raise a new one.
	 */
	void toast(int id, String m) {
		tap(id);
		assertEquals(m, ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Gives "" while no alert dialog has been shown, so waitDialog can test it without a null
	 * check. It reads the latest dialog even after that dialog was closed.
	 */
	static String msg() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d == null ? "" : String.valueOf(shadowOf(d).getMessage());
	}

	/**
	 * Needs a dialog to have been shown; it presses that dialog's positive button and runs what
	 * the click queues.
	 */
	static void ok() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/**
	 * The null check covers the time before the page's views are attached.
	 */
	void waitText(int id, String s) {
		TestSupport.idleUntil(s, () -> a.findViewById(id) != null && s.equals(t(id)));
	}

	void waitDialog(String m) {
		TestSupport.idleUntil(m, () -> m.equals(msg()));
	}

	/**
	 * Every submit must first ask 确定提交订单？ (confirm the order); the assertion fails without that
	 * dialog, and ok() confirms it.
	 */
	void submit() {
		tap(R.id.ws_hand_order_submit);
		assertEquals("确定提交订单？", msg());
		ok();
	}

	/**
	 * Waits for the result fragment to become current, then reads its state line.
	 */
	void waitResult(String state) {
		TestSupport.idleUntil(state, () -> a.GetCurrentFragment() instanceof ShopCar_HandResultFragment);
		assertEquals(state, t(R.id.ws_order_result_state));
	}

	/**
	 * Several pages use the id lvRefresh; this returns whichever one is in the activity, once it
	 * holds exactly the given number of rows.
	 */
	ListView list(int rows) {
		TestSupport.idleUntil("rows", () -> ((ListView) a.findViewById(R.id.lvRefresh)).getCount() == rows);
		return (ListView) a.findViewById(R.id.lvRefresh);
	}

	/**
	 * Opens a selector list, clicks the given row by position, and waits until the selector shows
	 * the chosen name.
	 */
	void pick(int id, int rows, int row, String name) {
		tap(id);
		ListView l = list(rows);
		l.performItemClick(l.getChildAt(row), row, row);
		idle();
		waitText(id, name);
	}

	/**
	 * Collects the text of the given view in each laid-out row, skipping rows where that view is
	 * missing or not shown.
	 */
	List<String> shown(int id) {
		List<String> out = new ArrayList<>();
		ListView l = (ListView) a.findViewById(R.id.lvRefresh);
		for (int i = 0; i < l.getChildCount(); i++) {
			View v = l.getChildAt(i).findViewById(id);
			if (v != null && v.isShown()) {
				out.add(((TextView) v).getText().toString());
			}
		}
		return out;
	}

	/**
	 * The first order the backend recorded; the tests read it after a single submit.
	 */
	static JSONObject order() {
		return EPlusServer.data().getJSONArray("orders").getJSONObject(0);
	}

	static JSONArray addresses() {
		return EPlusServer.data().getJSONArray("members").getJSONObject(0).getJSONArray("addresses");
	}

	static int cartAmount(int row) {
		return EPlusServer.data().getJSONArray("cart").getJSONObject(row).getIntValue("amount");
	}

	@Test
	public void memberOrderIsPlacedAndShownUnpaid() {
		open("1");
		push(false, cart(), "李四");
		// The member's default address, shown as province, city, area and street joined together.
		assertEquals("浙江省杭州市西湖区文三路8号", t(R.id.ws_hand_order_address));
		assertEquals("5", t(COUNT));
		assertEquals("￥223.00", t(TOTAL));
		assertEquals(Arrays.asList("店u1", "店u2"), shown(R.id.shopcarHandGroupFactoryNameText));
		submit();
		waitResult("订单已提交，尚未付款");
		// The result page shows the order number the backend assigned.
		assertEquals("订单号：" + order().getString("smtOrderNo"), t(R.id.ws_order_result_no));
	}

	@Test
	public void shopTotalsAndOrderParametersArePerShop() {
		open("1");
		push(false, cart(), "李四");
		// Per shop, u1 counts 2 + 1 = 3 items and sums 118 + 45 = 163.00 before freight, while u2
		// counts 2 and sums 50.00.
		assertEquals(Arrays.asList("3", "2"), shown(R.id.homePageMeTagSumText));
		assertEquals(Arrays.asList("￥163.00", "￥50.00"), shown(R.id.homePageMeTagSumMooeyText));
		// Freight for u1 is 5 × 2 + 0 × 1 = 10.00; u2 has no fee and shows 免运费 (free shipping).
		assertEquals(Arrays.asList("运费10.00元", "免运费"), shown(R.id.shopcarHandChildFreightText));
		submit();
		waitResult("订单已提交，尚未付款");
		JSONObject p = order().getJSONObject("params");
		// Shops are joined by = and a shop's items by , in matching order, so u1's ids 1,8 pair
		// with types 101,801 and amounts 2,1. u1's total of 173.00 is 163.00 plus 10.0 freight,
		// and the last field is the address id 2.
		assertEquals("u1=u2|1,8=6|101,801=601|2,1=2|59.00,45.00=25.00|10.0=0.0|173.00=50.00|2", String.join("|", p.getString("userId"),
				p.getString("productIds"), p.getString("productTypes"), p.getString("amouts"), p.getString("prices"),
				p.getString("transportCost"), p.getString("totalMoney"), p.getString("addressId")));
		// The order total is the sum of the shop totals, 173.00 + 50.00.
		assertEquals("223.00", order().getString("totalMoney"));
	}

	@Test
	public void unreadablePricesAndEmptyShopsStayOutOfTheTotals() {
		open("1");
		ArrayList<WShopCarBean> cart = cart();
		// The 牛肉干 price becomes unreadable, and a shop u0 with no items is put between the two
		// shops.
		cart.get(0).getShoppingCartList().get(1).setPrice("");
		cart.add(1, shop("u0"));
		push(false, cart, "李四");
		// Only priced lines count: 2 + 2 items, and 118.00 + 10.00 freight + 50.00 = 178.00. u0
		// shows no totals.
		assertEquals("4 ￥178.00", t(COUNT) + " " + t(TOTAL));
		assertEquals(Arrays.asList("2", "2"), shown(R.id.homePageMeTagSumText));
		assertEquals(Arrays.asList("￥118.00", "￥50.00"), shown(R.id.homePageMeTagSumMooeyText));
		submit();
		waitResult("订单已提交，尚未付款");
		JSONObject p = order().getJSONObject("params");
		// Product 8 is still listed under u1, but u1's total is 118.00 + 10.00 = 128.00, and u0 is
		// not among the shops sent.
		assertEquals("u1=u2|1,8=6|128.00=50.00", String.join("|", p.getString("userId"), p.getString("productIds"), p.getString("totalMoney")));
	}

	@Test
	public void paymentBranches() {
		open("1");
		push(false, cart(), "李四");
		// With the stub answering paid, the result reads 支付成功 (payment succeeded).
		PayTask.setPaidForTest(true);
		submit();
		waitResult("支付成功");
		// Without the backend's alipay data, the order stays unpaid even though the stub would
		// still answer paid.
		EPlusServer.data().remove("alipay");
		push(false, cart(), "李四");
		submit();
		waitResult("订单已提交，尚未付款");
	}

	@Test
	public void noLoginOrderRegistersTheBuyer() throws Exception {
		open(null);
		ArrayList<WShopCarBean> cart = cart();
		// The cart is also stored in the local database, which the order is expected to empty.
		DatabaseHelper db = new DatabaseHelper(a);
		db.getWShopCarBeanDao().create(cart);
		for (WShopCarBean s : cart) {
			db.getWProuctDetailBeanDao().create(s.getShoppingCartList());
		}
		boolean[] loggedIn = { false };
		// Records whether the "LoginFagment" callback fires during the order.
		CallbackManager.getInstance().add(this, "LoginFagment", () -> loggedIn[0] = true);
		push(true, cart, null);
		// A logged-out buyer has no address yet, so submitting first gives the toast 收货地址为空哦!
		// (address empty).
		toast(R.id.ws_hand_order_submit, "收货地址为空哦!");
		tap(R.id.ws_hand_order_address_layout);
		type(R.id.shopCarAddGetAddressConsigneeEdit, "王五");
		type(R.id.shopCarAddGetAddressPhoneEdit, "13712345678");
		type(R.id.shopCarAddGetAddressDetailText, "中山路1号");
		// Row 1 of the two provinces is 浙江省; row 0 is then taken for both city and area.
		pick(PROV, 2, 1, "浙江省");
		pick(CITY, 2, 0, "杭州市");
		pick(AREA, 2, 0, "西湖区");
		tap(SAVE);
		// Runs main-looper tasks due within the next 600 ms as well as queued ones, before waiting
		// for the contact.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		waitText(CONTACT, "王五");
		assertEquals("浙江省杭州市西湖区中山路1号", t(R.id.ws_hand_order_address));
		submit();
		waitResult("订单已提交，尚未付款");
		// Placing the order registered and logged in the buyer, fired the login callback, and
		// recorded the new member id on the order.
		assertTrue(BaseUtils.isLogin(a) && loggedIn[0]);
		assertEquals(order().getString("memberId"), BaseUtils.getWSMemBerId(a));
		// The picked regions reach the order as the ids 2, 201 and 20101.
		assertEquals("2 201 20101", order().getJSONObject("params").getString("provinceId") + " " + order().getJSONObject("params").getString("cityId")
				+ " " + order().getJSONObject("params").getString("areaId"));
		// Both local cart tables are empty after the order.
		assertEquals(0, db.getWShopCarBeanDao().countOf() + db.getWProuctDetailBeanDao().countOf());
		// the buyer's next order shows the address once; the shop owner sees the buyer first, the order counted
		push(false, cart(), "王五");
		assertEquals("浙江省杭州市西湖区中山路1号", t(R.id.ws_hand_order_address));
		// a runs inside the layout activity; logging that activity in as member 1 switches the
		// member for the tab 1 customer list.
		Home_PageLayoutHomeFragmentActivity l = (Home_PageLayoutHomeFragmentActivity) a.getParent();
		TestSupport.login(l, "1");
		ListView list = (ListView) TestSupport.tab(l, 1).findViewById(R.id.lvRefresh);
		// The list has a header, so rows are counted and built through the wrapped adapter.
		TestSupport.idleUntil("customers", () -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() > 0);
		View row = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list);
		assertEquals("13712345678", ((TextView) row.findViewById(R.id.customer_item_title)).getText().toString());
		assertEquals("1", ((TextView) row.findViewById(R.id.customer_item_badge)).getText().toString());
	}

	@Test
	public void refusalsAreShown() {
		open(null);
		push(false, cart(), null);
		// The address arrives as a local broadcast carrying a phone number that already belongs to
		// a member.
		Intent i = new Intent("ShopCar_HandOrderFragment_address").putExtra("mobilePhone", "13800000001").putExtra("address", "某路")
				.putExtra("contactPerson", "某人");
		LocalBroadcastManager.getInstance(a).sendBroadcast(i);
		idle();
		submit();
		// A logged-out order with that phone is refused with 该手机号已注册，请登录后下单 (phone registered, log
		// in first).
		waitDialog("该手机号已注册，请登录后下单");
		ok();
		// Confirming the refusal closes the dialog and does not log anyone in.
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing() || BaseUtils.isLogin(a));
		TestSupport.login(a, "1");
		// Each case gives a product id, a model id, an amount and the expected "name,reason". The
		// cases are too many 牛肉干, a delisted product, an unknown product, and a known product with
		// an unknown model.
		String[][] cases = { { "8", "801", "3", "牛肉干,库存不足" }, { "5", "501", "1", "羊毛外套,已下架" }, { "99", "9901", "1", "某物,已失效" },
				{ "1", "199", "1", "纯棉T恤,已失效" } };
		for (String[] c : cases) {
			// The cart line's name is the part before the comma, so the message names the product
			// as the cart does.
			push(false, new ArrayList<>(Arrays.asList(shop("u", item("9", c[0], c[1], c[3].split(",")[0], "10", c[2], "0")))), "李四");
			submit();
			waitDialog(c[3]);
		}
		// Setting the fifth product's status to "3" also gives the delisted message, named after
		// the cart line.
		EPlusServer.data().getJSONArray("products").getJSONObject(4).put("status", "3");
		push(false, new ArrayList<>(Arrays.asList(shop("u", item("9", "5", "501", "外套", "10", "1", "0")))), "李四");
		submit();
		waitDialog("外套,已下架");
		// A zero amount is refused with the toast 产品已失效! rather than a dialog.
		push(false, new ArrayList<>(Arrays.asList(shop("u", item("9", "1", "101", "T恤", "10", "0", "0")))), "李四");
		submit();
		TestSupport.idleUntil("toast", () -> "产品已失效!".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void cartEditingFollowsTheBackend() {
		open("1");
		push(true, cart(), "李四");
		// Increasing the first row (纯棉T恤) adds 59.00 plus its 5.00 fee, so 223.00 + 64.00 =
		// 287.00, and the backend cart row goes to 3.
		tap(R.id.shopcarHandChildIncreaseButton);
		waitText(COUNT, "6");
		assertEquals("￥287.00", t(TOTAL));
		assertEquals(3, cartAmount(0));
		tap(R.id.shopcarHandChildDecreaseButton);
		waitText(COUNT, "5");
		// Asking for 11 is refused for lack of stock and the row ends at 10, so the count is 10 +
		// 1 + 2 = 13; the backend stores the 10.
		typeAmount("11");
		waitDialog("库存不足");
		ok();
		waitText(COUNT, "13");
		assertEquals(10, cartAmount(0));
		// Typing 0 leaves the row at 1, so the count is 1 + 1 + 2 = 4.
		typeAmount("0");
		waitText(COUNT, "4");
		// Decreasing a row that is already at 1 opens no dialog.
		int shown = ShadowDialog.getShownDialogs().size();
		tap(R.id.shopcarHandChildDecreaseButton);
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
		// not logged in: the stock check, then the local amount
		BaseUtils.setLogin(false, a);
		tap(R.id.shopcarHandChildIncreaseButton);
		waitText(COUNT, "5");
		typeAmount("11");
		// Logged out, the stock message names the product, the row still caps at 10 on the page,
		// and the backend row keeps 1.
		waitDialog("纯棉T恤,库存不足");
		ok();
		waitText(COUNT, "13");
		assertEquals(1, cartAmount(0));
	}

	/**
	 * Tapping the amount opens a dialog whose view is an EditText; ok() confirms the typed value.
	 */
	void typeAmount(String n) {
		tap(R.id.shopcarHandChildAmountText);
		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(n);
		ok();
	}

	@Test
	public void addressFormChecksInOrder() {
		open(null);
		push(false, cart(), null);
		tap(R.id.ws_hand_order_address_layout);
		toast(SAVE, "收货人不能为空!");
		type(R.id.shopCarAddGetAddressConsigneeEdit, "王五");
		toast(SAVE, "手机号码不能为空!");
		// Ten digits fail the phone format check.
		type(R.id.shopCarAddGetAddressPhoneEdit, "1371234567");
		toast(SAVE, "手机号码格式不正确!");
		type(R.id.shopCarAddGetAddressPhoneEdit, "13712345678");
		// This postcode fails the format check, while an empty one lets the checks move on.
		type(R.id.shopCarAddGetAddressPostcodeEdit, "012345");
		toast(SAVE, "邮编格式不正确!");
		type(R.id.shopCarAddGetAddressPostcodeEdit, "");
		toast(SAVE, "请选择省份！");
		// City and area refuse to open until a province is picked.
		toast(CITY, "请先选择省级");
		toast(AREA, "请先选择省级");
		pick(PROV, 2, 0, "广东省");
		toast(SAVE, "请选择城市！");
		toast(AREA, "请先选择市级");
		pick(CITY, 2, 1, "深圳市");
		toast(SAVE, "请选择地区");
		pick(AREA, 2, 0, "南山区");
		toast(SAVE, "请输入详细地址");
		// Choosing another province clears the city and the area.
		pick(PROV, 2, 1, "浙江省");
		assertEquals("", t(CITY) + t(AREA));
	}

	@Test
	public void addressListSetsTheDefault() {
		open("1");
		// With the default taken off the second address, the page shows the first one, 张三.
		addresses().getJSONObject(1).put("isdefault", "0");
		push(false, cart(), "张三");
		tap(R.id.ws_hand_order_address_layout);
		ListView l = list(2);
		assertTrue(a.GetCurrentFragment() instanceof Mine_GetAddressFragment);
		// Choosing row 1 makes the backend mark only that address as default, giving the flags 0
		// and 1.
		l.performItemClick(l.getChildAt(1), 1, 1);
		waitText(CONTACT, "李四");
		assertEquals("01", addresses().getJSONObject(0).getString("isdefault") + addresses().getJSONObject(1).getString("isdefault"));
	}
}
