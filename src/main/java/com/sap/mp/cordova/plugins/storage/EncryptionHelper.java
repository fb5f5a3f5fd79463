package com.sap.mp.cordova.plugins.storage;

import android.util.Base64;

import com.sap.maf.html5.android.MAFLogonCoreCDVPlugin;
import com.sap.maf.tools.logon.core.LogonCoreException;
import com.sybase.persistence.DataVaultException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Hidden class for all encryption operations required by the plug in.
 */

class EncryptionHelper {

	// Algorithm string for AES encryption/decryption
	private static final String AES_INIT_STRING = "AES/CBC/PKCS5Padding";

	// Use this prefix when putting store keys into DataVault
	// to signify that they are to be used as store key to encrypt data
	private static final String DATAVAULT_KEY_PREFIX = "kapsel_es_";

	// Random used to generate key bytes and initialization vectors
	private static SecureRandom s_oRand = new SecureRandom();

	// Lock used to synchronize accesses
	private static Object s_oLock = new Object();

	// Message digest used to hash input bytes for generating keys
	private static MessageDigest s_oMessageDigest = null;

	// Number of bytes in the initialization vector
	static final int IV_SIZE = 16;

	// Helper function to generate a 32 byte random array
	private static byte[] generateRandomByteArray() {
		byte[] abRandomData = new byte[32];
		s_oRand.nextBytes(abRandomData);
		return abRandomData;
	}

	/**
	 * Encrypts a string with a key under the password supplied
	 * 
	 * @param sPlainText
	 *            String to encrypt
	 * @param storeName
	 *            The datavault key under which the password is stored
	 * @return byte array containing encrypted data
	 * @throws DataEncryptionException
	 *             if anything goes wrong with the encryption
	 */
	public static byte[] encryptString(String sPlainText, String storeName) throws DataEncryptionException {
		return encryptString(sPlainText, KeySuppliers.secureStore(storeName));
	}

	/**
	 * Encrypts a string with a key under the password supplied
	 * 
	 * @param sPlainText
	 *            String to encrypt
	 * @param keySupplier
	 *            Key Supplier to use for key bytes
	 * @return byte array containing encrypted data
	 * @throws DataEncryptionException
	 *             if anything goes wrong with the encryption
	 */
	public static byte[] encryptString(String sPlainText, EncryptionHelper.KeySupplier keySupplier)
			throws DataEncryptionException {
		byte[] abRet = null;
		if (sPlainText != null) {
			synchronized (s_oLock) {
				abRet = encrypt(sPlainText.getBytes(Charset.defaultCharset()), getEncryptionKey(keySupplier));
			}
		}
		return abRet;
	}

	/**
	 * Encrypts a string with a key under the password supplied, and uses a
	 * constant initialization vector - This is to be used only in the case
	 * where a simple "check" is best than a key in the clear. Should only be
	 * used when key is a key (and not a user entered password) Lower level API
	 * used by the plugin to perform password check where a password was given
	 * by the user via App UI mandated by the Storage API spec.
	 * 
	 * @param sPlainText
	 *            String to encrypt
	 * @param storeName
	 *            The datavault key under which the password is stored
	 * @return byte array containing encrypted data
	 * @throws DataEncryptionException
	 *             if anything goes wrong with the encryption
	 */
	public static byte[] encryptStringConstantInitialization(String sPlainText, String storeName)
			throws DataEncryptionException {
		return encryptStringConstantInitialization(sPlainText, KeySuppliers.secureStore(storeName));
	}

	/**
	 * Encrypts a string with a key under the password supplied, and uses a
	 * constant initialization vector - This is to be used only in the case
	 * where a simple "check" is best than a key in the clear. Should only be
	 * used when key is a key (and not a user entered password) Lower level API
	 * used by the plugin to perform password check where a password was given
	 * by the user via App UI mandated by the Storage API spec.
	 * 
	 * @param sPlainText
	 *            String to encrypt
	 * @param keySupplier
	 *            Key Supplier to use for key bytes
	 * @return byte array containing encrypted data
	 * @throws DataEncryptionException
	 *             if anything goes wrong with the encryption
	 */
	public static byte[] encryptStringConstantInitialization(String sPlainText, EncryptionHelper.KeySupplier keySupplier)
			throws DataEncryptionException {
		byte[] abRet = null;
		if (sPlainText != null) {
			synchronized (s_oLock) {
				abRet = encryptConstantInitialization(sPlainText.getBytes(Charset.defaultCharset()),
						getEncryptionKey(keySupplier));
			}
		}
		return abRet;
	}

	/**
	 * Encrypts bytes and returns a byte array containing encrypted data
	 * 
	 * @param sPlainText
	 *            - String to encrypt
	 * @param storeName
	 *            - Key under which the original encryption password is in
	 *            DataVault
	 * @return A byte array containing encrypted data
	 * @throws DataEncryptionException
	 *             if anything goes wrong with the encryption
	 */
	public static byte[] encrypt(byte[] sPlainText, String storeName) throws DataEncryptionException {
		return encrypt(sPlainText, KeySuppliers.secureStore(storeName));
	}

	/**
	 * Encrypts bytes and returns a byte array containing encrypted data
	 * 
	 * @param sPlainText
	 *            - String to encrypt
	 * @param keySupplier
	 *            Key Supplier to use for key bytes
	 * @return A byte array containing encrypted data
	 * @throws DataEncryptionException
	 *             if anything goes wrong with the encryption
	 */
	public static byte[] encrypt(byte[] sPlainText, EncryptionHelper.KeySupplier keySupplier)
			throws DataEncryptionException {
		byte[] abRet = null;
		if (sPlainText != null) {
			synchronized (s_oLock) {
				abRet = encrypt(sPlainText, getEncryptionKey(keySupplier));
			}
		}
		return abRet;
	}

	/**
	 * Encrypts a file into a new file with the ".encr" suffix and returns the
	 * path of the encrypted file
	 * 
	 * @param plainTextFilePath - URL encoded path of the file to encrypt
	 * @param encodedKey - Encoded key which can be used to encrypt data
	 * @return A String containing the path of the encrypted file
	 * @throws DataEncryptionException
	 *             if anything goes wrong with the encryption
	 */
	public static String encryptFile(String plainTextFilePath, String encodedKey) throws DataEncryptionException {
		String encryptedDataFilePath = null;

		if (plainTextFilePath != null) {
			byte[] key = Base64.decode(encodedKey, Base64.DEFAULT);
			SecretKey secretKey = new SecretKeySpec(key, 0, key.length, "AES");
			synchronized (s_oLock) {
				encryptedDataFilePath = encryptFile(plainTextFilePath, secretKey);
			}
		}

		return encryptedDataFilePath;
	}

	// Encrypt bytes using the key provided - zeroing the IV for the special
	// case where that's valid
	private static byte[] encryptConstantInitialization(byte[] abPlainText, SecretKey oKey)
			throws DataEncryptionException {
		init();
		// Encrypt the bytes provided with the key provided
		byte[] abRet = abPlainText;
		if (oKey != null) {
			try {
				// Use a constant initialization vector
				// Reliability (of crypto findings) suffers when this is the
				// case.
				// Should only be used if the IV is not externally visible -
				// found in plain text alongside data, or even in a
				// troublesome location in the client. It should only truly
				// be used when the id of the key is externally visible in
				// some form
				byte[] abIV = new byte[IV_SIZE];
				Arrays.fill(abIV, (byte) 0);

				IvParameterSpec oIV = new IvParameterSpec(abIV);

				// AES cipher
				Cipher oCipher = Cipher.getInstance(AES_INIT_STRING);

				oCipher.init(Cipher.ENCRYPT_MODE, oKey, oIV);
				abRet = oCipher.doFinal(abPlainText);
				// Write out the initialization vector used followed by the
				// proper data (so we cover for the IV on read)
				byte[] abFinal = new byte[abRet.length + IV_SIZE];
				System.arraycopy(abIV, 0, abFinal, 0, IV_SIZE);
				System.arraycopy(abRet, 0, abFinal, IV_SIZE, abRet.length);
				abRet = abFinal;
			} catch (InvalidKeyException oExKey) {
				throw new DataEncryptionException(oExKey.getMessage(), DataEncryptionException.ERR_CODE_BAD_ALGORITHM,
						oExKey);
			} catch (IllegalBlockSizeException oExBlock) {
				throw new DataEncryptionException(oExBlock.getMessage(), DataEncryptionException.ERR_CODE_BAD_ALGORITHM,
						oExBlock);
			} catch (BadPaddingException oExPad) {
				throw new DataEncryptionException(oExPad.getMessage(), DataEncryptionException.ERR_CODE_BAD_ALGORITHM,
						oExPad);
			} catch (NoSuchAlgorithmException oExAlg) {
				throw new DataEncryptionException(oExAlg.getMessage(), DataEncryptionException.ERR_CODE_BAD_ALGORITHM,
						oExAlg);
			} catch (NoSuchPaddingException oExPad2) {
				throw new DataEncryptionException(oExPad2.getMessage(), DataEncryptionException.ERR_CODE_BAD_ALGORITHM,
						oExPad2);
			} catch (InvalidAlgorithmParameterException oExInvalidAlg) {
				throw new DataEncryptionException(oExInvalidAlg.getMessage(),
						DataEncryptionException.ERR_CODE_BAD_ALGORITHM, oExInvalidAlg);
			}
		}
		// Return the bytes resulting from the encryption (or input if no key)
		return abRet;
	}

	// Encrypt bytes using the key provided
	private static byte[] encrypt(byte[] abPlainText, SecretKey oKey) throws DataEncryptionException {
		init();
		// Encrypt the bytes provided with the key provided
		byte[] abRet = abPlainText;
		if (oKey != null) {
			try {
				// Generate a random initialization vector and write it out
				// prior to encrypted data (so we can get again on read)
				byte[] abIV = new byte[IV_SIZE];
				s_oRand.nextBytes(abIV);
				IvParameterSpec oIV = new IvParameterSpec(abIV);

				// AES cipher
				Cipher oCipher = Cipher.getInstance(AES_INIT_STRING);

				oCipher.init(Cipher.ENCRYPT_MODE, oKey, oIV);
				abRet = oCipher.doFinal(abPlainText);
				// Write out the initialization vector used followed by the
				// proper data (so we cover for the IV on read)
				byte[] abFinal = new byte[abRet.length + IV_SIZE];
				System.arraycopy(abIV, 0, abFinal, 0, IV_SIZE);
				System.arraycopy(abRet, 0, abFinal, IV_SIZE, abRet.length);
				abRet = abFinal;
			} catch (InvalidKeyException oExKey) {
				throw new DataEncryptionException(oExKey.getMessage(), DataEncryptionException.ERR_CODE_BAD_ALGORITHM,
						oExKey);
			} catch (IllegalBlockSizeException oExBlock) {
				throw new DataEncryptionException(oExBlock.getMessage(), DataEncryptionException.ERR_CODE_BAD_ALGORITHM,
						oExBlock);
			} catch (InvalidAlgorithmParameterException oExInvalidAlg) {
				throw new DataEncryptionException(oExInvalidAlg.getMessage(),
						DataEncryptionException.ERR_CODE_BAD_ALGORITHM, oExInvalidAlg);
			} catch (BadPaddingException oExPad) {
				throw new DataEncryptionException(oExPad.getMessage(), DataEncryptionException.ERR_CODE_BAD_ALGORITHM,
						oExPad);
			} catch (NoSuchAlgorithmException oExAlg) {
				throw new DataEncryptionException(oExAlg.getMessage(), DataEncryptionException.ERR_CODE_BAD_ALGORITHM,
						oExAlg);
			} catch (NoSuchPaddingException oExPad2) {
				throw new DataEncryptionException(oExPad2.getMessage(), DataEncryptionException.ERR_CODE_BAD_ALGORITHM,
						oExPad2);
			}
		}
		// Return the bytes resulting from the encryption (or input if no key)
		return abRet;
	}

	private static String encryptFile(String plainTextFilePath, SecretKey oKey) throws DataEncryptionException {
		try {
			init();

			String decodedFilePath;
			File plainTextFile;
			try {
				decodedFilePath = URLDecoder.decode(plainTextFilePath, "UTF-8");
				plainTextFile = new File(decodedFilePath);
			} catch (UnsupportedEncodingException e) {
				throw new DataEncryptionException(e.getMessage(), DataEncryptionException.ERR_CODE_BAD_ALGORITHM, e);

			}

			String encryptedFilePath = decodedFilePath + ".encr";

			FileInputStream fis = null;
			CipherOutputStream cos = null;

			// Encrypt the bytes provided with the key provided
			if (oKey != null) {
				try {
					File encryptedFile = new File(encryptedFilePath);
					if (!encryptedFile.exists()) {
						encryptedFile.createNewFile();
					}
					// Write out the initialization vector used followed by the
					// proper data (so we cover for the IV on read)
					byte[] abIV = new byte[IV_SIZE];
					s_oRand.nextBytes(abIV);
					IvParameterSpec oIV = new IvParameterSpec(abIV);

					// AES cipher
					Cipher oCipher = Cipher.getInstance(AES_INIT_STRING);

					oCipher.init(Cipher.ENCRYPT_MODE, oKey, oIV);

					fis = new FileInputStream(plainTextFile);
					cos = new CipherOutputStream(new FileOutputStream(encryptedFile), oCipher);

					// write iv to file
					cos.write(abIV, 0, IV_SIZE);

					int len;
					byte[] buffer = new byte[1024];
					while ((len = fis.read(buffer)) != -1) {
						cos.write(buffer, 0, len);
					}

				} catch (InvalidKeyException oExKey) {
					throw new DataEncryptionException(oExKey.getMessage(), DataEncryptionException.ERR_CODE_BAD_ALGORITHM,
							oExKey);
				} catch (InvalidAlgorithmParameterException oExInvalidAlg) {
					throw new DataEncryptionException(oExInvalidAlg.getMessage(),
							DataEncryptionException.ERR_CODE_BAD_ALGORITHM, oExInvalidAlg);
				} catch (NoSuchAlgorithmException oExAlg) {
					throw new DataEncryptionException(oExAlg.getMessage(),
							DataEncryptionException.ERR_CODE_BAD_ALGORITHM, oExAlg);
				} catch (NoSuchPaddingException oExPad2) {
					throw new DataEncryptionException(oExPad2.getMessage(),
							DataEncryptionException.ERR_CODE_BAD_ALGORITHM, oExPad2);
				} catch (FileNotFoundException oExFnf) {
					throw new DataEncryptionException(oExFnf.getMessage(), DataEncryptionException.ERR_CODE_FILE_NOT_FOUND,
							oExFnf);
				} catch (IOException ioE) {
					throw new DataEncryptionException(ioE.getMessage(), DataEncryptionException.ERR_CODE_IO, ioE);
				} finally {
					if (fis != null) {
						try {
							fis.close();
						} catch (IOException ioE) {
							EncryptedStorage.clientLogger.logError("IOException closing files: "
									+ ioE.getLocalizedMessage());
						}
					}
					if (cos != null) {
						try {
							cos.close();
						} catch (IOException ioE) {
							EncryptedStorage.clientLogger.logError("IOException closing files: "
									+ ioE.getLocalizedMessage());
						}
					}
				}
				return encryptedFilePath;
			}

			// Without a key the input path is returned unchanged
			return plainTextFilePath;

		} catch (Throwable t) {
			throw t;
		}
	}

	/**
	 * Decrypt bytes to plaintext and return as a string
	 * 
	 * @param abCipherText
	 *            Bytes from which to read encrypted bytes
	 * @param storeName
	 *            Key under which the original encryption password is in
	 *            DataVault
	 * @return Plaintext as a string
	 * @throws DataEncryptionException
	 *             if anything goes wrong with the decryption
	 */
	public static String toPlaintext(byte[] abCipherText, String storeName) throws DataEncryptionException {
		return toPlaintext(abCipherText, KeySuppliers.secureStore(storeName));
	}

	/**
	 * Decrypt bytes to plaintext and return as a string
	 * 
	 * @param abCipherText
	 *            Bytes from which to read encrypted bytes
	 * @param keySupplier
	 *            Key Supplier to use for key bytes
	 * @return Plaintext as a string
	 * @throws DataEncryptionException
	 *             if anything goes wrong with the decryption
	 */
	public static String toPlaintext(byte[] abCipherText, EncryptionHelper.KeySupplier keySupplier)
			throws DataEncryptionException {
		synchronized (s_oLock) {
			String sRet = null;
			if (abCipherText != null) {
				sRet = new String(toPlaintextBytes(abCipherText, getEncryptionKey(keySupplier)),
						Charset.defaultCharset());
			}
			return sRet;
		}
	}

	/**
	 * Decrypt a file and return the path of the decrypted file.
	 * 
	 * @param encryptedFilePath
	 *            Full file path of file to be decrypted
	 * @param encodedKey Encoded key which can be used to decrypt data
	 * @return String containing the path of the decrypted file
	 * @throws DataEncryptionException
	 *             if anything goes wrong with the decryption
	 */
	public static String decryptFile(String encryptedFilePath, String encodedKey) throws DataEncryptionException {
		synchronized (s_oLock) {
			String plainTextFilePath = null;
			if (encryptedFilePath != null) {
				byte[] key = Base64.decode(encodedKey, Base64.DEFAULT);
				SecretKey secretKey = new SecretKeySpec(key, 0, key.length, "AES");
				plainTextFilePath = decryptFile(encryptedFilePath, secretKey);
			}
			return plainTextFilePath;
		}
	}

	// Decrypt bytes to plaintext and return as a byte array
	private static byte[] toPlaintextBytes(byte[] abCipherText, SecretKey oKey) throws DataEncryptionException {
		init();
		byte[] abRet = abCipherText;
		// Decrypt the bytes provided with the key provided
		if (oKey != null) {
			try {
				// Fetch the initialization vector as written out first by the
				// write method
				byte[] abRecoveredIV = new byte[IV_SIZE];
				byte[] abRecoveredEncryptedBytes = new byte[abCipherText.length - IV_SIZE];
				System.arraycopy(abCipherText, 0, abRecoveredIV, 0, IV_SIZE);
				System.arraycopy(abCipherText, IV_SIZE, abRecoveredEncryptedBytes, 0,
						abRecoveredEncryptedBytes.length);

				// Decrypt with the IV and key used for encryption
				IvParameterSpec oIV = new IvParameterSpec(abRecoveredIV);
				Cipher oCipher = Cipher.getInstance(AES_INIT_STRING);
				oCipher.init(Cipher.DECRYPT_MODE, oKey, oIV);
				abRet = oCipher.doFinal(abRecoveredEncryptedBytes);
			} catch (InvalidKeyException oExKey) {
				throw new DataEncryptionException(oExKey.getMessage(), DataEncryptionException.ERR_CODE_BAD_ALGORITHM,
						oExKey);
			} catch (IllegalBlockSizeException oExBlock) {
				throw new DataEncryptionException(oExBlock.getMessage(), DataEncryptionException.ERR_CODE_BAD_ALGORITHM,
						oExBlock);
			} catch (InvalidAlgorithmParameterException oExInvalidAlg) {
				throw new DataEncryptionException(oExInvalidAlg.getMessage(),
						DataEncryptionException.ERR_CODE_BAD_ALGORITHM, oExInvalidAlg);
			} catch (BadPaddingException oExPad) {
				throw new DataEncryptionException(oExPad.getMessage(), DataEncryptionException.ERR_CODE_BAD_PASSWORD,
						oExPad);
			} catch (NoSuchAlgorithmException oExAlg) {
				throw new DataEncryptionException(oExAlg.getMessage(), DataEncryptionException.ERR_CODE_BAD_ALGORITHM,
						oExAlg);
			} catch (NoSuchPaddingException oExPad2) {
				throw new DataEncryptionException(oExPad2.getMessage(), DataEncryptionException.ERR_CODE_BAD_ALGORITHM,
						oExPad2);
			} catch (NegativeArraySizeException oExNeg) {
				throw new DataEncryptionException(oExNeg.getMessage(), DataEncryptionException.ERR_CODE_BAD_ALGORITHM,
						oExNeg);
			}
		}
		// Return the bytes resulting from the decryption
		return abRet;
	}

	private static String decryptFile(String encryptedFilePath, SecretKey oKey) throws DataEncryptionException {
		try {
			init();

			File encryptedFile = new File(encryptedFilePath);
			String plainTextFilePath;

			// Strip the last extension to get the decrypted file path
			int endIndex = encryptedFilePath.lastIndexOf(".");
			if (endIndex <= encryptedFilePath.lastIndexOf(File.separator) + 1) {
				throw new DataEncryptionException("File name has no extension: " + encryptedFilePath,
						DataEncryptionException.ERR_CODE_IO);
			}
			plainTextFilePath = encryptedFilePath.substring(0, endIndex);

			CipherInputStream cis = null;
			FileOutputStream fos = null;
			InputStream fis = null;

			// Decrypt the bytes provided with the key provided
			if (oKey != null) {
				try {
					File plainTextFile = new File(plainTextFilePath);
					if (!plainTextFile.exists()) {
						plainTextFile.createNewFile();
					}

					byte[] abRecoveredIV = new byte[IV_SIZE];
					fis = new FileInputStream(encryptedFile);
					fis.read(abRecoveredIV, 0, IV_SIZE);

					// Decrypt with the IV and key used for encryption
					IvParameterSpec oIV = new IvParameterSpec(abRecoveredIV);
					Cipher oCipher = Cipher.getInstance(AES_INIT_STRING);
					oCipher.init(Cipher.DECRYPT_MODE, oKey, oIV);

					cis = new CipherInputStream(fis, oCipher);
					fos = new FileOutputStream(plainTextFile);

					int len;
					byte[] buffer = new byte[1024];
					while ((len = cis.read(buffer)) != -1) {
						fos.write(buffer, 0, len);
					}

				} catch (InvalidKeyException oExKey) {
					throw new DataEncryptionException(oExKey.getMessage(), DataEncryptionException.ERR_CODE_BAD_ALGORITHM,
							oExKey);
				} catch (InvalidAlgorithmParameterException oExInvalidAlg) {
					throw new DataEncryptionException(oExInvalidAlg.getMessage(),
							DataEncryptionException.ERR_CODE_BAD_ALGORITHM, oExInvalidAlg);
				} catch (NoSuchAlgorithmException oExAlg) {
					throw new DataEncryptionException(oExAlg.getMessage(),
							DataEncryptionException.ERR_CODE_BAD_ALGORITHM, oExAlg);
				} catch (NoSuchPaddingException oExPad2) {
					throw new DataEncryptionException(oExPad2.getMessage(),
							DataEncryptionException.ERR_CODE_BAD_ALGORITHM, oExPad2);
				} catch (FileNotFoundException oExFnf) {
					throw new DataEncryptionException(oExFnf.getMessage(), DataEncryptionException.ERR_CODE_FILE_NOT_FOUND,
							oExFnf);
				} catch (IOException ioE) {
					throw new DataEncryptionException(ioE.getMessage(), DataEncryptionException.ERR_CODE_IO, ioE);
				} finally {
					if (fis != null) {
						try {
							fis.close();
						} catch (IOException ioE) {
							EncryptedStorage.clientLogger.logError("IOException closing files: "
									+ ioE.getLocalizedMessage());
						}
					}
					if (cis != null) {
						try {
							cis.close();
						} catch (IOException ioE) {
							EncryptedStorage.clientLogger.logError("IOException closing files: "
									+ ioE.getLocalizedMessage());
						}
					}

					if (fos != null) {
						try {
							fos.close();
						} catch (IOException ioE) {
							EncryptedStorage.clientLogger.logError("IOException closing files: "
									+ ioE.getLocalizedMessage());
						}
					}
				}
				return plainTextFilePath;
			}

			// Without a key the input path is returned unchanged
			return encryptedFilePath;

		} catch (Throwable t) {
			throw t;
		}

	}

	// Perform initialization of any kind
	private static void init() throws DataEncryptionException {
		synchronized (s_oLock) {
			try {
				// Lazily initialize message digest
				if (s_oMessageDigest == null) {
					s_oMessageDigest = MessageDigest.getInstance("SHA256");
				}
			} catch (NoSuchAlgorithmException oEx) {
				throw new DataEncryptionException(oEx.getMessage(), DataEncryptionException.ERR_CODE_INITIALIZATION_FAILURE, oEx);
			}
		}
	}

	// Given some input bytes, create a new AES key
	private static SecretKeySpec getNewAESKey(byte[] abPlainTextUnencodedPassword) throws DataEncryptionException {
		SecretKeySpec oRet = null;

		if (abPlainTextUnencodedPassword != null) {
			// Lazily initialize message digest
			if (s_oMessageDigest == null) {
				try {
					s_oMessageDigest = MessageDigest.getInstance("SHA256");
				} catch (NoSuchAlgorithmException oEx) {
					EncryptedStorage.clientLogger.logError("NoSuchAlgorithmException while initializing MessageDigest: "
							+ oEx.getLocalizedMessage());
					throw new DataEncryptionException(oEx.getMessage(),
							DataEncryptionException.ERR_CODE_INITIALIZATION_FAILURE, oEx);
				}
			}
			// Hash the key
			s_oMessageDigest.reset();
			s_oMessageDigest.update(abPlainTextUnencodedPassword);

			// Get the hash bytes
			byte[] abTheKey = s_oMessageDigest.digest();

			// Create the Java keyspec material for the AES keys
			oRet = new SecretKeySpec(abTheKey, "AES");
		}
		// Return the allocated key or null
		return oRet;
	}

	/**
	 * Return the SecretKey used to encrypt data for a given store name
	 * 
	 * @param storeName
	 *            Name of the store for which we need the SecretKey.
	 * @return The SecretKey used to encrypt data
	 * @throws DataEncryptionException
	 *             if anything goes wrong
	 */
	static SecretKey getEncryptionKey(String storeName) throws DataEncryptionException {
		return getEncryptionKey(KeySuppliers.secureStore(storeName));
	}

	/**
	 * Return the SecretKey used to encrypt data for a given store name
	 * 
	 * @param keySupplier
	 *            Key Supplier to use for key bytes
	 * @return The SecretKey used to encrypt data
	 * @throws DataEncryptionException
	 *             if anything goes wrong
	 */
	static SecretKey getEncryptionKey(EncryptionHelper.KeySupplier keySupplier) throws DataEncryptionException {
		// Get the user provided bytes (either real, password or generated)
		byte[] abPassword = keySupplier.getBytes();
		// Create a new local array of the same size
		byte[] abUserPassword = new byte[abPassword.length];
		// Copy over the password contents
		System.arraycopy(abPassword, 0, abUserPassword, 0, abPassword.length);
		// Create a safe store key with the password bytes
		return getNewAESKey(abUserPassword);

	}

	/**
	 * Remove any artifacts used (like random bytes in DataVault) for encrypting
	 * data for a store. <br/>
	 * If the store is password based, this is a no-op.
	 * 
	 * @param storeName
	 *            the name of the store.
	 * @throws DataEncryptionException
	 *             if the key for the store could not be removed.
	 */
	static void deleteStore(String storeName) throws DataEncryptionException {
		deleteStore(KeySuppliers.secureStore(storeName));
	}

	/**
	 * Remove any artifacts used (like random bytes in DataVault) for encrypting
	 * data for a store. <br/>
	 * If the store is password based, this is a no-op.
	 * 
	 * @param keySupplier
	 *            Key Supplier to use for key bytes
	 * @throws DataEncryptionException
	 *             if the key for the store could not be removed.
	 */
	static void deleteStore(EncryptionHelper.KeySupplier keySupplier) throws DataEncryptionException {
		keySupplier.removeBytes();

	}

	/**
	 * Provides a hook to allow for a store represented by more than simple name
	 * and password
	 */
	public interface KeySupplier {

		/**
		 * Return the bytes used to create a secure AES key this includes
		 * generating and storing bytes if there are no bytes yet.
		 * 
		 * @return The bytes
		 * @throws EncryptionHelper.DataEncryptionException
		 */
		public byte[] getBytes() throws DataEncryptionException;

		/**
		 * Remove the bytes used to create a secure AES Key.
		 * 
		 * @return The bytes that were removed or null if none existed.
		 * @throws EncryptionHelper.DataEncryptionException
		 */
		public byte[] removeBytes() throws DataEncryptionException;

		/**
		 * Get a known encrypted "check" string to verify the integrity of the
		 * key provided
		 * 
		 * @return String which represents an encrypted form of a known input
		 *         text
		 * @throws DataEncryptionException
		 *             if anything at all goes wrong attempting to check the
		 *             password/password
		 */
		public String getPasswordCheck() throws DataEncryptionException;

		/**
		 * Check the "key" by decrypting a known encrypted cipher string and
		 * comparing to a known sequence
		 * 
		 * @param sExpectedAsEncrypted
		 *            Expected string which represents the known input string
		 *            (and password) to attempt to decrypt
		 * @return true if password matched and false is no expectation was
		 *         provided
		 * @throws DataEncryptionException
		 *             if anything at all goes wrong attempting to check the
		 *             password/password or if decryption process yields
		 *             unexpected result (throws exception with bad password
		 *             code)
		 */
		public boolean checkPassword(String sExpectedAsEncrypted) throws DataEncryptionException;
	}

	/**
	 * Provides a place to get a KeySupplier for the value type provided.
	 */
	public static final class KeySuppliers {

		private static final String TEST_VALUE = "?passwordcheck";

		/**
		 * Return a {@link KeySupplier} for a SecureStore backed Key.
		 * 
		 * @param storeName
		 *            The name of the store.
		 * @return The Key Supplier.
		 */
		public static KeySupplier secureStore(final String storeName) {

			return new KeySupplier() {

				@Override
				public byte[] getBytes() throws DataEncryptionException {
					try {
						MAFLogonCoreCDVPlugin oLogonCDV = MAFLogonCoreCDVPlugin.getInstance();
						byte[] abPlainTextUnencodedPassword = null;
						if (oLogonCDV == null) {
							throw new DataEncryptionException("Datavault not accessable.", DataEncryptionException.ERR_CODE_LOCKED);

						} else if ((abPlainTextUnencodedPassword = oLogonCDV
								.getSecureStoreBytes(DATAVAULT_KEY_PREFIX + storeName)) == null) {
							abPlainTextUnencodedPassword = generateRandomByteArray();
							oLogonCDV.setSecureStoreBytes(DATAVAULT_KEY_PREFIX + storeName,
									abPlainTextUnencodedPassword);
						}
						return abPlainTextUnencodedPassword;
					} catch (LogonCoreException | DataVaultException oExLogon) {
						EncryptedStorage.clientLogger.logError("LogonCoreException while getting encryption key: "
								+ oExLogon.getLocalizedMessage());
						throw new DataEncryptionException("Datavault locked", DataEncryptionException.ERR_CODE_LOCKED, oExLogon);
					}
				}

				@Override
				public byte[] removeBytes() throws DataEncryptionException {
					try {
						MAFLogonCoreCDVPlugin oLogonCDV = MAFLogonCoreCDVPlugin.getInstance();
						byte[] abPlainTextUnencodedPassword = null;
						if (oLogonCDV == null) {
							throw new DataEncryptionException("Datavault not accessible.", DataEncryptionException.ERR_CODE_LOCKED);

						} else if ((abPlainTextUnencodedPassword = oLogonCDV.getSecureStoreBytes(DATAVAULT_KEY_PREFIX
								+ storeName)) != null) {
							oLogonCDV.setSecureStoreBytes(DATAVAULT_KEY_PREFIX + storeName, null);
						}
						return abPlainTextUnencodedPassword;
					} catch (LogonCoreException | DataVaultException oExLogon) {
						EncryptedStorage.clientLogger
								.logError("LogonCoreException while getting encryption key to delete the store: "
										+ oExLogon.getLocalizedMessage());
						throw new DataEncryptionException("Datavault locked", DataEncryptionException.ERR_CODE_LOCKED, oExLogon);
					}
				}

				@Override
				public String getPasswordCheck() throws DataEncryptionException {
					// No need to check if dvault is unlocked. This method is
					// against created password.
					return TEST_VALUE;
				}

				@Override
				public boolean checkPassword(String sExpectedAsEncrypted) throws DataEncryptionException {
					boolean bRet = false;
					if (sExpectedAsEncrypted != null) {
						if (TEST_VALUE.equals(sExpectedAsEncrypted)) {
							bRet = true;
						} else {
							throw new DataEncryptionException("Invalid Password for store: " + storeName,
									DataEncryptionException.ERR_CODE_BAD_PASSWORD);
						}
					}
					return bRet;
				}

			};
		}

		/**
		 * Return a {@link KeySupplier} that allows direct password key backed
		 * stores.
		 * 
		 * @param storeName
		 *            The store name.
		 * @param storagePassword
		 *            The key/password.
		 * @return A {@link KeySupplier} for key/password based key supply
		 */
		public static KeySupplier password(final String storeName, final String storagePassword) {

			return new KeySupplier() {

				@Override
				public byte[] getBytes() throws DataEncryptionException {
					return storagePassword.getBytes(Charset.defaultCharset());
				}

				@Override
				public byte[] removeBytes() throws DataEncryptionException {
					// No need to do anything here
					return storagePassword.getBytes(Charset.defaultCharset());
				}

				@Override
				public String getPasswordCheck() throws DataEncryptionException {
					return Base64.encodeToString(encryptString(TEST_VALUE, this), Base64.DEFAULT);
				}

				@Override
				public boolean checkPassword(String sExpectedAsEncrypted) throws DataEncryptionException {
					boolean bRet = false;
					if (sExpectedAsEncrypted != null) {
						boolean bMatches;
						try {
							String sDecrypted = toPlaintext(Base64.decode(sExpectedAsEncrypted, Base64.DEFAULT), this);
							bMatches = TEST_VALUE.equals(sDecrypted);
						} catch (IllegalArgumentException oEx) {
							throw new DataEncryptionException("Invalid Password for store: " + storeName,
									DataEncryptionException.ERR_CODE_BAD_PASSWORD, oEx);
						} catch (DataEncryptionException oEx) {
							throw new DataEncryptionException("Invalid Password for store: " + storeName,
									DataEncryptionException.ERR_CODE_BAD_PASSWORD, oEx);
						}
						if (!bMatches) {
							throw new DataEncryptionException("Invalid Password for store: " + storeName,
									DataEncryptionException.ERR_CODE_BAD_PASSWORD);
						}
						bRet = true;
					}
					return bRet;
				}

			};
		}

	}
	/**
	 * Exception for encryption related error cases
	 */
	public static class DataEncryptionException extends Exception {

		/**
		 * Serial UID
		 */
		private static final long serialVersionUID = -2278098535406023035L;

		/**
		 * Exception code if nothing else known
		 */
		public static final int ERR_CODE_UNKNOWN = 1;

		/**
		 * Exception code if invalid password specified
		 */
		public static final int ERR_CODE_BAD_PASSWORD = 2;

		/**
		 * Exception code if initialization of encryption stuff fails
		 */
		public static final int ERR_CODE_INITIALIZATION_FAILURE = 3;

		/**
		 * Exception code if algorithm is invalid
		 */
		public static final int ERR_CODE_BAD_ALGORITHM = 4;

		/**
		 * Exception code if an I/O error occurs
		 */
		public static final int ERR_CODE_IO = 5;

		/**
		 * Error code while trying to add secure store, if the password has not
		 * yet been set.
		 */
		public static final int ERR_CODE_PASSWORD_NOT_SET = 6;

		/**
		 * Error code while trying to access the data vault for the secure
		 * store, if the data vault is found to be locked.
		 */
		public static final int ERR_CODE_LOCKED = 7;

		/**
		 * Error code if the file is not found at the location
		 * specified with an encrypted file request
		 */
		public static final int ERR_CODE_FILE_NOT_FOUND = 8;

		/**
		 * Normal exception constructor for an exception with a message string
		 * 
		 * @param sMsg
		 *            String message
		 */
		public DataEncryptionException(String sMsg) {
			super(sMsg);
			m_iErrorCode = ERR_CODE_UNKNOWN;
		}

		/**
		 * Normal exception constructor for an exception with a message string
		 * and an error code
		 * 
		 * @param sMsg
		 *            String message
		 * @param iErrCode
		 *            Error code for the exception
		 */
		public DataEncryptionException(String sMsg, int iErrCode) {
			super(sMsg);
			m_iErrorCode = iErrCode;
		}

		/**
		 * Normal exception constructor for an exception with a message string
		 * and an error code and an original Exception
		 * 
		 * @param message
		 *            String message
		 * @param errorCode
		 *            Error code for the exception
		 * @param cause
		 *            Original source Exception
		 */
		public DataEncryptionException(String message, int errorCode, Exception cause) {
			super(message);
			m_iErrorCode = errorCode;
			initCause(cause);
		}

		/**
		 * Error code
		 */
		private int m_iErrorCode = 1;

		/**
		 * Get the error code returned often for invalid password exceptions
		 * 
		 * @return Error code associated with the exception
		 */
		public int getErrorCode() {
			return m_iErrorCode;
		}
	}
}
