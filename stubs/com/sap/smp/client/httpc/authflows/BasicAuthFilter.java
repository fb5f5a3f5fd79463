// Stand-in for the outside HTTP conversation library: only the members this tree calls.
package com.sap.smp.client.httpc.authflows;

import com.sap.smp.client.httpc.IContext;
import com.sap.smp.client.httpc.events.IReceiveEvent;
import com.sap.smp.client.httpc.events.ISendEvent;
import com.sap.smp.client.httpc.filters.IRequestFilter;
import com.sap.smp.client.httpc.filters.IResponseFilter;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;

/**
 * Basic authentication: asks the provider up front, and again on each 401 with a Basic challenge;
 * a token restarts the request with it, null cancels.
 */
class BasicAuthFilter implements IRequestFilter, IResponseFilter {
    private static final String STATE = BasicAuthFilter.class.getName();
    private static final String AUTHORIZATION = "Authorization";

    private final UsernamePasswordProvider provider;

    BasicAuthFilter(UsernamePasswordProvider provider) {
        this.provider = provider;
    }

    @Override
    public void filter(ISendEvent event, IContext conversationContext) {
        Map<String, Object> state = conversationContext.getStateMap(STATE, true);
        Object header = state.get(AUTHORIZATION);
        if (header == null && !state.containsKey("upfront")) {
            state.put("upfront", Boolean.TRUE);
            header = authorization(provider.onCredentialsNeededUpfront(event));
            if (header != null) {
                state.put(AUTHORIZATION, header);
            }
        }
        if (header != null) {
            event.getRequestHeaders().put(AUTHORIZATION, (String) header);
        }
    }

    @Override
    public Object filter(IReceiveEvent event, IContext conversationContext) {
        if (event.getResponseStatusCode() != 401 || !hasBasicChallenge(event.getResponseHeaders())) {
            return null;
        }
        String header = authorization(provider.onCredentialsNeededForChallenge(event));
        if (header == null) {
            return new BasicAuthCancellation();
        }
        conversationContext.getStateMap(STATE, true).put(AUTHORIZATION, header);
        return RESTART;
    }

    @Override
    public Object getDescriptor() {
        return FilterDescriptors.BASIC_AUTH_RESPF;
    }

    private static String authorization(Object token) {
        if (!(token instanceof UsernamePasswordToken)) {
            return null;
        }
        UsernamePasswordToken t = (UsernamePasswordToken) token;
        String pair = t.getUsername() + ":" + t.getPassword();
        return "Basic " + Base64.getEncoder().encodeToString(pair.getBytes(StandardCharsets.UTF_8));
    }

    private static boolean hasBasicChallenge(Map<String, List<String>> headers) {
        List<String> values = headers.get("WWW-Authenticate");
        if (values != null) {
            for (String value : values) {
                if (value != null && value.trim().regionMatches(true, 0, "Basic", 0, 5)) {
                    return true;
                }
            }
        }
        return false;
    }
}
