/*
 * Indexed data source that PageDataFormater pages through by size and position.
 */
package com.lordebex.my.data;

public interface IPageable {
	public int size();
	public Object get(int index) throws Exception;
}
