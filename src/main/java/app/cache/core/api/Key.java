/*
 * Lets a cache key feed the bytes that identify it into a message digest.
 */
package app.cache.core.api;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * 缓存的键：把能区分缓存内容的数据写进摘要。相等的键必须写入相同的字节。
 */
public interface Key {

    void updateDigest(MessageDigest messageDigest) throws UnsupportedEncodingException;
}
