/*
 * Static wrapper around one log4j Logger chosen on first use. The first call to any method
 * configures log4j from configFile, a path resolved against the working directory. It picks the
 * root logger when loggerName is empty and the named logger otherwise. The setters change these
 * values only before that first call.
 */
package com.lordebex.my.log;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public  class MyLogger {
	private static String configFile="log4j.properties";
	private static String loggerName="";
	/**
	 * Set once and never reset, so configuration happens once per class loading.
	 */
	private static boolean inited=false;

	private static Logger l=null;
	public static void setConfigFile(String configFile)
	{
		if(!inited)
		{
			MyLogger.configFile=configFile;
			
		}
	}
	public static void setLoggerName(String loggerName)
	{
		if(!inited)
		{
			MyLogger.loggerName=loggerName;
			
		}
	}	
	/**
	 * Synchronized, so a concurrent first call waits until the logger is set.
	 */
	private static synchronized void Init()
	{
		if(!inited)
		{
			inited=true;
			PropertyConfigurator.configure(configFile);
			if(loggerName.equals(""))
			{
				l=Logger.getRootLogger();
			}
			else
			{
				l=Logger.getLogger(loggerName);
			}
		}
	}
	public static Logger getLogger()
	{
		Init();
		return l;
	}
	/**
	 * Configuration still runs first, so the named logger sees the loaded settings; loggerName is
	 * not used here.
	 */
	public static Logger getLogger(String theloggerName)
	{
		Init();
		return Logger.getLogger(theloggerName);
	}
	
	public static void debug(Object o) {
		Init();
		if (l!=null)
		{
			l.debug(o);
		}
	}
	public static void debug(Object o, Throwable th) {
		Init();
		if (l!=null)
		{
			l.debug(o,th);
		}
	}
	public static void info(Object o) {
		Init();
		if (l!=null)
		{
			l.info(o);
		}
	}
	public static void info(Object o, Throwable th) {
		Init();
		if (l!=null)
		{
			l.info(o,th);
		}
	}
	public static void warn(Object o) {
		Init();
		if (l!=null)
		{
			l.warn(o);
		}
	}
	public static void warn(Object o, Throwable th) {
		Init();
		if (l!=null)
		{
			l.warn(o,th);
		}
	}
	public static  void error(Object o) {
		Init();
		if (l!=null)
		{
			l.error(o);
		}
	}
	public static  void error(Object o, Throwable th) {
		Init();
		if (l!=null)
		{
			l.error(o,th);
		}
	}
	public static void fatal(Object o) {
		Init();
		if (l!=null)
		{
			l.fatal(o);
		}
	}
	public static void fatal(Object o, Throwable th) {
		Init();
		if (l!=null)
		{
			l.fatal(o,th);
		}
	}
}
