/*
 * Mutable holder for a single text string with plain accessors.
 */
package app.marker.lonlat;

public class LabelItem {
	public String text;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
