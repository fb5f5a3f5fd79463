package com.sap.xscript.data;

import com.sap.xscript.core.Assert;
import com.sap.xscript.core.CharBuffer;
import com.sap.xscript.core.Ignore;
import com.sap.xscript.core.IntMath;
import com.sap.xscript.core.PearsonHashing;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * A date and a time, but without explicit time zone or offset information.
 *
 * @see LocalDate
 * @see LocalTime
 */
public class LocalDateTime extends DataValue {

  /**
   * One calendar per thread, because GregorianCalendar is mutable and gc() callers set its time
   * before reading fields. A shared instance could let one thread read another thread's fields.
   */
  private static final ThreadLocal<GregorianCalendar> _gc = new ThreadLocal<GregorianCalendar>();

  /**
   * Returns this thread's calendar and creates it on first use. It uses the JVM default time zone,
   * so readings from it are local wall-clock time.
   */
  static GregorianCalendar gc() {
    GregorianCalendar gc = _gc.get();
    if (gc == null) {
      gc = new GregorianCalendar();
      _gc.set(gc);
    }
    return gc;
  }

  /**
   * Converts epoch milliseconds to wall-clock fields in the default time zone. Calendar.MONTH
   * counts from 0, hence the +1. Milliseconds are scaled to nanoseconds, so the result never
   * carries precision finer than a millisecond.
   */
  public static LocalDateTime ofMillis(final long ms) {
    GregorianCalendar gc = gc();
    gc.setTimeInMillis(ms);
    return LocalDateTime.of(gc.get(Calendar.YEAR), gc.get(Calendar.MONTH) + 1, gc.get(Calendar.DATE), gc.get(Calendar.HOUR_OF_DAY), gc
        .get(Calendar.MINUTE), gc.get(Calendar.SECOND), gc.get(Calendar.MILLISECOND) * 1000000);
  }

  /**
   * The nanoseconds after the second, from 0 to 999 999 999.
   */
  private int my_nano = 0;
  /**
   * The year, negative for BCE years.
   */
  private int my_year = 0;
  /**
   * The month, 1..12.
   */
  private byte my_month = 0;
  /**
   * The day, 1..31.
   */
  private byte my_day = 0;
  /**
   * The hour, 0..23.
   */
  private byte my_hour = 0;
  /**
   * The minute, 0..59.
   */
  private byte my_minute = 0;
  /**
   * THe second, 0..59.
   */
  private byte my_second = 0;

  /**
   * Instances come only from create(), which is reached only through of(), so every field has
   * passed the range checks there.
   */
  private LocalDateTime() {
  }

  /**
   * Cast the parameter to a value of this type.
   *
   * @param value
   *          The value to be cast.
   * @return The converted value.
   */
  public static LocalDateTime castOptional(final DataValue value) {
    return Any_asNullable_data_LocalDateTime.cast(value);
  }

  /**
   * Cast the parameter to a value of this type.
   *
   * @param value
   *          The value to be cast.
   * @return The converted value.
   */
  public static LocalDateTime castRequired(final DataValue value) {
    return Any_as_data_LocalDateTime.cast(value);
  }

  /**
   * Return the relative order of the left and the right parameter value.
   *
   * @param left
   *          The left parameter.
   * @param right
   *          The right parameter.
   * @return A negative value if the left value is before the right, a positive
   *         value if the left value is after the right, or zero if the values
   *         are equal.
   */
  public static int compare(final LocalDateTime left, final LocalDateTime right) {
    return (left.compareTo(right));
  }

  /**
   * Compare the current instance to the parameter value.
   *
   * @param value
   *          The right parameter
   * @return A negative value if the left value is before the right, a positive
   *         value if the left value is after the right, or zero if the values
   *         are equal.
   */
  public int compareTo(final LocalDateTime value) {
    // The order comes from the signed day difference, so only its sign matters here. A null value
    // fails in minus() when its fields are read.
    final double c = this.minus(value);
    return (c < 0.0 ? -1 : (c == 0.0 ? 0 : 1));
  }

  /**
   * Determine if two values are equal.
   *
   * @param left
   *          The left value.
   * @param right
   *          The right value.
   * @return True if the values are equal, false otherwise.
   */
  public static boolean equal(final LocalDateTime left, final LocalDateTime right) {
    // Two nulls count as equal and exactly one null as unequal. Only when both are present are the
    // values compared.
    boolean result = true;
    if (left != null && right != null) {
      if (left.compareTo(right) != 0) {
        result = false;
      }
    } else if ((left == null) != (right == null)) {
      result = false;
    }
    return result;
  }

  @Override
  public boolean equals(final Object value) {
    // Null and other types are never equal, since instanceof is false for them. Equality is the
    // same test as compareTo() == 0.
    boolean result = false;
    if (value instanceof LocalDateTime) {
      final LocalDateTime other = (LocalDateTime) value;
      if (this.compareTo(other) == 0) {
        result = true;
      }
    }
    return result;
  }

  /**
   * Return a runtime DataType instance for this type.
   *
   * @return A runtime instance for this type.
   */
  @Override
  public DataType getDataType() {
    return DataType.forCode(DataType.LOCAL_DATE_TIME);
  }

  /**
   * Return the date part this instance.
   *
   * @return The date part this instance.
   */
  public LocalDate getDate() {
    return LocalDate.of(my_year, my_month, my_day);
  }

  /**
   * Return the day-of-month field, from 1 to 31.
   *
   * @return The day-of-month field, from 1 to 31.
   */
  public int getDay() {
    return my_day;
  }

  /**
   * Return the day-of-week field, from 1 to 7.
   *
   * @return The day-of-week field, from 1 to 7.
   */
  public int getDayOfWeek() {
    // Day numbers repeat their weekday every 7, and the +2 sets which weekday maps to 1.
    return (int) ((DateNumber.fromFields(my_year, my_month, my_day) + 2) % 7) + 1;
  }

  /**
   * Return the day-of-year field, from 1 to 365 or 366.
   *
   * @return The day-of-year field, from 1 to 365 or 366.
   */
  public int getDayOfYear() {
    // Days since 1 January of the same year, counted from 1. For example, 1 March in a leap year
    // is 31 + 29 = 60 days later, giving 61.
    return (int) (DateNumber.fromFields(my_year, my_month, my_day) - DateNumber.fromFields(my_year, 1, 1)) + 1;
  }

  /**
   * Return the hour-of-day field, from 0 (midnight) to 23.
   *
   * @return The hour-of-day field, from 0 (midnight) to 23.
   */
  public int getHour() {
    return my_hour;
  }

  /**
   * Return the minute-of-hour field, from 0 to 59.
   *
   * @return The minute-of-hour field, from 0 to 59.
   */
  public int getMinute() {
    return my_minute;
  }

  /**
   * Return the month-of-year field, from 1 (January) to 12 (December).
   *
   * @return The month-of-year field, from 1 (January) to 12 (December).
   */
  public int getMonth() {
    return my_month;
  }

  /**
   * Return the nanosecond-of-second field, from 0 to 999999999.
   *
   * @return The nanosecond-of-second field, from 0 to 999999999.
   */
  public int getNano() {
    return my_nano;
  }

  /**
   * Return the second-of-minute field, from 0 to 59.
   *
   * @return The second-of-minute field, from 0 to 59.
   */
  public int getSecond() {
    return my_second;
  }

  /**
   * Return the time part this instance.
   *
   * @return The time part this instance.
   */
  public LocalTime getTime() {
    return LocalTime.of(my_hour, my_minute, my_second, my_nano);
  }

  /**
   * Return the year field, from -999 999 999 (BCE) to +999 999 999 (CE).
   *
   * @return The year field, from -999 999 999 (BCE) to +999 999 999 (CE).
   */
  public int getYear() {
    return my_year;
  }

  /**
   * Determine if this value is greater than or equal to the parameter.
   *
   * @param value
   *          The comparison value.
   * @return True if this value is greater than or equal to the parameter, false
   *         otherwise.
   */
  public boolean greaterEqual(final LocalDateTime value) {
    return (this.compareTo(value) >= 0);
  }

  /**
   * Determine if this value is greater than the parameter.
   *
   * @param value
   *          The comparison value.
   * @return True if this value is greater than the parameter, false otherwise.
   */
  public boolean greaterThan(final LocalDateTime value) {
    return (this.compareTo(value) > 0);
  }

  @Override
  public int hashCode() {
    // The hash is taken from the text form, so two values with the same fields give the same text
    // and the same hash.
    return PearsonHashing.hashString(this.toString());
  }

  /**
   * Determine if this value is less than or equal to the parameter.
   *
   * @param value
   *          The comparison value.
   * @return True if this value is less than or equal to the parameter, false
   *         otherwise.
   */
  public boolean lessEqual(final LocalDateTime value) {
    return (this.compareTo(value) <= 0);
  }

  /**
   * Determine if this value is less than the parameter.
   *
   * @param value
   *          The comparison value.
   * @return True if this value is less than the parameter, false otherwise.
   */
  public boolean lessThan(final LocalDateTime value) {
    return (this.compareTo(value) < 0);
  }

  /**
   * Return the timespan in milliseconds between two values.
   *
   * @param a
   *          The start value.
   * @param b
   *          The end value.
   * @return The timespan in milliseconds between two values.
   */
  public static long millisBetween(final LocalDateTime a, final LocalDateTime b) {
    // Each side becomes day number × 86 400 000 plus milliseconds into the day. Nanoseconds below
    // a millisecond are handled inside TimeNumber.getMillis.
    final long s1 = DateNumber.fromFields(a.my_year, a.my_month, a.my_day) * 86400000L
        + TimeNumber.getMillis(a.my_hour, a.my_minute, a.my_second, a.my_nano, 0);
    final long s2 = DateNumber.fromFields(b.my_year, b.my_month, b.my_day) * 86400000L
        + TimeNumber.getMillis(b.my_hour, b.my_minute, b.my_second, b.my_nano, 0);
    // The result is b minus a, so it is positive when b is later. For example, a = day D 00:00 and
    // b = day D+1 00:00:01 gives 86 401 000.
    return (s2 - s1);
  }

  /**
   * Return the timespan in days between two values.
   *
   * @param value
   *          The right value.
   * @return The timespan in days between two values.
   */
  public double minus(final LocalDateTime value) {
    // Whole seconds and nanoseconds are kept apart, so the large seconds count stays exact in a
    // long while the nano difference is added as a small fraction.
    final long s1 = DateNumber.fromFields(my_year, my_month, my_day) * 86400L + TimeNumber.getSeconds(my_hour, my_minute, my_second, 0);
    final long s2 = DateNumber.fromFields(value.my_year, value.my_month, value.my_day) * 86400L
        + TimeNumber.getSeconds(value.my_hour, value.my_minute, value.my_second, 0);
    // The difference is in days and is positive when this value is later. For example, 12:00 minus
    // 00:00 on the same day is 0.5, and a 1 ns gap adds 1/86 400 000 000 000.
    return ((s1 - s2) / 86400.0 + (my_nano - value.my_nano) / 86400000000000.0);
  }

  /**
   * Determine if this value is different from the parameter.
   *
   * @param value
   *          The comparison value.
   * @return True if this value is different from the parameter, false
   *         otherwise.
   */
  public boolean notEqual(final LocalDateTime value) {
    return (this.compareTo(value) != 0);
  }

  /**
   * Return the current date and time.
   *
   * @return The current date and time.
   */
  public static LocalDateTime now() {
    return ofMillis(System.currentTimeMillis());
  }

  /**
   * Construct an instance for the given fields.
   *
   * @param year
   *          The value of the year field, from -999 999 999 to 999 999 999.
   * @param month
   *          The value of the month field, from 1-12.
   * @param day
   *          The value of the day field, from 1-31.
   * @param hour
   *          The value of the hour field, from 0-23.
   * @param minute
   *          The value of the minute field, from 0-59.
   * @param second
   *          The value of the second field, from 0-59.
   * @return A date-time of the given fields.
   */
  public static LocalDateTime of(final int year, final int month, final int day, final int hour, final int minute, final int second) {
    return of(year, month, day, hour, minute, second, 0);
  }

  /**
   * Construct an instance for the given fields.
   *
   * @param year
   *          The value of the year field, from -999 999 999 to 999 999 999.
   * @param month
   *          The value of the month field, from 1-12.
   * @param day
   *          The value of the day field, from 1-31.
   * @param hour
   *          The value of the hour field, from 0-23.
   * @param minute
   *          The value of the minute field, from 0-59.
   * @param second
   *          The value of the second field, from 0-59.
   * @param nano
   *          The value of the nano field, from 0-999 999 999.
   * @return A date-time of the given fields.
   */
  public static LocalDateTime of(final int year, final int month, final int day, final int hour, final int minute, final int second, final int nano) {
    // The month check runs before the day check, because the day's upper bound depends on both
    // year and month.
    Assert.isTrue(year >= -999999999 && year <= 999999999, "CalendarTypes.xs:1216:9");
    Assert.isTrue(month >= 1 && month <= 12, "CalendarTypes.xs:1217:9");
    Assert.isTrue(day >= 1 && day <= DateNumber.daysInMonth(year, month), "CalendarTypes.xs:1218:9");
    Assert.isTrue(hour >= 0 && hour <= 23, "CalendarTypes.xs:1219:9");
    Assert.isTrue(minute >= 0 && minute <= 59, "CalendarTypes.xs:1220:9");
    Assert.isTrue(second >= 0 && second <= 59, "CalendarTypes.xs:1221:9");
    Assert.isTrue(nano >= 0 && nano <= 999999999, "CalendarTypes.xs:1222:9");
    // The ranges above all fit in a byte, so these casts keep the values. Note that create() takes
    // year and nano first and month and day last.
    return LocalDateTime.create(year, nano, (byte) hour, (byte) minute, (byte) second, (byte) month, (byte) day);
  }

  /**
   * Return a date and a time by parsing the given string.
   *
   * @param text
   *          Parse the given presented text.
   * @return A date and a time as parsed from the string, or null in case the
   *         string could not be parsed.
   */
  public static LocalDateTime parse(final String text) {
    LocalDateTime time;
    try {
      // The expected form is [-]Y{4..9}-MM-DDTHH:MM:SS with an optional .fraction, for example
      // "2024-02-29T23:59:59.5". A leading '-' makes the year negative.
      final DateTimeParser dtp = DateTimeParser.getInstance("LocalDateTime", text);
      int minus_year = 1;
      if (dtp.lookingAt('-')) {
        minus_year = -1;
      }
      final int parse_year = minus_year * dtp.nextNumber(4, 9, 0, 999999999);
      dtp.assertNext('-');
      final int parse_month = dtp.nextNumber(2, 2, 1, 12);
      dtp.assertNext('-');
      // The day's bound uses the year and month parsed just before, so these three fields must be
      // read in this order.
      final int parse_day = dtp.nextNumber(2, 2, 1, DateNumber.daysInMonth(parse_year, parse_month));
      dtp.assertNext('T');
      final int parse_hour = dtp.nextNumber(2, 2, 0, 23);
      dtp.assertNext(':');
      final int parse_minute = dtp.nextNumber(2, 2, 0, 59);
      dtp.assertNext(':');
      final int parse_second = dtp.nextNumber(2, 2, 0, 59);
      int parse_nano = 0;
      if (dtp.lookingAt('.')) {
        parse_nano = dtp.nextNumberN();
      }
      // Trailing text such as an offset is rejected here. Any RuntimeException from the parser or
      // from of() turns into a null result.
      dtp.assertDone();
      time = LocalDateTime.of(parse_year, parse_month, parse_day, parse_hour, parse_minute, parse_second, parse_nano);
    } catch (final RuntimeException error) {
      Ignore.valueOf_error(error);
      time = null;
    }
    return time;
  }

  /**
   * Construct a date-time with days added to this.
   *
   * @param days
   *          The number of days to add.
   * @return A new date-time with the given number of days added.
   */
  public LocalDateTime plusDays(final int days) {
    // Zero days returns this same instance. Otherwise the date moves by day number and the time of
    // day is kept unchanged.
    LocalDateTime time = this;
    if (days != 0) {
      final long g = DateNumber.fromFields(my_year, my_month, my_day);
      final LocalDate d = DateNumber.toLocalDate(days + g);
      time = LocalDateTime.of(d.getYear(), d.getMonth(), d.getDay(), my_hour, my_minute, my_second, my_nano);
    }
    return time;
  }

  /**
   * Construct a date-time with hours added to this.
   *
   * @param amount
   *          The number of hours to add.
   * @return A new date-time with the given number of hours added.
   */
  public LocalDateTime plusHours(final long amount) {
    long hours = amount;
    // Whole days are split off first, so the remainder stays under one day before it is scaled to
    // nanoseconds. Both parts keep the sign of amount; for example, −25 h becomes −1 day and −1 h.
    final int days = (int) (hours / 24);
    hours -= days * 24;
    return plusDays(days).plusNanos(hours * 3600000000000L);
  }

  /**
   * Construct a date-time with microseconds added to this.
   *
   * @param amount
   *          The number of microseconds to add.
   * @return A new date-time with the given number of microseconds added.
   */
  public LocalDateTime plusMicros(final long amount) {
    long micros = amount;
    // Same day split as plusHours, with 86 400 000 000 µs per day.
    final int days = (int) (micros / 86400000000L);
    micros -= days * 86400000000L;
    return plusDays(days).plusNanos(micros * 1000);
  }

  /**
   * Construct a date-time with milliseconds added to this.
   *
   * @param amount
   *          The number of milliseconds to add.
   * @return A new date-time with the given number of milliseconds added.
   */
  public LocalDateTime plusMillis(final long amount) {
    long millis = amount;
    // Same day split as plusHours, with 86 400 000 ms per day.
    final int days = (int) (millis / 86400000L);
    millis -= days * 86400000L;
    return plusDays(days).plusNanos(millis * 1000000);
  }

  /**
   * Construct a date-time with minutes added to this.
   *
   * @param amount
   *          The number of minutes to add.
   * @return A new date-time with the given number of minutes added.
   */
  public LocalDateTime plusMinutes(final long amount) {
    long minutes = amount;
    // Same day split as plusHours, with 1 440 min per day.
    final int days = (int) (minutes / 1440L);
    minutes -= days * 1440L;
    return plusDays(days).plusNanos(minutes * 60000000000L);
  }

  /**
   * Construct a date-time with months added to this.
   *
   * @param months
   *          The number of months to add.
   * @return A new date-time with the given number of months added.
   */
  public LocalDateTime plusMonths(final int months) {
    LocalDateTime time = this;
    if (months != 0) {
      // The month count is split into whole years and leftover months, with one year borrowed or
      // carried when the month leaves 1..12. For example, March minus 14 months is January of the
      // year before.
      int m = months;
      int newYear, newMonth;
      if (m < 0) {
        m = -m;
        newYear = my_year - (m / 12);
        newMonth = my_month - (m % 12);
        if (newMonth < 1) {
          --newYear;
          newMonth += 12;
        }
      } else {
        newYear = my_year + (m / 12);
        newMonth = my_month + (m % 12);
        if (newMonth > 12) {
          ++newYear;
          newMonth -= 12;
        }
      }
      // The day is clamped to the target month's length. For example, 31 January plus 1 month is
      // 28 or 29 February.
      final int newDay = IntMath.min(my_day, DateNumber.daysInMonth(newYear, newMonth));
      time = LocalDateTime.of(newYear, newMonth, newDay, my_hour, my_minute, my_second, my_nano);
    }
    return time;
  }

  /**
   * Construct a date-time with nanoseconds added to this.
   *
   * @param nanos
   *          The number of nanoseconds to add.
   * @return A new date-time with the given number of nanoseconds added.
   */
  public LocalDateTime plusNanos(final long nanos) {
    LocalDateTime time = this;
    if (nanos != 0) {
      // n is the time of day plus the offset in nanoseconds, and may fall outside one day in
      // either direction.
      long n = TimeNumber.fromFields(my_hour, my_minute, my_second, my_nano + nanos, 0);
      int days = (int) (n / 86400000000000L);
      // Java's % keeps the dividend's sign, so a negative remainder borrows one day. For example,
      // 00:00 minus 1 ns gives days = −1 and n = 86 399 999 999 999, which is 23:59:59.999999999
      // of the previous day.
      n = n % 86400000000000L;
      if (n < 0) {
        days--;
        n = 86400000000000L + n;
      }
      final long g = DateNumber.fromFields(my_year, my_month, my_day) + days;
      final LocalDate d = DateNumber.toLocalDate(g);
      final LocalTime t = TimeNumber.toLocalTime(n);
      time = LocalDateTime.of(d.getYear(), d.getMonth(), d.getDay(), t.getHour(), t.getMinute(), t.getSecond(), t.getNano());
    }
    return time;
  }

  /**
   * Construct a date-time with seconds added to this.
   *
   * @param amount
   *          The number of seconds to add.
   * @return A new date-time with the given number of seconds added.
   */
  public LocalDateTime plusSeconds(final long amount) {
    long seconds = amount;
    // Same day split as plusHours, with 86 400 s per day.
    final int days = (int) (seconds / 86400L);
    seconds -= days * 86400L;
    return plusDays(days).plusNanos(seconds * 1000000000L);
  }

  /**
   * Construct a date-time with weeks added to this.
   *
   * @param weeks
   *          The number of weeks to add.
   * @return A new date-time with the given number of weeks added.
   */
  public LocalDateTime plusWeeks(final int weeks) {
    return plusDays(weeks * 7);
  }

  /**
   * Construct a date-time with years added to this.
   *
   * @param years
   *          The number of years to add.
   * @return A new date-time with the given number of years added.
   */
  public LocalDateTime plusYears(final int years) {
    LocalDateTime time = this;
    if (years != 0) {
      // The month is unchanged, and the day is clamped as in plusMonths. For example, 29 February
      // plus 1 year becomes 28 February.
      final int newYear = my_year + years;
      final byte newMonth = my_month;
      final int newDay = IntMath.min(my_day, DateNumber.daysInMonth(newYear, newMonth));
      time = LocalDateTime.of(newYear, newMonth, newDay, my_hour, my_minute, my_second, my_nano);
    }
    return time;
  }

  /**
   * Determine if the left value is greater than equal the right value.
   *
   * @param left
   *          The left value.
   * @param right
   *          The right value.
   * @return True if the left value is greater than equal the right value, false
   *         otherwise.
   */
  public static boolean static_greaterEqual(final LocalDateTime left, final LocalDateTime right) {
    return (left.compareTo(right) >= 0);
  }

  /**
   * Determine if the left value is greater than the right value.
   *
   * @param left
   *          The left value.
   * @param right
   *          The right value.
   * @return True if the left value is greater than the right value, false
   *         otherwise.
   */
  public static boolean static_greaterThan(final LocalDateTime left, final LocalDateTime right) {
    return (left.compareTo(right) > 0);
  }

  /**
   * Determine if the left value is less than equal the right value.
   *
   * @param left
   *          The left value.
   * @param right
   *          The right value.
   * @return True if the left value is less than equal the right value, false
   *         otherwise.
   */
  public static boolean static_lessEqual(final LocalDateTime left, final LocalDateTime right) {
    return (left.compareTo(right) <= 0);
  }

  /**
   * Determine if the left value is less than the right value.
   *
   * @param left
   *          The left value.
   * @param right
   *          The right value.
   * @return True if the left value is less than the right value, false
   *         otherwise.
   */
  public static boolean static_lessThan(final LocalDateTime left, final LocalDateTime right) {
    return (left.compareTo(right) < 0);
  }

  /**
   * Determine if the left value is different from the right value.
   *
   * @param left
   *          The left value.
   * @param right
   *          The right value.
   * @return True if the left value is different from the right value, false
   *         otherwise.
   */
  public static boolean static_notEqual(final LocalDateTime left, final LocalDateTime right) {
    // Two nulls are not different and exactly one null is different. This is the exact negation of
    // equal().
    boolean result = true;
    if (left != null && right != null) {
      if (left.compareTo(right) == 0) {
        result = false;
      }
    } else if ((left == null) == (right == null)) {
      result = false;
    }
    return result;
  }

  /**
   * Return the corresponding GlobalDateTime for this date-time at UTC offset 0.
   *
   * @return The corresponding GlobalDateTime for this date-time at UTC offset
   *         0.
   */
  public GlobalDateTime toGlobal() {
    return toGlobal(0);
  }

  /**
   * Return the corresponding GlobalDateTime for this date-time at a given UTC
   * offset.
   *
   * @param offset
   *          The UTC offset
   * @return The corresponding GlobalDateTime for this date-time at the given
   *         UTC offset.
   */
  public GlobalDateTime toGlobal(final int offset) {
    // The fields are carried over unchanged and only the offset is attached, so the wall-clock
    // reading is kept rather than shifted.
    return GlobalDateTime.of(my_year, my_month, my_day, my_hour, my_minute, my_second, my_nano).zone(offset);
  }

  /**
   * Return a string representing this value.
   *
   * @return A string representing this value.
   */
  @Override
  public String toString() {
    // The initial capacity is sized for the date, the 'T' and the time, plus the digits of the
    // nano fraction.
    final CharBuffer b = new CharBuffer(DateTimeFormat.nanoLength(my_nano) + 18);
    DateTimeFormat.dateAppend(b, my_year, my_month, my_day);
    b.add('T');
    DateTimeFormat.timeAppend(b, my_hour, my_minute, my_second, my_nano);
    return b.toString();
  }

  /**
   * The fields are set directly without checks. Callers go through of(), which validates them
   * first.
   */
  private static LocalDateTime create(final int year, final int nano, final byte hour, final byte minute, final byte second, final byte month, final byte day) {
    final LocalDateTime result = new LocalDateTime();
    result.my_year = year;
    result.my_nano = nano;
    result.my_hour = hour;
    result.my_minute = minute;
    result.my_second = second;
    result.my_month = month;
    result.my_day = day;
    return result;
  }
}
