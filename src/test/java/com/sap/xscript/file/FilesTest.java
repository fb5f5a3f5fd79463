/*
 * Runs under Robolectric so that AndroidSystem has an application context, whose files directory
 * is where relative file names resolve. The first test covers writing and reading text and binary
 * files, creating, listing and deleting a directory, renaming and deleting a file. The other two
 * check UTF-8 decoding: a character split across the reader's reads, and two malformed byte
 * sequences that must raise UTF8Exception.
 */
package com.sap.xscript.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.sap.xscript.core.AndroidSystem;
import com.sap.xscript.core.StringFunction;
import com.sap.xscript.core.UTF8Exception;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Files: FileManager, DataFileReader/Writer, TextFileReader/Writer. */
@RunWith(RobolectricTestRunner.class)
public class FilesTest {
    private String filesDir;

    /**
     * Runs before each test, so every test gets the context and the expected base path.
     */
    @Before
    public void setContext() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AndroidSystem.setContext(context);
        filesDir = context.getFilesDir().getCanonicalPath();
    }

    @Test
    public void writesAndReadsFilesUnderTheFilesDirectory() {
        assertEquals(filesDir + File.separator + "notes.txt", FileManager.resolveName("notes.txt"));
        // A name starting with the ${InternalFiles}/ prefix resolves to the same path as the bare
        // name.
        assertEquals(filesDir + File.separator + "notes.txt", FileManager.resolveName("${InternalFiles}/notes.txt"));

        TextFileWriter.writeFile("notes.txt", "first ä\nsecond");
        // In UTF-8, "first ä" is 8 bytes because ä takes two, the newline adds 1 and "second" adds
        // 6, for 15 in all.
        assertEquals(15, FileManager.fileLength("notes.txt"));
        // The text has no trailing newline, so readLines returns exactly two lines.
        assertEquals("[\"first ä\",\"second\"]", TextFileReader.readLines("notes.txt").toString());

        // The directory is created first, because the file below is written inside it.
        FileManager.createDirectory("data");
        DataFileWriter writer = DataFileWriter.open("data/bytes.bin");
        writer.writeBinary(new byte[] {0, (byte) 0xFF});
        writer.writeByte((byte) 7);
        writer.close();
        // The bytes are read back only after the writer has been closed.
        assertArrayEquals(new byte[] {0, (byte) 0xFF, 7}, DataFileReader.readFile("data/bytes.bin"));

        FileManager.renameFile("data/bytes.bin", "data/moved.bin");
        // listFiles returns full resolved paths, not bare names, joined with "/".
        assertEquals("[\"" + filesDir + "/data/moved.bin\"]", FileManager.listFiles("data").toString());
        assertEquals("moved.bin", FileManager.unqualifiedName("data/moved.bin"));
        FileManager.deleteDirectory("data", true);
        FileManager.deleteFile("notes.txt");
        assertFalse(FileManager.fileExists("notes.txt"));
        assertFalse(FileManager.isDirectory("data"));
    }

    /** A char whose UTF-8 bytes straddle the reader's 500-byte reads comes out whole. */
    @Test
    public void decodesACharSplitAcrossReads() {
        // Bytes 0 to 498 are 'a', and ä takes bytes 499 and 500, so its first byte ends the first
        // 500-byte read and its second byte starts the next one; € adds three more bytes after it.
        String text = StringFunction.repeat("a", 499) + "ä€";
        TextFileWriter.writeFile("split.txt", text);
        assertEquals(text, TextFileReader.readFile("split.txt"));
    }

    @Test
    public void badUtf8() {
        // 0xC3 starts a two-byte sequence, but '(' (0x28) is not a continuation byte.
        DataFileWriter.writeFile("bad.txt", new byte[] {'o', 'k', (byte) 0xC3, '('});
        try {
            TextFileReader.readFile("bad.txt");
            fail();
        } catch (UTF8Exception expected) {
        }
        // 0xE2 starts a three-byte sequence, but the file ends after a single continuation byte.
        DataFileWriter.writeFile("cut.txt", new byte[] {'o', 'k', (byte) 0xE2, (byte) 0x82});
        try {
            TextFileReader.readFile("cut.txt");
            fail();
        } catch (UTF8Exception expected) {
        }
        // The failed read leaves the file where it was.
        assertTrue(FileManager.fileExists("cut.txt"));
    }
}
