// Stand-in for the Oracle charts library (not served by any registry): what CChart calls, no more.
// A plain pie, not the library's renderer: slices in proportion, in their colours, with labels.
package oracle.charts.piechart;

import java.awt.Color;
import java.awt.Graphics2D;
import java.text.NumberFormat;

import oracle.charts.types.Chart;
import oracle.charts.types.ChartException;
import oracle.charts.types.PieSliceDesc;

public class PieChart extends Chart {
	private PieSliceDesc[] series = new PieSliceDesc[0];
	private NumberFormat pctFormat = null;
	private NumberFormat valFormat = null;

	public void setSeries(PieSliceDesc[] series) {
		this.series = series;
	}

	/** Breaks labels before their last word in the library; this stand-in draws them on one line. */
	public void setLastWordNewline() {
	}

	public void setDeriveLabelPct() {
		setDeriveLabelPct(NumberFormat.getPercentInstance());
	}

	public void setDeriveLabelPct(NumberFormat nf) {
		pctFormat = nf;
		valFormat = null;
	}

	public void setDeriveLabelVal(NumberFormat nf) {
		valFormat = nf;
		pctFormat = null;
	}

	protected void drawPlot(Graphics2D g) throws ChartException {
		double total = 0;
		for (int i = 0; i < series.length; i++) {
			total += series[i].getValue();
		}
		if (total <= 0) {
			throw new ChartException("Pie has no value");
		}
		int d = Math.max(1, Math.min(width, height - 25) * 2 / 3);
		int x = (width - d) / 2, y = 20 + (height - 20 - d) / 2;
		double start = 90;
		for (int i = 0; i < series.length; i++) {
			double v = series[i].getValue();
			double arc = v / total * 360;
			g.setColor(series[i].getBackground());
			g.fillArc(x, y, d, d, (int) Math.round(start), (int) Math.round(arc));
			double mid = Math.toRadians(start + arc / 2);
			String label = series[i].getLabel();
			if (pctFormat != null) {
				label += " " + pctFormat.format(v / total);
			} else if (valFormat != null) {
				label += " " + valFormat.format(v);
			}
			g.setColor(Color.black);
			g.drawString(label, x + d / 2 + (int) (Math.cos(mid) * d / 2), y + d / 2 - (int) (Math.sin(mid) * d / 2));
			start += arc;
		}
	}
}
