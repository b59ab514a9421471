/*
 * postMessage only enqueues, so callers never wait on the network. create must run once before
 * anything is sent, and events posted before it wait in the queue.
 */
package com.jaltanex.api.statistics;

import android.content.Context;

import com.jaltanex.api.statistics.beans.StatisticsInfo;
import com.jaltanex.api.utiles.NNLog;
import com.jaltanex.api.utiles.NetUtil;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 统计消息队列：一个工作线程按投递顺序把事件上传到服务器，上传失败的事件记录日志后丢弃
 */
public class MessageQueue implements Runnable {

	private final Context context;
	private final LinkedBlockingQueue<StatisticsInfo> queue = new LinkedBlockingQueue<StatisticsInfo>();
	private Thread worker = null;

	public MessageQueue(Context context) {
		this.context = context;
	}

	public synchronized void create() {
		// Synchronized and guarded by the null check, so repeated calls start only one worker.
		if (worker == null) {
			worker = new Thread(this, context.getPackageName() + "-statistics");
			// Daemon, so the worker does not keep the process from exiting.
			worker.setDaemon(true);
			worker.start();
		}
	}

	public void postMessage(StatisticsInfo info) {
		queue.offer(info);
	}

	@Override
	public void run() {
		while (true) {
			StatisticsInfo info;
			try {
				info = queue.take();
			} catch (InterruptedException e) {
				return;
			}
			// Only a null reply counts as a failure; the result in the reply is not read.
			if (NetUtil.post("statistics", "eventId", info.eventId, "status", info.status,
					"serverId", info.serverId, "accountName", info.accountName, "appId", info.appId,
					"channelId", info.channelId, "imei", info.imei, "clientVersion", info.clientVersion,
					"time", info.time, "extra", info.extra) == null) {
				NNLog.e("NN_statistics", "Failed to upload event " + info.eventId + ", dropped");
			}
		}
	}
}
