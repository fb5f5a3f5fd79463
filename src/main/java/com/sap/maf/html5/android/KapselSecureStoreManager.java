package com.sap.maf.html5.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sybase.persistence.DataVault;
import com.sybase.persistence.DataVaultException;
import com.sybase.persistence.PrivateDataVault;

/**
 * The secure store of the mode without server registration: one data vault named by the store id.
 * Every method throws the unchecked DataVaultException on failure. While the application is in the
 * background, an open store is locked once its timeout (seconds) has passed.
 */
public class KapselSecureStoreManager
{
	public static int DEFAULT_TIMEOUT = 300;

	private static KapselSecureStoreManager instance;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable lockTask = new Runnable()
	{
		@Override
		public void run()
		{
			if (isStoreOpen())
			{
				lockStore();
			}
		}
	};
	private String storeId;

	public static synchronized KapselSecureStoreManager getInstance()
	{
		if (instance == null)
		{
			instance = new KapselSecureStoreManager();
		}
		return instance;
	}

	public void init(Context context, String storeId)
	{
		PrivateDataVault.init(context);
		this.storeId = storeId;
	}

	public boolean isStoreAvailable()
	{
		return PrivateDataVault.vaultExists(storeId);
	}

	public boolean isStoreOpen()
	{
		return isStoreAvailable() && !vault().isLocked();
	}

	// false while the store is protected by the default passcode
	public boolean getPwdOn()
	{
		return !vault().isDefaultPasswordUsed();
	}

	public void createStore(String passcode, String id)
	{
		storeId = id;
		PrivateDataVault.createVault(id, passcode);
	}

	public void unlockStore(String passcode)
	{
		vault().unlock(passcode);
	}

	public void lockStore()
	{
		vault().lock();
	}

	public void removeStore()
	{
		handler.removeCallbacks(lockTask);
		PrivateDataVault.deleteVault(storeId);
	}

	public void changeApplicationPassword(String oldPasscode, String newPasscode)
	{
		vault().changePassword(oldPasscode, newPasscode);
	}

	public DataVault.DVPasswordPolicy getSecureStorePasswordPolicy()
	{
		return vault().getPasswordPolicy();
	}

	public void setSecureStorePasswordPolicy(DataVault.DVPasswordPolicy policy)
	{
		vault().setPasswordPolicy(policy);
	}

	public int getTimeout()
	{
		return isStoreAvailable() ? vault().getLockTimeout() : DEFAULT_TIMEOUT;
	}

	public void setTimeout(int seconds)
	{
		vault().setLockTimeout(seconds);
	}

	public void addDataToStore(String key, String value)
	{
		vault().setString(key, value);
	}

	// null bytes remove the entry
	public void addDataToStore(String key, byte[] value)
	{
		vault().setValue(key, value);
	}

	public String getDataFromStore(String key)
	{
		return vault().getString(key);
	}

	public byte[] getByteDataFromStore(String key)
	{
		return vault().getValue(key);
	}

	public void setAppInForeground()
	{
		handler.removeCallbacks(lockTask);
	}

	public void setAppInBackground()
	{
		handler.removeCallbacks(lockTask);
		if (storeId != null && isStoreOpen())
		{
			handler.postDelayed(lockTask, getTimeout() * 1000L);
		}
	}

	private DataVault vault()
	{
		return PrivateDataVault.getVault(storeId);
	}
}
