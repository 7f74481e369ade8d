// The start as it runs here (the host): the stubs/ backend on this machine and the launcher under Robolectric.
package eplus;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.tormerio.weishang.R;
import cn.tormerio.weishang.TestSupport;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

/**
 * The start as it runs here: the stubs/ backend on this machine, the launcher under Robolectric (the host),
 * and the first screen printed (title, tabs, products with their prices).
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() {
		TestSupport.startBackend();
		Home_PageLayoutHomeFragmentActivity launcher = TestSupport.launch();
		Home_PageFragmentActivity tab = TestSupport.tab(launcher, 0);
		GridView grid = ((PullToRefreshGridView) tab.findViewById(R.id.lvRefresh)).getRefreshableView();
		TestSupport.idleUntil("products", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		StringBuilder out = new StringBuilder("\n== ");
		out.append(((TextView) tab.findViewById(R.id.base_navigation_title)).getText()).append(" ==\ntabs:");
		TabWidget tabs = launcher.getTabWidget();
		for (int i = 0; i < tabs.getTabCount(); i++) {
			out.append("  ").append(texts(tabs.getChildTabViewAt(i)));
		}
		out.append("\nproducts:\n");
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View cell = grid.getAdapter().getView(i, null, grid);
			out.append("  ").append(texts(cell)).append('\n');
		}
		System.out.println(out);
	}

	private static String texts(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString();
		}
		StringBuilder s = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				String t = texts(((ViewGroup) view).getChildAt(i));
				if (!t.isEmpty()) {
					s.append(s.length() > 0 ? "  " : "").append(t);
				}
			}
		}
		return s.toString();
	}
}
