/*
 * Loads database driver, URL, user and password from a configuration file chosen by its extension.
 * .xml files are read through Jdom.getElementValue for the elements DBDRIVER, DBURL, DBUSER and
 * DBPASSWORD, and .properties files use keys with the same names. All parsing happens in the
 * constructor, so an instance either holds the values or the constructor has thrown MyException.
 * The getters return the stored values, and a key missing from a .properties file gives null.
 */
package common.db;

import com.lordebex.my.log.MyLogger;

import common.exception.MyException;
import common.xml.Jdom;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

public class DBConfig
{
	private String DBDriver = null;
	private String DBURL = null;
	private String DBUser = null;
	private String DBPassword = null;
	private String FileName = null;

	public DBConfig() throws MyException
	{
		//读项目所在的配置文件
		if (FileName == null)
		{
			FileName = "conf/db.xml";
		}

		// The printed path joins user.dir with the file name, because relative names are opened
		// from the working directory.
		System.out.println("DB config files at  " + System.getProperty("user.dir") + File.separator + FileName);
		// The extension check ignores case, so DB.XML counts as XML; any other extension throws
		// MyException.
		if (FileName.toLowerCase().endsWith(".xml"))
		{
			parseXML();
		}
		else if (FileName.toLowerCase().endsWith(".properties"))
		{
			parseProperties();
		}
		else
		{
			throw new MyException("DB config file format unsupport. <" + FileName + ">");
		}
	}

	public DBConfig(String fileName) throws MyException
	{
		FileName = fileName;
		System.out.println("DB config files at  " + System.getProperty("user.dir") + File.separator + FileName);
		if (FileName.toLowerCase().endsWith(".xml"))
		{
			parseXML();
		}
		else if (FileName.toLowerCase().endsWith(".properties"))
		{
			parseProperties();
		}
		else
		{
			throw new MyException("DB config file format unsupport. <" + FileName + ">");
		}
	}

	private void parseProperties() throws MyException
	{
		Properties props = new Properties();
		try
		{
			FileInputStream fis = new FileInputStream(FileName);
			try {
				props.load(fis);
			} finally {
				fis.close();
			}
			this.DBDriver = props.getProperty("DBDRIVER");
			this.DBURL = props.getProperty("DBURL");
			this.DBUser = props.getProperty("DBUSER");
			this.DBPassword = props.getProperty("DBPASSWORD");
		}
		catch (FileNotFoundException e)
		{
			MyLogger.error(e);
			throw new MyException("Read db config error!");
		}
		catch (IOException e)
		{
			MyLogger.error(e);
			throw new MyException("Read db config error!");
		}
	}

	private void parseXML() throws MyException
	{
		try
		{
			ArrayList arrayList = new ArrayList();
			arrayList.add("DBDRIVER");
			arrayList.add("DBURL");
			arrayList.add("DBUSER");
			arrayList.add("DBPASSWORD");
			Properties p = Jdom.getElementValue(FileName, arrayList);
			this.DBDriver = (String)p.get("DBDRIVER");
			this.DBURL = (String)p.get("DBURL");
			this.DBUser = (String)p.get("DBUSER");
			this.DBPassword = (String)p.get("DBPASSWORD");
		}
		catch (MyException e)
		{
			MyLogger.error(e);
			throw new MyException("Read db config error!");
		}
	}

	public String getrDBDriver()
	{
		return this.DBDriver;
	}

	public String getDBURL()
	{
		return this.DBURL;
	}

	public String getDBUser()
	{
		return this.DBUser;
	}

	public String getDBPassword()
	{
		return this.DBPassword;
	}
}
