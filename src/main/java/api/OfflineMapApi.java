/*
 * Declares an offline map backend that holds a query and a listener and can be cancelled; it has
 * no search method of its own.
 */
package api;

import offline.OfflineMapQuery;
import offline.OfflineMapSearch;

public abstract interface OfflineMapApi {
	public abstract void setQuery(OfflineMapQuery paramOfflineMapSearchQuery);

	public abstract OfflineMapQuery getQuery();

	public abstract void setListener(OfflineMapSearch.OfflineMapListener paramOfflineMapSearchListener);

	public abstract void cancel();
}
