/*
 * Writes ISO-style date, time, fraction and zone text into a CharBuffer using fixed-width,
 * zero-padded digits. dateAppend and timeAppend are built from the two-, three- and four-digit
 * writers. timeAppend ends with nanoAppend, and nanoLength and zoneLength give the widths that
 * nanoAppend and zoneAppend write.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CharBuffer;
import com.sap.xscript.core.IntFunction;
import com.sap.xscript.core.IntMath;

abstract class DateTimeFormat
{
    public static void append2(CharBuffer b, int x)
    {
        // Exactly two digits are written with no range check, so it is correct only for 0..99;
        // e.g. 7 gives "07".
        b.add(digit(x / 10));
        b.add(digit(x % 10));
    }

    public static void append3(CharBuffer b, int x)
    {
        // Three digits for 0..999, e.g. 45 gives "04" then "5", making "045".
        append2(b, x / 10);
        b.add(digit(x % 10));
    }

    public static void append4(CharBuffer b, int y)
    {
        // Years above 9999 are written in full with no padding; smaller ones are padded to four
        // digits, e.g. 987 gives "0987".
        if (y > 9999)
        {
            // Use IntFunction.toString() for super-large years
            b.append(IntFunction.toString(y));
        }
        else
        {
            // Need full four digits
            int d1 = y / 1000;
            int r1 = y % 1000;
            int d2 = r1 / 100;
            int r2 = r1 % 100;
            int d3 = r2 / 10;
            int d4 = r2 % 10;

            b.add(digit(d1));
            b.add(digit(d2));
            b.add(digit(d3));
            b.add(digit(d4));
        }
    }

    public static void dateAppend(CharBuffer b, int y, int m, int d)
    {
        // A negative year gets a leading '-' and its absolute value, e.g. -44 writes "-0044".
        if (y < 0)
        {
            b.add('-');
            append4(b, -y);
        }
        else
            append4(b, y);
        b.add('-');
        append2(b, m);
        b.add('-');
        append2(b, d);
    }

    public static char digit(int n)
    {
        return (char)(n + '0');
    }

    public static void nanoAppend(CharBuffer b, int n)
    {
        // Zero writes nothing; otherwise the fraction keeps 3, 6 or 9 digits, dropping only
        // trailing all-zero groups, e.g. 120000000 gives ".120" and 1500 gives ".000001500".
        if (n != 0)
        {
            b.add('.');
            int milli = n / 1000000; n %= 1000000;
            int micro = n / 1000;
            int nano = n % 1000;
            if (nano != 0)
            {
                append3(b, milli);
                append3(b, micro);
                append3(b, nano);
            }
            else if (micro != 0)
            {
                append3(b, milli);
                append3(b, micro);
            }
            else
                append3(b, milli);
        }
    }

    public static int nanoLength(int n)
    {
        // Matches nanoAppend's output: the dot plus 3, 6 or 9 digits, e.g. 5000000 is whole
        // milliseconds and gives 4.
        return n == 0   ? 0 :
               n % 1000000 == 0 ? 4 :
               n % 1000 == 0    ? 7 :
               10;
    }

    public static void timeAppend(CharBuffer b, int h, int m, int s, int n)
    {
        append2(b, h);
        b.add(':');
        append2(b, m);
        b.add(':');
        append2(b, s);
        nanoAppend(b, n);
    }

    public static void zoneAppend(CharBuffer b, int z)
    {
        // z counts minutes; a non-zero offset writes its sign and hh:mm, e.g. -330 gives "-05:30",
        // while zero writes "Z".
        if (z != 0)
        {
            int abs_z = IntMath.abs(z);
            if (z < 0)
                b.add('-');
            else
                b.add('+');
            append2(b, abs_z / 60);
            b.add(':');
            append2(b, abs_z % 60);
        }
        else
            b.add('Z');
    }

    public static int zoneLength(int z)
    {
        return z == 0 ? 1 : 6;
    }
}
