/*
 * Static helpers used across the app. They unwrap callback-wrapped server replies and parse them
 * to JSON, format amounts to two decimals, build sized image URLs, and validate mainland mobile
 * numbers. They also read and write login state in the "loginFile" preferences and build stock
 * alert and share dialogs. The two static push fields are plain shared state that any code can
 * read or write.
 */
package cn.tormerio.base.utilities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.json.JSONObject;

import cn.tormerio.weishang.R;

public class BaseUtils {
	/** 是否由推送消息进入 */
	public static boolean isPushDirect;
	/** 待显示的推送消息，显示后清空 */
	public static String pendingPushMessage;

	/**
	 * 取出 callback(...) 回复括号里的内容，不是这种形式时原样返回。
	 */
	public static String subString(String result) {
		if (result == null) {
			return null;
		}
		int start = result.indexOf('(');
		int end = result.lastIndexOf(')');
		// Example: "cb({"a":1})" has '(' at 2 and ')' at 10, and the prefix "cb" matches, giving
		// {"a":1}. In "{"a":"(x)"}" the prefix {"a":" holds quotes and braces, so the text is
		// returned unchanged. An empty prefix also matches, so "(abc)" yields "abc".
		if (start >= 0 && end > start && result.substring(0, start).trim().matches("[\\w.$]*")) {
			return result.substring(start + 1, end);
		}
		return result;
	}

	public static String subStringToString(String result) {
		return subString(result);
	}

	/** 解析失败时返回 null */
	public static JSONObject subStringToJSONObject(String result) {
		try {
			// Any exception, including a null input or text that is not a JSON object, yields
			// null.
			return new JSONObject(subString(result));
		} catch (Exception e) {
			return null;
		}
	}

	/** 保留两位小数，如 "10.5" 为 "10.50"；不是数字时为 "0.00" */
	public static String getDoubleDigit(String number) {
		try {
			// HALF_UP rounds "2.345" to "2.35", and toPlainString keeps "1e3" as "1000.00". A null
			// input throws inside the try and gives "0.00".
			return new BigDecimal(number.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
		} catch (Exception e) {
			return "0.00";
		}
	}

	/** 指定尺寸的图片地址：http://h/p1.png 为 http://h/p1_200x200.png */
	public static String dealImageURL(String url, int width, int height) {
		if (TextUtils.isEmpty(url)) {
			return url;
		}
		String size = "_" + width + "x" + height;
		int dot = url.lastIndexOf('.');
		return dot > url.lastIndexOf('/') ? url.substring(0, dot) + size + url.substring(dot) : url + size;
	}

	/** 11 位大陆手机号 */
	public static boolean isMobileNO(String mobile) {
		// matches needs the whole string: a 1, then a digit from 3 to 9, then nine digits, 11 in
		// total.
		return mobile != null && mobile.matches("1[3-9]\\d{9}");
	}

	public static boolean isLogin(Context context) {
		// False when the key was never written.
		return ConfigUtils.preferences(context, "loginFile").getBoolean("isLogin", false);
	}

	public static void setLogin(boolean login, Context context) {
		// commit writes to disk before returning.
		ConfigUtils.preferences(context, "loginFile").edit().putBoolean("isLogin", login).commit();
	}

	public static String getMemBerId(Context context) {
		// The stored object is cast to String, so a non-string value under this key throws
		// ClassCastException; a missing key yields "".
		return (String) ConfigUtils.readConfig(context, "loginFile", "memberId", "", 5);
	}

	public static String getWSMemBerId(Context context) {
		return (String) ConfigUtils.readConfig(context, "loginFile", "WSmemberId", "", 5);
	}

	public static String getWSBrandInfoId(Context context) {
		return (String) ConfigUtils.readConfig(context, "loginFile", "branchInfoId", "", 5);
	}

	public static void showDialog(Context context, String message) {
		showDialog(context, message, null);
	}

	public static void showDialog(Context context, String message, DialogInterface.OnClickListener onOk) {
		// A null onOk makes the button just dismiss the dialog.
		new AlertDialog.Builder(context).setTitle("提示").setMessage(message).setPositiveButton("确定", onOk).show();
	}

	public static void showDialogSure(Context context, String message, DialogInterface.OnClickListener onOk) {
		new AlertDialog.Builder(context).setTitle("提示").setMessage(message).setPositiveButton("确定", onOk)
				.setNegativeButton("取消", null).show();
	}

	/**
	 * 分享平台选择框（未显示）：第 N 格是平台编码 N+1。
	 */
	public static Dialog showGridDialog(Context context, AdapterView.OnItemClickListener listener) {
		// The dialog is returned unshown; the caller calls show and dismisses it from the item
		// listener.
		Dialog dialog = new Dialog(context);
		dialog.setTitle("分享到");
		GridView grid = new GridView(context);
		grid.setId(R.id.share_grid);
		// Eight labels in four columns give two rows.
		grid.setNumColumns(4);
		grid.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, new String[] { "新浪微博",
				"腾讯微博", "短信", "微信朋友圈", "微信好友", "QQ好友", "QQ空间", "复制链接" }));
		grid.setOnItemClickListener(listener);
		dialog.setContentView(grid);
		return dialog;
	}
}
