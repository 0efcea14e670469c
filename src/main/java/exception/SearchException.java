/*
 * A checked exception that carries a numeric code beside its message; the asynchronous searches
 * copy that code into what they report.
 */
package exception;

/**
 * Raised by a search that cannot be run. The error code is the one an asynchronous search reports to
 * its listener instead (1000 means the search was answered).
 */
public class SearchException extends Exception {
	/** The query, or a value it needs, is missing. */
	public static final int INVALID_PARAMETER = 1901;

	public int errorCode;

	public SearchException(String message, int errorCode) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return this.errorCode;
	}
}
