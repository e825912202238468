/*
 * Runs periodic tasks on one background HandlerThread. schedule places a task in pendingTasks.
 * Each pass of periodicTask moves active tasks whose period has elapsed into pendingTasks, runs
 * every pending action on the handler thread, restarts each task's clock and returns it to
 * activeTasks. The pass reposts itself every intervalMinutes while that value is positive.
 */
package app.schedule;

import android.os.Handler;
import android.os.HandlerThread;

import com.megvii.apo.util.LogUtil;

import java.util.concurrent.CopyOnWriteArrayList;

public final class TaskScheduler {

	public static final class Holder {
		private static final TaskScheduler instance = new TaskScheduler();
		public static TaskScheduler getInstance() {
			return instance;
		}
	}

	public long intervalMinutes;
	public Handler handler;
	private HandlerThread handlerThread;

	CopyOnWriteArrayList<ScheduledTask> activeTasks = new CopyOnWriteArrayList<ScheduledTask>();
	CopyOnWriteArrayList<ScheduledTask> pendingTasks = new CopyOnWriteArrayList<ScheduledTask>();
	CopyOnWriteArrayList<ScheduledTask> expiredTasks = new CopyOnWriteArrayList<ScheduledTask>();

	Runnable periodicTask = new Runnable() {
		@Override
		public void run() {
			try {
				expiredTasks.clear();
				// 内部使用, 定时计算过期任务
				if(activeTasks.size() > 0) {
					for (ScheduledTask task : activeTasks) {
						// A task created at time t with a five-minute period is due at t + 300000
						// ms. It counts as elapsed once the current time is not before that.
						long due = task.createdAt + task.periodMinutes * 60 * 1000L;
						boolean deleted = due > System.currentTimeMillis(); // 判断过期
						if (!deleted) {
							expiredTasks.add(task);
							pendingTasks.add(task);
						}
					}
				}
				synchronized (activeTasks) {
					activeTasks.removeAll(expiredTasks);
				}
				if(!pendingTasks.isEmpty()) {
					expiredTasks.clear();
					for (ScheduledTask task : pendingTasks) {
						task.createdAt = System.currentTimeMillis();
						try {
							task.action.run();
						} catch (Throwable t) {
							LogUtil.logError(t);
						}
						expiredTasks.add(task);
						task.createdAt = System.currentTimeMillis();
						activeTasks.add(task);
					}
					synchronized (pendingTasks) {
						pendingTasks.removeAll(expiredTasks);
					}
				}
			} catch (Throwable t) {
				LogUtil.logError(t);
			}

			if(TaskScheduler.this.intervalMinutes > 0) {
				// For example, intervalMinutes 15 reposts after 900000 ms; zero or less ends the
				// loop after this pass.
				TaskScheduler.this.handler.postDelayed(this, TaskScheduler.this.intervalMinutes * 60 * 1000);
			}
		}
	};

	public final TaskScheduler schedule(ScheduledTask task) {
		try {
			pendingTasks.add(task);
		} catch (Throwable t) {
			LogUtil.logError(t);
		}
		return this;
	}

	private TaskScheduler() {
		try {
			handlerThread = new HandlerThread("di");
			handlerThread.start();
			this.handler = new Handler(handlerThread.getLooper());
		} catch (Throwable e) {
			LogUtil.logError(e);
		}
	}
}
