/*
 * Tests the DataEquality and DataComparer singletons on single values and as the sort order for
 * typed lists. null orders before any value, and LocalDateList.sort puts dates in calendar order.
 */
package com.sap.xscript.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CompareTest
{
    @Test
    public void comparesAndSortsValues()
    {
        assertTrue(DataEquality.singleton.equal(StringValue.of("a"), StringValue.of("a")));
        assertFalse(DataEquality.singleton.equal(IntValue.of(1), IntValue.of(2)));
        assertTrue(DataComparer.singleton.compare(LocalDate.of(2020, 1, 1), LocalDate.of(2019, 12, 31)) > 0);
        assertTrue(DataComparer.singleton.compare(null, IntValue.of(0)) < 0);
        StringList fruit = new StringList();
        fruit.add("pear");
        fruit.add("apple");
        fruit.add("fig");
        // Sorting with DataComparer puts the strings in alphabetical order: apple, fig, pear.
        fruit.sortWith(DataComparer.singleton);
        assertEquals("[\"apple\",\"fig\",\"pear\"]", fruit.toString());
        LocalDateList dates = new LocalDateList();
        dates.add(LocalDate.of(2021, 5, 1));
        dates.add(LocalDate.of(2020, 5, 1));
        dates.sort();
        assertEquals("[\"2020-05-01\",\"2021-05-01\"]", dates.toString());
    }
}
