/*
 * Holds the current query and listener. search runs the lookup on the calling thread, and only the
 * delivery to the listener is posted to the main thread. A failed lookup becomes an empty result
 * carrying the exception's code, so every search is reported unless cancel removes the post first.
 */
package impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceService;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearchQuery;

import api.DistrictApi;
import district.DistrictSearch;
import exception.SearchException;

import java.util.ArrayList;

/**
 * District search over the map search service: the district named by the query's keywords with its
 * child districts. search reports to the listener on the main thread; cancel drops a pending report.
 */
public class DistrictSearchImpl implements DistrictApi {
	public DistrictSearchQuery query;
	public DistrictSearch.DistrictListener listener;
	public Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * The context is not kept.
	 */
	public DistrictSearchImpl(Context context) {
	}

	public void setQuery(DistrictSearchQuery query) {
		this.query = query;
	}

	public void search() {
		DistrictResult found;
		try {
			found = getResult();
		} catch (SearchException e) {
			// With no query set, this gives an empty item list and code 1901.
			found = new DistrictResult(new ArrayList<DistrictItem>(), e.getErrorCode());
		}
		final DistrictResult result = found;
		handler.post(new Runnable() {
			public void run() {
				// The listener is read when the post runs, so a listener set between search and
				// delivery is the one notified.
				if (listener != null) {
					listener.onDistrictSearched(result);
				}
			}
		});
	}

	public void cancel() {
		// A null token removes everything this instance's handler has pending, and the only things
		// it posts are its own result reports.
		handler.removeCallbacksAndMessages(null);
	}

	public DistrictSearchQuery getQuery() {
		return this.query;
	}

	public DistrictResult getResult() throws SearchException {
		if (query == null) {
			throw new SearchException("无效的参数", SearchException.INVALID_PARAMETER);
		}
		return PlaceService.districts(query.getKeywords(), query.isShowChild());
	}

	public void setListener(DistrictSearch.DistrictListener listener) {
		this.listener = listener;
	}
}
