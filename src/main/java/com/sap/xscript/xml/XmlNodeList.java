package com.sap.xscript.xml;

import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;
import com.sap.xscript.data.ListBase;

import java.util.Iterator;
import java.util.List;

/**
 * Represents a list of {@link XmlNode} objects.
 */
public class XmlNodeList extends ListBase implements Iterable<XmlNode>
{
    /**
     * Shared by every caller, so adding to it changes it for all holders; treat it as read-only.
     */
    public static final XmlNodeList empty = new XmlNodeList(Integer.MIN_VALUE);
    
    /**
     * Initializes an instance of XmlNodeList without any data.
     */
    public XmlNodeList()
    {
        // Default capacity of 4 when the caller gives no size hint.
        this(4);
    }
    
    /**
     * Initializes an instance of XmlNodeList without any data with the specified capacity.
     * 
     * @param initialCapacity Initial capacity of the list.
     */
    public XmlNodeList(int initialCapacity)
    {
        super(initialCapacity);
    }
    
    /**
     * Appends the specified node to the list.
     * 
     * @param item The node to add to the list.
     * @note This method modifies the list.
     */
    public void add(/*notnull*/XmlNode item)
    {
        getUntypedList().add(item);
    }
    
    /**
     * Appends all the elements in the specified list to the current list.
     * 
     * @param list The list whose elements are added to the list.
     * @note This method modifies the list.
     */
    public void addAll(/*notnull*/XmlNodeList list)
    {
        getUntypedList().addAll(list.getUntypedList());
    }

    /**
     * Appends the specified node to the list and return a reference to the list.
     * 
     * @param item The node to add to the list.
     * @note This method modifies the list.
     * @return The list that receives the specified node.
     */
    public XmlNodeList addThis(/*notnull*/XmlNode item)
    {
        add(item);
        return this;
    }
    
    /**
     * Returns a shallow copy of the list.
     * 
     * @note This method returns a new list containing all the elements of the original one.
     * @return The new copy of the list.
     */
    public /*notnull*/XmlNodeList copy()
    {
        // slice(0) runs from index 0 to the end, so the copy is a new list holding the same node
        // objects.
        return slice(0);
    }
        
    /**
     * Returns the first node in the list.
     *
     * @see XmlNodeList#isEmpty()
     * @return The first node in the list.
     */
    public /*notnull*/XmlNode first()
    {
        // Callers check isEmpty() first; this method has no fallback value of its own.
        return Any_as_xml_XmlNode.cast(getUntypedList().first());
    }
    
    /**
     * Creates a list containing the elements of the specified generic list.
     * 
     * @param list The generic list from which the elements are copied.
     * @return The new list.
     */
    public static /*notnull*/XmlNodeList from(/*notnull*/List<XmlNode> list)
    {
        // The elements pass through an untyped list so that share() can filter them and link the
        // result to that list.
        return share(new GenericList<XmlNode>(list).toAnyList());
    }

    /**
     * Returns the element at the specified position in the list.
     * 
     * @param index The index of the element to return
     * @return The element at the specified index.
     */
    public /*notnull*/XmlNode get(int index)
    {
        return Any_as_xml_XmlNode.cast(getUntypedList().get(index));
    }
    
    /**
     * Returns {@code true} if this list contains the specified node.
     * 
     * @param item The node to search in the list.
     * @return {@code true} if the specified node is present in the list; {@code false} otherwise.
     */
    public boolean includes(/*notnull*/XmlNode item)
    {
        // Relies on indexOf returning -1 as its only "not found" value.
        return indexOf(item) != -1;
    }

    /**
     * Returns the index of the first occurrence of the specified node in the list.
     * <p>
     * If the node is not in the list, then returns {@code -1}.
     * 
     * @param item The node to search in the list.
     * @return The first index of the specified node or {@code -1} if not present.
     */
    public int indexOf(/*notnull*/XmlNode item)
    {
        return indexOf(item, 0);
    }
    
    /**
     * Returns the index of the first occurrence of the specified node in the list, starting at the specified index.
     * <p>
     * If the node is not present in the list after the specified position, then {@code -1} is returned.<br/>
     * 
     * @param item The node to search in the list.
     * @param index The position to start the search (inclusive).
     * @return The first index of the specified node or {@code -1} if not present after the specified index.
     */
    public int indexOf(/*notnull*/XmlNode item, int index)
    {
        return getUntypedList().indexOf(item, index);
    }

    /**
     * Inserts all elements in the specified list at the specified index.
     * 
     * @param index The 0-based position to start inserting the new list.
     * @param list The list whose elements are inserted at the specified {@code index}.
     * @note This method modifies the list.
     */
    public void insertAll(int index, /*notnull*/XmlNodeList list)
    {
        getUntypedList().insertAll(index, list.getUntypedList());
    }

    /**
     * Inserts the specified node at the specified index.
     *
     * @param index The 0-based position to insert the new node.
     * @param item The node to insert at the specified index.
     * @note This method modifies the list.
     */
    public void insertAt(int index, /*notnull*/XmlNode item)
    {
        getUntypedList().insertAt(index, item);
    }
    
    @Override
    public Iterator<XmlNode> iterator()
    {
        // Each call iterates a GenericList newly built from this list by toGeneric().
        return toGeneric().iterator();
    }

    /**
     * Returns the last node in the list.
     *
     * @see XmlNodeList#isEmpty()
     * @return The last node in the list.
     */
    public /*notnull*/XmlNode last()
    {
        return Any_as_xml_XmlNode.cast(getUntypedList().last());
    }

    /**
     * Returns the index of the last occurrence of the specified node in the list.
     * <p>
     * If the node is not in the list, then returns {@code -1}.
     * 
     * @param item The node to search in the list.
     * @return The (0-based) last index of the specified node or {@code -1} if not present.
     */
    public int lastIndexOf(/*notnull*/XmlNode item)
    {
        // The largest int is the start index, so the backwards scan covers the whole list.
        return lastIndexOf(item, /*end-of-list*/Integer.MAX_VALUE);
    }

    /**
     * Returns the index of the last occurrence of the specified node in the list, before the specified index.
     * <p>
     * The list is scanned backwards, starting from the specified index.
     * If the specified node is not found in the list or before the specified index, then returns {@code -1}.
     * 
     * @param item The node to search in the list.
     * @param index The (0-based) position where to start searching backwards.
     * @return The (0-based) last index of the specified node from the specified index or {@code -1} if not present.
     */
    public int lastIndexOf(/*notnull*/XmlNode item, int index)
    {
        return getUntypedList().lastIndexOf(item, index);
    }
    
    /**
     * Writes the node at the specified index.
     * 
     * @param index The 0-based position to write.
     * @param item The value to write at the specified {@code index} in the list.
     * @note This method modifies the list.
     */
    public void set(int index, /*notnull*/XmlNode item)
    {
        getUntypedList().set(index, item);
    }

    /**
     * Builds a typed list from any ListBase, keeping only the XmlNode elements in their order,
     * then ties it to the source through shareWith. For a source [node A, "x", node B] the result
     * holds A and B, and replace is true.
     */
    public static XmlNodeList share(ListBase list)
    {
        UntypedList items = list.getUntypedList();
        int n = items.length();
        // n is an upper bound on the result size; it is exact only when every element is an
        // XmlNode.
        XmlNodeList result = new XmlNodeList(n);
        boolean replace = false;
        for(int i = 0; i < n; ++i)
        {
            Object item = items.get(i);
            if(item instanceof XmlNode)
            {
                XmlNode node = (XmlNode) item;
                result.add(node);
                continue;
            }
            // A non-node element is left out of the result; the flag records that at least one was
            // dropped and is passed on to shareWith.
            replace = true;
        }
        result.shareWith(list, replace);
        return result;
    }

    /**
     * Returns the only element of the list.
     *
     * @return The element in the list.
     */
    public /*notnull*/XmlNode single()
    {
        return Any_as_xml_XmlNode.cast(getUntypedList().single());
    }
    
    /**
     * Returns a slice of the list starting from the specified position and copying all the remaining elements.
     * <p>
     * The result list is a copy of a part of the original one.
     * 
     * @param offset The 0-based initial position of the slice.
     * @return The new list that slices the original.
     */
    public XmlNodeList slice(int offset)
    {
        return slice(offset, Integer.MAX_VALUE);
    }

    /**
     * Returns a slice of the list starting from the specified position up to the specified (exclusive) upper bound.
     * <p>
     * The result list is a copy of a part of the original one.
     * 
     * @param offset The 0-based initial position of the slice.
     * @param count Upper bound (excluded).
     * @return The new list that slices the original.
     */
    public XmlNodeList slice(int offset, int count)
    {
        UntypedList list = getUntypedList();
        // count is an exclusive end position, not a length; startRange and endRange turn offset
        // and count into the bounds start..end.
        int start = list.startRange(offset);
        int end = list.endRange(count);
        // end - start sizes the new list to exactly the number of elements copied.
        XmlNodeList result = new XmlNodeList(end - start);
        // Only references are copied, so the slice and this list share the same nodes.
        result.getUntypedList().addRange(list, start, end);
        return result;
    }
    
    /**
     * Creates a list containing the elements of this list.
     * 
     * @return A new list containing this list's elements.
     */
    public /*notnull*/List<XmlNode> toGeneric()
    {
        return new GenericList<XmlNode>(this);
    }
    
}
