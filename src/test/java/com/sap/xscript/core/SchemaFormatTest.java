/*
 * Tests number parsing, formatting and conversion. The SchemaFormat parse methods return null for
 * text that is not a number or is out of range, while its to methods throw FormatException.
 * NumberParser handles hex and other radixes, IntFunction formats ints in a radix and as {U+...},
 * and DecimalFunction and DoubleFunction convert and round.
 */
package com.sap.xscript.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.math.BigInteger;

import org.junit.Test;

/** Schema values and numbers: SchemaFormat, NumberParser, IntFunction, DecimalFunction. */
public class SchemaFormatTest {
    @Test
    public void parsesFormatsAndConvertsNumbers() {
        assertEquals(Integer.valueOf(-42), SchemaFormat.parseInt("-42"));
        assertEquals(Byte.valueOf((byte) -128), SchemaFormat.parseByte("-128"));
        // 128 is one above the byte range, so the result is null rather than a wrapped value.
        assertNull(SchemaFormat.parseByte("128"));
        assertEquals(Long.valueOf(Long.MIN_VALUE), SchemaFormat.parseLong("-9223372036854775808"));
        assertEquals(Boolean.TRUE, SchemaFormat.parseBoolean("true"));
        assertEquals(Integer.valueOf(255), SchemaFormat.parseUnsignedByte("255"));
        assertEquals(new BigInteger("123456789012345678901"), SchemaFormat.toInteger("123456789012345678901"));
        assertEquals(0, new BigDecimal("1.50").compareTo(SchemaFormat.toDecimal("1.50")));
        assertEquals("12", SchemaFormat.formatLong(12L));
        assertEquals(Integer.valueOf(0x7F), NumberParser.parseHex("0x7F"));
        // 0xFFFFFFFF fits in 32 bits and is read as the two's-complement int -1 rather than being
        // rejected.
        assertEquals(Integer.valueOf(-1), NumberParser.parseHex("0xFFFFFFFF"));
        // The sign comes before the digits in radix 16, so "-ff" is -255.
        assertEquals(Integer.valueOf(-255), NumberParser.parseInt("-ff", 16));

        // Integer.MIN_VALUE keeps its sign and magnitude, 80000000 in hex, instead of overflowing
        // when negated.
        assertEquals("-80000000", IntFunction.toString(Integer.MIN_VALUE, 16));
        assertEquals("-1A", IntFunction.toString(-26, 16));
        assertEquals("{U+00E4}", IntFunction.unicodePlus(0xE4));

        // 7/3 = 2.333... comes back with four decimal places, 2.3333.
        assertEquals(new BigDecimal("2.3333"), DecimalFunction.fromDouble(7.0 / 3));
        assertEquals("4.00", DoubleFunction.toFixed(4.0, 2));
        // toInt drops the fraction of 3.99 and gives 3. toInteger maps -3.5 to -4, so it does not
        // truncate toward zero for this negative value.
        assertEquals(3, DecimalFunction.toInt(new BigDecimal("3.99")));
        assertEquals(BigInteger.valueOf(-4), DecimalFunction.toInteger(new BigDecimal("-3.5")));
    }

    /** A leading '+' is a sign: it counts neither as a digit nor in the range test. */
    @Test
    public void plusSignIsNoDigit() {
        assertEquals(Byte.valueOf((byte) 127), SchemaFormat.parseByte("+127"));
        assertEquals(Short.valueOf((short) 32767), SchemaFormat.parseShort("+32767"));
        assertEquals(Integer.valueOf(Integer.MAX_VALUE), SchemaFormat.parseInt("+2147483647"));
        // 2147483648 is one above Integer.MAX_VALUE, so the result is null even with the sign.
        assertNull(SchemaFormat.parseInt("+2147483648"));
        // A sign with no digits is not a number for int, integer or decimal.
        assertNull(SchemaFormat.parseInt("+"));
        assertNull(SchemaFormat.parseInteger("+"));
        assertNull(SchemaFormat.parseDecimal("+"));
        // Only one leading sign is accepted.
        assertFalse(NumberParser.isInt("++1"));
        assertTrue(NumberParser.isDecimal("+1.5"));
    }

    @Test
    public void badNumberString() {
        assertNull(SchemaFormat.parseInt("12x"));
        assertNull(SchemaFormat.parseDecimal("1.2.3"));
        // parseHex needs the 0x prefix; "7F" alone gives null.
        assertNull(NumberParser.parseHex("7F"));
        try {
            SchemaFormat.toInt("12x");
            fail();
        } catch (FormatException e) {
            // The exception message is just the name of the target type.
            assertEquals("int", e.getMessage());
        }
    }
}
