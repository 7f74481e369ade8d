/*
 * The private constructor prevents instances, so this name only exposes the inherited static
 * members.
 */
package cn.tormerio.base.utilities;

/**
 * CallbackManager 的另一个名字：ReceiverManager.getInstance() 就是 CallbackManager.getInstance()。
 */
public final class ReceiverManager extends CallbackManager {
	private ReceiverManager() {
	}
}
