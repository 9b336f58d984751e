// Stand-in for the Oracle charts library (not served by any registry): what CChart calls, no more.
package oracle.charts.types;

/** A chart's title text. */
public class TitleDesc {
	private String text = "";

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
