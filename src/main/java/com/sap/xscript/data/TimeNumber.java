package com.sap.xscript.data;

/**
 * Times of day as numbers of seconds, milliseconds or nanoseconds since midnight. An offset in
 * minutes is subtracted, giving the time in UTC.
 */
abstract class TimeNumber
{
    /**
     * Nanoseconds of the day. nano may be large or negative; callers fold the result into a day.
     */
    static long fromFields(int hour, int minute, int second, long nano, int offsetMinutes)
    {
        return (long) getSeconds(hour, minute, second, offsetMinutes) * 1000000000L + nano;
    }

    /**
     * Milliseconds of the day; the nanoseconds below a millisecond are dropped.
     */
    static long getMillis(int hour, int minute, int second, int nano, int offsetMinutes)
    {
        return (long) getSeconds(hour, minute, second, offsetMinutes) * 1000L + nano / 1000000;
    }

    static int getSeconds(int hour, int minute, int second, int offsetMinutes)
    {
        return hour * 3600 + minute * 60 + second - offsetMinutes * 60;
    }

    /**
     * The time of a nanosecond of the day (0 to 86 399 999 999 999).
     */
    static LocalTime toLocalTime(long nanoOfDay)
    {
        long seconds = nanoOfDay / 1000000000L;
        int nano = (int) (nanoOfDay % 1000000000L);
        return LocalTime.of((int) (seconds / 3600), (int) (seconds / 60 % 60), (int) (seconds % 60), nano);
    }
}
