/*
 * Cache key made of a signature string, a timestamp and a version number. updateDigest feeds all
 * three into a MessageDigest, and equals and hashCode compare the same three fields, so equal keys
 * produce identical digest input.
 */
package app.cache.key;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;

import app.cache.core.api.Key;

//缓存的键 初始化相关应用签名的键
public class SignatureKey implements Key {

    public final String signature;

    public final long timestamp;

    public final int version;

    public SignatureKey(String signature, long timestamp, int version) {
        this.signature = signature;
        this.timestamp = timestamp;
        this.version = version;
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) throws UnsupportedEncodingException {
        // Twelve bytes: the 8-byte timestamp, then the 4-byte version, in ByteBuffer's default
        // big-endian order. The signature's UTF-8 bytes follow.
        messageDigest.update(ByteBuffer.allocate(12).putLong(timestamp).putInt(version).array());
        messageDigest.update(signature.getBytes("UTF-8"));
    }



    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }

        // Requires an exact class match, so a subclass instance never equals a SignatureKey.
        if (o == null || SignatureKey.class != o.getClass()) {
            return false;
        }

        SignatureKey that = (SignatureKey) o;

        if (timestamp != that.timestamp) {
            return false;
        }
        if (version != that.version) {
            return false;
        }
        return signature != null ? signature.equals(that.signature) : that.signature == null;

    }

    @Override
    public int hashCode() {
        int result = signature != null ? signature.hashCode() : 0;
        // Folds the 64-bit timestamp into 32 bits by XORing its high and low halves, the same way
        // Long.hashCode does.
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        result = 31 * result + version;
        return result;
    }
}
