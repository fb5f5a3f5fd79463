/*
 * Mutable holder with an array slot and an object slot, stored as the entries of JsonElementStack.
 * Neither setter checks its value, so either slot may be null.
 */
package com.sap.xscript.json;

/* package */ class JsonElementFrame
{
    private JsonArray theArray_;
    private JsonObject theObject_;
    
    public JsonElementFrame()
    {
    }
    
    public JsonArray getTheArray()
    {
        return theArray_;
    }
    
    public JsonObject getTheObject()
    {
        return theObject_;
    }
    
    public void setTheArray(JsonArray value)
    {
        theArray_ = value;
    }
    
    public void setTheObject(JsonObject value)
    {
        theObject_ = value;
    }
}
