/*
 * Entity key held as a map from property names to DataValue objects. with and withProperty store
 * into that map and return the same key, so calls can be chained. toString prints the map's own
 * text.
 */
package com.sap.xscript.data;

// TYPE STRUCTURE:
//   T:map
//       string -> T:any!com.sap.xscript.data.DataValue

public class EntityKey
{
    private DataValueMap map_ = new DataValueMap();


    public DataValueMap getMap()
    {
        return map_;
    }


    public void setMap(DataValueMap value)
    {
        map_ = value;
    }
    
    
    public String toString()
    {
        return getMap().toString();
    }


    public EntityKey with(String name, DataValue value)
    {
        getMap().set(name, value);
        return this;
    }
    
    
    public EntityKey withProperty(PropertyInfo property, DataValue value)
    {
        // Stores the value under the property's getName(), the same map key that with(name, value)
        // would use for that name.
        getMap().set(property.getName(), value);
        return this;
    }
}
