// Stand-in for the Oracle charts library (not served by any registry): what CChart calls, no more.
package oracle.charts.types;

public class ChartException extends Exception {
	private static final long serialVersionUID = 1L;

	public ChartException(String message) {
		super(message);
	}
}
