/*
 * Helpers shared by the Robolectric tests: start the local EPlusServer backend, launch the home
 * launcher logged out, switch to a tab, store a login, and run the main looper until a condition
 * holds. The nested shadow classes let the platform's own tab and activity-group code start tab
 * activities, and let those activities see their real parent.
 */
package cn.tormerio.weishang;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import cn.tormerio.base.utilities.AppConfigUtils;
import cn.tormerio.base.utilities.BaseUtils;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;
import eplus.EPlusServer;

import static org.robolectric.Shadows.shadowOf;

/** Shared test set-up: the stubs/ backend, the launcher and its tabs, waiting for replies. */
public final class TestSupport {
	private TestSupport() {
	}

	public static void startBackend() {
		// A failed start throws IOException, which is rethrown unchecked so @Before methods need
		// no throws clause; reset runs after start on every call.
		try {
			EPlusServer.start();
		} catch (java.io.IOException e) {
			throw new java.io.UncheckedIOException(e);
		}
		EPlusServer.reset();
	}

	/**
	 * Each pass drains the main looper, then checks cond, then fails the test once 10000 ms have
	 * passed; the 20 ms sleep gives background reply threads time to post their results.
	 */
	public static void idleUntil(String what, BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	public static Home_PageLayoutHomeFragmentActivity launch() {
		// Clears the "loginFile" preferences and the login flag first, so every launch starts
		// logged out whatever an earlier test stored.
		RuntimeEnvironment.getApplication().getSharedPreferences("loginFile", Context.MODE_PRIVATE).edit().clear().commit();
		BaseUtils.setLogin(false, RuntimeEnvironment.getApplication());
		// setup() brings the activity up to a resumed, visible state.
		return Robolectric.buildActivity(Home_PageLayoutHomeFragmentActivity.class).setup().get();
	}

	public static Home_PageFragmentActivity tab(Home_PageLayoutHomeFragmentActivity launcher, int index) {
		launcher.getTabHost().setCurrentTab(index);
		// Idling lets the switch start the tab's activity, which is then looked up under the id
		// "tab" plus the index.
		shadowOf(Looper.getMainLooper()).idle();
		return (Home_PageFragmentActivity) launcher.getLocalActivityManager().getActivity("tab" + index);
	}

	public static void login(Context context, String memberId) {
		// memberId and WSmemberId get the same value, and branchInfoId is fixed at "1".
		AppConfigUtils.saveConfig(context, "loginFile", "memberId", memberId, 5, true);
		AppConfigUtils.saveConfig(context, "loginFile", "WSmemberId", memberId, 5, true);
		AppConfigUtils.saveConfig(context, "loginFile", "branchInfoId", "1", 5, true);
		BaseUtils.setLogin(true, context);
	}

	/** LocalActivityManager's launch asks whether the intent is an SDK sandbox one; here it never is. */
	@Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
	public static class ShadowSandboxAuthority {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}

	/** Robolectric's own TabHost, TabSpec, TabActivity and ActivityGroup shadows start no tab activity: the real ones run. */
	@Implements(android.widget.TabHost.class)
	public static class RealTabHost extends org.robolectric.shadows.ShadowViewGroup {
	}

	@Implements(android.widget.TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Implements(android.app.ActivityGroup.class)
	public static class RealActivityGroup extends ShadowParentActivity {
	}

	@Implements(android.app.TabActivity.class)
	public static class RealTabActivity extends ShadowParentActivity {
	}

	/** The tab's activity sees its real parent (Robolectric's ShadowActivity ignores it). */
	@Implements(Activity.class)
	public static class ShadowParentActivity extends ShadowActivity {
		@RealObject
		Activity realActivity;

		@Implementation
		protected Activity getParent() {
			// Reads the private mParent field that the real Activity keeps.
			return ReflectionHelpers.getField(realActivity, "mParent");
		}
	}
}
