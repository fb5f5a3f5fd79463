package com.sap.mp.cordova.plugins.storage;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

/**
 * This class is a wrapper around an encrypted database.
 */

class StorageDb {

    /**
     * The maximum size of a single stored chunk of a value.
     * Larger values are split into several records.
     */
    static final int MAX_ITEM_SIZE = 1024 * 1024 - 18;

    static final String FLD_STORE = "store";
    static final String FLD_KEY = "key_string";
    static final String FLD_VALUE = "value";
    static final String FLD_SALT = "salt";
    static final String FLD_MULTI_PART = "multi_part";
    static final String FLD_RECORD_ID = "record_id";

    static final String WHERE_RECORD = FLD_RECORD_ID + " = ?";
    private static final String WHERE_STORE_KEY = FLD_STORE + " = ? and " + FLD_KEY + " = ?";
    private static final String WHERE_STORE = FLD_STORE + " = ?";
    private static final String WHERE_STORE_NOT_MULTI = FLD_STORE + " = ? and " + FLD_MULTI_PART + " = 0";

    private static Context androidContext;
    
    final static String ENCRYPTED_STORAGE_NAME_MANAGER_SHARED_PREFERENCES = "ENCRYPTED_STORAGE_NAME_MANAGER_SHARED_PREFERENCES";
    
    /**
     * Returns a new StorageHelper object that
     * wraps the encrypted database and provides methods to set, get and delete
     * items as well as getting the length of stores.
     */
    public static StorageHelper getStorage(Context context) {
        androidContext = context;
        return (new StorageHelper(context));

    }


    /**
     * Return codes which can be returned by the method setItem
     */
    public final static int ERR_SUCCESS             = 0;
    public final static int ERR_UNKNOWN_ERROR       = 1;
    public final static int ERR_MAX_SIZE_REACHED    = 2;


    /**
     *
     * This class represents the encrypted database as an abstraction
     * layer that provides methods to set, get or remove items an access
     * meta data like the length of a store.
     */

    public static class StorageHelper {

        StorageHelper(Context context){
        }

        /**
         * Returns the length of the store named {@code storeName}.
         * The length is the number of records you can access through the {@code key} method.
         * Every key-value pair corresponds to a record in the database.
         * @param storeName The store whose length should be returned
         *
         * @throws EncryptionHelper.DataEncryptionException if there is a problem with the encryption on this store
         */
        public int length(String storeName) throws EncryptionHelper.DataEncryptionException {
            return this.length(storeName, null);
        }

        /**
         * Returns the length (for its definition see {@code length(String)}) of the store named {@code storeName}.
         * @param storeName The store whose length should be returned
         * @param storePassword The password used by the store or null if the app-generated key is to be used
         * 
         * @throws EncryptionHelper.DataEncryptionException if there is a problem with the encryption on this store
         */
        public int length(String storeName, String storePassword)
                throws EncryptionHelper.DataEncryptionException {
        	int iReturn = 0;

            SQLiteDatabase oDb = SecureStorageDatabase.getInstance(androidContext).getDb();

            if (storeName == null) {
                storeName = "";
            }
            Cursor oCurs = null;
            EncryptionHelper.KeySupplier supplier;
            if (storePassword == null){
                supplier = EncryptionHelper.KeySuppliers.secureStore(storeName);
            } else {
                supplier = EncryptionHelper.KeySuppliers.password(storeName, storePassword);
            }
            checkPassword(storeName, supplier);
            logDebug("finding length of store " + storeName);

            try {
            	oCurs = oDb.rawQuery("select COUNT(1) from SECURE_STORAGE WHERE " + WHERE_STORE_NOT_MULTI, new String[] {storeName});

            	if(oCurs.moveToFirst()) {
            		iReturn = oCurs.getInt(0);
            	}            	
            } finally {
	            if (oCurs != null) {
	                oCurs.close();
	            }
            }
            return iReturn;
        }

        /**
         * Returns the key at the index of {@code itemIndex} (starts at 0) in the store named {@code storeName}.
         * The keys are ordered by their record id.
         * @param storeName The name of the store to access
         * @param itemIndex The index of the key to get.
         *
         * @throws EncryptionHelper.DataEncryptionException if there is a problem with the encryption on this store
        */
        public String key(String storeName, int itemIndex)
                throws EncryptionHelper.DataEncryptionException
        {
            return key(storeName, null, itemIndex);
        }

        /**
         * Returns the key at the index of {@code itemIndex} (starts at 0) in the store named {@code storeName}.
         * The keys are ordered by their record id.
         * @param storeName The name of the store to access
         * @param storePassword The password used by the store or null if the app-generated key is to be used
         * @param itemIndex The index of the key to get.
         *
         * @throws EncryptionHelper.DataEncryptionException if there is a problem with the encryption on this store
         */
        public String key(String storeName, String storePassword, int itemIndex)
                throws EncryptionHelper.DataEncryptionException
        {
            SQLiteDatabase oDb = SecureStorageDatabase.getInstance(androidContext).getDb();

            String sReturn = null;
            if (storeName == null) {
                storeName = "";
            }
            Cursor oCurs = null;
            EncryptionHelper.KeySupplier supplier;
            if (storePassword == null){
                supplier = EncryptionHelper.KeySuppliers.secureStore(storeName);
            } else {
                supplier = EncryptionHelper.KeySuppliers.password(storeName, storePassword);
            }
            checkPassword(storeName, supplier);
            logDebug("key(" + storeName + ", " + itemIndex + ")");
            try{
                String selectQuery = "select " + FLD_KEY + " from SECURE_STORAGE" +
                        " where " + WHERE_STORE_NOT_MULTI +
                        " ORDER BY " + FLD_RECORD_ID + " LIMIT 1 OFFSET ?";

                oCurs = oDb.rawQuery(selectQuery, new String[] {storeName, Integer.toString(itemIndex)});

                if (oCurs.moveToFirst()) {
                    byte[] abCiphertextKey = Base64.decode(oCurs.getString(oCurs.getColumnIndex(FLD_KEY)), Base64.DEFAULT);
                    sReturn = toPlaintext(abCiphertextKey, supplier);

                }
            } finally {
                if (oCurs != null) {
                    oCurs.close();
                }
            }
            return sReturn;
        }


        /**
         * Returns the value of the item corresponding to the key {@code key} in the store named
         * {@code storeName}.
         * This means that in the database, the value stored next to the encrypted key {@code key} will be returned.
         * @param storeName The name of the store to access
         * @param key The key that corresponds to the value to be returned
         *
         * @throws EncryptionHelper.DataEncryptionException if there is a problem with the encryption on this store
         */
        public String getItem(String storeName, String key)
                throws EncryptionHelper.DataEncryptionException
        {
            return getItem(storeName, null, key);
        }

        /**
         * Returns the value of the item corresponding to the key {@code key} in the store named
         * {@code storeName}.
         * This means that in the database, the value stored next to the encrypted key {@code key} will be returned.
         * @param storeName The name of the store to access
         * @param storePassword The password used by the store or null if the app-generated key is to be used
         * @param key The key that corresponds to the value to be returned
         *
         * @throws EncryptionHelper.DataEncryptionException if there is a problem with the encryption on this store
         */
        public String getItem(String storeName, String storePassword, String key)
                throws EncryptionHelper.DataEncryptionException
        {
            String sReturn = null;
            if (storeName == null) {
                storeName = "";
            }
            if (key == null) {
                key = "";
            }
            EncryptionHelper.KeySupplier supplier;
            if (storePassword == null){
                supplier = EncryptionHelper.KeySuppliers.secureStore(storeName);
            } else {
                supplier = EncryptionHelper.KeySuppliers.password(storeName, storePassword);
            }
            checkPassword(storeName, supplier);
            logDebug("getting item in EncryptedStorage");
            byte[] abEncryptedKey = encryptConstantInitialization(key, supplier);
            String sEncodedCiphertextKey = Base64.encodeToString(abEncryptedKey, Base64.DEFAULT);
            byte[] bReturn = getDbValue(storeName, sEncodedCiphertextKey);
            if (bReturn != null) {
                sReturn = toPlaintext(bReturn, supplier);
            }
            return sReturn;
        }

        /**
         * Sets the item with the key {@code key} who should reside in the store {@code storeName} to
         * the value {@code val}.
         * <br>
         * The key is encrypted with a constant initialization so that it can be found again,
         * the value is encrypted and stored next to it, split into several records if needed.
         * A {@code null} value removes the item.

         * @param storeName The name of the store to access
         * @param key The key to set
         * @param val The value to set

         * @return {@code ERR_SUCCESS} or {@code ERR_UNKNOWN_ERROR}

         * @throws EncryptionHelper.DataEncryptionException if there is a problem with the encryption on this store
         */

        public int setItem(String storeName, String key, String val)
                throws EncryptionHelper.DataEncryptionException
        {
            return setItem(storeName, null, key, val);
        }

        /**
         * Sets the item with the key {@code key} who should reside in the store {@code storeName} to
         * the value {@code val}.
         * <br>
         * The key is encrypted with a constant initialization so that it can be found again,
         * the value is encrypted and stored next to it, split into several records if needed.
         * A {@code null} value removes the item.

         * @param storeName The name of the store to access
         * @param storePassword The password used by the store or null if the app-generated key is to be used
         * @param key The key to set
         * @param val The value to set

         * @return {@code ERR_SUCCESS} or {@code ERR_UNKNOWN_ERROR}

         * @throws EncryptionHelper.DataEncryptionException if there is a problem with the encryption on this store
         */
        public int setItem(String storeName, String storePassword, String key, String val)
                throws EncryptionHelper.DataEncryptionException
        {
            if (storeName == null) {
                storeName = "";
            }
            if (key == null){
                key = "";
            }
            EncryptionHelper.KeySupplier supplier;
            if (storePassword == null){
                supplier = EncryptionHelper.KeySuppliers.secureStore(storeName);
            } else {
                supplier = EncryptionHelper.KeySuppliers.password(storeName, storePassword);
            }
            checkPassword(storeName, supplier);

            byte[] abEncryptedVal = null;
            if (val != null ) {
                abEncryptedVal = EncryptionHelper.encryptString(val, supplier);
            }
            logDebug("setting item in EncryptedStorage");
            byte[] abEncryptedKey = encryptConstantInitialization(key, supplier);
            String sEncryptedKey = Base64.encodeToString(abEncryptedKey, Base64.DEFAULT);
            return setDbValue(storeName, sEncryptedKey, abEncryptedVal);
        }

        /**
         * Removes the key {@code key} and its corresponding value from
         * the database and hence its store {@code storeName}.
         * If it doesn't exist, it won't be deleted (and no exception will be thrown).
         * @param storeName The name of the store in which to delete the item
         * @param key The key that identifies the item to delete
         *
         * @throws EncryptionHelper.DataEncryptionException if there is a problem with the encryption on this store
         */
        public void removeItem(String storeName,  String key)
                throws EncryptionHelper.DataEncryptionException
        {
            removeItem(storeName, null, key);
        }

        /**
         * Removes the key {@code key} and its corresponding value from
         * the database and hence its store {@code storeName}.
         * If it doesn't exist, it won't be deleted (and no exception will be thrown).
         * @param storeName The name of the store in which to delete the item
         * @param storePassword The password used by the store or null if the app-generated key is to be used
         * @param key The key that identifies the item to delete
         *
         * @throws EncryptionHelper.DataEncryptionException if there is a problem with the encryption on this store
         */
        public void removeItem(String storeName, String storePassword, String key)
                throws EncryptionHelper.DataEncryptionException
        {
            SQLiteDatabase oDb = SecureStorageDatabase.getInstance(androidContext).getDb();
            if (storeName == null) {
                storeName = "";
            }
            if (key == null) {
                key = "";
            }
            EncryptionHelper.KeySupplier supplier;
            if (storePassword == null){
                supplier = EncryptionHelper.KeySuppliers.secureStore(storeName);
            } else {
                supplier = EncryptionHelper.KeySuppliers.password(storeName, storePassword);
            }
            checkPassword(storeName, supplier);

            logDebug("removing item from EncryptedStorage");

            byte[] abEncryptedKey = encryptConstantInitialization(key, supplier);
            String sEncryptedKey = Base64.encodeToString(abEncryptedKey, Base64.DEFAULT);
            oDb.delete("SECURE_STORAGE",
                    WHERE_STORE_KEY,
                    new String[]{storeName, sEncryptedKey});

        }

        /**
         * Resets the info by deleting the content of the stores.
         * Afterwards, it is still possible to access old stores,
         * but empty ones. <p>
         *
         * @throws EncryptionHelper.DataEncryptionException if there is a problem with the encryption on this store
         */
        public void resetData() throws EncryptionHelper.DataEncryptionException {
            logDebug("Resetting data.");
            SQLiteDatabase oDb = SecureStorageDatabase.getInstance(androidContext).getDb();

            Cursor oCurs = null;

            try {
                oCurs = oDb.query(true, "SECURE_STORAGE",
                new String[] {FLD_STORE}, null, null, null, null, null, null);

                if(oCurs.moveToFirst()) {
                    while(!oCurs.isAfterLast()) {
                        String store = oCurs.getString(0);
                        oDb.delete("SECURE_STORAGE",
                                FLD_STORE + " is ?",
                                new String[]{store});
                        oCurs.moveToNext();
                  }
                }

            } finally {
                if (oCurs != null) {
                    oCurs.close();
                }
            }
        }


        /**
         * Deletes the given store and the corresponding key
         * from the SharedPreferences if existent.
         * @param storeName The store which should be deleted.
         *
         * @throws EncryptionHelper.DataEncryptionException if there is a problem with the encryption on this store
         */
        public void deleteStore(String storeName)
                throws EncryptionHelper.DataEncryptionException
        {
            deleteStore(storeName, null);
        }

        /**
         * Deletes the given store and the corresponding key
         * from the SharedPreferences if existent.
         * @param storeName The store which should be deleted.
         * @param storePassword The password used by the store or null if the app-generated key is to be used
         *
         * @throws EncryptionHelper.DataEncryptionException if there is a problem with the encryption on this store
         */
        public void deleteStore(String storeName, String storePassword) throws EncryptionHelper.DataEncryptionException {
            logDebug("Deleting store " + storeName);
            SQLiteDatabase oDb = SecureStorageDatabase.getInstance(androidContext).getDb();
            EncryptionHelper.KeySupplier supplier;
            if (storePassword == null){
                supplier = EncryptionHelper.KeySuppliers.secureStore(storeName);
            } else {
                supplier = EncryptionHelper.KeySuppliers.password(storeName, storePassword);
            }
            SharedPreferences prefs = androidContext.getSharedPreferences(ENCRYPTED_STORAGE_NAME_MANAGER_SHARED_PREFERENCES, Context.MODE_PRIVATE);
            prefs.edit().remove(storeName).apply();
            EncryptionHelper.deleteStore(supplier);
            oDb.delete(
                "SECURE_STORAGE",
                FLD_STORE + " is ?",
                new String[]{storeName});
        }


       /**
        * Checks whether the password was entered correctly by comparing
        * the stored password check with the one of the supplier.
        * If they don't match, the supplier's password check is stored instead.
        * @param storeName the storeId of the password to be checked
        * @param supplier the key supplier of the store
        * @return returns true if the entered password was correct and false otherwise
        * @throws EncryptionHelper.DataEncryptionException
        */
        private boolean checkPassword(String storeName, EncryptionHelper.KeySupplier supplier) throws EncryptionHelper.DataEncryptionException {
            boolean isPasswordCorrect;
            SharedPreferences prefs = androidContext.getSharedPreferences(ENCRYPTED_STORAGE_NAME_MANAGER_SHARED_PREFERENCES, Context.MODE_PRIVATE);
            String savedPasswordCheck = prefs.getString(storeName, null);
            if (supplier.checkPassword(savedPasswordCheck)) {
                isPasswordCorrect = true;
            } else {
                isPasswordCorrect = false;
            	prefs.edit().putString(storeName, supplier.getPasswordCheck()).apply();
            }
            return isPasswordCorrect;
        }
        
        private byte[] getDbValue(String store, String key) {
            SQLiteDatabase oDb = SecureStorageDatabase.getInstance(androidContext).getDb();

            Cursor oCurs = null;
            try {
                oCurs = oDb.query(
                        "SECURE_STORAGE",
                        new String[] {FLD_VALUE, FLD_MULTI_PART},
                        WHERE_STORE_KEY,
                        new String[] {store, key},
                        null, null, null, null);

                if (!oCurs.moveToFirst()) {
                    return null;
                } else {
                    byte[][] arrayChunks =  new byte[oCurs.getCount()][];
                    while (!oCurs.isAfterLast()) {
                        int multi = oCurs.getInt(oCurs.getColumnIndex(StorageDb.FLD_MULTI_PART));
                        arrayChunks[multi] = oCurs.getBlob(oCurs.getColumnIndex(StorageDb.FLD_VALUE));
                        oCurs.moveToNext();
                    }
                    return combineArrayChunks(arrayChunks);
                }
            } finally {
                if (oCurs != null) {
                    oCurs.close();
                }
            }
        }

        private int setDbValue(String store, String key, byte[] value) {
            SQLiteDatabase oDb = SecureStorageDatabase.getInstance(androidContext).getDb();
            Cursor oCurs = oDb.query("SECURE_STORAGE",
                    new String[] {FLD_RECORD_ID},
                    WHERE_STORE_KEY,
                    new String[] {store, key},
                    null, null, null, null);

            try {
                oDb.beginTransaction();

                if (oCurs.moveToFirst()) {
                    oDb.delete("SECURE_STORAGE",
                            WHERE_STORE_KEY,
                            new String[] {store, key});
                }

                if (value != null) {
                    byte[][] arrayChunks = splitArrayIntoStorableChunks(value);

                    for (int multi = 0; multi < arrayChunks.length; multi++) {
                        ContentValues oVals = new ContentValues();
                        oVals.put(FLD_STORE, store);
                        oVals.put(FLD_KEY, key);
                        oVals.put(FLD_VALUE, arrayChunks[multi]);
                        oVals.put(FLD_MULTI_PART, multi);

                        long lRow = oDb.insert("SECURE_STORAGE", "", oVals);
                        if (lRow == -1) {
                            return ERR_UNKNOWN_ERROR;
                        }
                    }
                }

                oDb.setTransactionSuccessful();
            } finally {
                oDb.endTransaction();
                oCurs.close();
            }
            return ERR_SUCCESS;
        }

        static final byte[] encrypt(String toEncrypt, String storeName) {

            return encrypt(toEncrypt, EncryptionHelper.KeySuppliers.secureStore(storeName));
        }

        static final byte[] encrypt(String toEncrypt, EncryptionHelper.KeySupplier supplier){
            byte[] ret = null;
            try {
                ret = EncryptionHelper.encryptString(toEncrypt, supplier);
            } catch (EncryptionHelper.DataEncryptionException ex) {
                logError(ex.toString());
                // return null since the actual encryption did not take place
            }
            return ret;
        }
        
        static final byte[] encryptConstantInitialization(String toEncrypt, String storeName)
                throws EncryptionHelper.DataEncryptionException
        {
            return encryptConstantInitialization(toEncrypt, EncryptionHelper.KeySuppliers.secureStore(storeName));
        }

        static final byte[] encryptConstantInitialization(String toEncrypt, EncryptionHelper.KeySupplier supplier)
                throws EncryptionHelper.DataEncryptionException
        {
            return EncryptionHelper.encryptStringConstantInitialization(toEncrypt, supplier);

        }

        static final String toPlaintext(byte[] cipherTextBytes, String storeName)
                throws EncryptionHelper.DataEncryptionException {
            return toPlaintext(cipherTextBytes, EncryptionHelper.KeySuppliers.secureStore(storeName));
        }

        static final String toPlaintext(byte[] cipherTextBytes, EncryptionHelper.KeySupplier supplier)
                throws EncryptionHelper.DataEncryptionException {
            return EncryptionHelper.toPlaintext(cipherTextBytes, supplier);
        }

        static void logDebug(String msg) {
            EncryptedStorage.clientLogger.logDebug(msg);
        }

        static void logError(String msg) {
            EncryptedStorage.clientLogger.logError(msg);
        }
        
        byte[][] splitArrayIntoStorableChunks(byte[] array) {
            byte[][] arrayChunks = new byte[array.length / StorageDb.MAX_ITEM_SIZE + 1][];

            for (int index = 0; index <= array.length / StorageDb.MAX_ITEM_SIZE; index++) {
                int curSize = (array.length - index * StorageDb.MAX_ITEM_SIZE) < StorageDb.MAX_ITEM_SIZE ?
                    array.length - index * StorageDb.MAX_ITEM_SIZE : StorageDb.MAX_ITEM_SIZE;
                byte[] arrayChunk = new byte[curSize];
                System.arraycopy(array, index * StorageDb.MAX_ITEM_SIZE, arrayChunk, 0, curSize);
                arrayChunks[index] = arrayChunk;
            }
            
            return arrayChunks;
        }
        
        byte[] combineArrayChunks(byte[][] array) {
            int size = 0;
            for (int i = 0; i < array.length; i++) {
                size += array[i].length;
            }
            byte[] combinedArray = new byte[size];
            for (int index = 0; index < array.length; index++) {
                System.arraycopy(array[index], 0, combinedArray,
                    index * StorageDb.MAX_ITEM_SIZE, array[index].length);
            }
            
            return combinedArray;
        }
    }
}
