/*
 * Draws axis charts and pie charts with the chart library into an indexed-colour BufferedImage and
 * saves each as a JPEG under Directory. Every drawing method follows the same steps: configure an
 * AxisChart or PieChart, load series or slices, draw into the image's Graphics2D, then pass the
 * image and the caller's file name to EncodeJpgFile. Directory is static, so setDirectory on any
 * instance moves the output folder for all of them. seriesColor and userFlag belong to each
 * instance and supply colours by series position and the pie label style.
 */
package common.chart;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.NumberFormat;

import oracle.charts.axischart.AxisChart;
import oracle.charts.codec.GIFEncoder;
import oracle.charts.piechart.PieChart;
import oracle.charts.types.ChartException;
import oracle.charts.types.PieSliceDesc;

public class CChart {
	/**
	 * Static and shared: the folder that both encoders resolve file names against.
	 */
	static String Directory = "F:/Tomcat41/webapps/examples/images"; // 保存路径
	/**
	 * Colours are taken by series or slice position, so multi-series charts and pies accept at
	 * most 20 entries.
	 */
	Color[] seriesColor = { new Color(183, 215, 190), new Color(0, 255, 0),
			new Color(255, 0, 0), new Color(128, 64, 64),
			new Color(255, 128, 64), new Color(153, 102, 51),
			new Color(192, 192, 192), new Color(255, 0, 255),
			new Color(255, 102, 255), new Color(255, 255, 51),
			new Color(255, 102, 51), new Color(153, 255, 51),
			new Color(153, 102, 255), new Color(0, 255, 0),
			new Color(255, 204, 0), new Color(153, 102, 51),
			new Color(255, 0, 200), new Color(255, 255, 100),
			new Color(153, 255, 100), new Color(255, 204, 100) }; // 序列颜色设置

	/**
	 * Final fields with constant values, which lets them serve as case labels in the ToJPie9
	 * switches on userFlag.
	 */
	final int DERIVE_PCT = 0;
	final int DERIVE_PCT_2FRACTDIG = 1;
	final int DERIVE_VAL = 2;
	final int DERIVE_VAL_CURRENCY = 3;
	/**
	 * Selects the pie label style in the switch below.
	 */
	int userFlag = DERIVE_PCT_2FRACTDIG;

	// 设置路径
	public void setDirectory(String ss) {
		// Assigns the static field, so the new folder applies to every CChart, including ones
		// already created.
		Directory = ss;
	}

	// 设置颜色组,最多20个
	public void setseriesColor(Color[] color) {
		// Copies at most the first 20 given colours over the defaults and ignores the rest. A
		// shorter array leaves the other defaults: 3 colours replace indexes 0 to 2 only.
		for (int i = 0; i < color.length; i++) {
			if (i <= 19) {
				this.seriesColor[i] = color[i];
			}
		}
	}

	// 保存为JPG
	public static void EncodeJpgFile(BufferedImage bi, String fileName) {
		// The name is resolved inside Directory as it stands at call time.
		File file = new File(Directory, fileName);
		// The stream is closed on every path, an IOException from encode included.
		try (FileOutputStream out = new FileOutputStream(file)) {
			// makes JPEG image
			JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(out);
			JPEGEncodeParam param = encoder.getDefaultJPEGEncodeParam(bi);
			// Quality 1.0 asks for the highest JPEG quality, without forcing baseline tables.
			param.setQuality(1.0f, false);
			encoder.setJPEGEncodeParam(param);
			encoder.encode(bi);
			out.flush();
		} catch (IOException e) {
			// A write failure, such as an unwritable Directory, is only reported on standard error
			// and does not reach the caller.
			System.err.println("I/O exception");
		}
	}

	// 保存为GIF
	public void EncodeGifFile(BufferedImage bi, String fileName) {
		File file = new File(Directory, fileName);
		// Same stream handling as EncodeJpgFile, with the chart library's GIF encoder instead.
		try (FileOutputStream out = new FileOutputStream(file)) {
			// makes GIF image
			GIFEncoder encoder = new GIFEncoder(out);
			encoder.encode(bi);
			out.flush();
		} catch (IOException e) {
			System.err.println("I/O exception");
		}

	}

	// X轴为时间,返回多序列图
	public void ToJAxis9(String fileNameChart, int width, int height,
			String[] Xval, double[][] Yval, String[] seriesName, String Title)
	// {"2003-01-06","2003-01-07","2003-01-08"},
	// {{2,5,7},{20,50,70},{30,90,80}},
	// {"Operating system 1","Operating system 2","Operating system 3"},"可用率折线图"
	{
		// Series i takes Yval[i] and seriesColor[i], so Yval needs a row per series name and at
		// most 20 series fit. Every series uses graph type 4.
		try {
			AxisChart Ch1 = new AxisChart();
			// 图表选项
			Ch1.setSize(width, height);
			Ch1.setBackground(new Color(255, 255, 255)); // 背景色
			Ch1.getGridDesc(1).setColor(Color.white); // X轴网格色
			Ch1.setEdgeColor(Color.black); // 边缘色
			Ch1.setPlotEdgeColor(Color.white); // 第一、四象限边框色
			Ch1.setPlotBackground(Color.white); // 第一、四象限内的背景色

			Ch1.setXSeries(Xval);
			for (int i = 0; i < seriesName.length; i++) {
				String sName = seriesName[i];
				Ch1.setYSeries(sName, Yval[i]);
				Ch1.setSeriesColor(sName, seriesColor[i]);
				Ch1.setSeriesGraphType(sName, 4);
			}

			Ch1.getTitle().setText(Title);
			// The image has the chart's width and height, so the drawing fills it exactly.
			BufferedImage bi = new BufferedImage(width, height,
					BufferedImage.TYPE_BYTE_INDEXED);
			Graphics2D g2 = bi.createGraphics();
			Ch1.drawBuffer(g2);

			// ChartException is caught around the whole build and I/O errors are handled inside
			// EncodeJpgFile, so neither reaches the caller.
			EncodeJpgFile(bi, fileNameChart);
		} catch (ChartException e) {
		}
	}

	// X轴为时间,返回单序列图
	public void ToJAxis9(String fileNameChart, int width, int height,
			String[] Xval, double[] Yval, String Title)
	// {"2003-01-06","2003-01-07","2003-01-08"},
	// {2,5,7},"可用率折线图"
	{
		try {
			AxisChart Ch1 = new AxisChart();
			// 图表选项
			Ch1.setSize(width, height);
			Ch1.setBackground(new Color(255, 255, 255)); // 背景色
			Ch1.getGridDesc(1).setColor(Color.white); // X轴网格色
			Ch1.setEdgeColor(new Color(228, 235, 237)); // 边缘色
			Ch1.setPlotEdgeColor(Color.white); // 第一、四象限边框色
			Ch1.setPlotBackground(Color.white); // 第一、四象限内的背景色

			Ch1.setXSeries(Xval);
			// One series under the fixed key 'sName'. The key ties the red colour and graph type 4
			// to that series.
			Ch1.setYSeries("sName", Yval);
			Ch1.setSeriesColor("sName", new Color(255, 0, 0));
			Ch1.setSeriesGraphType("sName", 4);

			Ch1.getTitle().setText(Title);
			BufferedImage bi = new BufferedImage(width, height,
					BufferedImage.TYPE_BYTE_INDEXED);
			Graphics2D g2 = bi.createGraphics();
			Ch1.drawBuffer(g2);

			EncodeJpgFile(bi, fileNameChart);
		} catch (ChartException e) {
			// Chart errors go to standard output instead of being thrown.
			System.out.println(e.getMessage());
		}
	}

	// X轴为时间,返回单序列图,pic_class为"0"时图形类型为4,否则为1
	public void ToJAxis9(String fileNameChart, int width, int height,
			String[] Xval, double[] Yval, String Title, String pic_class) {
		try {

			AxisChart Ch1 = new AxisChart();
			int chart_type = 0;
			// pic_class must not be null: equals is called on it, and the NullPointerException is
			// not caught.
			if (pic_class.equals("0")) {
				chart_type = 4;
			} else {
				chart_type = 1;
			}
			// 图表选项
			Ch1.setSize(width, height);
			Ch1.setBackground(new Color(255, 255, 255)); // 背景色
			Ch1.getGridDesc(1).setColor(Color.white); // X轴网格色
			Ch1.setEdgeColor(new Color(204, 204, 204)); // 边缘色
			Ch1.setPlotEdgeColor(Color.white); // 第一、四象限边框色
			Ch1.setPlotBackground(Color.white); // 第一、四象限内的背景色

			Ch1.setXSeries(Xval);
			Ch1.setYSeries("sName", Yval);
			Ch1.setSeriesColor("sName", new Color(129, 193, 179));

			Ch1.setSeriesGraphType("sName", chart_type);
			Ch1.getTitle().setText(Title);
			BufferedImage bi = new BufferedImage(width, height,
					BufferedImage.TYPE_BYTE_INDEXED);
			Graphics2D g2 = bi.createGraphics();
			Ch1.drawBuffer(g2);

			EncodeJpgFile(bi, fileNameChart);
		} catch (ChartException e) {
			System.out.println(e.getMessage());
		}
	}

	// X轴为时间,返回多序列图,pic_class为"0"时图形类型为4,否则为1
	public void ToJAxis9(String fileNameChart, int width, int height,
			String[] Xval, double[][] Yval, String[] seriesName, String Title,
			String pic_class)
	// {"2003-01-06","2003-01-07","2003-01-08"},
	// {{2,5,7},{20,50,70},{30,90,80}},
	// {"Operating system 1","Operating system 2","Operating system 3"},"可用率折线图"
	{
		try {
			AxisChart Ch1 = new AxisChart();
			int chart_type = 0;
			// The type chosen here is applied to every series in the loop below.
			if (pic_class.equals("0")) {
				chart_type = 4;
			} else {
				chart_type = 1;
			}
			// 图表选项
			Ch1.setSize(width, height);
			Ch1.setBackground(new Color(255, 255, 255)); // 背景色
			Ch1.getGridDesc(1).setColor(Color.white); // X轴网格色
			Ch1.setEdgeColor(Color.black); // 边缘色
			Ch1.setPlotEdgeColor(Color.white); // 第一、四象限边框色
			Ch1.setPlotBackground(Color.white); // 第一、四象限内的背景色

			Ch1.setXSeries(Xval);
			// Yval needs at least seriesName.length rows, and seriesColor limits this to 20
			// series.
			for (int i = 0; i < seriesName.length; i++) {
				String sName = seriesName[i];
				Ch1.setYSeries(sName, Yval[i]);
				Ch1.setSeriesColor(sName, seriesColor[i]);
				Ch1.setSeriesGraphType(sName, chart_type);
			}

			Ch1.getTitle().setText(Title);
			BufferedImage bi = new BufferedImage(width, height,
					BufferedImage.TYPE_BYTE_INDEXED);
			Graphics2D g2 = bi.createGraphics();
			Ch1.drawBuffer(g2);

			EncodeJpgFile(bi, fileNameChart);
		} catch (ChartException e) {
			System.out.println(e.getMessage());
		}
	}

	// X轴为时间,返回单序列图,图形类型固定为4
	public void ToJAxis9L(String fileNameChart, int width, int height,
			String[] Xval, double[] Yval, String Title, String pic_class) {
		try {

			AxisChart Ch1 = new AxisChart();
			int chart_type = 0;
			// pic_class is still dereferenced, so it must be non-null even though the type does
			// not depend on it.
			if (pic_class.equals("0")) {
				chart_type = 4;
			} else {
				chart_type = 4;
			}
			// 图表选项
			Ch1.setSize(width, height);
			Ch1.setBackground(new Color(255, 255, 255)); // 背景色
			Ch1.getGridDesc(1).setColor(Color.white); // X轴网格色
			Ch1.setEdgeColor(Color.black); // 边缘色
			Ch1.setPlotEdgeColor(Color.white); // 第一、四象限边框色
			Ch1.setPlotBackground(Color.white); // 第一、四象限内的背景色

			Ch1.setXSeries(Xval);
			Ch1.setYSeries("sName", Yval);
			// Takes the first entry of the colour group, so setseriesColor can change this line's
			// colour.
			Ch1.setSeriesColor("sName", seriesColor[0]);

			Ch1.setSeriesGraphType("sName", chart_type);
			Ch1.getTitle().setText(Title);
			BufferedImage bi = new BufferedImage(width, height,
					BufferedImage.TYPE_BYTE_INDEXED);
			Graphics2D g2 = bi.createGraphics();
			Ch1.drawBuffer(g2);

			EncodeJpgFile(bi, fileNameChart);
		} catch (ChartException e) {
			System.out.println(e.getMessage());
		}
	}

	// X轴为时间,返回多序列图,图形类型固定为4
	public void ToJAxis9L(String fileNameChart, int width, int height,
			String[] Xval, double[][] Yval, String[] seriesName, String Title,
			String pic_class)
	// {"2003-01-06","2003-01-07","2003-01-08"},//X
	// {{2,5,7},{20,50,70},{30,90,80}},//Y
	// {"Operating system 1","Operating system 2","Operating
	// system 3"},//序列名字
	// "可用率折线图" //图表名字
	{
		try {
			AxisChart Ch1 = new AxisChart();
			int chart_type = 0;
			// As in the single-series version, pic_class must be non-null here.
			if (pic_class.equals("0")) {
				chart_type = 4;
			} else if (pic_class.equals("2")) {
				chart_type = 4;
			} else {
				chart_type = 4;
			}
			// 图表选项
			Ch1.setSize(width, height);
			Ch1.setBackground(new Color(255, 255, 255)); // 背景色
			Ch1.getGridDesc(1).setColor(Color.white); // X轴网格色
			Ch1.setEdgeColor(Color.black); // 边缘色
			Ch1.setPlotEdgeColor(Color.white); // 第一、四象限边框色
			Ch1.setPlotBackground(Color.white); // 第一、四象限内的背景色

			Ch1.setXSeries(Xval);
			for (int i = 0; i < seriesName.length; i++) {
				String sName = seriesName[i];
				Ch1.setYSeries(sName, Yval[i]);
				Ch1.setSeriesColor(sName, seriesColor[i]);
				Ch1.setSeriesGraphType(sName, 4);
			}

			Ch1.getTitle().setText(Title);
			BufferedImage bi = new BufferedImage(width, height,
					BufferedImage.TYPE_BYTE_INDEXED);
			Graphics2D g2 = bi.createGraphics();
			Ch1.drawBuffer(g2);

			EncodeJpgFile(bi, fileNameChart);
		} catch (ChartException e) {
			System.out.println(e.getMessage());
		}
	}

	// 饼图
	public void ToJPie9(String fileNameChart, int width, int height,
			double[] values, String[] labels)
	// {947471.9,320122.6,542875.7,988974.7,651145.2,479812.6,99240.6,1002352,444404.5,2522538,244127.5},
	// {"AL","AK","AR","CA","CO","DE","FL","GA","HI","IN","IA"})
	{
		// labels must have at least as many entries as values; slice colours come from seriesColor
		// by position.
		PieSliceDesc[] slices = new PieSliceDesc[values.length];

		// 饼图数据:名称和数值,颜色取自颜色组
		for (int i = 0; i < values.length; i++) {
			// labels needs at least values.length entries, and slice i is filled with
			// seriesColor[i], so at most 20 slices fit. The sample's 11 values use colours 0 to
			// 10. These lines sit outside the try, so an index error propagates.
			slices[i] = new PieSliceDesc(labels[i], values[i]);
			slices[i].setBackground(seriesColor[i]); // 饼图颜色
		}

		try {
			PieChart PieCh = new PieChart();
			// 图表选项
			PieCh.setSize(width, height);
			// Empty title; the overload below takes one.
			PieCh.getTitle().setText("");

			PieCh.setSeries(slices);
			PieCh.setLastWordNewline();

			// userFlag starts at DERIVE_PCT_2FRACTDIG, so labels use percentages with two
			// fraction digits unless userFlag is changed.
			switch (userFlag) {
			case DERIVE_PCT:
				PieCh.setDeriveLabelPct(); // 产生百分数标签
				break;
			case DERIVE_PCT_2FRACTDIG:
				// A percent format multiplies by 100 and keeps at least two decimals, so 0.25
				// prints as 25.00% in an English locale.
				NumberFormat nf = NumberFormat.getPercentInstance();
				nf.setMinimumFractionDigits(2);
				PieCh.setDeriveLabelPct(nf);
				break;
			case DERIVE_VAL:
				// nf was declared in the case above; switch cases share one scope, and each case
				// assigns it before use.
				nf = NumberFormat.getInstance();
				PieCh.setDeriveLabelVal(nf);
				break;
			case DERIVE_VAL_CURRENCY:
				// Currency symbol and digits follow the JVM's default locale.
				nf = NumberFormat.getCurrencyInstance();
				PieCh.setDeriveLabelVal(nf);
				break;
			}

			BufferedImage bi = new BufferedImage(width, height,
					BufferedImage.TYPE_BYTE_INDEXED);
			Graphics2D g2 = bi.createGraphics();
			PieCh.drawBuffer(g2);
			EncodeJpgFile(bi, fileNameChart);
		} catch (ChartException e) {
			System.out.println(e.getMessage());
		}

	}

	// 饼图,有标题
	public void ToJPie9(String fileNameChart, int width, int height,
			double[] values, String[] labels, String title)
	// {947471.9,320122.6,542875.7,988974.7,651145.2,479812.6,99240.6,1002352,444404.5,2522538,244127.5},
	// {"A1","B1","C1","D1","E1","F1","G1","H1","I1","J1","K1"}
	{
		// Same slice rules as the untitled pie: labels at least as long as values, and at most 20
		// values.
		PieSliceDesc[] slices = new PieSliceDesc[values.length];

		// 饼图数据:名称和数值,颜色取自颜色组
		for (int i = 0; i < values.length; i++) {
			slices[i] = new PieSliceDesc(labels[i], values[i]);
			slices[i].setBackground(seriesColor[i]); // 饼图颜色
		}
		try {
			PieChart PieCh = new PieChart();
			// 图表选项
			PieCh.setSize(width, height);
			// The caller's title is the only difference from the untitled overload.
			PieCh.getTitle().setText(title);
			PieCh.setSeries(slices);
			PieCh.setLastWordNewline();

			switch (userFlag) {
			case DERIVE_PCT:
				PieCh.setDeriveLabelPct(); // 产生百分数标签
				break;
			case DERIVE_PCT_2FRACTDIG:
				NumberFormat nf = NumberFormat.getPercentInstance();
				nf.setMinimumFractionDigits(2);
				PieCh.setDeriveLabelPct(nf);
				break;
			case DERIVE_VAL:
				nf = NumberFormat.getInstance();
				PieCh.setDeriveLabelVal(nf);
				break;
			case DERIVE_VAL_CURRENCY:
				nf = NumberFormat.getCurrencyInstance();
				PieCh.setDeriveLabelVal(nf);
				break;
			}

			BufferedImage bi = new BufferedImage(width, height,
					BufferedImage.TYPE_BYTE_INDEXED);
			Graphics2D g2 = bi.createGraphics();
			PieCh.drawBuffer(g2);
			EncodeJpgFile(bi, fileNameChart);
		} catch (ChartException e) {
			System.out.println(e.getMessage());
		}
	}

}
