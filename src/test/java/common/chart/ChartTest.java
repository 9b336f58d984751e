/*
 * Renders every chart form of CChart, and the two MakeImage implementations, into a temporary
 * folder. Each file is read back to check its size and that it is not a flat image. It also checks
 * that the GIF encoder keeps pixel colours and that setseriesColor keeps at most 20 colours.
 */
package common.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import common.exception.MyException;

public class ChartTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static final String[] X = { "2003-01-06", "2003-01-07", "2003-01-08" };
	/**
	 * Three series of three values, one per x label, named by NAMES; single-series calls take one
	 * row.
	 */
	private static final double[][] Y = { { 2, 5, 7 }, { 20, 50, 70 }, { 30, 90, 80 } };
	private static final String[] NAMES = { "os 1", "os 2", "os 3" };

	/**
	 * Samples every second pixel in both directions; more than two distinct colours is taken to
	 * mean something was drawn.
	 */
	private void assertPicture(String name, int width, int height) throws Exception {
		File f = new File(tmp.getRoot(), name);
		assertTrue(name, f.isFile());
		BufferedImage image = ImageIO.read(f);
		assertEquals(width, image.getWidth());
		assertEquals(height, image.getHeight());
		Set<Integer> colors = new HashSet<Integer>();
		for (int x = 0; x < width; x += 2) {
			for (int y = 0; y < height; y += 2) {
				colors.add(image.getRGB(x, y));
			}
		}
		assertTrue(name + " is one flat colour", colors.size() > 2);
	}

	@Test
	public void cchartWritesEveryForm() throws Exception {
		CChart chart = new CChart();
		chart.setDirectory(tmp.getRoot().getPath());
		// Each call writes the named file into the folder given to setDirectory, at the given
		// width and height; all are checked after the last call.
		chart.ToJAxis9("a1.jpg", 300, 200, X, Y, NAMES, "multi");
		chart.ToJAxis9("a2.jpg", 310, 200, X, Y[1], "single");
		chart.ToJAxis9("a3.jpg", 320, 200, X, Y[1], "single", "0");
		chart.ToJAxis9("a4.jpg", 330, 200, X, Y, NAMES, "multi", "1");
		chart.ToJAxis9L("l1.jpg", 300, 210, X, Y[2], "line", "1");
		chart.ToJAxis9L("l2.jpg", 300, 220, X, Y, NAMES, "lines", "2");
		chart.ToJPie9("p1.jpg", 250, 250, new double[] { 947471.9, 320122.6, 542875.7 }, new String[] { "AL", "AK", "AR" });
		chart.ToJPie9("p2.jpg", 260, 240, new double[] { 3, 1 }, new String[] { "A1", "B1" }, "pie");
		String[] names = { "a1.jpg", "a2.jpg", "a3.jpg", "a4.jpg", "l1.jpg", "l2.jpg", "p1.jpg", "p2.jpg" };
		int[][] sizes = { { 300, 200 }, { 310, 200 }, { 320, 200 }, { 330, 200 }, { 300, 210 }, { 300, 220 }, { 250, 250 }, { 260, 240 } };
		for (int i = 0; i < names.length; i++) {
			assertPicture(names[i], sizes[i][0], sizes[i][1]);
		}

		// A 40 by 30 indexed image; the GIF read back must match it at one pixel on each side of x
		// = 20.
		BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_BYTE_INDEXED);
		image.getGraphics().setColor(Color.red);
		image.getGraphics().fillRect(0, 0, 20, 30);
		image.getGraphics().setColor(Color.blue);
		image.getGraphics().fillRect(20, 0, 10, 30);
		chart.EncodeGifFile(image, "g.gif");
		BufferedImage gif = ImageIO.read(new File(tmp.getRoot(), "g.gif"));
		assertEquals(40, gif.getWidth());
		assertEquals(image.getRGB(0, 0), gif.getRGB(0, 0));
		assertEquals(image.getRGB(35, 0), gif.getRGB(35, 0));

		Color[] many = new Color[25];
		for (int i = 0; i < many.length; i++) {
			many[i] = new Color(i, i, i);
		}
		chart.setseriesColor(many);
		// 25 colours are given, but only the first 20 are kept, in their order.
		assertEquals(20, chart.seriesColor.length);
		assertEquals(new Color(19, 19, 19), chart.seriesColor[19]);
	}

	@Test
	public void makeImages() throws Exception {
		Properties p = new Properties();
		// make reads path, title, pic_class, width and height from these properties and returns
		// the name of the file it created in path.
		p.put("path", tmp.getRoot().getPath());
		p.put("title", "My Title");
		p.put("pic_class", "0");
		p.put("width", "275");
		p.put("height", "200");
		double[] y = { 22.0, 60.0, 100.0 };
		String jpg = new MakeImageImpl().make(p, new String[] { "2003-03", "2003-04", "2003-05" }, y);
		// MakeImageImpl writes a JPEG whose name starts with "tu"; MakeImageImpl1 writes a PNG.
		assertTrue(jpg.startsWith("tu") && jpg.endsWith(".jpg"));
		assertPicture(jpg, 275, 200);
		String png = new MakeImageImpl1().make(p, new String[] { "a", "b", "c" }, y);
		assertTrue(png.endsWith(".png"));
		assertPicture(png, 275, 200);
		// A non-numeric width makes make fail with MyException "create picture failed".
		p.put("width", "wide");
		try {
			new MakeImageImpl1().make(p, new String[0], y);
			fail();
		} catch (MyException e) {
			assertEquals("create picture failed", e.getMessage());
		}
	}
}
