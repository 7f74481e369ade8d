/*
 * Writes one preference as text into the same store ConfigUtils reads.
 */
package cn.tormerio.base.utilities;

import android.content.SharedPreferences;
import android.content.Context;

/**
 * 保存设置（与 ConfigUtils 同一个存储）。调用方只存 type 5（String）；null 删除该项。
 */
public class AppConfigUtils {
	public static void saveConfig(Context context, String file, String key, Object value, int type, boolean commit) {
		SharedPreferences.Editor editor = ConfigUtils.preferences(context, file).edit();
		// Every value is saved through toString regardless of the type argument, for example the
		// Integer 7 becomes "7".
		editor.putString(key, value == null ? null : value.toString());
		if (commit) {
			// commit writes synchronously and returns only after the disk write; apply updates
			// memory at once and writes in the background.
			editor.commit();
		} else {
			editor.apply();
		}
	}
}
