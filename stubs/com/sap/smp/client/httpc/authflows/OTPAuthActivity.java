// Stand-in for the outside HTTP conversation library: only the members this tree calls.
package com.sap.smp.client.httpc.authflows;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sap.smp.client.httpc.authflows.webstrategies.OTPAuthenticationCompleteCallback;

/**
 * The OTP web page. Its intent carries the extras "<package>.<OTPResponseFilter class
 * name>.FinishEndpoint", ".FinishEndpointParam" and ".RedirectToOriginalURL". It opens the finish
 * endpoint with "<FinishEndpointParam>=<package>.xcallbackurl://otp"; reaching that callback URL
 * (in the page or as the data of a new intent) completes the flow with success, leaving the page
 * before that completes it with failure.
 */
public class OTPAuthActivity extends Activity {
    private static OTPAuthenticationCompleteCallback pending;

    /** The callback the next OTP page reports to. */
    public static synchronized void setCompleteCallback(OTPAuthenticationCompleteCallback callback) {
        pending = callback;
    }

    private static synchronized void complete(boolean success) {
        OTPAuthenticationCompleteCallback callback = pending;
        pending = null;
        if (callback != null) {
            callback.onComplete(success);
        }
    }

    private String callbackScheme() {
        return getPackageName() + ".xcallbackurl";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (handleCallback(getIntent())) {
            return;
        }
        String prefix = getPackageName() + "." + OTPResponseFilter.class.getName();
        String endpoint = getIntent().getStringExtra(prefix + ".FinishEndpoint");
        String param = getIntent().getStringExtra(prefix + ".FinishEndpointParam");
        if (endpoint == null) {
            complete(false);
            finish();
            return;
        }
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleCallback(new Intent().setData(Uri.parse(url)));
            }
        });
        setContentView(webView);
        webView.loadUrl(Uri.parse(endpoint).buildUpon()
                .appendQueryParameter(param != null ? param : OTPResponseFilter.FINISH_ENDPOINT_PARAM,
                        callbackScheme() + "://otp")
                .build().toString());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleCallback(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        complete(false);
    }

    private boolean handleCallback(Intent intent) {
        Uri data = intent.getData();
        if (data != null && callbackScheme().equals(data.getScheme())) {
            complete(true);
            finish();
            return true;
        }
        return false;
    }
}
