package com.sap.mp.host.standins;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherSpi;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for Android's "AndroidKeyStore" security provider, which a JVM (and Robolectric) does
 * not have. It keeps secret keys in memory under their alias: KeyStore "AndroidKeyStore", a
 * KeyGenerator "AES" that takes a KeyGenParameterSpec and stores the new key under its alias, and
 * the Cipher "AES/CBC/PKCS7Padding" (AES/CBC/PKCS5Padding of the JVM). It enforces no user
 * authentication. The test host installs it with install().
 */
public final class AndroidKeyStoreProvider extends Provider
{
	public static final String NAME = "AndroidKeyStore";

	private static final Map<String, Key> KEYS = new ConcurrentHashMap<>();

	public AndroidKeyStoreProvider()
	{
		super(NAME, "1.0", "In-memory stand-in for the Android key store");
		put("KeyStore." + NAME, Store.class.getName());
		put("KeyGenerator.AES", AesGenerator.class.getName());
		put("Cipher.AES/CBC/PKCS7Padding", AesCbcPkcs7.class.getName());
	}

	/** Registers the provider in place of any earlier one; keys made before stay, as on a device. */
	public static void install()
	{
		Security.removeProvider(NAME);
		Security.addProvider(new AndroidKeyStoreProvider());
	}

	public static final class Store extends java.security.KeyStoreSpi
	{
		@Override
		public Key engineGetKey(String alias, char[] password)
		{
			// Hands back the stored SecretKeySpec, so getEncoded gives the raw key bytes. Keys
			// from the Android key store are not exportable, and there getEncoded gives null.
			return KEYS.get(alias);
		}

		@Override
		public Certificate[] engineGetCertificateChain(String alias)
		{
			return null;
		}

		@Override
		public Certificate engineGetCertificate(String alias)
		{
			return null;
		}

		@Override
		public Date engineGetCreationDate(String alias)
		{
			// Answers the time of this call, not the time the key was made, which is what the
			// Android key store answers.
			return KEYS.containsKey(alias) ? new Date() : null;
		}

		@Override
		public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain)
		{
			KEYS.put(alias, key);
		}

		@Override
		public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain)
		{
			throw new UnsupportedOperationException();
		}

		@Override
		public void engineSetCertificateEntry(String alias, Certificate cert)
		{
			throw new UnsupportedOperationException();
		}

		@Override
		public void engineDeleteEntry(String alias)
		{
			KEYS.remove(alias);
		}

		@Override
		public Enumeration<String> engineAliases()
		{
			return Collections.enumeration(KEYS.keySet());
		}

		@Override
		public boolean engineContainsAlias(String alias)
		{
			return KEYS.containsKey(alias);
		}

		@Override
		public int engineSize()
		{
			return KEYS.size();
		}

		@Override
		public boolean engineIsKeyEntry(String alias)
		{
			return KEYS.containsKey(alias);
		}

		@Override
		public boolean engineIsCertificateEntry(String alias)
		{
			return false;
		}

		@Override
		public String engineGetCertificateAlias(Certificate cert)
		{
			return null;
		}

		/**
		 * Does nothing here. The Android key store throws UnsupportedOperationException, because
		 * it cannot be written to a stream.
		 */
		@Override
		public void engineStore(OutputStream stream, char[] password)
		{
		}

		/**
		 * Ignores the stream. The Android key store takes only a null stream and throws
		 * IllegalArgumentException for any other.
		 */
		@Override
		public void engineLoad(InputStream stream, char[] password)
		{
		}
	}

	public static final class AesGenerator extends KeyGeneratorSpi
	{
		private String alias;
		private int keySize = 256;
		private SecureRandom random = new SecureRandom();

		@Override
		protected void engineInit(SecureRandom random)
		{
			throw new IllegalStateException("Needs a KeyGenParameterSpec");
		}

		@Override
		protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException
		{
			if (!(params instanceof KeyGenParameterSpec))
			{
				throw new InvalidAlgorithmParameterException("Needs a KeyGenParameterSpec");
			}
			KeyGenParameterSpec spec = (KeyGenParameterSpec) params;
			alias = spec.getKeystoreAlias();
			if (spec.getKeySize() > 0)
			{
				keySize = spec.getKeySize();
			}
			if (random != null)
			{
				this.random = random;
			}
		}

		@Override
		protected void engineInit(int keysize, SecureRandom random)
		{
			throw new IllegalStateException("Needs a KeyGenParameterSpec");
		}

		@Override
		protected SecretKey engineGenerateKey()
		{
			if (alias == null)
			{
				throw new IllegalStateException("Not initialized");
			}
			byte[] bytes = new byte[keySize / 8];
			random.nextBytes(bytes);
			SecretKey key = new SecretKeySpec(bytes, "AES");
			KEYS.put(alias, key);
			return key;
		}
	}

	public static final class AesCbcPkcs7 extends CipherSpi
	{
		private final Cipher cipher;

		public AesCbcPkcs7() throws NoSuchAlgorithmException, NoSuchPaddingException
		{
			// PKCS#7 padding of 16-byte blocks is what the JVM calls PKCS5Padding
			cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		}

		@Override
		protected void engineSetMode(String mode) throws NoSuchAlgorithmException
		{
			if (!"CBC".equalsIgnoreCase(mode))
			{
				throw new NoSuchAlgorithmException(mode);
			}
		}

		@Override
		protected void engineSetPadding(String padding) throws NoSuchPaddingException
		{
			if (!"PKCS7Padding".equalsIgnoreCase(padding))
			{
				throw new NoSuchPaddingException(padding);
			}
		}

		@Override
		protected int engineGetBlockSize()
		{
			return cipher.getBlockSize();
		}

		@Override
		protected int engineGetOutputSize(int inputLen)
		{
			return cipher.getOutputSize(inputLen);
		}

		@Override
		protected byte[] engineGetIV()
		{
			return cipher.getIV();
		}

		@Override
		protected AlgorithmParameters engineGetParameters()
		{
			return cipher.getParameters();
		}

		@Override
		protected void engineInit(int opmode, Key key, SecureRandom random) throws InvalidKeyException
		{
			cipher.init(opmode, key, random);
		}

		@Override
		protected void engineInit(int opmode, Key key, AlgorithmParameterSpec params, SecureRandom random) throws InvalidKeyException, InvalidAlgorithmParameterException
		{
			// Passes a caller's IV straight on. The Android key store, with randomized encryption
			// required as it is by default, refuses a caller's IV when encrypting.
			cipher.init(opmode, key, params, random);
		}

		@Override
		protected void engineInit(int opmode, Key key, AlgorithmParameters params, SecureRandom random) throws InvalidKeyException, InvalidAlgorithmParameterException
		{
			cipher.init(opmode, key, params, random);
		}

		@Override
		protected byte[] engineUpdate(byte[] input, int inputOffset, int inputLen)
		{
			return cipher.update(input, inputOffset, inputLen);
		}

		@Override
		protected int engineUpdate(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset) throws ShortBufferException
		{
			return cipher.update(input, inputOffset, inputLen, output, outputOffset);
		}

		@Override
		protected byte[] engineDoFinal(byte[] input, int inputOffset, int inputLen) throws IllegalBlockSizeException, BadPaddingException
		{
			return cipher.doFinal(input, inputOffset, inputLen);
		}

		@Override
		protected int engineDoFinal(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset) throws ShortBufferException, IllegalBlockSizeException, BadPaddingException
		{
			return cipher.doFinal(input, inputOffset, inputLen, output, outputOffset);
		}
	}
}
