// Stand-in for the Oracle charts library (not served by any registry): what CChart calls, no more.
// A plain chart, not the library's renderer: each series as a line (graph type 4) or bars.
package oracle.charts.axischart;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.charts.types.Chart;
import oracle.charts.types.ChartException;
import oracle.charts.types.GridDesc;

public class AxisChart extends Chart {
	public static final int LINE = 4;

	private GridDesc[] grids = { new GridDesc(), new GridDesc() };
	private Color edgeColor = Color.black;
	private Color plotEdgeColor = Color.black;
	private Color plotBackground = Color.white;
	private String[] xSeries = new String[0];
	private List names = new ArrayList();
	private Map values = new HashMap();
	private Map colors = new HashMap();
	private Map types = new HashMap();

	/** The grid of axis 0 (Y) or 1 (X). */
	public GridDesc getGridDesc(int axis) {
		return grids[axis];
	}

	public void setEdgeColor(Color c) {
		edgeColor = c;
	}

	public void setPlotEdgeColor(Color c) {
		plotEdgeColor = c;
	}

	public void setPlotBackground(Color c) {
		plotBackground = c;
	}

	public void setXSeries(String[] x) {
		xSeries = x;
	}

	public void setYSeries(String name, double[] y) {
		if (!names.contains(name)) {
			names.add(name);
		}
		values.put(name, y);
	}

	public void setSeriesColor(String name, Color c) {
		colors.put(name, c);
	}

	public void setSeriesGraphType(String name, int type) {
		types.put(name, new Integer(type));
	}

	protected void drawPlot(Graphics2D g) throws ChartException {
		int left = 30, top = 25, w = width - 40, h = height - 45;
		double max = 0;
		for (int s = 0; s < names.size(); s++) {
			double[] y = (double[]) values.get(names.get(s));
			for (int i = 0; i < y.length; i++) {
				max = Math.max(max, y[i]);
			}
		}
		if (max <= 0) {
			max = 1;
		}
		g.setColor(edgeColor);
		g.drawRect(0, 0, width - 1, height - 1);
		g.setColor(plotBackground);
		g.fillRect(left, top, w, h);
		g.setColor(plotEdgeColor);
		g.drawRect(left, top, w, h);
		int n = Math.max(1, xSeries.length);
		int step = w / n;
		g.setColor(Color.black);
		for (int i = 0; i < xSeries.length; i++) {
			g.drawString(xSeries[i], left + i * step, top + h + 15);
		}
		for (int s = 0; s < names.size(); s++) {
			Object name = names.get(s);
			double[] y = (double[]) values.get(name);
			Color c = (Color) colors.get(name);
			g.setColor(c == null ? Color.blue : c);
			Integer type = (Integer) types.get(name);
			int barWidth = Math.max(1, step / (names.size() + 1));
			for (int i = 0; i < y.length && i < n; i++) {
				int px = left + i * step + step / 2;
				int py = top + h - (int) (y[i] / max * h);
				if (type != null && type.intValue() == LINE) {
					if (i > 0) {
						g.drawLine(left + (i - 1) * step + step / 2, top + h - (int) (y[i - 1] / max * h), px, py);
					}
					g.fillRect(px - 2, py - 2, 5, 5);
				} else {
					g.fillRect(left + i * step + s * barWidth + barWidth / 2, py, barWidth, top + h - py);
				}
			}
		}
	}
}
