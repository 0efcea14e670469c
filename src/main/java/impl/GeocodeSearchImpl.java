/*
 * Offers reverse geocoding (point to address) and forward geocoding (address text to matches),
 * each as a throwing synchronous call and as an asynchronous form. The asynchronous form calls the
 * synchronous one on the caller's thread, wraps the value (null on failure) with the query in a
 * result object, and posts it with a code to the listener read at delivery. There is no cancel, so
 * every posted result is delivered.
 */
package impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceService;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeAddress;

import api.GeocodeApi;
import exception.SearchException;
import geocode.GeocodeQuery;
import geocode.GeocodeResult;
import geocode.GeocodeSearch;
import geocode.RegeocodeQuery;
import geocode.RegeocodeResult;

import java.util.List;

/**
 * Geocoding over the map search service. The asynchronous forms run the same lookup and report it
 * to the listener on the main thread, with 1000 or the SearchException's code.
 */
public class GeocodeSearchImpl implements GeocodeApi {
	public GeocodeSearch.GeocodeListener listener;
	public Handler handler = new Handler(Looper.getMainLooper());

	public GeocodeSearchImpl(Context context) {
	}

	public RegeocodeAddress getFromLocation(RegeocodeQuery query) throws SearchException {
		// Both the query and its point are required; the radius and the type are passed on
		// unchecked.
		if (query == null || query.getPoint() == null) {
			throw new SearchException("无效的参数", SearchException.INVALID_PARAMETER);
		}
		// Because the comparison starts from the constant, a null type counts as not GPS.
		return PlaceService.regeocode(query.getPoint(), query.getRadius(), GeocodeSearch.GPS.equals(query.getType()));
	}

	public void getFromLocationAsyn(final RegeocodeQuery query) {
		RegeocodeAddress address = null;
		// The code stays at the success value unless the lookup throws; on failure the result
		// still holds the query, with a null address.
		int code = PlaceService.OK;
		try {
			address = getFromLocation(query);
		} catch (SearchException e) {
			code = e.getErrorCode();
		}
		final RegeocodeResult result = new RegeocodeResult(query, address);
		final int resultCode = code;
		handler.post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onRegeocodeSearched(result, resultCode);
				}
			}
		});
	}

	public List<GeocodeAddress> getFromName(GeocodeQuery query) throws SearchException {
		// The city may be null; only the query and its address are required.
		if (query == null || query.getAddress() == null) {
			throw new SearchException("无效的参数", SearchException.INVALID_PARAMETER);
		}
		return PlaceService.geocode(query.getAddress(), query.getCity());
	}

	public void setListener(GeocodeSearch.GeocodeListener listener) {
		this.listener = listener;
	}

	public void getFromNameAsyn(final GeocodeQuery query) {
		List<GeocodeAddress> addresses = null;
		int code = PlaceService.OK;
		try {
			addresses = getFromName(query);
		} catch (SearchException e) {
			code = e.getErrorCode();
		}
		final GeocodeResult result = new GeocodeResult(query, addresses);
		final int resultCode = code;
		handler.post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onGeocodeSearched(result, resultCode);
				}
			}
		});
	}
}
