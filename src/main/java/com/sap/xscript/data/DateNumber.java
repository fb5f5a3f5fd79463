package com.sap.xscript.data;

/**
 * Day numbers of the proleptic Gregorian calendar. Day 0 is 0000-03-01, a Wednesday, so
 * (n + 2) % 7 + 1 is the ISO weekday (Monday = 1) of day n >= -2.
 */
abstract class DateNumber
{
    /**
     * Days in the month (1 to 12) of the year; February has 29 in leap years.
     */
    static int daysInMonth(int year, int month)
    {
        switch (month)
        {
            case 2:
                boolean leap = year % 4 == 0 && (year % 100 != 0 || year % 400 == 0);
                return leap ? 29 : 28;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            default:
                return 31;
        }
    }

    /**
     * The day number of a date. Years run from March, so that the leap day ends a year.
     */
    static long fromFields(int year, int month, int day)
    {
        long y = month <= 2 ? (long) year - 1 : year;
        long era = Math.floorDiv(y, 400L);
        long yearOfEra = y - era * 400;
        long dayOfYear = (153 * (month > 2 ? month - 3 : month + 9) + 2) / 5 + day - 1;
        long dayOfEra = yearOfEra * 365 + yearOfEra / 4 - yearOfEra / 100 + dayOfYear;
        return era * 146097 + dayOfEra;
    }

    /**
     * The date of a day number; the inverse of fromFields.
     */
    static LocalDate toLocalDate(long dayNumber)
    {
        long era = Math.floorDiv(dayNumber, 146097L);
        long dayOfEra = dayNumber - era * 146097;
        long yearOfEra = (dayOfEra - dayOfEra / 1460 + dayOfEra / 36524 - dayOfEra / 146096) / 365;
        long dayOfYear = dayOfEra - (365 * yearOfEra + yearOfEra / 4 - yearOfEra / 100);
        long monthIndex = (5 * dayOfYear + 2) / 153;
        int day = (int) (dayOfYear - (153 * monthIndex + 2) / 5 + 1);
        int month = (int) (monthIndex < 10 ? monthIndex + 3 : monthIndex - 9);
        long year = yearOfEra + era * 400 + (month <= 2 ? 1 : 0);
        return LocalDate.of((int) year, month, day);
    }
}
