/*
 * Static calendar helpers for java.util.Date and its java.sql subclasses, all working through a
 * GregorianCalendar in the default time zone and locale. The add and set overloads return a new
 * object of the argument's static type. addSelf, setSelf, toDayBegin and toDayEnd instead change
 * the passed object in place through setTime.
 */
package com.lordebex.my.util;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtil
{

	/**
	 * Calendar.add carries into larger fields and clamps the day, so adding one MONTH to day 31 of
	 * a month followed by a 30-day month gives day 30.
	 */
	private static long commonadd(Date src, int field, int value)
	{

		GregorianCalendar g = new GregorianCalendar();
		g.setTime(src);
		g.add(field, value);
		return g.getTimeInMillis();

	}

	public static java.util.Date add(java.util.Date src, int field, int value)
	{
		return new java.util.Date(commonadd(src, field, value));
	}

	public static java.sql.Date add(java.sql.Date src, int field, int value)
	{
		return new java.sql.Date(commonadd(src, field, value));
	}

	public static java.sql.Time add(java.sql.Time src, int field, int value)
	{
		return new java.sql.Time(commonadd(src, field, value));
	}

	public static java.sql.Timestamp add(java.sql.Timestamp src, int field,
			int value)
	{
		return new java.sql.Timestamp(commonadd(src, field, value));
	}

	public static void addSelf(java.util.Date src, int field, int interval)
	{

		GregorianCalendar g = new GregorianCalendar();
		g.setTime(src);
		g.add(field, interval);
		src.setTime(g.getTimeInMillis());

	}

	/**
	 * The calendar is lenient by default, so an out-of-range value rolls over: setting
	 * DAY_OF_MONTH to 32 in a 31-day month gives day 1 of the next month.
	 */
	private static long commonset(java.util.Date src, int field, int value)
	{

		GregorianCalendar g = new GregorianCalendar();
		g.setTime(src);
		g.set(field, value);
		return g.getTimeInMillis();

	}

	public static java.util.Date set(java.util.Date src, int field, int value)
	{
		return new java.util.Date(commonset(src, field, value));
	}

	public static java.sql.Date set(java.sql.Date src, int field, int value)
	{
		return new java.sql.Date(commonset(src, field, value));
	}

	public static java.sql.Time set(java.sql.Time src, int field, int value)
	{
		return new java.sql.Time(commonset(src, field, value));
	}

	public static java.sql.Timestamp set(java.sql.Timestamp src, int field,
			int value)
	{
		return new java.sql.Timestamp(commonset(src, field, value));
	}

	public static void setSelf(java.util.Date src, int field, int interval)
	{

		GregorianCalendar g = new GregorianCalendar();
		g.setTime(src);
		g.set(field, interval);
		src.setTime(g.getTimeInMillis());

	}

	/**
	 * Returns the raw Calendar field, so MONTH is zero-based, with 0 for the first month.
	 */
	public static int get(java.util.Date src, int field)
	{
		GregorianCalendar g = new GregorianCalendar();
		g.setTime(src);
		return g.get(field);
	}

	public static void toDayEnd(java.util.Date src)
	{
		GregorianCalendar g = new GregorianCalendar();
		g.setTime(src);
		// getMaximum gives 23, 59, 59 and 999 for these four fields, so the result is the last
		// millisecond of the same day.
		g.set(GregorianCalendar.HOUR_OF_DAY, g
				.getMaximum(GregorianCalendar.HOUR_OF_DAY));
		g.set(GregorianCalendar.MINUTE, g.getMaximum(GregorianCalendar.MINUTE));
		g.set(GregorianCalendar.SECOND, g.getMaximum(GregorianCalendar.SECOND));
		g
				.set(GregorianCalendar.MILLISECOND, g
						.getMaximum(GregorianCalendar.MILLISECOND));
		src.setTime(g.getTimeInMillis());

	}

	public static void toDayBegin(java.util.Date src)
	{
		GregorianCalendar g = new GregorianCalendar();
		g.setTime(src);
		// getMinimum gives 0 for each field, so the result is midnight at the start of the same
		// day.
		g.set(GregorianCalendar.HOUR_OF_DAY, g
				.getMinimum(GregorianCalendar.HOUR_OF_DAY));
		g.set(GregorianCalendar.MINUTE, g.getMinimum(GregorianCalendar.MINUTE));
		g.set(GregorianCalendar.SECOND, g.getMinimum(GregorianCalendar.SECOND));
		g
				.set(GregorianCalendar.MILLISECOND, g
						.getMinimum(GregorianCalendar.MILLISECOND));
		src.setTime(g.getTimeInMillis());

	}

	public static String NOW()
	{
		// A new formatter is made per call because SimpleDateFormat keeps internal state and is
		// not meant to be shared between threads.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return df.format(new Date());
	}

	public static void main(String[] args)
	{
		java.sql.Date d = java.sql.Date.valueOf("2005-5-23");
		Timestamp t = Timestamp.valueOf("2005-03-12 12:23:22");
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		DateUtil.toDayEnd(d);
		DateUtil.toDayBegin(t);
		// d's static type is java.sql.Date, so this overload is chosen and the class name printed
		// for dd is java.sql.Date.
		Date dd = DateUtil.add(d, GregorianCalendar.DAY_OF_MONTH, 1);
		System.out.println(df.format(d));
		System.out.println(df.format(t));
		System.out.println(dd.getClass().getName());
	}

}
