/*
 * Declares a share link backend that builds URL strings for navigation, bus, location and route
 * queries, for a PoiItem and for a LatLonSharePoint. Each kind has a blocking getter that returns
 * the URL or throws SearchException, plus an Asyn twin that returns void. One ShareListener setter
 * goes with them.
 */
package api;

import com.amap.api.services.core.LatLonSharePoint;
import com.amap.api.services.core.PoiItem;

import exception.SearchException;
import share.ShareSearch;

public abstract interface ShareApi {
	public abstract void setListener(ShareSearch.ShareListener paramOnShareSearchListener);

	public abstract String getNaviShareUrl(ShareSearch.ShareNaviQuery paramShareNaviQuery)
			throws SearchException;

	/**
	 * Like every Asyn form here, this returns void, so no URL or SearchException comes back to the
	 * caller from the call itself.
	 */
	public abstract void getNaviShareUrlAsyn(ShareSearch.ShareNaviQuery paramShareNaviQuery);

	public abstract String getBusShareUrl(ShareSearch.ShareBusQuery paramShareBusQuery)
			throws SearchException;

	public abstract void getBusShareUrlAsyn(ShareSearch.ShareBusQuery paramShareBusQuery);

	public abstract String getLocationShareUrl(ShareSearch.ShareLocationQuery paramShareLocationQuery)
			throws SearchException;

	public abstract void getLocationShareUrlAsyn(ShareSearch.ShareLocationQuery paramShareLocationQuery);

	public abstract String getPoiShareUrl(PoiItem paramPoiItem) throws SearchException;

	public abstract void getPoiShareUrlAsyn(PoiItem paramPoiItem);

	public abstract String getPointShareUrl(LatLonSharePoint paramLatLonPoint) throws SearchException;

	public abstract void getPointShareUrlAsyn(LatLonSharePoint paramLatLonPoint);

	public abstract String getRouteShareUrl(ShareSearch.ShareRouteQuery paramShareRouteQuery) throws SearchException;

	public abstract void getRouteShareUrlAsyn(ShareSearch.ShareRouteQuery paramShareRouteQuery);
}
