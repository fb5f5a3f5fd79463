package com.sap.xscript.data;

import com.sap.xscript.core.CastException;
import com.sap.xscript.core.NullableShort;
import com.sap.xscript.core.PearsonHashing;
import com.sap.xscript.core.SchemaFormat;

/**
 * Instances come only from create, since the constructor is private.
 */
public class ShortValue extends DataValue
{
	// constructor without intialization
	private ShortValue()
	{
	}

	// short value
	private short value_ = 0;

	//
	// UTILITY methods
	//

	// unwraps the short value from a polymorphic value
	public static short unwrap( Object value )
	{
		if( !( value instanceof ShortValue ) )
		{
			// Anything that is not a ShortValue throws, null included.
			throw CastException.cannotCast( value, "short" );
		}
		ShortValue shortValue = (ShortValue) value;
		return shortValue.getValue();
	}

	// compares two short values
	public static int compare( ShortValue left, ShortValue right )
	{
		short value1 = left.getValue();
		short value2 = right.getValue();
		// Returns only -1, 0 or 1; e.g. comparing 3 with 7 gives -1.
		return value1 == value2 ? 0 : value1 < value2 ? -1 : 1;
	}

	// checks two values for equality
	public static boolean equal( ShortValue left, ShortValue right )
	{
		boolean result = true;
		if( left == null || right == null )
		{
			// Two nulls are equal; a single null is unequal to any value.
			result = ( left == null ? 1 : 0 ) == ( right == null ? 1 : 0 );
		}
		else
		{
			result = left.getValue() == right.getValue();
		}
		return result;
	}

	// returns the unwrapped form of the value
	// note that an exception is thrown if the value is not an instance of the type
	public static short getShort( Object value )
	{
		return unwrap( value );
	}

	// returns the short value
	public short getValue()
	{
		return value_;
	}

	//
	// OBJECT methods
	//

	// true if this object is equal to another object
	@Override
	public boolean equals( Object other )
	{
		// The instanceof test runs first, so unwrap here cannot throw.
		return other instanceof ShortValue && unwrap( other ) == getValue();
	}

	// calculates and returns the hash code for this object
	@Override
	public int hashCode()
	{
		// Hashed from the string form, so equal short values always give equal hashes.
		return PearsonHashing.hashString( toString() );
	}

	// returns the string representation of this object
	@Override
	public String toString()
	{
		return SchemaFormat.formatShort( getValue() );
	}

	//
	// DataValue methods
	//

	// returns the data type for this value
	@Override
	public DataType getDataType()
	{
		return DataType.forCode( getTypeCode() );
	}

	// returns the type code for this value
	@Override
	public int getTypeCode()
	{
		// getDataType looks up the type by this code, so the two stay consistent.
		return DataType.SHORT;
	}

	//
	// CONVERSION methods
	//

	// CREATE method
	private static ShortValue create( short value )
	{
		ShortValue result = new ShortValue();
		// The field is set after construction because the only constructor takes no value.
		result.value_ = value;
		return result;
	}

	// converts an ordinary value to a short value
	public static ShortValue of( short value )
	{
		return create( value );
	}

	// converts an ordinary value to a nullable short value
	public static ShortValue ofNullable( Short value )
	{
		// A null input gives a null result instead of a wrapped value.
		return value == null ? null : create( NullableShort.getValue( value ) );
	}

	// converts a polymorphic value to a nullable Short
	public static Short toNullable( Object value )
	{
		// Null passes through as null; any other non-ShortValue makes unwrap throw.
		return value == null ? null : NullableShort.withValue( ShortValue.unwrap( value ) );
	}
}
