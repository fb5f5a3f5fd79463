package com.sap.xscript.data;

import com.sap.xscript.core.UntypedList;

abstract class Share_withNullable_EntityValueList
{
	// This is the low-level sharing implementation for EntityValueList. Null elements are kept;
	// any element that is not an EntityValue causes the shared list to be replaced.
	public static EntityValueList call( ListBase value )
	{
		UntypedList _untyped_value = value.getUntypedList();
		int len = _untyped_value.length();
		// Sized to the source length, the most elements this list can receive.
		EntityValueList share = new EntityValueList( len );
		boolean needCopy = false;
		for( int i = 0; i < len; ++i)
		{
			Object obj = _untyped_value.get( i );
                        if( obj == null )
                        {
                            // Nulls are added explicitly so they keep their place among the
                            // EntityValue elements.
                            share.addNullable( null );
                            continue;
                        }
                        else if( obj instanceof EntityValue )
			{
                            EntityValue gmd = (EntityValue) obj;
                            share.add( gmd );
                        }
			else
			{
				// The element is not added; needCopy passes to shareWith that the source held a
				// non-EntityValue.
				needCopy = true;
			}
		}
		share.shareWith( value, needCopy );
		return share;
	}
}
