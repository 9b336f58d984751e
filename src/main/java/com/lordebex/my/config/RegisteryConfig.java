package com.lordebex.my.config;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * Registry-backed config: the keys are values under the node regConfigRoot of the user's
 * preferences (java.util.prefs, the registry on Windows).
 */
public class RegisteryConfig implements IConfigSet {

	private Preferences node;

	public RegisteryConfig(String regConfigRoot) {
		node = Preferences.userRoot().node(regConfigRoot);
	}

	public String getValue(String key) throws ConfigException{
		String value = node.get(key, null);
		if (value == null) {
			throw new ConfigException("Key not found!" + key);
		}
		return value;
	}

	public void setValue(String key,String value) throws ConfigException{
		node.put(key, value);
		try {
			node.flush();
		}
		catch (BackingStoreException ex) {
			throw new ConfigException("Saving to registry error.\n\r " + ex.getMessage());
		}
	}

	/**
	 * Reloads the node from the backing store.
	 */
	public void clearCache(){
		try {
			node.sync();
		}
		catch (BackingStoreException ex) {
		}
	}

}
