/*
 * UntypedMap backed by a HashMap<String,Object>. Every Object-keyed method converts the key with
 * NullableObject.toString and forwards it to its *WithString counterpart, so keys with the same
 * text share one entry. keys() passes each String key through StringFunction.toAny. toString
 * writes the keys through StringFunction.toJSON and walks the entries through
 * MapIteratorFromString.
 */
package com.sap.xscript.core;

import java.util.HashMap;

public class MapFromString extends UntypedMap
{

	// internal map of <String,Object>
	private HashMap<String, Object> _map;
	
	/**
     * Creates an empty map backed by a Java HashMap. HashMap implementation does not keep entries ordered so iteration order is not guaranteed.
     * 
     */	
    public MapFromString(int initialSize) 
    {
    	// Negative sizes are clamped to 0 because HashMap rejects a negative initial capacity.
    	initialSize = IntMath.max(0, initialSize);
		_map = new HashMap<String, Object>(initialSize);
    }
    
    public void clear() 
    {
    	_map.clear();
    }
    
    public void copyKeysTo(UntypedList keys) 
    {
    	keys.addAll(keys());
    }
    
    public void copyValuesTo(UntypedList values) 
    {
    	values.addAll(values());
    }
    
    public boolean delete(Object key) 
    {
    	// Converts the key the same way as get, set and has, so all of them address the same
    	// entry.
    	return deleteWithString(NullableObject.toString(key));
    }
    
    public boolean deleteWithString(String key) 
    {
    	// has is read before the removal, because remove's return value cannot tell a missing key
    	// from a key mapped to null.
    	boolean present = has(key);
		_map.remove(key); // report whether the key was present before removal
		return present;
    }
    
    public Object get(Object key) 
    {
    	return getWithString(NullableObject.toString(key));
    }

    public Object getRequired(Object key)
    {
    	return getRequiredWithString(NullableObject.toString(key));
    }
    
    public Object getRequiredWithString(String key)
    {
        Object e = getWithString(key);
        // A key that is present with a null value counts as missing. The message shows the
        // converted string key.
        if (e == null)
        {
           throw MissingEntryException.withMessage(CharBuffer.join2("Missing required entry for key: ", key));
        }
        return e;
    }
    
    public Object getWithString(String key) 
    {
    	return _map.get(key);
    }

    public boolean has(Object key) 
    {
    	return hasWithString(NullableObject.toString(key));
    }
    
    public boolean hasWithString(String key) 
    {
    	return _map.containsKey(key);
    }

    public boolean isEmpty() 
    {
   		return (size() == 0);
    }

    public boolean isMutable()
    {
   		return true;
    }

    /**
     * Returns an iterator over the internal HashMap.
     * @return map iterator 
     */
    public MapIteratorFromString iteratorFromString()
    {
    	return new MapIteratorFromString(_map);
    }
    
    public UntypedList keys() 
    {
    	UntypedList keys = new UntypedList(size());
		for (String k : _map.keySet()) {
			// Each key is passed through StringFunction.toAny before it is added, whereas
			// MapFromObject adds keys unchanged.
			keys.add(StringFunction.toAny(k));
		}
		return keys;
    }

    public void set(Object key, Object value) 
    {
    	setWithString(NullableObject.toString(key), value);
    }
    
    public void setWithString(String key, Object value) 
    {
    	_map.put(key, value);
    }
    
    public int size() 
    {
    	return _map.size();
    }

    public String toString()
    {
    	 CharBuffer result = new CharBuffer();
    	 result.add('{');
         boolean firstValue = true;
         MapIteratorFromString i = iteratorFromString();
         while (i.next())
         {
			String key = i.getKey();
			Object value = i.getValue();
        	 if (firstValue) 
        	 {
        		 firstValue = false;
        	 } 
        	 else 
        	 {
        		 result.add(',');
        	 }
        	// The keys are always Strings, so StringFunction.toJSON renders them. Values still go
        	// through NullableObject.toJSON.
        	result.append(StringFunction.toJSON(key));
        	result.add(':');
            result.append(NullableObject.toJSON(value));
         }
         result.add('}');
         return result.toString();
    }

    public UntypedList values() 
    {
    	UntypedList values = new UntypedList(size());
		for (Object v : _map.values()) {
			values.add(v);
		}
		return values;
    }

}
