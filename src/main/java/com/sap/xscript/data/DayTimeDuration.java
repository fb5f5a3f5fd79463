/*
 * A signed day-time duration with non-negative day, hour, minute, second and nanosecond fields and
 * a sign of -1, 0 or 1, read from and written to text such as -P1DT2H3.5S. Values come from of,
 * which checks field ranges and gives an all-zero duration sign 0, and from parse, which drives a
 * DateTimeParser and returns null for bad text. Hours, minutes and seconds may exceed their usual
 * range. normalize carries overflow upward, and compareTo, equals and hashCode all use normalized
 * copies, so PT90M equals PT1H30M.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CharBuffer;
import com.sap.xscript.core.Ignore;
import com.sap.xscript.core.IntFunction;
import com.sap.xscript.core.PearsonHashing;
import com.sap.xscript.core.StringOperator;

public class DayTimeDuration extends DataValue
{
    // properties
    private byte my_sign = 0;
    private int my_days = 0;
    private int my_hours = 0;
    private int my_minutes = 0;
    private int my_seconds = 0;
    private int my_nanos = 0;

    private DayTimeDuration()
    {
    }

    public static DayTimeDuration castOptional(DataValue value)
    {
        return Any_asNullable_data_DayTimeDuration.cast(value);
    }

    public static DayTimeDuration castRequired(DataValue value)
    {
        return Any_as_data_DayTimeDuration.cast(value);
    }

    public static int compare(DayTimeDuration left, DayTimeDuration right)
    {
        return left.compareTo(right);
    }

    public int compareTo(DayTimeDuration value)
    {
        // Sign is compared first, so every negative value is below zero and every positive; for
        // equal signs the normalized fields are compared from days down to nanos.
        int c = my_sign - value.my_sign;
        if (c == 0)
        {
            DayTimeDuration a = normalize();
            DayTimeDuration b = value.normalize();
            c = a.my_days - b.my_days;
            if (c == 0)
            {
                c = a.my_hours - b.my_hours;
                if (c == 0)
                {
                    c = a.my_minutes - b.my_minutes;
                    if (c == 0)
                    {
                        c = a.my_seconds - b.my_seconds;
                        if (c == 0)
                        {
                            c = a.my_nanos - b.my_nanos;
                        }
                    }
                }
            }
            // Multiplying by the shared sign reverses the order for negatives, e.g. -P2D against
            // -P1D gives 1 * -1 = -1, so -P2D is smaller; for two zero durations sign 0 gives 0.
            c = c * my_sign;
        }
        return c;
    }

    public static boolean equal(DayTimeDuration left, DayTimeDuration right)
    {
        boolean result = true;
        // Two nulls count as equal and one null as unequal; otherwise compareTo decides.
        if (left != null && right != null)
        {
            if (left.compareTo(right) != 0)
            {
                result = false;
            }
        }
        else if ((left == null) != (right == null))
        {
            result = false;
        }
        return result;
    }

    @Override
    public boolean equals(Object value)
    {
        boolean result = false;
        if (value instanceof DayTimeDuration)
        {
            DayTimeDuration other = (DayTimeDuration)value;
            if (compareTo(other) == 0)
            {
                result = true;
            }
        }
        return result;
    }

    @Override
    public DataType getDataType()
    {
        return DataType.forCode(DataType.DAY_TIME_DURATION);
    }

    public int getDays()
    {
        return my_days;
    }

    public int getHours()
    {
        return my_hours;
    }

    public int getMinutes()
    {
        return my_minutes;
    }

    public int getNanos()
    {
        return my_nanos;
    }

    public int getSeconds()
    {
        return my_seconds;
    }

    public int getSign()
    {
        return my_sign;
    }

    public boolean greaterEqual(DayTimeDuration value)
    {
        return compareTo(value) >= 0;
    }

    public boolean greaterThan(DayTimeDuration value)
    {
        return compareTo(value) > 0;
    }

    @Override
    public int hashCode()
    {
        // Hashes the text of the normalized value, so equal durations such as PT60S and PT1M both
        // hash "PT1M", matching equals.
        return PearsonHashing.hashString(normalize().toString());
    }

    public boolean lessEqual(DayTimeDuration value)
    {
        return compareTo(value) <= 0;
    }

    public boolean lessThan(DayTimeDuration value)
    {
        return compareTo(value) < 0;
    }

    // normalize this duration so that all units except for days are in range (carry over from smaller units
    // to bigger units when needed).
    public DayTimeDuration normalize()
    {
        // Each unit keeps its remainder and carries the quotient up, e.g. 23H 59M 90S gives 30S
        // carry 1, 60M gives 0M carry 1, 24H gives 0H carry 1, ending as 1D 0H 0M 30S; days are
        // never wrapped.
        int new_nanos = my_nanos % 1000000000;
        int carry = my_nanos / 1000000000;
        int s = my_seconds + carry;
        int new_seconds = s % 60;
        carry = s / 60;
        int m = my_minutes + carry;
        int new_minutes = m % 60;
        carry = m / 60;
        int h = my_hours + carry;
        int new_hours = h % 24;
        carry = h / 24;
        int new_days = my_days + carry;
        return of(my_sign, new_days, new_hours, new_minutes, new_seconds, new_nanos);
    }

    public boolean notEqual(DayTimeDuration value)
    {
        return compareTo(value) != 0;
    }

    public static DayTimeDuration of(int sign, int days, int hours, int minutes, int seconds, int nanos)
    {
        boolean ok = true;
        int actualSign = sign;
        // The sign must be -1, 0 or 1; an all-zero duration is stored with sign 0 whatever was
        // passed, so -PT0S and PT0S compare equal.
        com.sap.xscript.core.Assert.isTrue(actualSign >= (byte)-1 && actualSign <= (byte)1, "CalendarTypes.xs:2601:9");
        if (days == 0 && hours == 0 && minutes == 0 && seconds == 0 && nanos == 0)
            actualSign = (byte)0;
        com.sap.xscript.core.Assert.isTrue(days >= 0, "CalendarTypes.xs:2610:9");
        com.sap.xscript.core.Assert.isTrue(hours >= 0, "CalendarTypes.xs:2611:9");
        com.sap.xscript.core.Assert.isTrue(minutes >= 0, "CalendarTypes.xs:2612:9");
        com.sap.xscript.core.Assert.isTrue(seconds >= 0, "CalendarTypes.xs:2613:9");
        // Nanos must lie in 0..999999999; the other units only need to be non-negative.
        com.sap.xscript.core.Assert.isTrue(!(nanos < 0 || nanos > 999999999) ? ok : false, "CalendarTypes.xs:2614:9");
        // create takes its arguments in a different order from of: hours, days, sign, seconds,
        // nanos, minutes.
        return create(hours, days, (byte)(actualSign), seconds, nanos, minutes);
    }

    public static DayTimeDuration parse(String text)
    {
        DayTimeDuration duration;
        try
        {
            DateTimeParser dtp = DateTimeParser.getInstance("DayTimeDuration", text);
            int result_sign;
            // An optional leading '-' makes the result negative, and 'P' must come next.
            if (dtp.lookingAt('-'))
                result_sign = -1;
            else
                result_sign = 1;
            dtp.assertNext('P');
            int result_days = 0;
            int result_hours = 0;
            int result_minutes = 0;
            int result_seconds = 0;
            int result_nanos = 0;
            boolean seenT = false;
            // Without an immediate 'T', a day count and 'D' are required, e.g. P3D or P3DT4H.
            if (!dtp.lookingAt('T'))
            {
                result_days = dtp.nextNumberP();
                dtp.assertNext('D');
            }
            else
                seenT = true;
            // Each number read is held in n until the next unit letter shows which field it fills.
            if (seenT || dtp.lookingAt('T'))
            {
                int n = dtp.nextNumberP();
                if (dtp.lookingAt('H'))
                {
                    result_hours = n;
                    // Reaching the end right after H or M returns at once, so PT4H and PT4H5M
                    // finish here; otherwise the next number is read for a later unit.
                    if (dtp.hasMore())
                        n = dtp.nextNumberP();
                    else
                    {
                        return of(result_sign, result_days, result_hours, result_minutes, result_seconds, result_nanos);
                    }
                }
                if (dtp.lookingAt('M'))
                {
                    result_minutes = n;
                    if (dtp.hasMore())
                        n = dtp.nextNumberP();
                    else
                    {
                        return of(result_sign, result_days, result_hours, result_minutes, result_seconds, result_nanos);
                    }
                }
                if (dtp.lookingAt('S'))
                {
                    result_seconds = n;
                    dtp.assertDone();
                }
                else
                {
                    // A number followed by none of H, M or S must be seconds with a fraction, e.g.
                    // PT1.25S gives 1 second and 250000000 nanos.
                    result_seconds = n;
                    dtp.assertNext('.');
                    result_nanos = dtp.nextNumberN();
                    dtp.assertNext('S');
                    dtp.assertDone();
                }
            }
            else
            {
                dtp.assertDone();
            }
            duration = of(result_sign, result_days, result_hours, result_minutes, result_seconds, result_nanos);
        }
        catch (RuntimeException error)
        {
            // Failures that surface as RuntimeException, from the parser or from of, are swallowed
            // and become a null result.
            Ignore.valueOf_error(error);
            duration = null;
        }
        return duration;
    }

    public static boolean static_greaterEqual(DayTimeDuration left, DayTimeDuration right)
    {
        // Unlike equal and static_notEqual, the static ordering helpers call compareTo directly,
        // so both arguments must be non-null.
        return left.compareTo(right) >= 0;
    }

    public static boolean static_greaterThan(DayTimeDuration left, DayTimeDuration right)
    {
        return left.compareTo(right) > 0;
    }

    public static boolean static_lessEqual(DayTimeDuration left, DayTimeDuration right)
    {
        return left.compareTo(right) <= 0;
    }

    public static boolean static_lessThan(DayTimeDuration left, DayTimeDuration right)
    {
        return left.compareTo(right) < 0;
    }

    public static boolean static_notEqual(DayTimeDuration left, DayTimeDuration right)
    {
        boolean result = true;
        // The mirror of equal: true when exactly one side is null or the two values compare
        // unequal.
        if (left != null && right != null)
        {
            if (left.compareTo(right) == 0)
            {
                result = false;
            }
        }
        else if ((left == null) == (right == null))
        {
            result = false;
        }
        return result;
    }

    // Canonical form: optional '-', "P", then the non-zero days, hours, minutes and seconds parts;
    // a zero duration gives "PT0S".
    @Override
    public String toString()
    {
        CharBuffer b = new CharBuffer();
        if (my_sign == -1)
            b.add('-');
        b.add('P');
        if (my_days != 0)
        {
            b.append(IntFunction.toString(my_days));
            b.add('D');
        }
        // Fields print as stored, not normalized, so a value built as 90 minutes prints PT90M.
        if (my_hours != 0 || my_minutes != 0 || my_seconds != 0 || my_nanos != 0)
        {
            b.add('T');
            if (my_hours != 0)
            {
                b.append(IntFunction.toString(my_hours));
                b.add('H');
            }
            if (my_minutes != 0)
            {
                b.append(IntFunction.toString(my_minutes));
                b.add('M');
            }
            if (my_seconds != 0 || my_nanos != 0)
            {
                b.append(IntFunction.toString(my_seconds));
                if (my_nanos != 0)
                    DateTimeFormat.nanoAppend(b, my_nanos);
                b.add('S');
            }
        }
        String s = b.toString();
        if (StringOperator.equal(s, "P") || StringOperator.equal(s, "-P"))
            s = "PT0S";
        return s;
    }

    private static DayTimeDuration create(int hours, int days, byte sign, int seconds, int nanos, int minutes)
    {
        // Assigns the fields directly with no checks; of is its only caller here and does the
        // validation.
        DayTimeDuration x = new DayTimeDuration();
        x.my_hours = hours;
        x.my_days = days;
        x.my_sign = sign;
        x.my_seconds = seconds;
        x.my_nanos = nanos;
        x.my_minutes = minutes;
        return x;
    }
}
