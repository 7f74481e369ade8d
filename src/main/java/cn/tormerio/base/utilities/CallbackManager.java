/*
 * One shared registry whose static INSTANCE is returned by getInstance. Each tag maps to an
 * insertion-ordered owner-to-listener map, so ToCallBackListen calls listeners in the order their
 * owners first registered. Owners only serve as map keys, matched by equals and hashCode.
 */
package cn.tormerio.base.utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 按标签登记监听，ToCallBackListen(tag) 通知该标签下的全部监听。同一个 owner 在同一标签下只留最后登记的监听。
 * MessageManager 和 ReceiverManager 是同一个登记表。
 */
public class CallbackManager {
	private static final CallbackManager INSTANCE = new CallbackManager();
	private final Map<String, Map<Object, CallBackListener>> listeners = new HashMap<String, Map<Object, CallBackListener>>();

	/**
	 * Package-private so that MessageManager and ReceiverManager can extend it; outside callers go
	 * through getInstance.
	 */
	CallbackManager() {
	}

	public static CallbackManager getInstance() {
		return INSTANCE;
	}

	public void add(Object owner, String tag, CallBackListener listener) {
		Map<Object, CallBackListener> tagListeners = listeners.get(tag);
		if (tagListeners == null) {
			tagListeners = new LinkedHashMap<Object, CallBackListener>();
			listeners.put(tag, tagListeners);
		}
		// Re-registering an existing owner replaces its listener but keeps the owner's original
		// place in the call order.
		tagListeners.put(owner, listener);
	}

	public void ToCallBackListen(String tag) {
		Map<Object, CallBackListener> tagListeners = listeners.get(tag);
		if (tagListeners != null) {
			// Iterating over a copy lets a callback register more listeners without
			// ConcurrentModificationException; listeners added during the loop run only on the
			// next call. An unknown tag does nothing.
			for (CallBackListener listener : new ArrayList<CallBackListener>(tagListeners.values())) {
				listener.callBack();
			}
		}
	}
}
