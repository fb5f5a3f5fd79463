/*
 * Typed list of JsonElementFrame entries built on ListBase. Storage goes to the base class's
 * untyped list, and items are cast back to frames on every read. The shared empty instance passes
 * the capacity Integer.MIN_VALUE, the value JsonArray treats as its empty-list marker. share
 * builds a stack from another list's frames and ties the two together with shareWith. iterator
 * walks a GenericList wrapper of the stack.
 */
package com.sap.xscript.json;

import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;
import com.sap.xscript.data.ListBase;

import java.util.Iterator;
import java.util.List;

/* package */ class JsonElementStack extends ListBase implements Iterable<JsonElementFrame>
{
    public static final JsonElementStack empty = new JsonElementStack(Integer.MIN_VALUE);
    
    public JsonElementStack()
    {
        // The default starting capacity is 4 slots.
        this(4);
    }
    
    public JsonElementStack(int capacity)
    {
        super(capacity);
    }
    
    public void add(JsonElementFrame item)
    {
        getUntypedList().add(item);
    }
    
    public void addAll(JsonElementStack list)
    {
        getUntypedList().addAll(list.getUntypedList());
    }
    
    public JsonElementStack addThis(JsonElementFrame item)
    {
        add(item);
        return this;
    }
    
    public JsonElementStack copy()
    {
        return slice(0);
    }
    
    public JsonElementFrame first()
    {
    	return Any_as_json_JsonElementFrame.cast(getUntypedList().first());
    }
    
    public static JsonElementStack from(List<JsonElementFrame> list)
    {
        // Wraps the Java list in a GenericList, converts it to its untyped form, and lets share
        // keep only the JsonElementFrame items.
        return share(new GenericList<JsonElementFrame>(list).toAnyList());
    }
    
    public JsonElementFrame get(int index)
    {
        return Any_as_json_JsonElementFrame.cast(getUntypedList().get(index));
    }
    
    public boolean includes(JsonElementFrame item)
    {
        return indexOf(item) != -1;
    }
    
    public int indexOf(JsonElementFrame item)
    {
        return indexOf(item, 0);
    }
    
    public int indexOf(JsonElementFrame item, int start)
    {
        // Unlike JsonArray, the search is left to UntypedList.indexOf.
        return getUntypedList().indexOf(item, start);
    }
    
    public void insertAll(int index, JsonElementStack list)
    {
        getUntypedList().insertAll(index, list.getUntypedList());
    }
    
    public void insertAt(int index, JsonElementFrame item)
    {
        getUntypedList().insertAt(index, item);
    }
    
    public Iterator<JsonElementFrame> iterator()
    {
        return toGeneric().iterator();
    }
    
    public JsonElementFrame last()
    {
        return Any_as_json_JsonElementFrame.cast(getUntypedList().last());
    }
    
    public int lastIndexOf(JsonElementFrame item)
    {
        // 0x7fffffff requests a search from the end of the list.
        return lastIndexOf(item, 0x7fffffff);
    }
    
    public int lastIndexOf(JsonElementFrame item, int start)
    {
        return getUntypedList().lastIndexOf(item, start);
    }
    
    public void set(int index, JsonElementFrame item)
    {
        getUntypedList().set(index, item);
    }
    
    public static JsonElementStack share(ListBase list)
    {
        UntypedList items = list.getUntypedList();
        // The new stack is sized to the source length, and every item that is a JsonElementFrame
        // is added in order. replace becomes true if any item was skipped, and shareWith receives
        // that flag with the source list.
        int n = items.length();
        JsonElementStack result = new JsonElementStack(n);
        boolean replace = false;
        for (int i = 0; i < n; i++)
        {
            Object item = items.get(i);
            if (item instanceof JsonElementFrame)
            {
                JsonElementFrame frame = (JsonElementFrame)item;
                result.add(frame);
            }
            else
            {
                replace = true;
            }
        }
        result.shareWith(list, replace);
        return result;
    }
    
    public JsonElementFrame single()
    {
        return Any_as_json_JsonElementFrame.cast(getUntypedList().single());
    }
    
    public JsonElementStack slice(int start)
    {
        return slice(start, 0x7fffffff);
    }
    
    public JsonElementStack slice(int startIndex, int endIndex)
    {
        UntypedList list = getUntypedList();
        int start = list.startRange(startIndex);
        int end = list.endRange(endIndex);
        // Sized to exactly end - start before addRange copies the span; slice(start) passes
        // 0x7fffffff to reach the end.
        JsonElementStack result = new JsonElementStack(end - start);
        result.getUntypedList().addRange(list, start, end);
        return result;
    }
    
    public List<JsonElementFrame> toGeneric()
    {
        // Wraps this stack in a GenericList of frames; iterator() walks the result.
        return new GenericList<JsonElementFrame>(this);
    }
}
