package com.sap.smp.client.usage;

import android.content.Context;
import android.util.Log;

import com.sap.smp.client.httpc.HttpConversationManager;
import com.sap.smp.client.supportability.ClientLogger;
import com.sap.smp.client.supportability.Supportability;
import com.sap.smp.client.usage.db.DataSourceException;
import com.sap.smp.client.usage.db.DatabaseHelper;
import com.sap.smp.client.usage.db.UsageDataSource;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * This class enables tracking of an application instance by generating usage reports and sending them to a 
 * specified relay server.
 *
 */
public final class Usage {

	/**
	 * Declares several types of measurements.
	 */
	public static enum InfoKeys {

		/** 
		 * The screen from which the action was made.
		 */
		i_screen("screen"), 

		/** 
		 * An event view.
		 */
		i_view("view"), 

		/** 
		 * An entity type.
		 */
		i_element("element"), 

		/** 
		 * An action; for example, Find.
		 */
		i_action("action"), 

		/** 
		 * The behavior.
		 */
		i_behavior("behavior"), 

		/** 
		 * The case.
		 */
		i_case("case"), 

		/** 
		 * The type of the measured entity; for example, Online Query.
		 */
		i_type("type"), 

		/** 
		 * A category; for example, produced in the query.
		 */
		i_category("category"), 

		/** 
		 * A measurement result.
		 */
		i_result("result"), 

		/** 
		 * The measurement unit.
		 */
		i_unit("unit"), 

		/** 
		 * A measurement to be performed.
		 */
		i_measurement("measurement"), 

		/** 
		 * The measurement value.
		 */
		i_value("value");

		private final String friendlyName;

		InfoKeys(final String friendlyName) {
			this.friendlyName = friendlyName;
		}

		public String getFriendlyName() {
			return friendlyName;
		}
	}

	private static final int DEFAULT_AGE_THRESHOLD = 7;
	private static final String LOG_TAG = Usage.class.getName();
	private static final String ERROR_NOT_INITIALIZED = "Usage has not been initialized";

	/**
	 * Incremented on every destroy. Timers compare their snapshot with it to detect a timer from a
	 * deleted database.
	 */
	private final AtomicLong usageCounter = new AtomicLong(0);

	private int uploadThreshold = DEFAULT_AGE_THRESHOLD;

	private boolean isInitialized = false;
	private UsageDataSource dataSource;

	private Context ctx;
	private URL url;
	private HttpConversationManager convMan;

	private ClientLogger logger;

	/**
	 * Provides a singleton instance of this class.
	 *
	 */
	private static class SingletonHolder {
		/**
		 * The holder class is loaded only on the first getInstance call, and JVM class
		 * initialization makes that creation thread-safe.
		 */
		private static final Usage INSTANCE = new Usage();
	}

	private Usage() {
	}

	public static Usage getInstance() {
		return SingletonHolder.INSTANCE;
	}

	AtomicLong getUsageCounter() {
		return usageCounter;
	}
	
	/**
	 * This method is used to initialize the usage tracking instance.
	 * @param ctx An Android application context object used to initialize the localStore. 
	 * @param url The endpoint to which usage data is posted.
	 * @param httpConversationManager An HTTP conversation manager instance required to send usage data to the server.
	 * @param encryptionkey A key used for encrypting the locally stored usage data.
	 * @param timeFor3GUploadInDays The minimum age of usage logs (in days) required for sending usage data via 
	 * 	a cellular 3G connection.
	 */
public void init(final Context ctx, final URL url, final HttpConversationManager httpConversationManager, 
		final String encryptionkey, final int timeFor3GUploadInDays) {
	// Later calls do nothing, even with different arguments, until destroy clears the flag.
	if (!isInitialized) {
		logger = Supportability.getInstance().getClientLogger(ctx, "com.sap.smp.usage");

		this.ctx = ctx;
		this.url = url;
		this.convMan = httpConversationManager;
		this.dataSource = new UsageDataSource(ctx, encryptionkey);
		dataSource.refreshDeviceInfo(ctx);
		// A negative value keeps the current threshold. After destroy and a new init, this can be
		// a value set earlier rather than the default of 7.
		if (timeFor3GUploadInDays >= 0) {
			uploadThreshold = timeFor3GUploadInDays;
		}

		// An upload is attempted at every successful init.
		dataSource.uploadReport(this.ctx, this.url, this.convMan, uploadThreshold);
		// The flag is set last, so if creating the data source or uploading throws, init can be
		// called again.
		isInitialized = true;
	}
}

/**
 * This method is used to upload a usage report to the server.
 */
public void uploadReport() {
	if (!isInitialized) {
		Log.e(LOG_TAG, ERROR_NOT_INITIALIZED);
	} else {
		dataSource.uploadReport(ctx, url, convMan, uploadThreshold);
	}
}

/**
 * Returns the status of the usage tracking instance.
 * @return Whether the usage tracking instance is initiated.
 */
	public boolean isInitialized() {
	return isInitialized;
}

/**
 * Verifies whether a usage data database exists on disk.
 * @param ctx An Android application context object.
 * @return Whether the usage data database exists on disk.
 */
public boolean checkExistence(final Context ctx) {
	return DatabaseHelper.checkDBExitence(ctx);
}

/**
 * Deletes the usage data database, if it exists.
 * @param ctx An Android application context object.
 */
public void destroy(final Context ctx) {
	if (checkExistence(ctx)) {
		DatabaseHelper.deleteDatabase(ctx);
	}
	// The flag is cleared even when no database existed. The threshold and logger are kept.
	isInitialized = false;

	// As it is theoretically possible to destroy the usage and re-initialize, 
	// this may cause a logging of a timer that was created prior to the 
	// destroy() call, and upon the end of it, a different db will be targeted, 
	// which is not the one that owns the timer.
	usageCounter.incrementAndGet();
}

/**
 * This method is used to mark the start of a new user session.
 */
public void startUserSession() {
	if (!isInitialized) {
		Log.e(LOG_TAG, ERROR_NOT_INITIALIZED);
	} else {
		try {
			dataSource.startUserSession();
		} catch (DataSourceException ex) {
			logger.logError("Failed to start User session.", ex);
		}
	}
}

/**
 * This method is used to mark the termination of a user session.
 */
public void closeUserSession() {
	if (!isInitialized) {
		Log.e(LOG_TAG, ERROR_NOT_INITIALIZED);
	} else {
		try {
			dataSource.closeUserSession();
		} catch (DataSourceException ex) {
			logger.logError("Failed to clope User session.", ex);
		}
	}
}

/**
 * This method is used to start measuring the time of a specified operation.
 * @param key An identifier for the type of timer.
 */
public void timeStart(final String key) {
	if (!isInitialized) {
		Log.e(LOG_TAG, ERROR_NOT_INITIALIZED);
	} else {
		try {
			dataSource.timeStart(key);
		} catch (DataSourceException ex) {
			logger.logError("Failed to start Timer with key " + key, ex);
		}
	}
}

/**
 * This method is used to stop measuring the time of an operation.
 * @param key An identifier for the type of timer.
 * @param aInfo Additional information that describes the purpose of the timer. See {@link InfoKeys}.
 * @param description A description of the operation; for example, the column name with the expression that is being measured.
 */
public void timeEnd(final String key, final Map<InfoKeys, String> aInfo, final String description) {
	if (!isInitialized) {
		Log.e(LOG_TAG, ERROR_NOT_INITIALIZED);
	} else {
		try {
			dataSource.timeEnd(key, convertInfo(aInfo), description);
		} catch (DataSourceException ex) {
			logger.logError("Failed to end Timer with key " + key, ex);
		}
	}
}

/**
 * This method returns a timer object that can be concurrently manipulated with
 * other timer objects, independent of the use of timeStart/timeEnd.
 * @param key The type of timer.
 * @return The timer object.
 */
public Timer makeTimer(final String key) {
	Timer result = null;
	// Returns null before init, so callers must check before calling stopTimer.
	if (!isInitialized) {
		Log.e(LOG_TAG, ERROR_NOT_INITIALIZED);
	} else {
		result = dataSource.makeTimer(key);
	}

	return result;
}

/**
 * Stops a given timer.
 * @param t The timer to stop.
 * @param aInfo Additional information that describes the purpose of the timer.
 * @param description A description of the operation that the timer measured; for example, the column name 
 * 	with the expression that is being measured.
 */
public void stopTimer(final Timer t, final Map<InfoKeys, String> aInfo,
		final String description) {
	if (!isInitialized) {
		Log.e(LOG_TAG, ERROR_NOT_INITIALIZED);
	} else {
		// A null timer throws NullPointerException here. A mismatch means destroy ran after the
		// timer was made, so it is logged and not stored.
		if (t.getUsageCounterSnapshot() != usageCounter.get()) {
			logger.logError("Timer object with key " + t.getKey() + 
					" was stored in a different database, which was already deleted.");
		} else {
			try {
				dataSource.stopTimer(t, convertInfo(aInfo), description);
			} catch (DataSourceException ex) {
				logger.logError("Failed to stop Timer with key " + t.getKey(), ex);
			}
		}
	}
}

/**
 * This method is used to log measurements.
 * @param aKey The measurement unit.
 * @param aInfo Additional information that describes the measurement.
 * @param description A description of the measurement.
 */
public void log(final String aKey, final Map<InfoKeys, String> aInfo, 
		final String description) {
	if (!isInitialized) {
		Log.e(LOG_TAG, ERROR_NOT_INITIALIZED);
	} else {
		try {
			dataSource.log(aKey, convertInfo(aInfo), description);
		} catch (DataSourceException ex) {
			logger.logError("Failed log with key " + aKey, ex);
		}
	}
}

/**
 * This method is used to set the minimum age of usage logs (in days) required to send usage data through a cellular 3G connection.
 * @param ageThreshold The minimum age in days; a negative value restores the default.
 */
public void setTimeFor3GUpload(final int ageThreshold) {
	// Before init, the call is only logged and the threshold is left unchanged.
	if (!isInitialized) {
		Log.e(LOG_TAG, ERROR_NOT_INITIALIZED);
	} else if (ageThreshold >= 0) {
		uploadThreshold = ageThreshold;
	} else {
		uploadThreshold = DEFAULT_AGE_THRESHOLD;
	}
}

/**
 * A null map stays null. Keys become their friendly names, for example i_screen becomes "screen",
 * and values are copied as they are.
 */
private Map<String, String> convertInfo(final Map<InfoKeys, String> info) {

	Map<String, String> newInfo = null;

	if (info != null) {
		newInfo = new HashMap<>();

		for (final Map.Entry<InfoKeys, String> e : info.entrySet()) {
			newInfo.put(e.getKey().getFriendlyName(), e.getValue());
		}
	}

	return newInfo;
}

public String getReports() {
	// Returns null before init.
	if (!isInitialized) {
		Log.e(LOG_TAG, ERROR_NOT_INITIALIZED);
		return null;
	}
	return dataSource.getReportsText();
}

/**
 * Changes the encryption key of the locally stored usage data.
 * @param oldKey The current encryption key.
 * @param newKey The new encryption key.
 * @return true if the data is now encrypted with newKey, false if nothing was changed.
 */
public boolean changeEncryptionKey(final String oldKey, final String newKey) {
	if (!isInitialized) {
		Log.e(LOG_TAG, ERROR_NOT_INITIALIZED);
	} else {
		try {
			dataSource.changeEncryptionKey(oldKey, newKey);
			return true;
		} catch (DataSourceException dse) {
			// Any DataSourceException is reported as an invalid old key.
			logger.logError("Old encryption key is invalid.");
		}
	}
	return false;
}

}
