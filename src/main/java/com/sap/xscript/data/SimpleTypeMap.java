/*
 * A map from string keys to SimpleType values, stored in an untyped MapFromString that each typed
 * method reaches through get_untyped. Writes store the SimpleType as is, and reads cast the stored
 * object back to SimpleType. entries, keys and values build new lists sized to the map, so later
 * changes to the map do not change those lists. The constructor chooses the storage, and the
 * Integer.MIN_VALUE capacity builds the shared empty constant.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CheckProperty;
import com.sap.xscript.core.EmptyMapFromString;
import com.sap.xscript.core.MapFromString;
import com.sap.xscript.core.MapIteratorFromString;
import com.sap.xscript.core.UntypedMap;

public class SimpleTypeMap extends MapBase
{
	// default constructor
	public SimpleTypeMap()
	{
		this( 16 );
	}

	public SimpleTypeMap( int capacity )
	{
		// Integer.MIN_VALUE acts as a sentinel: it selects an EmptyMapFromString for the empty
		// constant instead of allocating storage with that capacity.
		if( capacity == Integer.MIN_VALUE )
			set_untyped( Any_as_core_MapFromString.cast( new EmptyMapFromString() ) );
		else
			set_untyped( new MapFromString( capacity ) );
	}

	// empty map constant
	public static final SimpleTypeMap empty = new SimpleTypeMap( Integer.MIN_VALUE );

	// untyped storage
	private MapFromString _untyped_;

	private MapFromString get_untyped()
	{
		// Every access passes the storage through CheckProperty.isDefined under the name
		// SimpleTypeMap._untyped, so all map operations depend on the constructor having set it.
		return (MapFromString) CheckProperty.isDefined( this, "SimpleTypeMap._untyped", _untyped_ );
	}

	private void set_untyped( MapFromString value ) { _untyped_ = value; }

	public boolean delete( String key ) { return get_untyped().deleteWithString( key ); }

	public SimpleTypeMap_EntryList entries()
	{
		// The list starts with the map's current size as its capacity, and each iterator step
		// yields one key and its value, which are wrapped in a new SimpleTypeMap_Entry.
		SimpleTypeMap_EntryList list = new SimpleTypeMap_EntryList( get_untyped().size() );
		MapIteratorFromString it = get_untyped().iteratorFromString();
		while( it.next() )
		{
			String key = it.getKey();
			SimpleType value = Any_as_data_SimpleType.cast( it.getValue() );
			SimpleTypeMap_Entry entry = newEntry( value, key );
			list.add( entry );
		}
		return list;
	}

	public SimpleType get( String key )
	{
		Object value = get_untyped().getWithString( key );
		// A null lookup result is returned directly without casting, so a missing key gives null
		// here, while getRequired leaves missing keys to getRequiredWithString.
		return value != null ? Any_as_data_SimpleType.cast( value ) : null;
	}

	public SimpleType getRequired( String key )
	{
		return Any_as_data_SimpleType.cast( get_untyped().getRequiredWithString( key ) );
	}

	public UntypedMap getUntypedMap() { return get_untyped(); }

	public boolean has( String key )
	{
		return get_untyped().hasWithString( key );
	}

	public StringList keys()
	{
		StringList result = new StringList( size() );
		get_untyped().copyKeysTo( result.getUntypedList() );
		return result;
	}

	public void set( String key, SimpleType value )
	{
		get_untyped().setWithString( key, value );
	}

	public SimpleTypeMap setThis( String key, SimpleType value )
	{
		// This does the same store as set but returns this map, so calls can be chained.
		get_untyped().setWithString( key, value );
		return this;
	}

	public SimpleTypeList values()
	{
		SimpleTypeList result = new SimpleTypeList( size() );
		get_untyped().copyValuesTo( result.getUntypedList() );
		return result;
	}

	//
	// NEW TYPE
	//

	// creates a new .SimpleTypeMap$Entry instance
	private static SimpleTypeMap_Entry newEntry( SimpleType value, String key )
	{
		SimpleTypeMap_Entry entry = new SimpleTypeMap_Entry( );
		entry.setValue( value );
		entry.setKey( key );
		return entry;
	}
}
