/*
 * Holds a read position over one text value and consumes characters and digit runs left to right.
 * Each method reads text and index and moves index past what it accepted. A mismatch calls
 * badValue, which throws DateTimeException, so a caller parses the whole text in one try block.
 * kind is stored and returned by getKind but is not read by the parsing methods.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CharFunction;

class DateTimeParser
{
    // properties
    private String kind_ = "";
    private String text_ = "";
    private int index_ = 0;

    private DateTimeParser()
    {
    }

    public void assertDone()
    {
        boolean ok;
        {
            // Passes only when the index sits exactly at the end, so any leftover character is an
            // error.
            int i = getIndex();
            int n = getText().length();
            boolean result = i == n;

            ok = result;
        }
        if (ok == false)
        {
            badValue();
        }
    }

    public void assertNext(char c)
    {
        boolean ok;
        {
            String s = getText();
            int i = getIndex();
            int n = s.length();
            // Unlike lookingAt, a missing or different character is an error; the index moves by
            // one only on a match, because badValue throws first.
            boolean result = i != n && s.charAt(i) == c;

            ok = result;
        }
        if (ok == false)
        {
            badValue();
        }
        setIndex(getIndex() + 1);
    }

    public void badValue()
    {
        throw new DateTimeException();
    }

    public int getIndex()
    {
        return index_;
    }

    public static DateTimeParser getInstance(String kind, String text)
    {
        return create(kind, 0, text);
    }

    public String getKind()
    {
        return kind_;
    }

    public String getText()
    {
        return text_;
    }

    public boolean hasMore()
    {
        int i = getIndex();
        int n = getText().length();
        return i < n;
    }

    public boolean lookingAt(char c)
    {
        boolean result = false;
        {
            String s = getText();
            int i = getIndex();
            int n = s.length();
            // Optional match: consumes the character and returns true, or leaves the index
            // unchanged and returns false.
            if (i < n && s.charAt(i) == c)
            {
                result = true;
                setIndex(i + 1);
            }
        }
        return result;
    }

    public int nextNumber(int minCount, int maxCount, int minValue, int maxValue)
    {
        return nextNumberX(minCount, maxCount, minValue, maxValue, false);
    }

    public int nextNumberN()
    {
        // A fraction of 1 to 9 digits, scaled to nanoseconds.
        return nextNumberX(1, 9, 0, 999999999, true);
    }

    public int nextNumberP()
    {
        // A plain number of 1 to 9 digits.
        return nextNumberX(1, 9, 0, 999999999, false);
    }

    public int nextNumberX(int minCount, int maxCount, int minValue, int maxValue, boolean getNanos)
    {
        String s = getText();
        int i = getIndex();
        int n = s.length();
        int count = 0;
        int value = 0;
        // Reads the longest run of digits from the current index, building its decimal value.
        for (; i < n; i++)
        {
            char c = s.charAt(i);
            if (!CharFunction.isDigit(c))
            {
                break;
            }
            int d = c - '0';
            value = value * 10 + d;
            count++;
        }
        // Fraction digits are padded on the right to nine, so ".5" read as 5 becomes 500000000;
        // with no digits the count stays 0 and fails the minCount check.
        if (getNanos && count != 0)
        {
            // scale the fraction digits up to nanoseconds
            while (count < 9)
            {
                value *= 10;
                count += 1;
            }
        }
        boolean ok;
        {
            // Digit count and value are both checked, and the index moves past the digits only
            // when both pass.
            boolean result = count >= minCount && count <= maxCount && value >= minValue && value <= maxValue;
            ok = result;
        }
        if (ok == false)
        {
            badValue();
        }
        setIndex(i);
        return value;
    }

    public void setIndex(int value)
    {
        index_ = value;
    }

    public void setKind(String value)
    {
        kind_ = value;
    }

    public void setText(String value)
    {
        text_ = value;
    }

    private static DateTimeParser create(String kind, int index, String text)
    {
        DateTimeParser x = new DateTimeParser();
        x.setKind(kind);
        x.setIndex(index);
        x.setText(text);
        return x;
    }
}
