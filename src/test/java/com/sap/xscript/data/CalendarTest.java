/*
 * Tests the date, time, duration and GUID value types. It covers parsing and text output,
 * leap-year and day-of-week arithmetic, equality of one instant at different offsets, and the
 * order of durations. Invalid text parses to null rather than throwing.
 */
package com.sap.xscript.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CalendarTest
{
    @Test
    public void typedValuesAndDateTimeArithmetic()
    {
        assertEquals("2020-03-01", LocalDate.parse("2020-02-29").plusDays(1).toString());
        // Going back 366 days from 2020-02-29 crosses the leap day and lands on 2019-02-28.
        assertEquals("2019-02-28", LocalDate.parse("2020-02-29").plusDays(-366).toString());
        // 2024-03-10 is a Sunday (7); 0001-01-01 was a Monday (1).
        assertEquals(7, LocalDate.of(2024, 3, 10).getDayOfWeek());
        assertEquals(1, LocalDate.of(1, 1, 1).getDayOfWeek());
        // 2020 is a leap year, so its last day is day 366.
        assertEquals(366, LocalDate.of(2020, 12, 31).getDayOfYear());
        assertEquals("2021-01-01T00:00:00", LocalDateTime.parse("2020-12-31T23:59:59").plusSeconds(1).toString());
        // Time of day wraps past midnight: 23:30 plus 45 minutes is 00:15.
        assertEquals("00:15:00", LocalTime.parse("23:30:00").plusMinutes(45).toString());
        // The same instant at two offsets.
        assertTrue(GlobalDateTime.parse("2020-01-01T00:30:00+01:00").equals(GlobalDateTime.parse("2019-12-31T23:30:00Z")));
        assertEquals("P1DT2H", DayTimeDuration.parse("P1DT2H").toString());
        assertEquals("P1Y2M", YearMonthDuration.parse("P1Y2M").toString());
        // The minus sign of a negative duration is kept in the text.
        assertEquals("-P3M", YearMonthDuration.parse("-P3M").toString());
        assertTrue(YearMonthDuration.parse("P3M").compareTo(YearMonthDuration.parse("P1Y")) < 0);
        // Negative durations are ordered by signed length, so -2 days is less than -1 day.
        assertTrue(DayTimeDuration.parse("-P2D").compareTo(DayTimeDuration.parse("-P1D")) < 0);
        // The case of the hex digits does not affect GUID equality.
        assertEquals(GuidValue.parse("8b1d5b5e-1234-4abc-9def-0123456789ab"), GuidValue.parse("8B1D5B5E-1234-4ABC-9DEF-0123456789AB"));
    }

    @Test
    public void invalidDateParsesToNull()
    {
        assertNull(LocalDate.parse("2021-02-29"));
        assertNull(LocalDate.parse("2020-13-01"));
        // Hour 24 is rejected even with zero minutes and seconds.
        assertNull(LocalDateTime.parse("2020-01-01T24:00:00"));
        // A GlobalDateTime needs an offset or Z; without one, parse gives null.
        assertNull(GlobalDateTime.parse("2020-01-01T10:00:00"));
        // A trailing dot with no fraction digits is rejected.
        assertNull(LocalTime.parse("12:00:00."));
    }
}
