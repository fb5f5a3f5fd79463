/*
 * Represents a signed year-month duration as a sign of -1, 0 or 1 plus non-negative years and
 * months, where months may be 12 or more. Instances come from of, which enforces these ranges, or
 * from parse, which reads "[-]P[nY][nM]" text and returns null on failure. Comparison, equality
 * and hashing all work on the normalize() form, so P12M and P1Y are equal and hash alike. toString
 * writes fields as stored, without normalizing.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.Assert;
import com.sap.xscript.core.CharBuffer;
import com.sap.xscript.core.Ignore;
import com.sap.xscript.core.IntFunction;
import com.sap.xscript.core.PearsonHashing;
import com.sap.xscript.core.StringOperator;

public class YearMonthDuration extends DataValue {
	private byte my_sign = (byte) 0;
	private int my_years = 0;
	private int my_months = 0;
	
	private YearMonthDuration() {
	}
	
	public static YearMonthDuration castOptional(DataValue value) {
		return Any_asNullable_data_YearMonthDuration.cast(value);
	}
	
	public static YearMonthDuration castRequired(DataValue value) {
		return Any_as_data_YearMonthDuration.cast(value);
	}
	
	public static int compare(YearMonthDuration left, YearMonthDuration right) {
		return left.compareTo(right);
	}
	
	public int compareTo(YearMonthDuration value) {
		// The sign is compared first, so any negative value sorts below zero and zero sorts below
		// any positive value.
		int c = my_sign - value.my_sign;
		if (c == 0) {
			// Normalizing first makes equal amounts compare equal whatever their month split. For
			// example, P1Y2M and P14M both become 1 year and 2 months.
			YearMonthDuration normalizedThis = this.normalize();
			YearMonthDuration normalizedValue = value.normalize();
			c = normalizedThis.my_years - normalizedValue.my_years;
			if (c == 0) {
				c = normalizedThis.my_months - normalizedValue.my_months;
			}
			// a larger magnitude means a smaller negative duration
			if (my_sign < 0) {
				// For two negatives the magnitude order is reversed. For example, -P2Y vs -P1Y
				// gives c = 1, which negated to -1 puts -P2Y first.
				c = -c;
			}
		}
		return c;
	}
	
	public static boolean equal(YearMonthDuration left, YearMonthDuration right) {
		boolean z;
		if (left != null && right != null) {
			z = (left.compareTo(right)) == 0;
		} else {
			// Two nulls are equal, and a null never equals a non-null.
			z = (left == null) == (right == null);
		}
		return z;
	}
	
	@Override
	public boolean equals(Object value) {
		boolean z = false;
		if ((value instanceof YearMonthDuration)) {
			YearMonthDuration other = (YearMonthDuration) value;
			z = (compareTo(other)) == 0;
		}
		return z;
	}
	
	@Override
	public DataType getDataType() {
		return DataType.forCode(DataType.YEAR_MONTH_DURATION);
	}
	
	public int getMonths() {
		return my_months;
	}
	
	public int getSign() {
		return my_sign;
	}
	
	public int getYears() {
		return my_years;
	}
	
	public boolean greaterEqual(YearMonthDuration value) {
		return (compareTo(value)) >= 0;
	}
	
	public boolean greaterThan(YearMonthDuration value) {
		return (compareTo(value)) > 0;
	}
	
	@Override
	public int hashCode() {
		// Hashing the normalized text keeps hashCode consistent with equals, since P12M and P1Y
		// both hash "P1Y".
		return PearsonHashing.hashString(normalize().toString());
	}
	
	public boolean lessEqual(YearMonthDuration value) {
		return (compareTo(value)) <= 0;
	}
	
	public boolean lessThan(YearMonthDuration value) {
		return (compareTo(value)) < 0;
	}
	
	/**
	 * Canonicalizes this object's <code>my_months</code> between
	 * <code>0</code> (inclusive) and <code>12</code> (exclusive).
	 * 
	 * <p>
	 * The sign is always preserved.
	 * 
	 * @return a normalized object
	 */
	public YearMonthDuration normalize() {
		// Whole years are carried out of months. For example, 1 year and 27 months becomes 3 years
		// and 3 months.
		int new_months = my_months % 12;
		int new_years = my_years + my_months / 12;
		return YearMonthDuration.of(my_sign, new_years, new_months);
	}
	
	public boolean notEqual(YearMonthDuration value) {
		return (compareTo(value)) != 0;
	}
	
	public static YearMonthDuration of(int sign, int years, int months) {
		Assert.isTrue(sign >= -1 && sign <= 1, "CalendarTypes.xs:3011:9");
		// zero is neither negative nor positive
		if (years == 0 && months == 0)
			sign = 0;

		Assert.isTrue(years >= 0, "CalendarTypes.xs:3017:9");
		Assert.isTrue(months >= 0, "CalendarTypes.xs:3018:9");
		// months are not required to be normalized
		
		return _new1((byte) (sign), years, months);
	}
	
	/**
	 * Parses a duration of the form <code>[-]P[nY][nM]</code>.
	 * 
	 * @param text the text to parse
	 * @return a duration, or null if the text could not be parsed
	 */
	public static YearMonthDuration parse(String text) {
		YearMonthDuration r = null;
		try {
			// The first number counts as years when 'Y' follows it, with an optional months part
			// after. Otherwise it must be months followed by 'M'. Trailing text fails assertDone.
			DateTimeParser p = DateTimeParser.getInstance("YearMonthDuration", text);
			int parse_sign;
			int parse_years = 0;
			int parse_months = 0;
			if (p.lookingAt('-')) {
				parse_sign = -1;
			} else {
				parse_sign = 1;
			}
			p.assertNext('P');
			int n = p.nextNumberP();
			if (p.lookingAt('Y')) {
				parse_years = n;
				if (p.hasMore()) {
					parse_months = p.nextNumberP();
					p.assertNext('M');
				}
			} else {
				parse_months = n;
				p.assertNext('M');
			}
			p.assertDone();
			r = YearMonthDuration.of(parse_sign, parse_years, parse_months);
		} catch (RuntimeException error) {
			// Any RuntimeException, including a failed range check in of, becomes a null result
			// instead of propagating.
			Ignore.valueOf_error(error);
			r = null;
		}
		return r;
	}
	
	public static boolean static_greaterEqual(YearMonthDuration left, YearMonthDuration right) {
		// The static comparisons do not guard against null, unlike equal and static_notEqual.
		return (left.compareTo(right)) >= 0;
	}
	
	public static boolean static_greaterThan(YearMonthDuration left, YearMonthDuration right) {
		return (left.compareTo(right)) > 0;
	}
	
	public static boolean static_lessEqual(YearMonthDuration left, YearMonthDuration right) {
		return (left.compareTo(right)) <= 0;
	}
	
	public static boolean static_lessThan(YearMonthDuration left, YearMonthDuration right) {
		return (left.compareTo(right)) < 0;
	}
	
	public static boolean static_notEqual(YearMonthDuration left, YearMonthDuration right) {
		boolean z;
		if (left != null && right != null) {
			z = (left.compareTo(right)) != 0;
		} else {
			z = (left == null) != (right == null);
		}
		return z;
	}
	
	/**
	 * See {@link #parse(String)} for details about the produced format.
	 * 
	 * <p>If the prefix of {@code -P} or {@code P} with no other characters is generated, the string {@code P0M} is produced.
	 * 
	 * @return a non-null string
	 */
	@Override
	public String toString() {
		CharBuffer b = new CharBuffer();
		// Only sign -1 writes '-'. Zero fields are omitted, and months are not normalized, so
		// of(-1, 1, 14) prints "-P1Y14M".
		if (my_sign == (byte) -1) {
			b.add('-');
		}
		b.add('P');
		if (my_years != (byte) 0) {
			b.append(IntFunction.toString(my_years));
			b.add('Y');
		}
		if (my_months != (byte) 0) {
			b.append(IntFunction.toString(my_months));
			b.add('M');
		}
		String s = b.toString();
		if (StringOperator.equal(s, "P") || StringOperator.equal(s, "-P")) {
			s = "P0M";
		}
		return s;
	}
	
	private static YearMonthDuration _new1(byte sign, int years, int months) {
		// Sets fields with no range checks; in this file only of calls it, after its checks.
		YearMonthDuration x = new YearMonthDuration();
		x.my_sign = sign;
		x.my_years = years;
		x.my_months = months;
		return x;
	}
}
