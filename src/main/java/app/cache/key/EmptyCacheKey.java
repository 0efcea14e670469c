/*
 * Supplies one shared Key whose digest update writes nothing, so it adds no bytes to any digest.
 */
package app.cache.key;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

import app.cache.core.api.Key;

/**
 * 缓存的key 空单例
 */
public final class EmptyCacheKey implements Key {

    /**
     * Created when the class loads; getInstance returns this same object.
     */
    public static final EmptyCacheKey instance = new EmptyCacheKey();

    public static EmptyCacheKey getInstance() {
        return instance;
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) throws UnsupportedEncodingException {
    }
}
