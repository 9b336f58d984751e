// Stand-in for the javachart bar chart servlet bean (not served by any registry): what
// MakeImageImpl1 calls. A plain chart, not the library's renderer: the accumulated
// dataset0yValues as bars, with the title, written as a PNG into writeDirectory.
package javachart.servlet;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Properties;

import javax.imageio.ImageIO;

public class barApp {
	private Properties properties = new Properties();

	public void setProperty(String name, String value) {
		properties.setProperty(name, value);
	}

	/** Appends value to the comma-separated list held under name. */
	public void accumulateProperty(String name, String value) {
		String old = properties.getProperty(name);
		properties.setProperty(name, old == null ? value : old + "," + value);
	}

	/** Draws the chart and returns the name of the file written in writeDirectory. */
	public String getFileName() throws IOException {
		// Only width, height, titleString, dataset0yValues and writeDirectory are read; other
		// properties the library's bean draws, such as colours, are ignored here.
		int width = Integer.parseInt(properties.getProperty("width"));
		int height = Integer.parseInt(properties.getProperty("height"));
		String list = properties.getProperty("dataset0yValues", "");
		String[] values = list.length() == 0 ? new String[0] : list.split(",");
		double max = 0;
		for (int i = 0; i < values.length; i++) {
			max = Math.max(max, Double.parseDouble(values[i]));
		}
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, width, height);
		g.setColor(Color.black);
		g.drawString(properties.getProperty("titleString", ""), 5, 15);
		g.setColor(Color.cyan);
		int plot = height - 25;
		int step = values.length == 0 ? width : width / values.length;
		for (int i = 0; i < values.length; i++) {
			int h = max <= 0 ? 0 : (int) (Double.parseDouble(values[i]) / max * plot);
			g.fillRect(i * step + step / 4, height - h, Math.max(1, step / 2), h);
		}
		g.dispose();
		File file = File.createTempFile("bar", ".png", new File(properties.getProperty("writeDirectory", ".")));
		ImageIO.write(image, "png", file);
		return file.getName();
	}
}
