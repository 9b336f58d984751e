/*
 * Static helpers that expose JVM system properties and process environment variables, either
 * printed to standard output as key=value lines or returned as Properties. getSysOs looks for an
 * environment variable named exactly OS and returns its value upper-cased, or an empty string when
 * there is none; main prints that result.
 */
package common.check;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class SysTools
{

	//打印系统属性
	public static void PrintSystemProperty()
	{
		Properties dbProps = System.getProperties();
		for (Enumeration e = dbProps.propertyNames(); e.hasMoreElements();)
		{
			String key = (String)e.nextElement();
			System.out.println(key + "=" + dbProps.getProperty(key));
		}
	}
	//打印环境属性
	public static void PrintEnvironment()
	{
        Map map = System.getenv(); 
        Set set = map.keySet(); 
        Iterator i = set.iterator(); 
        while(i.hasNext()){ 
                Object key = i.next(); 
                System.out.println(key+"="+map.get(key)); 
        } 
	}
	//取系统属性
	public static Properties getSystemProperties()
	{
		// Returns the JVM's own system properties object, so changes made by a caller affect the
		// whole process.
		return System.getProperties();
	}
	//取环境属性
	public static Properties getEnviromentProperties()
	{
		// Copies the environment into a new Properties, because the map from System.getenv()
		// cannot be modified; callers can change the copy freely.
		Properties prop = new Properties();
        Map map = System.getenv(); 
        Set set = map.keySet(); 
        Iterator i = set.iterator(); 
        while(i.hasNext()){ 
                Object key = i.next(); 
                prop.put(key,map.get(key)); 
        } 
		return prop;
	}
	//获取系统OS
	public static String getSysOs()
	{
        Map map = System.getenv(); 
        Set set = map.keySet(); 
        Iterator i = set.iterator(); 
        while(i.hasNext()){ 
                Object key = i.next();
                // equals is case-sensitive, so a key spelled Os does not match; with no match the
                // loop ends and the empty string is returned.
                if(key.toString().equals("OS"))
                {
                	return ((String)map.get(key)).toUpperCase(); 
                }
        }
        return "";
	}
	
	public static void main(String[] args)
	{
		System.out.println(getSysOs());
		
	}

}
