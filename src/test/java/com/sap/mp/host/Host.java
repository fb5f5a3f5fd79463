package com.sap.mp.host;

import android.content.Context;
import android.content.RestrictionsManager;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebViewEngine;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.NativeToJsMessageQueue;
import org.apache.cordova.PluginManager;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the page's part for the Cordova host under Robolectric, whose WebView runs no JavaScript:
 * each call goes to PluginManager.exec on a bridge thread, as cordova.exec sends it, and the
 * answers are read back from the native-to-JS message queue.
 */
public class Host {
    /** One message that reached the page: a plugin result, or JavaScript (status "js"). */
    public static class Result {
        public final String status;
        public final String message;
        public final boolean keepCallback;

        Result(String status, String message, boolean keepCallback) {
            this.status = status;
            this.message = message;
            this.keepCallback = keepCallback;
        }

        public boolean ok() {
            return "1".equals(status);
        }

        @Override
        public String toString() {
            return "status=" + status + " keepCallback=" + keepCallback + " message=" + message;
        }
    }

    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    public final PluginManager pluginManager;
    public final WebView webView;
    private final NativeToJsMessageQueue queue;
    private final CordovaWebViewEngine.Client engineClient;
    private int nextCallbackId = 1;
    /** JavaScript that the plugins sent to the page, in order. */
    public final List<String> javaScript = new ArrayList<>();

    public Host() {
        com.sap.mp.host.standins.AndroidKeyStoreProvider.install(); // no AndroidKeyStore provider on a JVM
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // as on a device, the app's restrictions are an empty bundle until the device's manager sets some
        shadowOf((RestrictionsManager) activity.getSystemService(Context.RESTRICTIONS_SERVICE))
                .setApplicationRestrictions(new Bundle());
        try {
            Field view = CordovaActivity.class.getDeclaredField("appView");
            view.setAccessible(true);
            CordovaWebViewImpl webView = (CordovaWebViewImpl) view.get(activity);
            pluginManager = webView.getPluginManager();
            this.webView = (WebView) webView.getView();
            Field field = CordovaWebViewImpl.class.getDeclaredField("nativeToJsMessageQueue");
            field.setAccessible(true);
            queue = (NativeToJsMessageQueue) field.get(webView);
            Field client = SystemWebViewEngine.class.getDeclaredField("client");
            client.setAccessible(true);
            engineClient = (CordovaWebViewEngine.Client) client.get(webView.getEngine());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        queue.setBridgeMode(0); // the no-op mode: messages wait in the queue until read
        idle();
    }

    /**
     * Plays the WebView's part when a page load starts (Robolectric's WebView loads nothing), then
     * the new page's part: its cordova.js turns the bridge on again.
     */
    public void pageStarted(String url) {
        shadowOf(webView).getWebViewClient().onPageStarted(webView, url, null);
        idle();
        queue.setBridgeMode(0);
    }

    /**
     * Runs what waits on the main thread, then plays the end of the page loads started so far: a real
     * WebView finishes loading, which ends Cordova's load timer as the engine's page-finished handling
     * does (no page event is sent); else the timer shows an "Application Error" dialog.
     */
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        engineClient.clearLoadTimeoutTimer();
    }

    /**
     * Calls service.action(args) and waits up to timeoutMillis for an answer without keepCallback;
     * it never returns before exec has returned, however long that takes.
     */
    public List<Result> call(String service, String action, String argsJson, long timeoutMillis) {
        String callbackId = service + (nextCallbackId++);
        Thread bridge = new Thread(() -> pluginManager.exec(service, action, callbackId, argsJson), "bridge");
        bridge.start();
        List<Result> results = new ArrayList<>();
        long end = System.currentTimeMillis() + timeoutMillis;
        boolean done = false;
        while ((System.currentTimeMillis() < end || bridge.isAlive()) && !done) {
            idle();
            done = read(callbackId, results) && !bridge.isAlive();
            if (!done) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
        idle();
        read(callbackId, results);
        return results;
    }

    public List<Result> call(String service, String action, String argsJson) {
        return call(service, action, argsJson, 10000);
    }

    /** Reads the queue into results; true once a final answer for callbackId has come. */
    private boolean read(String callbackId, List<Result> results) {
        boolean done = false;
        String packed;
        while ((packed = queue.popAndEncode(false)) != null) {
            int i = 0;
            while (i < packed.length() && packed.charAt(i) != '*') {
                int space = packed.indexOf(' ', i);
                int length = Integer.parseInt(packed.substring(i, space));
                String message = packed.substring(space + 1, space + 1 + length);
                i = space + 1 + length;
                if (message.charAt(0) == 'J') {
                    javaScript.add(message.substring(1));
                    results.add(new Result("js", message.substring(1), false));
                    continue;
                }
                boolean keep = message.charAt(1) == '1';
                int first = message.indexOf(' ');
                int second = message.indexOf(' ', first + 1);
                String id = message.substring(first + 1, second);
                Result result = new Result(message.substring(2, first), decode(message.substring(second + 1)), keep);
                if (id.equals(callbackId)) {
                    results.add(result);
                    done |= !keep;
                }
            }
        }
        return done;
    }

    private static String decode(String payload) {
        if (payload.isEmpty()) {
            return payload;
        }
        switch (payload.charAt(0)) {
            case 's':
            case 'n':
            case 'S':
            case 'A':
                return payload.substring(1);
            case 'N':
                return "null";
            case 't':
                return "true";
            case 'f':
                return "false";
            default:
                return payload;
        }
    }
}
