/*
 * Encrypts string values with AES-GCM and keeps them in private preferences. getOrCreateKey makes
 * the key on first use and finds it by alias afterwards. encryptAndStore writes the Base64
 * ciphertext under the caller's key and the Base64 IV under key plus ".iv". retrieveAndDecrypt
 * reads both entries back. Failures are logged, and reads then return null.
 */
package com.sap.maf.html5.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Keeps values encrypted in private preferences, with an AES key that never leaves the Android key
 * store. Each value is stored as Base64 IV and ciphertext under its own key.
 */
public class KeyStoreEncryption
{
	private static final String LOG_TAG = "KeyStoreEncryption";
	private static final String ANDROID_KEY_STORE = "AndroidKeyStore";
	private static final String KEY_ALIAS = "com.sap.maf.html5.android.localstorage.key";
	private static final String PREFS_NAME = "KeyStoreEncryptionPrefs";
	private static final String TRANSFORMATION = "AES/GCM/NoPadding";
	/**
	 * For example, the value under "token" has its IV under "token.iv".
	 */
	private static final String IV_SUFFIX = ".iv";

	private final SharedPreferences preferences;

	public KeyStoreEncryption(Context context)
	{
		// The application context keeps the preferences from holding on to an activity.
		preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public void encryptAndStore(String key, String value)
	{
		try
		{
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			// No IV is passed, so the cipher makes a new one for each encryption, read back with
			// getIV.
			cipher.init(Cipher.ENCRYPT_MODE, getOrCreateKey());
			byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
			preferences.edit()
					.putString(key, Base64.encodeToString(encrypted, Base64.NO_WRAP))
					.putString(key + IV_SUFFIX, Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP))
					.commit();
		}
		catch (GeneralSecurityException | java.io.IOException e)
		{
			// The failure is only logged; any value stored earlier under the key stays.
			Log.e(LOG_TAG, "Could not encrypt the value for " + key, e);
		}
	}

	// null when nothing is stored under the key or it cannot be decrypted
	public String retrieveAndDecrypt(String key)
	{
		String encrypted = preferences.getString(key, null);
		String iv = preferences.getString(key + IV_SUFFIX, null);
		if (encrypted == null || iv == null)
		{
			return null;
		}
		try
		{
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			// The 128-bit tag length matches the GCM default used when encrypting.
			cipher.init(Cipher.DECRYPT_MODE, getOrCreateKey(), new GCMParameterSpec(128, Base64.decode(iv, Base64.NO_WRAP)));
			// doFinal checks the GCM tag. Altered data or a different key throws a
			// GeneralSecurityException, which makes the result null.
			return new String(cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), StandardCharsets.UTF_8);
		}
		catch (GeneralSecurityException | java.io.IOException e)
		{
			Log.e(LOG_TAG, "Could not decrypt the value for " + key, e);
			return null;
		}
	}

	private SecretKey getOrCreateKey() throws GeneralSecurityException, java.io.IOException
	{
		KeyStore keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
		// The Android key store has to be loaded, with null parameters, before it can be read.
		keyStore.load(null);
		// Reusing the existing key keeps values encrypted earlier readable.
		if (keyStore.isKeyEntry(KEY_ALIAS))
		{
			return (SecretKey) keyStore.getKey(KEY_ALIAS, null);
		}
		KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE);
		// Block mode GCM and no padding must match TRANSFORMATION, or cipher.init rejects the key.
		keyGenerator.init(new KeyGenParameterSpec.Builder(KEY_ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
				.setBlockModes(KeyProperties.BLOCK_MODE_GCM)
				.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
				.build());
		return keyGenerator.generateKey();
	}
}
