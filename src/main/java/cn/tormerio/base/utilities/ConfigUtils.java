/*
 * The single way to open preferences, used by AppConfigUtils and BaseUtils as well, always in
 * private mode with one file per name.
 */
package cn.tormerio.base.utilities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 读取设置：每个文件名一个 SharedPreferences。值按存入时的类型返回（type 5 是 String），没有时返回默认值。
 */
public class ConfigUtils {
	static SharedPreferences preferences(Context context, String file) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE);
	}

	public static Object readConfig(Context context, String file, String key, Object defValue, int type) {
		// getAll returns the object exactly as stored; the type argument does no conversion, so
		// the caller's cast must match what was written.
		Object value = preferences(context, file).getAll().get(key);
		return value == null ? defValue : value;
	}
}
