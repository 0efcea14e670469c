/*
 * Each request replaces the current query and the city-limit flag, runs getTips on the calling
 * thread, and posts the tips to the listener as it stands at delivery. A failing lookup throws out
 * of the request before anything is posted, so the listener hears only of lookups that succeeded,
 * always with the success code.
 */
package impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceService;
import com.amap.api.services.help.Tip;

import api.PoiSearchApi;
import exception.SearchException;
import poi.PoiQuery;
import poi.PoiSearch;

import java.util.ArrayList;

/**
 * Place-name tips over the map search service. requestTips puts the query's city first;
 * requestTipsByCity keeps to the city and to the category. The tips go to the listener on the main
 * thread; cancel drops a pending delivery.
 */
public class PoiSearchImpl implements PoiSearchApi {
	public PoiQuery query;
	public PoiSearch.PoiTipListener listener;
	/**
	 * The flag persists across calls: after requestTipsByCity, a later getTips on a query set
	 * through setQuery is still limited to the city.
	 */
	public boolean cityLimit = false;
	public Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Each constructor sets either the listener or the query; the other stays null until its
	 * setter, or a request, fills it.
	 */
	public PoiSearchImpl(Context context, PoiSearch.PoiTipListener listener) {
		this.listener = listener;
	}

	public PoiSearchImpl(Context context, PoiQuery query) {
		this.query = query;
	}

	public PoiQuery getQuery() {
		return this.query;
	}

	public void requestTips(String keyword, String city) throws SearchException {
		this.query = new PoiQuery(keyword, null);
		this.query.setCity(city);
		this.cityLimit = false;
		deliver(getTips());
	}

	public void setListener(PoiSearch.PoiTipListener listener) {
		this.listener = listener;
	}

	public void requestTipsByCity(String keyword, String city, String category) throws SearchException {
		this.query = new PoiQuery(keyword, category);
		this.query.setCity(city);
		this.cityLimit = true;
		deliver(getTips());
	}

	public void cancel() {
		handler.removeCallbacksAndMessages(null);
	}

	public ArrayList<Tip> getTips() throws SearchException {
		if (query == null || query.getKeyword() == null) {
			throw new SearchException("无效的参数", SearchException.INVALID_PARAMETER);
		}
		// The category is null for queries made by requestTips, so only requestTipsByCity narrows
		// the tips by category.
		return PlaceService.tips(query.getKeyword(), query.getCity(), cityLimit, query.getCategory());
	}

	public void setQuery(PoiQuery query) {
		this.query = query;
	}

	private void deliver(final ArrayList<Tip> tips) {
		handler.post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onPoiTipsSearched(tips, PlaceService.OK);
				}
			}
		});
	}
}
