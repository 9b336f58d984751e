// Stand-in for the Oracle charts library (not served by any registry): what CChart calls, no more.
package oracle.charts.types;

import java.awt.Color;

/** One slice of a pie: its label, value and colour. */
public class PieSliceDesc {
	private String label;
	private double value;
	private Color background = Color.gray;

	public PieSliceDesc(String label, double value) {
		this.label = label;
		this.value = value;
	}

	public void setBackground(Color background) {
		this.background = background;
	}

	public String getLabel() {
		return label;
	}

	public double getValue() {
		return value;
	}

	public Color getBackground() {
		return background;
	}
}
