/*
 * Lets callers store and read ComplexValue objects by string key on top of a MapFromString. Every
 * accessor reaches the backing map through get_untyped, which runs it through
 * CheckProperty.isDefined. Reads cast stored objects back to ComplexValue. entries, keys and
 * values build new lists, and values returns a ComplexValueList.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CheckProperty;
import com.sap.xscript.core.EmptyMapFromString;
import com.sap.xscript.core.MapFromString;
import com.sap.xscript.core.MapIteratorFromString;
import com.sap.xscript.core.UntypedMap;

public class ComplexValueMap extends MapBase {

  public ComplexValueMap() {
    // Sixteen slots when no capacity is given.
    this(16);
  }

  public ComplexValueMap(int initialCapacity) {
    // Integer.MIN_VALUE selects an EmptyMapFromString instead of a sized MapFromString; the shared
    // empty instance below is built that way.
    set_untyped((initialCapacity == Integer.MIN_VALUE) ?
      Any_as_core_MapFromString.cast(new EmptyMapFromString()) :
      new MapFromString(initialCapacity));
  }

  public boolean delete(String key) {
    return get_untyped().deleteWithString(key);
  }

  public ComplexValueMap_EntryList entries() {
    // Presized to the map's size; each value is cast to ComplexValue and paired with its key in
    // the iterator's order.
    ComplexValueMap_EntryList entryList = new ComplexValueMap_EntryList(get_untyped().size());
    MapIteratorFromString iterator = get_untyped().iteratorFromString();
    while (iterator.next()) {
      final String key = iterator.getKey();
      final ComplexValue value = Any_as_data_ComplexValue.cast(iterator.getValue());
      final ComplexValueMap_Entry entry = newEntry(value, key);
      entryList.add(entry);
    }
    return entryList;
  }

  public ComplexValue get(String key) {
    Object value = get_untyped().getWithString(key);
    // A null from getWithString is returned without the cast; any other object must pass
    // Any_as_data_ComplexValue.cast.
    return value != null ? Any_as_data_ComplexValue.cast(value) : null;
  }

  public ComplexValue getRequired(String key) {
    // No null test here: the result of getRequiredWithString goes straight to the cast.
    return Any_as_data_ComplexValue.cast(get_untyped().getRequiredWithString(key));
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

  public void set(String key, ComplexValue value) {
    get_untyped().setWithString(key, value);
  }

  /**
   * Same store as set, but returns this for chaining.
   */
  public ComplexValueMap setThis(String key, ComplexValue value) {
    get_untyped().setWithString(key, value);
    return this;
  }

  public ComplexValueList values() {
    // Presized to size(); copyValuesTo then fills the list's untyped storage.
    ComplexValueList valueList = new ComplexValueList(size());
    get_untyped().copyValuesTo(valueList.getUntypedList());
    return valueList;
  }

  private static ComplexValueMap_Entry newEntry(final ComplexValue value, final String key) {
    ComplexValueMap_Entry entry = new ComplexValueMap_Entry();
    entry.setValue(value);
    entry.setKey(key);
    return entry;
  }

  private MapFromString get_untyped() {
    return (MapFromString)CheckProperty.isDefined(this, "ComplexValueMap._untyped", _untyped_);
  }

  private void set_untyped(final MapFromString value) {
    _untyped_ = value;
  }

  private MapFromString _untyped_;

  public static final ComplexValueMap empty = new ComplexValueMap(Integer.MIN_VALUE);
}
