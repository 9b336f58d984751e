package common.web;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Regex {

	/**
	 * The whitespace after "a" keeps tags such as abbr out. The value stops at a quote, whitespace
	 * or '>', so href=c.html gives "c.html".
	 */
	private static final Pattern HREF = Pattern.compile(
			"<a\\s[^>]*?href\\s*=\\s*[\"']?([^\"'\\s>]*)", Pattern.CASE_INSENSITIVE);

	/**
	 * The href of the first a tag in html, "" when there is none.
	 */
	public static String getHrefFromATab(String html) {
		Matcher m = HREF.matcher(html);
		if (m.find()) {
			return m.group(1);
		}
		return "";
	}
}
