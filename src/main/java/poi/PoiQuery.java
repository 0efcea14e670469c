/*
 * Mutable POI query holding a keyword, a category, an optional point and city, and a sub-POI flag
 * that defaults to false. keyword and category have no setters but, being public fields, can still
 * be reassigned. Implementing Cloneable lets Object.clone make shallow copies that share the
 * LatLonPoint.
 */
package poi;

import com.amap.api.services.core.LatLonPoint;

public class PoiQuery implements Cloneable {
	public String keyword;
	public boolean requireSubPoi = false;
	public String category;
	public LatLonPoint point;
	public String city = null;

	public PoiQuery(String paramString1, String paramString2) {
		this.keyword = paramString1;
		this.category = paramString2;
	}

	public String getKeyword() {
		return this.keyword;
	}

	public boolean isRequireSubPoi() {
		return this.requireSubPoi;
	}

	public String getCategory() {
		return this.category;
	}

	public LatLonPoint getPoint() {
		return this.point;
	}

	public String getCity() {
		return this.city;
	}

	public void setRequireSubPoi(boolean paramBoolean) {
		this.requireSubPoi = paramBoolean;
	}

	public void setPoint(LatLonPoint paramLatLonPoint) {
		this.point = paramLatLonPoint;
	}

	public void setCity(String paramString) {
		this.city = paramString;
	}
}
