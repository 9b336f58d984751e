package com.lordebex.tools.linux;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;

import org.apache.log4j.Logger;

public class LinuxSys {
	private final static Logger logger = Logger.getLogger(LinuxSys.class);

	// ps -ef 输出中包含appName的行多于一行时视为在运行
	public static boolean isAppRunning(String appName) {
		try {

			String command = "ps -ef";
			Process process = Runtime.getRuntime().exec(command);

			InputStreamReader ir = new InputStreamReader(process
					.getInputStream());
			LineNumberReader input = new LineNumberReader(ir);
			String line;
			int appcount = 0;
			while ((line = input.readLine()) != null) {
				if (line.indexOf(appName) > 0) {
					appcount++;
				}
			}
			if (appcount > 1) {
				return true;
			} else {
				return false;
			}
		} catch (IOException e) {
			System.err.println("IOException " + e.getMessage());
		}
		return false;
	}

	
	public static boolean isPortListen(String port) {
		try {

			// Runtime.exec does not run a shell, so the pipe and grep are passed to netstat as
			// arguments; the port filtering is really done by the indexOf check below.
			String command = "netstat -na | grep " + port;
			Process process = Runtime.getRuntime().exec(command);

			InputStreamReader ir = new InputStreamReader(process
					.getInputStream());
			LineNumberReader input = new LineNumberReader(ir);
			String line;
			int appcount = 0;
			while ((line = input.readLine()) != null) {
				// Substring match, so port "80" also matches "8080"; a match at column 0 is
				// ignored.
				if (line.indexOf(port) > 0) {
					appcount++;
				}
			}
			if (appcount > 0) {
				return true;
			} else {
				return false;
			}
		} catch (IOException e) {
			System.err.println("IOException " + e.getMessage());
		}
		return false;
	}
     
	
	/*
	 *  执行 Linux 命令行 如：cp a.txt dest/a.txt
	 *  返回命令的错误输出
	 */
	public static  String doCmd(String  cmd)throws IOException
	{
		 Process process = Runtime.getRuntime().exec(cmd); 
		 InputStreamReader ir = new InputStreamReader(process.getErrorStream());
		 LineNumberReader input = new LineNumberReader (ir);
		 String line;
		 StringBuffer  sb =new StringBuffer();
		 while ((line = input.readLine ()) != null){
			    sb . append(line);
			    }
		 return sb.toString();
		 
	}

}
