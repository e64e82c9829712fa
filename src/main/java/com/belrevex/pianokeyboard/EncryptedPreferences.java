/*
 * Stores string preferences in a private SharedPreferences file, with every value AES-encrypted
 * under a key derived from a password and key names optionally encrypted too. The constructor
 * builds three ciphers and initializes them once through initCiphers. After that, put and
 * getString reuse the same ciphers on every call. On write a value goes through crypt (UTF-8
 * bytes, cipher, Base64), and on read it goes through decrypt (Base64, cipher, UTF-8). Key names
 * go through the ECB cipher only when the encrypted flag is set, and a given name always maps to
 * the same stored name, which is how getString finds an entry that put wrote.
 */
package com.belrevex.pianokeyboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptedPreferences{
private final SharedPreferences prefs;
private final boolean encrypted;

private final Cipher encryptCipher;
private final Cipher decryptCipher;
private final Cipher ecbCipher;

@SuppressWarnings("serial")
public static class CryptoException extends RuntimeException {
	public CryptoException(Throwable cause) {
		super(cause);
	}
}

@SuppressLint("NewApi")
protected String crypt(String value, Cipher cipher) {
	byte[] clear;
	try {
		clear = doCipher(cipher, value.getBytes("UTF-8"));
	} catch (UnsupportedEncodingException e) {
		throw new CryptoException(e);
	}
	// NO_WRAP keeps the Base64 text on one line, so the result can serve as a preference key as
	// well as a value.
	return Base64.encodeToString(clear, Base64.NO_WRAP);
}


@SuppressLint("NewApi")
protected String decrypt(String value) {
	byte[] data = Base64.decode(value, Base64.NO_WRAP);
	byte[] decoded = doCipher(decryptCipher, data);
	try {
		return new String(decoded, "UTF-8");
	} catch (UnsupportedEncodingException e) {
		throw new CryptoException(e);
	}
}

private String encryptKey(String key) {
	return encrypted ? crypt(key, ecbCipher) : key;
}
/**
 * A SHA-256 digest is always 32 bytes, so any password, even an empty one, yields a 256-bit AES
 * key.
 */
protected SecretKeySpec createKey(String password) throws UnsupportedEncodingException, NoSuchAlgorithmException{
	byte[] keyBytes;
		keyBytes = sha256(password);
	return new SecretKeySpec(keyBytes, "AES/CBC/PKCS5Padding");
}
protected byte[] sha256(String password) throws UnsupportedEncodingException, NoSuchAlgorithmException {
	final MessageDigest md = MessageDigest.getInstance("SHA-256");
	md.reset();
	return md.digest(password.getBytes("UTF-8"));
}

protected IvParameterSpec createIv(){
	// Sized by encryptCipher's block size, which is 16 for AES, so encryptCipher must already
	// exist; the constructor creates all three ciphers before calling initCiphers.
	byte[] keyBytes = new byte[encryptCipher.getBlockSize()];
	String str = "fldsjfodasjifudslfjdsaofshaufihadsf";
	System.arraycopy(str.getBytes(), 0, keyBytes, 0, encryptCipher.getBlockSize()); //The first block of the pad string is the IV.
	return new IvParameterSpec(keyBytes);
}

protected void initCiphers(String keyString) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException{
	IvParameterSpec ivSpec = createIv();
	SecretKeySpec key = createKey(keyString);
	// Both CBC ciphers share one key and one IV, so decryptCipher reverses exactly what
	// encryptCipher produced.
	encryptCipher.init(Cipher.ENCRYPT_MODE, key, ivSpec);
	decryptCipher.init(Cipher.DECRYPT_MODE, key, ivSpec);
	// ECB mode takes no IV, and it gives the same output for the same key name every time.
	ecbCipher.init(Cipher.ENCRYPT_MODE, key);
	
}

/**
 * doFinal returns a cipher to its initialized state, which is why one instance can serve every
 * call; any failure, including bad padding from a corrupt stored value, surfaces as
 * CryptoException.
 */
private static byte[] doCipher(Cipher cipher, byte[] value) {
	try {
		return cipher.doFinal(value);
	} catch (Exception e) {
		throw new CryptoException(e);
	}
}
public EncryptedPreferences(Context context, String filename, String password, boolean encrypted)  {
	
	try { 
		encryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		decryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		ecbCipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		initCiphers(password);
		
		prefs = context.getSharedPreferences(filename, android.content.Context.MODE_PRIVATE);
		this.encrypted = encrypted;
	} catch (GeneralSecurityException e) {
		throw new CryptoException(e);
	}catch (UnsupportedEncodingException e) {
		throw new CryptoException(e);
	}
}

/**
 * The value is encrypted whatever the encrypted flag says; the flag only affects the key name.
 */
private void putEncrypted(String key, String value) {
	value = crypt(value, encryptCipher);

	// commit writes synchronously before returning.
	prefs.edit().putString(key, value).commit();
}

public void put(String key, String value) {
	key = encryptKey(key);
	// A null value deletes the entry instead of storing it.
	if (value == null)
		prefs.edit().remove(key).commit();
	else
		putEncrypted(key, value);
}


public String getString(String key) {
	// A missing key returns the string "0" without decrypting anything; a present value must be
	// valid Base64 ciphertext, or decrypt throws CryptoException.
	return prefs.contains(encryptKey(key)) ? decrypt(prefs.getString(encryptKey(key), "0")) : "0";
}

}
