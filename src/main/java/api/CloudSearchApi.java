/*
 * Declares the setters a cloud search backend exposes: a search listener, two string parameters,
 * and a CloudSearch.Request passed through setListener.
 */
package api;

import cloud.CloudSearch;

public abstract interface CloudSearchApi {
	public abstract void setSearchListener(CloudSearch.SearchListener paramCloudSearchListener);

	public abstract void setParams(String paramString1, String paramString2);

	public abstract void setListener(CloudSearch.Request paramRequest);
}
