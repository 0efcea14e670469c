/*
 * Fetches a URL with GET and returns the body as UTF-8 text. Every entry point goes through quote,
 * which rebuilds the address through URI so that illegal characters are percent-escaped. It then
 * goes through fetch, which uses 10-second timeouts, rejects every status except 200 and reads the
 * whole body into memory. The get variants turn I/O failures into "", while requestUrl lets them
 * propagate.
 */
package app.feature.util2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 简单的 HTTP GET 请求（HttpURLConnection）。地址中不合法的字符（如 JSON 串中的引号、括号）在请求前转义。
 */
public class HttpHelper {

	public static final int TIMEOUT = 10 * 1000;

	/**
	 * 请求地址并返回应答内容（UTF-8）；网络或服务器出错时返回 ""。
	 */
	public static String get(String url) throws MalformedURLException, URISyntaxException {
		// Parsing errors are thrown before the try, so a malformed address still reaches the
		// caller; only network errors become "".
		URL quoted = quote(url);
		try {
			return fetch(quoted);
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 带参数的 GET：参数按 UTF-8 编码后拼到地址的查询串上。
	 */
	public static String get(String url, Map<String, String> params) throws MalformedURLException, URISyntaxException {
		StringBuilder sb = new StringBuilder(quote(url).toString());
		// Checks the raw url for "?" to decide whether to start a query or extend the existing
		// one.
		char separator = url.contains("?") ? '&' : '?';
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				sb.append(separator).append(URLEncoder.encode(entry.getKey(), "UTF-8"))
						.append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
				separator = '&';
			}
		} catch (UnsupportedEncodingException e) {
			// Java guarantees UTF-8 support, so this branch is not reached in practice.
			throw new IllegalStateException(e);
		}
		URL full = new URL(sb.toString());
		try {
			return fetch(full);
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 发送请求，不关心应答。
	 */
	public static void send(String url) {
		try {
			get(url);
		} catch (MalformedURLException | URISyntaxException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 请求地址并返回应答内容；出错时抛出异常。
	 */
	public static String requestUrl(String url) throws IOException {
		try {
			return fetch(quote(url));
		} catch (URISyntaxException e) {
			throw new MalformedURLException(e.getMessage());
		}
	}

	//把地址中不合法的字符转义（非 ASCII 字符按 UTF-8 转义）
	private static URL quote(String url) throws MalformedURLException, URISyntaxException {
		URL parsed = new URL(url);
		return new URL(new URI(parsed.getProtocol(), parsed.getAuthority(), parsed.getPath(),
				parsed.getQuery(), parsed.getRef()).toASCIIString());
	}

	private static String fetch(URL url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setConnectTimeout(TIMEOUT);
		connection.setReadTimeout(TIMEOUT);
		try {
			int code = connection.getResponseCode();
			// Any status other than 200, such as 204 or 404, becomes an IOException that names the
			// code and the address.
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + code + " " + url);
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			in.close();
			return out.toString("UTF-8");
		} finally {
			// disconnect runs on every path, including the throw for a non-200 status.
			connection.disconnect();
		}
	}
}
