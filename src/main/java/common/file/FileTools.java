/*
 * Static file helpers: two byte-for-byte copy routines and a delete. Both copies return silently
 * when the source is not a readable regular file. Otherwise they create or truncate the
 * destination and turn any I/O failure into a logged MyException. main times one copyFile2 call in
 * milliseconds.
 */
package common.file;

import common.exception.MyException;
import common.log.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class FileTools {

	public static void copyFile2(String sourcefilename, String destfilename)
			throws MyException {
		File in = new File(sourcefilename);
		File out = new File(destfilename);
		if (!in.isFile()) {
			return;
		}
		if (!in.canRead()) {
			return;
		}
		// Both streams are closed on every path, failures included.
		try (FileInputStream fis = new FileInputStream(in);
				FileOutputStream fos = new FileOutputStream(out)) {
			byte[] buf = new byte[1024];
			// The length requested on each read is the previous count, starting at 1, so every
			// read and write moves a single byte. For example, a 3-byte file takes three reads of
			// 1 byte and a fourth read that returns -1.
			int cnt = 1;
			cnt = fis.read(buf, 0, cnt);
			while (cnt != -1) {
				fos.write(buf, 0, cnt);
				cnt = fis.read(buf, 0, cnt);
			}
			fos.flush();
		} catch (FileNotFoundException e) {
			Log.error(e);
			throw new MyException("copy file failed!");
		} catch (IOException e) {
			Log.error(e);
			throw new MyException("copy file failed!");
		}
	}
	
	/**
	 * Function:			拷贝文件
	 * Parameter:		源,目的文件的全路径
	 * return:				无	
	 * 
	 * @throws MyException 
	 */
	public static void copyFile(String sourcefilename, String destfilename) throws MyException{
		File in = new File(sourcefilename);
		File out = new File(destfilename);
		if (!in.isFile()) {
			return;
		}
		if (!in.canRead()) {
			return;
		}
		// Both streams are closed on every path, failures included.
		try (FileInputStream ins = new FileInputStream(in);
				FileOutputStream os = new FileOutputStream(out)) {
			// Each write passes on exactly the bytes the last read returned, at most 8192 of them.
			byte[] outBuf = new byte[8192];
			int cnt;
			// 读入数据保存到outBuf中; reads go on to the end of the file, whatever each one returns.
			while ((cnt = ins.read(outBuf)) != -1) {
				// 数据写出
				os.write(outBuf,0,cnt);
			}
			os.flush();
		} catch (FileNotFoundException e) {
			Log.error(e);
			throw new MyException("copy file failed!");
		} catch (IOException e) {
			Log.error(e);
			throw new MyException("copy file failed!");
		}
	}
	
	/**
	 * Throws MyException when the path is missing or is a directory. Otherwise it returns
	 * File.delete's result, which is false if deletion fails.
	 */
	public static boolean delFile(String filename) throws MyException {
		File file = new File(filename);
		if (!file.isFile()){
			throw new MyException("not a file!");
		}
		return file.delete();
	}

	public static void main(String[] args) {
		try {
			long use;
			Date dt = new Date();
			FileTools.copyFile2("d:/apache-ant-1.8.2-bin.zip", "d:/temp/apache-ant-1.8.2-bin1.zip");
			// The elapsed time is taken from the Date created just before the copy, so use is in
			// milliseconds.
			use = System.currentTimeMillis() - dt.getTime();
			System.out.println(use);
		} catch (MyException e) {
			e.printStackTrace();
		}
	}
}
