package com.lordebex.my.web;

/**
 * Lets callers change the table look without touching the HTML building; getTDText must return
 * HTML that is already escaped.
 */
public interface IHtmlTableFormater
{
	/**
	 * 获得Table标签属性
	 * @return
	 */
	public String getTableProperties();
	/**
	 * 获得TR(行标签)的属性
	 */
	public String getTRProperties(int rowId);
	/**
	 * 获得某个具体的td属性
	 * @param rowId
	 * @param colId
	 * @param colspan
	 * @param rowspan
	 * @param isTitle
	 * @return
	 */
	public String getTDProperties(int rowId, int colId,int colspan,int rowspan, boolean isTitle);
	/**
	 * 获得某个具体td的内容
	 * @param data
	 * @param isTitle
	 * @return
	 */
	public String getTDText(Object data, int rowId, int colId,boolean isTitle);
}
