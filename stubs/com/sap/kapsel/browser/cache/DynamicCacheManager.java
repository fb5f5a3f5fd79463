package com.sap.kapsel.browser.cache;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for DynamicCacheManager of the browser cache library (outside code): a disk
 * cache of the resources under the application URL, in the app's cache directory. A resource is
 * copied the first time it is asked for; checkCacheInvalidation compares the application URL's
 * ETag or Last-Modified with the one seen before and calls evictAll on a change.
 */
public class DynamicCacheManager {
    private static DynamicCacheManager instance;

    private File cacheDir;
    private CacheListener cacheListener;
    private String applicationUrl;
    private String validator;

    public static synchronized DynamicCacheManager getInstance() {
        if (instance == null) {
            instance = new DynamicCacheManager();
        }
        return instance;
    }

    public synchronized void init(Context context) {
        cacheDir = new File(context.getCacheDir(), "dynamic-cache");
        cacheDir.mkdirs();
    }

    public synchronized void setCacheListener(CacheListener listener) {
        cacheListener = listener;
    }

    public synchronized void setApplicationUrl(String url) {
        if (url == null || !url.equals(applicationUrl)) {
            validator = null;
        }
        applicationUrl = url;
    }

    public synchronized String getApplicationUrl() {
        return applicationUrl;
    }

    /** A file: Uri of the copy of url, made now if needed; null when url is not under the application URL or can't be had. */
    public Uri getCachedFile(String url) {
        String base;
        File dir;
        synchronized (this) {
            base = applicationUrl;
            dir = cacheDir;
        }
        if (base == null || dir == null || url == null) {
            return null;
        }
        base = base.split("[?#]")[0];
        base = base.substring(0, base.lastIndexOf('/') + 1);
        url = url.split("#")[0];
        if (base.isEmpty() || !url.startsWith(base)) {
            return null;
        }
        File file = new File(dir, fileName(url));
        if (!file.exists()) {
            try {
                String version = download(url, file);
                synchronized (this) {
                    if (url.equals(applicationUrl) && validator == null) {
                        validator = version;
                    }
                }
            } catch (IOException e) {
                return null;
            }
        }
        return Uri.fromFile(file);
    }

    /** Asks the server for the application URL's version on a thread of its own; a change calls evictAll. */
    public void checkCacheInvalidation() {
        final String url = getApplicationUrl();
        if (url == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String version;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try {
                        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                            return;
                        }
                        version = version(connection);
                    } finally {
                        connection.disconnect();
                    }
                } catch (IOException e) {
                    return;
                }
                CacheListener listener;
                boolean changed;
                synchronized (DynamicCacheManager.this) {
                    if (!url.equals(applicationUrl)) {
                        return;
                    }
                    changed = validator != null && !validator.equals(version);
                    validator = version;
                    listener = cacheListener;
                }
                if (changed && listener != null) {
                    listener.evictAll();
                }
            }
        }, "DynamicCacheManager").start();
    }

    /** Deletes the copies. */
    public synchronized void clearCache() {
        File[] files = cacheDir == null ? null : cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private static String version(HttpURLConnection connection) {
        return connection.getHeaderField("ETag") + "|" + connection.getHeaderField("Last-Modified");
    }

    /** Copies url into file; answers the version it was sent with. */
    private static String download(String url, File file) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            File part = new File(file.getPath() + ".part");
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            if (!part.renameTo(file)) {
                part.delete();
                throw new IOException("cannot write " + file);
            }
            return version(connection);
        } finally {
            connection.disconnect();
        }
    }

    /** A digest of the URL, with the extension of its path kept so the MIME type can be told. */
    private static String fileName(String url) {
        String path = Uri.parse(url).getPath();
        String name = path == null ? "" : path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        String extension = dot >= 0 ? name.substring(dot) : "";
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(url.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex + extension;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
