/*
 * UntypedMap backed by a HashMap<Object,Object>, so keys match under their own equals and
 * hashCode. Reads, writes and deletes go straight to the HashMap. keys and values copy into new
 * UntypedLists, and toString walks the entries through MapIteratorFromObject to build JSON-like
 * text. Iteration order follows the HashMap and is not fixed.
 */
package com.sap.xscript.core;

import java.util.HashMap;

public class MapFromObject extends UntypedMap
{

	// internal map of <Object,Object>
	private HashMap<Object, Object> _map;
	
	/**
     * Creates an empty map backed by a Java HashMap. HashMap implementation does not keep entries ordered so iteration order is not guaranteed.
     * 
     */	
    public MapFromObject(int initialSize) 
    {
    	// Negative sizes are clamped to 0 because HashMap rejects a negative initial capacity.
    	initialSize = IntMath.max(0, initialSize);
		_map = new HashMap<Object, Object>(initialSize);
    }
    
    public void clear() 
    {
    	_map.clear();
    }
    
    public void copyKeysTo(UntypedList keys) 
    {
    	// Appends to whatever the target list already holds, without clearing it first.
    	keys.addAll(keys());
    }
    
    public void copyValuesTo(UntypedList values) 
    {
    	values.addAll(values());
    }
    
    public boolean delete(Object key) 
    {
    	// has is read before the removal, because remove's return value cannot tell a missing key
    	// from a key mapped to null.
    	boolean present = has(key);
		_map.remove(key); // report whether the key was present before removal
		return present;
    }
    
    public Object get(Object key) 
    {
    	return _map.get(key);
    }

    public Object getRequired(Object key)
    {
        Object e = get(key);
        // A key that is present with a null value counts as missing and also throws
        // MissingEntryException.
        if (e == null)
        {
           throw MissingEntryException.withMessage(CharBuffer.join2("Missing required entry for key: ", NullableObject.toString(key)));
        }
        return e;
    }
    
    public boolean has(Object key) 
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
    public MapIteratorFromObject iteratorFromObject()
    {
    	return new MapIteratorFromObject(_map);
    }
    
    public UntypedList keys() 
    {
    	UntypedList keys = new UntypedList(size());
		for (Object k : _map.keySet()) {
			keys.add(k);
		}
		return keys;
    }

    public void set(Object key, Object value) 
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
         MapIteratorFromObject i = iteratorFromObject();
         while (i.next())
         {
			Object key = i.getKey();
			Object value = i.getValue();
        	 // The comma goes only between entries: two entries give {k1:v1,k2:v2}, and an empty
        	 // map gives {}.
        	 if (firstValue) 
        	 {
        		 firstValue = false;
        	 } 
        	 else 
        	 {
        		 result.add(',');
        	 }
        	// Keys and values are both rendered through NullableObject.toJSON.
        	result.append(NullableObject.toJSON(key));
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
