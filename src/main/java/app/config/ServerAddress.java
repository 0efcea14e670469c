/*
 * Rewrites an address only when the system property holds a non-empty base. Without a base, and
 * for null or scheme-less input, the string comes back unchanged.
 */
package app.config;

/**
 * The one setting that points the app's server addresses at another machine: the system property
 * {@code viewer.server}, a base address such as {@code http://127.0.0.1:18765/}. When it is set, an
 * address keeps its path and query, and its host becomes the first path segment under that base
 * ({@code http://www.cloudmap.example/LoginNew} becomes {@code <base>www.cloudmap.example/LoginNew});
 * when it is not set, the address is used as the code writes it.
 */
public final class ServerAddress {

    public static final String PROPERTY = "viewer.server";

    private ServerAddress() {
    }

    public static String of(String url) {
        String base = System.getProperty(PROPERTY);
        if (base == null || base.isEmpty() || url == null) {
            return url;
        }
        int scheme = url.indexOf("://");
        if (scheme < 0) {
            return url;
        }
        if (!base.endsWith("/")) {
            base = base + "/";
        }
        return base + url.substring(scheme + 3);
    }
}
