/*
 * Typed list of DataMetricMap_Entry over the untyped list held by ListBase, filled by
 * DataMetricMap.entries. Each method forwards to getUntypedList, and reads cast results back
 * through Any_as_data_DataMetricMap_Entry. Copies, slices and the shared view from share all build
 * new instances of this class.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;

import java.util.Iterator;
import java.util.List;

public 
class DataMetricMap_EntryList extends ListBase implements Iterable<DataMetricMap_Entry>  {

  /**
   * Shared instance built with the Integer.MIN_VALUE capacity value that ListBase receives from
   * the constructor.
   */
  public static final 
    DataMetricMap_EntryList empty = new DataMetricMap_EntryList( Integer.MIN_VALUE );

  public 
    DataMetricMap_EntryList(  ) {
      // Starts with a capacity of 4; DataMetricMap.entries passes the map size instead.
      this( 4 );
    }

  public 
    DataMetricMap_EntryList( int capacity ) {
      super( capacity );
    }

  public
    void add( DataMetricMap_Entry item ) {
      this.getUntypedList(  ).add( item );
    }

  public
    void addAll( DataMetricMap_EntryList list ) {
      this.getUntypedList(  ).addAll( list.getUntypedList(  ) );
    }

  public
    DataMetricMap_EntryList addThis( DataMetricMap_Entry item ) {
      this.add( item );
      return this;
    }

  /**
   * Copies the whole list through slice, from index 0 to Integer.MAX_VALUE, so the range limits
   * come from startRange and endRange.
   */
  public
    DataMetricMap_EntryList copy(  ) {
      return this.slice( 0 );
    }

  public
    DataMetricMap_Entry first(  ) {
      return Any_as_data_DataMetricMap_Entry.cast( this.getUntypedList(  ).first(  ) );
    }

  /**
   * Wraps a java.util list in GenericList, converts it with toAnyList, and lets share pick out the
   * entries.
   */
  public static 
    DataMetricMap_EntryList from( List<DataMetricMap_Entry> list ) {
      return DataMetricMap_EntryList.share( new GenericList<DataMetricMap_Entry>( list ).toAnyList(  ) );
    }

  public
    DataMetricMap_Entry get( int index ) {
      return Any_as_data_DataMetricMap_Entry.cast( this.getUntypedList(  ).get( index ) );
    }

  /**
   * Depends on indexOf returning -1 when the entry is absent; entries are matched as objects, not
   * by key.
   */
  public
    boolean includes( DataMetricMap_Entry item ) {
      return this.indexOf( item ) != -1;
    }

  public
    int indexOf( DataMetricMap_Entry item ) {
      return this.indexOf( item, 0 );
    }

  public
    int indexOf( DataMetricMap_Entry item, int start ) {
      return this.getUntypedList(  ).indexOf( item, start );
    }

  public
    void insertAll( int index, DataMetricMap_EntryList list ) {
      this.getUntypedList(  ).insertAll( index, list.getUntypedList(  ) );
    }

  public
    void insertAt( int index, DataMetricMap_Entry item ) {
      this.getUntypedList(  ).insertAt( index, item );
    }

    /**
     * Iteration goes through toGeneric, which wraps this list in a GenericList.
     */
    @Override
    public Iterator<DataMetricMap_Entry> iterator() {
      return this.toGeneric(  ).iterator();
    }

  public
    DataMetricMap_Entry last(  ) {
      return Any_as_data_DataMetricMap_Entry.cast( this.getUntypedList(  ).last(  ) );
    }

  public
    int lastIndexOf( DataMetricMap_Entry item ) {
      // Passes Integer.MAX_VALUE as the start, the same upper bound slice uses to mean the end of
      // the list.
      return this.lastIndexOf( item, Integer.MAX_VALUE );
    }

  public
    int lastIndexOf( DataMetricMap_Entry item, int start ) {
      return this.getUntypedList(  ).lastIndexOf( item, start );
    }

  public
    void set( int index, DataMetricMap_Entry item ) {
      this.getUntypedList(  ).set( index, item );
    }

  /**
   * Copies each DataMetricMap_Entry element of the source into a new list, in order, and drops
   * other elements. replace records whether anything was dropped and is passed to shareWith
   * together with the source list.
   */
  public static
    DataMetricMap_EntryList share( ListBase list ) {
      UntypedList items = list.getUntypedList(  );
      int n = items.length(  );
      DataMetricMap_EntryList result = new DataMetricMap_EntryList( n );

      boolean replace = false;
      for( int i = 0; i < n; i++ ) {
        Object item = items.get( i );

        if( item instanceof DataMetricMap_Entry ) {
          DataMetricMap_Entry typed = (DataMetricMap_Entry)item;
          result.add( typed );
        } else {
          replace = true;
        }
      }

      result.shareWith( list, replace );
      return result;
    }

  public
    DataMetricMap_Entry single(  ) {
      return Any_as_data_DataMetricMap_Entry.cast( this.getUntypedList(  ).single(  ) );
    }

  public
    DataMetricMap_EntryList slice( int start ) {
      return this.slice( start, Integer.MAX_VALUE );
    }

  /**
   * fromIndex and toIndex go through startRange and endRange first. The result is sized to end -
   * start, and addRange copies that span from this list.
   */
  public
    DataMetricMap_EntryList slice( int fromIndex, int toIndex ) {
      UntypedList list = this.getUntypedList(  );
      int start = list.startRange( fromIndex );
      int end = list.endRange( toIndex );
      DataMetricMap_EntryList result = new DataMetricMap_EntryList( end - start );

      result.getUntypedList(  ).addRange( list, start, end );
      return result;
    }

  public List<DataMetricMap_Entry> toGeneric(  ) {
    return new GenericList<DataMetricMap_Entry>( this );
  }

}
