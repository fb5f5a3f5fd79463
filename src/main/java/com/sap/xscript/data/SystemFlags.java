/*
 * Integer bit constants for flag words. Each value from 4 upward is a distinct power of two, so
 * flags can be OR-ed into one int and tested with a mask. Names that share a value, such as IS_NEW
 * and CACHE_SELECT, cannot be told apart within one int.
 */
package com.sap.xscript.data;

abstract class SystemFlags
{
    // Set 1
    public static final int LOCAL_SET = 1;
    public static final int IS_NEW = 1;
    public static final int CACHE_SELECT = 1;

    // Set 2
    public static final int SYSTEM_SET = 2;
    public static final int IS_CREATED = 2;
    public static final int CACHED_SELECT = 2;

    public static final int IS_UPDATED = 4;
    public static final int IS_DELETED = 8;
    public static final int IS_LOCAL = 16;
    public static final int IS_REFERENCE = 32;
    public static final int IS_PATCH = 64;
    public static final int IS_PATCHED = 128;
    public static final int IS_UPSERT = 256;
    public static final int IN_ERROR_STATE = 512;
    public static final int IN_UPLOAD = 1024;
    /**
     * Same bit as IN_UPLOAD.
     */
    public static final int HAS_CHANGED_BINDINGS = 1024;
    public static final int IN_DOWNLOAD = 2048;
    public static final int IN_SYNC_TRAN = 4096;
}
