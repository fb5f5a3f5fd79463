package com.sap.xscript.core;

/**
 * Validates and parses decimal, hexadecimal and radix-based numeric text without throwing. Invalid
 * input yields null, or -1 for radixes other than 10.
 */
public abstract class NumberParser {
   /**
    * Bounds are kept as text so that the range check can compare strings of equal length instead
    * of parsing first.
    */
   public static final String MIN_BYTE = "-128";
   public static final String MAX_BYTE = "127";

   public static final String MIN_SHORT = "-32768";
   public static final String MAX_SHORT = "32767";

   public static final String MIN_INT = "-2147483648";
   public static final String MAX_INT = "2147483647";

   public static final String MIN_LONG = "-9223372036854775808";
   public static final String MAX_LONG = "9223372036854775807";

   /**
    * Converts a char to digit. Numeric values between 0 and 9, and values A-Z are all
    * converted to digits. a-z are implicit converted to uppercase. Invalid input results
    * in a negative number.
    *
    * @param c      the character to convert into a number
    *
    * @return       digit if valid, -1 if not a char/number
    */
   private static int getDigit(char c) {
      // Letters map to 10..35 in either case, so 'F' and 'f' both give 15. Any other character
      // stays -1.
      int result = -1;

      if (c >= '0' && c <= '9') {
         result = c - '0';
      }
      else if (c >= 'A' && c <= 'Z') {
         result = c - 'A' + 10;
      }
      else if (c >= 'a' && c <= 'z') {
         result = c - 'a' + 10;
      }

      return result;
   }

   /**
    * Returns true if the string represents a byte number, otherwise false. For the range
    * test a fast string comparison is done.
    *
    * @param value   the string to examine, format is [-/+]0-9
    * @return              true if the string represents a byte number, otherwise false
    */
   public static boolean isByte(String value) {
      // The range -128..127 is checked by string comparison against MIN_BYTE and MAX_BYTE.
      return isIntegral(value, MIN_BYTE, MAX_BYTE);
   }

   /**
    * Returns true if the string represents a decimal number, otherwise false. For the range
    * test a fast string comparison is done.
    *
    * @param value   the string to examine, format [-/+]0-9[.]0-9
    * @return              true if the string represents a decimal number, otherwise false
    */
   public static boolean isDecimal(String value) {
      // Empty bounds switch off the range check, so any number of digits is accepted, with at most
      // one dot.
      return isNumber(value, "", "", true);
   }

   /**
    * Verifies if the string represents a hex number.  If the number length is larger than
    * 8 (32 bit) then it cannot be a valid hex number.
    *
    * @param value          the text value to check
    *
    * @return                 true if the string can represent a hex number, otherwise false
    */
   public static boolean isHex(String value) {
      boolean result = false;
      // The 0x or 0X prefix is required, so "AF" on its own is rejected.
      if (StringFunction.startsWith(value, "0x") || StringFunction.startsWith(value, "0X")) {
         boolean isValid = true;

         // 0x prefix found, skip it
         int length = value.length();
         int start = 2;
         // count number of digits, ignoring the prefix
         int digits = length - start;

         for (int i = start; i < length; i++) {
            char c = value.charAt(i);

            if (!CharFunction.isHexDigit(c)) {
               isValid = false;
               break;
            }
         }

         // hex is out of range, such as 100000000
         if (digits < 1 || digits > 8) {
            // The digit count must be 1..8. "0x" alone is rejected, and so is 0x100000000, which
            // has 9 digits.
            isValid = false;
         }

         result = isValid;
      }

      return result;
   }

   /**
    * Returns true if the string represents an integer number, otherwise false. For the range
    * test a fast string comparison is done.
    *
    * @param value   the string to examine, format is [-/+]0-9
    * @return              true if the string represents an integer number, otherwise false
    */
   public static boolean isInt(String value) {
      return isIntegral(value, MIN_INT, MAX_INT);
   }

   /**
    * Returns true if the string represents an integer number, otherwise false. For the range
    * test a fast string comparison is done.
    *
    * @param value   the string to examine, format [-/+]0-9
    * @return              true if the string represents an integer number, otherwise false
    */
   public static boolean isInteger(String value) {
      // There is no range bound, so arbitrarily long integers are accepted.
      return isNumber(value, "", "", false);
   }

   /**
    * Returns true if the string represents an integral number, otherwise false. For the range
    * test a fast string comparison is done.
    *
    * @param value   the string to examine
    * @param min           the minimum value, must be validated
    * @param max           the maximal value, must be validated
    * @return              true if the string represents a integral number, otherwise false
    */
   private static boolean isIntegral(String value, String min, String max) {
      // min and max must be the signed decimal bound strings, such as MIN_INT, because their
      // lengths drive the range test.
      return isNumber(value, min, max, false);
   }

   /**
    * Returns true if the string represents a long number, otherwise false. For the range
    * test a fast string comparison is done.
    *
    * @param value   the string to examine, format is [-/+]0-9
    * @return              true if the string represents a long number, otherwise false
    */
   public static boolean isLong(String value) {
      return isIntegral(value, MIN_LONG, MAX_LONG);
   }

   /**
    * Returns true if the string represents a number, otherwise false. For the range
    * test a fast string comparison is done.
    *
    * @param value   the string to examine
    * @param min           the minimum value, must be validated
    * @param max           the maximal value, must be validated
    * @param allowDot   if true a decimal point is allowed, otherwise false
    * @return              true if the string represents a integral number, otherwise false
    */
   private static boolean isNumber(String value, String min, String max, boolean allowDot) {
      boolean result = true;
      // value must not be null, since length() is called directly.
      int length = value.length();
      boolean isNegative = false;
      int dotPos = -1;
      // A leading '+' is skipped: it is no digit and takes no part in the range test.
      int start = StringFunction.startsWith(value, "+") ? 1 : 0;

      for (int i = start; i < length; i++) {
         char c = value.charAt(i);
         // A sign is honoured only at index 0. A sign anywhere else fails the digit test.
         boolean lastRound = i == 0;

         // optional sign at first character
         if (c == '+' && lastRound) {
            continue;
         }

         if (c == '-' && lastRound) {
            isNegative = true;
            continue;
         }

         // at most one dot
         if (c == '.' && allowDot && dotPos == -1) {
            // A second dot, or any dot when allowDot is false, falls through to the digit test and
            // fails.
            dotPos = i;
            continue;
         }

         // not a digit return
         if (!CharFunction.isDigit(c)) {
            return false;
         }
      }

      value = value.substring(start);
      length -= start;

      // number of characters, not counting a minus sign and the dot
      int digits = length - (isNegative ? 1 : 0) - (dotPos != -1 ? 1 : 0);

      // Input with no digits, such as "", "-" or "-.", is rejected.
      if (digits == 0) {
         result = false;
      }
      else {
         // The bound's length includes its minus sign, just as value's length does: "-128" and
         // "-100" are both 4.
         int minll = isNegative ? min.length() : max.length();

         // Empty bounds have length 0, which means no range check.
         if (minll != 0) {
            if (length == minll) {
               // At equal length, character order matches numeric order. "-129" sorts after "-128"
               // and fails, while "126" sorts before "127" and passes.
               result = isNegative ? StringOperator.lessEqual(value, min) : StringOperator.lessEqual(value, max);
            }
            else if (digits >= minll) {
               // Longer than the bound means out of range, for example "1000" for byte. Shorter
               // values always fit.
               result = false;
            }
         }
      }

      return result;
   }

   /**
    * Returns true if the string represents a short number, otherwise false. For the range
    * test a fast string comparison is done.
    *
    * @param value   the string to examine, format is [-/+]0-9
    * @return              true if the string represents a short number, otherwise false
    */
   public static boolean isShort(String value) {
      return isIntegral(value, MIN_SHORT, MAX_SHORT);
   }

   /**
    * Parse the given string as a byte value. The string must be a valid representation of a byte,
    * otherwise null is returned. The parser examines the input value, optional sign,
    * length of string, is inside the range. If the test is successfully the string is
    * converted to a byte
    *
    * @param value   the string to parse
    * @return              the byte value or null, if the string is invalid
    */
   public static Byte parseByte(String value) {
      Byte result;

      if (!NumberParser.isByte(value)) {
         result = null;
      }
      else {
         // isByte has bounded the value to -128..127, so parseInt returns non-null and the cast
         // keeps the value intact.
         result = Byte.valueOf((byte)NullableInt.getValue(parseInt(value)));
      }

      return result;
   }

   /**
    * Parse the given string as a hexadecimal value with 0x prefix. Not with the whole
    * range of a 32 bit values is parsed, values larger than Integer.MAX_VALUE / Integer.MIN_VALUE
    * are converted with overflow into accepted values. The string must be a valid format,
    * e.g. 0xAF, with a maximum of 8 digit and the prefix 0x/0X, otherwise null returns.
    *
    * @param value   the string to parse, must have 0x as prefix
    * @return              the hex value converted into integer
    */
   public static Integer parseHex(String value) {
      Integer result = null;

      if (NumberParser.isHex(value)) {
         double iv = 0.0;    // must be double to hold the complete 32 bit value

         int length = value.length();
         int start = 2;      // skip prefix '0x'

         for (int i = start; i < length; i++) {
            char c = value.charAt(i);

            int digit = Base16Binary.getCharAsInt(c);
            // isHex has already checked every character, so each digit is 0..15.
            iv = 16 * iv + digit;
         }

         // Values from 2^31 up wrap by subtracting 2^32, as in two's complement: 0xFFFFFFFF
         // (4294967295) becomes -1, and 0x80000000 becomes Integer.MIN_VALUE. The 1d keeps the
         // addition in double so that Integer.MAX_VALUE + 1 does not overflow.
         if (iv >= Integer.MAX_VALUE + 1d) {
            iv = iv + Integer.MIN_VALUE - (1d + Integer.MAX_VALUE);
         }
         result = (int)iv;
      }

      return result;
   }

   /**
    * Parse the given string as a base 10 int value. The string must be a valid representation
    * of a int, otherwise null is returned. The parser examines the input value, optional
    * sign, length of string, is inside the range. If the test is successfully the string
    * is converted to a integer.
    *
    * @param value   the string to parse
    * @return              Integer the integer value or null, if the string is invalid
    */
   public static Integer parseInt(String value) {
      return NumberParser.parseInt(value, 10);
   }

   /**
    * Parse the given string as an int value with a specified base. For base 10 the string
    * must be a valid representation of an int, otherwise null is returned; for any other
    * base -1 is returned if the string is invalid or out of range.
    *
    * @param value   the string to parse
    * @param radix         base of the value
    * @return              Integer the integer value, or null (base 10) or -1 (other bases)
    *                      if the string is invalid
    */
   public static Integer parseInt(String value, int radix) {
      // For radixes other than 10, -1 is the failure result, so a parsed -1 and a rejected string
      // return the same value.
      Integer result = Integer.valueOf(-1);
      
      // Assert.error is called for a radix outside 2..36. The code below runs only if that call
      // returns.
      if (radix < 2 || radix > 36) {
         Assert.error(CharBuffer.join2(CharBuffer.join2("Radix (", IntFunction.toString(radix)),
            ") is not between 2 and 36"));
      }

      if (radix != 10) {
         boolean isNegative = false;
         int length = value.length();
         double iv = 0.0;    // must be double to hold the complete 32 bit value
         boolean hasDigits = length > (StringFunction.startsWith(value, "+") || StringFunction.startsWith(value, "-") ? 1 : 0);

         boolean lastRound;
         for (int i = 0; i < length; i++) {
            char c = value.charAt(i);
            lastRound = i == 0;

            // optional plus sign at first character
            if (c == '+' && lastRound) {
               continue;
            }

            if (c == '-' && lastRound) {
               isNegative = true;
               continue;
            }

            //extract digit from string
            int digit = NumberParser.getDigit(c);
            // Rejects non-alphanumeric characters and digits that are not valid in this radix, for
            // example '8' in radix 8.
            if (digit == -1 || digit >= radix) {
               hasDigits = false;
               break;
            }

            iv = radix * iv + digit;
            // stop early once the value is far beyond the int range
            if (iv > 9999999999d) {
               // Stopping at 9999999999 already rules out the int range and keeps iv far below
               // 2^53, so the double stays exact.
               hasDigits = false;
               break;
            }
         }

         // radix based Integer is not out of range
         if (hasDigits) {
            if (isNegative) {
               iv = -iv;
            }

            // The check comes after negation, so "-80000000" in radix 16 (-2147483648) is accepted
            // while "80000000" is not.
            hasDigits = iv >= Integer.MIN_VALUE && iv <= Integer.MAX_VALUE;
         }

         if (hasDigits) {
            result = Integer.valueOf((int)iv);
         }
      }
      else {
         // Base 10 goes through isInt, so only a leading sign and digits 0..9 remain, and the
         // value fits in int.
         if (!NumberParser.isInt(value)) {
            result = null;
         }
         else {
            // fast comparison for min integer, otherwise negative numbers have
            // to be parsed as longs because -(min+1) is larger than max
            int length = value.length();
            // The magnitude 2147483648 does not fit in int, so this one value is returned directly
            // instead of accumulated.
            if (length == MIN_INT.length() && StringOperator.equal(value, MIN_INT)) {
               result = Integer.valueOf(Integer.MIN_VALUE);
            }
            else {
               int iv = 0;
               boolean isNegative = false;

               boolean lastRound;
               for (int i = 0; i < length; i++) {
                  char c = value.charAt(i);
                  lastRound = i == 0;

                  // optional plus sign at first character
                  if (c == '+' && lastRound) {
                     continue;
                  }

                  if (c == '-' && lastRound) {
                     isNegative = true;
                     continue;
                  }

                  // isInt has guaranteed that this character is a digit 0..9.
                  int digit = c - '0';
                  iv = 10 * iv + digit;
               }

               if (isNegative) {
                  iv = -iv;
               }

               result = Integer.valueOf(iv);
            }
         }
      }

      return result;
   }

   /**
    * Parse the given string as a long value. The string must be a valid representation
    * of a Long, otherwise null is returned. The parser examines the input value, optional
    * sign, length of string, is inside the range. If the test is successfully the string
    * is converted to a long value.
    *
    * @param value   the string to parse
    * @return              the long value or null, if the string is invalid
    */
   public static Long parseLong(String value) {
      Long result;

      if (!NumberParser.isLong(value)) {
         result = null;
      }
      else {
         // fast comparison for min long, otherwise negative numbers have
         // to be parsed as decimals because -(min+1) is larger than max
         int length = value.length();
         // The magnitude of Long.MIN_VALUE exceeds Long.MAX_VALUE, so it is matched as text before
         // accumulating.
         if (length == MIN_LONG.length() && StringOperator.equal(value, MIN_LONG)) {
            result = Long.valueOf(Long.MIN_VALUE);
         }
         else {
            boolean isNegative = false;

            long lv = 0L;

            boolean lastRound;
            for (int i = 0; i < length; i++) {
               char c = value.charAt(i);
               lastRound = i == 0;

               // optional plus sign at first character
               if (c == '+' && lastRound) {
                  continue;
               }

               if (c == '-' && lastRound) {
                  isNegative = true;
                  continue;
               }

               int digit = c - '0';
               // Cannot overflow, because isLong has limited the magnitude to at most
               // Long.MAX_VALUE.
               lv = 10L * lv + digit;
            }

            if (isNegative) {
               lv = -lv;
            }

            result = Long.valueOf(lv);
         }
      }

      return result;
   }

   /**
    * Parse the given string as a short value. The string must be a valid representation
    * of a short, otherwise null is returned. The parser examines the input value, optional
    * sign, length of string, is inside the range. If the test is successfully the string
    * is converted to a short.
    *
    * @param value   the string to parse
    * @return              the short value or null, if the string is invalid
    */
   public static Short parseShort(String value) {
      Short result;

      if (!NumberParser.isShort(value)) {
         result = null;
      }
      else {
         // isShort bounds the value to -32768..32767, which fits in int, so the cast to short
         // loses nothing.
         result = Short.valueOf((short)NullableInt.getValue(parseInt(value)));
      }

      return result;
   }
}
