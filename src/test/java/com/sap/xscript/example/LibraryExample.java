/*
 * Reads the file named by the input system property and sends each line's first word to job, which
 * picks a library call, with the rest of the line as its argument. run prints the line and then
 * the result, or the RuntimeException the job threw, so one bad line does not stop the rest. Each
 * job method parses its own argument, mostly by splitting it on spaces, and returns a single line
 * of text; a missing part throws ArrayIndexOutOfBoundsException, which run prints like any other
 * error. The data jobs share SHOP, one ShopModel built with version code 400, for their types,
 * sets and contexts. Robolectric provides the application context that the file jobs need.
 */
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
import com.sap.xscript.atom.AtomDeltaStream;
import com.sap.xscript.atom.GeoAtom;
import com.sap.xscript.data.CharStream;
import com.sap.xscript.data.DataComparer;
import com.sap.xscript.data.DataContext;
import com.sap.xscript.data.DataEquality;
import com.sap.xscript.data.DataQuery;
import com.sap.xscript.data.DataType;
import com.sap.xscript.data.DataValue;
import com.sap.xscript.data.DataValueList;
import com.sap.xscript.data.DecimalValue;
import com.sap.xscript.data.DeltaStream;
import com.sap.xscript.data.EntityValue;
import com.sap.xscript.data.GlobalDateTime;
import com.sap.xscript.data.LocalDate;
import com.sap.xscript.data.QueryFilter;
import com.sap.xscript.data.QueryFormatter;
import com.sap.xscript.data.QueryFunction;
import com.sap.xscript.data.QueryFunctionCall;
import com.sap.xscript.data.QueryOperator;
import com.sap.xscript.data.QueryParser;
import com.sap.xscript.data.ShopModel;
import com.sap.xscript.data.StringList;
import com.sap.xscript.data.StringMap;
import com.sap.xscript.data.StringValue;
import com.sap.xscript.data.UrlConventions;
import com.sap.xscript.file.DataFileReader;
import com.sap.xscript.file.DataFileWriter;
import com.sap.xscript.file.FileManager;
import com.sap.xscript.file.TextFileReader;
import com.sap.xscript.file.TextFileWriter;
import com.sap.xscript.http.HttpAddress;
import com.sap.xscript.json.GeoJson;
import com.sap.xscript.json.JsonDeltaStream;
import com.sap.xscript.json.JsonElement;
import com.sap.xscript.json.JsonPretty;
import com.sap.xscript.json.JsonValue;
import com.sap.xscript.xml.XmlDocument;
import com.sap.xscript.xml.XmlElement;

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
    /**
     * If the input property is not set, System.getProperty returns null and Paths.get throws
     * NullPointerException before any line is read.
     */
    @Test
    public void run() throws Exception {
        // The library finds the app's files directory through this context.
        AndroidSystem.setContext(RuntimeEnvironment.getApplication());
        for (String line : Files.readAllLines(Paths.get(System.getProperty("input")), StandardCharsets.UTF_8)) {
            // Empty and whitespace-only lines are skipped. The # test is made on the untrimmed
            // line, so a # that follows leading spaces does not mark a comment.
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] parts = line.split(" ", 2);
            // A job named with no argument gets "", which for guid means a new random GUID.
            String arg = parts.length > 1 ? parts[1] : "";
            System.out.println("> " + line);
            // Only RuntimeException is caught; an Error thrown by a job ends the run.
            try {
                System.out.println("< " + job(parts[0], arg));
            } catch (RuntimeException e) {
                System.out.println("< error: " + e);
            }
        }
    }

    /**
     * An unknown job name returns a message instead of throwing, so run prints it like a normal
     * result.
     */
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
            case "query": return query(arg);
            case "parse": return parse(arg);
            case "match": return match(arg);
            case "canonical": return canonical(arg);
            case "date": return date(arg);
            case "sort": return sort(arg);
            case "json": return json(arg);
            case "payload": return payload(arg);
            case "feed": return feed(arg);
            case "xml": return xml(arg);
            case "atom": return atom(arg);
            case "geo": return geo(arg);
            default: return "unknown job " + job;
        }
    }

    // Schema values and numbers

    private static String number(String text) {
        // The same text goes through each parser in turn. Because the whole string is built in one
        // expression, the first parser that throws replaces the entire result with the error line.
        return "int " + SchemaFormat.parseInt(text) + ", byte " + NumberParser.parseByte(text)
            + ", long " + SchemaFormat.parseLong(text) + ", decimal " + SchemaFormat.parseDecimal(text)
            + ", double " + SchemaFormat.parseDouble(text) + ", boolean " + SchemaFormat.parseBoolean(text);
    }

    /** "value radix": the int in that radix, and parsed back. */
    private static String radix(String arg) {
        // The argument has the form "value radix"; both parts are read with SchemaFormat.toInt.
        String[] a = arg.split(" ");
        int value = SchemaFormat.toInt(a[0]);
        int radix = SchemaFormat.toInt(a[1]);
        String text = IntFunction.toString(value, radix);
        // The text is parsed back in the same radix to show the round trip. Masking with 0xFFFF
        // keeps the low 16 bits, so 65601 (0x10041) reaches unicodePlus as 65.
        return text + " (back: " + NumberParser.parseInt(text, radix) + ", " + IntFunction.unicodePlus(value & 0xFFFF) + ")";
    }

    private static String decimal(String text) {
        BigDecimal value = SchemaFormat.toDecimal(text);
        // The same text is also read as a double and turned back into a decimal, printed next to
        // the direct decimal parse for comparison.
        return SchemaFormat.formatDecimal(value) + ", as int " + DecimalFunction.toInt(value)
            + ", from double " + DecimalFunction.fromDouble(SchemaFormat.toDouble(text));
    }

    // Strings and binary

    private static String text(String text) {
        // reverse changes the buffer in place, and the concatenation below prints its reversed
        // contents. The three encodings are applied to the original text.
        CharBuffer buffer = new CharBuffer();
        buffer.append(text);
        buffer.reverse();
        return "reversed " + buffer + ", encoded " + StringFunction.percentEncode(text)
            + ", JSON " + StringFunction.toJSON(text) + ", XML " + StringFunction.xmlEscape(text);
    }

    private static String binary(String text) {
        // Encoding uses UTF-8, so each non-ASCII character gives two or more bytes; "ä" appears as
        // two bytes in the hex. The back value decodes the Base64 text and should equal the input.
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        return "hex " + Base16Binary.format(bytes) + ", base64 " + Base64Binary.format(bytes)
            + ", url-safe " + Base64Binary.formatPadSafe(bytes, false, true)
            + ", back " + new String(Base64Binary.parse(Base64Binary.format(bytes)), StandardCharsets.UTF_8);
    }

    private static String guid(String text) {
        // With no argument a random GUID is made. Otherwise fromString may return null, which the
        // next line reports as "not a GUID".
        GUID guid = text.isEmpty() ? GUID.newRandom() : GUID.fromString(text);
        return guid == null ? "not a GUID" : guid.toString36() + " / " + guid.toString32();
    }

    /** "a,b,c start end": the untyped list and a slice of it. */
    private static String list(String arg) {
        // Expects three space-separated parts: the comma-separated items, then the start and end
        // of the slice.
        String[] a = arg.split(" ");
        UntypedList list = new UntypedList(4);
        for (String item : a[0].split(",")) {
            list.add(item);
        }
        int start = SchemaFormat.toInt(a[1]);
        int end = SchemaFormat.toInt(a[2]);
        // The same bounds slice both the UntypedList and a java.util.List of the same items
        // through ListFunction, so the two results can be compared side by side.
        return list + ", slice " + list.slice(start, end) + ", ListFunction.slice "
            + ListFunction.slice(Arrays.asList(a[0].split(",")), start, end);
    }

    // HTTP addresses

    /** "url [base]": the parts of the URL, resolved against base if given. */
    private static String url(String arg) {
        String[] a = arg.split(" ");
        // With no base the address is parsed with true. With a base it is parsed with false, the
        // form HttpAddressTest uses for relative references such as "../c", and then resolved
        // against the base.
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
        // The limit of 2 lets the text keep its spaces; a name given without text throws when a[1]
        // is read.
        String[] a = arg.split(" ", 2);
        String name = a[0];
        // Appending a second line makes readLines return two entries.
        TextFileWriter.writeFile(name, a[1] + "\nsecond line");
        // The companion file always holds the three bytes 00 FF 10, written from hex and formatted
        // back to hex after reading.
        DataFileWriter.writeFile(name + ".bin", Base16Binary.parse("00FF10"));
        // The length and contents are read before both files are deleted. fileLength counts UTF-8
        // bytes, as FilesTest shows with 15 bytes for "first ä\nsecond".
        String result = FileManager.resolveName(name) + ": " + FileManager.fileLength(name) + " bytes, lines "
            + TextFileReader.readLines(name) + ", binary " + Base16Binary.format(DataFileReader.readFile(name + ".bin"));
        FileManager.deleteFile(name);
        FileManager.deleteFile(name + ".bin");
        // This reports whether the text file still exists after the delete above.
        return result + ", exists after delete " + FileManager.fileExists(name);
    }

    // Debug console and loggers

    private static String log(String text) {
        // Capture starts before either message is logged, so both the console info line and the
        // logger's warning end up in the captured text; capture is stopped only after that text
        // has been read.
        DebugConsole.startCapture();
        DebugConsole.info(text);
        LoggerFactory.getLogger("com.example.Library").warn(text);
        String captured = DebugConsole.getCaptured();
        DebugConsole.stopCapture();
        return captured.trim();
    }

    // OData data model, queries and values (the model is com.sap.xscript.data.ShopModel, built in code)

    private static final ShopModel SHOP = new ShopModel(400);

    /** "word": products over 10 whose name contains the word, as a 4.0 and a 2.0 URL. */
    private static String query(String word) {
        // The query selects Name and Price, expands Category, adds two filters, orders by Name,
        // skips 10 and returns at most 5. Its toString is printed first, then the same query
        // formatted against a fresh model with version code 200, which is separate from SHOP.
        DataQuery query = new DataQuery().from(SHOP.products).select(SHOP.productName, SHOP.productPrice)
            .expand(SHOP.productCategory)
            .filter(QueryOperator.greaterThan(SHOP.productPrice, DecimalValue.of(BigDecimal.TEN)))
            .filter(QueryFilter.from(new QueryFunctionCall(QueryFunction.forName("contains"),
                new DataValueList().addThis(SHOP.productName).addThis(StringValue.of(word)))))
            .orderBy(SHOP.productName).skip(10).top(5);
        return query + " | 2.0: " + QueryFormatter.format(query, new ShopModel(200).context());
    }

    /** "path?options": the request URL parsed into a query, whose parts are formatted again. */
    private static String parse(String url) {
        // The pattern escapes ? because split takes a regular expression. Only the first ? splits;
        // the options get their ? back, and a path with no options passes null.
        String[] a = url.split("\\?", 2);
        DataQuery query = new QueryParser(SHOP.context()).parse(a[0], a.length > 1 ? "?" + a[1] : null);
        query.setRequestPath(null);
        query.setQueryString(null);
        // getEntitySet is assumed to be non-null here, so a path that does not name a set throws a
        // NullPointerException, which run prints.
        return "set " + query.getEntitySet().getName() + ", top " + query.getTopCount() + ", again "
            + QueryFormatter.format(query, SHOP.context());
    }

    /** "filter name price": whether a product with that name and price matches the $filter. */
    private static String match(String arg) {
        String[] a = arg.split(" ");
        // The filter is the first space-separated word of the argument, so it cannot contain
        // spaces of its own.
        DataQuery query = new QueryParser(SHOP.context()).parse("Products", "?$filter=" + a[0]);
        // The test product always has ID 1 and a fixed date; the price text must parse as a
        // BigDecimal, or ShopModel.product throws.
        return a[1] + " at " + a[2] + ": " + query.match(SHOP.product(1, a[1], a[2], "2020-01-01"));
    }

    /** "id": a product's canonical URL and key, and the entity parsed back from the URL. */
    private static String canonical(String id) {
        // The id comes from the argument; the name, price and date are fixed.
        EntityValue product = SHOP.product(SchemaFormat.toInt(id), "Tea", "1", "2020-01-01");
        String url = UrlConventions.formatCanonical(product, SHOP.context());
        return url + ", key " + UrlConventions.formatEntityKey(product.getEntityKey(), SHOP.productType, SHOP.context())
            + ", parsed " + UrlConventions.parseCanonical(url, SHOP.context().withExpected(SHOP.products));
    }

    /** "date days offset-date-time": date arithmetic, and the date-time in UTC. */
    private static String date(String arg) {
        String[] a = arg.split(" ");
        // A date or date-time that does not parse gives null and is reported below; an argument
        // with fewer than three parts throws ArrayIndexOutOfBoundsException before that check.
        LocalDate date = LocalDate.parse(a[0]);
        GlobalDateTime time = GlobalDateTime.parse(a[2]);
        if (date == null || time == null) {
            return "invalid date";
        }
        // The weekday and day of the year come from the original date, not the shifted one. The
        // time is printed as given, normalized, and moved forward by 90 minutes.
        return date.plusDays(SchemaFormat.toInt(a[1])) + ", weekday " + date.getDayOfWeek() + ", day "
            + date.getDayOfYear() + " of the year; " + time + " is " + time.normalize() + ", 90 minutes later " + time.plusMinutes(90);
    }

    /** "a,b,c": the list sorted by DataComparer, and whether its ends are equal. */
    private static String sort(String arg) {
        // The map keeps one entry per distinct item, so a repeated item only sets the same length
        // again. An empty argument still gives one empty item, because "".split(",") returns [""].
        StringList list = new StringList();
        StringMap lengths = new StringMap();
        for (String item : arg.split(",")) {
            list.add(item);
            lengths.set(item, IntFunction.toString(item.length()));
        }
        // Sorting uses DataComparer's ordering. The equality check then compares the first and
        // last items after the sort.
        list.sortWith(DataComparer.singleton);
        return list + ", lengths " + lengths + ", ends equal "
            + DataEquality.singleton.equal(StringValue.of(list.first()), StringValue.of(list.last()));
    }

    // JSON, XML, Atom and Geo formats

    private static String json(String text) {
        // Each line break is followed by two spaces, so the printed JSON lines up under the
        // two-character "< " prefix that run adds.
        return JsonPretty.print(JsonElement.parse(text)).replace("\n", "\n  ");
    }

    /** "json": a Products entity read from OData JSON and written back. */
    private static String payload(String text) {
        // The JSON is read as a Product with Products expected. If the result is not an
        // EntityValue, the cast throws ClassCastException, which run reports.
        EntityValue product = (EntityValue) JsonValue.parseDocument(JsonElement.parse(text), SHOP.productType,
            SHOP.context().withExpected(SHOP.products));
        return product.getString(SHOP.productName) + " released " + product.getLocalDate(SHOP.productReleased)
            + ", written " + JsonValue.formatDocument(product, SHOP.context());
    }

    /** "json": the items of a Products feed, then its next and delta links. */
    private static String feed(String text) {
        // All items are read before close, and the next and delta links are read only after close;
        // in JsonValueTest the links come after the value array.
        JsonDeltaStream stream = JsonDeltaStream.fromStream(CharStream.fromString(text), SHOP.context().withExpected(SHOP.products));
        String items = items(stream);
        stream.close();
        return items + "next " + stream.getNextLink() + ", delta " + stream.getDeltaLink();
    }

    /**
     * Shared by the JSON and Atom feeds through the DeltaStream interface. Each entity is followed
     * by "; ", and deleted entries are prefixed with "deleted ".
     */
    private static String items(DeltaStream stream) {
        StringBuilder items = new StringBuilder();
        while (stream.next()) {
            EntityValue entity = stream.getEntity();
            items.append(entity.isDeleted() ? "deleted " : "").append(entity).append("; ");
        }
        return items.toString();
    }

    private static String xml(String text) {
        // The first child is read with get(0), so the root needs at least one child element.
        XmlElement root = XmlDocument.parse(text).getRootElement();
        return root.getLocalName() + " with " + root.getElements().length() + " elements, text of first '"
            + root.getElements().get(0).getText() + "', written " + root;
    }

    /** "xml": the entries of an Atom feed of Products, then its next link. */
    private static String atom(String text) {
        // Works like feed, but it prints only the next link.
        AtomDeltaStream stream = AtomDeltaStream.fromStream(CharStream.fromString(text), SHOP.context().withExpected(SHOP.products));
        String items = items(stream);
        stream.close();
        return items + "next " + stream.getNextLink();
    }

    /** "type geojson": a geography or geometry value as GML, and read back from GML as GeoJSON. */
    private static String geo(String arg) {
        String[] a = arg.split(" ", 2);
        // The first word names the geography or geometry type; the GeoJSON is the rest of the line
        // and may contain spaces.
        DataType type = DataType.forName(a[0]);
        DataValue value = GeoJson.parse(a[1], type);
        // The GML is written into an element named "d:Value", turned into text and parsed again,
        // so the read-back goes through serialized XML and not the in-memory element.
        XmlElement gml = XmlElement.withName("d:Value");
        GeoAtom.format(gml, value);
        return gml + " -> " + GeoJson.format(GeoAtom.parse(XmlElement.parse(gml.toString()), type));
    }
}
