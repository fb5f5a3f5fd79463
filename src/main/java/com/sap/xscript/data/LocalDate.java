/*
 * An immutable calendar date with year, month and day, validated when it is built. Arithmetic and
 * comparison go through DateNumber, which turns the fields into a running day number: differences,
 * ordering, day of week and adding days all subtract or add such numbers and convert back. Month
 * and year arithmetic clamp the day to the length of the target month. Parsing reads the signed
 * year-month-day text form and returns null instead of throwing when the text is invalid.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.Assert;
import com.sap.xscript.core.CharBuffer;
import com.sap.xscript.core.Ignore;
import com.sap.xscript.core.IntMath;
import com.sap.xscript.core.PearsonHashing;

import java.util.GregorianCalendar;

public class LocalDate
  extends DataValue
{

  /**
   * The year covers -999999999 to 999999999, and month and day fit in a byte because of checks
   * made in of.
   */
  private int my_year = 0;
  private byte my_month = 0;
  private byte my_day = 0;

  private LocalDate()
  {
  }

  public static LocalDate castOptional(DataValue value)
  {
    return Any_asNullable_data_LocalDate.cast(value);
  }

  public static LocalDate castRequired(DataValue value)
  {
    return Any_as_data_LocalDate.cast(value);
  }

  public static int compare(LocalDate left, LocalDate right)
  {
    return left.compareTo(right);
  }

  public int compareTo(LocalDate value)
  {
    // Orders dates by the sign of their day difference, so dates whose fields convert to the same
    // day number compare as equal.
    double c = minus(value);
    return c < 0.0 ? -1 : c == 0.0 ? 0 : 1;
  }

  /**
   * Two null dates are equal, exactly one null is unequal, and otherwise the day difference
   * decides.
   */
  public static boolean equal(LocalDate left, LocalDate right)
  {
    boolean z = true;
    if (left != null && right != null)
    {
      if (left.compareTo(right) != 0)
      {
        z = false;
      }
    }
    else if ((left == null) != (right == null))
    {
      z = false;
    }
    return z;
  }

  @Override
  public boolean equals(Object value)
  {
    boolean z = false;
    if (value instanceof LocalDate)
    {
      LocalDate other = (LocalDate) value;
      if (compareTo(other) == 0)
      {
        z = true;
      }
    }
    return z;
  }

  @Override
  public DataType getDataType()
  {
    return DataType.forCode(DataType.LOCAL_DATE);
  }

  public int getDay()
  {
    return my_day;
  }

  public int getDayOfWeek()
  {
    // Shifts the day number by 2, reduces it modulo 7 and adds 1, giving a result from 1 to 7 when
    // the shifted day number is not negative.
    return (int) ((DateNumber.fromFields(my_year, my_month, my_day) + 2L) % 7L) + 1;
  }

  public int getDayOfYear()
  {
    // Counts the days since the first of January of the same year and adds 1, so the first of
    // February gives 31 + 1 = 32.
    return (int) (DateNumber.fromFields(my_year, my_month, my_day) - DateNumber.fromFields(my_year, 1, 1)) + 1;
  }

  public int getMonth()
  {
    return my_month;
  }

  public int getYear()
  {
    return my_year;
  }

  public boolean greaterEqual(LocalDate value)
  {
    return compareTo(value) >= 0;
  }

  public boolean greaterThan(LocalDate value)
  {
    return compareTo(value) > 0;
  }

  @Override
  public int hashCode()
  {
    return PearsonHashing.hashString(toString());
  }

  public boolean lessEqual(LocalDate value)
  {
    return compareTo(value) <= 0;
  }

  public boolean lessThan(LocalDate value)
  {
    return compareTo(value) < 0;
  }

  /**
   * Returns the signed number of days between the two dates as a double.
   */
  public double minus(LocalDate value)
  {
    long d1 = DateNumber.fromFields(my_year, my_month, my_day);
    long d2 = DateNumber.fromFields(value.my_year, value.my_month, value.my_day);
    return d1 - d2;
  }

  public boolean notEqual(LocalDate value)
  {
    return compareTo(value) != 0;
  }

  public static LocalDate now()
  {
    GregorianCalendar gc = LocalDateTime.gc();
    long ms = System.currentTimeMillis();
    gc.setTimeInMillis(ms);
    // The Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH; MONTH counts from zero,
    // hence the + 1.
    return of(gc.get(1), gc.get(2) + 1, gc.get(5));
  }

  public static LocalDate of(int year, int month, int day)
  {
    // The day bound depends on the year and month, so a leap year allows 29 days in month 2 and
    // other years allow 28.
    Assert.isTrue(year >= -999999999 && year <= 999999999, "CalendarTypes.xs:221:9");
    Assert.isTrue(month >= 1 && month <= 12, "CalendarTypes.xs:222:9");
    Assert.isTrue(day >= 1 && day <= DateNumber.daysInMonth(year, month), "CalendarTypes.xs:223:9");
    return create(year, (byte) month, (byte) day);
  }

  /**
   * Accepts an optional leading minus, a year of 4 to 9 digits, then a 2-digit month and a 2-digit
   * day separated by hyphens, with nothing after them. Any parse or range error is caught, and the
   * method returns null.
   */
  public static LocalDate parse(String text)
  {
    int parse_year;
    int parse_month;
    int parse_day;
    LocalDate date;
    try
    {
      DateTimeParser dtp = DateTimeParser.getInstance("LocalDate", text);
      int minus_year = 1;
      if (dtp.lookingAt('-'))
      {
        minus_year = -1;
      }
      parse_year = dtp.nextNumber(4, 9, 0, 999999999) * minus_year;
      dtp.assertNext('-');
      parse_month = dtp.nextNumber(2, 2, 1, 12);
      dtp.assertNext('-');
      // The upper bound for the day comes from the year and month just read, so day 30 in month 2
      // is rejected here.
      parse_day = dtp.nextNumber(2, 2, 1, DateNumber.daysInMonth(parse_year, parse_month));
      dtp.assertDone();
      date = of(parse_year, parse_month, parse_day);
    }
     catch (RuntimeException error)
    {
      Ignore.valueOf_error(error);
      date = null;
    }
    return date;
  }

  /**
   * Converts to a day number, adds the offset and converts back, so month and year boundaries are
   * handled by DateNumber; zero days returns this same object.
   */
  public LocalDate plusDays(int days)
  {
    LocalDate date = this;
    if (days != 0)
    {
      long g = DateNumber.fromFields(my_year, my_month, my_day);
      date = DateNumber.toLocalDate(days + g);
    }
    return date;
  }

  public LocalDate plusMonths(int months)
  {
    LocalDate date = this;
    if (months != 0)
    {
      // Splits the month count into whole years and leftover months and then corrects an overflow
      // past 12 or below 1. For month 1 and -14 months: m = 14, the year drops by 1 and the month
      // becomes -1, so the year drops once more and the month becomes 11.
      int m = months;
      int newYear;
      int newMonth;
      if (m < 0)
      {
        m = -m;
        newYear = my_year - (m / 12);
        newMonth = my_month - (m % 12);
        if (newMonth < 1)
        {
          --newYear;
          newMonth += 12;
        }
      }
      else
      {
        newYear = my_year + m / 12;
        newMonth = my_month + m % 12;
        if (newMonth > 12)
        {
          ++newYear;
          newMonth -= 12;
        }
      }
      // Clamps the day to the target month, so day 31 moved to a 30-day month becomes day 30.
      int newDay = IntMath.min(my_day, DateNumber.daysInMonth(newYear, newMonth));
      date = of(newYear, newMonth, newDay);
    }
    return date;
  }

  public LocalDate plusWeeks(int weeks)
  {
    return plusDays(weeks * 7);
  }

  public LocalDate plusYears(int years)
  {
    LocalDate date = this;
    if (years != 0)
    {
      int newYear = my_year + years;
      byte newMonth = my_month;
      // Keeps the month and clamps the day, so day 29 of month 2 moved into a non-leap year
      // becomes day 28.
      int newDay = IntMath.min(my_day, DateNumber.daysInMonth(newYear, newMonth));
      date = of(newYear, newMonth, newDay);
    }
    return date;
  }

  public static boolean static_greaterEqual(LocalDate left, LocalDate right)
  {
    return left.compareTo(right) >= 0;
  }

  public static boolean static_greaterThan(LocalDate left, LocalDate right)
  {
    return left.compareTo(right) > 0;
  }

  public static boolean static_lessEqual(LocalDate left, LocalDate right)
  {
    return left.compareTo(right) <= 0;
  }

  public static boolean static_lessThan(LocalDate left, LocalDate right)
  {
    return left.compareTo(right) < 0;
  }

  /**
   * Unlike the other static comparisons, this one accepts nulls: two nulls give false, and exactly
   * one null gives true.
   */
  public static boolean static_notEqual(LocalDate left, LocalDate right)
  {
    boolean z = true;
    if (left != null && right != null)
    {
      if (left.compareTo(right) == 0)
      {
        z = false;
      }
    }
    else if ((left == null) == (right == null))
    {
      z = false;
    }
    return z;
  }

  @Override
  public String toString()
  {
    // The capacity of 10 fits the usual four-digit-year form; the buffer can grow for longer or
    // negative years.
    CharBuffer b = new CharBuffer(10);
    DateTimeFormat.dateAppend(b, my_year, my_month, my_day);
    return b.toString();
  }

  private static LocalDate create(int year, byte month, byte day)
  {
    LocalDate result = new LocalDate();
    result.my_year = year;
    result.my_month = month;
    result.my_day = day;
    return result;
  }

}
