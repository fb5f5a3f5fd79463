// Stand-in for the outside HTTP conversation library: only the members this tree calls.
package com.sap.smp.client.httpc.authflows;

import android.content.Context;

import com.sap.smp.client.httpc.IContext;
import com.sap.smp.client.httpc.events.IReceiveEvent;
import com.sap.smp.client.httpc.filters.IResponseFilter;
import com.sap.smp.client.httpc.authflows.webstrategies.OTPAuthenticationCompleteCallback;
import com.sap.smp.client.httpc.authflows.webstrategies.WebStrategies;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The OTP flow. A response with the header "x-smp-authentication: otp-challenge" is an OTP
 * challenge: the OTP web strategy resolved for the answering URL opens that URL as the finish
 * endpoint; when it reports success the request is sent again, otherwise the conversation is
 * cancelled. The calling thread waits for the web flow, so conversations with OTP must not run on
 * the main thread.
 */
public class OTPResponseFilter implements IResponseFilter {
    static final String FINISH_ENDPOINT_PARAM = "finishEndpointParam";
    static final String REDIRECT_PARAM = "redirecttooriginalurl";

    private final Context context;

    OTPResponseFilter(Context context) {
        this.context = context;
    }

    @Override
    public Object filter(IReceiveEvent event, IContext conversationContext) {
        List<String> values = event.getResponseHeaders().get("x-smp-authentication");
        if (values == null || !values.contains("otp-challenge")) {
            return null;
        }
        String endpoint = event.getResponseURL().toString();
        final AtomicBoolean success = new AtomicBoolean();
        final CountDownLatch done = new CountDownLatch(1);
        WebStrategies.inst.resolve(endpoint, String.valueOf(event.getRequestMethod()), null)
                .startOTPAuthentication(context, endpoint, FINISH_ENDPOINT_PARAM, REDIRECT_PARAM,
                        new OTPAuthenticationCompleteCallback() {
                            @Override
                            public void onComplete(boolean ok) {
                                success.set(ok);
                                done.countDown();
                            }
                        });
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return success.get() ? RESTART : "OTP authentication failed";
    }

    @Override
    public Object getDescriptor() {
        return FilterDescriptors.OTP_RESPF;
    }
}
