/*
 * Public entry point for POI tip lookups that forwards each call to a PoiSearchApi backend. Each
 * constructor builds a PoiSearchImpl, from either a PoiTipListener or a PoiQuery. If that throws,
 * the exception is printed and api stays null, making every method a no-op or a null return.
 * requestTips and requestTipsByCity start lookups, and getTips reads the tips back from the
 * backend.
 */
package poi;

import android.content.Context;

import com.amap.api.services.help.Tip;

import api.PoiSearchApi;
import exception.SearchException;
import impl.PoiSearchImpl;

import java.util.List;

public final class PoiSearch {
	public PoiSearchApi api = null;

	public interface PoiTipListener {
		void onPoiTipsSearched(List<Tip> paramList, int paramInt);
	}

	public final PoiQuery getQuery() {
		if (this.api != null) {
			return this.api.getQuery();
		}
		return null;
	}

	/**
	 * Returns the backend's ArrayList typed as List, or null when there is no backend.
	 */
	public final List<Tip> getTips() throws SearchException {
		if (this.api != null) {
			return this.api.getTips();
		}
		return null;
	}

	public final void requestTips(String paramString1, String paramString2)
			throws SearchException {
		if (this.api != null) {
			this.api.requestTips(paramString1, paramString2);
		}
	}

	/**
	 * The third argument is handed to the backend's requestTipsByCity in its category position.
	 */
	public final void requestTipsByCity(String paramString1,
			String paramString2, String keyword) throws SearchException {
		if (this.api != null) {
			this.api.requestTipsByCity(paramString1, paramString2, keyword);
		}
	}

	public final void cancel() {
		if (this.api != null) {
			this.api.cancel();
		}
	}

	public final void setListener(PoiTipListener paramOnPoiTipsSearchListener) {
		if (this.api != null) {
			this.api.setListener(paramOnPoiTipsSearchListener);
		}
	}

	public final void setQuery(PoiQuery paramPoiTipsSearchQuery) {
		if (this.api != null)
			this.api.setQuery(paramPoiTipsSearchQuery);
	}

	public PoiSearch(Context context, PoiTipListener listener) {
		try {
			if (api == null)
				api = new PoiSearchImpl(context, listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public PoiSearch(Context context, PoiQuery paramPoiTipsSearchQuery) {
		try {
			if (this.api == null)
				this.api = new PoiSearchImpl(context, paramPoiTipsSearchQuery);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
