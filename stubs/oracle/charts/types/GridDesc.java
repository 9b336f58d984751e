// Stand-in for the Oracle charts library (not served by any registry): what CChart calls, no more.
package oracle.charts.types;

import java.awt.Color;

/** The look of one axis' grid lines. */
public class GridDesc {
	private Color color = Color.lightGray;

	public void setColor(Color color) {
		this.color = color;
	}

	public Color getColor() {
		return color;
	}
}
