package com.lordebex.my.data;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Orders title values: numbers by value, anything else as text in pinyin order.
 */
public class PYComparator implements Comparator {
	/**
	 * With Locale.CHINA, Chinese text sorts by pinyin, e.g. 安庆, 滨州, 东营.
	 */
	private Collator collator = Collator.getInstance(Locale.CHINA);

	/**
	 * A number paired with a non-number is compared as text.
	 */
	public int compare(Object o1, Object o2) {
		if (o1 instanceof Number && o2 instanceof Number) {
			return Double.compare(((Number) o1).doubleValue(), ((Number) o2).doubleValue());
		}
		return collator.compare(String.valueOf(o1), String.valueOf(o2));
	}
}
