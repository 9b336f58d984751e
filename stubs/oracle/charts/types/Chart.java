// Stand-in for the Oracle charts library (not served by any registry): what CChart calls, no more.
package oracle.charts.types;

import java.awt.Color;
import java.awt.Graphics2D;

/** What axis and pie charts share: size, background and title; drawBuffer paints them. */
public abstract class Chart {
	protected int width;
	protected int height;
	protected Color background = Color.white;
	private TitleDesc title = new TitleDesc();

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public void setBackground(Color background) {
		this.background = background;
	}

	public TitleDesc getTitle() {
		return title;
	}

	/** Draws the chart into g, in the area set with setSize. */
	public void drawBuffer(Graphics2D g) throws ChartException {
		if (width <= 0 || height <= 0) {
			throw new ChartException("Chart size is not set");
		}
		g.setColor(background);
		g.fillRect(0, 0, width, height);
		g.setColor(Color.black);
		g.drawString(title.getText(), 5, 15);
		drawPlot(g);
	}

	protected abstract void drawPlot(Graphics2D g) throws ChartException;
}
