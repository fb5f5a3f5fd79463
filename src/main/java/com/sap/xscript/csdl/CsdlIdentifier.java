/*
 * Validates schema identifiers and dotted namespaces, and throws a CsdlException that names the
 * element and attribute when a value fails. check walks the string one code point at a time. The
 * first code point must be an underscore, a letter (L) or a letter number (Nl). Later code points
 * may also be decimal digits, marks, connector punctuation or format characters. checkNamespace
 * splits on "." and runs check on each part, passing the whole namespace so that error messages
 * quote it in full.
 */
package com.sap.xscript.csdl;

import com.sap.xscript.core.CharBuffer;
import com.sap.xscript.core.CharFunction;
import com.sap.xscript.core.IntFunction;
import com.sap.xscript.core.StringDefault;
import com.sap.xscript.core.UnicodeClass;
import com.sap.xscript.data.StringList;

abstract class CsdlIdentifier {
    public static void check(String elementName, String attributeName, String id) {
        check(elementName, attributeName, id, null);
    }

    public static void check(String elementName, String attributeName, String id, String idWithNamespace) {
        // Error messages print the full namespace when one is given, and otherwise the identifier
        // itself.
        String printedId = StringDefault.ifNull(idWithNamespace, id);

        // An empty string has to be rejected here, because the loop below would run zero times and
        // accept it.
        if (id.length() == 0) {
            throw CsdlException.withMessage(CharBuffer.join5("Invalid empty ", elementName, " ", attributeName, "."));
        }

        // next is the index just past the current code point: index + 1 normally, or index + 2
        // after a surrogate pair.
        for (int index = 0, next = 0, length = id.length(); index < length; index = next) {
            next = index + 1;
            int current = id.charAt(index);
            // Combine a surrogate pair into a single code point.
            if (current >= 0xD800 && current <= 0xDBFF && next < length) {
                // The next < length guard stops a high surrogate in the last position from reading
                // past the end; that lone char is then checked by its own value.
                int lowSurrogate = id.charAt(next);
                // Example: U+1D400 is stored as 0xD835 0xDC00; (0x35 << 10) + 0 + 0x10000 gives
                // 0xD400 + 0x10000 = 0x1D400.
                current = ((current - 0xD800) << 10) + (lowSurrogate - 0xDC00) + 0x10000;
                next++;
            }

            // Only index 0 gets the stricter leading rule, which rules out digits and marks at the
            // start.
            if (index == 0) {
                if (!isIdentifierLeadingCharacter(current)) {
                    throw CsdlException.withMessage(CharBuffer.join2(
                            CharBuffer.join5("Invalid identifier leading character ", showInvalidCharacter(current),
                                    " in ", elementName, " "),
                            CharBuffer.join5(attributeName, "=\"", printedId, "\".",
                                    seeTypeDefinition())));
                }
            }
            else if (!isIdentifierCharacter(current)) {
                throw CsdlException.withMessage(CharBuffer.join2(
                        CharBuffer.join5("Invalid identifier character ", showInvalidCharacter(current), " in ",
                                elementName, " "),
                        CharBuffer.join5(attributeName, "=\"", printedId, "\".", seeTypeDefinition())));
            }
        }
    }

    public static void checkNamespace(String elementName, String attributeName, String id) {
        // For "a.b" this gives the parts "a" and "b", and each is validated on its own.
        StringList parts = StringList.split(id, ".");
        if (parts.length() == 0) {
            throw CsdlException.withMessage(CharBuffer.join5("Invalid empty ", attributeName, " in ", elementName, "."));
        }
        for (int i = 0, k = parts.length(); i < k; i++) {
            String part = parts.get(i);
            // Consecutive, leading or trailing dots produce an empty part, which is rejected here.
            if (part.length() == 0) {
                throw CsdlException.withMessage(CharBuffer.join9("Invalid empty ", attributeName, " part in ",
                        elementName, " ", attributeName, "=\"", id, "\"."));
            }
            // For "My.9x", the error reports the leading '9' but quotes "My.9x" instead of "9x".
            check(elementName, attributeName, part, id);
        }
    }

    private static boolean isIdentifierCharacter(int character) {
        return UnicodeClass.isL(character) ||
                UnicodeClass.isNl(character) ||
                UnicodeClass.isNd(character) ||
                UnicodeClass.isMn(character) ||
                UnicodeClass.isMc(character) ||
                UnicodeClass.isPc(character) ||
                // Format characters.
                UnicodeClass.isCf(character);
    }

    private static boolean isIdentifierLeadingCharacter(int character) {
        return character == 0x5F || UnicodeClass.isL(character) || UnicodeClass.isNl(character);
    }

    private static String seeTypeDefinition() {
        return " See the definition of TSimpleIdentifier in the OData EDM XML Schema " +
                "(http://docs.oasis-open.org/odata/odata/v4.0/os/schemas/edm.xsd).";
    }

    private static String showInvalidCharacter(int value) {
        // Printable ASCII from 0x21 to 0x7E is shown quoted, so 0x2D prints as '-'; a space,
        // control characters and anything beyond ASCII are formatted by IntFunction.unicodePlus.
        return value > 0x20 && value < 0x7F
                ? CharBuffer.join2(CharBuffer.join2("'", CharFunction.toString((char)value)), "'")
                : IntFunction.unicodePlus(value);
    }
}
