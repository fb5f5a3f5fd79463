/*
 * Classifies an int code point into Unicode General Categories by testing it against hard-coded
 * tables, with one static boolean method per two-letter category and union methods for the
 * one-letter major classes. Each leaf method is a single expression of equality tests and
 * inclusive range tests joined by ||. Because && binds tighter than ||, each "ch >= lo && ch <=
 * hi" pair forms one closed range without parentheses. Union methods such as isC, isL, isM, isN,
 * isP, isS and isZ call their leaf methods in a fixed order and stop at the first true. No method
 * reads or writes any field, so calls may be made in any order and each result depends only on the
 * argument.
 */
package com.sap.xscript.core;

/**
 * Holds only static methods and declares no fields, so nothing needs to be created or set up
 * before a call. Every lower bound and every equality constant in the tables is zero or positive,
 * so a negative argument makes every method return false. The highest upper bound anywhere is
 * 0x10fffd, in isCo, so larger values also give false everywhere. No method throws. A Java char
 * widens to int automatically and can be passed directly, but only code points up to 0xffff fit in
 * a char, and surrogate halves are classified as themselves.
 */
public abstract class UnicodeClass {

    /**
     * Determines whether the specified character is an Other character.
     * Checks Unicode General Category "C", which is the union of:
     * Cc, Cf, Cs, Co (see isCc, isCf, isCs, isCo).
     * 
     * @param ch
     * 
     * @return
     *  <code>true</code> if the checked character is in "C" category.
     *  <code>false</code> otherwise.
     */
    public static boolean isC(int ch) {
        // Evaluates Cc, Cf, Cs and Co in that order, and || stops at the first true, so the order
        // changes only how many tables are scanned, never the result. Worked example for 0x00ad:
        // isCc fails because 0xad is above 0x9f and is not within 0x00..0x1f, then the first test
        // in isCf matches, so true is returned without touching isCs or isCo. For 0xd800, isCc and
        // isCf both fail and isCs matches its range start. Any value accepted here is also
        // accepted by at least one of the four callees.
        return isCc(ch) || isCf(ch) || isCs(ch) || isCo(ch);
    }

    /**
     * Determines whether the specified character is a Control character.
     * Checks Unicode General Category "Cc".
     * 
     * @param ch
     * 
     * @return
     *  <code>true</code> if the checked character is in "Cc" category,
     *  <code>false</code> otherwise.
     */
    public static boolean isCc(int ch) {
        // Two closed ranges give 32 + 33 = 65 values. The test ch >= 0x0000 is what rejects
        // negative input. Worked example for 0x7f: it is above 0x1f, so the first range fails, but
        // it lies in 0x7f..0x9f, so the result is true. For 0x20, both ranges fail; isZs accepts
        // that value instead. Tab 0x09, line feed 0x0a and carriage return 0x0d all fall in the
        // first range, so they count as Cc and are rejected by isZ.
        return ch >= 0x0000 && ch <= 0x001f
            || ch >= 0x007f && ch <= 0x009f;
    }

    /**
     * Determines whether the specified character is a Format character.
     * Checks Unicode General Category "Cf".
     * 
     * @param ch
     * 
     * @return
     *  <code>true</code> if the checked character is in "Cf" category,
     *  <code>false</code> otherwise.
     */
    public static boolean isCf(int ch) {
        // Mixes single values and short ranges, checked left to right until one matches.
        // Neighbouring categories interleave tightly, so extending a range by one can steal a
        // value from another method. For example, 0x0600..0x0605 is Cf here, 0x0606..0x0608 is in
        // isSm, 0x0609..0x060a is in isPo and 0x060b is in isSc. Likewise 0x061c is Cf while
        // 0x061b and 0x061e are in isPo. 0x061d matches no method in this class, so a caller
        // chaining these checks must handle the case where none is true. 0x200a is in isZs, while
        // 0x200b starts the range here. The last range, 0xe0020..0xe007f, covers 96 values.
        return ch == 0x00ad
            || ch >= 0x0600 && ch <= 0x0605
            || ch == 0x061c
            || ch == 0x06dd
            || ch == 0x070f
            || ch == 0x08e2
            || ch == 0x180e
            || ch >= 0x200b && ch <= 0x200f
            || ch >= 0x202a && ch <= 0x202e
            || ch >= 0x2060 && ch <= 0x2064
            || ch >= 0x2066 && ch <= 0x206f
            || ch == 0xfeff
            || ch >= 0xfff9 && ch <= 0xfffb
            || ch == 0x110bd
            || ch >= 0x1bca0 && ch <= 0x1bca3
            || ch >= 0x1d173 && ch <= 0x1d17a
            || ch == 0xe0001
            || ch >= 0xe0020 && ch <= 0xe007f;
    }

    /**
     * Determines whether the specified character is a Private Use character.
     * Checks Unicode General Category "Co".
     * 
     * @param ch
     * 
     * @return
     *  <code>true</code> if the checked character is in "Co" category,
     *  <code>false</code> otherwise.
     */
    public static boolean isCo(int ch) {
        // Three closed ranges: 0xe000..0xf8ff has 6400 values, and 0xf0000..0xffffd and
        // 0x100000..0x10fffd have 65534 each. The last bound, 0x10fffd, is the largest upper bound
        // in the class, so any argument above it makes every method return false. Worked example:
        // 0xf8ff is the last value accepted in the first range, while 0xf900 is rejected here and
        // accepted by isLo instead. 0xffffe and 0xfffff fall between the second and third ranges
        // and are rejected.
        return ch >= 0xe000 && ch <= 0xf8ff
            || ch >= 0xf0000 && ch <= 0xffffd
            || ch >= 0x100000 && ch <= 0x10fffd;
    }

    /**
     * Determines whether the specified character is a Surrogate character.
     * Checks Unicode General Category "Cs".
     * 
     * @param ch
     * 
     * @return
     *  <code>true</code> if the checked character is in "Cs" category,
     *  <code>false</code> otherwise.
     */
    public static boolean isCs(int ch) {
        // One closed range of 0x800, that is 2048 values. A char read from a String that is half
        // of a surrogate pair lands here, so classifying the halves one by one yields Cs and C
        // rather than the category of the combined character. Callers must first merge a pair into
        // one code point, for example with String.codePointAt or Character.toCodePoint. A merged
        // code point is at least 0x10000, so it never falls in this range.
        return ch >= 0xd800 && ch <= 0xdfff;
    }

    /**
     * Determines whether the specified character is a Letter character.
     * Checks Unicode General Category "L", which is the union of:
     * Lu, Ll, Lt, Lm, Lo (see isLu, isLl, isLt, isLm, isLo).
     * 
     * @param ch
     * 
     * @return
     *  <code>true</code> if the checked character is in "L" category.
     *  <code>false</code> otherwise.
     */
    public static boolean isL(int ch) {
        // Calls Lu, Ll, Lt, Lm and Lo in that order and returns at the first match. The cost
        // depends on how far down the list a value's category sits. Worked example for 0x00aa:
        // isLu fails, since its first ranges are 0x41..0x5a and 0xc0..0xd6; isLl fails, since it
        // lists 0x00b5 and 0x00df upward; isLt and isLm fail, since the latter starts at 0x02b0;
        // then the first test in isLo, ch == 0x00aa, returns true after five calls. For 0x0041,
        // the first call already returns true.
        return isLu(ch)
            || isLl(ch)
            || isLt(ch)
            || isLm(ch)
            || isLo(ch);
    }

    /**
     * Determines whether the specified character is a Cased Letter character.
     * Checks Unicode General Categories "Lu", "Ll" or "Lt".
     * 
     * @param ch
     * 
     * @return
     *  <code>true</code> if the checked character is in "Lu", "Ll" or "Lt" category,
     *  <code>false</code> otherwise.
     */
    public static boolean isLC(int ch) {
        // Uses the first three calls of isL, leaving out isLm and isLo. So for every argument, a
        // true here implies a true from isL, but not the reverse. Worked example for 0x01c5: isLu
        // lists 0x01c4 and 0x01c7 but not 0x01c5; isLl lists 0x01c6; isLt matches 0x01c5 exactly,
        // so the result is true. For 0x00aa, isL returns true through isLo, while this method
        // returns false.
        return isLu(ch)
            || isLl(ch)
            || isLt(ch);
    }

    /**
     * Determines whether the specified character is a Lowercase Letter character.
     * Checks Unicode General Category "Ll".
     * 
     * @param ch
     * 
     * @return
     *  <code>true</code> if the checked character is in "Ll" category,
     *  <code>false</code> otherwise.
     */
    public static boolean isLl(int ch) {
        // Many entries are single odd values that alternate with even values listed in isLu. For
        // example, 0x0100 is in isLu, 0x0101 is here, and so on up to 0x0136 and 0x0137. The range
        // 0x0137..0x0138 then shifts the parity: 0x0139 is in isLu and 0x013a is here. Another
        // shift comes at 0x0178 and 0x0179, which are both in isLu. The ranges 0x00df..0x00f6 and
        // 0x00f8..0x00ff skip 0x00f7, which isSm lists. ASCII 'a'..'z' is 0x61..0x7a. Keep edits
        // here in step with isLu.
        return ch >= 0x0061 && ch <= 0x007a
            || ch == 0x00b5
            || ch >= 0x00df && ch <= 0x00f6
            || ch >= 0x00f8 && ch <= 0x00ff
            || ch == 0x0101
            || ch == 0x0103
            || ch == 0x0105
            || ch == 0x0107
            || ch == 0x0109
            || ch == 0x010b
            || ch == 0x010d
            || ch == 0x010f
            || ch == 0x0111
            || ch == 0x0113
            || ch == 0x0115
            || ch == 0x0117
            || ch == 0x0119
            || ch == 0x011b
            || ch == 0x011d
            || ch == 0x011f
            || ch == 0x0121
            || ch == 0x0123
            || ch == 0x0125
            || ch == 0x0127
            || ch == 0x0129
            || ch == 0x012b
            || ch == 0x012d
            || ch == 0x012f
            || ch == 0x0131
            || ch == 0x0133
            || ch == 0x0135
            || ch >= 0x0137 && ch <= 0x0138
            || ch == 0x013a
            || ch == 0x013c
            || ch == 0x013e
            || ch == 0x0140
            || ch == 0x0142
            || ch == 0x0144
            || ch == 0x0146
            || ch >= 0x0148 && ch <= 0x0149
            || ch == 0x014b
            || ch == 0x014d
            || ch == 0x014f
            || ch == 0x0151
            || ch == 0x0153
            || ch == 0x0155
            || ch == 0x0157
            || ch == 0x0159
            || ch == 0x015b
            || ch == 0x015d
            || ch == 0x015f
            || ch == 0x0161
            || ch == 0x0163
            || ch == 0x0165
            || ch == 0x0167
            || ch == 0x0169
            || ch == 0x016b
            || ch == 0x016d
            || ch == 0x016f
            || ch == 0x0171
            || ch == 0x0173
            || ch == 0x0175
            || ch == 0x0177
            || ch == 0x017a
            || ch == 0x017c
            || ch >= 0x017e && ch <= 0x0180
            || ch == 0x0183
            || ch == 0x0185
            || ch == 0x0188
            || ch >= 0x018c && ch <= 0x018d
            || ch == 0x0192
            || ch == 0x0195
            || ch >= 0x0199 && ch <= 0x019b
            || ch == 0x019e
            || ch == 0x01a1
            || ch == 0x01a3
            || ch == 0x01a5
            || ch == 0x01a8
            || ch >= 0x01aa && ch <= 0x01ab
            || ch == 0x01ad
            || ch == 0x01b0
            || ch == 0x01b4
            || ch == 0x01b6
            || ch >= 0x01b9 && ch <= 0x01ba
            || ch >= 0x01bd && ch <= 0x01bf
            || ch == 0x01c6
            || ch == 0x01c9
            || ch == 0x01cc
            || ch == 0x01ce
            || ch == 0x01d0
            || ch == 0x01d2
            || ch == 0x01d4
            || ch == 0x01d6
            || ch == 0x01d8
            || ch == 0x01da
            || ch >= 0x01dc && ch <= 0x01dd
            || ch == 0x01df
            || ch == 0x01e1
            || ch == 0x01e3
            || ch == 0x01e5
            || ch == 0x01e7
            || ch == 0x01e9
            || ch == 0x01eb
            || ch == 0x01ed
            || ch >= 0x01ef && ch <= 0x01f0
            || ch == 0x01f3
            || ch == 0x01f5
            || ch == 0x01f9
            || ch == 0x01fb
            || ch == 0x01fd
            || ch == 0x01ff
            || ch == 0x0201
            || ch == 0x0203
            || ch == 0x0205
            || ch == 0x0207
            || ch == 0x0209
            || ch == 0x020b
            || ch == 0x020d
            || ch == 0x020f
            || ch == 0x0211
            || ch == 0x0213
            || ch == 0x0215
            || ch == 0x0217
            || ch == 0x0219
            || ch == 0x021b
            || ch == 0x021d
            || ch == 0x021f
            || ch == 0x0221
            || ch == 0x0223
            || ch == 0x0225
            || ch == 0x0227
            || ch == 0x0229
            || ch == 0x022b
            || ch == 0x022d
            || ch == 0x022f
            || ch == 0x0231
            || ch >= 0x0233 && ch <= 0x0239
            || ch == 0x023c
            || ch >= 0x023f && ch <= 0x0240
            || ch == 0x0242
            || ch == 0x0247
            || ch == 0x0249
            || ch == 0x024b
            || ch == 0x024d
            || ch == 0x024f
            || ch >= 0x0250 && ch <= 0x0293
            || ch >= 0x0295 && ch <= 0x02af
            || ch == 0x0371
            || ch == 0x0373
            || ch == 0x0377
            || ch >= 0x037b && ch <= 0x037d
            || ch == 0x0390
            || ch >= 0x03ac && ch <= 0x03ce
            || ch >= 0x03d0 && ch <= 0x03d1
            || ch >= 0x03d5 && ch <= 0x03d7
            || ch == 0x03d9
            || ch == 0x03db
            || ch == 0x03dd
            || ch == 0x03df
            || ch == 0x03e1
            || ch == 0x03e3
            || ch == 0x03e5
            || ch == 0x03e7
            || ch == 0x03e9
            || ch == 0x03eb
            || ch == 0x03ed
            || ch >= 0x03ef && ch <= 0x03f3
            || ch == 0x03f5
            || ch == 0x03f8
            || ch >= 0x03fb && ch <= 0x03fc
            || ch >= 0x0430 && ch <= 0x045f
            || ch == 0x0461
            || ch == 0x0463
            || ch == 0x0465
            || ch == 0x0467
            || ch == 0x0469
            || ch == 0x046b
            || ch == 0x046d
            || ch == 0x046f
            || ch == 0x0471
            || ch == 0x0473
            || ch == 0x0475
            || ch == 0x0477
            || ch == 0x0479
            || ch == 0x047b
            || ch == 0x047d
            || ch == 0x047f
            || ch == 0x0481
            || ch == 0x048b
            || ch == 0x048d
            || ch == 0x048f
            || ch == 0x0491
            || ch == 0x0493
            || ch == 0x0495
            || ch == 0x0497
            || ch == 0x0499
            || ch == 0x049b
            || ch == 0x049d
            || ch == 0x049f
            || ch == 0x04a1
            || ch == 0x04a3
            || ch == 0x04a5
            || ch == 0x04a7
            || ch == 0x04a9
            || ch == 0x04ab
            || ch == 0x04ad
            || ch == 0x04af
            || ch == 0x04b1
            || ch == 0x04b3
            || ch == 0x04b5
            || ch == 0x04b7
            || ch == 0x04b9
            || ch == 0x04bb
            || ch == 0x04bd
            || ch == 0x04bf
            || ch == 0x04c2
            || ch == 0x04c4
            || ch == 0x04c6
            || ch == 0x04c8
            || ch == 0x04ca
            || ch == 0x04cc
            || ch >= 0x04ce && ch <= 0x04cf
            || ch == 0x04d1
            || ch == 0x04d3
            || ch == 0x04d5
            || ch == 0x04d7
            || ch == 0x04d9
            || ch == 0x04db
            || ch == 0x04dd
            || ch == 0x04df
            || ch == 0x04e1
            || ch == 0x04e3
            || ch == 0x04e5
            || ch == 0x04e7
            || ch == 0x04e9
            || ch == 0x04eb
            || ch == 0x04ed
            || ch == 0x04ef
            || ch == 0x04f1
            || ch == 0x04f3
            || ch == 0x04f5
            || ch == 0x04f7
            || ch == 0x04f9
            || ch == 0x04fb
            || ch == 0x04fd
            || ch == 0x04ff
            || ch == 0x0501
            || ch == 0x0503
            || ch == 0x0505
            || ch == 0x0507
            || ch == 0x0509
            || ch == 0x050b
            || ch == 0x050d
            || ch == 0x050f
            || ch == 0x0511
            || ch == 0x0513
            || ch == 0x0515
            || ch == 0x0517
            || ch == 0x0519
            || ch == 0x051b
            || ch == 0x051d
            || ch == 0x051f
            || ch == 0x0521
            || ch == 0x0523
            || ch == 0x0525
            || ch == 0x0527
            || ch == 0x0529
            || ch == 0x052b
            || ch == 0x052d
            || ch == 0x052f
            || ch >= 0x0561 && ch <= 0x0587
            || ch >= 0x13f8 && ch <= 0x13fd
            || ch >= 0x1c80 && ch <= 0x1c88
            || ch >= 0x1d00 && ch <= 0x1d2b
            || ch >= 0x1d6b && ch <= 0x1d77
            || ch >= 0x1d79 && ch <= 0x1d9a
            || ch == 0x1e01
            || ch == 0x1e03
            || ch == 0x1e05
            || ch == 0x1e07
            || ch == 0x1e09
            || ch == 0x1e0b
            || ch == 0x1e0d
            || ch == 0x1e0f
            || ch == 0x1e11
            || ch == 0x1e13
            || ch == 0x1e15
            || ch == 0x1e17
            || ch == 0x1e19
            || ch == 0x1e1b
            || ch == 0x1e1d
            || ch == 0x1e1f
            || ch == 0x1e21
            || ch == 0x1e23
            || ch == 0x1e25
            || ch == 0x1e27
            || ch == 0x1e29
            || ch == 0x1e2b
            || ch == 0x1e2d
            || ch == 0x1e2f
            || ch == 0x1e31
            || ch == 0x1e33
            || ch == 0x1e35
            || ch == 0x1e37
            || ch == 0x1e39
            || ch == 0x1e3b
            || ch == 0x1e3d
            || ch == 0x1e3f
            || ch == 0x1e41
            || ch == 0x1e43
            || ch == 0x1e45
            || ch == 0x1e47
            || ch == 0x1e49
            || ch == 0x1e4b
            || ch == 0x1e4d
            || ch == 0x1e4f
            || ch == 0x1e51
            || ch == 0x1e53
            || ch == 0x1e55
            || ch == 0x1e57
            || ch == 0x1e59
            || ch == 0x1e5b
            || ch == 0x1e5d
            || ch == 0x1e5f
            || ch == 0x1e61
            || ch == 0x1e63
            || ch == 0x1e65
            || ch == 0x1e67
            || ch == 0x1e69
            || ch == 0x1e6b
            || ch == 0x1e6d
            || ch == 0x1e6f
            || ch == 0x1e71
            || ch == 0x1e73
            || ch == 0x1e75
            || ch == 0x1e77
            || ch == 0x1e79
            || ch == 0x1e7b
            || ch == 0x1e7d
            || ch == 0x1e7f
            || ch == 0x1e81
            || ch == 0x1e83
            || ch == 0x1e85
            || ch == 0x1e87
            || ch == 0x1e89
            || ch == 0x1e8b
            || ch == 0x1e8d
            || ch == 0x1e8f
            || ch == 0x1e91
            || ch == 0x1e93
            || ch == 0x1e95
            || ch >= 0x1e96 && ch <= 0x1e9d
            || ch == 0x1e9f
            || ch == 0x1ea1
            || ch == 0x1ea3
            || ch == 0x1ea5
            || ch == 0x1ea7
            || ch == 0x1ea9
            || ch == 0x1eab
            || ch == 0x1ead
            || ch == 0x1eaf
            || ch == 0x1eb1
            || ch == 0x1eb3
            || ch == 0x1eb5
            || ch == 0x1eb7
            || ch == 0x1eb9
            || ch == 0x1ebb
            || ch == 0x1ebd
            || ch == 0x1ebf
            || ch == 0x1ec1
            || ch == 0x1ec3
            || ch == 0x1ec5
            || ch == 0x1ec7
            || ch == 0x1ec9
            || ch == 0x1ecb
            || ch == 0x1ecd
            || ch == 0x1ecf
            || ch == 0x1ed1
            || ch == 0x1ed3
            || ch == 0x1ed5
            || ch == 0x1ed7
            || ch == 0x1ed9
            || ch == 0x1edb
            || ch == 0x1edd
            || ch == 0x1edf
            || ch == 0x1ee1
            || ch == 0x1ee3
            || ch == 0x1ee5
            || ch == 0x1ee7
            || ch == 0x1ee9
            || ch == 0x1eeb
            || ch == 0x1eed
            || ch == 0x1eef
            || ch == 0x1ef1
            || ch == 0x1ef3
            || ch == 0x1ef5
            || ch == 0x1ef7
            || ch == 0x1ef9
            || ch == 0x1efb
            || ch == 0x1efd
            || ch >= 0x1eff && ch <= 0x1f07
            || ch >= 0x1f10 && ch <= 0x1f15
            || ch >= 0x1f20 && ch <= 0x1f27
            || ch >= 0x1f30 && ch <= 0x1f37
            || ch >= 0x1f40 && ch <= 0x1f45
            || ch >= 0x1f50 && ch <= 0x1f57
            || ch >= 0x1f60 && ch <= 0x1f67
            || ch >= 0x1f70 && ch <= 0x1f7d
            || ch >= 0x1f80 && ch <= 0x1f87
            || ch >= 0x1f90 && ch <= 0x1f97
            || ch >= 0x1fa0 && ch <= 0x1fa7
            || ch >= 0x1fb0 && ch <= 0x1fb4
            || ch >= 0x1fb6 && ch <= 0x1fb7
            || ch == 0x1fbe
            || ch >= 0x1fc2 && ch <= 0x1fc4
            || ch >= 0x1fc6 && ch <= 0x1fc7
            || ch >= 0x1fd0 && ch <= 0x1fd3
            || ch >= 0x1fd6 && ch <= 0x1fd7
            || ch >= 0x1fe0 && ch <= 0x1fe7
            || ch >= 0x1ff2 && ch <= 0x1ff4
            || ch >= 0x1ff6 && ch <= 0x1ff7
            || ch == 0x210a
            || ch >= 0x210e && ch <= 0x210f
            || ch == 0x2113
            || ch == 0x212f
            || ch == 0x2134
            || ch == 0x2139
            || ch >= 0x213c && ch <= 0x213d
            || ch >= 0x2146 && ch <= 0x2149
            || ch == 0x214e
            || ch == 0x2184
            || ch >= 0x2c30 && ch <= 0x2c5e
            || ch == 0x2c61
            || ch >= 0x2c65 && ch <= 0x2c66
            || ch == 0x2c68
            || ch == 0x2c6a
            || ch == 0x2c6c
            || ch == 0x2c71
            || ch >= 0x2c73 && ch <= 0x2c74
            || ch >= 0x2c76 && ch <= 0x2c7b
            || ch == 0x2c81
            || ch == 0x2c83
            || ch == 0x2c85
            || ch == 0x2c87
            || ch == 0x2c89
            || ch == 0x2c8b
            || ch == 0x2c8d
            || ch == 0x2c8f
            || ch == 0x2c91
            || ch == 0x2c93
            || ch == 0x2c95
            || ch == 0x2c97
            || ch == 0x2c99
            || ch == 0x2c9b
            || ch == 0x2c9d
            || ch == 0x2c9f
            || ch == 0x2ca1
            || ch == 0x2ca3
            || ch == 0x2ca5
            || ch == 0x2ca7
            || ch == 0x2ca9
            || ch == 0x2cab
            || ch == 0x2cad
            || ch == 0x2caf
            || ch == 0x2cb1
            || ch == 0x2cb3
            || ch == 0x2cb5
            || ch == 0x2cb7
            || ch == 0x2cb9
            || ch == 0x2cbb
            || ch == 0x2cbd
            || ch == 0x2cbf
            || ch == 0x2cc1
            || ch == 0x2cc3
            || ch == 0x2cc5
            || ch == 0x2cc7
            || ch == 0x2cc9
            || ch == 0x2ccb
            || ch == 0x2ccd
            || ch == 0x2ccf
            || ch == 0x2cd1
            || ch == 0x2cd3
            || ch == 0x2cd5
            || ch == 0x2cd7
            || ch == 0x2cd9
            || ch == 0x2cdb
            || ch == 0x2cdd
            || ch == 0x2cdf
            || ch == 0x2ce1
            || ch == 0x2ce3
            || ch == 0x2ce4
            || ch == 0x2cec
            || ch == 0x2cee
            || ch == 0x2cf3
            || ch >= 0x2d00 && ch <= 0x2d25
            || ch == 0x2d27
            || ch == 0x2d2d
            || ch == 0xa641
            || ch == 0xa643
            || ch == 0xa645
            || ch == 0xa647
            || ch == 0xa649
            || ch == 0xa64b
            || ch == 0xa64d
            || ch == 0xa64f
            || ch == 0xa651
            || ch == 0xa653
            || ch == 0xa655
            || ch == 0xa657
            || ch == 0xa659
            || ch == 0xa65b
            || ch == 0xa65d
            || ch == 0xa65f
            || ch == 0xa661
            || ch == 0xa663
            || ch == 0xa665
            || ch == 0xa667
            || ch == 0xa669
            || ch == 0xa66b
            || ch == 0xa66d
            || ch == 0xa681
            || ch == 0xa683
            || ch == 0xa685
            || ch == 0xa687
            || ch == 0xa689
            || ch == 0xa68b
            || ch == 0xa68d
            || ch == 0xa68f
            || ch == 0xa691
            || ch == 0xa693
            || ch == 0xa695
            || ch == 0xa697
            || ch == 0xa699
            || ch == 0xa69b
            || ch == 0xa723
            || ch == 0xa725
            || ch == 0xa727
            || ch == 0xa729
            || ch == 0xa72b
            || ch == 0xa72d
            || ch >= 0xa72f && ch <= 0xa731
            || ch == 0xa733
            || ch == 0xa735
            || ch == 0xa737
            || ch == 0xa739
            || ch == 0xa73b
            || ch == 0xa73d
            || ch == 0xa73f
            || ch == 0xa741
            || ch == 0xa743
            || ch == 0xa745
            || ch == 0xa747
            || ch == 0xa749
            || ch == 0xa74b
            || ch == 0xa74d
            || ch == 0xa74f
            || ch == 0xa751
            || ch == 0xa753
            || ch == 0xa755
            || ch == 0xa757
            || ch == 0xa759
            || ch == 0xa75b
            || ch == 0xa75d
            || ch == 0xa75f
            || ch == 0xa761
            || ch == 0xa763
            || ch == 0xa765
            || ch == 0xa767
            || ch == 0xa769
            || ch == 0xa76b
            || ch == 0xa76d
            || ch == 0xa76f
            || ch >= 0xa771 && ch <= 0xa778
            || ch == 0xa77a
            || ch == 0xa77c
            || ch == 0xa77f
            || ch == 0xa781
            || ch == 0xa783
            || ch == 0xa785
            || ch == 0xa787
            || ch == 0xa78c
            || ch == 0xa78e
            || ch == 0xa791
            || ch >= 0xa793 && ch <= 0xa795
            || ch == 0xa797
            || ch == 0xa799
            || ch == 0xa79b
            || ch == 0xa79d
            || ch == 0xa79f
            || ch == 0xa7a1
            || ch == 0xa7a3
            || ch == 0xa7a5
            || ch == 0xa7a7
            || ch == 0xa7a9
            || ch == 0xa7b5
            || ch == 0xa7b7
            || ch == 0xa7fa
            || ch >= 0xab30 && ch <= 0xab5a
            || ch >= 0xab60 && ch <= 0xab65
            || ch >= 0xab70 && ch <= 0xabbf
            || ch >= 0xfb00 && ch <= 0xfb06
            || ch >= 0xfb13 && ch <= 0xfb17
            || ch >= 0xff41 && ch <= 0xff5a
            || ch >= 0x10428 && ch <= 0x1044f
            || ch >= 0x104d8 && ch <= 0x104fb
            || ch >= 0x10cc0 && ch <= 0x10cf2
            || ch >= 0x118c0 && ch <= 0x118df
            || ch >= 0x1d41a && ch <= 0x1d433
            || ch >= 0x1d44e && ch <= 0x1d454
            || ch >= 0x1d456 && ch <= 0x1d467
            || ch >= 0x1d482 && ch <= 0x1d49b
            || ch >= 0x1d4b6 && ch <= 0x1d4b9
            || ch == 0x1d4bb
            || ch >= 0x1d4bd && ch <= 0x1d4c3
            || ch >= 0x1d4c5 && ch <= 0x1d4cf
            || ch >= 0x1d4ea && ch <= 0x1d503
            || ch >= 0x1d51e && ch <= 0x1d537
            || ch >= 0x1d552 && ch <= 0x1d56b
            || ch >= 0x1d586 && ch <= 0x1d59f
            || ch >= 0x1d5ba && ch <= 0x1d5d3
            || ch >= 0x1d5ee && ch <= 0x1d607
            || ch >= 0x1d622 && ch <= 0x1d63b
            || ch >= 0x1d656 && ch <= 0x1d66f
            || ch >= 0x1d68a && ch <= 0x1d6a5
            || ch >= 0x1d6c2 && ch <= 0x1d6da
            || ch >= 0x1d6dc && ch <= 0x1d6e1
            || ch >= 0x1d6fc && ch <= 0x1d714
            || ch >= 0x1d716 && ch <= 0x1d71b
            || ch >= 0x1d736 && ch <= 0x1d74e
            || ch >= 0x1d750 && ch <= 0x1d755
            || ch >= 0x1d770 && ch <= 0x1d788
            || ch >= 0x1d78a && ch <= 0x1d78f
            || ch >= 0x1d7aa && ch <= 0x1d7c2
            || ch >= 0x1d7c4 && ch <= 0x1d7c9
            || ch == 0x1d7cb
            || ch >= 0x1e922 && ch <= 0x1e943;
    }

    /**
     * Determines whether the specified character is an Other Letter character.
     * Checks Unicode General Category "Lo".
     * 
     * @param ch
     * 
     * @return
     *  <code>true</code> if the checked character is in "Lo" category,
     *  <code>false</code> otherwise.
     */
    public static boolean isLo(int ch) {
        // Holds the largest closed ranges of any table, for example 0x4e00..0x9fd5, 0xac00..0xd7a3
        // and 0x20000..0x2a6d6. Worked example: 0xac00 is true, but 0xd7a4 is false, because the
        // next range starts at 0xd7b0. Some neighbouring ranges touch, such as 0x10000..0x10001
        // and 0x10002..0x10007, so together they accept 0x10000..0x10007 without a gap. Ranges
        // with equal bounds, such as 0x10a00..0x10a00, match exactly one value. The highest value
        // accepted is 0x2fa1d. The first two tests, 0x00aa and 0x00ba, sit among isNo, isPf and
        // isSo values in the 0x00a0..0x00bf row.
        return ch == 0x00aa
            || ch == 0x00ba
            || ch == 0x01bb
            || ch >= 0x01c0 && ch <= 0x01c3
            || ch == 0x0294
            || ch >= 0x05d0 && ch <= 0x05ea
            || ch >= 0x05f0 && ch <= 0x05f2
            || ch >= 0x0620 && ch <= 0x063f
            || ch >= 0x0641 && ch <= 0x064a
            || ch >= 0x066e && ch <= 0x066f
            || ch >= 0x0671 && ch <= 0x06d3
            || ch == 0x06d5
            || ch >= 0x06ee && ch <= 0x06ef
            || ch >= 0x06fa && ch <= 0x06fc
            || ch == 0x06ff
            || ch == 0x0710
            || ch >= 0x0712 && ch <= 0x072f
            || ch >= 0x074d && ch <= 0x07a5
            || ch == 0x07b1
            || ch >= 0x07ca && ch <= 0x07ea
            || ch >= 0x0800 && ch <= 0x0815
            || ch >= 0x0840 && ch <= 0x0858
            || ch >= 0x08a0 && ch <= 0x08b4
            || ch >= 0x08b6 && ch <= 0x08bd
            || ch >= 0x0904 && ch <= 0x0939
            || ch == 0x093d
            || ch == 0x0950
            || ch >= 0x0958 && ch <= 0x0961
            || ch >= 0x0972 && ch <= 0x0980
            || ch >= 0x0985 && ch <= 0x098c
            || ch >= 0x098f && ch <= 0x0990
            || ch >= 0x0993 && ch <= 0x09a8
            || ch >= 0x09aa && ch <= 0x09b0
            || ch == 0x09b2
            || ch >= 0x09b6 && ch <= 0x09b9
            || ch == 0x09bd
            || ch == 0x09ce
            || ch >= 0x09dc && ch <= 0x09dd
            || ch >= 0x09df && ch <= 0x09e1
            || ch >= 0x09f0 && ch <= 0x09f1
            || ch >= 0x0a05 && ch <= 0x0a0a
            || ch >= 0x0a0f && ch <= 0x0a10
            || ch >= 0x0a13 && ch <= 0x0a28
            || ch >= 0x0a2a && ch <= 0x0a30
            || ch >= 0x0a32 && ch <= 0x0a33
            || ch >= 0x0a35 && ch <= 0x0a36
            || ch >= 0x0a38 && ch <= 0x0a39
            || ch >= 0x0a59 && ch <= 0x0a5c
            || ch == 0x0a5e
            || ch >= 0x0a72 && ch <= 0x0a74
            || ch >= 0x0a85 && ch <= 0x0a8d
            || ch >= 0x0a8f && ch <= 0x0a91
            || ch >= 0x0a93 && ch <= 0x0aa8
            || ch >= 0x0aaa && ch <= 0x0ab0
            || ch >= 0x0ab2 && ch <= 0x0ab3
            || ch >= 0x0ab5 && ch <= 0x0ab9
            || ch == 0x0abd
            || ch == 0x0ad0
            || ch >= 0x0ae0 && ch <= 0x0ae1
            || ch == 0x0af9
            || ch >= 0x0b05 && ch <= 0x0b0c
            || ch >= 0x0b0f && ch <= 0x0b10
            || ch >= 0x0b13 && ch <= 0x0b28
            || ch >= 0x0b2a && ch <= 0x0b30
            || ch >= 0x0b32 && ch <= 0x0b33
            || ch >= 0x0b35 && ch <= 0x0b39
            || ch == 0x0b3d
            || ch >= 0x0b5c && ch <= 0x0b5d
            || ch >= 0x0b5f && ch <= 0x0b61
            || ch == 0x0b71
            || ch == 0x0b83
            || ch >= 0x0b85 && ch <= 0x0b8a
            || ch >= 0x0b8e && ch <= 0x0b90
            || ch >= 0x0b92 && ch <= 0x0b95
            || ch >= 0x0b99 && ch <= 0x0b9a
            || ch == 0x0b9c
            || ch >= 0x0b9e && ch <= 0x0b9f
            || ch >= 0x0ba3 && ch <= 0x0ba4
            || ch >= 0x0ba8 && ch <= 0x0baa
            || ch >= 0x0bae && ch <= 0x0bb9
            || ch == 0x0bd0
            || ch >= 0x0c05 && ch <= 0x0c0c
            || ch >= 0x0c0e && ch <= 0x0c10
            || ch >= 0x0c12 && ch <= 0x0c28
            || ch >= 0x0c2a && ch <= 0x0c39
            || ch == 0x0c3d
            || ch >= 0x0c58 && ch <= 0x0c5a
            || ch >= 0x0c60 && ch <= 0x0c61
            || ch == 0x0c80
            || ch >= 0x0c85 && ch <= 0x0c8c
            || ch >= 0x0c8e && ch <= 0x0c90
            || ch >= 0x0c92 && ch <= 0x0ca8
            || ch >= 0x0caa && ch <= 0x0cb3
            || ch >= 0x0cb5 && ch <= 0x0cb9
            || ch == 0x0cbd
            || ch == 0x0cde
            || ch >= 0x0ce0 && ch <= 0x0ce1
            || ch >= 0x0cf1 && ch <= 0x0cf2
            || ch >= 0x0d05 && ch <= 0x0d0c
            || ch >= 0x0d0e && ch <= 0x0d10
            || ch >= 0x0d12 && ch <= 0x0d3a
            || ch == 0x0d3d
            || ch == 0x0d4e
            || ch >= 0x0d54 && ch <= 0x0d56
            || ch >= 0x0d5f && ch <= 0x0d61
            || ch >= 0x0d7a && ch <= 0x0d7f
            || ch >= 0x0d85 && ch <= 0x0d96
            || ch >= 0x0d9a && ch <= 0x0db1
            || ch >= 0x0db3 && ch <= 0x0dbb
            || ch == 0x0dbd
            || ch >= 0x0dc0 && ch <= 0x0dc6
            || ch >= 0x0e01 && ch <= 0x0e30
            || ch >= 0x0e32 && ch <= 0x0e33
            || ch >= 0x0e40 && ch <= 0x0e45
            || ch == 0x0e81
            || ch == 0x0e82
            || ch == 0x0e84
            || ch == 0x0e87
            || ch == 0x0e88
            || ch == 0x0e8a
            || ch == 0x0e8d
            || ch >= 0x0e94 && ch <= 0x0e97
            || ch >= 0x0e99 && ch <= 0x0e9f
            || ch >= 0x0ea1 && ch <= 0x0ea3
            || ch == 0x0ea5
            || ch == 0x0ea7
            || ch == 0x0eaa
            || ch == 0x0eab
            || ch >= 0x0ead && ch <= 0x0eb0
            || ch >= 0x0eb2 && ch <= 0x0eb3
            || ch == 0x0ebd
            || ch >= 0x0ec0 && ch <= 0x0ec4
            || ch == 0x0edc
            || ch == 0x0edd
            || ch >= 0x0ede && ch <= 0x0edf
            || ch == 0x0f00
            || ch >= 0x0f40 && ch <= 0x0f47
            || ch >= 0x0f49 && ch <= 0x0f6c
            || ch >= 0x0f88 && ch <= 0x0f8c
            || ch >= 0x1000 && ch <= 0x102a
            || ch == 0x103f
            || ch >= 0x1050 && ch <= 0x1055
            || ch >= 0x105a && ch <= 0x105d
            || ch == 0x1061
            || ch >= 0x1065 && ch <= 0x1066
            || ch >= 0x106e && ch <= 0x1070
            || ch >= 0x1075 && ch <= 0x1081
            || ch == 0x108e
            || ch >= 0x10d0 && ch <= 0x10fa
            || ch >= 0x10fd && ch <= 0x1248
            || ch >= 0x124a && ch <= 0x124d
            || ch >= 0x1250 && ch <= 0x1256
            || ch == 0x1258
            || ch >= 0x125a && ch <= 0x125d
            || ch >= 0x1260 && ch <= 0x1288
            || ch >= 0x128a && ch <= 0x128d
            || ch >= 0x1290 && ch <= 0x12b0
            || ch >= 0x12b2 && ch <= 0x12b5
            || ch >= 0x12b8 && ch <= 0x12be
            || ch == 0x12c0
            || ch >= 0x12c2 && ch <= 0x12c5
            || ch >= 0x12c8 && ch <= 0x12d6
            || ch >= 0x12d8 && ch <= 0x1310
            || ch >= 0x1312 && ch <= 0x1315
            || ch >= 0x1318 && ch <= 0x135a
            || ch >= 0x1380 && ch <= 0x138f
            || ch >= 0x1401 && ch <= 0x166c
            || ch >= 0x166f && ch <= 0x167f
            || ch >= 0x1681 && ch <= 0x169a
            || ch >= 0x16a0 && ch <= 0x16ea
            || ch >= 0x16f1 && ch <= 0x16f8
            || ch >= 0x1700 && ch <= 0x170c
            || ch >= 0x170e && ch <= 0x1711
            || ch >= 0x1720 && ch <= 0x1731
            || ch >= 0x1740 && ch <= 0x1751
            || ch >= 0x1760 && ch <= 0x176c
            || ch >= 0x176e && ch <= 0x1770
            || ch >= 0x1780 && ch <= 0x17b3
            || ch == 0x17dc
            || ch >= 0x1820 && ch <= 0x1842
            || ch >= 0x1844 && ch <= 0x1877
            || ch >= 0x1880 && ch <= 0x1884
            || ch >= 0x1887 && ch <= 0x18a8
            || ch == 0x18aa
            || ch >= 0x18b0 && ch <= 0x18f5
            || ch >= 0x1900 && ch <= 0x191e
            || ch >= 0x1950 && ch <= 0x196d
            || ch >= 0x1970 && ch <= 0x1974
            || ch >= 0x1980 && ch <= 0x19ab
            || ch >= 0x19b0 && ch <= 0x19c9
            || ch >= 0x1a00 && ch <= 0x1a16
            || ch >= 0x1a20 && ch <= 0x1a54
            || ch >= 0x1b05 && ch <= 0x1b33
            || ch >= 0x1b45 && ch <= 0x1b4b
            || ch >= 0x1b83 && ch <= 0x1ba0
            || ch == 0x1bae
            || ch == 0x1baf
            || ch >= 0x1bba && ch <= 0x1be5
            || ch >= 0x1c00 && ch <= 0x1c23
            || ch >= 0x1c4d && ch <= 0x1c4f
            || ch >= 0x1c5a && ch <= 0x1c77
            || ch >= 0x1ce9 && ch <= 0x1cec
            || ch >= 0x1cee && ch <= 0x1cf1
            || ch >= 0x1cf5 && ch <= 0x1cf6
            || ch >= 0x2135 && ch <= 0x2138
            || ch >= 0x2d30 && ch <= 0x2d67
            || ch >= 0x2d80 && ch <= 0x2d96
            || ch >= 0x2da0 && ch <= 0x2da6
            || ch >= 0x2da8 && ch <= 0x2dae
            || ch >= 0x2db0 && ch <= 0x2db6
            || ch >= 0x2db8 && ch <= 0x2dbe
            || ch >= 0x2dc0 && ch <= 0x2dc6
            || ch >= 0x2dc8 && ch <= 0x2dce
            || ch >= 0x2dd0 && ch <= 0x2dd6
            || ch >= 0x2dd8 && ch <= 0x2dde
            || ch == 0x3006
            || ch == 0x303c
            || ch >= 0x3041 && ch <= 0x3096
            || ch == 0x309f
            || ch >= 0x30a1 && ch <= 0x30fa
            || ch == 0x30ff
            || ch >= 0x3105 && ch <= 0x312d
            || ch >= 0x3131 && ch <= 0x318e
            || ch >= 0x31a0 && ch <= 0x31ba
            || ch >= 0x31f0 && ch <= 0x31ff
            || ch >= 0x3400 && ch <= 0x4db5
            || ch >= 0x4e00 && ch <= 0x9fd5
            || ch >= 0xa000 && ch <= 0xa014
            || ch >= 0xa016 && ch <= 0xa48c
            || ch >= 0xa4d0 && ch <= 0xa4f7
            || ch >= 0xa500 && ch <= 0xa60b
            || ch >= 0xa610 && ch <= 0xa61f
            || ch >= 0xa62a && ch <= 0xa62b
            || ch == 0xa66e
            || ch >= 0xa6a0 && ch <= 0xa6e5
            || ch == 0xa78f
            || ch == 0xa7f7
            || ch >= 0xa7fb && ch <= 0xa801
            || ch >= 0xa803 && ch <= 0xa805
            || ch >= 0xa807 && ch <= 0xa80a
            || ch >= 0xa80c && ch <= 0xa822
            || ch >= 0xa840 && ch <= 0xa873
            || ch >= 0xa882 && ch <= 0xa8b3
            || ch >= 0xa8f2 && ch <= 0xa8f7
            || ch == 0xa8fb
            || ch == 0xa8fd
            || ch >= 0xa90a && ch <= 0xa925
            || ch >= 0xa930 && ch <= 0xa946
            || ch >= 0xa960 && ch <= 0xa97c
            || ch >= 0xa984 && ch <= 0xa9b2
            || ch >= 0xa9e0 && ch <= 0xa9e4
            || ch >= 0xa9e7 && ch <= 0xa9ef
            || ch >= 0xa9fa && ch <= 0xa9fe
            || ch >= 0xaa00 && ch <= 0xaa28
            || ch >= 0xaa40 && ch <= 0xaa42
            || ch >= 0xaa44 && ch <= 0xaa4b
            || ch >= 0xaa60 && ch <= 0xaa6f
            || ch >= 0xaa71 && ch <= 0xaa76
            || ch == 0xaa7a
            || ch >= 0xaa7e && ch <= 0xaa7f
            || ch >= 0xaa80 && ch <= 0xaaaf
            || ch == 0xaab1
            || ch >= 0xaab5 && ch <= 0xaab6
            || ch >= 0xaab9 && ch <= 0xaabd
            || ch == 0xaac0
            || ch == 0xaac2
            || ch >= 0xaadb && ch <= 0xaadc
            || ch >= 0xaae0 && ch <= 0xaaea
            || ch == 0xaaf2
            || ch >= 0xab01 && ch <= 0xab06
            || ch >= 0xab09 && ch <= 0xab0e
            || ch >= 0xab11 && ch <= 0xab16
            || ch >= 0xab20 && ch <= 0xab26
            || ch >= 0xab28 && ch <= 0xab2e
            || ch >= 0xabc0 && ch <= 0xabe2
            || ch >= 0xac00 && ch <= 0xd7a3
            || ch >= 0xd7b0 && ch <= 0xd7c6
            || ch >= 0xd7cb && ch <= 0xd7fb
            || ch >= 0xf900 && ch <= 0xfa6d
            || ch >= 0xfa70 && ch <= 0xfad9
            || ch == 0xfb1d
            || ch >= 0xfb1f && ch <= 0xfb28
            || ch >= 0xfb2a && ch <= 0xfb36
            || ch >= 0xfb38 && ch <= 0xfb3c
            || ch == 0xfb3e
            || ch >= 0xfb40 && ch <= 0xfb41
            || ch >= 0xfb43 && ch <= 0xfb44
            || ch >= 0xfb46 && ch <= 0xfbb1
            || ch >= 0xfbd3 && ch <= 0xfd3d
            || ch >= 0xfd50 && ch <= 0xfd8f
            || ch >= 0xfd92 && ch <= 0xfdc7
            || ch >= 0xfdf0 && ch <= 0xfdfb
            || ch >= 0xfe70 && ch <= 0xfe74
            || ch >= 0xfe76 && ch <= 0xfefc
            || ch >= 0xff66 && ch <= 0xff6f
            || ch >= 0xff71 && ch <= 0xff9d
            || ch >= 0xffa0 && ch <= 0xffbe
            || ch >= 0xffc2 && ch <= 0xffc7
            || ch >= 0xffca && ch <= 0xffcf
            || ch >= 0xffd2 && ch <= 0xffd7
            || ch >= 0xffda && ch <= 0xffdc
            || ch >= 0x10000 && ch <= 0x10001
            || ch >= 0x10002 && ch <= 0x10007
            || ch >= 0x10008 && ch <= 0x1000b
            || ch >= 0x1000d && ch <= 0x10026
            || ch >= 0x10028 && ch <= 0x1003a
            || ch >= 0x1003c && ch <= 0x1003d
            || ch >= 0x1003f && ch <= 0x1004d
            || ch >= 0x10050 && ch <= 0x1005d
            || ch >= 0x10080 && ch <= 0x100fa
            || ch >= 0x10280 && ch <= 0x1029c
            || ch >= 0x102a0 && ch <= 0x102d0
            || ch >= 0x10300 && ch <= 0x1031f
            || ch >= 0x10330 && ch <= 0x10340
            || ch >= 0x10342 && ch <= 0x10349
            || ch >= 0x10350 && ch <= 0x10375
            || ch >= 0x10380 && ch <= 0x1039d
            || ch >= 0x103a0 && ch <= 0x103c3
            || ch >= 0x103c8 && ch <= 0x103cf
            || ch >= 0x10450 && ch <= 0x1049d
            || ch >= 0x10500 && ch <= 0x10527
            || ch >= 0x10530 && ch <= 0x10563
            || ch >= 0x10600 && ch <= 0x10736
            || ch >= 0x10740 && ch <= 0x10755
            || ch >= 0x10760 && ch <= 0x10767
            || ch >= 0x10800 && ch <= 0x10805
            || ch == 0x10808
            || ch >= 0x1080a && ch <= 0x10835
            || ch >= 0x10837 && ch <= 0x10838
            || ch == 0x1083c
            || ch >= 0x1083f && ch <= 0x10855
            || ch >= 0x10860 && ch <= 0x10876
            || ch >= 0x10880 && ch <= 0x1089e
            || ch >= 0x108e0 && ch <= 0x108f2
            || ch >= 0x108f4 && ch <= 0x108f5
            || ch >= 0x10900 && ch <= 0x10915
            || ch >= 0x10920 && ch <= 0x10939
            || ch >= 0x10980 && ch <= 0x109b7
            || ch >= 0x109be && ch <= 0x109bf
            || ch >= 0x10a00 && ch <= 0x10a00
            || ch >= 0x10a10 && ch <= 0x10a13
            || ch >= 0x10a15 && ch <= 0x10a17
            || ch >= 0x10a19 && ch <= 0x10a33
            || ch >= 0x10a60 && ch <= 0x10a7c
            || ch >= 0x10a80 && ch <= 0x10a9c
            || ch >= 0x10ac0 && ch <= 0x10ac7
            || ch >= 0x10ac9 && ch <= 0x10ae4
            || ch >= 0x10b00 && ch <= 0x10b35
            || ch >= 0x10b40 && ch <= 0x10b55
            || ch >= 0x10b60 && ch <= 0x10b72
            || ch >= 0x10b80 && ch <= 0x10b91
            || ch >= 0x10c00 && ch <= 0x10c48
            || ch >= 0x11003 && ch <= 0x11037
            || ch >= 0x11083 && ch <= 0x110af
            || ch >= 0x110d0 && ch <= 0x110e8
            || ch >= 0x11103 && ch <= 0x11126
            || ch >= 0x11150 && ch <= 0x11172
            || ch == 0x11176
            || ch >= 0x11183 && ch <= 0x111b2
            || ch >= 0x111c1 && ch <= 0x111c4
            || ch == 0x111da
            || ch == 0x111dc
            || ch >= 0x11200 && ch <= 0x11211
            || ch >= 0x11213 && ch <= 0x1122b
            || ch >= 0x11280 && ch <= 0x11286
            || ch == 0x11288
            || ch >= 0x1128a && ch <= 0x1128d
            || ch >= 0x1128f && ch <= 0x1129d
            || ch >= 0x1129f && ch <= 0x112a8
            || ch >= 0x112b0 && ch <= 0x112de
            || ch >= 0x11305 && ch <= 0x1130c
            || ch >= 0x1130f && ch <= 0x11310
            || ch >= 0x11313 && ch <= 0x11328
            || ch >= 0x1132a && ch <= 0x11330
            || ch >= 0x11332 && ch <= 0x11333
            || ch >= 0x11335 && ch <= 0x11339
            || ch == 0x1133d
            || ch == 0x11350
            || ch >= 0x1135d && ch <= 0x11361
            || ch >= 0x11400 && ch <= 0x11434
            || ch >= 0x11447 && ch <= 0x1144a
            || ch >= 0x11480 && ch <= 0x114af
            || ch >= 0x114c4 && ch <= 0x114c5
            || ch == 0x114c7
            || ch >= 0x11580 && ch <= 0x115ae
            || ch >= 0x115d8 && ch <= 0x115db
            || ch >= 0x11600 && ch <= 0x1162f
            || ch == 0x11644
            || ch >= 0x11680 && ch <= 0x116aa
            || ch >= 0x11700 && ch <= 0x11719
            || ch == 0x118ff
            || ch >= 0x11ac0 && ch <= 0x11af8
            || ch >= 0x11c00 && ch <= 0x11c08
            || ch >= 0x11c0a && ch <= 0x11c2e
            || ch == 0x11c40
            || ch >= 0x11c72 && ch <= 0x11c8f
            || ch >= 0x12000 && ch <= 0x12399
            || ch >= 0x12480 && ch <= 0x12543
            || ch >= 0x13000 && ch <= 0x1342e
            || ch >= 0x14400 && ch <= 0x14646
            || ch >= 0x16800 && ch <= 0x16a38
            || ch >= 0x16a40 && ch <= 0x16a5e
            || ch >= 0x16ad0 && ch <= 0x16aed
            || ch >= 0x16b00 && ch <= 0x16b2f
            || ch >= 0x16b63 && ch <= 0x16b77
            || ch >= 0x16b7d && ch <= 0x16b8f
            || ch >= 0x16f00 && ch <= 0x16f44
            || ch == 0x16f50
            || ch >= 0x17000 && ch <= 0x187ec
            || ch >= 0x18800 && ch <= 0x18af2
            || ch >= 0x1b000 && ch <= 0x1b001
            || ch >= 0x1bc00 && ch <= 0x1bc6a
            || ch >= 0x1bc70 && ch <= 0x1bc7c
            || ch >= 0x1bc80 && ch <= 0x1bc88
            || ch >= 0x1bc90 && ch <= 0x1bc99
            || ch >= 0x1e800 && ch <= 0x1e8c4
            || ch >= 0x1ee00 && ch <= 0x1ee03
            || ch >= 0x1ee05 && ch <= 0x1ee1f
            || ch >= 0x1ee21 && ch <= 0x1ee22
            || ch == 0x1ee24
            || ch == 0x1ee27
            || ch >= 0x1ee29 && ch <= 0x1ee32
            || ch >= 0x1ee34 && ch <= 0x1ee37
            || ch == 0x1ee39
            || ch == 0x1ee3b
            || ch == 0x1ee42
            || ch == 0x1ee47
            || ch == 0x1ee49
            || ch == 0x1ee4b
            || ch >= 0x1ee4d && ch <= 0x1ee4f
            || ch >= 0x1ee51 && ch <= 0x1ee52
            || ch == 0x1ee54
            || ch == 0x1ee57
            || ch == 0x1ee59
            || ch == 0x1ee5b
            || ch == 0x1ee5d
            || ch == 0x1ee5f
            || ch >= 0x1ee61 && ch <= 0x1ee62
            || ch >= 0x1ee64 && ch <= 0x1ee64
            || ch >= 0x1ee67 && ch <= 0x1ee6a
            || ch >= 0x1ee6c && ch <= 0x1ee72
            || ch >= 0x1ee74 && ch <= 0x1ee77
            || ch >= 0x1ee79 && ch <= 0x1ee7c
            || ch == 0x1ee7e
            || ch >= 0x1ee80 && ch <= 0x1ee89
            || ch >= 0x1ee8b && ch <= 0x1ee9b
            || ch >= 0x1eea1 && ch <= 0x1eea3
            || ch >= 0x1eea5 && ch <= 0x1eea9
            || ch >= 0x1eeab && ch <= 0x1eebb
            || ch >= 0x20000 && ch <= 0x2a6d6
            || ch >= 0x2a700 && ch <= 0x2b734
            || ch >= 0x2b740 && ch <= 0x2b81d
            || ch >= 0x2b820 && ch <= 0x2cea1
            || ch >= 0x2f800 && ch <= 0x2fa1d;
    }

    /**
     * Determines whether the specified character is a Modifier Letter character.
     * Checks Unicode General Category "Lm".
     * 
     * @param ch
     * 
     * @return
     *  <code>true</code> if the checked character is in "Lm" category,
     *  <code>false</code> otherwise.
     */
    public static boolean isLm(int ch) {
        // In the row 0x02b0..0x02ff this table alternates with isSk. 0x02b0..0x02c1 is here,
        // 0x02c2..0x02c5 is Sk, and 0x02c6..0x02d1 is here. Then 0x02d2..0x02df is Sk,
        // 0x02e0..0x02e4 is here, 0x02e5..0x02eb is Sk, 0x02ec is here, 0x02ed is Sk, 0x02ee is
        // here, and 0x02ef..0x02ff is Sk. Worked example: isLm(0x02c2) is false while isSk(0x02c2)
        // is true. 0x0640 sits alone between the isLo ranges 0x0620..0x063f and 0x0641..0x064a.
        // 0x3005 is here, while 0x3006 is in isLo and 0x3007 in isNl.
        return ch >= 0x02b0 && ch <= 0x02c1
            || ch >= 0x02c6 && ch <= 0x02d1
            || ch >= 0x02e0 && ch <= 0x02e4
            || ch == 0x02ec
            || ch == 0x02ee
            || ch == 0x0374
            || ch == 0x037a
            || ch == 0x0559
            || ch == 0x0640
            || ch >= 0x06e5 && ch <= 0x06e6
            || ch >= 0x07f4 && ch <= 0x07f5
            || ch == 0x07fa
            || ch == 0x081a
            || ch == 0x0824
            || ch == 0x0828
            || ch == 0x0971
            || ch == 0x0e46
            || ch == 0x0ec6
            || ch == 0x10fc
            || ch == 0x17d7
            || ch == 0x1843
            || ch == 0x1aa7
            || ch >= 0x1c78 && ch <= 0x1c7d
            || ch >= 0x1d2c && ch <= 0x1d6a
            || ch == 0x1d78
            || ch >= 0x1d9b && ch <= 0x1dbf
            || ch == 0x2071
            || ch == 0x207f
            || ch >= 0x2090 && ch <= 0x209c
            || ch >= 0x2c7c && ch <= 0x2c7d
            || ch == 0x2d6f
            || ch == 0x2e2f
            || ch == 0x3005
            || ch >= 0x3031 && ch <= 0x3035
            || ch == 0x303b
            || ch >= 0x309d && ch <= 0x309e
            || ch >= 0x30fc && ch <= 0x30fe
            || ch == 0xa015
            || ch >= 0xa4f8 && ch <= 0xa4fd
            || ch == 0xa60c
            || ch == 0xa67f
            || ch >= 0xa69c && ch <= 0xa69d
            || ch >= 0xa717 && ch <= 0xa71f
            || ch == 0xa770
            || ch == 0xa788
            || ch >= 0xa7f8 && ch <= 0xa7f9
            || ch == 0xa9cf
            || ch == 0xa9e6
            || ch == 0xaa70
            || ch == 0xaadd
            || ch >= 0xaaf3 && ch <= 0xaaf4
            || ch >= 0xab5c && ch <= 0xab5f
            || ch == 0xff70
            || ch >= 0xff9e && ch <= 0xff9f
            || ch >= 0x16b40 && ch <= 0x16b43
            || ch >= 0x16f93 && ch <= 0x16f9f
            || ch == 0x16fe0;
    }

    /**
     * Determines whether the specified character is a Titlecase Letter character.
     * Checks Unicode General Category "Lt".
     * 
     * @param ch
     * 
     * @return
     *  <code>true</code> if the checked character is in "Lt" category,
     *  <code>false</code> otherwise.
     */
    public static boolean isLt(int ch) {
        // Accepts 31 values: four singles, three ranges of eight, and three more singles. The
        // three ranges, starting at 0x1f88, 0x1f98 and 0x1fa8, each sit directly after an
        // eight-wide isLl range starting at 0x1f80, 0x1f90 and 0x1fa0. Worked example near 0x1fbc:
        // 0x1fb6..0x1fb7 is in isLl, 0x1fb8..0x1fbb in isLu, 0x1fbc here, 0x1fbd in isSk, 0x1fbe
        // in isLl, and 0x1fbf..0x1fc1 in isSk. Near the start, 0x01c4 is Lu, 0x01c5 is here, and
        // 0x01c6 is Ll.
        return ch == 0x01c5
            || ch == 0x01c8
            || ch == 0x01cb
            || ch == 0x01f2
            || ch >= 0x1f88 && ch <= 0x1f8f
            || ch >= 0x1f98 && ch <= 0x1f9f
            || ch >= 0x1fa8 && ch <= 0x1faf
            || ch == 0x1fbc
            || ch == 0x1fcc
            || ch == 0x1ffc;
    }

    /**
     * Determines whether the specified character is an Uppercase Letter character.
     * Checks Unicode General Category "Lu".
     * 
     * @param ch
     * 
     * @return
     *  <code>true</code> if the checked character is in "Lu" category,
     *  <code>false</code> otherwise.
     */
    public static boolean isLu(int ch) {
        // ASCII 'A'..'Z' is 0x41..0x5a. The ranges 0x00c0..0x00d6 and 0x00d8..0x00de skip 0x00d7,
        // which isSm accepts. Even values from 0x0100 pair with odd values in isLl. The
        // alternation is broken at 0x0178 and 0x0179, which are both here while 0x017a is Ll. Some
        // consecutive values are written as separate equalities, for example 0x0181 and 0x0182.
        // These act exactly like a range, so either form may be used when editing. The last range,
        // 0x1e900..0x1e921, ends just before the isLl range 0x1e922..0x1e943.
        return ch >= 0x0041 && ch <= 0x005a
            || ch >= 0x00c0 && ch <= 0x00d6
            || ch >= 0x00d8 && ch <= 0x00de
            || ch == 0x0100
            || ch == 0x0102
            || ch == 0x0104
            || ch == 0x0106
            || ch == 0x0108
            || ch == 0x010a
            || ch == 0x010c
            || ch == 0x010e
            || ch == 0x0110
            || ch == 0x0112
            || ch == 0x0114
            || ch == 0x0116
            || ch == 0x0118
            || ch == 0x011a
            || ch == 0x011c
            || ch == 0x011e
            || ch == 0x0120
            || ch == 0x0122
            || ch == 0x0124
            || ch == 0x0126
            || ch == 0x0128
            || ch == 0x012a
            || ch == 0x012c
            || ch == 0x012e
            || ch == 0x0130
            || ch == 0x0132
            || ch == 0x0134
            || ch == 0x0136
            || ch == 0x0139
            || ch == 0x013b
            || ch == 0x013d
            || ch == 0x013f
            || ch == 0x0141
            || ch == 0x0143
            || ch == 0x0145
            || ch == 0x0147
            || ch == 0x014a
            || ch == 0x014c
            || ch == 0x014e
            || ch == 0x0150
            || ch == 0x0152
            || ch == 0x0154
            || ch == 0x0156
            || ch == 0x0158
            || ch == 0x015a
            || ch == 0x015c
            || ch == 0x015e
            || ch == 0x0160
            || ch == 0x0162
            || ch == 0x0164
            || ch == 0x0166
            || ch == 0x0168
            || ch == 0x016a
            || ch == 0x016c
            || ch == 0x016e
            || ch == 0x0170
            || ch == 0x0172
            || ch == 0x0174
            || ch == 0x0176
            || ch == 0x0178
            || ch == 0x0179
            || ch == 0x017b
            || ch == 0x017d
            || ch == 0x0181
            || ch == 0x0182
            || ch == 0x0184
            || ch == 0x0186
            || ch == 0x0187
            || ch >= 0x0189 && ch <= 0x018b
            || ch == 0x018e
            || ch == 0x018f
            || ch == 0x0190
            || ch == 0x0191
            || ch == 0x0193
            || ch == 0x0194
            || ch == 0x0196
            || ch == 0x0197
            || ch == 0x0198
            || ch == 0x019c
            || ch == 0x019d
            || ch == 0x019f
            || ch == 0x01a0
            || ch == 0x01a2
            || ch == 0x01a4
            || ch == 0x01a6
            || ch == 0x01a7
            || ch == 0x01a9
            || ch == 0x01ac
            || ch == 0x01ae
            || ch == 0x01af
            || ch == 0x01b1
            || ch == 0x01b2
            || ch == 0x01b3
            || ch == 0x01b5
            || ch == 0x01b7
            || ch == 0x01b8
            || ch == 0x01bc
            || ch == 0x01c4
            || ch == 0x01c7
            || ch == 0x01ca
            || ch == 0x01cd
            || ch == 0x01cf
            || ch == 0x01d1
            || ch == 0x01d3
            || ch == 0x01d5
            || ch == 0x01d7
            || ch == 0x01d9
            || ch == 0x01db
            || ch == 0x01de
            || ch == 0x01e0
            || ch == 0x01e2
            || ch == 0x01e4
            || ch == 0x01e6
            || ch == 0x01e8
            || ch == 0x01ea
            || ch == 0x01ec
            || ch == 0x01ee
            || ch == 0x01f1
            || ch == 0x01f4
            || ch >= 0x01f6 && ch <= 0x01f8
            || ch == 0x01fa
            || ch == 0x01fc
            || ch == 0x01fe
            || ch == 0x0200
            || ch == 0x0202
            || ch == 0x0204
            || ch == 0x0206
            || ch == 0x0208
            || ch == 0x020a
            || ch == 0x020c
            || ch == 0x020e
            || ch == 0x0210
            || ch == 0x0212
            || ch == 0x0214
            || ch == 0x0216
            || ch == 0x0218
            || ch == 0x021a
            || ch == 0x021c
            || ch == 0x021e
            || ch == 0x0220
            || ch == 0x0222
            || ch == 0x0224
            || ch == 0x0226
            || ch == 0x0228
            || ch == 0x022a
            || ch == 0x022c
            || ch == 0x022e
            || ch == 0x0230
            || ch == 0x0232
            || ch == 0x023a
            || ch == 0x023b
            || ch == 0x023d
            || ch == 0x023e
            || ch == 0x0241
            || ch >= 0x0243 && ch <= 0x0246
            || ch == 0x0248
            || ch == 0x024a
            || ch == 0x024c
            || ch == 0x024e
            || ch == 0x0370
            || ch == 0x0372
            || ch == 0x0376
            || ch == 0x037f
            || ch == 0x0386
            || ch == 0x0388
            || ch == 0x0389
            || ch == 0x038a
            || ch == 0x038c
            || ch == 0x038e
            || ch == 0x038f
            || ch >= 0x0391 && ch <= 0x03a1
            || ch >= 0x03a3 && ch <= 0x03ab
            || ch == 0x03cf
            || ch == 0x03d2
            || ch >= 0x03d3 && ch <= 0x03d4
            || ch == 0x03d8
            || ch == 0x03da
            || ch == 0x03dc
            || ch == 0x03de
            || ch == 0x03e0
            || ch == 0x03e2
            || ch == 0x03e4
            || ch == 0x03e6
            || ch == 0x03e8
            || ch == 0x03ea
            || ch == 0x03ec
            || ch == 0x03ee
            || ch == 0x03f4
            || ch == 0x03f7
            || ch == 0x03f9
            || ch == 0x03fa
            || ch >= 0x03fd && ch <= 0x042f
            || ch == 0x0460
            || ch == 0x0462
            || ch == 0x0464
            || ch == 0x0466
            || ch == 0x0468
            || ch == 0x046a
            || ch == 0x046c
            || ch == 0x046e
            || ch == 0x0470
            || ch == 0x0472
            || ch == 0x0474
            || ch == 0x0476
            || ch == 0x0478
            || ch == 0x047a
            || ch == 0x047c
            || ch == 0x047e
            || ch == 0x0480
            || ch == 0x048a
            || ch == 0x048c
            || ch == 0x048e
            || ch == 0x0490
            || ch == 0x0492
            || ch == 0x0494
            || ch == 0x0496
            || ch == 0x0498
            || ch == 0x049a
            || ch == 0x049c
            || ch == 0x049e
            || ch == 0x04a0
            || ch == 0x04a2
            || ch == 0x04a4
            || ch == 0x04a6
            || ch == 0x04a8
            || ch == 0x04aa
            || ch == 0x04ac
            || ch == 0x04ae
            || ch == 0x04b0
            || ch == 0x04b2
            || ch == 0x04b4
            || ch == 0x04b6
            || ch == 0x04b8
            || ch == 0x04ba
            || ch == 0x04bc
            || ch == 0x04be
            || ch == 0x04c0
            || ch == 0x04c1
            || ch == 0x04c3
            || ch == 0x04c5
            || ch == 0x04c7
            || ch == 0x04c9
            || ch == 0x04cb
            || ch == 0x04cd
            || ch == 0x04d0
            || ch == 0x04d2
            || ch == 0x04d4
            || ch == 0x04d6
            || ch == 0x04d8
            || ch == 0x04da
            || ch == 0x04dc
            || ch == 0x04de
            || ch == 0x04e0
            || ch == 0x04e2
            || ch == 0x04e4
            || ch == 0x04e6
            || ch == 0x04e8
            || ch == 0x04ea
            || ch == 0x04ec
            || ch == 0x04ee
            || ch == 0x04f0
            || ch == 0x04f2
            || ch == 0x04f4
            || ch == 0x04f6
            || ch == 0x04f8
            || ch == 0x04fa
            || ch == 0x04fc
            || ch == 0x04fe
            || ch == 0x0500
            || ch == 0x0502
            || ch == 0x0504
            || ch == 0x0506
            || ch == 0x0508
            || ch == 0x050a
            || ch == 0x050c
            || ch == 0x050e
            || ch == 0x0510
            || ch == 0x0512
            || ch == 0x0514
            || ch == 0x0516
            || ch == 0x0518
            || ch == 0x051a
            || ch == 0x051c
            || ch == 0x051e
            || ch == 0x0520
            || ch == 0x0522
            || ch == 0x0524
            || ch == 0x0526
            || ch == 0x0528
            || ch == 0x052a
            || ch == 0x052c
            || ch == 0x052e
            || ch >= 0x0531 && ch <= 0x0556
            || ch >= 0x10a0 && ch <= 0x10c5
            || ch == 0x10c7
            || ch == 0x10cd
            || ch >= 0x13a0 && ch <= 0x13f5
            || ch == 0x1e00
            || ch == 0x1e02
            || ch == 0x1e04
            || ch == 0x1e06
            || ch == 0x1e08
            || ch == 0x1e0a
            || ch == 0x1e0c
            || ch == 0x1e0e
            || ch == 0x1e10
            || ch == 0x1e12
            || ch == 0x1e14
            || ch == 0x1e16
            || ch == 0x1e18
            || ch == 0x1e1a
            || ch == 0x1e1c
            || ch == 0x1e1e
            || ch == 0x1e20
            || ch == 0x1e22
            || ch == 0x1e24
            || ch == 0x1e26
            || ch == 0x1e28
            || ch == 0x1e2a
            || ch == 0x1e2c
            || ch == 0x1e2e
            || ch == 0x1e30
            || ch == 0x1e32
            || ch == 0x1e34
            || ch == 0x1e36
            || ch == 0x1e38
            || ch == 0x1e3a
            || ch == 0x1e3c
            || ch == 0x1e3e
            || ch == 0x1e40
            || ch == 0x1e42
            || ch == 0x1e44
            || ch == 0x1e46
            || ch == 0x1e48
            || ch == 0x1e4a
            || ch == 0x1e4c
            || ch == 0x1e4e
            || ch == 0x1e50
            || ch == 0x1e52
            || ch == 0x1e54
            || ch == 0x1e56
            || ch == 0x1e58
            || ch == 0x1e5a
            || ch == 0x1e5c
            || ch == 0x1e5e
            || ch == 0x1e60
            || ch == 0x1e62
            || ch == 0x1e64
            || ch == 0x1e66
            || ch == 0x1e68
            || ch == 0x1e6a
            || ch == 0x1e6c
            || ch == 0x1e6e
            || ch == 0x1e70
            || ch == 0x1e72
            || ch == 0x1e74
            || ch == 0x1e76
            || ch == 0x1e78
            || ch == 0x1e7a
            || ch == 0x1e7c
            || ch == 0x1e7e
            || ch == 0x1e80
            || ch == 0x1e82
            || ch == 0x1e84
            || ch == 0x1e86
            || ch == 0x1e88
            || ch == 0x1e8a
            || ch == 0x1e8c
            || ch == 0x1e8e
            || ch == 0x1e90
            || ch == 0x1e92
            || ch == 0x1e94
            || ch == 0x1e9e
            || ch == 0x1ea0
            || ch == 0x1ea2
            || ch == 0x1ea4
            || ch == 0x1ea6
            || ch == 0x1ea8
            || ch == 0x1eaa
            || ch == 0x1eac
            || ch == 0x1eae
            || ch == 0x1eb0
            || ch == 0x1eb2
            || ch == 0x1eb4
            || ch == 0x1eb6
            || ch == 0x1eb8
            || ch == 0x1eba
            || ch == 0x1ebc
            || ch == 0x1ebe
            || ch == 0x1ec0
            || ch == 0x1ec2
            || ch == 0x1ec4
            || ch == 0x1ec6
            || ch == 0x1ec8
            || ch == 0x1eca
            || ch == 0x1ecc
            || ch == 0x1ece
            || ch == 0x1ed0
            || ch == 0x1ed2
            || ch == 0x1ed4
            || ch == 0x1ed6
            || ch == 0x1ed8
            || ch == 0x1eda
            || ch == 0x1edc
            || ch == 0x1ede
            || ch == 0x1ee0
            || ch == 0x1ee2
            || ch == 0x1ee4
            || ch == 0x1ee6
            || ch == 0x1ee8
            || ch == 0x1eea
            || ch == 0x1eec
            || ch == 0x1eee
            || ch == 0x1ef0
            || ch == 0x1ef2
            || ch == 0x1ef4
            || ch == 0x1ef6
            || ch == 0x1ef8
            || ch == 0x1efa
            || ch == 0x1efc
            || ch == 0x1efe
            || ch == 0x1f08
            || ch >= 0x1f09 && ch <= 0x1f0f
            || ch >= 0x1f18 && ch <= 0x1f1d
            || ch >= 0x1f28 && ch <= 0x1f2f
            || ch >= 0x1f38 && ch <= 0x1f3f
            || ch >= 0x1f48 && ch <= 0x1f4d
            || ch == 0x1f59
            || ch == 0x1f5b
            || ch == 0x1f5d
            || ch == 0x1f5f
            || ch >= 0x1f68 && ch <= 0x1f6f
            || ch == 0x1fb8
            || ch == 0x1fb9
            || ch == 0x1fba
            || ch == 0x1fbb
            || ch == 0x1fc8
            || ch == 0x1fc9
            || ch == 0x1fca
            || ch == 0x1fcb
            || ch == 0x1fd8
            || ch == 0x1fd9
            || ch == 0x1fda
            || ch == 0x1fdb
            || ch == 0x1fe8
            || ch == 0x1fe9
            || ch == 0x1fea
            || ch == 0x1feb
            || ch == 0x1fec
            || ch == 0x1ff8
            || ch == 0x1ff9
            || ch == 0x1ffa
            || ch == 0x1ffb
            || ch == 0x2102
            || ch == 0x2107
            || ch >= 0x210b && ch <= 0x210d
            || ch >= 0x2110 && ch <= 0x2112
            || ch == 0x2115
            || ch >= 0x2119 && ch <= 0x211d
            || ch == 0x2124
            || ch == 0x2126
            || ch == 0x2128
            || ch >= 0x212a && ch <= 0x212d
            || ch >= 0x2130 && ch <= 0x2133
            || ch == 0x213e
            || ch == 0x213f
            || ch == 0x2145
            || ch == 0x2183
            || ch >= 0x2c00 && ch <= 0x2c2e
            || ch == 0x2c60
            || ch >= 0x2c62 && ch <= 0x2c64
            || ch == 0x2c67
            || ch == 0x2c69
            || ch == 0x2c6b
            || ch >= 0x2c6d && ch <= 0x2c70
            || ch == 0x2c72
            || ch == 0x2c75
            || ch == 0x2c7e
            || ch == 0x2c7f
            || ch == 0x2c80
            || ch == 0x2c82
            || ch == 0x2c84
            || ch == 0x2c86
            || ch == 0x2c88
            || ch == 0x2c8a
            || ch == 0x2c8c
            || ch == 0x2c8e
            || ch == 0x2c90
            || ch == 0x2c92
            || ch == 0x2c94
            || ch == 0x2c96
            || ch == 0x2c98
            || ch == 0x2c9a
            || ch == 0x2c9c
            || ch == 0x2c9e
            || ch == 0x2ca0
            || ch == 0x2ca2
            || ch == 0x2ca4
            || ch == 0x2ca6
            || ch == 0x2ca8
            || ch == 0x2caa
            || ch == 0x2cac
            || ch == 0x2cae
            || ch == 0x2cb0
            || ch == 0x2cb2
            || ch == 0x2cb4
            || ch == 0x2cb6
            || ch == 0x2cb8
            || ch == 0x2cba
            || ch == 0x2cbc
            || ch == 0x2cbe
            || ch == 0x2cc0
            || ch == 0x2cc2
            || ch == 0x2cc4
            || ch == 0x2cc6
            || ch == 0x2cc8
            || ch == 0x2cca
            || ch == 0x2ccc
            || ch == 0x2cce
            || ch == 0x2cd0
            || ch == 0x2cd2
            || ch == 0x2cd4
            || ch == 0x2cd6
            || ch == 0x2cd8
            || ch == 0x2cda
            || ch == 0x2cdc
            || ch == 0x2cde
            || ch == 0x2ce0
            || ch == 0x2ce2
            || ch == 0x2ceb
            || ch == 0x2ced
            || ch == 0x2cf2
            || ch == 0xa640
            || ch == 0xa642
            || ch == 0xa644
            || ch == 0xa646
            || ch == 0xa648
            || ch == 0xa64a
            || ch == 0xa64c
            || ch == 0xa64e
            || ch == 0xa650
            || ch == 0xa652
            || ch == 0xa654
            || ch == 0xa656
            || ch == 0xa658
            || ch == 0xa65a
            || ch == 0xa65c
            || ch == 0xa65e
            || ch == 0xa660
            || ch == 0xa662
            || ch == 0xa664
            || ch == 0xa666
            || ch == 0xa668
            || ch == 0xa66a
            || ch == 0xa66c
            || ch == 0xa680
            || ch == 0xa682
            || ch == 0xa684
            || ch == 0xa686
            || ch == 0xa688
            || ch == 0xa68a
            || ch == 0xa68c
            || ch == 0xa68e
            || ch == 0xa690
            || ch == 0xa692
            || ch == 0xa694
            || ch == 0xa696
            || ch == 0xa698
            || ch == 0xa69a
            || ch == 0xa722
            || ch == 0xa724
            || ch == 0xa726
            || ch == 0xa728
            || ch == 0xa72a
            || ch == 0xa72c
            || ch == 0xa72e
            || ch == 0xa732
            || ch == 0xa734
            || ch == 0xa736
            || ch == 0xa738
            || ch == 0xa73a
            || ch == 0xa73c
            || ch == 0xa73e
            || ch == 0xa740
            || ch == 0xa742
            || ch == 0xa744
            || ch == 0xa746
            || ch == 0xa748
            || ch == 0xa74a
            || ch == 0xa74c
            || ch == 0xa74e
            || ch == 0xa750
            || ch == 0xa752
            || ch == 0xa754
            || ch == 0xa756
            || ch == 0xa758
            || ch == 0xa75a
            || ch == 0xa75c
            || ch == 0xa75e
            || ch == 0xa760
            || ch == 0xa762
            || ch == 0xa764
            || ch == 0xa766
            || ch == 0xa768
            || ch == 0xa76a
            || ch == 0xa76c
            || ch == 0xa76e
            || ch == 0xa779
            || ch == 0xa77b
            || ch >= 0xa77d && ch <= 0xa77e
            || ch == 0xa780
            || ch == 0xa782
            || ch == 0xa784
            || ch == 0xa786
            || ch == 0xa78b
            || ch == 0xa78d
            || ch == 0xa790
            || ch == 0xa792
            || ch == 0xa796
            || ch == 0xa798
            || ch == 0xa79a
            || ch == 0xa79c
            || ch == 0xa79e
            || ch == 0xa7a0
            || ch == 0xa7a2
            || ch == 0xa7a4
            || ch == 0xa7a6
            || ch == 0xa7a8
            || ch == 0xa7aa
            || ch == 0xa7ab
            || ch == 0xa7ac
            || ch == 0xa7ad
            || ch == 0xa7ae
            || ch == 0xa7b0
            || ch == 0xa7b1
            || ch == 0xa7b2
            || ch == 0xa7b3
            || ch == 0xa7b4
            || ch == 0xa7b6
            || ch >= 0xff21 && ch <= 0xff3a
            || ch >= 0x10400 && ch <= 0x10427
            || ch >= 0x104b0 && ch <= 0x104d3
            || ch >= 0x10c80 && ch <= 0x10cb2
            || ch >= 0x118a0 && ch <= 0x118bf
            || ch >= 0x1d400 && ch <= 0x1d419
            || ch >= 0x1d434 && ch <= 0x1d44d
            || ch >= 0x1d468 && ch <= 0x1d481
            || ch == 0x1d49c
            || ch >= 0x1d49e && ch <= 0x1d49f
            || ch == 0x1d4a2
            || ch >= 0x1d4a5 && ch <= 0x1d4a6
            || ch >= 0x1d4a9 && ch <= 0x1d4ac
            || ch >= 0x1d4ae && ch <= 0x1d4b5
            || ch >= 0x1d4d0 && ch <= 0x1d4e9
            || ch >= 0x1d504 && ch <= 0x1d505
            || ch >= 0x1d507 && ch <= 0x1d50a
            || ch >= 0x1d50d && ch <= 0x1d514
            || ch >= 0x1d516 && ch <= 0x1d51c
            || ch >= 0x1d538 && ch <= 0x1d539
            || ch >= 0x1d53b && ch <= 0x1d53e
            || ch >= 0x1d540 && ch <= 0x1d544
            || ch == 0x1d546
            || ch >= 0x1d54a && ch <= 0x1d550
            || ch >= 0x1d56c && ch <= 0x1d585
            || ch >= 0x1d5a0 && ch <= 0x1d5b9
            || ch >= 0x1d5d4 && ch <= 0x1d5ed
            || ch >= 0x1d608 && ch <= 0x1d621
            || ch >= 0x1d63c && ch <= 0x1d655
            || ch >= 0x1d670 && ch <= 0x1d689
            || ch >= 0x1d6a8 && ch <= 0x1d6c0
            || ch >= 0x1d6e2 && ch <= 0x1d6fa
            || ch >= 0x1d71c && ch <= 0x1d734
            || ch >= 0x1d756 && ch <= 0x1d76e
            || ch >= 0x1d790 && ch <= 0x1d7a8
            || ch == 0x1d7ca
            || ch >= 0x1e900 && ch <= 0x1e921;
    }

    /**
     * Determines whether the specified character is a Mark character.
     * Checks Unicode General Category "M", which is the union of:
     * Mn, Mc, Me (see isMn, isMc, isMe).
     * 
     * @param ch
     * 
     * @return
     *  <code>true</code> if the checked character is in "M" category.
     *  <code>false</code> otherwise.
     */
    public static boolean isM(int ch) {
        // Calls Mn, Mc and Me in that order and stops at the first true. Worked example for
        // 0x0903: the isMn range 0x08e3..0x0902 ends one value below it and its other terms miss,
        // so the first test in isMc returns true after two calls. For 0x0488, the isMn range
        // 0x0483..0x0487 ends just below it, isMc misses, and the range 0x0488..0x0489 in isMe
        // matches on the third call.
        return isMn(ch)
            || isMc(ch)
            || isMe(ch);
    }

    /**
     * Determines whether the specified character is a Spacing Mark character.
     * Checks Unicode General Category "Mc".
     * 
     * @param ch
     * 
     * @return
     *  <code>true</code> if the checked character is in "Mc" category,
     *  <code>false</code> otherwise.
     */
    public static boolean isMc(int ch) {
        // In the 0x0900 row, this table alternates with isMn and isLo value by value. 0x093a is
        // Mn, 0x093b is here, 0x093c is Mn, and 0x093d is Lo. Then 0x093e..0x0940 is here,
        // 0x0941..0x0948 is Mn, 0x0949..0x094c is here, 0x094d is Mn, and 0x094e..0x094f is here.
        // Worked example: isMc(0x0940) is true, while isMc(0x0941) is false and isMn(0x0941) is
        // true. Many terms are ranges with equal bounds, which match one value each. The last
        // range, 0x1d16d..0x1d172, is followed by the isCf range 0x1d173..0x1d17a.
        return ch == 0x0903
            || ch == 0x093b
            || ch >= 0x093e && ch <= 0x0940
            || ch >= 0x0949 && ch <= 0x094c
            || ch >= 0x094e && ch <= 0x094f
            || ch >= 0x0982 && ch <= 0x0983
            || ch >= 0x09be && ch <= 0x09c0
            || ch >= 0x09c7 && ch <= 0x09c8
            || ch >= 0x09cb && ch <= 0x09cc
            || ch == 0x09d7
            || ch == 0x0a03
            || ch == 0x0a3e
            || ch >= 0x0a3f && ch <= 0x0a40
            || ch >= 0x0a83 && ch <= 0x0a83
            || ch >= 0x0abe && ch <= 0x0ac0
            || ch == 0x0ac9
            || ch >= 0x0acb && ch <= 0x0acc
            || ch >= 0x0b02 && ch <= 0x0b03
            || ch >= 0x0b3e && ch <= 0x0b3e
            || ch == 0x0b40
            || ch >= 0x0b47 && ch <= 0x0b48
            || ch >= 0x0b4b && ch <= 0x0b4c
            || ch >= 0x0b57 && ch <= 0x0b57
            || ch >= 0x0bbe && ch <= 0x0bbf
            || ch >= 0x0bc1 && ch <= 0x0bc2
            || ch >= 0x0bc6 && ch <= 0x0bc8
            || ch >= 0x0bca && ch <= 0x0bcc
            || ch >= 0x0bd7 && ch <= 0x0bd7
            || ch == 0x0c01
            || ch >= 0x0c02 && ch <= 0x0c03
            || ch >= 0x0c41 && ch <= 0x0c44
            || ch >= 0x0c82 && ch <= 0x0c83
            || ch >= 0x0cbe && ch <= 0x0cbe
            || ch >= 0x0cc0 && ch <= 0x0cc4
            || ch == 0x0cc7
            || ch == 0x0cc8
            || ch >= 0x0cca && ch <= 0x0ccb
            || ch >= 0x0cd5 && ch <= 0x0cd6
            || ch >= 0x0d02 && ch <= 0x0d03
            || ch >= 0x0d3e && ch <= 0x0d40
            || ch >= 0x0d46 && ch <= 0x0d48
            || ch >= 0x0d4a && ch <= 0x0d4c
            || ch == 0x0d57
            || ch >= 0x0d82 && ch <= 0x0d83
            || ch >= 0x0dcf && ch <= 0x0dd1
            || ch >= 0x0dd8 && ch <= 0x0ddf
            || ch >= 0x0df2 && ch <= 0x0df3
            || ch >= 0x0f3e && ch <= 0x0f3f
            || ch == 0x0f7f
            || ch == 0x102b
            || ch >= 0x102c && ch <= 0x102c
            || ch >= 0x1031 && ch <= 0x1031
            || ch >= 0x1038 && ch <= 0x1038
            || ch >= 0x103b && ch <= 0x103c
            || ch >= 0x1056 && ch <= 0x1057
            || ch >= 0x1062 && ch <= 0x1064
            || ch >= 0x1067 && ch <= 0x106d
            || ch >= 0x1083 && ch <= 0x1084
            || ch >= 0x1087 && ch <= 0x108c
            || ch >= 0x108f && ch <= 0x108f
            || ch >= 0x109a && ch <= 0x109c
            || ch >= 0x17b6 && ch <= 0x17b6
            || ch >= 0x17be && ch <= 0x17c5
            || ch >= 0x17c7 && ch <= 0x17c8
            || ch >= 0x1923 && ch <= 0x1926
            || ch >= 0x1929 && ch <= 0x192b
            || ch >= 0x1930 && ch <= 0x1931
            || ch >= 0x1933 && ch <= 0x1938
            || ch >= 0x1a19 && ch <= 0x1a1a
            || ch >= 0x1a55 && ch <= 0x1a55
            || ch >= 0x1a57 && ch <= 0x1a57
            || ch >= 0x1a61 && ch <= 0x1a61
            || ch >= 0x1a63 && ch <= 0x1a64
            || ch >= 0x1a6d && ch <= 0x1a72
            || ch >= 0x1b04 && ch <= 0x1b04
            || ch >= 0x1b35 && ch <= 0x1b35
            || ch >= 0x1b3b && ch <= 0x1b3b
            || ch >= 0x1b3d && ch <= 0x1b41
            || ch >= 0x1b43 && ch <= 0x1b44
            || ch >= 0x1b82 && ch <= 0x1b82
            || ch >= 0x1ba1 && ch <= 0x1ba1
            || ch >= 0x1ba6 && ch <= 0x1ba7
            || ch >= 0x1baa && ch <= 0x1baa
            || ch >= 0x1be7 && ch <= 0x1be7
            || ch >= 0x1bea && ch <= 0x1bec
            || ch >= 0x1bee && ch <= 0x1bee
            || ch >= 0x1bf2 && ch <= 0x1bf3
            || ch >= 0x1c24 && ch <= 0x1c2b
            || ch >= 0x1c34 && ch <= 0x1c35
            || ch >= 0x1ce1 && ch <= 0x1ce1
            || ch >= 0x1cf2 && ch <= 0x1cf2
            || ch >= 0x1cf3 && ch <= 0x1cf3
            || ch >= 0x302e && ch <= 0x302f
            || ch >= 0xa823 && ch <= 0xa824
            || ch >= 0xa827 && ch <= 0xa827
            || ch >= 0xa880 && ch <= 0xa881
            || ch >= 0xa8b4 && ch <= 0xa8c3
            || ch >= 0xa952 && ch <= 0xa953
            || ch >= 0xa983 && ch <= 0xa983
            || ch >= 0xa9b4 && ch <= 0xa9b5
            || ch >= 0xa9ba && ch <= 0xa9bb
            || ch >= 0xa9bd && ch <= 0xa9c0
            || ch >= 0xaa2f && ch <= 0xaa30
            || ch >= 0xaa33 && ch <= 0xaa34
            || ch >= 0xaa4d && ch <= 0xaa4d
            || ch >= 0xaa7b && ch <= 0xaa7b
            || ch == 0xaa7d
            || ch == 0xaaeb
            || ch >= 0xaaee && ch <= 0xaaef
            || ch == 0xaaf5
            || ch >= 0xabe3 && ch <= 0xabe4
            || ch >= 0xabe6 && ch <= 0xabe7
            || ch >= 0xabe9 && ch <= 0xabea
            || ch == 0xabec
            || ch >= 0x11000 && ch <= 0x11000
            || ch >= 0x11002 && ch <= 0x11002
            || ch >= 0x11082 && ch <= 0x11082
            || ch >= 0x110b0 && ch <= 0x110b2
            || ch >= 0x110b7 && ch <= 0x110b8
            || ch >= 0x1112c && ch <= 0x1112c
            || ch >= 0x11182 && ch <= 0x11182
            || ch >= 0x111b3 && ch <= 0x111b5
            || ch >= 0x111bf && ch <= 0x111c0
            || ch >= 0x1122c && ch <= 0x1122e
            || ch >= 0x11232 && ch <= 0x11233
            || ch >= 0x11235 && ch <= 0x11235
            || ch >= 0x112e0 && ch <= 0x112e2
            || ch >= 0x11302 && ch <= 0x11303
            || ch >= 0x1133e && ch <= 0x1133f
            || ch >= 0x11341 && ch <= 0x11344
            || ch >= 0x11347 && ch <= 0x11348
            || ch >= 0x1134b && ch <= 0x1134d
            || ch == 0x11357
            || ch >= 0x11362 && ch <= 0x11363
            || ch >= 0x11435 && ch <= 0x11437
            || ch >= 0x11440 && ch <= 0x11441
            || ch == 0x11445
            || ch >= 0x114b0 && ch <= 0x114b2
            || ch >= 0x114b9 && ch <= 0x114b9
            || ch >= 0x114bb && ch <= 0x114be
            || ch >= 0x114c1 && ch <= 0x114c1
            || ch >= 0x115af && ch <= 0x115b1
            || ch >= 0x115b8 && ch <= 0x115bb
            || ch >= 0x115be && ch <= 0x115be
            || ch >= 0x11630 && ch <= 0x11632
            || ch >= 0x1163b && ch <= 0x1163c
            || ch >= 0x1163e && ch <= 0x1163e
            || ch >= 0x116ac && ch <= 0x116ac
            || ch >= 0x116ae && ch <= 0x116af
            || ch >= 0x116b6 && ch <= 0x116b6
            || ch >= 0x11720 && ch <= 0x11721
            || ch >= 0x11726 && ch <= 0x11726
            || ch >= 0x11c2f && ch <= 0x11c2f
            || ch >= 0x11c3e && ch <= 0x11c3e
            || ch >= 0x11ca9 && ch <= 0x11ca9
            || ch >= 0x11cb1 && ch <= 0x11cb1
            || ch >= 0x11cb4 && ch <= 0x11cb4
            || ch >= 0x16f51 && ch <= 0x16f7e
            || ch >= 0x1d165 && ch <= 0x1d166
            || ch >= 0x1d16d && ch <= 0x1d172;
    }

    /**
     * Determines whether the specified character is an Enclosing Mark character.
     * Checks Unicode General Category "Me".
     * 
     * @param ch
     * 
     * @return
     *  <code>true</code> if the checked character is in "Me" category,
     *  <code>false</code> otherwise.
     */
    public static boolean isMe(int ch) {
        // Five terms accept 13 values: 2, 1, 4, 3 and 3. The middle ranges leave a one-value gap:
        // 0x20dd..0x20e0 is here, 0x20e1 is in isMn, and 0x20e2..0x20e4 is here again, with the
        // isMn ranges 0x20d0..0x20dc and 0x20e5..0x20f0 on either side. Worked example:
        // isMe(0x20e1) is false and isMn(0x20e1) is true. 0x0488..0x0489 follows the isMn range
        // 0x0483..0x0487 directly.
        return ch >= 0x0488 && ch <= 0x0489
            || ch == 0x1abe
            || ch >= 0x20dd && ch <= 0x20e0
            || ch >= 0x20e2 && ch <= 0x20e4
            || ch >= 0xa670 && ch <= 0xa672;
    }

    /**
     * Determines whether the specified character is a Non-Spacing Mark character.
     * Checks Unicode General Category "Mn".
     * 
     * @param ch
     * 
     * @return
     *  <code>true</code> if the checked character is in "Mn" category,
     *  <code>false</code> otherwise.
     */
    public static boolean isMn(int ch) {
        // The first range, 0x0300..0x036f, holds 112 values, and 0xfe00..0xfe0f holds 16. The last
        // range, 0xe0100..0xe01ef, holds 240 values and lies above the isCf values 0xe0001 and
        // 0xe0020..0xe007f. Around 0x0610..0x061a, this table meets the Arabic-row values of isCf
        // and isPo described at isCf. 0x0670 and 0x0711 are single values between isLo ranges.
        // Ranges with equal bounds, such as 0x0eb1..0x0eb1, match exactly one value.
        return ch >= 0x0300 && ch <= 0x036f
            || ch >= 0x0483 && ch <= 0x0487
            || ch >= 0x0591 && ch <= 0x05bd
            || ch == 0x05bf
            || ch >= 0x05c1 && ch <= 0x05c2
            || ch >= 0x05c4 && ch <= 0x05c5
            || ch == 0x05c7
            || ch >= 0x0610 && ch <= 0x061a
            || ch >= 0x064b && ch <= 0x065f
            || ch == 0x0670
            || ch >= 0x06d6 && ch <= 0x06dc
            || ch >= 0x06df && ch <= 0x06e4
            || ch >= 0x06e7 && ch <= 0x06e8
            || ch >= 0x06ea && ch <= 0x06ed
            || ch == 0x0711
            || ch >= 0x0730 && ch <= 0x074a
            || ch >= 0x07a6 && ch <= 0x07b0
            || ch >= 0x07eb && ch <= 0x07f3
            || ch >= 0x0816 && ch <= 0x0819
            || ch >= 0x081b && ch <= 0x0823
            || ch >= 0x0825 && ch <= 0x0827
            || ch >= 0x0829 && ch <= 0x082d
            || ch >= 0x0859 && ch <= 0x085b
            || ch >= 0x08d4 && ch <= 0x08e1
            || ch >= 0x08e3 && ch <= 0x0902
            || ch == 0x093a
            || ch == 0x093c
            || ch >= 0x0941 && ch <= 0x0948
            || ch == 0x094d
            || ch >= 0x0951 && ch <= 0x0957
            || ch >= 0x0962 && ch <= 0x0963
            || ch == 0x0981
            || ch == 0x09bc
            || ch >= 0x09c1 && ch <= 0x09c4
            || ch == 0x09cd
            || ch >= 0x09e2 && ch <= 0x09e3
            || ch >= 0x0a01 && ch <= 0x0a02
            || ch == 0x0a3c
            || ch >= 0x0a41 && ch <= 0x0a42
            || ch >= 0x0a47 && ch <= 0x0a48
            || ch >= 0x0a4b && ch <= 0x0a4d
            || ch == 0x0a51
            || ch >= 0x0a70 && ch <= 0x0a71
            || ch == 0x0a75
            || ch >= 0x0a81 && ch <= 0x0a82
            || ch == 0x0abc
            || ch >= 0x0ac1 && ch <= 0x0ac5
            || ch >= 0x0ac7 && ch <= 0x0ac8
            || ch == 0x0acd
            || ch >= 0x0ae2 && ch <= 0x0ae3
            || ch == 0x0b01
            || ch == 0x0b3c
            || ch == 0x0b3f
            || ch >= 0x0b41 && ch <= 0x0b44
            || ch == 0x0b4d
            || ch >= 0x0b56 && ch <= 0x0b56
            || ch >= 0x0b62 && ch <= 0x0b63
            || ch == 0x0b82
            || ch == 0x0bc0
            || ch == 0x0bcd
            || ch == 0x0c00
            || ch >= 0x0c3e && ch <= 0x0c40
            || ch >= 0x0c46 && ch <= 0x0c48
            || ch >= 0x0c4a && ch <= 0x0c4d
            || ch >= 0x0c55 && ch <= 0x0c56
            || ch >= 0x0c62 && ch <= 0x0c63
            || ch == 0x0c81
            || ch == 0x0cbc
            || ch == 0x0cbf
            || ch == 0x0cc6
            || ch >= 0x0ccc && ch <= 0x0ccd
            || ch >= 0x0ce2 && ch <= 0x0ce3
            || ch == 0x0d01
            || ch >= 0x0d41 && ch <= 0x0d44
            || ch == 0x0d4d
            || ch >= 0x0d62 && ch <= 0x0d63
            || ch == 0x0dca
            || ch >= 0x0dd2 && ch <= 0x0dd4
            || ch == 0x0dd6
            || ch == 0x0e31
            || ch >= 0x0e34 && ch <= 0x0e3a
            || ch >= 0x0e47 && ch <= 0x0e4e
            || ch >= 0x0eb1 && ch <= 0x0eb1
            || ch >= 0x0eb4 && ch <= 0x0eb9
            || ch >= 0x0ebb && ch <= 0x0ebc
            || ch >= 0x0ec8 && ch <= 0x0ecd
            || ch >= 0x0f18 && ch <= 0x0f19
            || ch == 0x0f35
            || ch == 0x0f37
            || ch == 0x0f39
            || ch >= 0x0f71 && ch <= 0x0f7e
            || ch >= 0x0f80 && ch <= 0x0f84
            || ch >= 0x0f86 && ch <= 0x0f87
            || ch >= 0x0f8d && ch <= 0x0f97
            || ch >= 0x0f99 && ch <= 0x0fbc
            || ch == 0x0fc6
            || ch >= 0x102d && ch <= 0x1030
            || ch >= 0x1032 && ch <= 0x1037
            || ch >= 0x1039 && ch <= 0x103a
            || ch == 0x103d
            || ch == 0x103e
            || ch >= 0x1058 && ch <= 0x1059
            || ch >= 0x105e && ch <= 0x1060
            || ch >= 0x1071 && ch <= 0x1074
            || ch == 0x1082
            || ch == 0x1085
            || ch == 0x1086
            || ch == 0x108d
            || ch == 0x109d
            || ch >= 0x135d && ch <= 0x135f
            || ch >= 0x1712 && ch <= 0x1714
            || ch >= 0x1732 && ch <= 0x1734
            || ch >= 0x1752 && ch <= 0x1753
            || ch >= 0x1772 && ch <= 0x1773
            || ch >= 0x17b4 && ch <= 0x17b5
            || ch >= 0x17b7 && ch <= 0x17bd
            || ch == 0x17c6
            || ch >= 0x17c9 && ch <= 0x17d3
            || ch == 0x17dd
            || ch >= 0x180b && ch <= 0x180d
            || ch == 0x1885
            || ch == 0x1886
            || ch == 0x18a9
            || ch >= 0x1920 && ch <= 0x1922
            || ch >= 0x1927 && ch <= 0x1928
            || ch == 0x1932
            || ch >= 0x1939 && ch <= 0x193b
            || ch >= 0x1a17 && ch <= 0x1a18
            || ch >= 0x1a1b && ch <= 0x1a1b
            || ch == 0x1a56
            || ch >= 0x1a58 && ch <= 0x1a5e
            || ch == 0x1a60
            || ch == 0x1a62
            || ch >= 0x1a65 && ch <= 0x1a6c
            || ch >= 0x1a73 && ch <= 0x1a7c
            || ch == 0x1a7f
            || ch >= 0x1ab0 && ch <= 0x1abd
            || ch >= 0x1b00 && ch <= 0x1b03
            || ch == 0x1b34
            || ch >= 0x1b36 && ch <= 0x1b3a
            || ch == 0x1b3c
            || ch == 0x1b42
            || ch >= 0x1b6b && ch <= 0x1b73
            || ch >= 0x1b80 && ch <= 0x1b81
            || ch >= 0x1ba2 && ch <= 0x1ba5
            || ch >= 0x1ba8 && ch <= 0x1ba9
            || ch >= 0x1bab && ch <= 0x1bad
            || ch == 0x1be6
            || ch >= 0x1be8 && ch <= 0x1be9
            || ch == 0x1bed
            || ch >= 0x1bef && ch <= 0x1bf1
            || ch >= 0x1c2c && ch <= 0x1c33
            || ch >= 0x1c36 && ch <= 0x1c37
            || ch >= 0x1cd0 && ch <= 0x1cd2
            || ch >= 0x1cd4 && ch <= 0x1ce0
            || ch >= 0x1ce2 && ch <= 0x1ce8
            || ch == 0x1ced
            || ch == 0x1cf4
            || ch >= 0x1cf8 && ch <= 0x1cf9
            || ch >= 0x1dc0 && ch <= 0x1df5
            || ch >= 0x1dfb && ch <= 0x1dff
            || ch >= 0x20d0 && ch <= 0x20dc
            || ch == 0x20e1
            || ch >= 0x20e5 && ch <= 0x20f0
            || ch >= 0x2cef && ch <= 0x2cf1
            || ch == 0x2d7f
            || ch >= 0x2de0 && ch <= 0x2dff
            || ch >= 0x302a && ch <= 0x302d
            || ch >= 0x3099 && ch <= 0x309a
            || ch == 0xa66f
            || ch >= 0xa674 && ch <= 0xa67d
            || ch == 0xa69e
            || ch >= 0xa69f && ch <= 0xa69f
            || ch >= 0xa6f0 && ch <= 0xa6f1
            || ch == 0xa802
            || ch == 0xa806
            || ch == 0xa80b
            || ch >= 0xa825 && ch <= 0xa826
            || ch == 0xa8c4
            || ch == 0xa8c5
            || ch >= 0xa8e0 && ch <= 0xa8f1
            || ch >= 0xa926 && ch <= 0xa92d
            || ch >= 0xa947 && ch <= 0xa951
            || ch >= 0xa980 && ch <= 0xa982
            || ch == 0xa9b3
            || ch >= 0xa9b6 && ch <= 0xa9b9
            || ch == 0xa9bc
            || ch == 0xa9e5
            || ch >= 0xaa29 && ch <= 0xaa2e
            || ch >= 0xaa31 && ch <= 0xaa32
            || ch >= 0xaa35 && ch <= 0xaa36
            || ch == 0xaa43
            || ch == 0xaa4c
            || ch == 0xaa7c
            || ch == 0xaab0
            || ch >= 0xaab2 && ch <= 0xaab4
            || ch >= 0xaab7 && ch <= 0xaab8
            || ch >= 0xaabe && ch <= 0xaabf
            || ch == 0xaac1
            || ch >= 0xaaec && ch <= 0xaaed
            || ch == 0xaaf6
            || ch == 0xabe5
            || ch == 0xabe8
            || ch == 0xabed
            || ch >= 0xfb1e && ch <= 0xfb1e
            || ch >= 0xfe00 && ch <= 0xfe0f
            || ch >= 0xfe20 && ch <= 0xfe2f
            || ch == 0x101fd
            || ch == 0x102e0
            || ch >= 0x10376 && ch <= 0x1037a
            || ch >= 0x10a01 && ch <= 0x10a03
            || ch >= 0x10a05 && ch <= 0x10a06
            || ch >= 0x10a0c && ch <= 0x10a0f
            || ch >= 0x10a38 && ch <= 0x10a3a
            || ch == 0x10a3f
            || ch >= 0x10ae5 && ch <= 0x10ae6
            || ch >= 0x11001 && ch <= 0x11001
            || ch >= 0x11038 && ch <= 0x11046
            || ch >= 0x1107f && ch <= 0x11081
            || ch >= 0x110b3 && ch <= 0x110b6
            || ch >= 0x110b9 && ch <= 0x110ba
            || ch >= 0x11100 && ch <= 0x11102
            || ch >= 0x11127 && ch <= 0x1112b
            || ch >= 0x1112d && ch <= 0x11134
            || ch >= 0x11173 && ch <= 0x11173
            || ch >= 0x11180 && ch <= 0x11181
            || ch >= 0x111b6 && ch <= 0x111be
            || ch >= 0x111ca && ch <= 0x111cc
            || ch >= 0x1122f && ch <= 0x11231
            || ch >= 0x11234 && ch <= 0x11234
            || ch >= 0x11236 && ch <= 0x11237
            || ch >= 0x1123e && ch <= 0x1123e
            || ch >= 0x112df && ch <= 0x112df
            || ch >= 0x112e3 && ch <= 0x112ea
            || ch >= 0x11300 && ch <= 0x11301
            || ch >= 0x1133c && ch <= 0x1133c
            || ch >= 0x11340 && ch <= 0x11340
            || ch >= 0x11366 && ch <= 0x1136c
            || ch >= 0x11370 && ch <= 0x11374
            || ch >= 0x11438 && ch <= 0x1143f
            || ch >= 0x11442 && ch <= 0x11444
            || ch >= 0x11446 && ch <= 0x11446
            || ch >= 0x114b3 && ch <= 0x114b8
            || ch >= 0x114ba && ch <= 0x114ba
            || ch >= 0x114bf && ch <= 0x114c0
            || ch >= 0x114c2 && ch <= 0x114c3
            || ch >= 0x115b2 && ch <= 0x115b5
            || ch >= 0x115bc && ch <= 0x115bd
            || ch >= 0x115bf && ch <= 0x115c0
            || ch >= 0x115dc && ch <= 0x115dd
            || ch >= 0x11633 && ch <= 0x1163a
            || ch >= 0x1163d && ch <= 0x1163d
            || ch >= 0x1163f && ch <= 0x11640
            || ch >= 0x116ab && ch <= 0x116ab
            || ch >= 0x116ad && ch <= 0x116ad
            || ch >= 0x116b0 && ch <= 0x116b5
            || ch >= 0x116b7 && ch <= 0x116b7
            || ch >= 0x1171d && ch <= 0x1171f
            || ch >= 0x11722 && ch <= 0x11725
            || ch >= 0x11727 && ch <= 0x1172b
            || ch >= 0x11c30 && ch <= 0x11c36
            || ch >= 0x11c38 && ch <= 0x11c3d
            || ch >= 0x11c3f && ch <= 0x11c3f
            || ch >= 0x11c92 && ch <= 0x11ca7
            || ch >= 0x11caa && ch <= 0x11cb0
            || ch >= 0x11cb2 && ch <= 0x11cb3
            || ch >= 0x11cb5 && ch <= 0x11cb6
            || ch >= 0x16af0 && ch <= 0x16af4
            || ch >= 0x16b30 && ch <= 0x16b36
            || ch >= 0x16f8f && ch <= 0x16f92
            || ch >= 0x1bc9d && ch <= 0x1bc9e
            || ch >= 0x1d167 && ch <= 0x1d169
            || ch >= 0x1d17b && ch <= 0x1d182
            || ch >= 0x1d185 && ch <= 0x1d18b
            || ch >= 0x1d1aa && ch <= 0x1d1ad
            || ch >= 0x1d242 && ch <= 0x1d244
            || ch >= 0x1da00 && ch <= 0x1da36
            || ch >= 0x1da3b && ch <= 0x1da6c
            || ch >= 0x1da75 && ch <= 0x1da75
            || ch >= 0x1da84 && ch <= 0x1da84
            || ch >= 0x1da9b && ch <= 0x1da9f
            || ch >= 0x1daa1 && ch <= 0x1daaf
            || ch >= 0x1e000 && ch <= 0x1e006
            || ch >= 0x1e008 && ch <= 0x1e018
            || ch >= 0x1e01b && ch <= 0x1e021
            || ch >= 0x1e023 && ch <= 0x1e024
            || ch >= 0x1e026 && ch <= 0x1e02a
            || ch >= 0x1e8d0 && ch <= 0x1e8d6
            || ch >= 0x1e944 && ch <= 0x1e94a
            || ch >= 0xe0100 && ch <= 0xe01ef;
    }

    /**
     * Determines whether the specified character is a Number character.
     * Checks Unicode General Category "N", which is the union of:
     * Nd, Nl, No (see isNd, isNl, isNo).
     * 
     * @param ch
     * 
     * @return
     *  <code>true</code> if the checked character is in "N" category.
     *  <code>false</code> otherwise.
     */
    public static boolean isN(int ch) {
        // Calls Nd, Nl and No in that order and returns at the first true. Worked example for
        // 0x00b2: isNd fails, since its first ranges are 0x30..0x39 and then 0x0660; isNl fails,
        // since its lowest value is 0x16ee; isNo matches its first range 0x00b2..0x00b3, so the
        // result is true after three calls. For the ASCII digit '5', which is 0x35, the first call
        // returns true.
        return isNd(ch)
            || isNl(ch)
            || isNo(ch);
    }

    /**
     * Determines whether the specified character is a Decimal Number character.
     * Checks Unicode General Category "Nd".
     * 
     * @param ch
     * 
     * @return
     *  <code>true</code> if the checked character is in "Nd" category,
     *  <code>false</code> otherwise.
     */
    public static boolean isNd(int ch) {
        // Has no single-value terms. Every range spans exactly ten values except 0x1d7ce..0x1d7ff,
        // which spans 50. So within a ten-wide range, the offset from the lower bound lies in
        // 0..9. For example, '7' - '0' is 0x37 - 0x30 = 7, and isNd('7') is true. Only membership
        // is returned here. Extending a range beyond ten values breaks the ten-wide pattern the
        // other ranges follow.
        return ch >= 0x0030 && ch <= 0x0039
            || ch >= 0x0660 && ch <= 0x0669
            || ch >= 0x06f0 && ch <= 0x06f9
            || ch >= 0x07c0 && ch <= 0x07c9
            || ch >= 0x0966 && ch <= 0x096f
            || ch >= 0x09e6 && ch <= 0x09ef
            || ch >= 0x0a66 && ch <= 0x0a6f
            || ch >= 0x0ae6 && ch <= 0x0aef
            || ch >= 0x0b66 && ch <= 0x0b6f
            || ch >= 0x0be6 && ch <= 0x0bef
            || ch >= 0x0c66 && ch <= 0x0c6f
            || ch >= 0x0ce6 && ch <= 0x0cef
            || ch >= 0x0d66 && ch <= 0x0d6f
            || ch >= 0x0de6 && ch <= 0x0def
            || ch >= 0x0e50 && ch <= 0x0e59
            || ch >= 0x0ed0 && ch <= 0x0ed9
            || ch >= 0x0f20 && ch <= 0x0f29
            || ch >= 0x1040 && ch <= 0x1049
            || ch >= 0x1090 && ch <= 0x1099
            || ch >= 0x17e0 && ch <= 0x17e9
            || ch >= 0x1810 && ch <= 0x1819
            || ch >= 0x1946 && ch <= 0x194f
            || ch >= 0x19d0 && ch <= 0x19d9
            || ch >= 0x1a80 && ch <= 0x1a89
            || ch >= 0x1a90 && ch <= 0x1a99
            || ch >= 0x1b50 && ch <= 0x1b59
            || ch >= 0x1bb0 && ch <= 0x1bb9
            || ch >= 0x1c40 && ch <= 0x1c49
            || ch >= 0x1c50 && ch <= 0x1c59
            || ch >= 0xa620 && ch <= 0xa629
            || ch >= 0xa8d0 && ch <= 0xa8d9
            || ch >= 0xa900 && ch <= 0xa909
            || ch >= 0xa9d0 && ch <= 0xa9d9
            || ch >= 0xa9f0 && ch <= 0xa9f9
            || ch >= 0xaa50 && ch <= 0xaa59
            || ch >= 0xabf0 && ch <= 0xabf9
            || ch >= 0xff10 && ch <= 0xff19
            || ch >= 0x104a0 && ch <= 0x104a9
            || ch >= 0x11066 && ch <= 0x1106f
            || ch >= 0x110f0 && ch <= 0x110f9
            || ch >= 0x11136 && ch <= 0x1113f
            || ch >= 0x111d0 && ch <= 0x111d9
            || ch >= 0x112f0 && ch <= 0x112f9
            || ch >= 0x11450 && ch <= 0x11459
            || ch >= 0x114d0 && ch <= 0x114d9
            || ch >= 0x11650 && ch <= 0x11659
            || ch >= 0x116c0 && ch <= 0x116c9
            || ch >= 0x11730 && ch <= 0x11739
            || ch >= 0x118e0 && ch <= 0x118e9
            || ch >= 0x11c50 && ch <= 0x11c59
            || ch >= 0x16a60 && ch <= 0x16a69
            || ch >= 0x16b50 && ch <= 0x16b59
            || ch >= 0x1d7ce && ch <= 0x1d7ff
            || ch >= 0x1e950 && ch <= 0x1e959;
    }

    /**
     * Determines whether the specified character is a Letter Number character.
     * Checks Unicode General Category "Nl".
     * 
     * @param ch
     * 
     * @return
     *  <code>true</code> if the checked character is in "Nl" category,
     *  <code>false</code> otherwise.
     */
    public static boolean isNl(int ch) {
        // 0x2160..0x2182 covers 35 values. Then 0x2183 is in isLu, 0x2184 in isLl, 0x2185..0x2188
        // here, and 0x2189 in isNo. 0x3007 is here, while 0x3005 is Lm and 0x3006 is Lo. The
        // equal-bound ranges 0x10341 and 0x1034a fill single gaps in the isLo ranges
        // 0x10330..0x10340, 0x10342..0x10349 and 0x10350..0x10375.
        return ch >= 0x16ee && ch <= 0x16f0
            || ch >= 0x2160 && ch <= 0x2182
            || ch >= 0x2185 && ch <= 0x2188
            || ch == 0x3007
            || ch >= 0x3021 && ch <= 0x3029
            || ch >= 0x3038 && ch <= 0x303a
            || ch >= 0xa6e6 && ch <= 0xa6ef
            || ch >= 0x10140 && ch <= 0x10174
            || ch >= 0x10341 && ch <= 0x10341
            || ch >= 0x1034a && ch <= 0x1034a
            || ch >= 0x103d1 && ch <= 0x103d5
            || ch >= 0x12400 && ch <= 0x1246e;
    }

    /**
     * Determines whether the specified character is an Other Number character.
     * Checks Unicode General Category "No".
     * 
     * @param ch
     * 
     * @return
     *  <code>true</code> if the checked character is in "No" category,
     *  <code>false</code> otherwise.
     */
    public static boolean isNo(int ch) {
        // The first three terms fall in a row where every value from 0x00b0 to 0x00bf belongs to
        // some method. 0x00b0 is So, 0x00b1 is Sm, 0x00b2..0x00b3 is here, 0x00b4 is Sk, 0x00b5 is
        // Ll, and 0x00b6..0x00b7 is Po. Then 0x00b8 is Sk, 0x00b9 is here, 0x00ba is Lo, 0x00bb is
        // Pf, 0x00bc..0x00be is here, and 0x00bf is Po. The last range, 0x1f100..0x1f10c, is
        // followed by the isSo range starting at 0x1f110.
        return ch >= 0x00b2 && ch <= 0x00b3
            || ch == 0x00b9
            || ch >= 0x00bc && ch <= 0x00be
            || ch >= 0x09f4 && ch <= 0x09f9
            || ch >= 0x0b72 && ch <= 0x0b77
            || ch >= 0x0bf0 && ch <= 0x0bf2
            || ch >= 0x0c78 && ch <= 0x0c7e
            || ch >= 0x0d58 && ch <= 0x0d5e
            || ch >= 0x0d70 && ch <= 0x0d78
            || ch >= 0x0f2a && ch <= 0x0f33
            || ch >= 0x1369 && ch <= 0x137c
            || ch >= 0x17f0 && ch <= 0x17f9
            || ch == 0x19da
            || ch == 0x2070
            || ch >= 0x2074 && ch <= 0x2079
            || ch >= 0x2080 && ch <= 0x2089
            || ch >= 0x2150 && ch <= 0x215f
            || ch >= 0x2189 && ch <= 0x2189
            || ch >= 0x2460 && ch <= 0x249b
            || ch >= 0x24ea && ch <= 0x24ff
            || ch >= 0x2776 && ch <= 0x2793
            || ch >= 0x2cfd && ch <= 0x2cfd
            || ch >= 0x3192 && ch <= 0x3195
            || ch >= 0x3220 && ch <= 0x3229
            || ch >= 0x3248 && ch <= 0x324f
            || ch >= 0x3251 && ch <= 0x325f
            || ch >= 0x3280 && ch <= 0x3289
            || ch >= 0x32b1 && ch <= 0x32bf
            || ch >= 0xa830 && ch <= 0xa835
            || ch >= 0x10107 && ch <= 0x10133
            || ch >= 0x10175 && ch <= 0x10178
            || ch >= 0x1018a && ch <= 0x1018b
            || ch >= 0x102e1 && ch <= 0x102fb
            || ch >= 0x10320 && ch <= 0x10323
            || ch >= 0x10858 && ch <= 0x1085f
            || ch >= 0x10879 && ch <= 0x1087f
            || ch >= 0x108a7 && ch <= 0x108af
            || ch >= 0x108fb && ch <= 0x108ff
            || ch >= 0x10916 && ch <= 0x1091b
            || ch >= 0x109bc && ch <= 0x109bd
            || ch >= 0x109c0 && ch <= 0x109cf
            || ch >= 0x109d2 && ch <= 0x109ff
            || ch >= 0x10a40 && ch <= 0x10a47
            || ch >= 0x10a7d && ch <= 0x10a7e
            || ch >= 0x10a9d && ch <= 0x10a9f
            || ch >= 0x10aeb && ch <= 0x10aef
            || ch >= 0x10b58 && ch <= 0x10b5f
            || ch >= 0x10b78 && ch <= 0x10b7f
            || ch >= 0x10ba9 && ch <= 0x10baf
            || ch >= 0x10cfa && ch <= 0x10cff
            || ch >= 0x10e60 && ch <= 0x10e7e
            || ch >= 0x11052 && ch <= 0x11065
            || ch >= 0x111e1 && ch <= 0x111f4
            || ch >= 0x1173a && ch <= 0x1173b
            || ch >= 0x118ea && ch <= 0x118f2
            || ch >= 0x11c5a && ch <= 0x11c6c
            || ch >= 0x16b5b && ch <= 0x16b61
            || ch >= 0x1d360 && ch <= 0x1d371
            || ch >= 0x1e8c7 && ch <= 0x1e8cf
            || ch >= 0x1f100 && ch <= 0x1f10c;
    }

    /**
     * Determines whether the specified character is a Punctuation character.
     * Checks Unicode General Category "P", which is the union of:
     * Pc, Pd, Ps, Pe, Pi, Pf, Po (see isPc, isPd, isPs, isPe, isPi, isPf, isPo).
     * 
     * @param ch
     * 
     * @return
     *  <code>true</code> if the checked character is in "P" category.
     *  <code>false</code> otherwise.
     */
    public static boolean isP(int ch) {
        // Calls Pc, Pd, Ps, Pe, Pi, Pf and Po in that order, so a value found only in isPo costs
        // seven calls. Worked example: '!' is 0x21 and misses the first six tables, so it becomes
        // true only at the isPo range 0x21..0x23. '(' is 0x28; it misses isPc and isPd and returns
        // true at the third call, isPs. The order does not change the result, since each callee
        // only reads its argument.
        return isPc(ch)
            || isPd(ch)
            || isPs(ch)
            || isPe(ch)
            || isPi(ch)
            || isPf(ch)
            || isPo(ch);
    }

    /**
     * Determines whether the specified character is a Connector Punctuation character.
     * Checks Unicode General Category "Pc".
     * 
     * @param ch
     * 
     * @return
     *  <code>true</code> if the checked character is in "Pc" category,
     *  <code>false</code> otherwise.
     */
    public static boolean isPc(int ch) {
        // Six terms accept 10 values. '_' is 0x5f, and both of its neighbours, 0x5e and 0x60, are
        // in isSk. 0x203f..0x2040 is here, 0x2041..0x2043 is in isPo, 0x2044 is in isSm, 0x2045 is
        // in isPs, and 0x2046 is in isPe. So a small change to the range bounds shifts values
        // between five different methods.
        return ch == 0x005f
            || ch >= 0x203f && ch <= 0x2040
            || ch == 0x2054
            || ch >= 0xfe33 && ch <= 0xfe34
            || ch >= 0xfe4d && ch <= 0xfe4f
            || ch == 0xff3f;
    }

    /**
     * Determines whether the specified character is a Dash character.
     * Checks Unicode General Category "Pd".
     * 
     * @param ch
     * 
     * @return
     *  <code>true</code> if the checked character is in "Pd" category,
     *  <code>false</code> otherwise.
     */
    public static boolean isPd(int ch) {
        // '-' is 0x2d, with isPo values 0x2c and 0x2e..0x2f on either side. The range
        // 0x2010..0x2015 holds six values. After it, 0x2016..0x2017 is Po, 0x2018 is Pi, 0x2019 is
        // Pf, 0x201a is Ps, and 0x201b..0x201c is Pi. Then 0x201d is Pf, 0x201e is Ps, 0x201f is
        // Pi, and 0x2020..0x2027 is Po. Worked example: isPd(0x2015) is true, and isPd(0x2016) is
        // false.
        return ch == 0x002d
            || ch == 0x058a
            || ch == 0x05be
            || ch == 0x1400
            || ch == 0x1806
            || ch >= 0x2010 && ch <= 0x2015
            || ch == 0x2e17
            || ch == 0x2e1a
            || ch >= 0x2e3a && ch <= 0x2e3b
            || ch == 0x2e40
            || ch == 0x301c
            || ch == 0x3030
            || ch == 0x30a0
            || ch >= 0xfe31 && ch <= 0xfe32
            || ch == 0xfe58
            || ch == 0xfe63
            || ch == 0xff0d;
    }

    /**
     * Determines whether the specified character is an Ending Punctuation character.
     * Checks Unicode General Category "Pe".
     * 
     * @param ch
     * 
     * @return
     *  <code>true</code> if the checked character is in "Pe" category,
     *  <code>false</code> otherwise.
     */
    public static boolean isPe(int ch) {
        // Uses only single equalities, with no ranges. Many values pair with an isPs value one or
        // two below: 0x28 and 0x29, 0x5b and 0x5d, 0x7b and 0x7d, 0xff08 and 0xff09. The pairing
        // is not a fixed rule. 0xfd3e is here while 0xfd3f is in isPs, which reverses the order.
        // 0x301d is in isPs while both 0x301e and 0x301f are here. A matching closer cannot be
        // derived from an opener by arithmetic; both tables must be checked.
        return ch == 0x0029
            || ch == 0x005d
            || ch == 0x007d
            || ch == 0x0f3b
            || ch == 0x0f3d
            || ch == 0x169c
            || ch == 0x2046
            || ch == 0x207e
            || ch == 0x208e
            || ch == 0x2309
            || ch == 0x230b
            || ch == 0x232a
            || ch == 0x2769
            || ch == 0x276b
            || ch == 0x276d
            || ch == 0x276f
            || ch == 0x2771
            || ch == 0x2773
            || ch == 0x2775
            || ch == 0x27c6
            || ch == 0x27e7
            || ch == 0x27e9
            || ch == 0x27eb
            || ch == 0x27ed
            || ch == 0x27ef
            || ch == 0x2984
            || ch == 0x2986
            || ch == 0x2988
            || ch == 0x298a
            || ch == 0x298c
            || ch == 0x298e
            || ch == 0x2990
            || ch == 0x2992
            || ch == 0x2994
            || ch == 0x2996
            || ch == 0x2998
            || ch == 0x29d9
            || ch == 0x29db
            || ch == 0x29fd
            || ch == 0x2e23
            || ch == 0x2e25
            || ch == 0x2e27
            || ch == 0x2e29
            || ch == 0x3009
            || ch == 0x300b
            || ch == 0x300d
            || ch == 0x300f
            || ch == 0x3011
            || ch == 0x3015
            || ch == 0x3017
            || ch == 0x3019
            || ch == 0x301b
            || ch == 0x301e
            || ch == 0x301f
            || ch == 0xfd3e
            || ch == 0xfe18
            || ch == 0xfe36
            || ch == 0xfe38
            || ch == 0xfe3a
            || ch == 0xfe3c
            || ch == 0xfe3e
            || ch == 0xfe40
            || ch == 0xfe42
            || ch == 0xfe44
            || ch == 0xfe48
            || ch == 0xfe5a
            || ch == 0xfe5c
            || ch == 0xfe5e
            || ch == 0xff09
            || ch == 0xff3d
            || ch == 0xff5d
            || ch == 0xff60
            || ch == 0xff63;
    }

    /**
     * Determines whether the specified character is a Final Quote character.
     * Checks Unicode General Category "Pf".
     * 
     * @param ch
     * 
     * @return
     *  <code>true</code> if the checked character is in "Pf" category,
     *  <code>false</code> otherwise.
     */
    public static boolean isPf(int ch) {
        // Uses only single equalities and accepts ten values. Several sit one above an isPi value:
        // 0x2e02 and 0x2e03, 0x2e04 and 0x2e05, 0x2e09 and 0x2e0a, 0x2e0c and 0x2e0d, 0x2e1c and
        // 0x2e1d, 0x2e20 and 0x2e21. 0x00bb is here while 0x00ab is in isPi. 0x2039 is in isPi and
        // 0x203a is here.
        return ch == 0x00bb
            || ch == 0x2019
            || ch == 0x201d
            || ch == 0x203a
            || ch == 0x2e03
            || ch == 0x2e05
            || ch == 0x2e0a
            || ch == 0x2e0d
            || ch == 0x2e1d
            || ch == 0x2e21;
    }

    /**
     * Determines whether the specified character is an Initial Quote character.
     * Checks Unicode General Category "Pi".
     * 
     * @param ch
     * 
     * @return
     *  <code>true</code> if the checked character is in "Pi" category,
     *  <code>false</code> otherwise.
     */
    public static boolean isPi(int ch) {
        // Eleven terms, one of which is the range 0x201b..0x201c, accept twelve values. isPf
        // accepts ten, so the two sets are not in one-to-one correspondence. In the 0x2018..0x201f
        // row, 0x2018 is here, 0x2019 is Pf, 0x201a is Ps, 0x201b..0x201c is here, 0x201d is Pf,
        // 0x201e is Ps, and 0x201f is here. Worked example: isPi(0x201a) is false and isPs(0x201a)
        // is true.
        return ch == 0x00ab
            || ch == 0x2018
            || ch >= 0x201b && ch <= 0x201c
            || ch == 0x201f
            || ch == 0x2039
            || ch == 0x2e02
            || ch == 0x2e04
            || ch == 0x2e09
            || ch == 0x2e0c
            || ch == 0x2e1c
            || ch == 0x2e20;
    }

    /**
     * Determines whether the specified character is an Other Punctuation character.
     * Checks Unicode General Category "Po".
     * 
     * @param ch
     * 
     * @return
     *  <code>true</code> if the checked character is in "Po" category,
     *  <code>false</code> otherwise.
     */
    public static boolean isPo(int ch) {
        // The ASCII terms accept 15 values, and the gaps between them belong to other methods.
        // 0x24 is Sc, 0x28 is Ps, 0x29 is Pe, 0x2b is Sm, 0x2d is Pd, and 0x3c..0x3e is Sm. 0x5b
        // is Ps, 0x5d is Pe, 0x5e is Sk, 0x5f is Pc, and 0x60 is Sk. Worked example: isPo('*'),
        // where '*' is 0x2a, is true, while isPo('+'), where '+' is 0x2b, is false and isSm('+')
        // is true. Further on, neighbouring ranges such as 0x0f04 and 0x0f05..0x0f12 touch,
        // accepting 0x0f04..0x0f12 without a gap.
        return ch >= 0x0021 && ch <= 0x0023
            || ch >= 0x0025 && ch <= 0x0027
            || ch == 0x002a
            || ch == 0x002c
            || ch >= 0x002e && ch <= 0x002f
            || ch >= 0x003a && ch <= 0x003b
            || ch >= 0x003f && ch <= 0x0040
            || ch == 0x005c
            || ch == 0x00a1
            || ch == 0x00a7
            || ch >= 0x00b6 && ch <= 0x00b7
            || ch == 0x00bf
            || ch == 0x037e
            || ch == 0x0387
            || ch >= 0x055a && ch <= 0x055f
            || ch == 0x0589
            || ch == 0x05c0
            || ch == 0x05c3
            || ch == 0x05c6
            || ch >= 0x05f3 && ch <= 0x05f4
            || ch >= 0x0609 && ch <= 0x060a
            || ch >= 0x060c && ch <= 0x060d
            || ch == 0x061b
            || ch >= 0x061e && ch <= 0x061f
            || ch >= 0x066a && ch <= 0x066d
            || ch == 0x06d4
            || ch >= 0x0700 && ch <= 0x070d
            || ch >= 0x07f7 && ch <= 0x07f9
            || ch >= 0x0830 && ch <= 0x083e
            || ch == 0x085e
            || ch == 0x0964
            || ch == 0x0965
            || ch == 0x0970
            || ch == 0x0af0
            || ch == 0x0df4
            || ch == 0x0e4f
            || ch == 0x0e5a
            || ch == 0x0e5b
            || ch == 0x0f04
            || ch >= 0x0f05 && ch <= 0x0f12
            || ch == 0x0f14
            || ch == 0x0f85
            || ch >= 0x0fd0 && ch <= 0x0fd4
            || ch >= 0x0fd9 && ch <= 0x0fda
            || ch == 0x104a
            || ch >= 0x104b && ch <= 0x104f
            || ch == 0x10fb
            || ch >= 0x1360 && ch <= 0x1368
            || ch >= 0x166d && ch <= 0x166e
            || ch >= 0x16eb && ch <= 0x16ed
            || ch >= 0x1735 && ch <= 0x1736
            || ch >= 0x17d4 && ch <= 0x17d6
            || ch >= 0x17d8 && ch <= 0x17da
            || ch >= 0x1800 && ch <= 0x1805
            || ch >= 0x1807 && ch <= 0x180a
            || ch >= 0x1944 && ch <= 0x1945
            || ch >= 0x1a1e && ch <= 0x1a1f
            || ch >= 0x1aa0 && ch <= 0x1aa6
            || ch >= 0x1aa8 && ch <= 0x1aad
            || ch >= 0x1b5a && ch <= 0x1b60
            || ch >= 0x1bfc && ch <= 0x1bff
            || ch >= 0x1c3b && ch <= 0x1c3f
            || ch == 0x1c7e
            || ch == 0x1c7f
            || ch >= 0x1cc0 && ch <= 0x1cc7
            || ch == 0x1cd3
            || ch >= 0x2016 && ch <= 0x2017
            || ch >= 0x2020 && ch <= 0x2027
            || ch >= 0x2030 && ch <= 0x2038
            || ch >= 0x203b && ch <= 0x203e
            || ch >= 0x2041 && ch <= 0x2043
            || ch == 0x2047
            || ch >= 0x2048 && ch <= 0x2051
            || ch == 0x2053
            || ch >= 0x2055 && ch <= 0x205e
            || ch == 0x2cf9
            || ch >= 0x2cfa && ch <= 0x2cfc
            || ch == 0x2cfe
            || ch == 0x2cff
            || ch == 0x2d70
            || ch == 0x2e00
            || ch == 0x2e01
            || ch >= 0x2e06 && ch <= 0x2e08
            || ch == 0x2e0b
            || ch == 0x2e0e
            || ch >= 0x2e0f && ch <= 0x2e16
            || ch == 0x2e18
            || ch == 0x2e19
            || ch == 0x2e1b
            || ch == 0x2e1e
            || ch == 0x2e1f
            || ch == 0x2e2a
            || ch >= 0x2e2b && ch <= 0x2e2e
            || ch == 0x2e30
            || ch >= 0x2e31 && ch <= 0x2e39
            || ch == 0x2e3c
            || ch >= 0x2e3d && ch <= 0x2e3f
            || ch == 0x2e41
            || ch == 0x2e43
            || ch == 0x2e44
            || ch == 0x3001
            || ch >= 0x3002 && ch <= 0x3003
            || ch == 0x303d
            || ch == 0x30fb
            || ch >= 0xa4fe && ch <= 0xa4ff
            || ch >= 0xa60d && ch <= 0xa60f
            || ch == 0xa673
            || ch == 0xa67e
            || ch >= 0xa6f2 && ch <= 0xa6f7
            || ch >= 0xa874 && ch <= 0xa877
            || ch >= 0xa8ce && ch <= 0xa8cf
            || ch >= 0xa8f8 && ch <= 0xa8fa
            || ch == 0xa8fc
            || ch == 0xa92e
            || ch == 0xa92f
            || ch == 0xa95f
            || ch >= 0xa9c1 && ch <= 0xa9cd
            || ch == 0xa9de
            || ch == 0xa9df
            || ch >= 0xaa5c && ch <= 0xaa5f
            || ch >= 0xaade && ch <= 0xaadf
            || ch >= 0xaaf0 && ch <= 0xaaf1
            || ch == 0xabeb
            || ch == 0xfe10
            || ch >= 0xfe11 && ch <= 0xfe16
            || ch == 0xfe19
            || ch == 0xfe30
            || ch >= 0xfe45 && ch <= 0xfe46
            || ch >= 0xfe49 && ch <= 0xfe4c
            || ch >= 0xfe50 && ch <= 0xfe52
            || ch >= 0xfe54 && ch <= 0xfe57
            || ch >= 0xfe5f && ch <= 0xfe61
            || ch == 0xfe68
            || ch >= 0xfe6a && ch <= 0xfe6b
            || ch >= 0xff01 && ch <= 0xff03
            || ch >= 0xff05 && ch <= 0xff07
            || ch == 0xff0a
            || ch == 0xff0c
            || ch >= 0xff0e && ch <= 0xff0f
            || ch >= 0xff1a && ch <= 0xff1b
            || ch >= 0xff1f && ch <= 0xff20
            || ch == 0xff3c
            || ch == 0xff61
            || ch == 0xff64
            || ch == 0xff65
            || ch >= 0x10100 && ch <= 0x10102
            || ch == 0x1039f
            || ch == 0x103d0
            || ch == 0x1056f
            || ch == 0x10857
            || ch == 0x1091f
            || ch == 0x1093f
            || ch >= 0x10a50 && ch <= 0x10a58
            || ch == 0x10a7f
            || ch >= 0x10af0 && ch <= 0x10af6
            || ch >= 0x10b39 && ch <= 0x10b3f
            || ch >= 0x10b99 && ch <= 0x10b9c
            || ch >= 0x11047 && ch <= 0x1104d
            || ch >= 0x110bb && ch <= 0x110bc
            || ch >= 0x110be && ch <= 0x110c1
            || ch >= 0x11140 && ch <= 0x11143
            || ch >= 0x11174 && ch <= 0x11175
            || ch >= 0x111c5 && ch <= 0x111c9
            || ch == 0x111cd
            || ch == 0x111db
            || ch >= 0x111dd && ch <= 0x111df
            || ch >= 0x11238 && ch <= 0x1123d
            || ch == 0x112a9
            || ch >= 0x1144b && ch <= 0x1144f
            || ch == 0x1145b
            || ch == 0x1145d
            || ch == 0x114c6
            || ch >= 0x115c1 && ch <= 0x115d7
            || ch >= 0x11641 && ch <= 0x11643
            || ch >= 0x11660 && ch <= 0x1166c
            || ch >= 0x1173c && ch <= 0x1173e
            || ch >= 0x11c41 && ch <= 0x11c45
            || ch >= 0x11c70 && ch <= 0x11c71
            || ch >= 0x12470 && ch <= 0x12474
            || ch >= 0x16a6e && ch <= 0x16a6f
            || ch == 0x16af5
            || ch >= 0x16b37 && ch <= 0x16b3b
            || ch == 0x16b44
            || ch == 0x1bc9f
            || ch >= 0x1da87 && ch <= 0x1da8b
            || ch >= 0x1e95e && ch <= 0x1e95f;
    }

    /**
     * Determines whether the specified character is a Starting Punctuation character.
     * Checks Unicode General Category "Ps".
     * 
     * @param ch
     * 
     * @return
     *  <code>true</code> if the checked character is in "Ps" category,
     *  <code>false</code> otherwise.
     */
    public static boolean isPs(int ch) {
        // Uses only single equalities, with no ranges. 0x201a and 0x201e are here, even though
        // their neighbours 0x2018..0x201f belong to isPi and isPf. 0x2e42 is here, but 0x2e43 is
        // in isPo rather than isPe. 0xfd3f is here while 0xfd3e is in isPe. So membership must be
        // read from the table, not inferred from a neighbouring closer.
        return ch == 0x0028
            || ch == 0x005b
            || ch == 0x007b
            || ch == 0x0f3a
            || ch == 0x0f3c
            || ch == 0x169b
            || ch == 0x201a
            || ch == 0x201e
            || ch == 0x2045
            || ch == 0x207d
            || ch == 0x208d
            || ch == 0x2308
            || ch == 0x230a
            || ch == 0x2329
            || ch == 0x2768
            || ch == 0x276a
            || ch == 0x276c
            || ch == 0x276e
            || ch == 0x2770
            || ch == 0x2772
            || ch == 0x2774
            || ch == 0x27c5
            || ch == 0x27e6
            || ch == 0x27e8
            || ch == 0x27ea
            || ch == 0x27ec
            || ch == 0x27ee
            || ch == 0x2983
            || ch == 0x2985
            || ch == 0x2987
            || ch == 0x2989
            || ch == 0x298b
            || ch == 0x298d
            || ch == 0x298f
            || ch == 0x2991
            || ch == 0x2993
            || ch == 0x2995
            || ch == 0x2997
            || ch == 0x29d8
            || ch == 0x29da
            || ch == 0x29fc
            || ch == 0x2e22
            || ch == 0x2e24
            || ch == 0x2e26
            || ch == 0x2e28
            || ch == 0x2e42
            || ch == 0x3008
            || ch == 0x300a
            || ch == 0x300c
            || ch == 0x300e
            || ch == 0x3010
            || ch == 0x3014
            || ch == 0x3016
            || ch == 0x3018
            || ch == 0x301a
            || ch == 0x301d
            || ch == 0xfd3f
            || ch == 0xfe17
            || ch == 0xfe35
            || ch == 0xfe37
            || ch == 0xfe39
            || ch == 0xfe3b
            || ch == 0xfe3d
            || ch == 0xfe3f
            || ch == 0xfe41
            || ch == 0xfe43
            || ch == 0xfe47
            || ch == 0xfe59
            || ch == 0xfe5b
            || ch == 0xfe5d
            || ch == 0xff08
            || ch == 0xff3b
            || ch == 0xff5b
            || ch == 0xff5f
            || ch == 0xff62;
    }

    /**
     * Determines whether the specified character is a Symbol character.
     * Checks Unicode General Category "S", which is the union of:
     * Sm, Sc, Sk, So (see isSm, isSc, isSk, isSo).
     * 
     * @param ch
     * 
     * @return
     *  <code>true</code> if the checked character is in "S" category.
     *  <code>false</code> otherwise.
     */
    public static boolean isS(int ch) {
        // Calls Sc, Sk, Sm and So in that order and returns at the first true. Each callee only
        // reads its argument, so the order affects only how many tables are scanned. Worked
        // example: '+' is 0x2b; it misses isSc, whose first test is 0x24, and misses isSk, whose
        // first tests are 0x5e and 0x60; then isSm matches on the third call. For 0x00a9, the
        // first three calls fail and isSo matches.
        return isSc(ch)
            || isSk(ch)
            || isSm(ch)
            || isSo(ch);
    }

    /**
     * Determines whether the specified character is a Currency Symbol character.
     * Checks Unicode General Category "Sc".
     * 
     * @param ch
     * 
     * @return
     *  <code>true</code> if the checked character is in "Sc" category,
     *  <code>false</code> otherwise.
     */
    public static boolean isSc(int ch) {
        // Seventeen terms; the range 0x20a0..0x20be holds 31 values. Worked trace of the row
        // 0x00a0..0x00af: 0x00a0 is Zs and 0x00a1 is Po, then 0x00a2..0x00a5 is here. 0x00a6 is
        // So, 0x00a7 is Po, 0x00a8 is Sk, and 0x00a9 is So. 0x00aa is Lo, 0x00ab is Pi, 0x00ac is
        // Sm, 0x00ad is Cf, 0x00ae is So, and 0x00af is Sk. The dollar sign '$', 0x24, is the
        // first test and sits between the isPo ranges 0x21..0x23 and 0x25..0x27.
        return ch == 0x0024
            || ch >= 0x00a2 && ch <= 0x00a5
            || ch == 0x058f
            || ch == 0x060b
            || ch >= 0x09f2 && ch <= 0x09f3
            || ch == 0x09fb
            || ch == 0x0af1
            || ch == 0x0bf9
            || ch == 0x0e3f
            || ch == 0x17db
            || ch >= 0x20a0 && ch <= 0x20be
            || ch == 0xa838
            || ch == 0xfdfc
            || ch == 0xfe69
            || ch == 0xff04
            || ch >= 0xffe0 && ch <= 0xffe1
            || ch >= 0xffe5 && ch <= 0xffe6;
    }

    /**
     * Determines whether the specified character is a Modifier Symbol character.
     * Checks Unicode General Category "Sk".
     * 
     * @param ch
     * 
     * @return
     *  <code>true</code> if the checked character is in "Sk" category,
     *  <code>false</code> otherwise.
     */
    public static boolean isSk(int ch) {
        // Fills the gaps left by isLm in the row 0x02c2..0x02ff, with 0x02c2..0x02c5,
        // 0x02d2..0x02df, 0x02e5..0x02eb, 0x02ed and 0x02ef..0x02ff, as traced in isLm. ASCII '^'
        // at 0x5e and '`' at 0x60 surround the isPc value 0x5f. The last range, 0x1f3fb..0x1f3ff,
        // holds five values between the isSo ranges 0x1f300..0x1f3fa and 0x1f400..0x1f6d2. Worked
        // example: isSk(0x1f3fa) is false, and isSk(0x1f3fb) is true.
        return ch == 0x005e
            || ch == 0x0060
            || ch == 0x00a8
            || ch == 0x00af
            || ch == 0x00b4
            || ch == 0x00b8
            || ch >= 0x02c2 && ch <= 0x02c5
            || ch >= 0x02d2 && ch <= 0x02df
            || ch >= 0x02e5 && ch <= 0x02eb
            || ch == 0x02ed
            || ch >= 0x02ef && ch <= 0x02ff
            || ch == 0x0375
            || ch >= 0x0384 && ch <= 0x0385
            || ch == 0x1fbd
            || ch >= 0x1fbf && ch <= 0x1fc1
            || ch >= 0x1fcd && ch <= 0x1fcf
            || ch >= 0x1fdd && ch <= 0x1fdf
            || ch >= 0x1fed && ch <= 0x1fef
            || ch >= 0x1ffd && ch <= 0x1ffe
            || ch == 0x309b
            || ch == 0x309c
            || ch == 0xa700
            || ch >= 0xa701 && ch <= 0xa716
            || ch >= 0xa720 && ch <= 0xa721
            || ch >= 0xa789 && ch <= 0xa78a
            || ch == 0xab5b
            || ch >= 0xfbb2 && ch <= 0xfbc1
            || ch == 0xff3e
            || ch == 0xff40
            || ch == 0xffe3
            || ch >= 0x1f3fb && ch <= 0x1f3ff;
    }

    /**
     * Determines whether the specified character is a Math Symbol character.
     * Checks Unicode General Category "Sm".
     * 
     * @param ch
     * 
     * @return
     *  <code>true</code> if the checked character is in "Sm" category,
     *  <code>false</code> otherwise.
     */
    public static boolean isSm(int ch) {
        // In the arrows row it alternates with isSo. 0x2190..0x2194 is here, 0x2195..0x2199 So,
        // 0x219a..0x219b here, 0x219c..0x219f So, 0x21a0 here, 0x21a1..0x21a2 So, and 0x21a3 here.
        // Then 0x21a4..0x21a5 is So, 0x21a6 here, 0x21a7..0x21ad So, 0x21ae here, 0x21af..0x21cd
        // So, 0x21ce..0x21cf here, 0x21d0..0x21d1 So, and 0x21d2 here. Finally 0x21d3 is So,
        // 0x21d4 here, 0x21d5..0x21f3 So, and 0x21f4..0x22ff here. The singles 0x1d6c1, 0x1d6db
        // and so on separate isLu and isLl ranges: 0x1d6a8..0x1d6c0 Lu, 0x1d6c1 here,
        // 0x1d6c2..0x1d6da Ll.
        return ch == 0x002b
            || ch >= 0x003c && ch <= 0x003e
            || ch == 0x007c
            || ch == 0x007e
            || ch == 0x00ac
            || ch == 0x00b1
            || ch == 0x00d7
            || ch == 0x00f7
            || ch == 0x03f6
            || ch >= 0x0606 && ch <= 0x0608
            || ch == 0x2044
            || ch == 0x2052
            || ch >= 0x207a && ch <= 0x207c
            || ch >= 0x208a && ch <= 0x208c
            || ch == 0x2118
            || ch >= 0x2140 && ch <= 0x2144
            || ch == 0x214b
            || ch >= 0x2190 && ch <= 0x2194
            || ch >= 0x219a && ch <= 0x219b
            || ch == 0x21a0
            || ch == 0x21a3
            || ch == 0x21a6
            || ch == 0x21ae
            || ch >= 0x21ce && ch <= 0x21cf
            || ch == 0x21d2
            || ch == 0x21d4
            || ch >= 0x21f4 && ch <= 0x22ff
            || ch >= 0x2320 && ch <= 0x2321
            || ch == 0x237c
            || ch >= 0x239b && ch <= 0x23b3
            || ch >= 0x23dc && ch <= 0x23e1
            || ch == 0x25b7
            || ch == 0x25c1
            || ch >= 0x25f8 && ch <= 0x25ff
            || ch == 0x266f
            || ch >= 0x27c0 && ch <= 0x27c4
            || ch >= 0x27c7 && ch <= 0x27e5
            || ch >= 0x27f0 && ch <= 0x27ff
            || ch >= 0x2900 && ch <= 0x2982
            || ch >= 0x2999 && ch <= 0x29d7
            || ch >= 0x29dc && ch <= 0x29fb
            || ch >= 0x29fe && ch <= 0x2aff
            || ch >= 0x2b30 && ch <= 0x2b44
            || ch >= 0x2b47 && ch <= 0x2b4c
            || ch == 0xfb29
            || ch == 0xfe62
            || ch >= 0xfe64 && ch <= 0xfe66
            || ch == 0xff0b
            || ch >= 0xff1c && ch <= 0xff1e
            || ch == 0xff5c
            || ch == 0xff5e
            || ch == 0xffe2
            || ch >= 0xffe9 && ch <= 0xffec
            || ch == 0x1d6c1
            || ch == 0x1d6db
            || ch == 0x1d6fb
            || ch == 0x1d715
            || ch == 0x1d735
            || ch == 0x1d74f
            || ch == 0x1d76f
            || ch == 0x1d789
            || ch == 0x1d7a9
            || ch == 0x1d7c3
            || ch >= 0x1eef0 && ch <= 0x1eef1;
    }

    /**
     * Determines whether the specified character is an Other Symbol character.
     * Checks Unicode General Category "So".
     * 
     * @param ch
     * 
     * @return
     *  <code>true</code> if the checked character is in "So" category,
     *  <code>false</code> otherwise.
     */
    public static boolean isSo(int ch) {
        // In the 0x2500 row, this table leaves single gaps for isSm. 0x2500..0x25b6 is here,
        // 0x25b7 Sm, 0x25b8..0x25c0 here, 0x25c1 Sm, 0x25c2..0x25f7 here, and 0x25f8..0x25ff Sm.
        // Likewise 0x2600..0x266e and 0x2670..0x2767 surround the isSm value 0x266f. Worked
        // example: isSo(0x266e) is true, isSo(0x266f) is false, and isSo(0x2670) is true. The
        // highest value accepted is 0x1f9c0, and 0x1f3fb..0x1f3ff is left to isSk.
        return ch == 0x00a6
            || ch == 0x00a9
            || ch == 0x00ae
            || ch == 0x00b0
            || ch == 0x0482
            || ch >= 0x058d && ch <= 0x058e
            || ch >= 0x060e && ch <= 0x060f
            || ch == 0x06de
            || ch == 0x06e9
            || ch >= 0x06fd && ch <= 0x06fe
            || ch == 0x07f6
            || ch == 0x09fa
            || ch == 0x0b70
            || ch >= 0x0bf3 && ch <= 0x0bf8
            || ch == 0x0bfa
            || ch == 0x0c7f
            || ch == 0x0d4f
            || ch == 0x0d79
            || ch >= 0x0f01 && ch <= 0x0f03
            || ch == 0x0f13
            || ch >= 0x0f15 && ch <= 0x0f17
            || ch >= 0x0f1a && ch <= 0x0f1f
            || ch == 0x0f34
            || ch == 0x0f36
            || ch == 0x0f38
            || ch >= 0x0fbe && ch <= 0x0fc5
            || ch >= 0x0fc7 && ch <= 0x0fcc
            || ch == 0x0fce
            || ch == 0x0fcf
            || ch >= 0x0fd5 && ch <= 0x0fd8
            || ch == 0x109e
            || ch == 0x109f
            || ch >= 0x1390 && ch <= 0x1399
            || ch == 0x1940
            || ch >= 0x19de && ch <= 0x19ff
            || ch >= 0x1b61 && ch <= 0x1b6a
            || ch >= 0x1b74 && ch <= 0x1b7c
            || ch >= 0x2100 && ch <= 0x2101
            || ch >= 0x2103 && ch <= 0x2106
            || ch >= 0x2108 && ch <= 0x2109
            || ch == 0x2114
            || ch >= 0x2116 && ch <= 0x2117
            || ch >= 0x211e && ch <= 0x2123
            || ch == 0x2125
            || ch == 0x2127
            || ch == 0x2129
            || ch == 0x212e
            || ch >= 0x213a && ch <= 0x213b
            || ch == 0x214a
            || ch >= 0x214c && ch <= 0x214d
            || ch == 0x214f
            || ch >= 0x218a && ch <= 0x218b
            || ch >= 0x2195 && ch <= 0x2199
            || ch >= 0x219c && ch <= 0x219f
            || ch == 0x21a1
            || ch == 0x21a2
            || ch == 0x21a4
            || ch == 0x21a5
            || ch >= 0x21a7 && ch <= 0x21ad
            || ch >= 0x21af && ch <= 0x21cd
            || ch >= 0x21d0 && ch <= 0x21d1
            || ch == 0x21d3
            || ch >= 0x21d5 && ch <= 0x21f3
            || ch >= 0x2300 && ch <= 0x2307
            || ch >= 0x230c && ch <= 0x231f
            || ch >= 0x2322 && ch <= 0x2328
            || ch >= 0x232b && ch <= 0x237b
            || ch >= 0x237d && ch <= 0x239a
            || ch >= 0x23b4 && ch <= 0x23db
            || ch >= 0x23e2 && ch <= 0x23fe
            || ch >= 0x2400 && ch <= 0x2426
            || ch >= 0x2440 && ch <= 0x244a
            || ch >= 0x249c && ch <= 0x24e9
            || ch >= 0x2500 && ch <= 0x25b6
            || ch >= 0x25b8 && ch <= 0x25c0
            || ch >= 0x25c2 && ch <= 0x25f7
            || ch >= 0x2600 && ch <= 0x266e
            || ch >= 0x2670 && ch <= 0x2767
            || ch >= 0x2794 && ch <= 0x27bf
            || ch >= 0x2800 && ch <= 0x28ff
            || ch >= 0x2b00 && ch <= 0x2b2f
            || ch >= 0x2b45 && ch <= 0x2b46
            || ch >= 0x2b4d && ch <= 0x2b73
            || ch >= 0x2b76 && ch <= 0x2b95
            || ch >= 0x2b98 && ch <= 0x2bb9
            || ch >= 0x2bbd && ch <= 0x2bc8
            || ch >= 0x2bca && ch <= 0x2bd1
            || ch >= 0x2bec && ch <= 0x2bef
            || ch >= 0x2ce5 && ch <= 0x2cea
            || ch >= 0x2e80 && ch <= 0x2e99
            || ch >= 0x2e9b && ch <= 0x2ef3
            || ch >= 0x2f00 && ch <= 0x2fd5
            || ch >= 0x2ff0 && ch <= 0x2ffb
            || ch == 0x3004
            || ch >= 0x3012 && ch <= 0x3013
            || ch == 0x3020
            || ch >= 0x3036 && ch <= 0x3037
            || ch >= 0x303e && ch <= 0x303f
            || ch >= 0x3190 && ch <= 0x3191
            || ch >= 0x3196 && ch <= 0x319f
            || ch >= 0x31c0 && ch <= 0x31e3
            || ch >= 0x3200 && ch <= 0x321e
            || ch >= 0x322a && ch <= 0x3247
            || ch == 0x3250
            || ch >= 0x3260 && ch <= 0x327f
            || ch >= 0x328a && ch <= 0x32b0
            || ch >= 0x32c0 && ch <= 0x32fe
            || ch >= 0x3300 && ch <= 0x33ff
            || ch >= 0x4dc0 && ch <= 0x4dff
            || ch >= 0xa490 && ch <= 0xa4c6
            || ch >= 0xa828 && ch <= 0xa82b
            || ch >= 0xa836 && ch <= 0xa837
            || ch == 0xa839
            || ch >= 0xaa77 && ch <= 0xaa79
            || ch == 0xfdfd
            || ch == 0xffe4
            || ch == 0xffe8
            || ch >= 0xffed && ch <= 0xffee
            || ch >= 0xfffc && ch <= 0xfffd
            || ch >= 0x10137 && ch <= 0x1013f
            || ch >= 0x10179 && ch <= 0x10189
            || ch >= 0x1018c && ch <= 0x1018e
            || ch >= 0x10190 && ch <= 0x1019b
            || ch == 0x101a0
            || ch >= 0x101d0 && ch <= 0x101fc
            || ch >= 0x10877 && ch <= 0x10878
            || ch == 0x10ac8
            || ch == 0x1173f
            || ch >= 0x16b3c && ch <= 0x16b3f
            || ch == 0x16b45
            || ch == 0x1bc9c
            || ch >= 0x1d000 && ch <= 0x1d0f5
            || ch >= 0x1d100 && ch <= 0x1d126
            || ch >= 0x1d129 && ch <= 0x1d164
            || ch >= 0x1d16a && ch <= 0x1d16c
            || ch >= 0x1d183 && ch <= 0x1d184
            || ch >= 0x1d18c && ch <= 0x1d1a9
            || ch >= 0x1d1ae && ch <= 0x1d1e8
            || ch >= 0x1d200 && ch <= 0x1d241
            || ch == 0x1d245
            || ch >= 0x1d300 && ch <= 0x1d356
            || ch >= 0x1d800 && ch <= 0x1d9ff
            || ch >= 0x1da37 && ch <= 0x1da3a
            || ch >= 0x1da6d && ch <= 0x1da74
            || ch >= 0x1da76 && ch <= 0x1da83
            || ch >= 0x1da85 && ch <= 0x1da86
            || ch >= 0x1f000 && ch <= 0x1f02b
            || ch >= 0x1f030 && ch <= 0x1f093
            || ch >= 0x1f0a0 && ch <= 0x1f0ae
            || ch >= 0x1f0b1 && ch <= 0x1f0bf
            || ch >= 0x1f0c1 && ch <= 0x1f0cf
            || ch >= 0x1f0d1 && ch <= 0x1f0f5
            || ch >= 0x1f110 && ch <= 0x1f12e
            || ch >= 0x1f130 && ch <= 0x1f16b
            || ch >= 0x1f170 && ch <= 0x1f1ac
            || ch >= 0x1f1e6 && ch <= 0x1f202
            || ch >= 0x1f210 && ch <= 0x1f23b
            || ch >= 0x1f240 && ch <= 0x1f248
            || ch >= 0x1f250 && ch <= 0x1f251
            || ch >= 0x1f300 && ch <= 0x1f3fa
            || ch >= 0x1f400 && ch <= 0x1f6d2
            || ch >= 0x1f6e0 && ch <= 0x1f6ec
            || ch >= 0x1f6f0 && ch <= 0x1f6f6
            || ch >= 0x1f700 && ch <= 0x1f773
            || ch >= 0x1f780 && ch <= 0x1f7d4
            || ch >= 0x1f800 && ch <= 0x1f80b
            || ch >= 0x1f810 && ch <= 0x1f847
            || ch >= 0x1f850 && ch <= 0x1f859
            || ch >= 0x1f860 && ch <= 0x1f887
            || ch >= 0x1f890 && ch <= 0x1f8ad
            || ch >= 0x1f910 && ch <= 0x1f91e
            || ch >= 0x1f920 && ch <= 0x1f927
            || ch == 0x1f930
            || ch >= 0x1f933 && ch <= 0x1f93e
            || ch >= 0x1f940 && ch <= 0x1f94b
            || ch >= 0x1f950 && ch <= 0x1f95e
            || ch >= 0x1f980 && ch <= 0x1f991
            || ch == 0x1f9c0;
    }

    /**
     * Determines whether the specified character is a Separator character.
     * Checks Unicode General Category "Z", which is the union of:
     * Zs, Zl, Zp (see isZs, isZl, isZp).
     * 
     * @param ch
     * 
     * @return
     *  <code>true</code> if the checked character is in "Z" category.
     *  <code>false</code> otherwise.
     */
    public static boolean isZ(int ch) {
        // Calls Zs, Zl and Zp in that order and returns at the first true, 19 values in total. Tab
        // 0x09, line feed 0x0a and carriage return 0x0d are accepted only by isCc, so this method
        // returns false for them. 0x00a0 returns true through isZs. This differs from
        // Character.isWhitespace, which accepts tab and rejects 0x00a0, so the two cannot replace
        // each other.
        return isZs(ch)
            || isZl(ch)
            || isZp(ch);
    }

    /**
     * Determines whether the specified character is a Line Separator character.
     * Checks Unicode General Category "Zl".
     * 
     * @param ch
     * 
     * @return
     *  <code>true</code> if the checked character is in "Zl" category,
     *  <code>false</code> otherwise.
     */
    public static boolean isZl(int ch) {
        // Accepts exactly one value, 0x2028. Its neighbours belong to other methods: 0x2029 is in
        // isZp, 0x202a..0x202e is in isCf, and 0x202f is in isZs.
        return ch == 0x2028;
    }

    /**
     * Determines whether the specified character is a Paragraph Separator character.
     * Checks Unicode General Category "Zp".
     * 
     * @param ch
     * 
     * @return
     *  <code>true</code> if the checked character is in "Zp" category,
     *  <code>false</code> otherwise.
     */
    public static boolean isZp(int ch) {
        // Accepts exactly one value, 0x2029, directly after the single value 0x2028 accepted by
        // isZl. Together the two give isZ two values outside isZs.
        return ch == 0x2029;
    }

    /**
     * Determines whether the specified character is a Space Separator character.
     * Checks Unicode General Category "Zs".
     * 
     * @param ch
     * 
     * @return
     *  <code>true</code> if the checked character is in "Zs" category,
     *  <code>false</code> otherwise.
     */
    public static boolean isZs(int ch) {
        // Seven terms accept 17 values, including the eleven-value range 0x2000..0x200A.
        // Upper-case hex digits such as 0x00A0 are the same int literals as their lower-case
        // forms, so the mixed spelling changes nothing. Worked example: 0x200A is accepted here,
        // while 0x200b starts the isCf range 0x200b..0x200f. 0x202F sits right after the isCf
        // range 0x202a..0x202e, and 0x205F sits right before the isCf range 0x2060..0x2064.
        return ch == 0x0020
            || ch == 0x00A0
            || ch == 0x1680
            || ch >= 0x2000 && ch <= 0x200A
            || ch == 0x202F
            || ch == 0x205F
            || ch == 0x3000;
    }
}
