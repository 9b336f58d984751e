package com.lordebex.tools.linux;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.regex.Pattern;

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
			input.close();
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

			// netstat runs from an argument list, with no shell; the port filtering is done by the
			// match below.
			String[] command = { "netstat", "-na" };
			Process process = Runtime.getRuntime().exec(command);
			// The port must stand alone, after a colon or a blank and before a blank, so "80"
			// matches neither "8080" nor an address such as "10.0.0.80".
			Pattern listen = Pattern.compile("(^|[\\s:])" + Pattern.quote(port) + "(\\s|$)");

			InputStreamReader ir = new InputStreamReader(process
					.getInputStream());
			LineNumberReader input = new LineNumberReader(ir);
			String line;
			int appcount = 0;
			while ((line = input.readLine()) != null) {
				if (listen.matcher(line).find()) {
					appcount++;
				}
			}
			input.close();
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
		 // Standard output goes to /dev/null, so a command that writes much to it cannot block.
		 Process process = new ProcessBuilder(cmd.trim().split("\\s+"))
				 .redirectOutput(new File("/dev/null")).start();
		 InputStreamReader ir = new InputStreamReader(process.getErrorStream());
		 LineNumberReader input = new LineNumberReader (ir);
		 String line;
		 StringBuffer  sb =new StringBuffer();
		 while ((line = input.readLine ()) != null){
			    sb . append(line);
			    }
		 input.close();
		 return sb.toString();
		 
	}

}
