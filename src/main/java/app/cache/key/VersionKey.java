/*
 * Cache key identified only by a version string. updateDigest writes the string's UTF-8 bytes, and
 * equals and hashCode compare the same string. Two keys that are equal therefore always write
 * identical bytes to the digest.
 */
package app.cache.key;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

import app.cache.core.api.Key;

//缓存的键 以版本号区分
public class VersionKey implements Key {

    public final String version;

    public VersionKey(String version) {
        this.version = version;
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) throws UnsupportedEncodingException {
        messageDigest.update(version.getBytes("UTF-8"));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof VersionKey && version.equals(((VersionKey) o).version);
    }

    @Override
    public int hashCode() {
        return version.hashCode();
    }
}
