/*
 * Merges a grid cell's old value, null at first, with a new one.
 */
package com.lordebex.my.data;

public interface IStatDataHandler {
	
	public Object combine(Object oldValue,Object newValue);
}
