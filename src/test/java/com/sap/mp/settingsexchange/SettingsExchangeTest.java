/*
 * Tests SettingsExchange actions through the Host harness and, for the Fiori URL, through the
 * plugin's static getters. The only helper insists that a call produced exactly one message.
 * Because of that, an action that also sends JavaScript to the page is checked against the full
 * list instead. Each test builds a new Host.
 */
package com.sap.mp.settingsexchange;

import com.sap.mp.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingsExchangeTest {
    private Host host;

    @Before
    public void start() {
        host = new Host();
    }

    private Host.Result only(List<Host.Result> results) {
        // A JavaScript message sent to the page counts as a result too, so any such message fails
        // this check.
        assertEquals(results.toString(), 1, results.size());
        return results.get(0);
    }

    @Test
    public void setFioriURLTakesTheSchemesDefaultPortAndAnswersOnce() {
        assertTrue(only(host.call("SettingsExchange", "setFioriURL", "[\"https://launchpad.test/start\"]")).ok());
        assertEquals("launchpad.test", SettingsExchange.getFioriURLHost());
        assertEquals(443, SettingsExchange.getFioriURLPort());
        // An empty argument array is answered with the error status, and still with exactly one
        // message.
        assertEquals("9", only(host.call("SettingsExchange", "setFioriURL", "[]")).status);
    }

    @Test
    public void setWhiteListAnswersOnce() {
        assertTrue(only(host.call("SettingsExchange", "setWhiteList", "[\"https://launchpad.test\"]")).ok());
    }

    @Test
    public void invalidateModuleListUndefinesTheFeaturesOnThePage() {
        // The argument is a JSON string mapping the module mail to one comma-separated string of
        // feature names.
        List<Host.Result> results = host.call("SettingsExchange", "invalidateModuleList", "[\"{\\\"mail\\\": [\\\"send,read\\\"]}\"]");
        assertEquals(2, results.size());
        // The first message is JavaScript for the page that sets each listed feature to null:
        // read=null;send=null;.
        assertEquals("read=null;send=null;", results.get(0).message);
        // The plugin's own OK answer comes after the JavaScript.
        assertTrue(results.get(1).ok());
    }

    @Test
    public void getScreenSizeGivesWholeInches() {
        Host.Result result = only(host.call("SettingsExchange", "getScreenSize", "[]"));
        assertTrue(result.ok());
        double inches = Double.parseDouble(result.message);
        // The size must be positive and a whole number, so Math.ceil leaves it unchanged.
        assertTrue(inches > 0 && inches == Math.ceil(inches));
    }

    @Test
    public void connectionInfoIsAnErrorUntilSet() {
        Host.Result unset = only(host.call("SettingsExchange", "getConnectionInfo", "[]"));
        assertEquals("9", unset.status);
        // Before setConnectionInfo, the answer is the error status with an empty JSON object.
        assertEquals("{}", unset.message);
        assertTrue(only(host.call("SettingsExchange", "setConnectionInfo", "[{\"user\":\"demo\"}]")).ok());
        // The object set earlier comes back as the same JSON text.
        assertEquals("{\"user\":\"demo\"}", only(host.call("SettingsExchange", "getConnectionInfo", "[]")).message);
    }
}
