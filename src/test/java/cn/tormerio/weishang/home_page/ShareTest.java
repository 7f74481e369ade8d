/*
 * Robolectric tests for sharing from the promotion page, the invitation pages and the share menu,
 * and for the refusal when the store is closed. Each share is observed as a log line under the
 * Frontia tag, which shares joins into one newline-separated string of a platform name and three
 * fields split by '|'. Toasts, dialogs, the clipboard and the backend's shares array carry the
 * other outcomes. open logs in member 1, saves a shop name and selects a tab, and setUp clears the
 * log and the static product id first.
 */
package cn.tormerio.weishang.home_page;

import static cn.tormerio.weishang.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;

import cn.tormerio.base.config.AppsConfig;
import cn.tormerio.base.utilities.AppConfigUtils;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.base.extension.ExtensionInvitationFragment;
import cn.tormerio.weishang.youxiangou.wxapi.FrontiaQQFriendShareReceiverActivity;
import com.alibaba.fastjson.JSONObject;

import eplus.EPlusServer;

import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	/**
	 * SLOGAN is the text expected in invitation share lines; BLOCKED is the toast expected
	 * whenever the closed store refuses a share.
	 */
	static final String SLOGAN = "我开店赚钱啦，小伙伴快快加入成为微店主吧！", BLOCKED = "您的店铺已被屏蔽！";
	/**
	 * The tab activity the helpers act on; open sets it, and some tests assign it directly without
	 * a login.
	 */
	Home_PageFragmentActivity act;

	@Before
	public void setUp() {
		startBackend();
		ShadowLog.clear();
		// Static, so it is reset before each test rather than carried over from the previous one.
		Home_PageFragmentActivity.shareProductId = "";
	}

	/**
	 * Member "1" here is the memberId that shows up in the expected join URLs and in the recorded
	 * product share.
	 */
	Home_PageFragmentActivity open(int tab) {
		Home_PageLayoutHomeFragmentActivity l = launch();
		login(l, "1");
		AppConfigUtils.saveConfig(l, "loginFile", "BrandInfoName", "小王的店", 5, true);
		return act = tab(l, tab);
	}

	/**
	 * Empty string when nothing was logged, which the refusal tests rely on.
	 */
	String shares() {
		return ShadowLog.getLogsForTag("Frontia").stream().map(l -> l.msg).collect(Collectors.joining("\n"));
	}

	void tap(int id) {
		act.findViewById(id).performClick();
		// An always-true condition, so the wait ends at its first check.
		idleUntil("tap", () -> true);
	}

	/**
	 * Clicks grid position platform in the latest dialog, which must be showing before and closed
	 * after; position 4 yields a weixin_friend line and 3 a weixin_timeline line.
	 */
	void pick(int platform) {
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		GridView grid = d.findViewById(R.id.share_grid);
		grid.performItemClick(null, platform, platform);
		assertFalse(d.isShowing());
	}

	Gallery gallery() {
		Gallery g = act.findViewById(R.id.gallery_invite);
		// Waits for both an adapter and at least one laid-out card, as selection and the share
		// buttons act on loaded cards.
		idleUntil("QR codes", () -> g.getAdapter() != null && g.getChildCount() > 0);
		return g;
	}

	/**
	 * Taps layout_share1 to layout_share8, found by name; the invitation test shows their order as
	 * sinaweibo, qqweibo, sms, weixin_timeline, weixin_friend, qqfriend, qzone, copylink.
	 */
	void tapAll() {
		for (int i = 0; i < 8; i++) {
			tap(act.getResources().getIdentifier("layout_share" + (i + 1), "id", act.getPackageName()));
		}
	}

	@Test
	public void promotionPageSharesTheShopAndInvites() {
		// No login and no saved shop name, so the first share uses the default title, text and
		// url.
		act = tab(launch(), 2);
		tap(R.id.layout_share);
		pick(4);
		// Name, share text and branch URL are saved between the two shares, and the second line is
		// expected to carry all three.
		AppConfigUtils.saveConfig(act, "loginFile", "BrandInfoName", "小王的店", 5, true);
		AppConfigUtils.saveConfig(act, "loginFile", "share", "好店", 5, true);
		AppConfigUtils.saveConfig(act, "loginFile", "BranchUrl", "http://s/1", 5, true);
		tap(R.id.layout_share);
		pick(4);
		assertEquals("weixin_friend|" + act.getString(R.string.share_text) + "|这家店铺还不错哦！|http://www.baidu.com\n"
				+ "weixin_friend|小王的店|好店|http://s/1", shares());
		assertNotNull(act.shareContent.getImageData());
		assertEquals("分享成功！", ShadowToast.getTextOfLatestToast());
		tap(R.id.layout_invite);
		assertTrue(act.GetCurrentFragment() instanceof ExtensionInvitationFragment);
		// Two QR code cards are expected from the backend.
		assertEquals(2, gallery().getAdapter().getCount());
		tap(R.id.layout_share8);
		// layout_share8 is copylink; its url is built from the server URL and the shop id.
		assertTrue(shares().endsWith("\ncopylink|小王的店|" + SLOGAN + "|" + act.getString(R.string.server_url)
				+ "/shop/1/invite.html"));
	}

	@Test
	public void invitationSharesTheCentredCardEverywhere() {
		open(3);
		Gallery g = gallery();
		// Moves to the second card and waits for its image, since the share uses the centred card.
		g.setSelection(1);
		idleUntil("card 2", () -> g.getSelectedItemPosition() == 1
				&& ((ImageView) g.getSelectedView()).getDrawable() != null);
		tapAll();
		// t is the suffix shared by most platforms; weixin_timeline swaps the shop name and the
		// slogan.
		String q = act.getString(R.string.server_url), join = q + "/shop/1/join.html?memberId=1", t = "|小王的店|" + SLOGAN + "|" + join + "\n";
		assertEquals(("sinaweibo" + t + "qqweibo" + t + "sms" + t + "weixin_timeline|" + SLOGAN + "|小王的店|" + join
				+ "\nweixin_friend" + t + "qqfriend" + t + "qzone" + t + "copylink" + t).trim(), shares());
		// The image is the second code, matching the selected position 1.
		assertEquals(q + "/images/qr2.png", act.shareContent.getImageUri().toString());
		// copylink also places the join URL on the clipboard.
		assertEquals(join, ((ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip()
				.getItemAt(0).getText().toString());
	}

	@Test
	public void closedStoreRefusesSharing() {
		open(2);
		tap(R.id.layout_invite);
		gallery();
		// Static flag, restored in finally so a failed assertion cannot leave the store closed for
		// later tests.
		AppsConfig.storeOpen = false;
		try {
			tapAll();
			assertEquals("", shares());
			assertEquals(BLOCKED, ShadowToast.getTextOfLatestToast());
			// Back on the promotion page, both share and invite are refused with a toast each, and
			// no invitation gallery opens.
			act.rootFragment.popToRoot();
			idleUntil("promotion", () -> act.findViewById(R.id.layout_share) != null);
			int n = ShadowToast.shownToastCount();
			tap(R.id.layout_share);
			tap(R.id.layout_invite);
			assertEquals(n + 2, ShadowToast.shownToastCount());
			assertEquals(BLOCKED, ShadowToast.getTextOfLatestToast());
			assertNull(act.findViewById(R.id.gallery_invite));
			// The invitation tab reached this way still logs four lines from the eight buttons,
			// and the last toast is still the blocked message.
			open(3);
			gallery();
			tapAll();
			assertEquals(4, ShadowLog.getLogsForTag("Frontia").size());
			assertEquals(BLOCKED, ShadowToast.getTextOfLatestToast());
		} finally {
			AppsConfig.storeOpen = true;
		}
	}

	@Test
	public void invitationPagesTellAFailedCodeRequestAndShareNothing() {
		// Without qrcodes in the backend data, the code request fails on both invitation pages.
		EPlusServer.data().remove("qrcodes");
		open(2);
		tap(R.id.layout_invite);
		codesFailed();
		open(3);
		codesFailed();
	}

	/**
	 * Expects the failure toast, a closed loading dialog and no share lines; resetting the toasts
	 * lets the next call wait for a fresh failure toast.
	 */
	void codesFailed() {
		idleUntil("failure shown", () -> "获取二维码失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		tapAll();
		assertEquals("", shares());
		ShadowToast.reset();
	}

	@Test
	public void shareMenuSharesTheShop() {
		act = tab(launch(), 3);
		tap(R.id.tabs_right_share_button);
		pick(3);
		// The menu share uses the app name and the default url.
		assertEquals("weixin_timeline|欢迎来到我家小店！|" + act.getString(R.string.app_name) + "|http://www.baidu.com", shares());
	}

	@Test
	public void productShareIsReportedOnceForTheSharedProduct() {
		// Product "1" shared by member 1 must be recorded once in the backend as 1/1.
		open(3).showShareDialog("1", "纯棉T恤", "", "", "");
		pick(0);
		idleUntil("reported", () -> "分享成功！".equals(ShadowToast.getTextOfLatestToast()));
		JSONObject s = EPlusServer.data().getJSONArray("shares").getJSONObject(0);
		assertEquals("1/1", s.getString("memberId") + "/" + s.getString("productId"));
		// a shop share, and an invitation share after a product grid closed unchosen, are no product shares
		ShadowToast.reset();
		tap(R.id.tabs_right_share_button);
		pick(2);
		// The product grid is dismissed without a pick, so the invitation share that follows must
		// not count as a product share.
		act.showShareDialog("1", "", "", "", "");
		ShadowDialog.getLatestDialog().dismiss();
		gallery();
		tap(R.id.layout_share3);
		// Two success toasts, from the shop and the invitation shares, yet still one recorded
		// product share.
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("分享成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(1, EPlusServer.data().getJSONArray("shares").size());
		// The backend refuses product 99 and an alert with the failure message appears.
		act.showShareDialog("99", "", "", "", "");
		pick(1);
		idleUntil("refused", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("分享失败！", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void shareDefaultsAndAnswers() {
		open(3).share("4", "", "", "", "");
		assertNotNull(act.shareContent.getImageData());
		act.share("2", "L", "http://i/q.png", "T", "C");
		assertEquals("http://i/q.png", act.shareContent.getImageUri().toString());
		act.share("9", "L", "", "T", "C");
		// After the three calls only two lines are expected; the empty fields fall back to slogan,
		// app name and a null url.
		assertEquals("weixin_timeline|" + SLOGAN + "|" + act.getString(R.string.app_name) + "|null\nqqweibo|T|C|L", shares());
		// Starting the QQ receiver activity with result "error" must show the failure toast.
		Robolectric.buildActivity(FrontiaQQFriendShareReceiverActivity.class,
				new Intent().putExtra("result", "error")).create();
		assertEquals("分享失败！", ShadowToast.getTextOfLatestToast());
	}
}
