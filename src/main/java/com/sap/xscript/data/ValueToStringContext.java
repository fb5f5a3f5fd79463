package com.sap.xscript.data;

import com.sap.xscript.csdl.CsdlDocument;

/**
 * The context of DataContext.forConversionToString: no model, the latest version (4.0), and the
 * VALUE_TO_STRING bind option.
 */
class ValueToStringContext extends DataContext
{
    ValueToStringContext()
    {
        super(new CsdlDocument());
        setVersionCode(400);
        setBindOptions(DataContext.VALUE_TO_STRING);
    }
}
