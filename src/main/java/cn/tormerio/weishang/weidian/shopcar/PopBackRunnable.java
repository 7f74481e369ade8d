package cn.tormerio.weishang.weidian.shopcar;

/**
 * Closes the address form once its address was sent.
 */
final class PopBackRunnable implements Runnable {
	final ShopCar_AddGetAddressFragment fragment;

	PopBackRunnable(ShopCar_AddGetAddressFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		if (fragment.isResumed()) {
			fragment.navigationFragment.pop();
		}
	}
}
