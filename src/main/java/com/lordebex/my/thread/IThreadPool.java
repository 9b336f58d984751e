package com.lordebex.my.thread;

/**
 * Contract for a pool that queues Runnable tasks; reset drops the waiting queue and interrupts
 * running work.
 */
public interface IThreadPool
{
	/**
	 * 添加一个任务到任务队列里面
	 * @param task
	 */
	public void addTask(Runnable task);
	/**
	 * 获得剩下的要处理的任务的个数
	 * @return
	 */
	public int getLeftTaskCount();
	/**
	 * 重置线程池，结束所有当前进行的任务，并移除等待队列
	 */
	public void reset();

}
