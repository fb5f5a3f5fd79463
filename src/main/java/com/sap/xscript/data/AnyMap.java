/*
 * Maps strings to arbitrary objects on top of a MapFromString, and returns each stored object
 * through ObjectAsAny.cast. All access goes through getUntyped, which checks the field with
 * CheckProperty.isDefined. entries, keys and values each build a new list sized from the current
 * size and fill it from the store.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CheckProperty;
import com.sap.xscript.core.EmptyMapFromString;
import com.sap.xscript.core.MapFromString;
import com.sap.xscript.core.MapIteratorFromString;
import com.sap.xscript.core.ObjectAsAny;
import com.sap.xscript.core.UntypedMap;

public class AnyMap extends MapBase
{
  private MapFromString untyped;
  
  /**
   * Integer.MIN_VALUE makes the constructor use an EmptyMapFromString for this shared instance.
   */
  public static final AnyMap empty = new AnyMap(Integer.MIN_VALUE);
  
  public AnyMap()
  {
    this(16);
  }
  
  public AnyMap(int capacity)
  {
    // Only Integer.MIN_VALUE picks the empty backing map. The default constructor passes 16 and
    // gets a MapFromString with that capacity.
    setUntyped(capacity == Integer.MIN_VALUE ? Any_as_core_MapFromString.cast(new EmptyMapFromString()) : new MapFromString(capacity));
  }
  
  public boolean delete(String key)
  {
    return getUntyped().deleteWithString(key);
  }
  
  public AnyMap_EntryList entries()
  {
    AnyMap_EntryList result;
    result = new AnyMap_EntryList(getUntyped().size());
    MapIteratorFromString it = getUntyped().iteratorFromString();
    while(it.next()) {
      String k = it.getKey();
      Object v = ObjectAsAny.cast(it.getValue());
      // createEntry takes the value first and the key second.
      AnyMap_Entry entry = createEntry(v, k);
      result.add(entry);
    }
    return result;
  }
  
  public Object get(String key)
  {
    Object value = getUntyped().getWithString(key);
    // A null lookup result bypasses the cast and is returned as null.
    return value != null ? ObjectAsAny.cast(value) : null;
  }
  
  public Object getRequired(String key)
  {
    return ObjectAsAny.cast(getUntyped().getRequiredWithString(key));
  }
  
  @Override
  public UntypedMap getUntypedMap()
  {
    return getUntyped();
  }
  
  private MapFromString getUntyped()
  {
    return (MapFromString)CheckProperty.isDefined(this, "AnyMap._untyped", untyped);
  }
  
  public boolean has(String key)
  {
    return getUntyped().hasWithString(key);
  }
  
  public StringList keys()
  {
    StringList result = new StringList(size());
    getUntyped().copyKeysTo(result.getUntypedList());
    return result;
  }
  
  public void set(String key, Object value)
  {
    getUntyped().setWithString(key, value);
  }
  
  /**
   * Returns this so that puts can be chained.
   */
  public AnyMap setThis(String key, Object value)
  {
    getUntyped().setWithString(key, value);
    return this;
  }
  
  private void setUntyped(MapFromString value)
  {
    this.untyped = value;
  }
  
  public AnyList values()
  {
    AnyList result = new AnyList(size());
    getUntyped().copyValuesTo(result.getUntypedList());
    return result;
  }
  
  private static AnyMap_Entry createEntry(Object value, String key)
  {
    AnyMap_Entry result;
    result = new AnyMap_Entry();
    result.setValue(value);
    result.setKey(key);
    return result;
  }
}
