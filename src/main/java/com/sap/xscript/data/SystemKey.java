/*
 * Packs an int part and a short part into one long, as the int part times 0x10000 plus the short
 * part, and splits it back. For example, build(3, 5) gives 196613, part1 returns 3 and part2
 * returns 5. The two PropertyInfo constants describe these two parts.
 */
package com.sap.xscript.data;

abstract class SystemKey
{
    public static final PropertyInfo part1Property = create("systemKey1", "\"systemKey1\"", DataType.forCode(DataType.INT));
    public static final PropertyInfo part2Property = create("systemKey2", "\"systemKey2\"", DataType.forCode(DataType.SHORT));

    private static PropertyInfo create(String name, String column, DataType type) {
        var result = new PropertyInfo();
        result.setName(name);
        result.setColumn(column);
        result.setType(type);
        return result;
    }

    public static long build(int sk1, short sk2) {
        return 0x10000L * sk1 + sk2;
    }

    public static int part1(long sk) {
        return (int) (sk / 0x10000L);
    }

    public static short part2(long sk) {
        return (short) (sk % 0x10000L);
    }
}
