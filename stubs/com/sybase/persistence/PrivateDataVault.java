// Stand-in for the outside data vault library (com.sybase.persistence): only the members this tree
// calls, plus the vault operations the logon core and the plugin's secure store are written against.
package com.sybase.persistence;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/** Data vaults kept in the application's private storage, one file per vault name. */
public class PrivateDataVault extends DataVault {
    private static File directory;
    private static final Map<String, PrivateDataVault> OPEN = new HashMap<>();

    private PrivateDataVault(File file, String name) {
        super(file, name);
    }

    /** Binds the vaults to the application's private directory; call before any other method. */
    public static synchronized void init(Context context) {
        File dir = context.getApplicationContext().getDir("datavault", Context.MODE_PRIVATE);
        if (!dir.equals(directory)) {
            OPEN.clear();
            directory = dir;
        }
    }

    public static synchronized boolean vaultExists(String name) {
        return fileOf(name).exists();
    }

    /** Creates a vault protected by the passcode (null = default passcode); it is returned unlocked. */
    public static synchronized PrivateDataVault createVault(String name, String password) {
        if (vaultExists(name)) {
            throw new DataVaultException(DataVaultException.VAULT_EXISTS, "The vault " + name + " exists");
        }
        PrivateDataVault vault = new PrivateDataVault(fileOf(name), name);
        vault.create(password);
        OPEN.put(name, vault);
        return vault;
    }

    /** The existing vault of that name, locked unless this process unlocked it. */
    public static synchronized PrivateDataVault getVault(String name) {
        if (!vaultExists(name)) {
            OPEN.remove(name);
            throw new DataVaultException(DataVaultException.VAULT_NOT_FOUND, "No vault " + name);
        }
        PrivateDataVault vault = OPEN.get(name);
        if (vault == null) {
            vault = new PrivateDataVault(fileOf(name), name);
            OPEN.put(name, vault);
        }
        return vault;
    }

    public static synchronized void deleteVault(String name) {
        PrivateDataVault vault = OPEN.remove(name);
        if (vault != null) {
            vault.forget();
        }
        fileOf(name).delete();
    }

    private static File fileOf(String name) {
        if (directory == null) {
            throw new DataVaultException(DataVaultException.STORAGE_FAILURE, "PrivateDataVault.init was not called");
        }
        if (name == null || name.isEmpty()) {
            throw new DataVaultException(DataVaultException.INVALID_ARGUMENT, "The vault name is empty");
        }
        return new File(directory, name.replaceAll("[^A-Za-z0-9._-]", "_") + ".vault");
    }
}
