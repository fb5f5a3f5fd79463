/*
 * Cursor over a string-keyed map's entries. Each next() call advances the underlying entry
 * iterator and caches the key and value for getKey and getValue. Before the first successful
 * next() the key is "" and the value is null.
 */
package com.sap.xscript.core;

import java.util.Iterator;
import java.util.Map;

public class MapIteratorFromString
{
	MapIteratorFromString(Map<String, Object> map)
	{
		_iterator = map.entrySet().iterator();
	}

	public String getKey()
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
		Iterator<Map.Entry<String,Object>> iterator = _iterator;
		if (iterator.hasNext())
		{
			Map.Entry<String,Object> e = iterator.next();
			_key = e.getKey();
			_value = e.getValue();
			result = true;
		}
		return result;
	}

	private final Iterator<Map.Entry<String,Object>> _iterator;
	private String _key = "";
	private Object _value;
}
