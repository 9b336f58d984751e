/*
 * Builds a bar chart image with barApp from the width, height, title and path entries of the given
 * Properties, adding each data value as a y value of dataset 0, and returns the file name that
 * barApp reports. Parse or chart errors are logged and rethrown as MyException.
 */
package common.chart;

import common.exception.MyException;
import common.log.Log;

import java.util.Properties;

import javachart.servlet.barApp;

public class MakeImageImpl1 implements MakeImage
{

	public String make(Properties m, String[] dataName, double[] data) throws MyException
	{
		try
		{
			// width and height must be decimal integer strings; a missing or non-numeric entry
			// raises NumberFormatException, which is logged and reported as MyException.
			int width = Integer.parseInt((String)m.get("width"));
			int height = Integer.parseInt((String)m.get("height"));
			String title = (String)m.get("title");
			String path = (String)m.get("path");

			barApp jc = new barApp();
			jc.setProperty("writeDirectory", path);
			jc.setProperty("imageType", "j_png");
			jc.setProperty("width", String.valueOf(width));
			jc.setProperty("height", String.valueOf(height));
			jc.setProperty("titleString", title);
			jc.setProperty("titleFont", "黑体,16,0");
			jc.setProperty("dwellUseXValue", "false");
			jc.setProperty("dwellYString", "value: XX");
			for (int i = 0; i < data.length; i++)
			{
				// Called once per element in array order, so data.length sets how many y values
				// the chart gets.
				jc.accumulateProperty("dataset0yValues", Double.toString(data[i]));
				jc.setProperty("dataset0Colors", "cyan");
			}
			return jc.getFileName();
		}
		catch (NumberFormatException e)
		{
			Log.error(e);
			throw new MyException("create picture failed");
		}
		catch (Exception e)
		{
			Log.error(e);
			throw new MyException("create picture failed");
		}
	}
}
