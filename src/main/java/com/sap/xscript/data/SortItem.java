package com.sap.xscript.data;

import com.sap.xscript.core.CharBuffer;
import com.sap.xscript.core.CheckProperty;
import com.sap.xscript.core.ObjectFunction;
import com.sap.xscript.core.UndefinedException;

/**
 * Property + sort order
 */
public class SortItem
{
	// resource path to the property
	private DataPath path_;

	/**
	 * The path has no default; reads go through CheckProperty.isDefined.
	 */
	public DataPath getPath() { return (DataPath) CheckProperty.isDefined( this, "SortItem.path", path_ ); }

	// sort order for the property
	private SortOrder order_ = SortOrder.ASCENDING;

	public SortOrder getOrder() { return order_; }

	public void setPath( DataPath value ) { path_ = value; }

	public void setOrder( SortOrder value ) { order_ = value; }


	//
	// NEW TYPE
	//

	// creates a new .SortItem instance
	private static SortItem newSortItem( DataPath path )
	{
		SortItem result = new SortItem( );
		result.setPath( path );
		return result;
	}

	// creates a new .SortItem instance
	public static SortItem of( PropertyInfo property )
	{
		// Builds a one-step path from the property and leaves order ascending.
		return newSortItem( DataPath.of( property ) );
	}

	//
	// COMMON methods
	//

	// returns the JSON representation
	public String toString()
	{
		AnyMap map = new AnyMap();
		DataPath _dynamic_path = getPath();
		SortOrder _dynamic_order = getOrder();
		map.set( "@type", StringValue.of( "SortItem" ) );
		map.set( "path", StringValue.of( _dynamic_path.toString() ) );
		// Any order other than ASCENDING is written as "descending".
		map.set( "order", StringValue.of( _dynamic_order == SortOrder.ASCENDING ? "ascending" : "descending" ) );
		return map.toString();
	}

	//
	// UTILITY
	//


	// converts the path to a property (null if the path has a parent)
	public PropertyInfo toProperty()
	{
		PropertyInfo result = null;
		DataPath _dynamic_path = getPath();
		// Only a path with no parent maps to a property; a nested path gives null.
		if( _dynamic_path.getParentPath() == null )
		{
			result = _dynamic_path.getDefinedProperty();
		}
		return result;
	}


	// converts the path to a required property path (throws if null)
	public PropertyInfo toRequiredProperty()
	{
		PropertyInfo result = toProperty();
		if( result == null )
		{
			// The message includes this item's string form to identify the offending path.
			throw UndefinedException.withMessage( CharBuffer.join2( "Sort item does not reference a simple property path: ", ObjectFunction.toString( this ) ) );
		}
		return result;
	}
}
