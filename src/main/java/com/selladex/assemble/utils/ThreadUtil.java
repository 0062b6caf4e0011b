/*
 * Runs work off the main thread, either on a shared cached pool or on one lazily started handler
 * thread. It also posts work to the main looper through a lazily created handler.
 */
package com.selladex.assemble.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 一些关于线程的操作类 比如:run runOnUI 等
 */
public class ThreadUtil {

	/**
	 * Starts a new thread when none is idle and reuses idle ones, so a task passed to run() does
	 * not wait behind busy tasks.
	 */
	static ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

	public static void run(Runnable r) {
		cachedThreadPool.execute(r);
	}

	static Handler mMainHandler;

	/**
	 * 获取主线程的handler
	 */
	public synchronized static Handler getMainHandler() {
		if (mMainHandler == null) {
			mMainHandler = new Handler(Looper.getMainLooper());
		}
		return mMainHandler;
	}

	/**
	 * 在主线程执行runnable
	 */
	public static void runOnUiThread(Runnable runnable) {
		getMainHandler().post(runnable);
	}

	/**
	 * 延时在主线程执行runnable
	 */
	public static void runOnUiThread(Runnable runnable, long delayMillis) {
		getMainHandler().postDelayed(runnable, delayMillis);
	}

	static Handler mHelpHandler;

	/**
	 * 获取辅助的handler
	 */
	public static synchronized Handler getHelpHandler() {
		if (mHelpHandler == null) {
			// A single thread serves every caller, so runnables posted to this handler run one at
			// a time, in posting order.
			HandlerThread thread = new HandlerThread("help_thread");
			thread.start();
			// getLooper() blocks until the started thread has prepared its looper, which is why
			// start() must come first.
			mHelpHandler = new Handler(thread.getLooper());
		}
		return mHelpHandler;
	}

}
