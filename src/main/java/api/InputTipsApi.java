/*
 * Declares an input tips backend: a query held through setQuery and getQuery, a blocking search
 * that returns InputTipsResult or throws SearchException, cancel, and a listener.
 */
package api;

import exception.SearchException;
import search.InputTipsQuery;
import search.InputTipsResult;
import search.InputTipsSearch;

public abstract interface InputTipsApi {

	public abstract InputTipsResult search() throws SearchException;

	public abstract void cancel();

	public abstract void setQuery(InputTipsQuery paramInputtipsQuery);

	public abstract InputTipsQuery getQuery();

	public abstract void setListener(InputTipsSearch.InputTipsListener paramInputtipsListener);
}
