/*
 * Adds nothing to its parent. Only the type differs, and it passes the same three values up.
 */
package cn.tormerio.weishang.home_page;

/**
 * 商品分享框的平台点击：与微店分享相同，分享结果由ShareListener按shareProductId上报
 */
final class ProductShareItemListener extends WeidianShareItemListener {
	ProductShareItemListener(Home_PageFragmentActivity activity, String content, String title) {
		super(activity, content, title);
	}
}
