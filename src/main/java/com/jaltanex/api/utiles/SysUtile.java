/*
 * Small shared helpers: resource lookup by name, a lazily created thread pool for network jobs and
 * a hop onto a screen's UI thread.
 */
package com.jaltanex.api.utiles;

import android.content.Context;

import com.jaltanex.api.UiActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SysUtile {

	private static ExecutorService taskExcutor = null;

	/**
	 * @return 名为name的字符串资源的id，没有则为0
	 */
	public static int get_R_String(Context context, String name) {
		return context.getResources().getIdentifier(name, "string", context.getPackageName());
	}

	/**
	 * 所有网络操作共用的线程池
	 */
	public static synchronized ExecutorService getTaskExcutor() {
		if (taskExcutor == null) {
			// A cached pool starts a thread for each busy task and reuses idle ones, so jobs never
			// wait for each other.
			taskExcutor = Executors.newCachedThreadPool();
		}
		return taskExcutor;
	}

	/**
	 * 在activity的UI线程上结束等待，text不为null时提示给用户
	 */
	public static void notifyUiHideWaiting(final UiActivity activity, final String text) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.hideWaiting(text);
			}
		});
	}
}
