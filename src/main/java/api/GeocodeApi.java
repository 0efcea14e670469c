/*
 * Declares a geocoding backend with paired forms. getFromLocation and getFromName return reverse
 * and forward geocoded addresses directly or throw SearchException, while their Asyn twins return
 * void and cannot hand back results or exceptions. A GeocodeListener is registered through
 * setListener.
 */
package api;

import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeAddress;

import exception.SearchException;
import geocode.GeocodeQuery;
import geocode.GeocodeSearch;
import geocode.RegeocodeQuery;

import java.util.List;

public abstract interface GeocodeApi {
	public abstract RegeocodeAddress getFromLocation(
			RegeocodeQuery paramRegeocodeQuery) throws SearchException;

	public abstract void getFromLocationAsyn(RegeocodeQuery paramRegeocodeQuery);

	public abstract List<GeocodeAddress> getFromName(
			GeocodeQuery paramGeocodeQuery) throws SearchException;

	public abstract void setListener(
			GeocodeSearch.GeocodeListener paramOnGeocodeSearchListener);

	public abstract void getFromNameAsyn(GeocodeQuery paramGeocodeQuery);
}
