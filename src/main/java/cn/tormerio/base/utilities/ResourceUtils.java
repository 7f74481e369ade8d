/*
 * Fetches a string from the context's Resources; an unknown id throws Resources.NotFoundException.
 */
package cn.tormerio.base.utilities;

import android.content.Context;

public class ResourceUtils {
	public static String getString(Context context, int resId) {
		return context.getResources().getString(resId);
	}
}
