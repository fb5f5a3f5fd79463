// Stand-in for the outside data vault library (com.sybase.persistence): only the members this tree
// calls, plus the vault operations the logon core and the plugin's secure store are written against.
package com.sybase.persistence;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.crypto.AEADBadTagException;
import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * An encrypted store of named values in one file. A random data key encrypts the values; the
 * passcode (or the default passcode, when null) wraps the data key through PBKDF2. The password
 * policy, the retry count and the lock timeout are kept beside it in clear, so they can be read
 * while the vault is locked.
 */
public class DataVault {

    /** Rules for passcodes; the defaults allow anything, the default passcode included. */
    public static class DVPasswordPolicy {
        private boolean isDefaultPasswordAllowed = true;
        private int minLength;
        private int retryLimit;
        private int expirationDays;
        private int minUniqueChars;
        private int lockTimeout;
        private boolean hasDigits;
        private boolean hasUpper;
        private boolean hasLower;
        private boolean hasSpecial;
        private boolean fingerprintEnabled;

        public boolean getIsDefaultPasswordAllowed() { return isDefaultPasswordAllowed; }
        public void setIsDefaultPasswordAllowed(boolean value) { isDefaultPasswordAllowed = value; }
        public int getMinLength() { return minLength; }
        public void setMinLength(int value) { minLength = value; }
        public int getRetryLimit() { return retryLimit; }
        public void setRetryLimit(int value) { retryLimit = value; }
        public int getExpirationDays() { return expirationDays; }
        public void setExpirationDays(int value) { expirationDays = value; }
        public int getMinUniqueChars() { return minUniqueChars; }
        public void setMinUniqueChars(int value) { minUniqueChars = value; }
        public int getLockTimeout() { return lockTimeout; }
        public void setLockTimeout(int value) { lockTimeout = value; }
        public boolean getHasDigits() { return hasDigits; }
        public void setHasDigits(boolean value) { hasDigits = value; }
        public boolean getHasUpper() { return hasUpper; }
        public void setHasUpper(boolean value) { hasUpper = value; }
        public boolean getHasLower() { return hasLower; }
        public void setHasLower(boolean value) { hasLower = value; }
        public boolean getHasSpecial() { return hasSpecial; }
        public void setHasSpecial(boolean value) { hasSpecial = value; }
        public boolean getFingerprintEnabled() { return fingerprintEnabled; }
        public void setFingerprintEnabled(boolean value) { fingerprintEnabled = value; }

        /** True when the passcode (null = the default passcode) meets every rule. */
        public boolean allows(String password) {
            if (password == null) {
                return isDefaultPasswordAllowed;
            }
            boolean digit = false, upper = false, lower = false, special = false;
            for (char c : password.toCharArray()) {
                digit |= Character.isDigit(c);
                upper |= Character.isUpperCase(c);
                lower |= Character.isLowerCase(c);
                special |= !Character.isLetterOrDigit(c);
            }
            return password.length() >= minLength
                    && password.chars().distinct().count() >= minUniqueChars
                    && (digit || !hasDigits) && (upper || !hasUpper)
                    && (lower || !hasLower) && (special || !hasSpecial);
        }

        JSONObject toJSON() throws JSONException {
            return new JSONObject().put("defaultAllowed", isDefaultPasswordAllowed).put("minLength", minLength)
                    .put("retryLimit", retryLimit).put("expirationDays", expirationDays)
                    .put("minUniqueChars", minUniqueChars).put("lockTimeout", lockTimeout)
                    .put("digits", hasDigits).put("upper", hasUpper).put("lower", hasLower)
                    .put("special", hasSpecial).put("fingerprint", fingerprintEnabled);
        }

        static DVPasswordPolicy fromJSON(JSONObject json) {
            DVPasswordPolicy p = new DVPasswordPolicy();
            p.isDefaultPasswordAllowed = json.optBoolean("defaultAllowed", true);
            p.minLength = json.optInt("minLength");
            p.retryLimit = json.optInt("retryLimit");
            p.expirationDays = json.optInt("expirationDays");
            p.minUniqueChars = json.optInt("minUniqueChars");
            p.lockTimeout = json.optInt("lockTimeout");
            p.hasDigits = json.optBoolean("digits");
            p.hasUpper = json.optBoolean("upper");
            p.hasLower = json.optBoolean("lower");
            p.hasSpecial = json.optBoolean("special");
            p.fingerprintEnabled = json.optBoolean("fingerprint");
            return p;
        }
    }

    private static final int ITERATIONS = 10000;
    private static final SecureRandom RANDOM = new SecureRandom();

    private final File file;
    private final String name;
    /** The file's clear part: salt, wrapped key, policy, retries, lock timeout, encrypted data. */
    private JSONObject header;
    /** The data key and the values while unlocked; null while locked. */
    private byte[] dataKey;
    private Map<String, byte[]> values;

    DataVault(File file, String name) {
        this.file = file;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Writes a new vault protected by the passcode (null = default passcode); it is left unlocked. */
    synchronized void create(String password) {
        try {
            header = new JSONObject().put("policy", new DVPasswordPolicy().toJSON()).put("retries", 0)
                    .put("lockTimeout", 0);
            dataKey = randomBytes(32);
            values = new HashMap<>();
            wrapKey(password);
            save();
        } catch (JSONException e) {
            throw new DataVaultException(DataVaultException.STORAGE_FAILURE, e.toString());
        }
    }

    public synchronized boolean isLocked() {
        return dataKey == null;
    }

    /**
     * Opens the vault. A wrong passcode counts against the policy's retry limit; reaching it
     * deletes the vault (code 3). A right passcode that the policy does not allow gives code 57
     * and leaves the vault locked.
     */
    public synchronized void unlock(String password) {
        byte[] key = checkPassword(password);
        DVPasswordPolicy policy = getPasswordPolicy();
        if (!policy.allows(password)) {
            lock();
            throw new DataVaultException(DataVaultException.PASSWORD_POLICY_VIOLATED,
                    "The passcode does not meet the password policy", policy, null);
        }
        dataKey = key;
        values = decryptValues();
    }

    public synchronized void lock() {
        dataKey = null;
        values = null;
    }

    /** Sets a new passcode (null = default passcode) after checking the old one; the new one must meet the policy. */
    public synchronized void changePassword(String oldPassword, String newPassword) {
        byte[] key = checkPassword(oldPassword);
        DVPasswordPolicy policy = getPasswordPolicy();
        if (!policy.allows(newPassword)) {
            throw new DataVaultException(DataVaultException.PASSWORD_POLICY_VIOLATED,
                    "The new passcode does not meet the password policy", policy, null);
        }
        dataKey = key;
        if (values == null) {
            values = decryptValues();
        }
        wrapKey(newPassword);
        save();
    }

    public synchronized boolean isDefaultPasswordUsed() {
        return load().optBoolean("defaultPassword");
    }

    public synchronized DVPasswordPolicy getPasswordPolicy() {
        return DVPasswordPolicy.fromJSON(load().optJSONObject("policy"));
    }

    /** Needs the vault unlocked. */
    public synchronized void setPasswordPolicy(DVPasswordPolicy policy) {
        checkUnlocked();
        try {
            header.put("policy", (policy == null ? new DVPasswordPolicy() : policy).toJSON());
        } catch (JSONException e) {
            throw new DataVaultException(DataVaultException.STORAGE_FAILURE, e.toString());
        }
        save();
    }

    /** Seconds after which the owner locks the vault in the background. */
    public synchronized int getLockTimeout() {
        return load().optInt("lockTimeout");
    }

    public synchronized void setLockTimeout(int seconds) {
        checkUnlocked();
        try {
            header.put("lockTimeout", seconds);
        } catch (JSONException e) {
            throw new DataVaultException(DataVaultException.STORAGE_FAILURE, e.toString());
        }
        save();
    }

    public synchronized String getString(String key) {
        byte[] value = getValue(key);
        return value == null ? null : new String(value, StandardCharsets.UTF_8);
    }

    public synchronized void setString(String key, String value) {
        setValue(key, value == null ? null : value.getBytes(StandardCharsets.UTF_8));
    }

    public synchronized byte[] getValue(String key) {
        checkUnlocked();
        return values.get(key);
    }

    /** A null value deletes the entry. */
    public synchronized void setValue(String key, byte[] value) {
        checkUnlocked();
        if (key == null) {
            throw new DataVaultException(DataVaultException.INVALID_ARGUMENT, "The name is null");
        }
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value.clone());
        }
        saveValues();
    }

    /** Forgets the open state; used when the file is deleted. */
    synchronized void forget() {
        lock();
        header = null;
    }

    private void checkUnlocked() {
        if (dataKey == null) {
            throw new DataVaultException(DataVaultException.VAULT_LOCKED, "The vault " + name + " is locked");
        }
    }

    /** Unwraps the data key with the passcode, counting failures against the retry limit. */
    private byte[] checkPassword(String password) {
        JSONObject h = load();
        try {
            byte[] key = decrypt(passwordKey(password, Base64.getDecoder().decode(h.getString("salt"))), h.getString("key"));
            h.put("retries", 0);
            save();
            return key;
        } catch (AEADBadTagException e) {
            int retries = h.optInt("retries") + 1;
            int limit = getPasswordPolicy().getRetryLimit();
            if (limit > 0 && retries >= limit) {
                file.delete();
                forget();
                throw new DataVaultException(DataVaultException.RETRY_LIMIT_REACHED,
                        "Retry limit reached; the vault " + name + " was deleted");
            }
            try {
                h.put("retries", retries);
            } catch (JSONException je) {
                throw new DataVaultException(DataVaultException.STORAGE_FAILURE, je.toString());
            }
            save();
            throw new DataVaultException(DataVaultException.INVALID_PASSWORD, "Wrong passcode");
        } catch (GeneralSecurityException | JSONException e) {
            throw new DataVaultException(DataVaultException.STORAGE_FAILURE, e.toString(), null, e);
        }
    }

    private void wrapKey(String password) {
        try {
            byte[] salt = randomBytes(16);
            header.put("salt", Base64.getEncoder().encodeToString(salt));
            header.put("key", encrypt(passwordKey(password, salt), dataKey));
            header.put("defaultPassword", password == null);
            saveValues();
        } catch (GeneralSecurityException | JSONException e) {
            throw new DataVaultException(DataVaultException.STORAGE_FAILURE, e.toString(), null, e);
        }
    }

    private byte[] passwordKey(String password, byte[] salt) throws GeneralSecurityException {
        String secret = password == null ? "default passcode of " + name : password;
        PBEKeySpec spec = new PBEKeySpec(secret.toCharArray(), salt, ITERATIONS, 256);
        return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
    }

    private Map<String, byte[]> decryptValues() {
        Map<String, byte[]> result = new HashMap<>();
        try {
            String data = header.optString("data", null);
            if (data != null) {
                JSONObject json = new JSONObject(new String(decrypt(dataKey, data), StandardCharsets.UTF_8));
                for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                    String key = it.next();
                    result.put(key, Base64.getDecoder().decode(json.getString(key)));
                }
            }
        } catch (GeneralSecurityException | JSONException e) {
            throw new DataVaultException(DataVaultException.STORAGE_FAILURE, e.toString(), null, e);
        }
        return result;
    }

    private void saveValues() {
        try {
            JSONObject json = new JSONObject();
            for (Map.Entry<String, byte[]> e : values.entrySet()) {
                json.put(e.getKey(), Base64.getEncoder().encodeToString(e.getValue()));
            }
            header.put("data", encrypt(dataKey, json.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException | JSONException e) {
            throw new DataVaultException(DataVaultException.STORAGE_FAILURE, e.toString(), null, e);
        }
        save();
    }

    private static String encrypt(byte[] key, byte[] plain) throws GeneralSecurityException {
        byte[] iv = randomBytes(12);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        byte[] sealed = cipher.doFinal(plain);
        byte[] out = new byte[iv.length + sealed.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(sealed, 0, out, iv.length, sealed.length);
        return Base64.getEncoder().encodeToString(out);
    }

    private static byte[] decrypt(byte[] key, String text) throws GeneralSecurityException {
        byte[] in = Base64.getDecoder().decode(text);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, in, 0, 12));
        return cipher.doFinal(in, 12, in.length - 12);
    }

    private static byte[] randomBytes(int n) {
        byte[] b = new byte[n];
        RANDOM.nextBytes(b);
        return b;
    }

    private JSONObject load() {
        if (header == null) {
            if (!file.exists()) {
                throw new DataVaultException(DataVaultException.VAULT_NOT_FOUND, "No vault " + name);
            }
            try {
                header = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            } catch (IOException | JSONException e) {
                throw new DataVaultException(DataVaultException.STORAGE_FAILURE, e.toString(), null, e);
            }
        }
        return header;
    }

    private void save() {
        File tmp = new File(file.getPath() + ".tmp");
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            out.write(header.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new DataVaultException(DataVaultException.STORAGE_FAILURE, e.toString(), null, e);
        }
        if (!tmp.renameTo(file)) {
            throw new DataVaultException(DataVaultException.STORAGE_FAILURE, "Could not write " + file);
        }
    }
}
