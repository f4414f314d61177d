package ecp.bsp.system.framework.thread;

import ecp.bsp.system.commons.utils.LoggerUtil;

import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * The one task pool: its workers take the waiting tasks in turn.
 */
public class ThreadPool {

	/**
	 * Read and written only inside getInstance's lock.
	 */
	private static ThreadPool instance = null;

	private final BlockingDeque<Task> taskQueue = new LinkedBlockingDeque<Task>();

	private ThreadPool(int workerCount) {
		for (int i = 0; i < workerCount; i++) {
			Thread worker = new Thread(new Runnable() {
				public void run() {
					while (true) {
						try {
							// take() blocks until a task arrives, and only an interrupt ends the
							// worker.
							execute(taskQueue.take());
						} catch (InterruptedException e) {
							return;
						}
					}
				}
			}, "ThreadPool-worker-" + i);
			// Daemon workers do not keep the JVM alive, so tasks still waiting are dropped at
			// exit.
			worker.setDaemon(true);
			worker.start();
		}
	}

	/**
	 * Starts the pool with that many workers on the first call; later calls return it as it is.
	 */
	public static synchronized ThreadPool getInstance(int workerCount) {
		if (instance == null) {
			instance = new ThreadPool(workerCount);
		}
		return instance;
	}

	public void addTask(Task task) {
		if (task.needExecuteImmediate()) {
			// Each immediate task goes to the head, so the latest one runs before earlier
			// immediate ones.
			taskQueue.addFirst(task);
		} else {
			taskQueue.addLast(task);
		}
	}

	private void execute(Task task) {
		try {
			Task[] nextTasks = task.taskCore();
			// Logged only on success. An exception skips both this log and the follow-up tasks.
			LoggerUtil.instance(ThreadPool.class).info(task.info());
			if (nextTasks != null) {
				for (Task nextTask : nextTasks) {
					addTask(nextTask);
				}
			}
		} catch (Exception e) {
			LoggerUtil.instance(ThreadPool.class).error(e.getMessage(), e);
		}
	}
}
