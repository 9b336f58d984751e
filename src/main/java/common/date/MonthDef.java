/*
 * Fixed constants for the twelve months, each holding the upper-case English name that toString
 * returns. The constructors are private, so instances exist only in the static fields. The
 * monthDef array lets callers look months up by 1-based number, for example monthDef[3] is MAR.
 */
package common.date;

public final class MonthDef
{
	private String monthName;
	private MonthDef(String str)
	{
		monthName = str;
	}
	private MonthDef(int num)
	{
		monthName = intToStr(num);
	}

	private String intToStr(int num)
	{
		switch (num)
		{
			case 1:
				return "JANUARY";
			case 2:
				return "FEBRUARY";
			case 3:
				return "MARCH";
			case 4:
				return "APRIL";
			case 5:
				return "MAY";
			case 6:
				return "JUNE";
			case 7:
				return "JULY";
			case 8:
				return "AUGUST";
			case 9:
				return "SEPTEMBER";
			case 10:
				return "OCTOBER";
			case 11:
				return "NOVEMBER";
			case 12:
				return "DECEMBER";
			default:
				// Numbers outside 1 to 12 give a tab string instead of failing; none of the
				// constants declared below reach this case.
				return "\t";
		}
	}

	public String toString()
	{
		return monthName;
	}
	/**
	 * These fields must come before monthDef, because static initializers run in textual order and
	 * the array would otherwise hold nulls.
	 */
	public final static MonthDef JAN = new MonthDef(1);
	public final static MonthDef FEB = new MonthDef(2);
	public final static MonthDef MAR = new MonthDef(3);
	public final static MonthDef APR = new MonthDef(4);
	public final static MonthDef MAY = new MonthDef(5);
	public final static MonthDef JUN = new MonthDef(6);
	public final static MonthDef JUL = new MonthDef(7);
	public final static MonthDef AUG = new MonthDef(8);
	public final static MonthDef SEP = new MonthDef(9);
	public final static MonthDef OCT = new MonthDef(10);
	public final static MonthDef NOV = new MonthDef(11);
	public final static MonthDef DEC = new MonthDef(12);
	
	// index 0 is a filler so that months can be looked up by 1-based number
	public final static MonthDef[] monthDef =
	{ JAN ,JAN, FEB, MAR, APR, MAY, JUN, JUL, AUG, SEP, OCT, NOV, DEC };
}
