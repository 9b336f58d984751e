/*
 * Runs queued Runnable tasks, starting a new thread per task while fewer than maxThreadCount are
 * alive. addTask and each worker's finish both call createNewThread under the pool's monitor. That
 * call starts at most one thread, so the queue drains one task per finished worker.
 */
package com.lordebex.my.thread;

import java.util.LinkedList;

public class ThreadLimitedPool implements IThreadPool
{
	/**
	 * Zero or less means no limit, as with the no-argument constructor.
	 */
	private int maxThreadCount;
	private LinkedList taskList=new LinkedList();
	private LinkedList activeThread=new LinkedList();
	public ThreadLimitedPool(int maxThreadCount)
	{
		this.maxThreadCount=maxThreadCount;
	}
	public ThreadLimitedPool()
	{
		this(0);
	}
	public void addTask(Runnable task)
	{
		synchronized (this)
		{
			taskList.addLast(task);
			createNewThread();	
		}		
	}

	public int getLeftTaskCount()
	{
		int i=0;
		synchronized (this)
		{
			i=activeThread.size()+taskList.size();
		}
		return i;
	}

	public void reset()
	{
		synchronized (this)
		{
			taskList.clear();
			while (activeThread.size() > 0)
			{
				InnerThread current = (InnerThread) activeThread.removeFirst();
				current.interrupt();
			}
		}	
	}
	private void threadOverCallback(InnerThread deadThread)
	{
		synchronized (this)
		{
			activeThread.remove(deadThread);
			createNewThread();
		}
	}
	private void createNewThread()
	{
		if (taskList.size() > 0
				&& (maxThreadCount <= 0 || activeThread.size() < maxThreadCount))
		{
			Runnable task=(Runnable)taskList.removeFirst();
			InnerThread newThread=new InnerThread(task);
			activeThread.addLast(newThread);
			newThread.start();
		}
	}
	private class InnerThread extends Thread
	{
		private Runnable runObj;
		public InnerThread(Runnable runObj)
		{
			this.runObj=runObj;
		}
		public void run()
		{
			try
			{
				runObj.run();
			}finally
			{
				// This sits in finally, so a task that throws still frees its slot and lets the
				// next queued task start.
				threadOverCallback(this);
			}
		}
	}

}
