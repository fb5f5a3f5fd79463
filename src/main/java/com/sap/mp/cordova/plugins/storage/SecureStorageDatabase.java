/*
 * Keeps one SQLiteOpenHelper for the SECURE_STORAGE table, shared through getInstance and rebuilt
 * when a different application context is passed in. onCreate builds the table on first open, with
 * column names taken from StorageDb. getDb hands out the writable database.
 */
package com.sap.mp.cordova.plugins.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SQLite database behind StorageDb: one table SECURE_STORAGE holding the encrypted records of
 * every store.
 */
class SecureStorageDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "SecureStorage.db";
    /**
     * Version passed to SQLiteOpenHelper; the framework compares it with the version stored in the
     * file to decide whether to call onUpgrade.
     */
    private static final int DATABASE_VERSION = 1;

    private static SecureStorageDatabase instance;

    private final Context context;

    private SecureStorageDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /** One helper per application context. */
    static synchronized SecureStorageDatabase getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // The check compares identity with the application context, so a caller passing an
        // Activity still reuses the helper built for the same application.
        if (instance == null || instance.context != appContext) {
            instance = new SecureStorageDatabase(appContext);
        }
        return instance;
    }

    SQLiteDatabase getDb() {
        return getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE SECURE_STORAGE ("
                + StorageDb.FLD_RECORD_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + StorageDb.FLD_STORE + " TEXT, "
                + StorageDb.FLD_KEY + " TEXT, "
                + StorageDb.FLD_VALUE + " BLOB, "
                + StorageDb.FLD_SALT + " TEXT, "
                + StorageDb.FLD_MULTI_PART + " INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
