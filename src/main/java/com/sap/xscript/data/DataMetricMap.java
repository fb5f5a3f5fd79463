/*
 * Typed string-keyed map of DataMetric over a MapFromString, used by DataMetric as its registry.
 * Each method reaches the backing map through get_untyped, which checks through
 * CheckProperty.isDefined that it is set. Values are cast back with Any_as_data_DataMetric.
 * entries, keys and values copy the contents into new lists.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CheckProperty;
import com.sap.xscript.core.EmptyMapFromString;
import com.sap.xscript.core.MapFromString;
import com.sap.xscript.core.MapIteratorFromString;
import com.sap.xscript.core.UntypedMap;

public 
class DataMetricMap extends MapBase {

  public static final 
    DataMetricMap empty = new DataMetricMap( Integer.MIN_VALUE );

  public 
    DataMetricMap(  ) {
      this( 16 );
    }

  /**
   * Integer.MIN_VALUE selects an EmptyMapFromString instead of a real map; the shared empty
   * instance uses it, and the default constructor passes 16.
   */
  public 
    DataMetricMap( int capacity ) {
      this.set_untyped( capacity == Integer.MIN_VALUE ? Any_as_core_MapFromString.cast( new EmptyMapFromString(  ) ) : new MapFromString( capacity ) );
    }

  public
    boolean delete( String key ) {
      return this.get_untyped(  ).deleteWithString( key );
    }

  /**
   * Builds one entry per iterator step from the current key and value, in a list sized to the map
   * up front.
   */
  public
    DataMetricMap_EntryList entries(  ) {
      DataMetricMap_EntryList list = new DataMetricMap_EntryList( this.get_untyped(  ).size(  ) );
      MapIteratorFromString iterator = this.get_untyped(  ).iteratorFromString(  );

      while( iterator.next(  ) ) {
        String key = iterator.getKey(  );
        DataMetric value = Any_as_data_DataMetric.cast( iterator.getValue(  ) );
        DataMetricMap_Entry entry = DataMetricMap._new1( value, key );
        list.add( entry );
      }

      return list;
    }

  /**
   * Returns null for a missing key instead of casting it; DataMetric.getMetric uses that null to
   * decide whether to create a metric.
   */
  public
    DataMetric get( String key ) {
      Object value = this.get_untyped(  ).getWithString( key );

      return value != null ? Any_as_data_DataMetric.cast( value ) : null;
    }

  /**
   * Leaves the missing-key case to getRequiredWithString rather than returning null.
   */
  public
    DataMetric getRequired( String key ) {
      return Any_as_data_DataMetric.cast( this.get_untyped(  ).getRequiredWithString( key ) );
    }

  @Override
  public
    UntypedMap getUntypedMap(  ) {
      return this.get_untyped(  );
    }

  private
    MapFromString get_untyped(  ) {
      return (MapFromString)CheckProperty.isDefined( this, "DataMetricMap._untyped", this._untyped_ );
    }

  public
    boolean has( String key ) {
      return this.get_untyped(  ).hasWithString( key );
    }

  public
    StringList keys(  ) {
      StringList result = new StringList( this.size(  ) );

      this.get_untyped(  ).copyKeysTo( result.getUntypedList(  ) );
      return result;
    }

  public
    void set( String key, DataMetric value ) {
      this.get_untyped(  ).setWithString( key, value );
    }

  public
    DataMetricMap setThis( String key, DataMetric value ) {
      this.get_untyped(  ).setWithString( key, value );
      return this;
    }

  private
    void set_untyped( MapFromString value ) {
      this._untyped_ = value;
    }

  /**
   * Returns a new list sized to the map; DataMetric.writeAll and resetAll walk this copy.
   */
  public
    DataMetricList values(  ) {
      DataMetricList result = new DataMetricList( this.size(  ) );

      this.get_untyped(  ).copyValuesTo( result.getUntypedList(  ) );
      return result;
    }

  private
    MapFromString _untyped_;

  private static
    DataMetricMap_Entry _new1( DataMetric value, String key ) {
      DataMetricMap_Entry x = new DataMetricMap_Entry(  );

      x.setValue( value );
      x.setKey( key );      

      return x;
    }

}
