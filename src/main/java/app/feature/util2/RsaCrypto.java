/*
 * Static helpers for RSA: generating key pairs, rebuilding keys from decimal or hex numbers,
 * PKCS#8, X.509 or a length-prefixed Base64 blob, and encrypting or decrypting bytes. The built
 * keys are meant for encryptWithPublic and decryptWithPrivate. The cipher, generator and
 * key-factory methods, except decodeRawPublicKey, read the shared algorithm field. The cipher,
 * generator and raw-blob methods return null on failure, while the spec-based builders propagate
 * checked exceptions.
 */
package app.feature.util2;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public final class RsaCrypto {
	
	/**
	 * Public and not final, so reassigning it changes the algorithm for every later call in the
	 * process.
	 */
	public static String algorithm = "RSA";

	/**
	 * Any failure, such as a wrong key or corrupt ciphertext, returns null without logging, so
	 * callers must check for null.
	 */
	public static byte[] decryptWithPrivate(byte[] cipherText, PrivateKey priv) {
		try {
			Cipher c = Cipher.getInstance(algorithm);
			c.init(Cipher.DECRYPT_MODE, priv);
			return c.doFinal(cipherText);
		} catch (Exception e) {
			return null;
		}
	}

	public static byte[] encryptWithPublic(byte[] message, PublicKey pub) {
		try {
			Cipher rsaf = Cipher.getInstance(algorithm);
			rsaf.init(Cipher.ENCRYPT_MODE, pub);
			// With the provider's default RSA padding, a message too long for one block makes
			// doFinal throw, and null is returned.
			return rsaf.doFinal(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static KeyPair generateKeyPair() {
		// Uses a 1024-bit modulus.
		return generateKeyPairWithSize(1024);
	}

	public static KeyPair generateKeyPairWithSize(int size) {
		try {
			KeyPairGenerator kpg = KeyPairGenerator.getInstance(algorithm);
			kpg.initialize(size);
			return kpg.genKeyPair();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static PrivateKey privateKeyFromStrings(String modulusString,
			String privateExpoString) throws NoSuchAlgorithmException,
			InvalidKeySpecException {
		// Both strings are parsed as base-10 integers, unlike publicKeyFromHexStrings, which uses
		// base 16; "255" here equals "ff" there.
		BigInteger modulus = new BigInteger(modulusString);
		BigInteger privateExpo = new BigInteger(privateExpoString);
		RSAPrivateKeySpec pkSpec = new RSAPrivateKeySpec(modulus, privateExpo);
		KeyFactory keyFac = KeyFactory.getInstance(algorithm);
		return keyFac.generatePrivate(pkSpec);
	}

	public static PrivateKey privateKeyFromPkcs8(byte[] pkcs8data)
			throws NoSuchAlgorithmException, InvalidKeySpecException {
		PKCS8EncodedKeySpec pkcs8 = new PKCS8EncodedKeySpec(pkcs8data);
		KeyFactory kf = KeyFactory.getInstance(algorithm);
		return kf.generatePrivate(pkcs8);
	}

	public static PublicKey publicKeyFromHexStrings(String modulusHexString,
			String publicExpoHexString) throws NoSuchAlgorithmException,
			InvalidKeySpecException {
		BigInteger modulus = new BigInteger(modulusHexString, 16);
		BigInteger publicExpo = new BigInteger(publicExpoHexString, 16);
		RSAPublicKeySpec pkSpec = new RSAPublicKeySpec(modulus, publicExpo);
		KeyFactory keyFac = KeyFactory.getInstance(algorithm);
		return keyFac.generatePublic(pkSpec);
	}

	public static PublicKey publicKeyFromX509(byte[] pkcs8data)
			throws NoSuchAlgorithmException, InvalidKeySpecException {
		// The bytes are parsed as an X.509 SubjectPublicKeyInfo encoding.
		X509EncodedKeySpec pkcs8 = new X509EncodedKeySpec(pkcs8data);
		KeyFactory kf = KeyFactory.getInstance(algorithm);
		return kf.generatePublic(pkcs8);
	}

	public static String readPemContent(InputStream in) throws IOException {
		BufferedReader br = new BufferedReader(new InputStreamReader(in));
		StringBuilder sb = new StringBuilder();
		String line;
		do {
			line = br.readLine(); // skip the header --
			if (line == null)
				break; // reached end
			// Lines starting with '-' (the BEGIN/END markers) are dropped, and the body lines are
			// joined with spaces; body lines "AB" and "CD" give "AB CD ".
			if (line.charAt(0) != '-')
				sb.append(line).append(' ');

		} while (true);
		return sb.toString();
	}
	
	/**
	 * Unlike the other helpers, this is an instance method and needs a RsaCrypto object.
	 */
	public RSAPublicKey decodeRawPublicKey(byte[] pubKeyModExp) {
	// split the mod and exp
	byte[] pubKeyEnc = Base64.decode(pubKeyModExp, Base64.DEFAULT);
	// The decoded layout is [modLen][expLen][modulus][exponent]. Both lengths are read as unsigned
	// bytes, from 0 to 255. For example, the prefix 0x80 gives 128.
	int modLen = pubKeyEnc[0] & 0xFF;
	int expLen = pubKeyEnc[1] & 0xFF;
	byte[] modval = new byte[modLen];
	byte[] expval = new byte[expLen];

	int at = 2;
	// arraycopy throws if the decoded array is shorter than 2 + modLen + expLen; modLen 128 and
	// expLen 3 need at least 133 bytes.
	System.arraycopy(pubKeyEnc, at, modval, 0, modLen);
	at += modLen;
	System.arraycopy(pubKeyEnc, at, expval, 0, expLen);

	// The bytes are read as a big-endian two's-complement value, so the top bit of the first byte
	// is taken as the sign.
	BigInteger mod = new BigInteger(modval);
	BigInteger exp = new BigInteger(expval);
	RSAPublicKeySpec pubKey = new RSAPublicKeySpec(mod, exp);
	PublicKey publicKey = null;
	try {
		publicKey = KeyFactory.getInstance("RSA")
				.generatePublic(pubKey);
	} catch (Exception e) {
		e.printStackTrace();
	}
	// If key generation failed, publicKey is still null, and the cast returns null.
	return (RSAPublicKey) publicKey;
}
}
