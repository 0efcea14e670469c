/*
 * Declares a POI tips backend. requestTips asks by keyword and city, requestTipsByCity adds a
 * category, and getTips returns the tips as an ArrayList; all three may throw SearchException.
 */
package api;

import com.amap.api.services.help.Tip;

import exception.SearchException;
import poi.PoiQuery;
import poi.PoiSearch;

import java.util.ArrayList;

public abstract interface PoiSearchApi {
	public abstract PoiQuery getQuery();

	public abstract void requestTips(String keyword, String city)
			throws SearchException;

	public abstract void setListener(PoiSearch.PoiTipListener listener);

	public abstract void requestTipsByCity(String keyword, String city, String category) throws SearchException;

	public abstract void cancel();

	public abstract ArrayList<Tip> getTips() throws SearchException;

	public abstract void setQuery(PoiQuery query);
}
