/*
 * Mutable pair of a drawable icon and its display name, exposed through public fields and plain
 * accessors.
 */
package app.marker.lonlat;

import android.graphics.drawable.Drawable;

public class IconItem {
	
	public Drawable icon;
	public String name;
	public Drawable getIcon() {
		return icon;
	}
	public String getName() {
		return name;
	}
	public void setIcon(Drawable icon) {
		this.icon = icon;
	}
	public void setName(String name) {
		this.name = name;
	}
}
