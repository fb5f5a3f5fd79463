package com.sap.xscript.data;

/**
 * Thrown by DateTimeParser for text that is not a valid date or time; the parse methods catch it
 * and return null.
 */
class DateTimeException extends DataFormatException
{
    public DateTimeException()
    {
    }
}
