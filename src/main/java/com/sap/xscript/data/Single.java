package com.sap.xscript.data;

import com.sap.xscript.core.EmptyListException;
import com.sap.xscript.core.NotUniqueException;

import java.util.List;

public abstract class Single
{
	// returns the single item from a list or throws an exception
	public static <T> T required( List<T> list )
	{
		int length = list.size();
		// Empty and non-unique lists fail with different causes, both wrapped in
		// DataServiceException.
		if( length == 0 )
		{
			throw DataServiceException.withCause( new EmptyListException() );
		}
		if( length != 1 )
		{
			throw DataServiceException.withCause( new NotUniqueException() );
		}
		return list.get( 0 );
	}

	// returns the single item from a list or null if the list is empty
	public static <T> T optional( List<T> list )
	{
		int length = list.size();
		T result;
		if( length == 0 )
		{
			// An empty list gives null, but more than one element still throws below.
			result = null;
		}
		else
		{
			if( length != 1 )
			{
				throw DataServiceException.withCause( new NotUniqueException() );
			}
			// A list holding one null element also yields null.
			result = list.get( 0 );
		}
		return result;
	}
}
