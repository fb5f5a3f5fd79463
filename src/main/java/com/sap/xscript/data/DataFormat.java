package com.sap.xscript.data;

import com.sap.xscript.core.CharBuffer;
import com.sap.xscript.core.IntFunction;
import com.sap.xscript.core.StringFunction;
import com.sap.xscript.core.UndefinedException;
import com.sap.xscript.core.UnexpectedException;

//
// DataFormat
// Holds the enumeration for the possible message formats.
//
public abstract class DataFormat {
    /**
     * Only 1 to 5 are valid. getName and mediaType throw for any other int.
     */
    public static final int ATOM = 1;
    public static final int JSON = 2;
    public static final int HTML = 3;
    public static final int TEXT = 4;
    public static final int XML = 5;

    // Throws undefined exception for bad format.
    static UndefinedException bad(int format) {
        // This always throws. The return type lets callers write "throw bad(...)", so a switch
        // default needs no result.
        throw UndefinedException.withMessage(CharBuffer.join2("Bad format: ", IntFunction.toString(format)));
    }

    // Return the printable name for a given format.
    public static String getName(int format) {
        String result;
        switch (format) {
            case ATOM: result = "atom"; break;
            case JSON: result = "json"; break;
            case HTML: result = "html"; break;
            case TEXT: result = "text"; break;
            case XML: result = "xml"; break;
            default: throw bad(format);
        }
        return result;
    }

    // Return the media type string for a given format.
    public static String mediaType(int format) {
        String result;
        switch (format) {
            case ATOM: result = "application/atom+xml;charset=utf-8"; break;
            case JSON: result = "application/json;charset=utf-8"; break;
            case HTML: result = "text/html;charset=utf-8"; break;
            case TEXT: result = "text/plain;charset=utf-8"; break;
            case XML: result = "application/xml;charset=utf-8"; break;
            default: throw bad(format);
        }
        return result;
    }

    // Parses the accept header to find format and returns default of JSON.
    static int parseAccept(String accept) {
        return parseAccept(accept, JSON);
    }

    // Parses the accept header to find format and returns default.
    static int parseAccept(String accept, int defaultFormat) {
        int format;
        if (accept != null) {
            // Matching is by substring in a fixed priority, ignoring header order and quality
            // values. For example, "application/atom+xml" gives ATOM, "text/html" gives HTML and
            // "text/xml" gives XML.
            accept = StringFunction.toLowerCase(accept);
            if (StringFunction.indexOf(accept, "json") != -1) {
                format = JSON;
            } else if (StringFunction.indexOf(accept, "atom") != -1) {
                format = ATOM;
            } else if (StringFunction.indexOf(accept, "html") != -1) {
                format = HTML;
            } else if (StringFunction.indexOf(accept, "xml") != -1) {
                format = XML;
            } else if (StringFunction.indexOf(accept, "text") != -1) {
                format = TEXT;
            } else {
                format = defaultFormat;
            }
        } else {
            format = defaultFormat;
        }
        return format;
    }

    // Throws unexpected exception for the given format.
    static UnexpectedException unexpected(int format) {
        // getName throws for an unknown format first, so such a format raises the "Bad format"
        // error instead of this one.
        throw UnexpectedException.withMessage(CharBuffer.join2("Unexpected format: ", DataFormat.getName(format)));
    }
}
