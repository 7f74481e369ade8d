package cn.tormerio.weishang.weidian.shopcar;

/**
 * Told by the cart adapter after an item's amount changed, so the order page recomputes its totals.
 */
interface AllMoneyListener {
	void Back();
}
