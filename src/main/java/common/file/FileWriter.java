/*
 * Writes collections to a text file, one entry per line ending in CRLF, using the platform's
 * default charset. Each method creates or truncates the file, writes in the collection's iteration
 * order, and returns true only if the write loop finishes. I/O errors are printed rather than
 * thrown, and the writer is flushed and closed in finally.
 */
package common.file;

import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FileWriter {

	/**
	 * Only the values are written, in keySet order, so a HashMap gives no fixed line order; a null
	 * value becomes the text null.
	 */
	@SuppressWarnings("unchecked")
	public static boolean writeForLine(final Map map, final String file){
		boolean ret=false;
		BufferedWriter bw=null;
		try {
			bw=new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file) ) );
			final Set s=map.keySet();
			//遍历Map
			final Iterator iter=s.iterator();
			while( iter.hasNext() ){
				//写入文件
				bw.write(String.valueOf(map.get(iter.next() ) ) );
				//写入换行
				bw.write("\r\n");
			}
			// This is reached only when every write succeeded. A later failure in flush or close
			// is printed but leaves the result true.
			ret=true;
		} catch (final FileNotFoundException e) {
			e.printStackTrace();
		}catch (final IOException e) {
			e.printStackTrace();
		}finally{
			try {
				//不为空就刷新流
				if(bw!=null){
					bw.flush();
					bw.close();
					bw=null;
				}
			} catch (final IOException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}	
	
	@SuppressWarnings("unchecked")
	public static boolean writeForLineHasKey(final Map map, final String file){
		boolean ret=false;
		BufferedWriter bw=null;
		try {
			bw=new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file) ) );
			final Set s=map.keySet();
			//遍历Map
			final Iterator iter=s.iterator();
			while( iter.hasNext() ){
				//写入文件
				final Object o=iter.next();
				// Key and value are joined by a single space. For example, key 7 with value abc
				// gives the line "7 abc".
				bw.write( o+" "+map.get(o) );
				//写入换行
				bw.write("\r\n");
			}
			ret=true;
		} catch (final FileNotFoundException e) {
			e.printStackTrace();
		}catch (final IOException e) {
			e.printStackTrace();
		}finally{
			try {
				if(bw!=null){
					bw.flush();
					bw.close();
					bw=null;
				}
			} catch (final IOException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}	
	
	@SuppressWarnings("unchecked")
	public static boolean writeForLine(final List list, final String file){
		boolean ret=false;
		BufferedWriter bw=null;
		try {
			bw=new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file) ) );
			//遍历List
			final Iterator iter=list.iterator();
			while( iter.hasNext() ){
				//写入文件
				bw.write(String.valueOf(iter.next() ) );
				//写入换行
				bw.write("\r\n");
			}
			ret=true;
		} catch (final FileNotFoundException e) {
			e.printStackTrace();
		}catch (final IOException e) {
			e.printStackTrace();
		}finally{
			try {
				if(bw!=null){
					bw.flush();
					bw.close();
					bw=null;
				}
			} catch (final IOException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}
	
	/**
	 * Fills a list with three Dates and prints the current time in milliseconds; no writer is
	 * called.
	 */
	public static void main(final String[] args) {
		final List list=new ArrayList();
		list.add(new Date());
		list.add(new Date());
		list.add(new Date());
		
		System.out.println( System.currentTimeMillis() );
	}

}
