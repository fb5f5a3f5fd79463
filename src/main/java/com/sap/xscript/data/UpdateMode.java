/*
 * Two update modes, MERGE with code 1 and REPLACE with code 2. value returns the code, and of maps
 * a code back to its mode.
 */
package com.sap.xscript.data;

public enum UpdateMode
{
    MERGE(1),
    REPLACE(2),
    ;

    UpdateMode(int value) {
        this.value = value;
    }

    public int value() { return this.value; }

    public static UpdateMode of(int value) {
        UpdateMode result;
        switch (value) {
        case 1:
            result = UpdateMode.MERGE;
            break;
        case 2:
            result = UpdateMode.REPLACE;
            break;
        default:
            // Any code other than 1 or 2 is rejected, and the code appears in the message.
            throw new IllegalArgumentException("UpdateMode.of(" + value + ")");
        }
        return result;
    }

    private int value;
}
