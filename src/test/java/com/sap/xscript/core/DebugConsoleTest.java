/*
 * Tests the debug console together with loggers from LoggerFactory. AndroidSystem.setContext is
 * called before the console is opened on a file and capture is started. Trace, info, error and
 * warn entries and two Logger calls are written, then the captured text is split into lines and
 * checked for timestamp, level, thread name and exception lines. Finally the file is read back and
 * deleted.
 */
package com.sap.xscript.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sap.xscript.file.FileManager;
import com.sap.xscript.file.TextFileReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The debug console and loggers. */
@RunWith(RobolectricTestRunner.class)
public class DebugConsoleTest {
    @Test
    public void logsToCaptureAndFile() {
        AndroidSystem.setContext(RuntimeEnvironment.getApplication());
        DebugConsole.open("debug.log");
        DebugConsole.startCapture();
        DebugConsole.traceIn("outer");
        DebugConsole.info("caf\u00e9");
        DebugConsole.traceOut("outer");
        DebugConsole.error("failed", UsageException.withMessage("bad use"));
        DebugConsole.warn("plain", new IllegalStateException("not xScript"));
        Logger logger = LoggerFactory.getLogger("app.Main");
        logger.warn("started");
        logger.debug("[x] ready");
        // The captured text is read while capture is still on, before stopCapture and close.
        String[] lines = DebugConsole.getCaptured().split("\n");
        DebugConsole.stopCapture();
        DebugConsole.close();

        // Seven entries give nine lines, because the error and the warn entries each add one line
        // for their exception.
        assertEquals(9, lines.length);
        // An entry starts with a timestamp carrying milliseconds and a UTC offset, then the level
        // padded to five characters and the thread name in brackets. traceIn writes ">>" before
        // the name and traceOut writes "<<".
        assertTrue(lines[0], lines[0].matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d\\.\\d{3}[+-]\\d\\d:\\d\\d TRACE \\[.*\\] >> outer"));
        // The non-ASCII é is written as {U+00E9} in the captured text.
        assertTrue(lines[1], lines[1].endsWith("INFO  [" + CurrentThread.getName() + "] caf{U+00E9}"));
        assertTrue(lines[2], lines[2].endsWith("TRACE [" + CurrentThread.getName() + "] << outer"));
        assertTrue(lines[3], lines[3].endsWith("ERROR [" + CurrentThread.getName() + "] failed"));
        // The exception line has no timestamp prefix, only the class name and message; the
        // IllegalStateException below is written the same way.
        assertEquals("com.sap.xscript.core.UsageException: bad use", lines[4]);
        assertTrue(lines[5], lines[5].endsWith("WARN  [" + CurrentThread.getName() + "] plain"));
        assertEquals("java.lang.IllegalStateException: not xScript", lines[6]);
        // A Logger entry puts the logger name before the message, with " - " between them here.
        // The debug entry, whose message starts with "[", has no dash.
        assertTrue(lines[7], lines[7].endsWith("WARN  [" + CurrentThread.getName() + "] app.Main - started"));
        assertTrue(lines[8], lines[8].endsWith("DEBUG [" + CurrentThread.getName() + "] app.Main [x] ready"));

        // The file receives the Logger entries too. Deleting it afterwards means a later run does
        // not read old text.
        String file = TextFileReader.readFile("debug.log");
        assertTrue(file, file.contains("app.Main - started\n"));
        FileManager.deleteFile("debug.log");
    }
}
