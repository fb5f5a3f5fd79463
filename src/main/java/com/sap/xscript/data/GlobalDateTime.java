package com.sap.xscript.data;

import com.sap.xscript.core.Assert;
import com.sap.xscript.core.CharBuffer;
import com.sap.xscript.core.Ignore;
import com.sap.xscript.core.IntMath;
import com.sap.xscript.core.PearsonHashing;

import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Holds wall-clock fields plus a UTC offset in minutes. Fields are only assigned in create, so an
 * instance never changes after construction. Equality and ordering compare instants, not fields.
 */
public class GlobalDateTime
	extends DataValue
{
	/**
	 * Each thread gets its own GMT calendar, created lazily. ofMillis mutates it with
	 * setTimeInMillis, so sharing one instance across threads would mix up calls.
	 */
	static GregorianCalendar gc()
	{
		GregorianCalendar gc = _gc.get();
		if (gc == null) {
			gc = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
			_gc.set(gc);
		}
		return gc;
	}
	private static final ThreadLocal<GregorianCalendar> _gc = new ThreadLocal<GregorianCalendar>();
	/**
	 * Returns a global date-time value from milliseconds since 1970-01-01.
	 */
	public static GlobalDateTime ofMillis(long ms)
	{
		GregorianCalendar gc = gc();
		gc.setTimeInMillis(ms);
		// The calendar's MONTH field is zero-based, hence the +1. Milliseconds are scaled to
		// nanoseconds, so 250 ms becomes 250000000. The result has offset 0.
		return GlobalDateTime.of(gc.get(GregorianCalendar.YEAR), gc.get(GregorianCalendar.MONTH) + 1, gc.get(GregorianCalendar.DAY_OF_MONTH), gc.get(GregorianCalendar.HOUR_OF_DAY), gc.get(GregorianCalendar.MINUTE), gc.get(GregorianCalendar.SECOND), 1000000 * gc.get(GregorianCalendar.MILLISECOND));
	}

	private int my_nano = 0;
	private int my_year = 0;

	private byte my_month = 0;
	private byte my_day = 0;
	private byte my_hour = 0;
	private byte my_minute = 0;
	private byte my_second = 0;

	private short my_offset = 0;
	private GlobalDateTime()
	{
	}
	/**
	 * Converts the value into GlobalDateTime; null is allowed.
	 */
	public static GlobalDateTime castOptional(DataValue value)
	{
		return Any_asNullable_data_GlobalDateTime.cast(value);
	}
	/**
	 * Converts the value into GlobalDateTime. Throws an exception if the value is not a GlobalDateTime.
	 */
	public static GlobalDateTime castRequired(DataValue value)
	{
		return Any_as_data_GlobalDateTime.cast(value);
	}
	/**
	 * Compares two global date-time values.
	 * @return 
	 * -1 if value1 is less than value2
	 *  0 if value1 is equal to value2
	 *  1 if value1 is greater than value2
	 */
	public static int compare(GlobalDateTime value1, GlobalDateTime value2)
	{
		return value1.compareTo(value2);
	}
	/**
	 * Compares the current object with another object of the same type.
	 * @return 
	 * -1 if this instance is less than <i>value</i><br/>
	 *  0 if this instance is equal to <i>value</i><br/>
	 *  1 if this instance is greater than <i>value</i>
	 */
	public int compareTo(GlobalDateTime value)
	{
		// Ordering goes through minus. Two values naming the same instant with different offsets
		// therefore compare as 0.
		double c = minus(value);
		return c < 0 ? -1 : c == 0 ? 0 : 1;
	}

	public static boolean equal(GlobalDateTime value1, GlobalDateTime value2)
	{
		// Two nulls are equal, and a null never equals a non-null.
		if (value1 != null && value2 != null)
			return value1.compareTo(value2) == 0;
		return (value1 == null) == (value2 == null);
	}
	/**
	 * Returns <b>true</b> if <b>value</b> is an equal object as this instance, otherwise <b>false</b>.
	 */
	@Override public boolean equals(Object value)
	{
		if (value instanceof GlobalDateTime) {
			GlobalDateTime other = (GlobalDateTime) value;
			return compareTo(other) == 0;
		}
		return false;
	}

	@Override public DataType getDataType()
	{
		return DataType.forCode(DataType.GLOBAL_DATE_TIME);
	}
	/**
	 * Returns the date part of the instance.
	 */
	public LocalDate getDate()
	{
		return LocalDate.of(my_year, my_month, my_day);
	}
	/**
	 * Returns values between one and 31 according to the given month and year. Time zones do not influence the day.
	 */
	public int getDay()
	{
		return my_day;
	}
	/**
	 * Returns values between one and seven. Time zones do not influence the day-of-week.
	 */
	public int getDayOfWeek()
	{
		long dateNumber = DateNumber.fromFields(my_year, my_month, my_day);
		// Java's % keeps the dividend's sign, so the result stays in 1..7 only for day numbers of
		// at least -2.
		return (int) ((dateNumber + 2L) % 7L) + 1;
	}
	/**
	 * Returns values between 1 and 366. Time zones do not influence the day.
	 */
	public int getDayOfYear()
	{
		long dateNumber = DateNumber.fromFields(my_year, my_month, my_day);
		// Counting starts from January 1 of the same year, so January 1 gives 1.
		return (int) (dateNumber - DateNumber.fromFields(my_year, 1, 1)) + 1;
	}
	/**
	 * Returns values between zero and 23. Time zones do not influence the hour.
	 */
	public int getHour()
	{
		return my_hour;
	}
	public int getMinute()
	{
		return my_minute;
	}
	/**
	 * Returns values between one and 12. Time zones do not influence the month.
	 */
	public int getMonth()
	{
		return my_month;
	}
	/**
	 * Returns the fractions of the second in nanoseconds.
	 */
	public int getNano()
	{
		return my_nano;
	}
	/**
	 * Returns the time zone as an offset to UTC in minutes ranging [-840..+840].
	 */
	public int getOffset()
	{
		return my_offset;
	}
	public int getSecond()
	{
		return my_second;
	}
	/**
	 * Returns the time part of the instance.
	 */
	public LocalTime getTime()
	{
		return LocalTime.of(my_hour, my_minute, my_second, my_nano);
	}
	/**
	 * Returns positive or negative values according to the polarity.
	 */
	public int getYear()
	{
		return my_year;
	}

	public boolean greaterEqual(GlobalDateTime value)
	{
		return compareTo(value) >= 0;
	}

	public boolean greaterThan(GlobalDateTime value)
	{
		return compareTo(value) > 0;
	}
	/**
	 * Returns a hash code for this instance.
	 */
	@Override public int hashCode()
	{
		return PearsonHashing.hashString(normalize().toString());
	}

	public boolean lessEqual(GlobalDateTime value)
	{
		return compareTo(value) <= 0;
	}

	public boolean lessThan(GlobalDateTime value)
	{
		return compareTo(value) < 0;
	}
	/**
	 * Returns the milliseconds between 2 timestamps. The time zones are respected.
	 */
	public static long millisBetween(GlobalDateTime a, GlobalDateTime b)
	{
		// Each side is the day number in milliseconds plus the time of day, with the value's own
		// offset passed on. The result is positive when b is later than a.
		long s1 = DateNumber.fromFields(a.my_year, a.my_month, a.my_day) * 86400000L + TimeNumber.getMillis(a.my_hour, a.my_minute, a.my_second, a.my_nano, a.my_offset);
		long s2 = DateNumber.fromFields(b.my_year, b.my_month, b.my_day) * 86400000L + TimeNumber.getMillis(b.my_hour, b.my_minute, b.my_second, b.my_nano, b.my_offset);
		return s2 - s1;
	}
	/**
	 * Returns the difference in days between two global time values (the time zones are respected). The return value can be negative.
	 */
	public double minus(GlobalDateTime value)
	{
		// A value with a non-zero offset is first normalized to offset 0, so both sides refer to
		// UTC. The recursion ends because normalized values have offset 0.
		if (my_offset != 0) {
			GlobalDateTime n1 = normalize();
			if (value.my_offset != 0) {
				GlobalDateTime n2 = value.normalize();
				return n1.minus(n2);
			}
			return n1.minus(value);
		}
		else if (value.my_offset != 0) {
			GlobalDateTime n2 = value.normalize();
			return minus(n2);
		}
		// Whole seconds are subtracted as exact longs before being turned into days, and
		// nanoseconds are added separately. For example, 129600 seconds apart gives 1.5 days.
		long s1 = DateNumber.fromFields(my_year, my_month, my_day) * 86400L + TimeNumber.getSeconds(my_hour, my_minute, my_second, my_offset);
		long s2 = DateNumber.fromFields(value.my_year, value.my_month, value.my_day) * 86400L + TimeNumber.getSeconds(value.my_hour, value.my_minute, value.my_second, value.my_offset);
		double d1 = (s1 - s2) / 86400.0;
		double d2 = (my_nano - value.my_nano) / (86400.0 * 1e9);
		return d1 + d2;
	}
	/**
	 * Returns a GLOBAL_DATE_TIME in normalized form, that means the time zone offset is zero.
	 */
	public GlobalDateTime normalize()
	{
		GlobalDateTime t2 = this;
		short offset = my_offset;
		if (offset != 0) {
			// Subtracting the offset moves the wall-clock fields to UTC: 10:00 at +01:30 (offset
			// 90) becomes 08:30. plusMinutes keeps the old offset, so the copy resets it to 0.
			GlobalDateTime t1 = plusMinutes(-offset);
			t2 = GlobalDateTime.create(t1.my_year, t1.my_nano, t1.my_hour, t1.my_minute, t1.my_second, (short) 0, t1.my_month, t1.my_day);
		}
		return t2;
	}

	public boolean notEqual(GlobalDateTime value)
	{
		return compareTo(value) != 0;
	}
	/**
	 * Returns the current global date-time. The time zone is GMT+0.
	 */
	public static GlobalDateTime now()
	{
		return GlobalDateTime.ofMillis(System.currentTimeMillis());
	}
	/**
	 * Returns a global date-time value. The time zone is GMT+0.
	 */
	public static GlobalDateTime of(int year, int month, int day, int hour, int minute, int second)
	{
		return GlobalDateTime.of(year, month, day, hour, minute, second, 0);
	}
	/**
	 * Returns a global date-time value. The time zone is GMT+0.
	 */
	public static GlobalDateTime of(int year, int month, int day, int hour, int minute, int second, int nano)
	{
		// Field checks happen here and in zone only; create never validates. parse relies on its
		// own range checks instead.
		Assert.isTrue(year >= -999999999 && year <= 999999999, "CalendarTypes.xs:1917:9");
		Assert.isTrue(month >= 1 && month <= 12, "CalendarTypes.xs:1918:9");
		Assert.isTrue(day >= 1 && day <= DateNumber.daysInMonth(year, month), "CalendarTypes.xs:1919:9");
		Assert.isTrue(hour >= 0 && hour <= 23, "CalendarTypes.xs:1920:9");
		Assert.isTrue(minute >= 0 && minute <= 59, "CalendarTypes.xs:1921:9");
		Assert.isTrue(second >= 0 && second <= 59, "CalendarTypes.xs:1922:9");
		Assert.isTrue(nano >= 0 && nano <= 999999999, "CalendarTypes.xs:1923:9");
		return GlobalDateTime.create(year, nano, (byte) hour, (byte) minute, (byte) second, (short) 0, (byte) month, (byte) day);
	}
	/**
	 * Parses the string in ISO8601 format, e.g. 2012-11-09T09:00:00-01:30.
	 * If instead of a time zone offset Z is used, the offset will be 0.
	 * In case an illegal string is passed, null is returned.
	 */
	public static GlobalDateTime parse(String text)
	{
		try {
			DateTimeParser dtp = DateTimeParser.getInstance("GlobalDateTime", text);
			// A leading '-' makes the year negative, and the year takes 4 to 9 digits. The day's
			// upper bound comes from the parsed year and month.
			int minus_year = dtp.lookingAt('-') ? -1 : 1;
			int parse_year = dtp.nextNumber(4, 9, 0, 999999999) * minus_year;
			dtp.assertNext('-');
			int parse_month = dtp.nextNumber(2, 2, 1, 12);
			dtp.assertNext('-');
			int parse_day = dtp.nextNumber(2, 2, 1, DateNumber.daysInMonth(parse_year, parse_month));
			dtp.assertNext('T');
			int parse_hour = dtp.nextNumber(2, 2, 0, 23);
			dtp.assertNext(':');
			int parse_minute = dtp.nextNumber(2, 2, 0, 59);
			dtp.assertNext(':');
			int parse_second = dtp.nextNumber(2, 2, 0, 59);
			int parse_nano = 0;
			if (dtp.lookingAt('.'))
				parse_nano = dtp.nextNumberN();
			int parse_offset = 0;
			if (!dtp.lookingAt('Z')) {
				int offset_sign;
				if (dtp.lookingAt('-'))
					offset_sign = -1;
				else {
					dtp.assertNext('+');
					offset_sign = 1;
				}
				// Offset hours go up to 14, and at 14 the minutes must be 00. This keeps the
				// parsed offset within the ±840 minutes that zone accepts.
				int offset_hour = dtp.nextNumber(2, 2, 0, 14);
				dtp.assertNext(':');
				int offset_minute = dtp.nextNumber(2, 2, 0, offset_hour == 14 ? 0 : 59);
				parse_offset = offset_sign * (offset_hour * 60 + offset_minute);
			}
			dtp.assertDone();
			return GlobalDateTime.create(parse_year, parse_nano, (byte) parse_hour, (byte) parse_minute, (byte) parse_second, (short) parse_offset, (byte) parse_month, (byte) parse_day);
		}
		catch (RuntimeException error) {
			// Any RuntimeException thrown while parsing is swallowed and reported as a null
			// result.
			Ignore.valueOf_error(error);
			return null;
		}
	}
	/**
	 * Returns the value advanced (or postponed if negative) by the given number of days.
	 */
	public GlobalDateTime plusDays(int days)
	{
		GlobalDateTime time = this;
		if (days != 0) {
			long g = DateNumber.fromFields(my_year, my_month, my_day);
			LocalDate d = DateNumber.toLocalDate(days + g);
			time = GlobalDateTime.of(d.getYear(), d.getMonth(), d.getDay(), my_hour, my_minute, my_second, my_nano).zone(my_offset);
		}
		return time;
	}
	/**
	 * Returns the value advanced (or postponed if negative) by the given number of hours.
	 */
	public GlobalDateTime plusHours(long totalHours)
	{
		// Splitting into whole days plus a remainder keeps the nanosecond product small. For
		// example, 50 hours becomes 2 days plus 2 hours (7200000000000 ns), and the remainder
		// keeps the input's sign.
		int days = (int) (totalHours / 24);
		long hours = totalHours - days * 24;
		return plusDays(days).plusNanos(hours * 3600000000000L);
	}
	/**
	 * Returns the value advanced (or postponed if negative) by the given number of microseconds.
	 */
	public GlobalDateTime plusMicros(long totalMicros)
	{
		// This uses the same days-plus-remainder split as plusHours, with 86400000000 microseconds
		// per day.
		int days = (int) (totalMicros / 86400000000L);
		long micros = totalMicros - days * 86400000000L;
		return plusDays(days).plusNanos(micros * 1000L);
	}
	/**
	 * Returns the value advanced (or postponed if negative) by the given number of milliseconds.
	 */
	public GlobalDateTime plusMillis(long totalMillis)
	{
		// This uses the same days-plus-remainder split as plusHours, with 86400000000 milliseconds
		// per day.
		int days = (int) (totalMillis / 86400000L);
		long millis = totalMillis - days * 86400000L;
		return plusDays(days).plusNanos(millis * 1000000L);
	}
	/**
	 * Returns the value advanced (or postponed if negative) by the given number of minutes.
	 */
	public GlobalDateTime plusMinutes(long totalMinutes)
	{
		// This uses the same days-plus-remainder split as plusHours, with 1440 minutes per day.
		int days = (int) (totalMinutes / 1440);
		long minutes = totalMinutes - days * 1440;
		return plusDays(days).plusNanos(minutes * 60000000000L);
	}
	/**
	 * Returns the value advanced (or postponed if negative) by the given number of months.
	 */
	public GlobalDateTime plusMonths(int months)
	{
		GlobalDateTime time = this;
		if (months != 0) {
			int newYear, newMonth;
			int m = months;
			// The month count is applied by magnitude, then a year is borrowed or carried. For
			// example, 2024-03 minus 5 months gives month -2, which becomes 2023-10.
			if (m < 0) {
				m = -m;
				newYear = my_year - m / 12;
				newMonth = my_month - m % 12;
				if (newMonth < 1) {
					newYear--;
					newMonth += 12;
				}
			}
			else {
				newYear = my_year + m / 12;
				newMonth = my_month + m % 12;
				if (newMonth > 12) {
					newYear++;
					newMonth -= 12;
				}
			}
			// The day is clamped to the new month's length, so January 31 plus one month lands on
			// the last day of February.
			int newDay = IntMath.min(my_day, DateNumber.daysInMonth(newYear, newMonth));
			time = GlobalDateTime.of(newYear, newMonth, newDay, my_hour, my_minute, my_second, my_nano).zone(my_offset);
		}
		return time;
	}
	/**
	 * Returns the value advanced (or postponed if negative) by the given number of nanoseconds.<br/>
	 */
	public GlobalDateTime plusNanos(long nanos)
	{
		GlobalDateTime time = this;
		if (nanos != 0) {
			// Time of day plus the added nanos is counted with offset 0, so the offset does not
			// shift the fields. Whole days are then split off, and the original offset is
			// reapplied at the end.
			long n = TimeNumber.fromFields(my_hour, my_minute, my_second, my_nano + nanos, 0);
			int days = (int) (n / 86400000000000L);
			n = n % 86400000000000L;
			// Java's % keeps the sign of the dividend. A negative remainder borrows one day: 00:00
			// minus 1 ns gives the previous day at 23:59:59.999999999.
			if (n < 0) {
				days--;
				n += 86400000000000L;
			}
			long g = DateNumber.fromFields(my_year, my_month, my_day) + days;
			LocalDate d = DateNumber.toLocalDate(g);
			LocalTime t = TimeNumber.toLocalTime(n);
			time = GlobalDateTime.of(d.getYear(), d.getMonth(), d.getDay(), t.getHour(), t.getMinute(), t.getSecond(), t.getNano()).zone(my_offset);
		}
		return time;
	}
	/**
	 * Returns the value advanced (or postponed if negative) by the given number of seconds.
	 */
	public GlobalDateTime plusSeconds(long totalSeconds)
	{
		// This uses the same days-plus-remainder split as plusHours, with 86400 seconds per day.
		int days = (int) (totalSeconds / 86400);
		long seconds = totalSeconds - days * 86400;
		return plusDays(days).plusNanos(seconds * 1000000000L);
	}
	/**
	 * Returns the value advanced (or postponed if negative) by the given number of weeks.
	 */
	public GlobalDateTime plusWeeks(int weeks)
	{
		return plusDays(weeks * 7);
	}
	/**
	 * Returns the value advanced (or postponed if negative) by the given number of years.
	 */
	public GlobalDateTime plusYears(int years)
	{
		GlobalDateTime time = this;
		if (years != 0) {
			int newYear = my_year + years;
			byte newMonth = my_month;
			// The day is clamped in the same way, so February 29 plus one year gives February 28
			// in a non-leap year.
			int newDay = IntMath.min(my_day, DateNumber.daysInMonth(newYear, newMonth));
			time = GlobalDateTime.of(newYear, newMonth, newDay, my_hour, my_minute, my_second, my_nano).zone(my_offset);
		}
		return time;
	}

	public static boolean static_greaterEqual(GlobalDateTime value1, GlobalDateTime value2)
	{
		// The static comparisons other than static_notEqual fail on a null argument, because
		// compareTo reads both values.
		return value1.compareTo(value2) >= 0;
	}

	public static boolean static_greaterThan(GlobalDateTime value1, GlobalDateTime value2)
	{
		return value1.compareTo(value2) > 0;
	}

	public static boolean static_lessEqual(GlobalDateTime value1, GlobalDateTime value2)
	{
		return value1.compareTo(value2) <= 0;
	}

	public static boolean static_lessThan(GlobalDateTime value1, GlobalDateTime value2)
	{
		return value1.compareTo(value2) < 0;
	}

	public static boolean static_notEqual(GlobalDateTime value1, GlobalDateTime value2)
	{
		if (value1 != null && value2 != null)
			return value1.compareTo(value2) != 0;
		// The result is true only when exactly one side is null; two nulls are not unequal.
		return (value1 == null) != (value2 == null);
	}
	public LocalDateTime toLocal()
	{
		return LocalDateTime.of(my_year, my_month, my_day, my_hour, my_minute, my_second, my_nano);
	}
	/**
	 * Converts the value into a string in ISO8601 format: YYYY-MM-DDTHH:MM:SSZ
	 */
	@Override public String toString()
	{
		CharBuffer b = new CharBuffer(DateTimeFormat.nanoLength(my_nano) + 18 + DateTimeFormat.zoneLength(my_offset));
		DateTimeFormat.dateAppend(b, my_year, my_month, my_day);
		b.add('T');
		DateTimeFormat.timeAppend(b, my_hour, my_minute, my_second, my_nano);
		DateTimeFormat.zoneAppend(b, my_offset);
		return b.toString();
	}
	/**
	 * Returns the value with the given time zone. The time zone is given in minutes.
	 * @param offset the time zone in minutes
	 */
	public GlobalDateTime zone(int offset)
	{
		// Only the offset changes and the wall-clock fields stay, so the instant moves. The offset
		// must lie within ±840 minutes (±14 hours).
		Assert.isTrue(offset >= -840 && offset <= 840, "CalendarTypes.xs:1941:9");
		return GlobalDateTime.create(my_year, my_nano, my_hour, my_minute, my_second, (short) offset, my_month, my_day);
	}

	/**
	 * The parameter order differs from of: nano follows year, and month and day come last. Callers
	 * must pass values in this order.
	 */
	private static GlobalDateTime create(int year, int nano, byte hour, byte minute, byte second, short offset, byte month, byte day)
	{
		GlobalDateTime x = new GlobalDateTime();
		x.my_year = year;
		x.my_nano = nano;
		x.my_hour = hour;
		x.my_minute = minute;
		x.my_second = second;
		x.my_offset = offset;
		x.my_month = month;
		x.my_day = day;
		return x;
	}
}
