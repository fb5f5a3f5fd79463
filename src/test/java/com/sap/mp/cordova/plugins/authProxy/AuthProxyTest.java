/*
 * Drives the AuthProxy plugin under Robolectric through a Host that invokes plugin actions by name
 * with JSON argument strings, against a local HTTP server started fresh for each test. The
 * sendRequest tests cover basic challenges answered from the Logon secure store or a login dialog,
 * cancelled and unreachable requests, redirects and client certificates. Other tests send raw
 * bytes to the local interceptor proxy that WebView traffic goes through, and follow an OTP
 * callback intent. Every test gets its own server and Host from start, and stop tears both down
 * and clears the proxy system properties, which outlive a test because they are process-wide.
 */
package com.sap.mp.cordova.plugins.authProxy;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sap.mp.host.Host;
import com.sap.mp.standin.StandInServer;
import com.sap.smp.client.httpc.authflows.OTPAuthActivity;
import com.sap.smp.client.httpc.authflows.webstrategies.WebStrategies;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AuthProxyTest {
    private StandInServer server;
    private Host host;

    @Before
    public void start() throws Exception {
        // A new server per test, so resource state changed by one test never reaches another.
        server = StandInServer.start();
        host = new Host();
    }

    @After
    public void stop() {
        // Runs the activity through pause, stop and destroy, so plugins get their lifecycle
        // callbacks before the next test builds a new Host.
        host.controller.pause().stop().destroy();
        server.stop();
        // System properties live for the whole JVM; without this, a proxy set here or by the
        // WebView setup would leak into the next test's requests.
        for (String property : new String[] {"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
            System.clearProperty(property);
        }
    }

    /**
     * Answers the next login dialog from a helper thread, on the main looper that Host.call runs;
     * the dialog's message and prefilled user name go to shown.
     */
    private static void answerDialog(String user, String password, boolean login, List<String> shown) {
        // Clears the last recorded dialog, so the poll below waits for the dialog of the request
        // under test instead of answering one left from an earlier call.
        ShadowAlertDialog.reset();
        // Polls from another thread because the test thread is busy inside Host.call while the
        // request waits for its answer.
        new Thread(() -> {
            AlertDialog dialog;
            // Checks every 10 ms with no time limit; if no dialog ever appears the thread keeps
            // polling and the request is never answered.
            while ((dialog = ShadowAlertDialog.getLatestAlertDialog()) == null) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    return;
                }
            }
            // An effectively final copy, which the lambda below needs because dialog is reassigned
            // in the loop.
            AlertDialog dialogShown = dialog;
            // View reads, writes and the click run on the main looper, where the dialog lives.
            new Handler(Looper.getMainLooper()).post(() -> {
                // The dialog's view is read by position: child 0 is the message, child 1 the user
                // name field, child 2 the password field, so a change in layout order breaks this
                // helper.
                LinearLayout fields = (LinearLayout) shadowOf(dialogShown).getView();
                // Records the message and the prefilled user name before they are overwritten;
                // callers read them as shown.get(0) and shown.get(1).
                shown.add(((TextView) fields.getChildAt(0)).getText().toString());
                shown.add(((EditText) fields.getChildAt(1)).getText().toString());
                ((EditText) fields.getChildAt(1)).setText(user);
                ((EditText) fields.getChildAt(2)).setText(password);
                // The positive button submits the typed credentials, and the negative one refuses
                // the challenge.
                dialogShown.getButton(login ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
            });
        }).start();
    }

    /**
     * Arguments are method, URL, headers, body and options; handleChallenges makes the plugin
     * answer an auth challenge itself. Exactly one result is required, so a missing or repeated
     * callback fails with the result list as the message.
     */
    private Host.Result sendRequest(String url) {
        List<Host.Result> results = host.call("AuthProxy", "sendRequest",
                "[\"POST\", \"" + url + "\", {\"X-Test\": \"one\"}, \"hello\", {\"handleChallenges\": true}]");
        assertEquals(results.toString(), 1, results.size());
        return results.get(0);
    }

    @Test
    public void sendRequestAnswersBasicChallengeThroughDialog() throws Exception {
        // Written from the dialog callback on the main looper and read by the test afterwards.
        List<String> shown = new CopyOnWriteArrayList<>();
        answerDialog("user", "secret", true, shown);
        Host.Result result = sendRequest(server.getUrl() + "/secure/echo");
        // The dialog's message names the host taken from the request URL.
        assertEquals("The server 127.0.0.1 asks for a user name and password.", shown.get(0));
        assertTrue(result.toString(), result.ok());
        JSONObject answer = new JSONObject(result.message);
        assertEquals(200, answer.getInt("status"));
        // The echo reports header names with only their first letter capitalised, so lookups here
        // and below use that casing.
        assertTrue(answer.getJSONObject("headers").toString(), answer.getJSONObject("headers").getString("Content-type").startsWith("application/json"));
        // The echo answer shows what reached the server: the method, the custom header and the
        // body all came through after the challenge was answered.
        JSONObject echo = new JSONObject(answer.getString("responseText"));
        assertEquals("POST", echo.getString("method"));
        assertEquals("one", echo.getJSONObject("headers").getString("X-test"));
        assertEquals("hello", echo.getString("body"));
    }

    /** Stores a value in Logon's store of the no-registration mode. */
    private void storeInLogon(String key, String value) {
        // Key and value are put into the JSON text unescaped, so they must not contain quotes or
        // backslashes.
        assertTrue(host.call("MAFLogonCoreCDVPlugin", "setSecureStoreObject", "[\"" + key + "\",\"" + value + "\"]").get(0).ok());
    }

    @Test
    public void basicChallengeTakesLogonCredentialsOnceThenTheDialog() throws Exception {
        assertTrue(host.call("MAFLogonCoreCDVPlugin", "initWithSecureStoreId", "[\"com.test.authproxy\"]").get(0).ok());
        // A null passcode creates the store with the default passcode, so it can be opened without
        // asking the user.
        assertTrue(host.call("MAFLogonCoreCDVPlugin", "createSecureStore", "[\"{\\\"passcode\\\":null}\"]").get(0).ok());
        storeInLogon("VK_ENDPOINT_USER", "user");
        storeInLogon("VK_ENDPOINT_PASSWORD", "secret");
        // Reset here so the null check below proves the stored credentials answered the challenge
        // without a dialog.
        ShadowAlertDialog.reset();
        Host.Result result = sendRequest(server.getUrl() + "/secure/echo");
        assertTrue(result.toString(), result.ok());
        assertEquals(200, new JSONObject(result.message).getInt("status"));
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        // Refused stored credentials: the dialog asks, with the stored user name filled in.
        storeInLogon("VK_ENDPOINT_PASSWORD", "wrong");
        List<String> shown = new CopyOnWriteArrayList<>();
        // The dialog's answer replaces the stored wrong password, and the request then succeeds.
        answerDialog("user", "secret", true, shown);
        result = sendRequest(server.getUrl() + "/secure/echo");
        assertEquals(200, new JSONObject(result.message).getInt("status"));
        // The prefilled user name is the one taken from the store.
        assertEquals("user", shown.get(1));
    }

    @Test
    public void refusedChallengeAnswersCancelled() throws Exception {
        // Empty credentials and the negative button, so the challenge is refused.
        answerDialog("", "", false, new CopyOnWriteArrayList<>());
        Host.Result result = sendRequest(server.getUrl() + "/secure/echo");
        // A refused challenge comes back as a failure status, not as a response with a status
        // code.
        assertEquals("9", result.status);
        assertEquals(AuthProxy.ERR_AUTHENTICATION_CANCELLED, new JSONObject(result.message).getInt("errorCode"));
    }

    @Test
    public void unreachableHostAnswersCommunicationError() throws Exception {
        // Binds an ephemeral port and closes it again, so nothing listens there; another process
        // could briefly take the port in between.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Host.Result result = sendRequest("http://127.0.0.1:" + closedPort + "/echo");
        assertEquals("9", result.status);
        // The error code in the message tells a connection failure apart from a cancelled
        // challenge.
        assertEquals(AuthProxy.ERR_COMMUNICATION, new JSONObject(result.message).getInt("errorCode"));

        // Through the local proxy the WebView gets an error page.
        assertTrue(host.call("MAFLogonCoreCDVPlugin", "initWithSecureStoreId", "[\"com.test.proxy\"]").get(0).ok());
        // An absolute-form GET through the interceptor comes back as a 502 page that carries the
        // connection error text.
        String answer = throughProxy("GET http://127.0.0.1:" + closedPort + "/echo HTTP/1.1\r\n\r\n", "");
        assertTrue(answer, answer.startsWith("HTTP/1.1 502 "));
        assertTrue(answer, answer.contains("Connection refused"));
        // A CONNECT to the closed port is refused with a 502 as well, not with a 200 that opens a
        // tunnel.
        answer = throughProxy("CONNECT 127.0.0.1:" + closedPort + " HTTP/1.1\r\n\r\n", "");
        assertTrue(answer, answer.startsWith("HTTP/1.1 502 "));
    }

    @Test
    public void redirectIsFollowedUnlessFollowRedirectsIsFalse() throws Exception {
        String url = server.getUrl() + "/redirect/echo/moved";
        // With followRedirects false the 302 is returned as-is, with its Location header in the
        // answer.
        JSONObject answer = new JSONObject(host.call("AuthProxy", "sendRequest",
                "[\"GET\", \"" + url + "\", null, null, {\"followRedirects\": false}]").get(0).message);
        assertEquals(302, answer.getInt("status"));
        assertEquals(server.getUrl() + "/echo/moved", answer.getJSONObject("headers").getString("Location"));
        // With null options redirects are followed, and the echo's path shows that the final
        // request reached the moved URL.
        answer = new JSONObject(host.call("AuthProxy", "sendRequest", "[\"GET\", \"" + url + "\", null, null, null]").get(0).message);
        assertEquals(200, answer.getInt("status"));
        assertEquals("/echo/moved", new JSONObject(answer.getString("responseText")).getString("path"));
    }

    @Test
    public void connectOpensATunnelToItsTarget() throws Exception {
        assertTrue(host.call("MAFLogonCoreCDVPlugin", "initWithSecureStoreId", "[\"com.test.proxy\"]").get(0).ok());
        // The interceptor's port is open only after Logon has been initialised in the line above.
        try (Socket socket = new Socket("127.0.0.1", RequestRedirector.getInterceptorProxyPort())) {
            // A ten second read timeout makes a stalled proxy fail the test instead of hanging it.
            socket.setSoTimeout(10000);
            OutputStream out = socket.getOutputStream();
            InputStream in = socket.getInputStream();
            // Opens a tunnel to the server's plain HTTP port, so the test can read the tunnelled
            // exchange as text.
            out.write(("CONNECT 127.0.0.1:" + server.getPort() + " HTTP/1.1\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int b;
            // Reads one byte at a time and stops at the blank line, so no tunnelled bytes are
            // taken into head.
            while (!head.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n") && (b = in.read()) != -1) {
                head.write(b);
            }
            assertEquals("HTTP/1.1 200 Connection established\r\n\r\n", head.toString(StandardCharsets.ISO_8859_1));
            // The target closes after its answer, and the tunnel then closes the WebView's side.
            out.write("GET /echo/tunnel HTTP/1.1\r\nHost: 127.0.0.1\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            // readAllBytes returns only once the tunnel closes its side, which is why the request
            // asks the target to close.
            String answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(answer, answer.startsWith("HTTP/1.1 200 "));
            // The JSON body starts four bytes after the first blank line, the end of the response
            // headers.
            assertEquals("/echo/tunnel", new JSONObject(answer.substring(answer.indexOf("\r\n\r\n") + 4)).getString("path"));
        }
    }

    @Test
    public void notFoundGetsAnErrorPageUnlessSkipped() throws Exception {
        assertTrue(host.call("MAFLogonCoreCDVPlugin", "initWithSecureStoreId", "[\"com.test.proxy\"]").get(0).ok());
        // The headers arrive in two parts: the request waits for their end.
        String answer = throughProxy("GET " + server.getUrl() + "/missing HTTP/1.1\r\n", "Accept: */*\r\n\r\n");
        assertTrue(answer, answer.startsWith("HTTP/1.1 404 "));
        // The proxy's error page names the missing URL.
        assertTrue(answer, answer.contains("<p>Not found: " + server.getUrl() + "/missing</p>"));

        // Pattern.quote makes the dots, colon and slashes of the URL match literally; requests
        // under that URL then get the server's own 404 body instead of the error page.
        RequestWorker.skipErrorPageOn404For(Pattern.compile(Pattern.quote(server.getUrl() + "/usage")));
        answer = throughProxy("GET " + server.getUrl() + "/usage/missing HTTP/1.1\r\n\r\n", "");
        assertTrue(answer, answer.startsWith("HTTP/1.1 404 "));
        // The answer ends with the server's text, not with an error page.
        assertTrue(answer, answer.endsWith("\r\n\r\nNot found: GET /usage/missing"));
    }

    @Test
    public void headerLinesSplitAcrossReadsLeaveTheProxyRunning() throws Exception {
        assertTrue(host.call("MAFLogonCoreCDVPlugin", "initWithSecureStoreId", "[\"com.test.proxy\"]").get(0).ok());
        // The first part ends inside the Content-Length header line, so the proxy must join the
        // line across reads before parsing it.
        String answer = throughProxy("POST " + server.getUrl() + "/echo/length HTTP/1.1\r\nContent-Length: 5", "\r\n\r\nhello");
        assertTrue(answer, answer.startsWith("HTTP/1.1 200 "));
        // Here the split falls inside the Transfer-Encoding value, and the chunked body follows in
        // the second part.
        answer = throughProxy("POST " + server.getUrl() + "/echo/chunked HTTP/1.1\r\nTransfer-Encoding: chu", "nked\r\n\r\n5\r\nhello\r\n0\r\n\r\n");
        assertTrue(answer, answer.startsWith("HTTP/1.1 200 "));
    }

    /**
     * Runs the JDK's keytool to make a PKCS12 store with an RSA 2048 key pair whose certificate is
     * valid for two days and has subject CN=alias; extra options are appended. The exit status
     * must be 0, and inheritIO shows keytool's output.
     */
    private static void keytool(File keyStore, String alias, String... more) throws Exception {
        List<String> command = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-keyalg", "RSA", "-keysize", "2048", "-validity", "2", "-storetype", "PKCS12", "-storepass", "p12-pass",
                "-keystore", keyStore.getPath(), "-alias", alias, "-dname", "CN=" + alias));
        command.addAll(Arrays.asList(more));
        assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
    }

    @Test
    public void sendRequestPresentsClientCertificateFromPkcs12File() throws Exception {
        // createTempFile only reserves unique names; the files are deleted so keytool creates each
        // store itself.
        File server = File.createTempFile("server", ".p12");
        File client = File.createTempFile("client", ".p12");
        server.delete();
        client.delete();
        keytool(server, "localhost", "-ext", "SAN=ip:127.0.0.1");
        keytool(client, "client");
        // The server's key manager uses the key and certificate from the server store.
        KeyStore serverKeys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(server)) {
            serverKeys.load(in, "p12-pass".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(serverKeys, "p12-pass".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        // The server takes any client certificate and answers with its subject.
        tls.init(keys.getKeyManagers(), new TrustManager[] {new X509TrustManager() {
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        }}, null);
        // Port 0 binds any free port; the request below reads it back from getAddress.
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls) {
            @Override
            public void configure(HttpsParameters parameters) {
                SSLParameters ssl = tls.getDefaultSSLParameters();
                // Requires a client certificate, so the handshake fails unless the plugin presents
                // one.
                ssl.setNeedClientAuth(true);
                parameters.setSSLParameters(ssl);
            }
        });
        https.createContext("/", exchange -> {
            // The peer principal is the subject of the client certificate, CN=client when the
            // right key is used.
            byte[] subject = ((HttpsExchange) exchange).getSSLSession().getPeerPrincipal().getName().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, subject.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(subject);
            }
        });
        https.start();
        // The JVM default trust store becomes the server's own store, so connections using default
        // trust accept its self-signed certificate.
        System.setProperty("javax.net.ssl.trustStore", server.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "p12-pass");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        try {
            // A file-type certificate entry with the store path, its password, and the alias of
            // the key to present.
            String certificate = "{\"type\": \"file\", \"data\": {\"path\": \"" + client.getPath()
                    + "\", \"password\": \"p12-pass\", \"certificateKey\": \"client\"}}";
            List<Host.Result> results = host.call("AuthProxy", "sendRequest", "[\"GET\", \"https://127.0.0.1:"
                    + https.getAddress().getPort() + "/who\", null, null, {\"clientCert\": [" + certificate + "]}]");
            assertTrue(results.toString(), results.get(0).ok());
            assertEquals("CN=client", new JSONObject(results.get(0).message).getString("responseText"));
        } finally {
            // Stopping the server and clearing the trust properties in finally keeps them from
            // reaching later tests when an assertion fails.
            https.stop(0);
            System.clearProperty("javax.net.ssl.trustStore");
            System.clearProperty("javax.net.ssl.trustStorePassword");
            System.clearProperty("javax.net.ssl.trustStoreType");
        }
    }

    @Test
    public void otpCallbackIntentReachesTheOtpPage() throws Exception {
        List<Boolean> completed = new CopyOnWriteArrayList<>();
        // What the OTP response filter does on a challenge: AuthProxy's registered strategy opens the OTP page.
        WebStrategies.inst.resolve(server.getUrl() + "/otp", "GET", null).startOTPAuthentication(host.activity,
                server.getUrl() + "/otp", "finish", "redirect", completed::add);
        // The strategy opened the OTP page as a new activity.
        assertEquals(OTPAuthActivity.class.getName(), shadowOf(host.activity).getNextStartedActivity().getComponent().getClassName());

        Intent callback = new Intent(Intent.ACTION_VIEW, Uri.parse("com.sap.mp.host.xcallbackurl://otp"));
        // Delivers the callback URL to the running host activity, as a returning browser would.
        host.controller.newIntent(callback);
        Intent forwarded = shadowOf(host.activity).getNextStartedActivity();
        // The host forwards the callback to the OTP page with the same URL.
        assertEquals(OTPAuthActivity.class.getName(), forwarded.getComponent().getClassName());
        assertEquals("com.sap.mp.host.xcallbackurl://otp", forwarded.getDataString());
        // After forwarding, the data is cleared from the original intent.
        assertEquals(null, callback.getData());

        // Creating the OTP page with the forwarded intent finishes the flow, and the callback gets
        // exactly one true.
        Robolectric.buildActivity(OTPAuthActivity.class, forwarded).create();
        assertEquals(Arrays.asList(true), completed);
    }

    /** Writes a proxy request to the interceptor in two parts and reads the whole answer. */
    private static String throughProxy(String head, String rest) throws Exception {
        try (Socket socket = new Socket("127.0.0.1", RequestRedirector.getInterceptorProxyPort())) {
            socket.setSoTimeout(10000);
            OutputStream out = socket.getOutputStream();
            out.write(head.getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            // The pause makes the two parts very likely arrive in separate reads on the proxy's
            // side.
            Thread.sleep(300);
            out.write(rest.getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            InputStream in = socket.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            // Both stay -1 until the blank line is seen, which keeps the loop reading.
            int contentLength = -1;
            int endOfHeaders = -1;
            byte[] buffer = new byte[8192];
            int n;
            // Stops once the headers and Content-Length body bytes are in: headers ending at index
            // 100 with Content-Length 20 stop the loop when the answer holds 124 bytes.
            while ((endOfHeaders < 0 || answer.size() < endOfHeaders + 4 + contentLength) && (n = in.read(buffer)) != -1) {
                answer.write(buffer, 0, n);
                // ISO-8859-1 maps each byte to one char, so indexes in text are byte offsets in
                // answer.
                String text = answer.toString(StandardCharsets.ISO_8859_1);
                endOfHeaders = text.indexOf("\r\n\r\n");
                if (endOfHeaders >= 0) {
                    int at = text.indexOf("Content-Length: ");
                    // The answer must carry a Content-Length header spelled exactly like this; the
                    // header is re-scanned after every read.
                    contentLength = Integer.parseInt(text.substring(at + 16, text.indexOf("\r\n", at)));
                }
            }
            return answer.toString(StandardCharsets.UTF_8);
        }
    }

    @Test
    public void webViewRequestsGoThroughLocalProxy() throws Exception {
        // Logon starts the interception once it is initialised.
        assertTrue(host.call("MAFLogonCoreCDVPlugin", "initWithSecureStoreId", "[\"com.test.proxy\"]").get(0).ok());
        // Once Logon is initialised, requests are already being redirected.
        assertTrue(AuthProxy.isRedirectingRequests());
        // The page-finished message sets the WebView's proxy to the interceptor.
        host.pluginManager.postMessage("onPageFinished", "index.html");
        String port = String.valueOf(RequestRedirector.getInterceptorProxyPort());
        // Waits up to 500 times 10 ms, five seconds, because the proxy property is set
        // asynchronously.
        for (int i = 0; i < 500 && !port.equals(System.getProperty("http.proxyPort")); i++) {
            Thread.sleep(10);
        }
        assertEquals("the WebView's proxy is the interceptor", port, System.getProperty("http.proxyPort"));

        // Headers longer than one read of the interceptor, and a chunked body in two parts.
        StringBuilder head = new StringBuilder("POST " + server.getUrl() + "/echo/page?q=1 HTTP/1.1\r\n"
                + "Host: 127.0.0.1:" + server.getPort() + "\r\nX-Test: two\r\n");
        // Seventy lines of about 1010 bytes each, roughly 70 KB of headers.
        for (int i = 0; i < 70; i++) {
            head.append("X-Pad-").append(i).append(": ").append("p".repeat(1000)).append("\r\n");
        }
        // The first chunk ends the first write; the second chunk and the closing zero-size chunk
        // come in the second.
        head.append("Transfer-Encoding: chunked\r\n\r\n5\r\nhello\r\n");
        String answer = throughProxy(head.toString(), "6\r\n world\r\n0\r\n\r\n");
        assertTrue(answer, answer.startsWith("HTTP/1.1 200 "));
        JSONObject echo = new JSONObject(answer.substring(answer.indexOf("\r\n\r\n") + 4));
        assertEquals("POST", echo.getString("method"));
        assertEquals("/echo/page", echo.getString("path"));
        assertEquals("hello world", echo.getString("body"));
        assertEquals("two", echo.getJSONObject("headers").getString("X-test"));
        assertEquals("p".repeat(1000), echo.getJSONObject("headers").getString("X-pad-69"));
        // The proxy joins the chunks into one body and forwards it without the Transfer-Encoding
        // header.
        assertFalse(echo.getJSONObject("headers").has("Transfer-encoding"));

        // A proxy change away from the interceptor makes the new system proxy the upstream one.
        System.setProperty("http.proxyHost", "proxy.test");
        System.setProperty("http.proxyPort", "3128");
        host.activity.sendBroadcast(new Intent("android.intent.action.PROXY_CHANGE"));
        // Idling the main looper runs the broadcast receiver before the checks.
        host.idle();
        assertEquals("proxy.test", AuthProxy.getOriginalHttpProxyHost());
        assertEquals("3128", AuthProxy.getOriginalHttpProxyPort());
        // and when the system proxy goes away, upstream calls go direct again.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        host.activity.sendBroadcast(new Intent("android.intent.action.PROXY_CHANGE"));
        host.idle();
        // With no system proxy, the upstream proxy becomes Proxy.NO_PROXY.
        assertEquals(java.net.Proxy.NO_PROXY, AuthProxy.getOriginalHttpProxy());
    }
}
