/*
 * Tests the JSON text that StringMap, DataValueMap and IntList produce from toString. This
 * includes escaping quotes, writing a date value as a string and writing null entries. It also
 * checks that the shared empty lists report a list data type of their own kind.
 */
package com.sap.xscript.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MapJsonTest
{
    @Test
    public void mapsAndListsAsJsonText()
    {
        StringMap names = new StringMap();
        names.set("a", "1");
        names.set("b", "say \"hi\"");
        assertEquals(2, names.size());
        // Quotes inside a value are escaped with a backslash in the JSON text.
        assertEquals("{\"a\":\"1\",\"b\":\"say \\\"hi\\\"\"}", names.toString());
        DataValueMap values = new DataValueMap();
        values.set("day", LocalDate.of(2020, 1, 2));
        assertEquals("{\"day\":\"2020-01-02\"}", values.toString());
        DataValueMap counts = new DataValueMap();
        // A null value keeps its key and is written as JSON null.
        counts.set("none", null);
        assertEquals("{\"none\":null}", counts.toString());
        IntList numbers = new IntList();
        numbers.add(3);
        numbers.add(-1);
        assertEquals("[3,-1]", numbers.toString());
    }

    @Test
    public void sharedEmptyListsHaveTheirListType()
    {
        // The shared empty instances still report the list type that matches their class.
        assertTrue(DataValueList.empty.getDataType().isList());
        assertTrue(ComplexValueList.empty.getDataType().isComplexList());
        assertTrue(EntityValueList.empty.getDataType().isEntityList());
    }
}
