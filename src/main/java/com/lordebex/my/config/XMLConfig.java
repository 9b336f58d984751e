/*
 * Reads and writes values in an XML file through JDOM, turning keys written as dotted or slashed
 * paths into absolute XPath expressions. The document is parsed on the first call and kept in
 * configDoc until clearCache. setValue goes through insertElement, which either sets the text of
 * an existing element or builds the missing elements under the deepest one that exists. It then
 * saves the whole document only if something changed, and it clears the cached document when that
 * save fails.
 */
package com.lordebex.my.config;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;
import org.jdom.xpath.XPath;

public class XMLConfig implements IConfigSet {

	public XMLConfig(String fileName) {
		this.fileName = fileName;
	}
	
	private String fileName;
	
	private Document configDoc = null;
	
	private void init() throws ConfigException{
		if(configDoc==null){
			try {
				SAXBuilder builder = new SAXBuilder();
				// do not resolve external entities from the config file
				builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
				builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				configDoc = builder.build(fileName);
			}
			catch (Exception ex) {
				throw new ConfigException("Reading from xml file error.\n\r "
						+ ex.getClass().getName() + ":" + ex.getMessage());
			}
		}
	}
	
	private Element getElement(String key) throws ConfigException {
		try {
			String tmpkey =  changePath(key);
			// selectSingleNode returns the first match, or null when nothing matches; getValue
			// turns null into the key-not-found error.
			return (Element)XPath.selectSingleNode(configDoc,tmpkey);
		}
		catch (JDOMException ex) {
			throw new ConfigException("Get Element from XMLDocument.\n\r"
					+ ex.getClass().getName() + ":" + ex.getMessage());
		}
	}
	
	/**
	 * Example: "DBCONFIG.DBUSER" becomes "/DBCONFIG/DBUSER", and "a\b." becomes "/a/b/" and then
	 * "/a/b".
	 */
	private String changePath(String key){
		String tmpkey = key.replace('.', '/');
		tmpkey = tmpkey.replace('\\','/');
		if(!tmpkey.startsWith("/")){
			tmpkey = "/"+tmpkey;
		}
		/*
		 * Drop a trailing '/' so the path points to an element.
		 */
		if(tmpkey.endsWith("/")){
			tmpkey = tmpkey.substring(0,tmpkey.length()-1);
		}
		return tmpkey;
	}

	/* (non-Javadoc)
	 * @see com.lordebex.my.config.IConfigSet#getValue(java.lang.String)
	 */
	public String getValue(String key) throws ConfigException{
		init();
		Element e = getElement(key);
		if(e==null){
			throw new ConfigException("Key not found!");
		}
		// getText returns the text as it stands, whereas insertElement compares against the
		// trimmed text.
		return e.getText();
	}

	private void save() throws ConfigException {
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(fileName, false);
			// The writer and the outputter are given the same charset so the encoding declared in
			// the XML matches the bytes written.
			PrintWriter pw = new PrintWriter(new OutputStreamWriter(fos, "gb2312"));
			XMLOutputter outputter = new XMLOutputter();
			outputter.setEncoding("gb2312");
			// With no indent, no added newlines and untrimmed text, the output layout comes only
			// from the whitespace already in the document.
			outputter.setTextTrim(false);
			outputter.setIndent(""); 
			outputter.setNewlines(false); 
			outputter.output(configDoc,pw);
			pw.flush();
			fos.flush();
		}
		catch (Exception ex) {
			throw new ConfigException("Saving to XML file error.\n\r "
					+ ex.getClass().getName() + ":" + ex.getMessage());
		}
		finally {
			if (fos != null) {
				try {
					fos.close();
				}
				catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Returns false only when the element exists and its trimmed text already equals value. Trace
	 * for "A/B/C" when only /A exists: "/A/B/C" is missing, so sub becomes <C>value</C> and path
	 * becomes "/A/B". That is also missing, so sub becomes <B><C/></B> and path becomes "/A". "/A"
	 * is found, sub is added to it, and the method returns true.
	 */
	private boolean insertElement(String key,String value) throws ConfigException {
		boolean changed = true;
		try {
			String path =changePath(key);
			Element sub = null;
			//The format is:A/B  ;path and sub save the subkey part;
			while (!path.equals("")) {
				Element cur = (Element) XPath.selectSingleNode(configDoc, path);
				if (cur != null) {
					if (sub == null) {
						if(cur.getTextTrim().equals(value)){
							changed = false;
							return changed;
						}
						cur.setText(value);
					}
					else {
						cur.addContent(sub);
					}
					return changed;
				}
				int pos = path.lastIndexOf("/");
				// A position below 1 means only the root segment is left; since the root element
				// is never created, a wrong root name ends in the exception below.
				if(pos<1){
					break;
				}
				String left = path.substring(pos + 1);
				path = path.substring(0, pos);
				if (sub == null) {
					sub = new Element(left);
					sub.setText(value);
				}
				else {
					Element newsub = new Element(left);
					newsub.addContent(sub);
					sub = newsub;
				}
			}
			throw new ConfigException("Error root name,can not set the value");
		}
		catch (JDOMException ex) {
			throw new ConfigException("set Element from XMLDocument.\n\r"
					+ ex.getClass().getName() + ":" + ex.getMessage());
		}
	}
	
	/* (non-Javadoc)
	 * @see com.lordebex.my.config.IConfigSet#setValue(java.lang.String, java.lang.String)
	 */
	public void setValue(String key,String value) throws ConfigException{
		init();
		// isNew is also true when insertElement created new elements.
		boolean isNew = insertElement(key,value);
		if(isNew){
			try{
				save();
			}catch(ConfigException ce){
				// Dropping the document discards the unsaved change, so the next call reparses the
				// file.
				clearCache();
				throw ce;
			}
		}
	}
	
	/* (non-Javadoc)
	 * @see com.lordebex.my.config.IConfigSet#clearCache()
	 */
	public void clearCache(){
		if(configDoc != null){
			configDoc = null;
		}
	}

	public static void main(String[] args) {
		try{
			XMLConfig xc = new XMLConfig("E:\\db.xml");
			xc.setValue("DBCONFIG.DBUSER", "heihi");
		}catch(Exception ex){
			ex.printStackTrace();
		}		
	}
}
