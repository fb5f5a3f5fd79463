/*
 * XML Schema style duration split into a year-month part and a day-time part, with the overall
 * sign kept apart in a byte. of builds a duration from checked non-negative fields. parse reads
 * text such as -P1Y2M3DT4H, splits it at the end of the year-month section, and parses each side
 * with the data-package duration classes. toString joins the two parts back under one sign. toTime
 * turns a non-negative duration with no year-month part into a LocalTime.
 */
package com.sap.xscript.xml;

import com.sap.xscript.core.Assert;
import com.sap.xscript.core.CharBuffer;
import com.sap.xscript.core.CheckProperty;
import com.sap.xscript.core.StringFunction;
import com.sap.xscript.data.DayTimeDuration;
import com.sap.xscript.data.LocalTime;
import com.sap.xscript.data.YearMonthDuration;

public class XmlDuration 

{
  /**
   * Holds -1, 0 or 1; of and parse set 0 exactly when every field is zero, whatever sign was
   * requested.
   */
  private byte _sign = 0;
  private com.sap.xscript.data.DayTimeDuration _dayTime_;
  private com.sap.xscript.data.YearMonthDuration _yearMonth_;


  /**
   * Two nulls are equal and one null is not. Otherwise the sign and all seven field getters must
   * match, with no normalization done here.
   */
  public static boolean equal(com.sap.xscript.xml.XmlDuration left, com.sap.xscript.xml.XmlDuration right) 
  {
    boolean result;
    result = true;
    if ((left == null || right == null))
    {
      if ((left == null) != (right == null))
      {
        result = false;
      }
    }
    else if (!(left.getSign() == right.getSign() && left.getYears() == right.getYears() && left.getMonths() == right.getMonths() && left.getDays() == right.getDays() && left.getHours() == right.getHours() && left.getMinutes() == right.getMinutes() && left.getSeconds() == right.getSeconds() && left.getNanos() == right.getNanos()))
    {
      result = false;
    }
    return result;
  }

  public com.sap.xscript.data.DayTimeDuration getDayTime() 
  {
    return get_dayTime();
  }

  public int getDays() 
  {
    return get_dayTime().getDays();
  }

  public int getHours() 
  {
    return get_dayTime().getHours();
  }

  public int getMinutes() 
  {
    return get_dayTime().getMinutes();
  }

  public int getMonths() 
  {
    return get_yearMonth().getMonths();
  }

  public int getNanos() 
  {
    return get_dayTime().getNanos();
  }

  public int getSeconds() 
  {
    return get_dayTime().getSeconds();
  }

  public int getSign() 
  {
    return _sign;
  }

  public com.sap.xscript.data.YearMonthDuration getYearMonth() 
  {
    return get_yearMonth();
  }

  public int getYears() 
  {
    return get_yearMonth().getYears();
  }

  /**
   * Both part getters go through CheckProperty.isDefined, so every field getter depends on _new1
   * having set the parts.
   */
  private com.sap.xscript.data.DayTimeDuration get_dayTime() 
  {
    return (com.sap.xscript.data.DayTimeDuration) CheckProperty.isDefined(this, "XmlDuration._dayTime", _dayTime_);
  }

  private com.sap.xscript.data.YearMonthDuration get_yearMonth() 
  {
    return (com.sap.xscript.data.YearMonthDuration) CheckProperty.isDefined(this, "XmlDuration._yearMonth", _yearMonth_);
  }

  public static boolean notEqual(com.sap.xscript.xml.XmlDuration left, com.sap.xscript.xml.XmlDuration right) 
  {
    return !XmlDuration.equal(left, right);
  }

  /**
   * Validates ranges with Assert, then stores both parts with sign 1 and keeps the real sign in
   * _sign. For example, of(-1, 0,0,0,0,0,0,0) gets sign 0 because all fields are zero. of(0,
   * 1,0,0,0,0,0,0) gets sign 1, since only -1 yields a negative sign.
   */
  public static com.sap.xscript.xml.XmlDuration of(int sign, int years, int months, int days, int hours, int minutes, int seconds, int nanos) 
  {
    final com.sap.xscript.data.YearMonthDuration yearMonth;
    final com.sap.xscript.data.DayTimeDuration dayTime;
    final boolean zero;
    final byte durationSign;
    boolean condition;
    condition = true;
    if (!(sign >= -1 && sign <= 1))
    {
      condition = false;
    }
    Assert.isTrue(condition, "XmlDuration.xs:107:9");
    condition = true;
    if (!(years >= 0))
    {
      condition = false;
    }
    Assert.isTrue(condition, "XmlDuration.xs:108:9");
    condition = true;
    if (!(months >= 0))
    {
      condition = false;
    }
    Assert.isTrue(condition, "XmlDuration.xs:109:9");
    condition = true;
    if (!(hours >= 0))
    {
      condition = false;
    }
    Assert.isTrue(condition, "XmlDuration.xs:110:9");
    condition = true;
    if (!(minutes >= 0))
    {
      condition = false;
    }
    Assert.isTrue(condition, "XmlDuration.xs:111:9");
    condition = true;
    if (!(seconds >= 0))
    {
      condition = false;
    }
    Assert.isTrue(condition, "XmlDuration.xs:112:9");
    condition = true;
    if (!(nanos >= 0 && nanos <= 999999999))
    {
      condition = false;
    }
    Assert.isTrue(condition, "XmlDuration.xs:113:9");
    // Both parts are always built positive, so the sign of the whole duration lives only in _sign.
    yearMonth = YearMonthDuration.of(1, years, months);
    dayTime = DayTimeDuration.of(1, days, hours, minutes, seconds, nanos);
    zero = (years == 0 && months == 0 && days == 0 && hours == 0 && minutes == 0 && seconds == 0 && nanos == 0);
    if (zero)
    {
      durationSign = (byte)(0);
    }
    else if (sign == -1)
    {
      durationSign = (byte)(-1);
    }
    else
    {
      durationSign = (byte)(1);
    }
    return XmlDuration._new1(yearMonth, durationSign, dayTime);
  }

  /**
   * An optional leading "-" sets the sign, and a "P" must follow it, or the result is null. The Y,
   * M and T positions are searched over the whole text. Any sub-parse failure also returns null.
   */
  public static com.sap.xscript.xml.XmlDuration parse(java.lang.String text) 
  {
    int sign;
    int index;
    com.sap.xscript.data.YearMonthDuration yearMonth;
    com.sap.xscript.data.DayTimeDuration dayTime;
    int indexOfY;
    int indexOfM;
    int indexOfT;
    int indexOfD;
    int yearMonthEnd;
    java.lang.String yearMonthDuration;
    java.lang.String dayTimeDuration;
    com.sap.xscript.data.YearMonthDuration parsedYearMonth;
    com.sap.xscript.data.DayTimeDuration parsedDayTime;
    final byte durationSign;
    sign = 1;
    index = 0;
    if (StringFunction.startsWith(text, "-"))
    {
      sign = -1;
      index = 1;
    }
    if (!StringFunction.startsWith(text, "P", index))
    {
      return null;
    }
    yearMonth = XmlDuration.yearMonthZero;
    dayTime = XmlDuration.dayTimeZero;
    indexOfY = StringFunction.indexOf(text, "Y");
    indexOfM = StringFunction.indexOf(text, "M");
    indexOfT = StringFunction.indexOf(text, "T");
    // An M after the T is minutes, not months. For example, "-PT5M" has Y at -1, M at 4 and T at
    // 2, so the text after the "-", "PT5M", goes to DayTimeDuration.parse.
    if (indexOfY == -1 && (indexOfM == -1 || (indexOfT != -1 && indexOfM > indexOfT)))
    {
      // No year or month part: the whole text is a day-time duration
      dayTimeDuration = ((index == 0) ? text : StringFunction.slice(text, index));
      parsedDayTime = DayTimeDuration.parse(dayTimeDuration);
      if (parsedDayTime == null)
      {
        return null;
      }
      dayTime = parsedDayTime;
    }
    else
    {
      // The year-month section ends at Y, or at M when that M comes before any T, because such an
      // M marks months.
      yearMonthEnd = indexOfY;
      if (indexOfM != -1 && (indexOfT == -1 || indexOfM < indexOfT))
      {
        yearMonthEnd = indexOfM;
      }
      indexOfD = StringFunction.indexOf(text, "D");
      // With neither D nor T, everything after the sign is a year-month duration, for example
      // "P1Y2M".
      if (indexOfD == -1 && indexOfT == -1)
      {
        yearMonthDuration = StringFunction.slice(text, index);
        parsedYearMonth = YearMonthDuration.parse(yearMonthDuration);
        if (parsedYearMonth == null)
        {
          return null;
        }
        yearMonth = parsedYearMonth;
      }
      else
      {
        // For "P1Y2M3DT4H", Y is at 2, M at 4 and T at 7, so yearMonthEnd is 4. That gives "P1Y2M"
        // and, with a P put back in front, "P3DT4H".
        yearMonthDuration = StringFunction.slice(text, index, (yearMonthEnd + 1));
        dayTimeDuration = CharBuffer.join2("P", StringFunction.slice(text, (yearMonthEnd + 1)));
        parsedYearMonth = YearMonthDuration.parse(yearMonthDuration);
        parsedDayTime = DayTimeDuration.parse(dayTimeDuration);
        if (parsedYearMonth == null || parsedDayTime == null)
        {
          return null;
        }
        yearMonth = parsedYearMonth;
        dayTime = parsedDayTime;
      }
    }
    // The sign is recomputed from the parsed fields, so "-P0Y" and "P0D" both get sign 0.
    durationSign = (byte)((yearMonth.getYears() == 0 && yearMonth.getMonths() == 0 && dayTime.getDays() == 0 && dayTime.getHours() == 0 && dayTime.getMinutes() == 0 && dayTime.getSeconds() == 0 && dayTime.getNanos() == 0) ? 0 : ((sign == -1) ? -1 : 1));
    return XmlDuration._new1(yearMonth, durationSign, dayTime);
  }

  private void set_dayTime(com.sap.xscript.data.DayTimeDuration value) 
  {
    _dayTime_ = value;
  }

  private void set_yearMonth(com.sap.xscript.data.YearMonthDuration value) 
  {
    _yearMonth_ = value;
  }

  @Override
  public java.lang.String toString() 
  {
    final java.lang.String sign;
    final com.sap.xscript.data.YearMonthDuration yearMonth;
    final com.sap.xscript.data.DayTimeDuration dayTime;
    final java.lang.String signPrefix;
    if (_sign == -1)
    {
      signPrefix = "-";
    }
    else
    {
      signPrefix = "";
    }
    sign = signPrefix;
    yearMonth = get_yearMonth();
    dayTime = get_dayTime();
    // When both parts have a non-zero sign, the first character of the day-time text is dropped so
    // the two parts join under one prefix. For example, "P1Y" plus "P2D" gives "P1Y2D". Otherwise
    // only the non-zero part, or the day-time part, is written. A "-" is prefixed only for sign
    // -1.
    return (yearMonth.getSign() != 0) ? ((dayTime.getSign() != 0) ? CharBuffer.join3(sign, yearMonth.toString(), StringFunction.slice(dayTime.toString(), 1)) : CharBuffer.join2(sign, yearMonth.toString())) : CharBuffer.join2(sign, dayTime.toString());
  }

  /**
   * Works on the normalized day-time part. It gives a time only when the sign is not -1, the
   * year-month sign is 0 and the normalized days are 0. For example, PT1H30M gives 01:30, while
   * -PT1H and P1M give null.
   */
  public com.sap.xscript.data.LocalTime toTime() 
  {
    final com.sap.xscript.data.LocalTime LocalTimeReturn;
    final com.sap.xscript.data.YearMonthDuration yearMonth;
    final com.sap.xscript.data.DayTimeDuration dayTime;
    final com.sap.xscript.data.LocalTime time;
    yearMonth = get_yearMonth();
    dayTime = get_dayTime().normalize();
    if ((this.getSign() != -1 && yearMonth.getSign() == 0 && dayTime.getDays() == 0))
    {
      time = LocalTime.of(dayTime.getHours(), dayTime.getMinutes(), dayTime.getSeconds(), dayTime.getNanos());
    }
    else
    {
      time = null;
    }
    LocalTimeReturn = time;
    return LocalTimeReturn;
  }

  /**
   * p1 is the year-month part, p2 the overall sign and p3 the day-time part.
   */
  private static com.sap.xscript.xml.XmlDuration _new1(com.sap.xscript.data.YearMonthDuration p1, byte p2, com.sap.xscript.data.DayTimeDuration p3) 
  {
    final com.sap.xscript.xml.XmlDuration x;
    x = new com.sap.xscript.xml.XmlDuration();
    x.set_yearMonth(p1);
    x._sign = p2;
    x.set_dayTime(p3);
    return x;
  }

  /**
   * Zero parts are used by parse as defaults for whichever section the text leaves out.
   */
  private static final com.sap.xscript.data.YearMonthDuration yearMonthZero = YearMonthDuration.of(0, 0, 0);
  private static final com.sap.xscript.data.DayTimeDuration dayTimeZero = DayTimeDuration.of(0, 0, 0, 0, 0, 0);
}
