/*
 * Cursor over a map's entries. Each next() call advances the underlying entry iterator and caches
 * the key and value, which getKey and getValue return until the next call. Before the first
 * successful next() both are null.
 */
package com.sap.xscript.core;

import java.util.Iterator;
import java.util.Map;

public class MapIteratorFromObject
{
	MapIteratorFromObject(Map<Object, Object> map)
	{
		_iterator = map.entrySet().iterator();
	}

	public Object getKey()
	{
		return (_key);
	}

	public Object getValue()
	{
		return (_value);
	}

	public boolean next()
	{
		boolean result = false;
		Iterator<Map.Entry<Object,Object>> iterator = _iterator;
		if (iterator.hasNext())
		{
			Map.Entry<Object,Object> e = iterator.next();
			_key = e.getKey();
			_value = e.getValue();
			result = true;
		}
		return result;
	}

	private final Iterator<Map.Entry<Object,Object>> _iterator;
	private Object _key;
	private Object _value;
}
