// Stand-in for the outside data vault library (com.sybase.persistence): only the members this tree calls.
package com.sybase.persistence;

/**
 * A data vault failure. Unchecked: callers catch it in some places and let it pass in others.
 * Codes: 3 retry limit reached (the vault was deleted), 5 bad argument, 50 vault locked,
 * 51 no such vault, 52 vault exists, 53 wrong passcode, 56 storage failure, 57 the passcode
 * violates the password policy (the policy is attached).
 */
public class DataVaultException extends RuntimeException {
    public static final int RETRY_LIMIT_REACHED = 3;
    public static final int INVALID_ARGUMENT = 5;
    public static final int VAULT_LOCKED = 50;
    public static final int VAULT_NOT_FOUND = 51;
    public static final int VAULT_EXISTS = 52;
    public static final int INVALID_PASSWORD = 53;
    public static final int STORAGE_FAILURE = 56;
    public static final int PASSWORD_POLICY_VIOLATED = 57;

    private final int errorCode;
    private final DataVault.DVPasswordPolicy dvPasswordPolicy;

    public DataVaultException(int errorCode, String message) {
        this(errorCode, message, null, null);
    }

    public DataVaultException(int errorCode, String message, DataVault.DVPasswordPolicy policy, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
        this.dvPasswordPolicy = policy;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** The policy the passcode violated (code 57), else null. */
    public DataVault.DVPasswordPolicy getDvPasswordPolicy() {
        return dvPasswordPolicy;
    }
}
