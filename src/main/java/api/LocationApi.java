/*
 * Declares a location search backend: a query held through setQuery and getQuery, a blocking
 * search that returns LocationResult or throws SearchException, cancel, and a listener.
 */
package api;

import exception.SearchException;
import search.LocationQuery;
import search.LocationResult;
import search.LocationSearch;

public abstract interface LocationApi {
	public abstract void setQuery(LocationQuery paramLocationSearchQuery);

	public abstract LocationQuery getQuery();

	public abstract LocationResult search() throws SearchException;

	public abstract void cancel();

	public abstract void setListener(LocationSearch.LocationListener paramOnLocationSearchListener);
}
