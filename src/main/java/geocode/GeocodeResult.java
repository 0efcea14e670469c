/*
 * Pairs a GeocodeQuery with the GeocodeAddress list found for it, both held in plain mutable
 * fields.
 */
package geocode;

import com.amap.api.services.geocoder.GeocodeAddress;

import java.util.ArrayList;
import java.util.List;

public class GeocodeResult {
	public GeocodeQuery query;
	/**
	 * The constructor replaces this empty default with its argument, storing that list reference
	 * uncopied, so passing null leaves the field null.
	 */
	public List<GeocodeAddress> geocodeAddresses = new ArrayList();

	public GeocodeResult(GeocodeQuery paramGeocodeQuery,
			List<GeocodeAddress> paramList) {
		this.query = paramGeocodeQuery;
		this.geocodeAddresses = paramList;
	}

	public List<GeocodeAddress> getGeocodeAddresses() {
		return this.geocodeAddresses;
	}

	public GeocodeQuery getQuery() {
		return this.query;
	}

	public void setGeocodeAddresses(List<GeocodeAddress> paramList) {
		this.geocodeAddresses = paramList;
	}

	public void setQuery(GeocodeQuery paramGeocodeQuery) {
		this.query = paramGeocodeQuery;
	}
}
