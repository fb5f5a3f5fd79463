package com.sap.xscript.data;

import com.sap.xscript.core.BooleanArray;

//
// DataInternal
// Provide helper methods to access internal Data members.
//
public abstract class DataInternal {
    // Fix inferred values on the structure base.
    public static void fixInferred(StructureBase self) {
        // These wrappers only forward to StructureBase members, and self must be non-null.
        self.fixInferred();
    }

    // Obtain the structure data list.
    public static DataValueList structureDataList(StructureBase self) {
        return self.get_data();
    }

    // Obtain the structure hasArray.
    public static BooleanArray structureHasArray(StructureBase self) {
        return self.get_has();
    }
}
