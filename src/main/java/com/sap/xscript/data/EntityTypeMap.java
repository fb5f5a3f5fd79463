/*
 * String-keyed map of EntityType values backed by a MapFromString held in _untyped_. Each
 * operation reads that field through get_untyped and casts stored values back to EntityType. The
 * constructor fixes the backing store once. entries, keys and values each build a new list on
 * every call.
 */
package com.sap.xscript.data;

@SuppressWarnings("unused")
public class EntityTypeMap extends MapBase {

  public static final EntityTypeMap empty = new EntityTypeMap(Integer.MIN_VALUE);

  public EntityTypeMap () {
    this(16);
  }

  public EntityTypeMap (int capacity) {
    // Integer.MIN_VALUE is the sentinel that selects an EmptyMapFromString, used by the static
    // empty map; any other value creates a MapFromString of that capacity.
    set_untyped(capacity == Integer.MIN_VALUE ? Any_as_core_MapFromString.cast(new com.sap.xscript.core.EmptyMapFromString()) : new com.sap.xscript.core.MapFromString(capacity));
  }

  public boolean delete (java.lang.String key) {
    return get_untyped().deleteWithString(key);
  }

  public EntityTypeMap_EntryList entries () {
    // The list is pre-sized to the map's size and filled in iterator order, with one new entry
    // created for each key.
    EntityTypeMap_EntryList list = new EntityTypeMap_EntryList(get_untyped().size());
    com.sap.xscript.core.MapIteratorFromString iterator = get_untyped().iteratorFromString();
    
    while (iterator.next()) {
      java.lang.String key = iterator.getKey();
      EntityType value = Any_as_data_EntityType.cast(iterator.getValue());
      EntityTypeMap_Entry entry = EntityTypeMap.createEntry(value, key);
      list.add(entry);
    }
    
    return list;
  }

  public EntityType get (java.lang.String key) {
    java.lang.Object value = get_untyped().getWithString(key);
    // A missing key, or a stored null, yields null here; getRequired hands the missing case to
    // getRequiredWithString instead.
    return value != null ? Any_as_data_EntityType.cast(value) : null;
  }

  public EntityType getRequired (java.lang.String key) {
    return Any_as_data_EntityType.cast(get_untyped().getRequiredWithString(key));
  }

  public com.sap.xscript.core.UntypedMap getUntypedMap () {
    return get_untyped();
  }

  private com.sap.xscript.core.MapFromString get_untyped () {
    // Every access passes _untyped_ and this property name to CheckProperty.isDefined before the
    // cast.
    return (com.sap.xscript.core.MapFromString) com.sap.xscript.core.CheckProperty.isDefined(this, "EntityTypeMap._untyped", _untyped_);
  }

  public boolean has (java.lang.String key) {
    return get_untyped().hasWithString(key);
  }

  public StringList keys () {
    StringList result = new StringList(size());
    get_untyped().copyKeysTo(result.getUntypedList());
    return result;
  }

  public void set (java.lang.String key, EntityType value) {
    get_untyped().setWithString(key, value);
  }

  /**
   * Chainable form of set, for example map.setThis("a", t1).setThis("b", t2).
   */
  public EntityTypeMap setThis (java.lang.String key, EntityType value) {
    get_untyped().setWithString(key, value);
    return this;
  }

  private void set_untyped (com.sap.xscript.core.MapFromString value) {
    _untyped_ = value;
  }

  public EntityTypeList values () {
    EntityTypeList result = new EntityTypeList(size());
    get_untyped().copyValuesTo(result.getUntypedList());
    return result;
  }

  private static EntityTypeMap_Entry createEntry (EntityType value, java.lang.String key) {
    EntityTypeMap_Entry x = new EntityTypeMap_Entry();
    x.setValue(value);
    x.setKey(key);
    return x;
  }

  private com.sap.xscript.core.MapFromString _untyped_;
}
