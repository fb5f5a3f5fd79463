package com.sap.smp.client.usage.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the usage database: one table of encrypted records (sessions, timers, log entries and
 * the device information).
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	static final String DATABASE_NAME = "usage.db";
	private static final int DATABASE_VERSION = 1;

	static final String TABLE_RECORDS = "usage_records";
	static final String COL_ID = "id";
	static final String COL_TYPE = "type";
	static final String COL_CREATED = "created";
	static final String COL_DATA = "data";

	private static DatabaseHelper instance;

	private final Context context;

	private DatabaseHelper(final Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	/** One helper per application context. */
	static synchronized DatabaseHelper getInstance(final Context context) {
		final Context appContext = context.getApplicationContext();
		if (instance == null || instance.context != appContext) {
			instance = new DatabaseHelper(appContext);
		}
		return instance;
	}

	@Override
	public void onCreate(final SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE_RECORDS + " (" + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ COL_TYPE + " TEXT NOT NULL, " + COL_CREATED + " INTEGER NOT NULL, " + COL_DATA + " BLOB NOT NULL)");
	}

	@Override
	public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
	}

	/**
	 * Verifies whether the usage database exists on disk.
	 */
	public static boolean checkDBExitence(final Context ctx) {
		return ctx.getDatabasePath(DATABASE_NAME).exists();
	}

	/**
	 * Closes and deletes the usage database.
	 */
	public static synchronized void deleteDatabase(final Context ctx) {
		if (instance != null) {
			instance.close();
			instance = null;
		}
		ctx.deleteDatabase(DATABASE_NAME);
	}
}
