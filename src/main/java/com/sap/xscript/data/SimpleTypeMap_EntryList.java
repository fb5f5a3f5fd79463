package com.sap.xscript.data;

import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;

import java.util.Iterator;
import java.util.List;

/**
 * Typed list of map entries, stored unwrapped and cast back on every read.
 */
public class SimpleTypeMap_EntryList extends ListBase implements Iterable<SimpleTypeMap_Entry>
{
	// default constructor
	public SimpleTypeMap_EntryList()
	{
		this( 4 );
	}

	// constructor for user-defined allocation size
	public SimpleTypeMap_EntryList( int capacity )
	{
		super( capacity );
	}

	// empty list constant
	public static final SimpleTypeMap_EntryList empty = new SimpleTypeMap_EntryList( Integer.MIN_VALUE );

	//
	// TYPED access
	//

	// appends an element to this list
	public void add( SimpleTypeMap_Entry value )
	{
		// The entry object itself is stored, so later changes to it show in this list.
		getUntypedList().add( value );
	}

	// appends all items of an input list to this list
	public void addAll( SimpleTypeMap_EntryList input )
	{
		getUntypedList().addAll( input.getUntypedList() );
	}

	// appends an element to this list and returns the list
	public SimpleTypeMap_EntryList addThis( SimpleTypeMap_Entry value )
	{
		add( value );
		return this;
	}

	// creates and returns a copy of this list
	public SimpleTypeMap_EntryList copy()
	{
		// slice(0) copies to the end; the entries themselves are shared with the original.
		return slice( 0 );
	}

	// returns the first element of this list
	public SimpleTypeMap_Entry first()
	{
		// Each read casts through Any_as_data_SimpleTypeMap_Entry.
		return Any_as_data_SimpleTypeMap_Entry.cast( getUntypedList().first() );
	}

	// constructs list from generic collection
	public static SimpleTypeMap_EntryList from( List<SimpleTypeMap_Entry> input )
	{
		// Built through share, so only SimpleTypeMap_Entry elements survive.
		return SimpleTypeMap_EntryList.share( new GenericList<SimpleTypeMap_Entry>( input ).toAnyList() );
	}

	// returns the value at a specified position
	public SimpleTypeMap_Entry get( int index )
	{
		return Any_as_data_SimpleTypeMap_Entry.cast( getUntypedList().get( index ) );
	}

	// true if this list contains the specified item
	public boolean includes( SimpleTypeMap_Entry value )
	{
		// indexOf returns -1 when the entry is absent.
		return indexOf( value ) != -1;
	}

	// finds the first index of an item in this list
	public int indexOf( SimpleTypeMap_Entry value )
	{
		return indexOf( value, 0 );
	}

	// finds the first index of an item in this list, after a specified index
	public int indexOf( SimpleTypeMap_Entry value, int index )
	{
		// Searches forward starting at the given index.
		return getUntypedList().indexOf( value, index );
	}

	// inserts all items of an input list after a given index
	public void insertAll( int index, SimpleTypeMap_EntryList input )
	{
		getUntypedList().insertAll( index, input.getUntypedList() );
	}

	// inserts a single item at a given index
	public void insertAt( int index, SimpleTypeMap_Entry value )
	{
		getUntypedList().insertAt( index, value );
	}

	// returns iterator for this list
	@Override
	public Iterator<SimpleTypeMap_Entry> iterator()
	{
		return toGeneric().iterator();
	}

	// returns the last element of this list
	public SimpleTypeMap_Entry last()
	{
		return Any_as_data_SimpleTypeMap_Entry.cast( getUntypedList().last() );
	}

	// finds the last index of an item in this list
	public int lastIndexOf( SimpleTypeMap_Entry value )
	{
		// Integer.MAX_VALUE starts the backward search at the end.
		return lastIndexOf( value, Integer.MAX_VALUE );
	}

	// finds the last index of an item in this list, before a specified index
	public int lastIndexOf( SimpleTypeMap_Entry value, int index )
	{
		// Searches backward from the given index.
		return getUntypedList().lastIndexOf( value, index );
	}

	// changes the value at a specified position
	public void set( int index, SimpleTypeMap_Entry value )
	{
		getUntypedList().set( index, value );
	}

	// creates and returns a shared copy of any list (if possible)
	public static SimpleTypeMap_EntryList share( ListBase value )
	{
		UntypedList _untyped_value = value.getUntypedList();
		int len = _untyped_value.length();
		SimpleTypeMap_EntryList share = new SimpleTypeMap_EntryList( len );
		boolean needCopy = false;
		for( int i = 0; i < len; ++i)
		{
			Object obj = _untyped_value.get( i );
                        // Null and other types fail this test, are skipped and set needCopy for
                        // shareWith.
                        if( obj instanceof SimpleTypeMap_Entry )
			{
                            SimpleTypeMap_Entry gmd = (SimpleTypeMap_Entry) obj;
                            share.add( gmd );
                        }
			else
			{
				needCopy = true;
			}
		}
		share.shareWith( value, needCopy );
		return share;
	}

	// returns the single element of this list
	public SimpleTypeMap_Entry single()
	{
		return Any_as_data_SimpleTypeMap_Entry.cast( getUntypedList().single() );
	}

	// creates and returns a sublist of this list
	public SimpleTypeMap_EntryList slice( int start )
	{
		// Integer.MAX_VALUE as stop copies up to the end.
		return slice( start, Integer.MAX_VALUE );
	}

	// creates and returns a sublist of this list
	public SimpleTypeMap_EntryList slice( int start, int stop )
	{
		UntypedList _untyped_this = getUntypedList();
		// Both bounds are normalized first, so the presized capacity stop - start is exact; e.g. 0
		// and 2 gives 2.
		start = _untyped_this.startRange( start );
		stop = _untyped_this.endRange( stop );
		SimpleTypeMap_EntryList result = new SimpleTypeMap_EntryList( stop - start );
		result.getUntypedList().addRange( _untyped_this, start, stop );
		return result;
	}

	// converts this list to a generic collection
	public List<SimpleTypeMap_Entry> toGeneric()
	{
		// Wraps this list as a java.util.List; iterator() builds one on every call.
		return new GenericList<SimpleTypeMap_Entry>( this );
	}
}
