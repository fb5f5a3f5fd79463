package com.sap.xscript.core;

import java.util.HashSet;
import java.util.Iterator;

/**
 * A set is an unordered collection of unique objects of any type.
 * <p>
 * Only one value of <code>null</code> is allowed in a set.
 */
public class UntypedSet
{

    /**
     * Creates an empty set.
     *
     * @param capacity
     *          Initial capacity; a negative value is treated as 0
     */
    public UntypedSet(int capacity)
    {
        // HashSet rejects a negative initial capacity with IllegalArgumentException.
        capacity = IntMath.max(0, capacity);
        _set = new HashSet<Object>(capacity);
    }

    /**
     * Returns <code>true</code> if the set is mutable; <code>false</code> if the set is read-only.
     *
     * @return see above
     */
    public boolean isMutable()
    {
        return true;
    }

    /**
     * Adds a value to a set.
     * <p>
     * If the value is already in the set, nothing happens.
     *
     * @param value
     *          Value to add; may be <code>null</code>
     */
    public void add(Object value)
    {
        // null is only ever recorded in _hasNull and never stored in _set. size and values depend
        // on this split.
        if (value == null) {
          _hasNull = true;
        }
        else {
          _set.add(value);
        }
    }

    /**
     * Removes all items from the set.
     */
    public void clear()
    {
        _hasNull = false;
        _set.clear();
    }

    /**
     * Copies the values to a non-readonly list of items.
     * <p>
     * This function adds all set values to the specified <em>list</em>.
     * The order of the values is unspecified.
     *
     * @param list
     *          List of items to which values of the set should be added.
     */
    public void copyValuesTo(UntypedList list)
    {
        // Appends to list without checking what it already holds, so values already present there
        // appear twice.
        list.addAll(values());
    }

    /**
     * Removes a value from a set.
     * <p>
     * The value is only deleted if it is in the set.
     *
     * @param value
     *          Value to delete; may be <code>null</code>
     * @return <code>true</code> if the value was deleted; <code>false</code> if it was not in the set
     */
    public boolean delete(Object value)
    {
        boolean out;
        if (value == null) {
            // Reports whether null was present before clearing the flag.
            out = _hasNull;
            _hasNull = false;
        }
        else {
            out = _set.remove(value);
        }
        return out;
    }

    /**
     * Tests whether a value is in the set.
     *
     * @param value
     *          Value to test; may be <code>null</code>
     * @return <code>true</code> if the value is in the set; <code>false</code> if it is not in the set
     */
    public boolean has(Object value)
    {
        return value == null ? _hasNull : _set.contains(value);
    }

    /**
     * Tests whether a set is empty.
     *
     * @return <code>true</code> if the set is empty; <code>false</code> if it is not empty.
     */
    public boolean isEmpty()
    {
        return size() == 0;
    }

    /**
     * Returns the number of items in the set.
     *
     * @return Number of items
     */
    public int size()
    {
        // A set holding "a", "b" and null has size 3: two from _set plus one for the flag.
        return _set.size() + (_hasNull ? 1 : 0);
    }

    /**
     * This method is used by internal conversions.
     * <p>
     * Note that the format of the string is unspecified.
     * It is thus illegal to depend on the actual textual representation.
     *
     * @return String with the values of the set in an unspecified order
     */
    public String toString()
    {
        return values().toString();
    }

    /**
     * Returns all values of the set.
     *
     * @return List of values
     */
    public UntypedList values()
    {
        UntypedList list = new UntypedList(size());
        // null, when present, always comes first. The remaining order follows HashSet iteration.
        if (_hasNull) {
          list.add(null);
        }
        Iterator<Object> it = _set.iterator();
        while (it.hasNext()) {
          Object value = it.next();
          list.add(value);
        }
        return list;
    }

    private HashSet<Object> _set;
    private boolean _hasNull = false;
}
