/*
 * Declares a distance search backend. Its search takes the DistanceQuery directly and returns the
 * DistanceResult or throws SearchException, while setQuery and setListener configure the backend
 * separately.
 */
package api;

import com.amap.api.services.route.DistanceResult;
import com.amap.api.services.route.DistanceSearch;

import exception.SearchException;

public abstract interface DistanceApi {
	public abstract DistanceResult search(
			DistanceSearch.DistanceQuery paramDistanceQuery) throws SearchException;

	public abstract void setQuery(
			DistanceSearch.DistanceQuery paramDistanceQuery);

	public abstract void setListener(
			DistanceSearch.OnDistanceSearchListener paramOnDistanceSearchListener);
}
