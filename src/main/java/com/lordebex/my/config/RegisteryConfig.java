package com.lordebex.my.config;

/**
 * Registry-backed config; every read and write throws ConfigException.
 */
public class RegisteryConfig implements IConfigSet {

	public RegisteryConfig(String regConfigRoot) {
		
	}

	public String getValue(String key) throws ConfigException{
		throw new ConfigException("Sorry!!!!This class has not been implemented");
	}

	public void setValue(String key,String value) throws ConfigException{
		throw new ConfigException("Sorry!!!!This class has not been implemented");
	}

	public void clearCache(){
	}

}
