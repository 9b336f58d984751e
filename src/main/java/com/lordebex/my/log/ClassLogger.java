/*
 * Static log4j front end. Every logging method first makes sure log4j is configured from a file in
 * the conf directory under the working directory, then writes through a per-class Logger cached by
 * class name.
 */
package com.lordebex.my.log;

import java.io.File;
import java.util.Hashtable;
import java.util.Map;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

/**
 * 日志类，默认初始化log4j
 */
public class ClassLogger {
	/**
	 * Maps a class name to its Logger and is filled lazily by getLogger.
	 */
	private static Map loggers = new Hashtable();
	private static String configFile="log4j.properties";
	private static boolean inited=false;
	
	/**
	 * Has effect only before the first logging call; once configuration has run, a new name is
	 * ignored.
	 */
	public static void setConfigFile(String configFile)
	{
		if(!inited)
		{
			ClassLogger.configFile=configFile;
		}
	}
	
	/**
	 * inited is set before configure, so a failing configuration is never retried; synchronized, so
	 * a concurrent first call waits until log4j is configured.
	 */
	private static synchronized void InitLogger(){
		if(!inited)
		{
			inited=true;
			File fileTmp = new File("conf");  //默认放入程序运行目录下的conf目录下
			// Example: with working directory /app and the default name, the path is
			// /app/conf/log4j.properties on a Unix-like system.
			String filePath=fileTmp.getAbsolutePath()+File.separator+configFile;
			
			PropertyConfigurator.configure(filePath); //调用配置类
		}
	}
	private static Logger getLogger(Class c){
		if (!loggers.containsKey(c.getName())){
			Logger log = Logger.getLogger(c);
			loggers.put(c.getName(),log);
		}
		return (Logger)loggers.get(c.getName());
	}
	public static void debug(Class c, Object o){
		InitLogger();
		getLogger(c).debug(o);
	}
	public static void info(Class c, Object o){
		InitLogger();
		getLogger(c).info(o);
	}
	public static void warn(Class c, Object o){
		InitLogger();
		getLogger(c).warn(o);
	}
	public static void fatal(Class c, Object o){
		InitLogger();
		getLogger(c).fatal(o);
	}
	public static void debug(Class c, Object o, Throwable ths){
		InitLogger();
		getLogger(c).debug(o, ths);
	}
	public static void error(Class c, Object o, Throwable ths){
		InitLogger();
		getLogger(c).error(o, ths);
	}
	public static void warn(Class c, Object o, Throwable ths){
		InitLogger();
		getLogger(c).warn(o, ths);
	}
	public static void fatal(Class c, Object o, Throwable ths){
		InitLogger();
		getLogger(c).fatal(o, ths);
	}
}
