package com.lordebex.my.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File copy and name helpers; the name helpers split only on File.separator of the running
 * platform.
 */
public class FileUtil
{
	/**
	 * 拷贝一个文件
	 * @param sourceFilename 原始文件
	 * @param destFilename 拷贝到的文件
	 * @throws IOException
	 */
	public static void copyFile(String sourceFilename,String destFilename) throws IOException
	{
		File in = new File(sourceFilename);
		File out = new File(destFilename);
		// A missing, unreadable or non-regular source is ignored silently instead of throwing.
		if(!in.isFile() || !in.canRead()) return;
		FileInputStream input = null;
		FileOutputStream output = null;
		try
		{
			 input = new FileInputStream(in);
			 output = new FileOutputStream(out);
			 byte[] buf = new byte[1024];
			 // The first read asks for 1 byte, and each later read asks for as many bytes as the
			 // previous one returned, so the copy goes on one byte at a time; a read returning 0
			 // would loop forever.
			 for(int count = input.read(buf,0,1);count != -1; count = input.read(buf,0,count))
			 {
			   output.write(buf,0,count);
			 }
			 output.flush();
		}
		finally
		{
			if(input != null) input.close();
			// If input.close throws, output is never closed.
			if(output != null) output.close();
		}
	}
	/**
	 * 获得一个文件的名称(不包括目录)
	 * @param file 
	 * @return 文件名称
	 */
	public static String getFileName(String file)
	{
		// Only the platform separator counts, so on Windows a path with '/' is returned whole.
		int pos = file.lastIndexOf(File.separator);
		if(pos >=0)
			return file.substring(pos + File.separator.length());
		else return file;
	}
	/**
	 * 获取文件所在目录
	 * @param file
	 * @return
	 */
	public static String getFilePath(String file)
	{
		int pos = file.lastIndexOf(File.separator);
		// The returned directory keeps its trailing separator; with no separator the result is "".
		if(pos >=0)
			return file.substring(0,pos + File.separator.length());
		else return "";
	}
	/**
	 * 获取文件扩展名
	 * @param file
	 * @return
	 */
	public static String getFileExtName(String file)
	{
		String fileName = getFileName(file);
		// Only the file name is searched, so a dot in a directory name does not count.
		int pos = fileName.lastIndexOf(".");
		if(pos >=0)
			return fileName.substring(pos + 1);
		else return "";
	}
	/**
	 * 获取文件的主名称
	 * @param file
	 * @return
	 */
	public static String getFileMainName(String file)
	{
		String fileName = getFileName(file);
		// "a.tar.gz" gives "a.tar"; a name with no dot comes back unchanged.
		int pos = fileName.lastIndexOf(".");
		if(pos >=0)
			return fileName.substring(0,pos);
		else return fileName;		
	}
}
