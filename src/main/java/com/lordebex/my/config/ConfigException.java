/*
 * Checked exception that the config classes throw with a plain message.
 */
package com.lordebex.my.config;

public class ConfigException extends Exception {

	private static final long serialVersionUID = 1L;

	public ConfigException(String mes) {
		super(mes);
	}

}
