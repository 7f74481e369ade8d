/*
 * The private constructor prevents instances, so this name only exposes the inherited static
 * members.
 */
package cn.tormerio.base.utilities;

/**
 * CallbackManager 的另一个名字：MessageManager.getInstance() 就是 CallbackManager.getInstance()。
 */
public final class MessageManager extends CallbackManager {
	private MessageManager() {
	}
}
