package com.lordebex.my.db;

/**
 * 存储过程的参数对象
 */
public class DBParam {
	/**
	 * Direction codes: 0 means input and 1 means output. Any other int is stored without being
	 * checked.
	 */
	public static final int INPUT_PARAM = 0;
	public static final int OUTPUT_PARAM = 1;

	private int paramDirection;
	private int sqlType;
	private Object value;

	/**
	 * 声明一个不带值的参数
	 * <p>
	 * @param paramDirection 此参数的方向：输入/输出
	 * @param sqlType 此参数的SQL类型
	 */
	public DBParam(int paramDirection, int sqlType) {
		// Value starts as null, as for an output parameter before execution.
		this(paramDirection, sqlType, null);
	}

	/**
	 * 声明一个输入参数
	 * <p>
	 * @param sqlType 此参数的SQL类型
	 * @param value 此参数的值
	 */
	public DBParam(int sqlType, Object value) {
		// Shortcut that always sets the direction to INPUT_PARAM.
		this(DBParam.INPUT_PARAM, sqlType, value);
	}

	/**
	 * 声明一个参数
	 * <p>
	 * @param paramDirection 此参数的方向：输入/输出
	 * @param sqlType 此参数的SQL类型
	 * @param value 此参数的值
	 */
	public DBParam(int paramDirection, int sqlType, Object value) {
		this.paramDirection = paramDirection;
		this.sqlType = sqlType;
		this.value = value;
	}

	/**
	 * 获取指定的参数的SQL类型
	 * 
	 * @return 返回此参数的SQL类型
	 */
	public int getSqlType() {
		return sqlType;
	}

	/**
	 * 获取指定的参数的值
	 * 
	 * @return 返回此参数的值
	 */
	public Object getValue() {
		return value;
	}

	/**
	 * 设置指定的参数的值
	 * 
	 * @param value 此参数的值
	 */
	public void setValue(Object value) {
		this.value = value;
	}

	/**
	 * 获取指定的参数的方向：输入/输出
	 * 
	 * @return int 返回此参数的方向：输入/输出
	 */
	public int getParamDirection() {
		return paramDirection;
	}

}
