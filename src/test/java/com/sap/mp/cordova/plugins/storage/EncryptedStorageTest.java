/*
 * Exercises the EncryptedStorage Cordova plugin through the Host harness, which sends each action
 * to the plugin manager and reads the answers back from the bridge queue. The call, ok and result
 * helpers build on one another. call insists on exactly one answer; ok also insists on Cordova's
 * OK status and returns the raw message; result parses that message as JSON and reads its result
 * field. The item tests run one shared script in two ways: with an explicit password, or with none
 * after a logon secure store is created through MAFLogonCoreCDVPlugin. The file tests write real
 * files in the activity's files directory and check the bytes on disk.
 */
package com.sap.mp.cordova.plugins.storage;

import android.util.Base64;

import com.sap.mp.host.Host;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EncryptedStorageTest {
    /**
     * A new Host is built before every test, so each test starts with a freshly set-up activity
     * and plugin manager.
     */
    private Host host;

    @Before
    public void start() {
        host = new Host();
    }

    private Host.Result call(String action, String args) {
        List<Host.Result> results = host.call("EncryptedStorage", action, args);
        // Any extra message, such as JavaScript sent to the page, also lands in the list and fails
        // this check; the list is shown in the failure text.
        assertEquals(action + " " + results, 1, results.size());
        return results.get(0);
    }

    private String ok(String action, String args) {
        Host.Result result = call(action, args);
        assertTrue(action + " " + result, result.ok());
        return result.message;
    }

    private String result(String action, String args) throws Exception {
        // opt gives null for a missing key and JSONObject.NULL for a JSON null, and String.valueOf
        // turns both into "null", which the tests compare against for items that are absent.
        return String.valueOf(new JSONObject(ok(action, args)).opt("result"));
    }

    /** A no-registration secure store with the default passcode, unlocked. */
    private void createLogonStore() {
        assertTrue(host.call("MAFLogonCoreCDVPlugin", "initWithSecureStoreId", "[\"com.test.storage\"]").get(0).ok());
        // The argument is itself a JSON string inside the JSON array, hence the doubled escaping
        // around {"passcode":null}.
        assertTrue(host.call("MAFLogonCoreCDVPlugin", "createSecureStore", "[\"{\\\"passcode\\\":null}\"]").get(0).ok());
    }

    /** Runs the item actions on store "s"; password is the trailing argument ("" for none). */
    private void items(String password) throws Exception {
        // The password is added as the last array element. With ", \"pw-1\"" this sends ["s",
        // "city", "Berlin", "pw-1"]; with "" the array ends after the value and carries no
        // password.
        ok("setItem", "[\"s\", \"city\", \"Berlin\"" + password + "]");
        ok("setItem", "[\"s\", \"zip\", \"10115\"" + password + "]");
        assertEquals("Berlin", result("getItem", "[\"s\", \"city\"" + password + "]"));
        // length answers a bare number as its message, not a JSON object, so it is read with ok
        // rather than result.
        assertEquals("2", ok("length", "[\"s\"" + password + "]"));
        // After city and then zip are stored, index 1 is expected to be zip.
        assertEquals("zip", result("key", "[\"s\", 1" + password + "]"));
        ok("removeItem", "[\"s\", \"city\"" + password + "]");
        assertEquals("null", result("getItem", "[\"s\", \"city\"" + password + "]"));
        assertEquals("1", ok("length", "[\"s\"" + password + "]"));
        ok("clear", "[\"s\"" + password + "]");
        assertEquals("0", ok("length", "[\"s\"" + password + "]"));
        ok("setItem", "[\"s\", \"city\", \"Paris\"" + password + "]");
        // deleteStore must also drop the item written just before it, not only the ones cleared
        // earlier.
        ok("deleteStore", "[\"s\"" + password + "]");
        assertEquals("null", result("getItem", "[\"s\", \"city\"" + password + "]"));
    }

    @Test
    public void itemsWithAPassword() throws Exception {
        items(", \"pw-1\"");
    }

    @Test
    public void itemsWithTheLogonStoreKey() throws Exception {
        // No password is passed below, so the items depend on the logon store created here.
        createLogonStore();
        items("");
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheRightOneStillWorks() throws Exception {
        ok("setItem", "[\"s\", \"city\", \"Berlin\", \"pw-1\"]");
        Host.Result wrong = call("getItem", "[\"s\", \"city\", \"pw-2\"]");
        // "9" is Cordova's error status; "2" is the error code the plugin answers for the wrong
        // password.
        assertEquals("9", wrong.status);
        assertEquals("2", wrong.message);
        // The refused read must leave the store intact, so the original password still reads the
        // value.
        assertEquals("Berlin", result("getItem", "[\"s\", \"city\", \"pw-1\"]"));
    }

    @Test
    public void aLockedLogonStoreAnswersDataVaultLocked() throws Exception {
        createLogonStore();
        ok("setItem", "[\"s\", \"city\", \"Berlin\"]");
        // Locking goes through the logon plugin, not through EncryptedStorage; the next read
        // without a password must fail with code 4.
        assertTrue(host.call("MAFLogonCoreCDVPlugin", "lockSecureStore", "[]").get(0).ok());
        Host.Result locked = call("getItem", "[\"s\", \"city\"]");
        assertEquals("9", locked.status);
        assertEquals("4", locked.message);
    }

    @Test
    public void deletingTheLogonRegistrationDropsTheItems() throws Exception {
        createLogonStore();
        ok("setItem", "[\"s\", \"city\", \"Berlin\", \"pw-1\"]");
        assertTrue(host.call("MAFLogonCoreCDVPlugin", "deleteRegistration", "[]").get(0).ok());
        // The item was stored with its own password, yet deleting the logon registration still
        // empties store s.
        assertEquals("0", ok("length", "[\"s\", \"pw-1\"]"));
    }

    @Test
    public void encryptFileAndDecryptFile() throws Exception {
        File plain = new File(host.activity.getFilesDir(), "report.txt");
        byte[] content = "quarterly figures".getBytes(StandardCharsets.UTF_8);
        Files.write(plain.toPath(), content);
        // A 16-byte key, Base64-encoded without line breaks so it fits inside the JSON string
        // argument.
        String key = Base64.encodeToString(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16}, Base64.NO_WRAP);

        String encrypted = ok("encryptFile", "[\"" + plain.getPath() + "\", \"" + key + "\"]");
        // Encryption writes next to the source with ".encr" appended and answers with that new
        // path.
        assertEquals(plain.getPath() + ".encr", encrypted);
        // This only checks that the bytes on disk differ from the plaintext.
        assertFalse(Arrays.equals(content, Files.readAllBytes(new File(encrypted).toPath())));
        // Deleting the plaintext proves that decryption writes the file again rather than finding
        // the old one.
        assertTrue(plain.delete());

        // Decryption drops ".encr", so it answers the path of report.txt.
        assertEquals(plain.getPath(), ok("decryptFile", "[\"" + encrypted + "\", \"" + key + "\"]"));
        assertTrue(Arrays.equals(content, Files.readAllBytes(plain.toPath())));
    }

    @Test
    public void aNameWithoutExtensionIsNotDecryptedOntoItself() throws Exception {
        File encrypted = new File(host.activity.getFilesDir(), "report");
        byte[] content = "kept as it is".getBytes(StandardCharsets.UTF_8);
        Files.write(encrypted.toPath(), content);
        String key = Base64.encodeToString(new byte[16], Base64.NO_WRAP);
        // With no extension to drop, the output name would equal the input name; the call must
        // fail and the file must keep its bytes.
        assertEquals("9", call("decryptFile", "[\"" + encrypted.getPath() + "\", \"" + key + "\"]").status);
        assertTrue(Arrays.equals(content, Files.readAllBytes(encrypted.toPath())));
    }

    @Test
    public void aMissingFileAnswersFileDoesNotExist() {
        String key = Base64.encodeToString(new byte[16], Base64.NO_WRAP);
        String missing = new File(host.activity.getFilesDir(), "missing.txt").getPath();
        Host.Result result = call("encryptFile", "[\"" + missing + "\", \"" + key + "\"]");
        assertEquals("9", result.status);
        // encryptFile on a path that does not exist answers the error status with code 7.
        assertEquals("7", result.message);
    }
}
