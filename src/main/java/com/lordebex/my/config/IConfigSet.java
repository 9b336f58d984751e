package com.lordebex.my.config;

/**
 * Adds writing and cache control to a config reader; implementations load lazily.
 */
public interface IConfigSet extends IConfigReader{
		
	/**
	 * Set one key value to config file 
	 * It'll create the key if the key not exist;
	 * @param value the value you want to set 
	 */
	public void setValue(String key,String value) throws ConfigException;
	
	/**
	 * To clear the cached config data.  
	 */
	public void clearCache();
}
