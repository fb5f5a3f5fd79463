/*
 * Checks that a logger writing to the filesystem keeps entries at or above its level and drops
 * lower ones. The log manager from Supportability is pointed at the filesystem for one named log,
 * and one debug and one error entry are written. The log file under the app's files directory is
 * then read back, and the logger's level is checked directly.
 */
package com.sap.smp.client.supportability;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.EnumSet;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SupportabilityTest {
    @Test
    public void entriesBelowTheThresholdAreDropped() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ClientLogManager manager = Supportability.getInstance().getClientLogManager(context);
        // Only FILESYSTEM is chosen, so the entries end up in "logs/TEST_LOG.log" under
        // getFilesDir, which is the file read below.
        manager.setLogDestination(EnumSet.of(ClientLogDestination.FILESYSTEM), "TEST_LOG");
        ClientLogger logger = manager.getLogger("TEST_LOG");
        logger.logDebug("debug entry");
        logger.logError("error entry");

        String text = new String(Files.readAllBytes(new File(context.getFilesDir(), "logs/TEST_LOG.log").toPath()),
                StandardCharsets.UTF_8);
        assertTrue(text.contains("error entry"));
        assertFalse(text.contains("debug entry"));
        // isEnabled is called on the entry's level with the logger's level as argument. The
        // logger's level lets ERROR through but not DEBUG, which matches what the file holds.
        assertFalse(ClientLogLevel.DEBUG.isEnabled(logger.getLogLevel()));
        assertTrue(ClientLogLevel.ERROR.isEnabled(logger.getLogLevel()));
    }
}
