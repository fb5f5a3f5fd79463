/*
 * Tests user registration and deregistration against a StandInServer. Each test starts its own
 * server in the field, builds a UserManager over a ClientConnection, and checks the server's list
 * of connection ids. The @After method stops that server, so each test assigns the field before
 * anything that can fail. The cases cover answering a captcha, deletion, the SDMRequestManager
 * path and a refused registration.
 */
package com.sap.smp.rest;

import com.sap.mobile.lib.request.RequestManager;
import com.sap.mobile.lib.sdmconnectivity.SDMRequestManager;
import com.sap.mp.standin.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {
    private StandInServer server;

    @After
    public void stop() {
        // Stops the server the current test started; if a test never assigned the field, this call
        // would throw.
        server.stop();
    }

    /**
     * Builds a manager that uses the default RequestManager and no SDM manager, with a captcha
     * listener that echoes the challenge back as its answer.
     */
    private UserManager userManager() {
        ClientConnection connection = new ClientConnection(RuntimeEnvironment.getApplication(), server.getUrl(), "com.example.app",
                new RequestManager(RuntimeEnvironment.getApplication()), null);
        UserManager userManager = new UserManager(connection);
        userManager.setCaptchaChallengeListener(challenge -> challenge);
        return userManager;
    }

    @Test
    public void registerAnswersTheCaptchaAndKeepsTheConnectionId() throws Exception {
        server = StandInServer.start(null, null);
        server.requireCaptcha("w7k2");
        UserManager userManager = userManager();
        assertTrue(userManager.registerUser(true));
        // The server holds exactly one connection, and its id is the one the manager kept from
        // registration.
        assertEquals(server.getConnectionIds(), Collections.singletonList(userManager.getApplicationConnectionId()));
    }

    @Test
    public void deleteUserRemovesTheConnection() throws Exception {
        server = StandInServer.start(null, null);
        UserManager userManager = userManager();
        userManager.registerUser(true);
        // deleteUser both removes the connection on the server and clears the id held by the
        // manager, as the next two asserts check.
        userManager.deleteUser();
        assertEquals(Collections.emptyList(), server.getConnectionIds());
        assertNull(userManager.getApplicationConnectionId());
    }

    @Test
    public void withoutADefaultRequestManagerTheSdmOneRegistersAndDeregisters() throws Exception {
        server = StandInServer.start(null, null);
        server.requireCaptcha("w7k2");
        // The RequestManager argument is null here, so the SDMRequestManager carries both the
        // registration and the deregistration.
        ClientConnection connection = new ClientConnection(RuntimeEnvironment.getApplication(), server.getUrl(), "com.example.app",
                null, new SDMRequestManager(RuntimeEnvironment.getApplication()));
        UserManager userManager = new UserManager(connection);
        userManager.setCaptchaChallengeListener(challenge -> challenge);
        assertTrue(userManager.registerUser(true));
        assertEquals(server.getConnectionIds(), Collections.singletonList(userManager.getApplicationConnectionId()));
        userManager.deleteUser();
        assertEquals(Collections.emptyList(), server.getConnectionIds());
    }

    @Test
    public void aRefusedRegistrationThrowsTheStatus() throws Exception {
        // A server started with a user and password refuses the unauthenticated registration.
        // registerUser then throws SMPException with the HTTP status 401 as its error code, and no
        // connection is left on the server.
        server = StandInServer.start("user", "secret");
        UserManager userManager = userManager();
        try {
            userManager.registerUser(true);
            fail();
        } catch (SMPException e) {
            assertEquals(401, e.getErrorCode());
        }
        assertEquals(Collections.emptyList(), server.getConnectionIds());
    }
}
