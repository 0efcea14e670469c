/*
 * Declares what a bus line search backend provides: a query held through setQuery and getQuery, a
 * blocking search that returns a result or throws SearchException, cancel, and a listener.
 */
package api;

import busline.BusLineQuery;
import busline.BusLineResult;
import busline.BusLineSearch;
import exception.SearchException;

public abstract interface BusLineApi {
	public abstract void setQuery(BusLineQuery paramBusLineQuery);

	public abstract BusLineQuery getQuery();

	public abstract BusLineResult search() throws SearchException;

	public abstract void cancel();

	public abstract void setListener(
			BusLineSearch.BusLineListener paramOnBusLineSearchListener);
}
