/*
 * Pairs a RegeocodeQuery with the single RegeocodeAddress produced for it. Both sit in public
 * mutable fields with matching getters and setters, and the constructor stores both references as
 * given.
 */
package geocode;

import com.amap.api.services.geocoder.RegeocodeAddress;

public class RegeocodeResult {
	public RegeocodeQuery query;
	public RegeocodeAddress address;

	public RegeocodeResult(RegeocodeQuery paramRegeocodeQuery,
			RegeocodeAddress paramRegeocodeAddress) {
		this.query = paramRegeocodeQuery;
		this.address = paramRegeocodeAddress;
	}

	public RegeocodeAddress getAddress() {
		return this.address;
	}

	public RegeocodeQuery getQuery() {
		return this.query;
	}

	public void setAddress(RegeocodeAddress paramRegeocodeAddress) {
		this.address = paramRegeocodeAddress;
	}

	public void setQuery(RegeocodeQuery paramRegeocodeQuery) {
		this.query = paramRegeocodeQuery;
	}
}
