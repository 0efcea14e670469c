/*
 * Wraps a DistrictApi backend that the constructor builds as DistrictSearchImpl, and forwards each
 * call to it. If construction throws, the exception is printed and api stays null. After that,
 * every method quietly does nothing or returns null instead of failing.
 */
package district;

import android.content.Context;

import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearchQuery;

import api.DistrictApi;
import exception.SearchException;
import impl.DistrictSearchImpl;

public class DistrictSearch {
	/**
	 * Public and reassignable: replacing it redirects all forwarding, and setting it to null turns
	 * every call into a no-op.
	 */
	public DistrictApi api;

	public DistrictSearch(Context paramContext) {
		try {
			if (this.api == null) {
				this.api = new DistrictSearchImpl(paramContext);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public interface DistrictListener {
		void onDistrictSearched(DistrictResult paramDistrictResult);
	}

	public DistrictSearchQuery getQuery() {
		if (this.api != null) {
			return this.api.getQuery();
		}
		return null;
	}

	public DistrictResult getResult() throws SearchException {
		if (this.api != null) {
			return this.api.getResult();
		}
		return null;
	}

	public void search() {
		if (this.api != null) {
			this.api.search();
		}
	}

	public void cancel() {
		if (this.api != null) {
			this.api.cancel();
		}
	}

	public void setListener(DistrictListener paramOnDistrictSearchListener) {
		if (this.api != null) {
			this.api.setListener(paramOnDistrictSearchListener);
		}
	}

	public void setQuery(DistrictSearchQuery paramDistrictSearchQuery) {
		if (this.api != null) {
			this.api.setQuery(paramDistrictSearchQuery);
		}
	}
}
