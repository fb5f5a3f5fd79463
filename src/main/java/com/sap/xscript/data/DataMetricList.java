/*
 * Typed list of DataMetric over the untyped list held by ListBase. Each method forwards to
 * getUntypedList and casts results back through Any_as_data_DataMetric. DataMetricMap.values
 * builds one, and DataMetric walks it when writing or resetting its registry.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;

import java.util.Iterator;
import java.util.List;

public 
class DataMetricList extends ListBase implements Iterable<DataMetric>  {

  /**
   * Shared instance built with the Integer.MIN_VALUE capacity value handed to ListBase, which
   * DataMetricMap also uses to pick an empty backing store.
   */
  public static final 
    DataMetricList empty = new DataMetricList( Integer.MIN_VALUE );

  public 
    DataMetricList(  ) {
      // Starts with a capacity of 4.
      this( 4 );
    }

  public 
    DataMetricList( int capacity ) {
      super( capacity );
    }

  public
    void add( DataMetric item ) {
      this.getUntypedList(  ).add( item );
    }

  public
    void addAll( DataMetricList list ) {
      this.getUntypedList(  ).addAll( list.getUntypedList(  ) );
    }

  public
    DataMetricList addThis( DataMetric item ) {
      this.add( item );
      return this;
    }

  /**
   * Copies the whole list through slice, from index 0 to Integer.MAX_VALUE, leaving the range
   * limits to startRange and endRange.
   */
  public
    DataMetricList copy(  ) {
      return this.slice( 0 );
    }

  public
    DataMetric first(  ) {
      return Any_as_data_DataMetric.cast( this.getUntypedList(  ).first(  ) );
    }

  /**
   * Wraps a java.util list in GenericList, converts it with toAnyList and passes that to share.
   */
  public static 
    DataMetricList from( List<DataMetric> list ) {
      return DataMetricList.share( new GenericList<DataMetric>( list ).toAnyList(  ) );
    }

  public
    DataMetric get( int index ) {
      return Any_as_data_DataMetric.cast( this.getUntypedList(  ).get( index ) );
    }

  /**
   * Depends on indexOf returning -1 when the item is absent.
   */
  public
    boolean includes( DataMetric item ) {
      return this.indexOf( item ) != -1;
    }

  public
    int indexOf( DataMetric item ) {
      return this.indexOf( item, 0 );
    }

  public
    int indexOf( DataMetric item, int start ) {
      return this.getUntypedList(  ).indexOf( item, start );
    }

  public
    void insertAll( int index, DataMetricList list ) {
      this.getUntypedList(  ).insertAll( index, list.getUntypedList(  ) );
    }

  public
    void insertAt( int index, DataMetric item ) {
      this.getUntypedList(  ).insertAt( index, item );
    }

    /**
     * Iteration goes through toGeneric, which wraps this list in a GenericList.
     */
    @Override
    public Iterator<DataMetric> iterator() {
      return this.toGeneric(  ).iterator();
    }

  public
    DataMetric last(  ) {
      return Any_as_data_DataMetric.cast( this.getUntypedList(  ).last(  ) );
    }

  public
    int lastIndexOf( DataMetric item ) {
      // Passes Integer.MAX_VALUE as the start, the same upper bound slice uses to mean the end of
      // the list.
      return this.lastIndexOf( item, Integer.MAX_VALUE );
    }

  public
    int lastIndexOf( DataMetric item, int start ) {
      return this.getUntypedList(  ).lastIndexOf( item, start );
    }

  public
    void set( int index, DataMetric item ) {
      this.getUntypedList(  ).set( index, item );
    }

  /**
   * Copies each DataMetric element of the source into a new list, in order, and drops any other
   * element. replace records whether anything was dropped and is passed to shareWith along with
   * the source.
   */
  public static
    DataMetricList share( ListBase list ) {
      UntypedList items = list.getUntypedList(  );
      int n = items.length(  );
      DataMetricList result = new DataMetricList( n );

      boolean replace = false;
      for( int i = 0; i < n; i++ ) {
        Object item = items.get( i );

        if( item instanceof DataMetric ) {
          DataMetric typed = (DataMetric)item;
          result.add( typed );
        } else {
          replace = true;
        }
      }

      result.shareWith( list, replace );
      return result;
    }

  public
    DataMetric single(  ) {
      return Any_as_data_DataMetric.cast( this.getUntypedList(  ).single(  ) );
    }

  public
    DataMetricList slice( int start ) {
      return this.slice( start, Integer.MAX_VALUE );
    }

  /**
   * fromIndex and toIndex go through startRange and endRange before copying. The result is sized
   * to end - start, and addRange copies exactly that span.
   */
  public
    DataMetricList slice( int fromIndex, int toIndex ) {
      UntypedList list = this.getUntypedList(  );
      int start = list.startRange( fromIndex );
      int end = list.endRange( toIndex );
      DataMetricList result = new DataMetricList( end - start );

      result.getUntypedList(  ).addRange( list, start, end );
      return result;
    }

  public List<DataMetric> toGeneric(  ) {
    return new GenericList<DataMetric>( this );
  }

}
