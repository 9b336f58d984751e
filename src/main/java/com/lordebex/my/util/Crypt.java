/*
 * Encrypts and decrypts byte arrays with a symmetric JCE cipher named by the constructor's
 * algorithm string. Both public methods go through docrypt, which builds a fresh key and Cipher on
 * each call.
 */
package com.lordebex.my.util;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class Crypt {

	private String Algorithm;

	public Crypt(String Algorithm) {
		this.Algorithm = Algorithm;
	}

	private byte[] docrypt(byte[] keybyte, byte[] src, int mode)
			throws NoSuchAlgorithmException, NoSuchPaddingException,
			InvalidKeyException, BadPaddingException,
			IllegalBlockSizeException {
		// The raw key bytes become the key directly, so their length must suit the algorithm or
		// init throws InvalidKeyException; decrypt needs the same bytes and algorithm that encrypt
		// used.
		SecretKey deskey = new SecretKeySpec(keybyte, Algorithm);
		Cipher c1 = Cipher.getInstance(Algorithm);
		c1.init(mode, deskey);
		return c1.doFinal(src);
	}

	public byte[] decrypt(byte[] keybyte, byte[] buffer)
			throws NoSuchAlgorithmException, NoSuchPaddingException,
			InvalidKeyException, BadPaddingException,
			IllegalBlockSizeException {
		return docrypt(keybyte, buffer, Cipher.DECRYPT_MODE);
	}

	public byte[] encrypt(byte[] keybyte, byte[] buffer)
			throws NoSuchAlgorithmException, NoSuchPaddingException,
			InvalidKeyException, BadPaddingException,
			IllegalBlockSizeException {
		return docrypt(keybyte, buffer, Cipher.ENCRYPT_MODE);
	}
}
