/*
 * Reads a key=value text file into a Properties map and keeps every line, whether comment, blank
 * or key, in order in a list so that saving rewrites the file with the same layout. Both getValue
 * and setValue load the file lazily through init. setValue adds an unknown key at the end and
 * rewrites the whole file only when the key is new or its value differs. clearCache drops the list
 * and the map together so the next call rereads the file, and a failed load or save also clears
 * them.
 */
package com.lordebex.my.config;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Properties;

public class PropertiesConfig implements IConfigSet {
	
	public PropertiesConfig(String fileName) {
		this.fileName = fileName;
	}

	private String fileName;
	
	private LinkedList lines = null;
	
	/**
	 * Each line becomes a pair: info[0] holds the key of a property line and stays null otherwise,
	 * while info[1] holds the raw text of a comment or blank line. For example, "a = b c" gives
	 * key "a" and value "b c". With a duplicate key the later value wins in the map, but both
	 * lines are kept.
	 */
	private void splitLine(String strline) throws ConfigException{
		String[] info = new String[2];
		info[1] = "";
		if (strline.trim().equals("") || strline.trim().startsWith("//") || 
		    strline.trim().startsWith("--") || strline.trim().startsWith("#")) {
			info[1] = strline;
		}
		else{
			int pos = strline.indexOf("=");
			// A position below 1 rejects a line with no '=' and a line such as "=x" whose key
			// would be empty.
			if (pos < 1) {
				throw new ConfigException("Config file format error!Not comment or property!");
			}
			info[0] = strline.substring(0, pos).trim();
			String value = strline.substring(pos + 1).trim(); 
			property.setProperty(info[0], value);
		}
		lines.addLast(info);
	}
	
	private Properties property = new Properties();

	
	private void init() throws ConfigException{
		// A null list marks "not loaded", and clearCache sets it back to null.
		if(lines == null){
			lines = new LinkedList();
			property.clear();
			FileInputStream fis = null;
			try{
				fis = new FileInputStream(fileName);
				BufferedReader br = new BufferedReader(new InputStreamReader(fis));
				String curLine = null;
				while( (curLine = br.readLine()) != null){
					splitLine(curLine);
				}
			}catch(Exception ex){
				// A failed load leaves nothing cached, so the next call reads the file again.
				clearCache();
				throw new ConfigException("Reading from config file error.\n\r "
						+ ex.getClass().getName()+":"+ex.getMessage());
			}finally{
				if(fis!=null){
					try{fis.close();}catch(IOException e){}
				}
			}
		}
	}
	
	/**
	 * Truncates the file. Property lines are written as "key = value" using the map's current
	 * value, so the original spacing around '=' is not kept, and a duplicated key gets its last
	 * value on every copy.
	 */
	private void save() throws ConfigException{
		FileOutputStream fos = null;
		try{
			fos = new FileOutputStream(fileName, false);
			BufferedWriter pw = new BufferedWriter(new OutputStreamWriter(fos));
		    Iterator iterator  =  lines.iterator();
		    while (iterator.hasNext()) {
				String[] info  =  (String[]) (iterator.next());
				if(info[0]!=null){
					pw.write(info[0]);
					pw.write(" = ");
					pw.write(property.getProperty(info[0]));
				}else{
					pw.write(info[1]);
				}
				pw.newLine(); 
		    }
		    pw.flush();
		    fos.flush(); 
		}catch(Exception ex){
			throw new ConfigException("Saving to config file error.\n\r "
					+ ex.getClass().getName()+":"+ex.getMessage());
		}finally{
			if(fos!=null){
				try{fos.close();}catch(IOException e){}
			}
		}
	}
	
	/* (non-Javadoc)
	 * @see com.lordebex.my.config.IConfigSet#getValue(java.lang.String)
	 */
	public String getValue(String key) throws ConfigException{
		init();		
		if(property.containsKey(key)){
			return property.getProperty(key);
		}
		throw new ConfigException("Key not found!"+key);
	}

	/* (non-Javadoc)
	 * @see com.lordebex.my.config.IConfigSet#setValue(java.lang.String, java.lang.String)
	 */
	public void setValue(String key,String value) throws ConfigException{
		init();
		boolean isNew = true;
		if(property.containsKey(key)){
			if(property.getProperty(key).equals(value)){
				isNew = false;	
			}
		}else{
			// The new line keeps only the key; save fetches its value from the map.
			lines.addLast(new String[]{key,""});
		}
		property.setProperty(key,value);
		if (isNew) {
			try {
				save();
			}
			catch (ConfigException ce) {
				// Dropping the cache after a failed save discards the unsaved change, so the next
				// call reloads what is actually on disk.
				clearCache();
				throw ce;
			}
		}
	}
	
	/* (non-Javadoc)
	 * @see com.lordebex.my.config.IConfigSet#clearCache()
	 */
	public void clearCache(){
		// Clears the map only when a load has happened; lines is null both before the first load
		// and after a failed one.
		if(lines!=null){
			lines.clear();
			lines = null;
			property.clear();
		}
	}
	
	public static void main(String[] args) {
		try {
			PropertiesConfig pc = new PropertiesConfig("D:/work/txzl通信助理/贵州/dev/代替nfs的文件ftp共享程序/conf/config.properties");
			System.out.println(pc.getValue("CurDate"));
			FileInputStream fs = new FileInputStream("E:\\cf.txt");
			Properties p = new Properties();
			p.load(fs);
			System.out.println(p.getProperty("dir"));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
	}
}
