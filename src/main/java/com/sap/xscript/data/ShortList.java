package com.sap.xscript.data;

import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;

import java.util.Iterator;
import java.util.List;

/**
 * Elements are stored wrapped as ShortValue, and every typed accessor wraps or unwraps at the
 * boundary.
 */
public class ShortList extends ListBase implements Iterable<Short>
{
	// default constructor
	public ShortList()
	{
		this( 4 );
	}

	// constructor for user-defined allocation size
	public ShortList( int capacity )
	{
		super( capacity );
	}

	// empty list constant
	public static final ShortList empty = new ShortList( Integer.MIN_VALUE );

	//
	// TYPED access
	//

	// appends an element to this list
	public void add( short value )
	{
		getUntypedList().add( ShortValue.of( value ) );
	}

	// appends all items of an input list to this list
	public void addAll( ShortList input )
	{
		getUntypedList().addAll( input.getUntypedList() );
	}

	// appends an element to this list and returns the list
	public ShortList addThis( short value )
	{
		add( value );
		return this;
	}

	// creates and returns a copy of this list
	public ShortList copy()
	{
		// A slice from 0 to the end gives a new list holding the same elements.
		return slice( 0 );
	}

	// returns the first element of this list
	public short first()
	{
		// unwrap throws CastException when the stored element is not a ShortValue, null included.
		return ShortValue.unwrap( getUntypedList().first() );
	}

	// constructs list from generic collection
	public static ShortList from( List<Short> input )
	{
		// Routed through share, so only elements that arrive as ShortValue are kept.
		return ShortList.share( new GenericList.OfShort( input ).toAnyList() );
	}

	// returns the value at a specified position
	public short get( int index )
	{
		return ShortValue.unwrap( getUntypedList().get( index ) );
	}

	// true if this list contains the specified item
	public boolean includes( short value )
	{
		return indexOf( value ) != -1;
	}

	// finds the first index of an item in this list
	public int indexOf( short value )
	{
		return indexOf( value, 0 );
	}

	// finds the first index of an item in this list, after a specified index
	public int indexOf( short value, int index )
	{
		// The search value is wrapped the same way add stores it, so both sides are ShortValue.
		return getUntypedList().indexOf( ShortValue.of( value ), index );
	}

	// inserts all items of an input list after a given index
	public void insertAll( int index, ShortList input )
	{
		getUntypedList().insertAll( index, input.getUntypedList() );
	}

	// inserts a single item at a given index
	public void insertAt( int index, short value )
	{
		getUntypedList().insertAt( index, ShortValue.of( value ) );
	}

	// returns iterator for this list
	@Override
	public Iterator<Short> iterator()
	{
		// Each call builds a new generic view over this list.
		return toGeneric().iterator();
	}

	// returns the last element of this list
	public short last()
	{
		return ShortValue.unwrap( getUntypedList().last() );
	}

	// finds the last index of an item in this list
	public int lastIndexOf( short value )
	{
		// Integer.MAX_VALUE as the index asks the search to start from the end.
		return lastIndexOf( value, Integer.MAX_VALUE );
	}

	// finds the last index of an item in this list, before a specified index
	public int lastIndexOf( short value, int index )
	{
		return getUntypedList().lastIndexOf( ShortValue.of( value ), index );
	}

	// changes the value at a specified position
	public void set( int index, short value )
	{
		getUntypedList().set( index, ShortValue.of( value ) );
	}

	// creates and returns a shared copy of any list (if possible)
	public static ShortList share( ListBase value )
	{
		UntypedList _untyped_value = value.getUntypedList();
		int len = _untyped_value.length();
		ShortList share = new ShortList( len );
		boolean needCopy = false;
		for( int i = 0; i < len; ++i)
		{
			Object obj = _untyped_value.get( i );
                        // Only ShortValue elements are copied; null fails instanceof, so nulls and
                        // other types are dropped and needCopy is set.
                        if( obj instanceof ShortValue )
			{
				short value_ = ShortValue.unwrap( obj );
				share.add( value_ );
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
	public short single()
	{
		return ShortValue.unwrap( getUntypedList().single() );
	}

	// creates and returns a sublist of this list
	public ShortList slice( int start )
	{
		// Integer.MAX_VALUE as stop means up to the end of the list.
		return slice( start, Integer.MAX_VALUE );
	}

	// creates and returns a sublist of this list
	public ShortList slice( int start, int stop )
	{
		UntypedList _untyped_this = getUntypedList();
		// Both bounds pass through startRange and endRange before use, so stop - start is the
		// copied count; e.g. start 2, stop 5 gives 3 elements.
		start = _untyped_this.startRange( start );
		stop = _untyped_this.endRange( stop );
		ShortList result = new ShortList( stop - start );
		result.getUntypedList().addRange( _untyped_this, start, stop );
		return result;
	}

	// converts this list to a generic collection
	public List<Short> toGeneric()
	{
		return new GenericList.OfShort( this );
	}
}
