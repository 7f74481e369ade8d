/*
 * Thread factory for HttpRequest.POOL that names each thread "HttpRequest" and marks it daemon.
 */
package cn.tormerio.base.utilities;

import java.util.concurrent.ThreadFactory;

/**
 * 网络线程不阻止进程退出
 */
final class DaemonThreadFactory implements ThreadFactory {
	@Override
	public Thread newThread(Runnable r) {
		Thread thread = new Thread(r, "HttpRequest");
		thread.setDaemon(true);
		return thread;
	}
}
