package com.sap.mp.host;

import android.webkit.WebResourceResponse;

import com.sap.mp.settingsexchange.SettingsExchange;
import com.sap.mp.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start driver: starts MainActivity and sends each call of the file named by -Dcalls, one per
 * line as "service action [args...]", printing every answer. Lines starting with # are skipped.
 * The stand-in server runs on a free loopback port (Basic user "user", password "secret"); in each
 * line {server} becomes its URL (http://127.0.0.1:PORT), {host} its host and {port} its port;
 * {files} becomes the app's files directory.
 * Before each call it asks SettingsExchange.isFeatureEnabled, as the host's plugin dispatch does,
 * whether the page may use the service; a refused call is not sent. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class StartDriver {
    @Test
    public void run() throws Exception {
        StandInServer server = StandInServer.start();
        System.out.println("# stand-in server at " + server.getUrl());
        Host host = new Host();
        String page = null; // the URL of the page that was last started
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            line = line.replace("{server}", server.getUrl()).replace("{host}", "127.0.0.1")
                    .replace("{port}", String.valueOf(server.getPort()))
                    .replace("{files}", host.activity.getFilesDir().getPath());
            String[] parts = line.split("\\s+", 3);
            String args = parts.length > 2 ? parts[2] : "[]";
            System.out.println("> " + line);
            if (parts[0].equals("page") && parts[1].equals("started")) {
                page = parts[2];
                host.pageStarted(page); // "page started URL": a page load starts
                continue;
            }
            if (parts[0].equals("page") && parts[1].equals("load")) {
                // "page load URL": the page asks the WebView for a resource
                WebResourceResponse response = shadowOf(host.webView).getWebViewClient()
                        .shouldInterceptRequest(host.webView, parts[2]);
                System.out.println("< " + (response == null ? "loaded by the WebView from its URL"
                        : response.getMimeType() + ", " + (response.getData() == null ? "not found"
                        : response.getData().readAllBytes().length + " bytes from the plugins")));
                continue;
            }
            if (parts[0].equals("page") && parts[1].equals("finished")) {
                host.pluginManager.postMessage("onPageFinished", parts[2]); // "page finished URL"
                host.idle();
                continue;
            }
            if (parts[0].equals("page") && parts[1].equals("fetch")) {
                // "page fetch URL": the WebView fetches URL through the proxy it is set to
                for (int i = 0; i < 500 && System.getProperty("http.proxyPort") == null; i++) {
                    Thread.sleep(10);
                }
                String proxyHost = System.getProperty("http.proxyHost");
                HttpURLConnection connection = (HttpURLConnection) new URL(parts[2]).openConnection(proxyHost == null
                        ? Proxy.NO_PROXY : new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost,
                        Integer.parseInt(System.getProperty("http.proxyPort")))));
                InputStream body = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
                System.out.println("< through " + (proxyHost == null ? "no proxy" : proxyHost + ":"
                        + System.getProperty("http.proxyPort")) + ": " + connection.getResponseCode() + " "
                        + (body == null ? "" : new String(body.readAllBytes(), StandardCharsets.UTF_8)));
                continue;
            }
            if (parts[0].equals("server")) {
                server.changeResource(); // "server change": a new version of the {server}/app/ pages
                continue;
            }
            String pageUrl = page != null ? page : host.webView.getUrl();
            if (!SettingsExchange.isFeatureEnabled(parts[0], pageUrl)) {
                System.out.println("< refused: the host's plugin check does not allow " + parts[0] + " from " + pageUrl);
                continue;
            }
            for (Host.Result result : host.call(parts[0], parts[1], args)) {
                System.out.println("< " + result);
            }
        }
        server.stop();
    }
}
