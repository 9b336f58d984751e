package com.lordebex.my.config;

/**
 * Read-only access to configuration items addressed by a key path.
 */
public interface IConfigReader {
	
	/**
	 * get the config from one config item 
	 * @param key  the path of the config item 
	 * @return     the content of the config item
	 * @throws ConfigException 
	 */
	public String getValue(String key) throws ConfigException;
}
