/*
 * Wraps an untyped list as a JSON array element. Every read, search, slice and change goes through
 * the single private list held in _untyped_. The typed getters getArray, getObject and getString
 * fetch by index through get. When the item is of another kind, they throw a JsonException that
 * wraps a cast error. The shared empty instance passes Integer.MIN_VALUE as its capacity, which
 * the constructor reads as a marker for an EmptyList rather than a growable list. toString
 * serializes the whole array through a buffered JSON output stream.
 */
package com.sap.xscript.json;

import com.sap.xscript.core.CastException;
import com.sap.xscript.core.CheckProperty;
import com.sap.xscript.core.EmptyList;
import com.sap.xscript.core.IntMath;
import com.sap.xscript.core.NullableObject;
import com.sap.xscript.core.UnexpectedException;
import com.sap.xscript.core.UntypedList;

public class JsonArray extends JsonElement
{
    /**
     * Integer.MIN_VALUE is a sentinel, not a capacity: it makes the constructor install an
     * EmptyList. This instance is static and shared, so any change made through it would be seen
     * by every user.
     */
    public static final JsonArray empty = new JsonArray(Integer.MIN_VALUE);
    
    /**
     * Read only through get_untyped, which checks with CheckProperty that the field is defined
     * before returning it.
     */
    private UntypedList _untyped_;
    
    public JsonArray()
    {
        // The default starting capacity is 4 slots.
        this(4);
    }
    
    public JsonArray(int capacity)
    {
        if (capacity == Integer.MIN_VALUE)
            set_untyped(new EmptyList());
        else
            set_untyped(new UntypedList(capacity));
    }
    
    public void add(JsonElement item)
    {
        getUntypedList().add(item);
    }
    
    public void addAll(JsonArray list)
    {
        getUntypedList().addAll(list.getUntypedList());
    }
    
    public JsonArray addThis(JsonElement item)
    {
        add(item);
        return this;
    }
    
    public void clear()
    {
        get_untyped().clear();
    }
    
    public JsonArray copy()
    {
        // slice(0) spans from index 0 to the end, so the new array holds every element of this
        // one.
        return slice(0);
    }
    
    public JsonElement first()
    {
        return Any_asNullable_json_JsonElement.cast(getUntypedList().first());
    }
    
    /**
     * Narrows a generic element, such as the result of parse, to an array. A null value also fails
     * the instanceof test, so it is reported as a cast error rather than returned.
     */
    public static JsonArray fromElement(JsonElement value)
    {
        if (!(value instanceof JsonArray))
            throw JsonException.withCause(CastException.cannotCast(value, "com.sap.xscript.json.JsonArray"));
        return (JsonArray)value;
    }
    
    public JsonElement get(int index)
    {
        return Any_asNullable_json_JsonElement.cast(getUntypedList().get(index));
    }
    
    public JsonArray getArray(int index)
    {
        JsonElement item = get(index);
        // A null slot fails instanceof too, so getArray, getObject and getString throw for null
        // items instead of returning null.
        if (!(item instanceof JsonArray))
            throw JsonException.withCause(CastException.cannotCast(item, "com.sap.xscript.json.JsonArray"));
        return (JsonArray)item;
    }
    
    public JsonObject getObject(int index)
    {
        JsonElement item = get(index);
        if (!(item instanceof JsonObject))
            throw JsonException.withCause(CastException.cannotCast(item, "com.sap.xscript.json.JsonObject"));
        return (JsonObject)item;
    }
    
    public String getString(int index)
    {
        JsonElement item = get(index);
        if (!(item instanceof JsonString))
            throw JsonException.withCause(CastException.cannotCast(item, "com.sap.xscript.json.JsonString"));
        JsonString string = (JsonString)item;
        return string.getValue();
    }
    
    public int getType()
    {
        return JsonElement.TYPE_ARRAY;
    }
    
    public UntypedList getUntypedList()
    {
        return get_untyped();
    }
    
    private UntypedList get_untyped()
    {
        // The instance and the property name are passed so that CheckProperty can report which
        // property was undefined.
        return (UntypedList)CheckProperty.isDefined(this, "JsonArray._untyped", _untyped_);
    }
    
    public boolean includes(JsonElement item)
    {
        return indexOf(item) != -1;
    }
    
    public int indexOf(JsonElement item)
    {
        return indexOf(item, 0);
    }
    
    /**
     * Does a linear scan from start up to length(). A start at or beyond the length returns -1
     * without looking. For example, items [a, b, a] searched for a from index 1 give 2.
     */
    public int indexOf(JsonElement item, int start)
    {
        int end = length();
        int index = start;
        while (index < end)
        {
            // Compares through NullableObject.equal, whereas lastIndexOf compares with ==.
            if (NullableObject.equal(get(index), item))
                return index;
            index++;
        }
        return -1;
    }
    
    public void insertAll(int index, JsonArray list)
    {
        getUntypedList().insertAll(index, list.getUntypedList());
    }
    
    public void insertAt(int index, JsonElement item)
    {
        getUntypedList().insertAt(index, item);
    }
    
    public boolean isEmpty()
    {
        return get_untyped().length() == 0;
    }
    
    public JsonElement last()
    {
        return Any_asNullable_json_JsonElement.cast(getUntypedList().last());
    }
    
    public int lastIndexOf(Object item)
    {
        // 0x7fffffff is Integer.MAX_VALUE; min with length() below turns it into a search from the
        // last element.
        return lastIndexOf(item, 0x7fffffff);
    }
    
    public int lastIndexOf(Object item, int start)
    {
        // start is exclusive: the scan begins at min(start, length) - 1 and walks down. For
        // example, length 5 and start 3 checks indices 2, 1 and 0. A start of 0 or less returns -1
        // at once.
        int end = IntMath.min(start, length());
        int index = end - 1;
        while (index >= 0)
        {
            if (get(index) == item)
                return index;
            index--;
        }
        return -1;
    }
    
    public int length()
    {
        return get_untyped().length();
    }
    
    public void removeAt(int index)
    {
        get_untyped().removeAt(index);
    }
    
    public void removeRange(int start, int end)
    {
        get_untyped().removeRange(start, end);
    }
    
    public void reverse()
    {
        getUntypedList().reverse();
    }
    
    public void set(int index, JsonElement item)
    {
        getUntypedList().set(index, item);
    }
    
    private void set_untyped(UntypedList value)
    {
        _untyped_ = value;
    }
    
    public JsonElement single()
    {
        return Any_asNullable_json_JsonElement.cast(getUntypedList().single());
    }
    
    public JsonArray slice(int start)
    {
        return slice(start, 0x7fffffff);
    }
    
    /**
     * The result is sized to exactly end - start before addRange copies that span. slice(start)
     * passes 0x7fffffff as endIndex so the span reaches the last element.
     */
    public JsonArray slice(int startIndex, int endIndex)
    {
        UntypedList list = getUntypedList();
        int start = list.startRange(startIndex);
        int end = list.endRange(endIndex);
        JsonArray result = new JsonArray(end - start);
        result.getUntypedList().addRange(list, start, end);
        return result;
    }
    
    public String toString()
    {
        // Any RuntimeException thrown while writing is rewrapped as UnexpectedException, so
        // callers of toString see a single exception type.
        try
        {
            JsonOutputStream output = JsonOutputStream.withBuffer();
            output.writeElement(this);
            return output.toString();
        }
        catch (RuntimeException error)
        {
            throw UnexpectedException.withCause(error);
        }
    }
}
