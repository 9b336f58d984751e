/*
 * Implements MakeImage by reading size, title, chart type and folder from the Properties, drawing
 * a single-series axis chart through CChart and returning the JPEG's file name. main runs it once
 * with sample values.
 */
package common.chart;

import common.exception.MyException;
import common.log.Log;

import java.util.Date;
import java.util.Properties;

public class MakeImageImpl implements MakeImage {
	@Override
	public String make(Properties p, String[] X, double[] Y) throws MyException {
		// width and height must be numeric strings; a missing or non-numeric value throws
		// NumberFormatException, which is not a MyException.
		int width = Integer.parseInt((String) p.get("width"));
		int height = Integer.parseInt((String) p.get("height"));
		String title = (String) p.get("title");
		String pic_class = (String) p.get("pic_class");
		String path = (String) p.get("path");
		// The name is 'tu' plus the current epoch milliseconds plus '.jpg', so two calls in the
		// same millisecond get the same name.
		String filename = "tu" + String.valueOf(new Date().getTime())
				+ ".jpg";
		CChart mychart = new CChart();
		// setDirectory writes a static field, so this path also applies to every other CChart.
		mychart.setDirectory(path); // 保存路径

		mychart.ToJAxis9(filename, width, height, X, Y, title, pic_class);
		return filename;
	}

	public static void main(String[] args) {
		Properties p = new Properties();
		p.put("path", "c:\\");
		p.put("title", "My Title");
		p.put("pic_class", "0");
		p.put("width", "275");
		p.put("height", "200");
		String[] X = { "2003-03", "2003-04", "2003-05" };
		double[] Y = { 22.0, 60.0, 100.0 };

		try{
			MakeImage makeImage = new MakeImageImpl();
			String filename = makeImage.make(p, X, Y);
			Log.info("filename:"+filename);
		} catch (MyException e) {
			Log.error(e);
		}
	}
}
