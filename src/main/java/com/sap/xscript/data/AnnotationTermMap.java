/*
 * Wraps a string-keyed MapFromString so that keys map to AnnotationTerm values, and casts each
 * stored object back with Any_as_data_AnnotationTerm when it is read. Every operation reaches the
 * store through getUntyped, which passes the field through CheckProperty.isDefined, so the
 * constructor sets it with setUntyped before anything else runs. entries, keys and values each
 * build a new list sized from the map's current size and fill it from the store.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CheckProperty;
import com.sap.xscript.core.EmptyMapFromString;
import com.sap.xscript.core.MapFromString;
import com.sap.xscript.core.MapIteratorFromString;
import com.sap.xscript.core.UntypedMap;

public class AnnotationTermMap extends MapBase
{
  private MapFromString untyped;
  
  /**
   * Shared instance built with Integer.MIN_VALUE as capacity, which the constructor below turns
   * into an EmptyMapFromString instead of a sized MapFromString.
   */
  public static final AnnotationTermMap empty = new AnnotationTermMap(Integer.MIN_VALUE);
  
  public AnnotationTermMap()
  {
    this(16);
  }
  
  public AnnotationTermMap(int capacity)
  {
    // Only the exact value Integer.MIN_VALUE selects the empty backing map; any other capacity,
    // such as the 16 passed by the no-argument constructor, creates a MapFromString of that size.
    setUntyped(capacity == Integer.MIN_VALUE ? Any_as_core_MapFromString.cast(new EmptyMapFromString()) : new MapFromString(capacity));
  }
  
  public boolean delete(String key)
  {
    return getUntyped().deleteWithString(key);
  }
  
  public AnnotationTermMap_EntryList entries()
  {
    AnnotationTermMap_EntryList result;
    result = new AnnotationTermMap_EntryList(getUntyped().size());
    MapIteratorFromString it = getUntyped().iteratorFromString();
    while(it.next()) {
      String k = it.getKey();
      AnnotationTerm v = Any_as_data_AnnotationTerm.cast(it.getValue());
      // createEntry takes the value first and the key second.
      AnnotationTermMap_Entry entry = createEntry(v, k);
      result.add(entry);
    }
    return result;
  }
  
  public AnnotationTerm get(String key)
  {
    Object value = getUntyped().getWithString(key);
    // A null lookup result skips the cast and is returned as null; any other value must pass
    // Any_as_data_AnnotationTerm.cast.
    return value != null ? Any_as_data_AnnotationTerm.cast(value) : null;
  }
  
  public AnnotationTerm getRequired(String key)
  {
    Object result = getUntyped().getRequiredWithString(key);
    return Any_as_data_AnnotationTerm.cast(result);
  }
  
  @Override
  public UntypedMap getUntypedMap()
  {
    return getUntyped();
  }
  
  private MapFromString getUntyped()
  {
    return (MapFromString)CheckProperty.isDefined(this, "AnnotationTermMap._untyped", untyped);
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
  
  public void set(String key, AnnotationTerm value)
  {
    getUntyped().setWithString(key, value);
  }
  
  /**
   * Same store call as set, but returns this so that puts can be chained.
   */
  public AnnotationTermMap setThis(String key, AnnotationTerm value)
  {
    getUntyped().setWithString(key, value);
    return this;
  }
  
  private void setUntyped(MapFromString value)
  {
    this.untyped = value;
  }
  
  public AnnotationTermList values()
  {
    AnnotationTermList result = new AnnotationTermList(size());
    getUntyped().copyValuesTo(result.getUntypedList());
    return result;
  }
  
  private static AnnotationTermMap_Entry createEntry(AnnotationTerm value, String key)
  {
    AnnotationTermMap_Entry result;
    result = new AnnotationTermMap_Entry();
    result.setValue(value);
    result.setKey(key);
    return result;
  }
}
