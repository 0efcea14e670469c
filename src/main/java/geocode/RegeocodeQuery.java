/*
 * Mutable reverse geocoding request: a LatLonPoint, a search radius, and options for coordinate
 * type, mode, POI type and extensions. The defaults are 1000, autonavi, base, an empty string and
 * distance. equals compares type, point, radius, extensions and mode. hashCode uses only type,
 * point and radius, a subset of those, so equal queries still hash alike.
 */
package geocode;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
	public LatLonPoint point;
	public float radius = 1000.0F;
	public String type = "autonavi";
	public String mode = "base";
	public String poiType = "";
	public String extensions = "distance";

	public RegeocodeQuery(LatLonPoint paramLatLonPoint, float paramFloat,
			String paramString) {
		this.point = paramLatLonPoint;
		this.radius = paramFloat;
		// The type passes through setType, so new RegeocodeQuery(p, 500F, "wgs") keeps type
		// autonavi; a null type is ignored the same way.
		setType(paramString);
	}

	public String getMode() {
		return this.mode;
	}

	public String getType() {
		return this.type;
	}

	public String getExtensions() {
		return this.extensions;
	}

	public String getPoiType() {
		return this.poiType;
	}

	public LatLonPoint getPoint() {
		return this.point;
	}

	public boolean equals(Object paramObject) {
		if (this == paramObject) {
			return true;
		}
		if (paramObject == null) {
			return false;
		}
		if (RegeocodeQuery.class != paramObject.getClass()) {
			return false;
		}
		RegeocodeQuery paramRegeocodeQuery = (RegeocodeQuery) paramObject;
		if (this.type == null) {
			if (paramRegeocodeQuery.type != null) {
				return false;
			}
		} else if (!this.type.equals(paramRegeocodeQuery.type)) {
			return false;
		}
		if (this.point == null) {
			if (paramRegeocodeQuery.point != null) {
				return false;
			}
		} else if (!this.point.equals(paramRegeocodeQuery.point)) {
			return false;
		}
		// Comparing with floatToIntBits makes NaN equal NaN and treats 0.0 and -0.0 as different,
		// unlike ==.
		if (Float.floatToIntBits(this.radius) != Float
				.floatToIntBits(paramRegeocodeQuery.radius)) {
			return false;
		}
		if (!this.extensions.equals(paramRegeocodeQuery.extensions)) {
			return false;
		}
		if (this.mode == null) {
			if (paramRegeocodeQuery.mode != null) {
				return false;
			}
		} else if (!this.mode.equals(paramRegeocodeQuery.mode)) {
			return false;
		}
		return true;
	}

	public float getRadius() {
		return this.radius;
	}

	public void setMode(String paramString) {
		this.mode = paramString;
	}

	/**
	 * Only the exact lowercase strings autonavi and gps are accepted; anything else, including
	 * null, is ignored without error.
	 */
	public void setType(String paramString) {
		if ((paramString != null)
				&& ((paramString.equals("autonavi")) || (paramString
						.equals("gps"))))
			this.type = paramString;
	}

	/**
	 * Example: type autonavi, a null point and radius 1000F give ((h + 31) * 31 + 0) * 31 +
	 * floatToIntBits(1000F), where h is the type string's hash.
	 */
	public int hashCode() {
		int i = this.type == null ? 0 : this.type.hashCode();
		int k = (i + 31) * 31;
		int n = this.point == null ? 0 : this.point.hashCode();
		int m = (k + n) * 31 + Float.floatToIntBits(this.radius);

		return m;
	}

	public void setExtensions(String paramString) {
		this.extensions = paramString;
	}

	public void setPoiType(String paramString) {
		this.poiType = paramString;
	}

	public void setPoint(LatLonPoint paramLatLonPoint) {
		this.point = paramLatLonPoint;
	}

	public void setRadius(float paramFloat) {
		this.radius = paramFloat;
	}
}
