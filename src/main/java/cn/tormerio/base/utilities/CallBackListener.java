package cn.tormerio.base.utilities;

/**
 * CallbackManager（MessageManager、ReceiverManager）登记的监听
 */
public interface CallBackListener {
	/**
	 * Invoked with no arguments when the tag it was registered under is fired.
	 */
	void callBack();
}
