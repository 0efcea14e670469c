/*
 * Declares a navigation backend. search computes a NaviResult from a NaviQuery or throws
 * SearchException, while start, stop and destroy control a session that is configured by options,
 * a key, a route and listeners.
 */
package api;

import exception.SearchException;
import navi.NaviOptions;
import navi.NaviResult;
import navi.NaviRoute;
import navi.NaviSearch;

public abstract interface NaviApi {
	public abstract NaviResult search(NaviSearch.NaviQuery info)
			throws SearchException;

	public abstract void setQuery(NaviSearch.NaviQuery info);

	public abstract void setOptions(NaviOptions opts);

	public abstract void destroy();

	public abstract void setListener(NaviSearch.NaviListener listener);

	public abstract void removeListener(NaviSearch.NaviListener listener);

	public abstract void start();

	public abstract void stop();

	public abstract void setKey(String key);

	public abstract void setRoute(NaviRoute route, int paramInt);
}
