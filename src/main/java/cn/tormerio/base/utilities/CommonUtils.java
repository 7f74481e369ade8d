/*
 * Thin wrappers: one fetches a string resource through ResourceUtils, the other asks the input
 * method service to hide the soft keyboard attached to the given window token.
 */
package cn.tormerio.base.utilities;

import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

public class CommonUtils {
	public static String getString(Context context, int resId) {
		return ResourceUtils.getString(context, resId);
	}

	public static void hideKeyboard(Context context, IBinder windowToken) {
		((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(windowToken, 0);
	}
}
