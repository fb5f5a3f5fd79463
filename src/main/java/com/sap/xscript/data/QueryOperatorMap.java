/*
 * Typed map from String keys to QueryOperator values, backed by a MapFromString. Writes store
 * values unchanged, and reads cast them back with Any_as_data_QueryOperator.cast. entries, keys
 * and values each copy the current contents into a new list.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CheckProperty;
import com.sap.xscript.core.EmptyMapFromString;
import com.sap.xscript.core.MapFromString;
import com.sap.xscript.core.MapIteratorFromString;
import com.sap.xscript.core.UntypedMap;

public class QueryOperatorMap extends MapBase
{
   public QueryOperatorMap()
   {
      this(16);
   }

   public QueryOperatorMap(int capacity)
   {
      // A capacity of Integer.MIN_VALUE selects an EmptyMapFromString, which is how the shared
      // empty instance is built. Any other capacity creates a MapFromString of that size.
      set_untyped(capacity == Integer.MIN_VALUE ? Any_as_core_MapFromString.cast(new EmptyMapFromString()) : new MapFromString(capacity));
   }

   public boolean delete(String key)
   {
      return get_untyped().deleteWithString(key);
   }

   /**
    * Walks the map's iterator once and creates a new entry for each key and value. The list is
    * presized to the map's size, and the entries keep the iterator's order.
    */
   public QueryOperatorMap_EntryList entries()
   {
      QueryOperatorMap_EntryList list = new QueryOperatorMap_EntryList(get_untyped().size());
      MapIteratorFromString iterator = get_untyped().iteratorFromString();

      while (iterator.next())
      {
         String key = iterator.getKey();
         QueryOperator value = Any_as_data_QueryOperator.cast(iterator.getValue());
         QueryOperatorMap_Entry entry = newEntry(value, key);
         list.add(entry);
      }

      return list;
   }

   /**
    * A missing key gives null without calling the cast. Unlike getRequired, this method does not
    * use the untyped map's required lookup.
    */
   public QueryOperator get(String key)
   {
      java.lang.Object value = get_untyped().getWithString(key);

      return value != null ? Any_as_data_QueryOperator.cast(value) : (QueryOperator) null;
   }

   public QueryOperator getRequired(String key)
   {
      return Any_as_data_QueryOperator.cast(get_untyped().getRequiredWithString(key));
   }

   public UntypedMap getUntypedMap()
   {
      return this.get_untyped();
   }

   private MapFromString get_untyped()
   {
      return (MapFromString) CheckProperty.isDefined(this, "QueryOperatorMap._untyped", _untyped_);
   }

   public boolean has(String key)
   {
      return get_untyped().hasWithString(key);
   }

   /**
    * Creates a StringList presized to the map's size and lets the untyped map copy its keys into
    * it.
    */
   public StringList keys()
   {
      StringList result = new StringList(this.size());
      get_untyped().copyKeysTo(result.getUntypedList());

      return result;
   }

   public void set(String key, QueryOperator value)
   {
      get_untyped().setWithString(key, value);
   }

   public QueryOperatorMap setThis(String key, QueryOperator value)
   {
      get_untyped().setWithString(key, value);

      return this;
   }

   private void set_untyped(MapFromString value)
   {
      _untyped_ = value;
   }

   /**
    * Works like keys but copies the values into a new QueryOperatorList.
    */
   public QueryOperatorList values()
   {
      QueryOperatorList result = new QueryOperatorList(this.size());
      get_untyped().copyValuesTo(result.getUntypedList());

      return result;
   }

   /**
    * Builds an entry object by setting its value and then its key.
    */
   private static QueryOperatorMap_Entry newEntry(QueryOperator value, String key)
   {
      QueryOperatorMap_Entry entry = new QueryOperatorMap_Entry();
      entry.setValue(value);
      entry.setKey(key);

      return entry;
   }
   /**
    * Shared instance created with the Integer.MIN_VALUE capacity, so it is backed by an
    * EmptyMapFromString.
    */
   public static final QueryOperatorMap empty = new QueryOperatorMap(Integer.MIN_VALUE);
   private MapFromString _untyped_;
}
