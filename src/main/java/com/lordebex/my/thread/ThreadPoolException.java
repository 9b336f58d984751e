/*
 * Checked exception that carries only a message.
 */
package com.lordebex.my.thread;

public class ThreadPoolException extends Exception
{
	public ThreadPoolException(String message)
	{
		super(message);
	}
}
