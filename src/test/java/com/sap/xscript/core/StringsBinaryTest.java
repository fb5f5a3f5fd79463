package com.sap.xscript.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;

import org.junit.Test;

/** Strings and binary: CharBuffer, ByteBuffer, Base16/Base64, GUID, UntypedList, ListFunction. */
public class StringsBinaryTest {
    @Test
    public void buildsStringsBytesGuidsAndLists() {
        CharBuffer chars = new CharBuffer();
        chars.append("abc");
        chars.add('d');
        chars.setRange(1, "XY");
        chars.reverse();
        assertEquals("dYXa", chars.toString());
        assertEquals("a-b-c", CharBuffer.join5("a", "-", "b", "-", "c"));

        ByteBuffer bytes = new ByteBuffer();
        bytes.append(new byte[] {1, 2});
        bytes.add((byte) 0xFF);
        assertEquals("0102FF", Base16Binary.format(bytes.toBinary()));
        assertArrayEquals(new byte[] {(byte) 0xFF}, Base16Binary.parse("ff"));
        assertEquals("+/8", Base64Binary.format(new byte[] {(byte) 0xFB, (byte) 0xFF}));
        assertEquals("-_8=", Base64Binary.formatPadSafe(new byte[] {(byte) 0xFB, (byte) 0xFF}, true, true));
        assertArrayEquals(new byte[] {(byte) 0xFB, (byte) 0xFF}, Base64Binary.parse("+/8="));

        GUID guid = GUID.fromString("00112233-4455-6677-8899-aabbccddeeff");
        assertEquals("00112233445566778899AABBCCDDEEFF", guid.toString32());
        assertEquals(guid.toString36(), GUID.fromBinary(guid.toBinary()).toString36());
        assertNull(GUID.fromString("0011"));
        assertEquals('4', GUID.newRandom().toString36().charAt(14));

        UntypedList list = new UntypedList(4);
        list.add("b");
        list.add("A");
        list.add("a");
        list.sortWith(StringComparer.ignoreCase);
        assertEquals("[\"A\",\"a\",\"b\"]", list.toString());
        assertEquals("[\"a\",\"b\"]", list.slice(-2, 10).toString());
        assertEquals(Arrays.asList("b", "c"), ListFunction.slice(Arrays.asList("a", "b", "c"), 1, 3));
        assertEquals(0, ListFunction.slice(Arrays.asList("a", "b", "c"), 2, 1).size());
    }

    /** The shared empty lists refuse every way of adding. */
    @Test
    public void emptyListStaysEmpty() {
        EmptyList empty = new EmptyList();
        UntypedList other = new UntypedList(1);
        other.add("x");
        for (Runnable change : new Runnable[] {() -> empty.add("x"), () -> empty.addAll(other),
                () -> empty.addRange(other, 0, 1), () -> empty.addNulls(1)}) {
            try {
                change.run();
                fail();
            } catch (ImmutableException expected) {
            }
        }
        assertEquals(0, empty.length());
    }

    /** JavaScript index rules: negative counts from the end, out of range is clamped, nothing throws. */
    @Test
    public void stringIndexRules() {
        assertEquals("lo", StringFunction.slice("hello", -2));
        assertEquals("", StringFunction.slice("hello", 3, 1));
        assertEquals("el", StringFunction.substring("hello", 3, 1));
        assertEquals("llo", StringFunction.substr("hello", -3, 10));
        assertEquals(-1, StringFunction.indexOf("abc", "c", 10));
        assertTrue(!StringFunction.startsWith("abc", "c", 7));
        assertEquals("", StringFunction.repeat("ab", -3));
        assertEquals("a.b", StringFunction.replaceAll("a*b", "*", "."));
        assertEquals("a%20b%27%2B%C3%A4~", StringFunction.percentEncode("a b'+ä~"));
        assertEquals("a b'+ä+", StringFunction.percentDecode("a%20b%27%2b%C3%a4+"));
        assertEquals("x%3Ay%2C", StringFunction.percentNormal("x%3ay%2c"));
        assertEquals("\"q\\\"\\\\\\n\\u0001\"", StringFunction.toJSON("q\"\\\n\u0001"));
    }
}
