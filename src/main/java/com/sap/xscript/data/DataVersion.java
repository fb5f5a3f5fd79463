/*
 * Encodes OData versions as integers worth the version number times 100.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.DoubleFunction;
import com.sap.xscript.core.SchemaFormat;
import com.sap.xscript.core.StringFunction;

public abstract class DataVersion
{
    public static final int ODATA_V1 = 1 * 100;
    public static final int ODATA_V2 = 2 * 100;
    public static final int ODATA_V3 = 3 * 100;
    public static final int ODATA_V4 = 4 * 100;

    public static String asText(int version)
    {
        // 400 / 100.0 is formatted with two decimals as 4.00, and removeSuffix then strips a
        // trailing "0".
        return StringFunction.removeSuffix(DoubleFunction.toFixed(version / 100.0, 2), "0");
    }

    public static int parse(String version)
    {
        return (int)(100 * SchemaFormat.toDouble(version));
    }
}
