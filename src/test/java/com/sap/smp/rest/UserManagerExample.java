/*
 * Runs as an example rather than a set of assertions. It starts a StandInServer with no
 * credentials, makes it ask for a captcha, registers a user through a ClientConnection and
 * UserManager, and prints the connection id and the server's connection list. It then deregisters
 * the user, prints the list again and stops the server.
 */
package com.sap.smp.rest;

import android.content.Context;

import com.sap.mobile.lib.request.RequestManager;
import com.sap.mp.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The library example: registers a user with the stand-in server, which asks a captcha first,
 * then deregisters it. Run: mvn -q test -Dtest=UserManagerExample
 */
@RunWith(RobolectricTestRunner.class)
public class UserManagerExample {
    @Test
    public void run() throws Exception {
        StandInServer server = StandInServer.start(null, null);
        server.requireCaptcha("x4f9");
        Context context = RuntimeEnvironment.getApplication();
        // Only the default RequestManager is given; the last argument, the SDM request manager, is
        // null.
        ClientConnection connection = new ClientConnection(context, server.getUrl(), "com.example.app", new RequestManager(context), null);
        UserManager userManager = new UserManager(connection);
        // registerUser calls this listener when the server asks for a captcha. The listener
        // returns the challenge text unchanged as its answer.
        userManager.setCaptchaChallengeListener(challenge -> {
            System.out.println("captcha challenge: " + challenge + "; answering it");
            return challenge;
        });
        System.out.println("registered: " + userManager.registerUser(true) + "; application connection id " + userManager.getApplicationConnectionId());
        System.out.println("connections on the server: " + server.getConnectionIds());
        // deleteUser removes the server-side connection, so the second printed list no longer
        // holds the id.
        userManager.deleteUser();
        System.out.println("deregistered; connections on the server: " + server.getConnectionIds());
        server.stop();
    }
}
