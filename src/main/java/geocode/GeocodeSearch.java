/*
 * Public entry point for forward and reverse geocoding. Every call is delegated to a GeocodeApi
 * backend created as GeocodeSearchImpl. Blocking calls return an address or an address list, or
 * throw SearchException, while the Asyn calls return nothing. If the backend cannot be built, the
 * exception is printed and api stays null, and every method then returns null or does nothing.
 */
package geocode;

import android.content.Context;

import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeAddress;

import api.GeocodeApi;
import exception.SearchException;
import impl.GeocodeSearchImpl;

import java.util.List;

/**
 * 地址解析以及逆地址解析（地理编码）查询接口类
 *
 */

public final class GeocodeSearch {
	public GeocodeApi api = null;

	/**
	 * RegeocodeQuery uses the same literals: it accepts only autonavi and gps as its type,
	 * defaults to autonavi, and uses base as its default mode.
	 */
	public static final String ALL = "all";
	public static final String BASE = "base";
	public static final String GPS = "gps";
	public static final String AUTONAVI = "autonavi";

	public interface GeocodeListener {
		void onRegeocodeSearched(RegeocodeResult paramRegeocodeResult,
				int paramInt);

		void onGeocodeSearched(GeocodeResult paramGeocodeResult, int paramInt);
	}

	/**
	 * 地址解析以及逆地址解析（地理编码）查询接口类构造函数
	 * 
	 * @param context
	 *            上下文对象
	 */
	public GeocodeSearch(Context context) {

		try {
			if (this.api == null)
				this.api = new GeocodeSearchImpl(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final RegeocodeAddress getFromLocation(RegeocodeQuery paramRegeocodeQuery) throws SearchException {
		if (this.api != null) {
			return this.api.getFromLocation(paramRegeocodeQuery);
		}

		return null;
	}

	public final void getFromLocationAsyn(RegeocodeQuery paramRegeocodeQuery) {
		if (this.api != null) {
			this.api.getFromLocationAsyn(paramRegeocodeQuery);
		}
	}

	public final List<GeocodeAddress> getFromName(GeocodeQuery paramGeocodeQuery) throws SearchException {
		if (this.api != null) {
			return this.api.getFromName(paramGeocodeQuery);
		}

		return null;
	}

	public final void getFromNameAsyn(GeocodeQuery paramGeocodeQuery) {
		if (this.api != null) {
			this.api.getFromNameAsyn(paramGeocodeQuery);
		}
	}

	/**
	 * Forwards the listener to the backend; with no backend, the listener is dropped silently.
	 */
	public final void setListener(GeocodeListener paramOnGeocodeSearchListener) {
		if (this.api != null)
			this.api.setListener(paramOnGeocodeSearchListener);
	}
}
