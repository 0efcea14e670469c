/*
 * Declares a district search backend whose search returns nothing. The outcome is read afterwards
 * through getResult, which may throw SearchException, and a DistrictListener can be registered
 * alongside the query.
 */
package api;

import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearchQuery;

import district.DistrictSearch;
import exception.SearchException;

public abstract interface DistrictApi {
	public abstract void setQuery(DistrictSearchQuery paramDistrictSearchQuery);

	public abstract void search();

	public abstract void cancel();

	public abstract DistrictSearchQuery getQuery();

	public abstract DistrictResult getResult() throws SearchException;

	public abstract void setListener(
			DistrictSearch.DistrictListener paramOnDistrictSearchListener);
}
