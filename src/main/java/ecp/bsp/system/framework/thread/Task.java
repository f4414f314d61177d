package ecp.bsp.system.framework.thread;

/**
 * A unit of work for the ThreadPool.
 */
public abstract class Task {

	/**
	 * Does the work; the tasks returned, if any, run after it.
	 */
	public abstract Task[] taskCore() throws Exception;

	protected abstract boolean useDb();

	/**
	 * True puts the task ahead of the tasks still waiting.
	 */
	protected abstract boolean needExecuteImmediate();

	/**
	 * Logged when the task has run.
	 */
	public abstract String info();
}
