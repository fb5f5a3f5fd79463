package com.sap.xscript.data;

import com.sap.xscript.core.Assert;
import com.sap.xscript.core.CharBuffer;
import com.sap.xscript.core.Ignore;
import com.sap.xscript.core.PearsonHashing;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * A time, without explicit time zone or offset information.
 */
public class LocalTime extends DataValue {

  /**
   * The hour, 0..23.
   */
  private byte my_hour = 0;
  /**
   * The minutes after the hour, 0..59.
   */
  private byte my_minute = 0;
  /**
   * THe second, 0..59.
   */
  private byte my_second = 0;
  /**
   * The nanoseconds after the second, from 0 to 999 999 999.
   */
  private int my_nano = 0;

  private LocalTime() {
  }

  /**
   * Cast the parameter to a value of this type.
   *
   * @param value
   *          The value to be cast.
   * @return The converted value.
   */
  public static LocalTime castOptional(final DataValue value) {
    return Any_asNullable_data_LocalTime.cast(value);
  }

  /**
   * Cast the parameter to a value of this type.
   *
   * @param value
   *          The value to be cast.
   * @return The converted value.
   */
  public static LocalTime castRequired(final DataValue value) {
    return Any_as_data_LocalTime.cast(value);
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
  public static int compare(final LocalTime left, final LocalTime right) {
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
  public int compareTo(final LocalTime value) {
    // As in LocalDateTime, the order comes from the sign of the day difference. A null value fails
    // in minus().
    final double c = this.minus(value);
    return (c < 0.0 ? -1 : (c == 0.0 ? 0 : 1));
  }

  /**
   * Determine if two values are equal.
   *
   * @param left
   *          The left value.
   * @param right
   *          THe right value.
   * @return True if the values are equal, false otherwise.
   */
  public static boolean equal(final LocalTime left, final LocalTime right) {
    // Two nulls count as equal and exactly one null as unequal.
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
    // Null and other types are never equal. Equality is the same test as compareTo() == 0.
    boolean result = false;
    if (value instanceof LocalTime) {
      final LocalTime other = (LocalTime) value;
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
    return DataType.forCode(DataType.LOCAL_TIME);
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
   * Determine if this value is greater than or equal to the parameter.
   *
   * @param value
   *          The comparison value.
   * @return True if this value is greater than or equal to the parameter, false
   *         otherwise.
   */
  public boolean greaterEqual(final LocalTime value) {
    return (this.compareTo(value) >= 0);
  }

  /**
   * Determine if this value is greater than the parameter.
   *
   * @param value
   *          The comparison value.
   * @return True if this value is greater than the parameter, false otherwise.
   */
  public boolean greaterThan(final LocalTime value) {
    return (this.compareTo(value) > 0);
  }

  @Override
  public int hashCode() {
    // The hash is taken from the text form, so the same fields give the same hash.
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
  public boolean lessEqual(final LocalTime value) {
    return (this.compareTo(value) <= 0);
  }

  /**
   * Determine if this value is less than the parameter.
   *
   * @param value
   *          The comparison value.
   * @return True if this value is less than the parameter, false otherwise.
   */
  public boolean lessThan(final LocalTime value) {
    return (this.compareTo(value) < 0);
  }

  /**
   * Return the timespan in days between two values.
   *
   * @param value
   *          The right value.
   * @return The timespan in days between two values.
   */
  public double minus(final LocalTime value) {
    // Seconds into the day stay below 86 400, so the int difference cannot overflow.
    final int s1 = TimeNumber.getSeconds(my_hour, my_minute, my_second, 0);
    final int s2 = TimeNumber.getSeconds(value.my_hour, value.my_minute, value.my_second, 0);
    // The difference is in days and lies between −1 and 1. For example, 06:00 minus 18:00 is −0.5.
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
  public boolean notEqual(final LocalTime value) {
    return (this.compareTo(value) != 0);
  }

  /**
   * Return the current time.
   *
   * @return The current time.
   */
  public static LocalTime now() {
    // This reuses the per-thread calendar from LocalDateTime, read in the JVM default time zone
    // with millisecond precision.
    final GregorianCalendar gc = LocalDateTime.gc();
    final long ms = System.currentTimeMillis();
    gc.setTimeInMillis(ms);
    return LocalTime.of(gc.get(Calendar.HOUR_OF_DAY), gc.get(Calendar.MINUTE), gc.get(Calendar.SECOND), gc.get(Calendar.MILLISECOND) * 1000000);
  }

  /**
   * Construct an instance for the given fields.
   *
   * @param hour
   *          The value of the hour field, from 0-23.
   * @param minute
   *          The value of the minute field, from 0-59.
   * @param second
   *          The value of the second field, from 0-59.
   * @param nano
   *          The value of the nano field, from 0-999 999 999.
   * @return A time of the given fields.
   */
  public static LocalTime of(final int hour, final int minute, final int second, final int nano) {
    Assert.isTrue(hour >= 0 && hour <= 23, "CalendarTypes.xs:673:9");
    Assert.isTrue(minute >= 0 && minute <= 59, "CalendarTypes.xs:674:9");
    Assert.isTrue(second >= 0 && second <= 59, "CalendarTypes.xs:675:9");
    Assert.isTrue(nano >= 0 && nano <= 999999999, "CalendarTypes.xs:676:9");
    // The ranges checked above fit in a byte, so these casts keep the values.
    return LocalTime.create(nano, (byte) hour, (byte) minute, (byte) second);
  }

  /**
   * Return a time by parsing the given string.
   *
   * @param text
   *          Parse the given presented text.
   * @return A time as parsed from the string, or null in case the string could
   *         not be parsed.
   */
  public static LocalTime parse(final String text) {
    LocalTime time;
    try {
      // The expected form is HH:MM:SS with an optional .fraction. Anything after it fails
      // assertDone(), and any RuntimeException gives null.
      final DateTimeParser dtp = DateTimeParser.getInstance("LocalTime", text);
      final int parse_hour = dtp.nextNumber(2, 2, 0, 23);
      dtp.assertNext(':');
      final int parse_minute = dtp.nextNumber(2, 2, 0, 59);
      dtp.assertNext(':');
      final int parse_second = dtp.nextNumber(2, 2, 0, 59);
      int parse_nano = 0;
      if (dtp.lookingAt('.')) {
        parse_nano = dtp.nextNumberN();
      }
      dtp.assertDone();
      time = LocalTime.of(parse_hour, parse_minute, parse_second, parse_nano);
    } catch (final RuntimeException error) {
      Ignore.valueOf_error(error);
      time = null;
    }
    return time;
  }

  /**
   * Construct a time with hours added to this.
   *
   * @param hours
   *          The number of hours to add.
   * @return A new time with the given number of hours added.
   */
  public LocalTime plusHours(final long hours) {
    // There is no day split here, because plusNanos wraps the result into a single day anyway.
    return plusNanos(hours * 3600000000000L);
  }

  /**
   * Construct a time with microseconds added to this.
   *
   * @param micros
   *          The number of microseconds to add.
   * @return A new time with the given number of microseconds added.
   */
  public LocalTime plusMicros(final long micros) {
    return plusNanos(micros * 1000);
  }

  /**
   * Construct a time with milliseconds added to this.
   *
   * @param millis
   *          The number of milliseconds to add.
   * @return A new time with the given number of milliseconds added.
   */
  public LocalTime plusMillis(final long millis) {
    return plusNanos(millis * 1000000);
  }

  /**
   * Construct a time with minutes added to this.
   *
   * @param minutes
   *          The number of minutes to add.
   * @return A new time with the given number of minutes added.
   */
  public LocalTime plusMinutes(final long minutes) {
    return plusNanos(minutes * 60000000000L);
  }

  /**
   * Construct a time with nanoseconds added to this.
   *
   * @param nanos
   *          The number of nanoseconds to add.
   * @return A new time with the given number of nanoseconds added.
   */
  public LocalTime plusNanos(final long nanos) {
    LocalTime t = this;
    if (nanos != 0) {
      // This value may lie outside one day, and the time wraps around midnight with no day count
      // kept.
      long n = TimeNumber.fromFields(my_hour, my_minute, my_second, my_nano + nanos, 0);
      if (n < 0) {
        // For negative n the time is folded back from the end of the day. The final % maps an
        // exact multiple of a day to 0 instead of 86 400 000 000 000. For example, 00:00 minus 1 h
        // gives 23:00.
        n = -n % 86400000000000L;
        n = (86400000000000L - n) % 86400000000000L;
      } else {
        n = n % 86400000000000L;
      }
      t = TimeNumber.toLocalTime(n);
    }
    return t;
  }

  /**
   * Construct a time with seconds added to this.
   *
   * @param seconds
   *          The number of seconds to add.
   * @return A new time with the given number of seconds added.
   */
  public LocalTime plusSeconds(final long seconds) {
    return plusNanos(seconds * 1000000000L);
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
  public static boolean static_greaterEqual(final LocalTime left, final LocalTime right) {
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
  public static boolean static_greaterThan(final LocalTime left, final LocalTime right) {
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
  public static boolean static_lessEqual(final LocalTime left, final LocalTime right) {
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
  public static boolean static_lessThan(final LocalTime left, final LocalTime right) {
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
  public static boolean static_notEqual(final LocalTime left, final LocalTime right) {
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
   * Return a string representing this value.
   *
   * @return A string representing this value.
   */
  @Override
  public String toString() {
    final CharBuffer b = new CharBuffer(DateTimeFormat.nanoLength(my_nano) + 8);
    DateTimeFormat.timeAppend(b, my_hour, my_minute, my_second, my_nano);
    return b.toString();
  }

  /**
   * The fields are set without checks, and only of() calls this after validating. Note that the
   * argument order is nano, hour, minute, second.
   */
  private static LocalTime create(final int nano, final byte hour, final byte minute, final byte second) {
    final LocalTime result = new LocalTime();
    result.my_nano = nano;
    result.my_hour = hour;
    result.my_minute = minute;
    result.my_second = second;
    return result;
  }
}
