package com.sap.xscript.data;

import com.sap.xscript.core.Comparer;
import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;

import java.util.Iterator;
import java.util.List;

/**
 * Typed list of SimpleType over an untyped store; reads cast each element back through
 * Any_as_data_SimpleType.
 */
public class SimpleTypeList extends ListBase implements Iterable<SimpleType>
{
	// default constructor
	public SimpleTypeList()
	{
		this( 4 );
	}

	// constructor for user-defined allocation size
	public SimpleTypeList( int capacity )
	{
		super( capacity );
	}

	// empty list constant
	public static final SimpleTypeList empty = new SimpleTypeList( Integer.MIN_VALUE );

	//
	// TYPED access
	//

	// appends an element to this list
	public void add( SimpleType value )
	{
		// The value is stored as given, without wrapping.
		getUntypedList().add( value );
	}

	// appends all items of an input list to this list
	public void addAll( SimpleTypeList input )
	{
		getUntypedList().addAll( input.getUntypedList() );
	}

	// appends an element to this list and returns the list
	public SimpleTypeList addThis( SimpleType value )
	{
		add( value );
		return this;
	}

	// creates and returns a copy of this list
	public SimpleTypeList copy()
	{
		// Slicing from 0 to the end copies every element into a new list.
		return slice( 0 );
	}

	// returns the first element of this list
	public SimpleType first()
	{
		return Any_as_data_SimpleType.cast( getUntypedList().first() );
	}

	// constructs list from generic collection
	public static SimpleTypeList from( List<SimpleType> input )
	{
		// Goes through share, so elements that are not SimpleType are not kept.
		return SimpleTypeList.share( new GenericList<SimpleType>( input ).toAnyList() );
	}

	// returns the value at a specified position
	public SimpleType get( int index )
	{
		return Any_as_data_SimpleType.cast( getUntypedList().get( index ) );
	}

	// returns the comparer for this list
	public Comparer getComparer()
	{
		// Always the same singleton comparer, ordering by getName.
		return SimpleTypeList_SortByName.singleton;
	}

	// true if this list contains the specified item
	public boolean includes( SimpleType value )
	{
		return indexOf( value ) != -1;
	}

	// finds the first index of an item in this list
	public int indexOf( SimpleType value )
	{
		return indexOf( value, 0 );
	}

	// finds the first index of an item in this list, after a specified index
	public int indexOf( SimpleType value, int index )
	{
		// The value is passed straight to the untyped search, since elements are stored unwrapped.
		return getUntypedList().indexOf( value, index );
	}

	// inserts all items of an input list after a given index
	public void insertAll( int index, SimpleTypeList input )
	{
		getUntypedList().insertAll( index, input.getUntypedList() );
	}

	// inserts a single item at a given index
	public void insertAt( int index, SimpleType value )
	{
		getUntypedList().insertAt( index, value );
	}

	// returns iterator for this list
	@Override
	public Iterator<SimpleType> iterator()
	{
		return toGeneric().iterator();
	}

	// returns the last element of this list
	public SimpleType last()
	{
		return Any_as_data_SimpleType.cast( getUntypedList().last() );
	}

	// finds the last index of an item in this list
	public int lastIndexOf( SimpleType value )
	{
		// Integer.MAX_VALUE makes the backward search begin at the end.
		return lastIndexOf( value, Integer.MAX_VALUE );
	}

	// finds the last index of an item in this list, before a specified index
	public int lastIndexOf( SimpleType value, int index )
	{
		return getUntypedList().lastIndexOf( value, index );
	}

	// changes the value at a specified position
	public void set( int index, SimpleType value )
	{
		getUntypedList().set( index, value );
	}

	// creates and returns a shared copy of any list (if possible)
	public static SimpleTypeList share( ListBase value )
	{
		UntypedList _untyped_value = value.getUntypedList();
		int len = _untyped_value.length();
		SimpleTypeList share = new SimpleTypeList( len );
		boolean needCopy = false;
		for( int i = 0; i < len; ++i)
		{
			Object obj = _untyped_value.get( i );
                        // Null fails instanceof, so nulls and other types are dropped and needCopy
                        // is set.
                        if( obj instanceof SimpleType )
			{
                            SimpleType gmd = (SimpleType) obj;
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
	public SimpleType single()
	{
		return Any_as_data_SimpleType.cast( getUntypedList().single() );
	}

	// creates and returns a sublist of this list
	public SimpleTypeList slice( int start )
	{
		// Integer.MAX_VALUE as stop takes everything from start to the end.
		return slice( start, Integer.MAX_VALUE );
	}

	// creates and returns a sublist of this list
	public SimpleTypeList slice( int start, int stop )
	{
		UntypedList _untyped_this = getUntypedList();
		// Bounds are normalized before sizing, so stop - start equals the copied count; e.g. 1 and
		// 4 gives 3.
		start = _untyped_this.startRange( start );
		stop = _untyped_this.endRange( stop );
		SimpleTypeList result = new SimpleTypeList( stop - start );
		result.getUntypedList().addRange( _untyped_this, start, stop );
		return result;
	}

	// converts this list to a generic collection
	public List<SimpleType> toGeneric()
	{
		return new GenericList<SimpleType>( this );
	}
}
