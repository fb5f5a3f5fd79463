/*
 * Lets callers store and read ComplexType values by string key without casting, on top of a
 * MapFromString. Every accessor reaches the backing map through get_untyped, which runs it through
 * CheckProperty.isDefined. Each constructor sets the backing map before anything else can use it.
 * Reads cast each stored Object back to ComplexType, while writes store the value as given.
 * entries, keys and values each build a new list from the backing map.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CheckProperty;
import com.sap.xscript.core.EmptyMapFromString;
import com.sap.xscript.core.MapFromString;
import com.sap.xscript.core.MapIteratorFromString;
import com.sap.xscript.core.UntypedMap;

public class ComplexTypeMap extends MapBase {

  public ComplexTypeMap() {
    // Sixteen slots when no capacity is given.
    this(16);
  }

  public ComplexTypeMap(int initialCapacity) {
    // Integer.MIN_VALUE is a sentinel, not a size: it selects an EmptyMapFromString cast to
    // MapFromString, and the shared empty instance below is built this way. Any other value
    // becomes the initial capacity of a new MapFromString.
    set_untyped((initialCapacity == Integer.MIN_VALUE) ?
      Any_as_core_MapFromString.cast(new EmptyMapFromString()) :
      new MapFromString(initialCapacity));
  }

  public boolean delete(String key) {
    return get_untyped().deleteWithString(key);
  }

  public ComplexTypeMap_EntryList entries() {
    // The list is presized to the map's size. Each value is cast to ComplexType and paired with
    // its key in the iterator's order.
    ComplexTypeMap_EntryList entryList = new ComplexTypeMap_EntryList(get_untyped().size());
    MapIteratorFromString iterator = get_untyped().iteratorFromString();
    while (iterator.next()) {
      final String key = iterator.getKey();
      final ComplexType value = Any_as_data_ComplexType.cast(iterator.getValue());
      final ComplexTypeMap_Entry entry = newEntry(value, key);
      entryList.add(entry);
    }
    return entryList;
  }

  public ComplexType get(String key) {
    Object value = get_untyped().getWithString(key);
    // A null from getWithString is returned without the cast; any other object must pass
    // Any_as_data_ComplexType.cast.
    return value != null ? Any_as_data_ComplexType.cast(value) : null;
  }

  public ComplexType getRequired(String key) {
    // Unlike get, there is no null test here: whatever getRequiredWithString yields goes straight
    // to the cast.
    return Any_as_data_ComplexType.cast(get_untyped().getRequiredWithString(key));
  }

  @Override
  public UntypedMap getUntypedMap() {
    return get_untyped();
  }

  public boolean has(String key) {
    return get_untyped().hasWithString(key);
  }

  public StringList keys() {
    StringList key_list = new StringList(size());
    get_untyped().copyKeysTo(key_list.getUntypedList());
    return key_list;
  }

  public void set(String key, ComplexType value) {
    get_untyped().setWithString(key, value);
  }

  /**
   * Same store as set, but returns this so calls can be chained.
   */
  public ComplexTypeMap setThis(String key, ComplexType value) {
    get_untyped().setWithString(key, value);
    return this;
  }

  public ComplexTypeList values() {
    ComplexTypeList valueList = new ComplexTypeList(size());
    get_untyped().copyValuesTo(valueList.getUntypedList());
    return valueList;
  }

  private static ComplexTypeMap_Entry newEntry(final ComplexType value, final String key) {
    ComplexTypeMap_Entry entry = new ComplexTypeMap_Entry();
    entry.setValue(value);
    entry.setKey(key);
    return entry;
  }

  private MapFromString get_untyped() {
    return (MapFromString)CheckProperty.isDefined(this, "ComplexTypeMap._untyped", _untyped_);
  }

  private void set_untyped(final MapFromString value) {
    _untyped_ = value;
  }

  private MapFromString _untyped_;

  public static final ComplexTypeMap empty = new ComplexTypeMap(Integer.MIN_VALUE);
}
