package com.sap.xscript.example;

import com.sap.xscript.core.AndroidSystem;
import com.sap.xscript.core.Base16Binary;
import com.sap.xscript.core.Base64Binary;
import com.sap.xscript.core.CharBuffer;
import com.sap.xscript.core.DebugConsole;
import com.sap.xscript.core.DecimalFunction;
import com.sap.xscript.core.GUID;
import com.sap.xscript.core.IntFunction;
import com.sap.xscript.core.ListFunction;
import com.sap.xscript.core.LoggerFactory;
import com.sap.xscript.core.NumberParser;
import com.sap.xscript.core.SchemaFormat;
import com.sap.xscript.core.StringFunction;
import com.sap.xscript.core.UntypedList;
import com.sap.xscript.file.DataFileReader;
import com.sap.xscript.file.DataFileWriter;
import com.sap.xscript.file.FileManager;
import com.sap.xscript.file.TextFileReader;
import com.sap.xscript.file.TextFileWriter;
import com.sap.xscript.http.HttpAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/**
 * The library example: runs the OData library's jobs on the lines of the file named by -Dinput,
 * one per line as "job argument...", and prints each result. Lines starting with # are skipped.
 * Add a job as a case in run and a short method below.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryExample {
    @Test
    public void run() throws Exception {
        // The library finds the app's files directory through this context.
        AndroidSystem.setContext(RuntimeEnvironment.getApplication());
        for (String line : Files.readAllLines(Paths.get(System.getProperty("input")), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] parts = line.split(" ", 2);
            String arg = parts.length > 1 ? parts[1] : "";
            System.out.println("> " + line);
            try {
                System.out.println("< " + job(parts[0], arg));
            } catch (RuntimeException e) {
                System.out.println("< error: " + e);
            }
        }
    }

    private static String job(String job, String arg) {
        switch (job) {
            case "number": return number(arg);
            case "radix": return radix(arg);
            case "decimal": return decimal(arg);
            case "text": return text(arg);
            case "binary": return binary(arg);
            case "guid": return guid(arg);
            case "list": return list(arg);
            case "url": return url(arg);
            case "file": return file(arg);
            case "log": return log(arg);
            default: return "unknown job " + job;
        }
    }

    // Schema values and numbers

    private static String number(String text) {
        return "int " + SchemaFormat.parseInt(text) + ", byte " + NumberParser.parseByte(text)
            + ", long " + SchemaFormat.parseLong(text) + ", decimal " + SchemaFormat.parseDecimal(text)
            + ", double " + SchemaFormat.parseDouble(text) + ", boolean " + SchemaFormat.parseBoolean(text);
    }

    /** "value radix": the int in that radix, and parsed back. */
    private static String radix(String arg) {
        String[] a = arg.split(" ");
        int value = SchemaFormat.toInt(a[0]);
        int radix = SchemaFormat.toInt(a[1]);
        String text = IntFunction.toString(value, radix);
        return text + " (back: " + NumberParser.parseInt(text, radix) + ", " + IntFunction.unicodePlus(value & 0xFFFF) + ")";
    }

    private static String decimal(String text) {
        BigDecimal value = SchemaFormat.toDecimal(text);
        return SchemaFormat.formatDecimal(value) + ", as int " + DecimalFunction.toInt(value)
            + ", from double " + DecimalFunction.fromDouble(SchemaFormat.toDouble(text));
    }

    // Strings and binary

    private static String text(String text) {
        CharBuffer buffer = new CharBuffer();
        buffer.append(text);
        buffer.reverse();
        return "reversed " + buffer + ", encoded " + StringFunction.percentEncode(text)
            + ", JSON " + StringFunction.toJSON(text) + ", XML " + StringFunction.xmlEscape(text);
    }

    private static String binary(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        return "hex " + Base16Binary.format(bytes) + ", base64 " + Base64Binary.format(bytes)
            + ", url-safe " + Base64Binary.formatPadSafe(bytes, false, true)
            + ", back " + new String(Base64Binary.parse(Base64Binary.format(bytes)), StandardCharsets.UTF_8);
    }

    private static String guid(String text) {
        GUID guid = text.isEmpty() ? GUID.newRandom() : GUID.fromString(text);
        return guid == null ? "not a GUID" : guid.toString36() + " / " + guid.toString32();
    }

    /** "a,b,c start end": the untyped list and a slice of it. */
    private static String list(String arg) {
        String[] a = arg.split(" ");
        UntypedList list = new UntypedList(4);
        for (String item : a[0].split(",")) {
            list.add(item);
        }
        int start = SchemaFormat.toInt(a[1]);
        int end = SchemaFormat.toInt(a[2]);
        return list + ", slice " + list.slice(start, end) + ", ListFunction.slice "
            + ListFunction.slice(Arrays.asList(a[0].split(",")), start, end);
    }

    // HTTP addresses

    /** "url [base]": the parts of the URL, resolved against base if given. */
    private static String url(String arg) {
        String[] a = arg.split(" ");
        HttpAddress address = HttpAddress.parse(a[0], a.length == 1);
        if (a.length > 1) {
            address = address.relativeTo(HttpAddress.parse(a[1]));
        }
        return address + " (scheme " + address.getScheme() + ", host " + address.getHost() + ", port "
            + address.getPort() + ", path " + address.getPath() + ", query " + address.getQuery()
            + ", fragment " + address.getFragment() + ")";
    }

    // Files

    /** "name text": writes the text and its bytes under the app's files directory, reads both back. */
    private static String file(String arg) {
        String[] a = arg.split(" ", 2);
        String name = a[0];
        TextFileWriter.writeFile(name, a[1] + "\nsecond line");
        DataFileWriter.writeFile(name + ".bin", Base16Binary.parse("00FF10"));
        String result = FileManager.resolveName(name) + ": " + FileManager.fileLength(name) + " bytes, lines "
            + TextFileReader.readLines(name) + ", binary " + Base16Binary.format(DataFileReader.readFile(name + ".bin"));
        FileManager.deleteFile(name);
        FileManager.deleteFile(name + ".bin");
        return result + ", exists after delete " + FileManager.fileExists(name);
    }

    // Debug console and loggers

    private static String log(String text) {
        DebugConsole.startCapture();
        DebugConsole.info(text);
        LoggerFactory.getLogger("com.example.Library").warn(text);
        String captured = DebugConsole.getCaptured();
        DebugConsole.stopCapture();
        return captured.trim();
    }
}
