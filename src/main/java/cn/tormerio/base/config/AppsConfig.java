/*
 * App-wide mutable static flag, starting true, readable and writable by any code.
 */
package cn.tormerio.base.config;

public class AppsConfig {
	/** 店铺是否正常营业 */
	public static boolean storeOpen = true;
}
