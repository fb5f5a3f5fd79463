/*
 * Stores usage data as rows of usage_records. Each row holds a type, a creation time and a JSON
 * payload encrypted with AES/CBC under the SHA-256 digest of the supplied key. Sessions, timers
 * and log entries are inserted as new rows, the device row is replaced as a whole, and closing a
 * session rewrites that session's own row. report decrypts the rows in id order into one JSON
 * object, which getReportsText returns and uploadReport POSTs before deleting what it sent.
 * uploadReport synchronizes only while building the report and while deleting, so the network wait
 * holds no lock.
 */
package com.sap.smp.client.usage.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.sap.smp.client.httpc.HttpConversationManager;
import com.sap.smp.client.httpc.HttpMethod;
import com.sap.smp.client.httpc.IHttpConversation;
import com.sap.smp.client.httpc.events.IReceiveEvent;
import com.sap.smp.client.httpc.events.ISendEvent;
import com.sap.smp.client.httpc.events.ITransmitEvent;
import com.sap.smp.client.httpc.listeners.IRequestListener;
import com.sap.smp.client.httpc.listeners.IResponseListener;
import com.sap.smp.client.httpc.utils.EmptyFlowListener;
import com.sap.smp.client.supportability.ClientLogger;
import com.sap.smp.client.supportability.Supportability;
import com.sap.smp.client.usage.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.Writer;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The local usage store: user sessions, timers, log records and the device information, each
 * record held as AES-encrypted JSON under a key derived from the encryption key given to
 * Usage.init. Builds the report text and uploads it.
 */
public class UsageDataSource {

	private static final String TYPE_DEVICE = "device";
	private static final String TYPE_SESSION = "session";
	private static final String TYPE_TIMER = "timer";
	private static final String TYPE_LOG = "log";

	/**
	 * Each record gets its own random IV, so the same JSON encrypts to different bytes each time.
	 */
	private static final String AES = "AES/CBC/PKCS5Padding";
	private static final int IV_SIZE = 16;
	/**
	 * Milliseconds in one day, used to turn timeFor3GUploadInDays into a time span.
	 */
	private static final long DAY_MS = 24L * 60 * 60 * 1000;
	/**
	 * Longest wait for the upload to complete; after that, the result is judged by whatever status
	 * has arrived.
	 */
	private static final long UPLOAD_WAIT_SECONDS = 60;

	private static final SecureRandom RANDOM = new SecureRandom();

	private final DatabaseHelper helper;
	private final ClientLogger logger;
	/**
	 * Not final: changeEncryptionKey replaces it only after every row has been rewritten.
	 */
	private SecretKeySpec key;
	/** Record id of the open user session, or -1. */
	private long sessionId = -1;
	/** Timers started with timeStart, by key. */
	private final Map<String, Timer> startedTimers = new HashMap<>();

	public UsageDataSource(final Context ctx, final String encKey) {
		helper = DatabaseHelper.getInstance(ctx);
		logger = Supportability.getInstance().getClientLogger(ctx, "com.sap.smp.usage");
		key = keyFor(encKey);
	}

	/** A random identifier, e.g. for timers. */
	public static String generateRandomString() {
		return UUID.randomUUID().toString();
	}

	/** Replaces the stored device information with the current one. */
	public synchronized void refreshDeviceInfo(final Context ctx) {
		try {
			final JSONObject device = new JSONObject();
			device.put("manufacturer", Build.MANUFACTURER);
			device.put("model", Build.MODEL);
			device.put("osVersion", Build.VERSION.RELEASE);
			device.put("sdk", Build.VERSION.SDK_INT);
			device.put("locale", Locale.getDefault().toString());
			device.put("application", ctx.getPackageName());
			try {
				device.put("applicationVersion",
						ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName);
			} catch (PackageManager.NameNotFoundException e) {
				// A missing package info stores JSON null rather than failing the whole record.
				device.put("applicationVersion", JSONObject.NULL);
			}
			final SQLiteDatabase db = helper.getWritableDatabase();
			// The delete and the insert share one transaction, so a failed insert rolls back and
			// leaves the previous device row in place.
			db.beginTransaction();
			try {
				db.delete(DatabaseHelper.TABLE_RECORDS, DatabaseHelper.COL_TYPE + " = ?", new String[] { TYPE_DEVICE });
				insert(TYPE_DEVICE, device);
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		} catch (JSONException | DataSourceException e) {
			// Failures are logged, not thrown, so callers cannot tell whether the device row was
			// replaced.
			logger.logError("Failed to store the device information.", e);
		}
	}

	public synchronized void startUserSession() throws DataSourceException {
		// Starting while a session is open first closes it and stamps its end time, so at most one
		// session is open per instance.
		if (sessionId != -1) {
			closeUserSession();
		}
		final JSONObject session = new JSONObject();
		put(session, "start", System.currentTimeMillis());
		// The row id is kept so closeUserSession can find and update this row.
		sessionId = insert(TYPE_SESSION, session);
	}

	public synchronized void closeUserSession() throws DataSourceException {
		if (sessionId == -1) {
			return;
		}
		final JSONObject session = read(sessionId);
		// read returns null for a missing row; sessionId is reset either way.
		if (session != null) {
			put(session, "end", System.currentTimeMillis());
			final ContentValues values = new ContentValues();
			// Re-encrypts the session with a fresh IV under the current key; the type and created
			// columns keep their values from the insert.
			values.put(DatabaseHelper.COL_DATA, encrypt(session.toString(), key));
			helper.getWritableDatabase().update(DatabaseHelper.TABLE_RECORDS, values,
					DatabaseHelper.COL_ID + " = ?", new String[] { Long.toString(sessionId) });
		}
		sessionId = -1;
	}

	public synchronized Timer makeTimer(final String key) {
		return new Timer(key);
	}

	public synchronized void timeStart(final String key) throws DataSourceException {
		// A second start with the same key replaces the earlier timer, so only the latest start is
		// measured.
		startedTimers.put(key, new Timer(key));
	}

	public synchronized void timeEnd(final String key, final Map<String, String> info, final String description)
			throws DataSourceException {
		// remove lets each started timer be ended once; a second timeEnd with the same key throws.
		final Timer timer = startedTimers.remove(key);
		if (timer == null) {
			throw new DataSourceException("No timer was started with key " + key);
		}
		stopTimer(timer, info, description);
	}

	public synchronized void stopTimer(final Timer timer, final Map<String, String> info, final String description)
			throws DataSourceException {
		timer.stop();
		final JSONObject record = new JSONObject();
		put(record, "key", timer.getKey());
		put(record, "id", timer.getId());
		put(record, "start", timer.getStart().getTime());
		put(record, "duration", timer.getDuration());
		// A null info map becomes JSON null; otherwise the map's entries become a nested object.
		put(record, "info", info == null ? JSONObject.NULL : new JSONObject(info));
		put(record, "description", description);
		insert(TYPE_TIMER, record);
	}

	public synchronized void log(final String key, final Map<String, String> info, final String description)
			throws DataSourceException {
		final JSONObject record = new JSONObject();
		put(record, "key", key);
		put(record, "time", System.currentTimeMillis());
		put(record, "info", info == null ? JSONObject.NULL : new JSONObject(info));
		put(record, "description", description);
		insert(TYPE_LOG, record);
	}

	/**
	 * Re-encrypts every record under newKey. Fails, changing nothing, when a record does not
	 * decrypt with oldKey.
	 */
	public synchronized void changeEncryptionKey(final String oldKey, final String newKey)
			throws DataSourceException {
		final SecretKeySpec oldSpec = keyFor(oldKey);
		final SecretKeySpec newSpec = keyFor(newKey);
		final SQLiteDatabase db = helper.getWritableDatabase();
		final Map<Long, byte[]> reencrypted = new HashMap<>();
		final Cursor cursor = db.query(DatabaseHelper.TABLE_RECORDS,
				new String[] { DatabaseHelper.COL_ID, DatabaseHelper.COL_DATA }, null, null, null, null, null);
		// Every row is decrypted and re-encrypted in memory before any write, so a row that fails
		// with oldKey throws before anything is updated.
		try {
			while (cursor.moveToNext()) {
				reencrypted.put(cursor.getLong(0), encrypt(decrypt(cursor.getBlob(1), oldSpec), newSpec));
			}
		} finally {
			cursor.close();
		}
		// The updates run in one transaction; an exception rolls all of them back and leaves key
		// unchanged.
		db.beginTransaction();
		try {
			for (final Map.Entry<Long, byte[]> e : reencrypted.entrySet()) {
				final ContentValues values = new ContentValues();
				values.put(DatabaseHelper.COL_DATA, e.getValue());
				db.update(DatabaseHelper.TABLE_RECORDS, values, DatabaseHelper.COL_ID + " = ?",
						new String[] { Long.toString(e.getKey()) });
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		// Set last, so later inserts use newKey only once the rows match it.
		key = newSpec;
	}

	/** The stored device information and records as JSON text; records that don't decrypt are left out. */
	public synchronized String getReportsText() {
		try {
			// A skipId of -1 includes every row, since AUTOINCREMENT ids start at 1; toString(2)
			// indents by two spaces.
			return report(-1, null).toString(2);
		} catch (JSONException e) {
			logger.logError("Failed to build the usage report.", e);
			return null;
		}
	}

	/**
	 * POSTs the report of the finished records to url, on the caller's thread, and deletes them
	 * once the server answers 2xx. Runs on Wi-Fi, and on other networks only when the oldest record
	 * is at least timeFor3GUploadInDays days old.
	 */
	public void uploadReport(final Context ctx, final URL url, final HttpConversationManager manager,
			final int timeFor3GUploadInDays) {
		final long[] range = new long[2];
		final long skipId;
		final byte[] body;
		synchronized (this) {
			// The session open at this moment is left out of the report and out of the later
			// delete. Rows inserted after the report get ids above range[0], so they also survive
			// the delete.
			skipId = sessionId;
			body = report(skipId, range).toString().getBytes(StandardCharsets.UTF_8);
		}
		// range[0] stays -1 when no non-device row decrypted, so there is nothing to send.
		if (range[0] == -1) {
			return;
		}
		final ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo network = cm == null ? null : cm.getActiveNetworkInfo();
		if (network == null || !network.isConnected()) {
			logger.logDebug("No network: usage report not uploaded.");
			return;
		}
		// Off Wi-Fi, the upload runs only when the oldest record is old enough. With
		// timeFor3GUploadInDays 2, a record created 50 hours ago passes (50h ≥ 48h) and one
		// created 30 hours ago does not. The int is multiplied by a long, so the product cannot
		// overflow int.
		if (network.getType() != ConnectivityManager.TYPE_WIFI
				&& System.currentTimeMillis() - range[1] < timeFor3GUploadInDays * DAY_MS) {
			logger.logDebug("Not on Wi-Fi and no record is old enough: usage report not uploaded.");
			return;
		}

		// One-element arrays let the anonymous listeners hand results back; a status of 0 means no
		// response arrived.
		final int[] status = { 0 };
		final CountDownLatch done = new CountDownLatch(1);
		final IHttpConversation conversation = manager.create(url);
		conversation.setMethod(HttpMethod.POST);
		// The content length is the byte count of the UTF-8 report.
		conversation.setContentLength(body.length);
		conversation.setRequestListener(new IRequestListener() {
			@Override
			public Object onRequestHeaderSending(final ISendEvent event) {
				event.getRequestHeaders().put("Content-Type", "application/json;charset=utf-8");
				return null;
			}

			@Override
			public Object onRequestBodySending(final ITransmitEvent event) throws IOException {
				final Writer writer = event.getWriter();
				writer.write(new String(body, StandardCharsets.UTF_8));
				return null;
			}
		});
		conversation.setResponseListener(new IResponseListener() {
			@Override
			public void onResponseReceived(final IReceiveEvent event) {
				status[0] = event.getResponseStatusCode();
			}
		});
		conversation.setFlowListener(new EmptyFlowListener() {
			@Override
			public void onCommunicationError(final IOException e) {
				logger.logError("Usage report upload failed.", e);
			}

			@Override
			public void onCompletion() {
				done.countDown();
			}
		});
		conversation.start();
		try {
			// Blocks the calling thread for up to 60 seconds; a timeout does not cancel the
			// conversation, and the status is read as it stands.
			done.await(UPLOAD_WAIT_SECONDS, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			// Restores the interrupt flag so callers can still see it; the status check below
			// still decides the outcome.
			Thread.currentThread().interrupt();
		}
		// Any non-2xx status, including 0 when no response came in time, keeps every record for a
		// later upload.
		if (status[0] < 200 || status[0] >= 300) {
			logger.logError("Usage report upload answered " + status[0]);
			return;
		}
		synchronized (this) {
			// Deletes the sent rows: ids up to range[0], except the device row and the session
			// that was open when the report was built.
			helper.getWritableDatabase().delete(DatabaseHelper.TABLE_RECORDS,
					DatabaseHelper.COL_TYPE + " != ? AND " + DatabaseHelper.COL_ID + " <= ? AND "
							+ DatabaseHelper.COL_ID + " != ?",
					new String[] { TYPE_DEVICE, Long.toString(range[0]), Long.toString(skipId) });
		}
	}

	/**
	 * {"device": {...}, "records": [{"type": ..., ...}, ...]} without the record skipId. When
	 * range is given, it receives the highest record id (-1 for none) and the oldest creation time.
	 */
	private JSONObject report(final long skipId, final long[] range) {
		final JSONObject report = new JSONObject();
		final JSONArray records = new JSONArray();
		long lastId = -1;
		long oldest = Long.MAX_VALUE;
		final Cursor cursor = helper.getReadableDatabase().query(DatabaseHelper.TABLE_RECORDS,
				new String[] { DatabaseHelper.COL_ID, DatabaseHelper.COL_TYPE, DatabaseHelper.COL_CREATED,
						DatabaseHelper.COL_DATA }, null, null, null, null, DatabaseHelper.COL_ID);
		try {
			while (cursor.moveToNext()) {
				final long id = cursor.getLong(0);
				final String type = cursor.getString(1);
				if (id == skipId) {
					continue;
				}
				final JSONObject data;
				try {
					data = new JSONObject(decrypt(cursor.getBlob(3), key));
				} catch (DataSourceException | JSONException e) {
					// An unreadable row is logged and skipped, so it neither appears in the report
					// nor moves range.
					logger.logError("Usage record " + id + " could not be read.", e);
					continue;
				}
				// Rows come in id order, so if several device rows decrypt, the last one fills
				// "device".
				if (TYPE_DEVICE.equals(type)) {
					put(report, TYPE_DEVICE, data);
				} else {
					put(data, "type", type);
					records.put(data);
					lastId = id;
					// range[1] ends as the earliest creation time among the included records, or
					// Long.MAX_VALUE when there are none.
					oldest = Math.min(oldest, cursor.getLong(2));
				}
			}
		} catch (DataSourceException e) {
			// Here only put can throw DataSourceException; the rows gathered so far are still
			// returned.
			logger.logError("Usage report failed.", e);
		} finally {
			cursor.close();
		}
		try {
			report.put("records", records);
		} catch (JSONException e) {
			logger.logError("Usage report failed.", e);
		}
		if (range != null) {
			range[0] = lastId;
			range[1] = oldest;
		}
		return report;
	}

	private long insert(final String type, final JSONObject data) throws DataSourceException {
		final ContentValues values = new ContentValues();
		values.put(DatabaseHelper.COL_TYPE, type);
		values.put(DatabaseHelper.COL_CREATED, System.currentTimeMillis());
		values.put(DatabaseHelper.COL_DATA, encrypt(data.toString(), key));
		final long id = helper.getWritableDatabase().insert(DatabaseHelper.TABLE_RECORDS, null, values);
		// SQLiteDatabase.insert returns -1 on failure instead of throwing; this turns that into a
		// DataSourceException.
		if (id == -1) {
			throw new DataSourceException("Failed to store a " + type + " record.");
		}
		return id;
	}

	private JSONObject read(final long id) throws DataSourceException {
		final Cursor cursor = helper.getReadableDatabase().query(DatabaseHelper.TABLE_RECORDS,
				new String[] { DatabaseHelper.COL_DATA }, DatabaseHelper.COL_ID + " = ?",
				new String[] { Long.toString(id) }, null, null, null);
		try {
			return cursor.moveToFirst() ? new JSONObject(decrypt(cursor.getBlob(0), key)) : null;
		} catch (JSONException e) {
			throw new DataSourceException("Usage record " + id + " could not be read.", e);
		} finally {
			cursor.close();
		}
	}

	private static void put(final JSONObject object, final String name, final Object value)
			throws DataSourceException {
		try {
			// Java null becomes JSONObject.NULL, so the name stays in the JSON instead of being
			// removed by put.
			object.put(name, value == null ? JSONObject.NULL : value);
		} catch (JSONException e) {
			throw new DataSourceException("Invalid value for " + name, e);
		}
	}

	private static SecretKeySpec keyFor(final String encKey) {
		try {
			// SHA-256 gives 32 bytes, so the key is AES-256 whatever the length of the supplied
			// string.
			final byte[] digest = MessageDigest.getInstance("SHA-256")
					.digest((encKey == null ? "" : encKey).getBytes(StandardCharsets.UTF_8));
			return new SecretKeySpec(digest, "AES");
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/** IV followed by the AES/CBC cipher text. */
	private static byte[] encrypt(final String text, final SecretKeySpec spec) throws DataSourceException {
		try {
			final byte[] iv = new byte[IV_SIZE];
			RANDOM.nextBytes(iv);
			final Cipher cipher = Cipher.getInstance(AES);
			cipher.init(Cipher.ENCRYPT_MODE, spec, new IvParameterSpec(iv));
			final byte[] cipherText = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
			// Layout is 16 IV bytes, then the cipher text; 10 bytes of JSON pad to 16, giving a
			// 32-byte blob.
			final byte[] result = new byte[IV_SIZE + cipherText.length];
			System.arraycopy(iv, 0, result, 0, IV_SIZE);
			System.arraycopy(cipherText, 0, result, IV_SIZE, cipherText.length);
			return result;
		} catch (GeneralSecurityException e) {
			throw new DataSourceException("Encryption failed.", e);
		}
	}

	private static String decrypt(final byte[] data, final SecretKeySpec spec) throws DataSourceException {
		try {
			final Cipher cipher = Cipher.getInstance(AES);
			// The first 16 bytes are the IV written by encrypt; the rest is decrypted.
			cipher.init(Cipher.DECRYPT_MODE, spec, new IvParameterSpec(data, 0, IV_SIZE));
			final String text = new String(cipher.doFinal(data, IV_SIZE, data.length - IV_SIZE), StandardCharsets.UTF_8);
			// Parsing the result as JSON catches a wrong key whose padding still checks out; the
			// parsed object is then discarded.
			new JSONObject(text);
			return text;
		} catch (GeneralSecurityException | JSONException | RuntimeException e) {
			// RuntimeException also covers cases such as a blob shorter than the IV; every failure
			// becomes this one checked exception.
			throw new DataSourceException("Decryption failed: wrong encryption key?", e);
		}
	}
}
