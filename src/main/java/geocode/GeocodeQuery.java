/*
 * Mutable value object for a forward geocoding request: address text, a city and an optional
 * adcode. Equality and hashing use only city and address, so two queries that differ only in
 * adcode are equal.
 */
package geocode;

public class GeocodeQuery {
	public String address;
	public String city;
	public String adcode;

	public GeocodeQuery(String paramString1, String paramString2) {
		this.address = paramString1;
		this.city = paramString2;
	}

	public String getCity() {
		return this.city;
	}

	public String getAdcode() {
		return this.adcode;
	}

	public String getAddress() {
		return this.address;
	}

	public void setCity(String paramString) {
		this.city = paramString;
	}

	public void setAdcode(String paramString) {
		this.adcode = paramString;
	}

	/**
	 * The exact class must match, so a subclass instance never equals a GeocodeQuery; a null city
	 * or address matches only another null.
	 */
	public boolean equals(Object paramObject) {
		if (this == paramObject) {
			return true;
		}
		if (paramObject == null) {
			return false;
		}
		if (GeocodeQuery.class != paramObject.getClass()) {
			return false;
		}
		GeocodeQuery paramGeocodeQuery = (GeocodeQuery) paramObject;
		if (this.city == null) {
			if (paramGeocodeQuery.city != null) {
				return false;
			}
		} else if (!this.city.equals(paramGeocodeQuery.city)) {
			return false;
		}
		if (this.address == null) {
			if (paramGeocodeQuery.address != null) {
				return false;
			}
		} else if (!this.address.equals(paramGeocodeQuery.address)) {
			return false;
		}
		return true;
	}

	public void setAddress(String paramString) {
		this.address = paramString;
	}

	/**
	 * Example: with city and address both null, the result is (0 + 31) * 31 + 0 = 961. adcode
	 * never contributes, which keeps the hash consistent with equals.
	 */
	public int hashCode() {
		int i = this.city == null ? 0 : this.city.hashCode();
		int m = (i + 31) * 31;
		int n = this.address == null ? 0 : this.address.hashCode();
		int ex = m + n;
		return ex;
	}
}
