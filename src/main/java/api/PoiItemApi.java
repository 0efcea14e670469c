/*
 * Declares a POI backend with two lookups, each able to throw SearchException. search runs the
 * stored PoiItemQuery and returns a PoiItemResult, and searchById fetches one PoiItem by a string.
 */
package api;

import com.amap.api.services.core.PoiItem;

import exception.SearchException;
import poiitem.PoiItemResult;
import poiitem.PoiItemSearch;

public abstract interface PoiItemApi {

	public abstract void setQuery(PoiItemSearch.PoiItemQuery paramPoiItemQuery);

	public abstract PoiItemResult search() throws SearchException;

	public abstract PoiItemSearch.PoiItemQuery getQuery();

	public abstract PoiItem searchById(String paramString) throws SearchException;

	public abstract void setOnSearchListener(
			PoiItemSearch.SearchListener paramOnPoiItemSearchListener);

	/**
	 * setListener and getListener deal only with the DetailListener; the SearchListener goes
	 * through setOnSearchListener instead.
	 */
	public abstract void setListener(PoiItemSearch.DetailListener paramOnPoiItemDetailSearchListener);

	public abstract PoiItemSearch.DetailListener getListener();

	public abstract void cancel();

	public abstract void setKey(String key);

	public abstract void setFilter(String filter);

	public abstract String getKey();
}
