package com.sap.xscript.csdl;

import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;
import com.sap.xscript.data.ListBase;

import java.util.Iterator;
import java.util.List;

/**
 * A list is an ordered sequence of items.
 * <p>
 * All items of a list are of the same type.
 * A list may be empty.
 * A <em>length</em> of a list is the number of items.
 * Items of a list are addressed with <em>0-based indices</em>, i.e. the first item has index 0, the second 1 etc.
 * An <em>index</em> is <em>valid</em> if the index is at least 0 and less than the length of the list.
 *
 * @see com.sap.xscript.data.ListBase
 *
 */
@SuppressWarnings("serial")
class AnnotationToResolveList extends ListBase implements Iterable<AnnotationToResolve>
{

    /**
     * Starts with room for 4 items.
     */
    public AnnotationToResolveList()
    {
        this(4);
    }

    public AnnotationToResolveList(int capacity)
    {
        super(capacity);
    }

    /**
     * Shared static instance created with Integer.MIN_VALUE as the capacity.
     */
    public static final AnnotationToResolveList empty = new AnnotationToResolveList(Integer.MIN_VALUE);

    /**
     * Adds the specified object to the end of the list.
     *
     * @param item
     *          Item to add; may be <code>null</code>
     */
    public void add(AnnotationToResolve item)
    {
        getUntypedList().add(item);
    }

    /**
     * Adds all specified items to the end of the list.
     *
     * @param list
     *          List of items to add
     */
    public void addAll(AnnotationToResolveList list)
    {
        getUntypedList().addAll(list.getUntypedList());
    }

    /**
     * Returns this list so that several additions can be chained.
     */
    public AnnotationToResolveList addThis(AnnotationToResolve item)
    {
        add(item);
        return this;
    }

    /**
     * Returns a mutable copy of the list.
     * <p>
     * The items of the list are shared, not copied.
     *
     * @return Mutable copy of the list
     */
    public AnnotationToResolveList copy()
    {
        // slice(0) extends to Integer.MAX_VALUE, which is clamped to the length, so the copy has
        // every item.
        return slice(0);
    }

    /**
     * Returns the first item of a list.
     * <p>
     * If the list is empty, an exception is thrown.
     *
     * @return First item of the list
     * @throws com.sap.xscript.core.EmptyListException
     *           if the list is empty
     */
    public AnnotationToResolve first()
    {
        // instanceof is false for null, so a null item stored in the list makes the cast throw
        // CastException. The same applies to get, last and single.
        return Any_as_csdl_AnnotationToResolve.cast(getUntypedList().first());
    }

    public static AnnotationToResolveList from(List<AnnotationToResolve> list)
    {
        // Goes through share, so items of the Java list that are not AnnotationToResolve are left
        // out.
        return share(new GenericList<AnnotationToResolve>(list).toAnyList());
    }

    /**
     * Returns the item at a specified position.
     *
     * @param index
     *          Index of the item to return (0-based)
     * @return Item at the specified position
     * @throws com.sap.xscript.core.ListIndexException
     *           if the index is not in the range from 0 (inclusive) to the length of the list (exclusive)
     */
    public AnnotationToResolve get(int index)
    {
        return Any_as_csdl_AnnotationToResolve.cast(getUntypedList().get(index));
    }

    /**
     * Tests whether the specified item is in the list.
     *
     * @param item
     *          Item to search for; may be <code>null</code>
     * @return <code>true</code> if the item is in the list; <code>false</code> if not
     */
    public boolean includes(AnnotationToResolve item)
    {
        return indexOf(item) != -1;
    }

    /**
     * Searches forwards for an occurrence of a specified item in the list.
     * <p>
     * If the item is found, its index is returned; otherwise, -1 is returned.
     *
     * @param item
     *          Item to search for; may be <code>null</code>
     * @return Index of the found item (0-based) or -1 if not found
     */
    public int indexOf(AnnotationToResolve item)
    {
        return indexOf(item, 0);
    }

    /**
     * Searches forwards for an occurrence of a specified item in a range of the list.
     * <p>
     * If the item is found, its index is returned; otherwise, -1 is returned.
     *
     * @param item
     *          Item to search for; may be <code>null</code>
     * @param rangeStart
     *          Index of first item for search (0-based)
     * @return Index of the found item (0-based) or -1 if not found
     */
    public int indexOf(AnnotationToResolve item, int rangeStart)
    {
        // Compares with the equality held by the untyped list; rangeStart is not clamped there.
        return getUntypedList().indexOf(item, rangeStart);
    }

    public void insertAll(int index, AnnotationToResolveList list)
    {
        getUntypedList().insertAll(index, list.getUntypedList());
    }

    public void insertAt(int index, AnnotationToResolve item)
    {
        // The index is not clamped. An index outside 0..length throws IndexOutOfBoundsException
        // from ArrayList.
        getUntypedList().insertAt(index, item);
    }

    public Iterator<AnnotationToResolve> iterator()
    {
        // Iterates a GenericList view built on each call.
        return toGeneric().iterator();
    }

    /**
     * Returns the last item of a list.
     * <p>
     * If the list is empty, an exception is thrown.
     *
     * @return Last item of the list
     * @throws com.sap.xscript.core.EmptyListException
     *           if the list is empty
     */
    public AnnotationToResolve last()
    {
        return Any_as_csdl_AnnotationToResolve.cast(getUntypedList().last());
    }

    /**
     * Searches backwards for an occurrence of a specified item in the list.
     * <p>
     * If the item is found, its index is returned; otherwise, -1 is returned.
     *
     * @param item
     *          Item to search for; may be <code>null</code>
     * @return Index of the found item (0-based) or -1 if not found
     */
    public int lastIndexOf(AnnotationToResolve item)
    {
        return lastIndexOf(item, Integer.MAX_VALUE);
    }

    /**
     * Searches backwards for an occurrence of a specified item in a range of the list.
     * <p>
     * If the item is found, its index is returned; otherwise, -1 is returned.
     *
     * @param item
     *          Item to search for; may be <code>null</code>
     * @param rangeEnd
     *          Index after last item for search (0-based); may be greater than the length of the list
     * @return Index of the found item (0-based) or -1 if not found
     */
    public int lastIndexOf(AnnotationToResolve item, int rangeEnd)
    {
        return getUntypedList().lastIndexOf(item, rangeEnd);
    }

    public void set(int index, AnnotationToResolve item)
    {
        getUntypedList().set(index, item);
    }

    /**
     * Creates a typed list sharing the items of the specified list.
     *
     * @param list
     * @return Shared list
     */
    public static AnnotationToResolveList share(ListBase list)
    {
        // Only AnnotationToResolve items are copied. Any other item, including null, is left out
        // and sets replace. For example, [a, "x", b] gives [a, b] with replace true, and both are
        // then passed to shareWith.
        UntypedList items = list.getUntypedList();
        int n = items.length();
        AnnotationToResolveList result = new AnnotationToResolveList(n);
        boolean replace = false;
        for (int i = 0; i < n; i ++) {
            Object item = items.get(i);
            if (item instanceof AnnotationToResolve) {
              AnnotationToResolve typedItem = (AnnotationToResolve) item;
              result.add(typedItem);
            }
            else {
              replace = true;
            }
        }
        result.shareWith(list, replace);
        return result;
    }

    public AnnotationToResolve single()
    {
        return Any_as_csdl_AnnotationToResolve.cast(getUntypedList().single());
    }

    /**
     * Creates a mutable list with the specified items, i.e. all items starting from a specified index.
     * <p>
     * The items of the list are shared, not copied.
     *
     * @param rangeStart
     *          Index of first item of the slice (0-based)
     * @return Slice of the list
     */
    public AnnotationToResolveList slice(int rangeStart)
    {
        return slice(rangeStart, Integer.MAX_VALUE);
    }

    /**
     * Creates a mutable list with some of the specified items.
     * <p>
     * The items of the list are shared, not copied.
     *
     * @param rangeStart
     *          Index of first item of the slice (0-based)
     * @param rangeEnd
     *          Index after last item of the slice (0-based); may be greater than the length of the list
     * @return Slice of the list
     */
    public AnnotationToResolveList slice(int rangeStart, int rangeEnd)
    {
        UntypedList list = getUntypedList();
        // The bounds are clamped as in UntypedList, so negative values count from the end.
        rangeStart = list.startRange(rangeStart);
        rangeEnd = list.endRange(rangeEnd);

        AnnotationToResolveList result = new AnnotationToResolveList(rangeEnd - rangeStart);
        // If the start lies past the end after clamping, nothing is added and the slice is empty.
        result.getUntypedList().addRange(list, rangeStart, rangeEnd);
        return result;
    }

    public List<AnnotationToResolve> toGeneric()
    {
        return new GenericList<AnnotationToResolve>(this);
    }

}
