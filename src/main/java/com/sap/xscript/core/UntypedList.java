package com.sap.xscript.core;

import java.util.ArrayList;

/**
 * A list is an ordered sequence of objects of any type.
 */
public class UntypedList
{

    /**
     * Creates a list.
     * <p>
     * The <em>capacity</em> is used to indicate the number of items expected to be added to the list.
     * The list will be empty but it will reserve memory for the specified capacity.
     * <p>
     * A negative <em>capacity</em> is treated as <code>0</code>.
     *
     * @param capacity
     *          Number of items, at least 0
     */
    public UntypedList(int capacity)
    {
        // ArrayList rejects a negative initial capacity with IllegalArgumentException, so negative
        // values are raised to 0 first.
        int _capacity = IntMath.max(0, capacity);
        _list = new ArrayList<Object>(_capacity);
    }

    /**
     * Returns <code>true</code> if the list is mutable; <code>false</code> if the list is read-only.
     * @return see above
     */
    public boolean isMutable()
    {
        return true;
    }

    /**
     * Adds the specified object to the end of the list.
     *
     * @param item
     *          Item to add; may be <code>null</code>
     */
    public void add(Object item)
    {
        _list.add(item);
    }

    /**
     * Adds all specified items to the end of the list.
     *
     * @param list
     *          List of items to add
     */
    public void addAll(UntypedList list)
    {
        // If list is this list, the end index is fixed before any item is added, so the items are
        // appended once and the list doubles in length rather than growing without end.
        addRange(list, 0, list.length());
    }

    /**
     * A count of 0 or less adds nothing.
     */
    public void addNulls(int count)
    {
        for (int n = 0; n < count; n ++) {
            add(null);
        }
    }

    /**
     * Adds some of the specified items to the end of the list.
     *
     * @param list
     *          List of items to add
     * @param rangeStart
     *          Index of first item to add (0-based)
     * @param rangeEnd
     *          Index after last item to add (0-based); may be greater than the length of the list
     */
    public void addRange(UntypedList list, int rangeStart, int rangeEnd)
    {
        // Both bounds are clamped against the source list. Negative values count from its end:
        // with length 5, -2 becomes 3 and 10 becomes 5.
        rangeStart = list.startRange(rangeStart);
        rangeEnd = list.endRange(rangeEnd);

        // Reserves room for the final length up front. For an inverted range such as 4..2 this
        // asks for less than the current length, which has no effect, and the loop below adds
        // nothing.
        reserve(length() + rangeEnd - rangeStart);

        for (int i = rangeStart; i < rangeEnd; i++) {
            Object it = list.get(i);
            add(it);
        }
    }

    /**
     * Removes all items from the list.
     */
    public void clear()
    {
        _list.clear();
    }

    /**
     * Clamps a range end to 0..length, counting negative values from the end. With length 5, -1
     * gives 4, -9 gives 0 and 7 gives 5.
     */
    public int endRange(int rangeEnd)
    {
        return (rangeEnd < 0) ? IntMath.max(0, length() + rangeEnd) : IntMath.min(rangeEnd, length());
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
    public Object first()
    {
        if (length() == 0) {
            throw EmptyListException.withMessage("first");
        }

        return get(0);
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
    public Object get(int index)
    {
        int length = length();
        if (index < 0 || index >= length) {
            // The message reads, for example, "get: index = 5, length = 3".
            throw ListIndexException.withMessage(CharBuffer.join3(CharBuffer.join2("get: index = ", IntFunction.toString(index)), ", length = ", IntFunction.toString(length)));
        }

        return (_list.get(index));
    }

    /**
     * Depends on use having set a comparer; the check is passed to CheckProperty with the property
     * name.
     */
    private Comparer getMy_comparer()
    {
        return (Comparer) CheckProperty.isDefined(this, "UntypedList.my_comparer", my_comparer_);
    }

    private Equality getMy_equality()
    {
        return (Equality) CheckProperty.isDefined(this, "UntypedList.my_equality", my_equality_);
    }

    /**
     * Searches for an occurrence of a specified item in the list.
     * <p>
     * If the item is found, its index is returned; otherwise, -1 is returned.
     * <p>
     * A <em>use</em> statement for a corresponding equality is required, see <code>use</code>.
     *
     * @param item
     *          Item to search for; may be <code>null</code>
     * @return Index of the found item (0-based) or -1 if not found
     * @see #use
     */
    public int indexOf(Object item)
    {
        return indexOf(item, 0);
    }

    /**
     * Searches for an occurrence of a specified item in a range of the list.
     * <p>
     * If the item is found, its index is returned; otherwise, -1 is returned.
     * <p>
     * A <em>use</em> statement for a corresponding equality is required, see <code>use</code>.
     *
     * @param item
     *          Item to search for; may be <code>null</code>
     * @param rangeStart
     *          Index of first item for search (0-based)
     * @return Index of the found item (0-based) or -1 if not found
     * @see #use
     */
    public int indexOf(Object item, int rangeStart)
    {
        // rangeStart is not clamped. A negative value reaches get, which throws
        // ListIndexException. A value at or past the length returns -1.
        Equality equality = getMy_equality();
        for (int i = rangeStart, l = length(); i < l; i ++) {
            if (equality.equal(item, get(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Builds a new backing list of items before index, then the inserted items, then the rest. The
     * index is clamped like a range bound. For [a,b,c] with [x,y], index 1 gives [a,x,y,b,c] and
     * index -1 gives [a,b,x,y,c].
     */
    public void insertAll(int index, UntypedList list)
    {
        int count = list.length();
        UntypedList temp = new UntypedList(length() + count);
        temp.addRange(this, 0, index);
        temp.addAll(list);
        temp.addRange(this, index, length());
        _list = temp._list;
    }

    /**
     * Not clamped and not checked here. ArrayList accepts 0..length, where length appends, and
     * throws IndexOutOfBoundsException rather than ListIndexException outside that.
     */
    public void insertAt(int index, Object item)
    {
        _list.add(index, item);
    }

    public boolean isEmpty()
    {
        return length() == 0;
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
    public Object last()
    {
        int index = length() - 1;
        if (index < 0) {
            throw EmptyListException.withMessage("last");
        }

        return get(index);
    }

    /**
     * Searches backwards for an occurrence of a specified item in the list.
     * <p>
     * If the item is found, its index is returned; otherwise, -1 is returned.
     * <p>
     * A <em>use</em> statement for a corresponding equality is required, see <code>use</code>.
     *
     * @param item
     *          Item to search for; may be <code>null</code>
     * @return Index of the found item (0-based) or -1 if not found
     * @see #use
     */
    public int lastIndexOf(Object item)
    {
        // Integer.MAX_VALUE is clamped to the length below, so the whole list is searched.
        return lastIndexOf(item, Integer.MAX_VALUE);
    }

    /**
     * Searches backwards for an occurrence of a specified item in a range of the list.
     * <p>
     * If the item is found, its index is returned; otherwise, -1 is returned.
     * <p>
     * A <em>use</em> statement for a corresponding equality is required, see <code>use</code>.
     *
     * @param item
     *          Item to search for; may be <code>null</code>
     * @param rangeEnd
     *          Index after last item for search (0-based); may be greater than the length of the list
     * @return Index of the found item (0-based) or -1 if not found
     * @see #use
     */
    public int lastIndexOf(Object item, int rangeEnd)
    {
        Equality equality = getMy_equality();
        // rangeEnd is only capped at the length. Unlike endRange, a negative value is not counted
        // from the end: the loop does not run and -1 is returned.
        for (int i = IntMath.min(rangeEnd, length()) - 1; i >= 0; i --) {
            if (equality.equal(item, get(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the number of items in the list.
     *
     * @return Number of items
     */
    public int length()
    {
        return (_list.size());
    }

    /**
     * Merges the sorted runs i1..i2-1 and i2..i3, both inclusive, through temp. temp must already
     * hold at least i3+1 items because set only replaces existing positions.
     */
    private void merge(UntypedList temp, int i1, int i2, int i3, Comparer comparer)
    {
        int im = i2 - 1;
        int i = i1;
        int it = i2;
        int kt = i1;

        // Copy the two input halfs to the temporary list
        // while comparing the items on the fly
        while (i <= im && it <= i3) {
            Object x = get(i);
            Object xt = get(it);
            // On ties the left item is taken first, which keeps equal items in their original
            // order and makes the sort stable.
            if (comparer.compare(x, xt) <= 0) {
                temp.set(kt ++, x);
                i += 1;
            }
            else {
                temp.set(kt ++, xt);
                it += 1;
            }
        }
        // Copy the rest of remaining items. Note that only one of the
        // following two "while" loops can be executed as one of the
        // two halfs is exhausted at this point.
        while (i <= im) {
            temp.set(kt ++, get(i));
            i += 1;
        }
        while (it <= i3) {
            temp.set(kt ++, get(it));
            it += 1;
        }

        // Copy the sorted list from the temporary back to the original list
        for (int k = 0, l = i3 - i1 + 1; k < l; k ++) {
            set(i3 - k, temp.get(i3 - k));
        }
    }

    /**
     * l and ll are inclusive bounds. For an empty list ll is -1, so nothing runs.
     */
    private void mergeSort(UntypedList temp, int l, int ll, Comparer comparer)
    {
        if (l < ll) {
            int ml = (l + ll) / 2;
            mergeSort(temp, l, ml, comparer);
            mergeSort(temp, ml + 1, ll, comparer);
            merge(temp, l, ml + 1, ll, comparer);
        }
    }

    /**
     * Removes and returns the last item of a list.
     * <p>
     * If the list is empty, an exception is thrown.
     *
     * @return Last item of the list
     * @throws com.sap.xscript.core.EmptyListException
     *           if the list is empty
     */
    public Object pop()
    {
        int length = length();
        if (length == 0) {
            throw EmptyListException.withMessage("pop");
        }

        int index = length - 1;
        Object item = get(index);
        removeAt(index);
        return item;
    }

    /**
     * Adds the specified object to the end of the list.
     *
     * @param item
     *          Item to add; may be <code>null</code>
     * @return Length of the list (including the added item)
     */
    public int push(Object item)
    {
        // Returns the new length: pushing onto a list of 2 returns 3.
        add(item);
        return length();
    }

    /**
     * Removes the item at a specified position.
     *
     * @param index
     *          Index of the item to remove (0-based)
     * @throws com.sap.xscript.core.ListIndexException
     *           if the index is not in the range from 0 (inclusive) to the length of the list (exclusive)
     */
    public void removeAt(int index)
    {
        int length = length();
        if (index < 0 || index >= length) {
            throw ListIndexException.withMessage(CharBuffer.join3(CharBuffer.join2("removeAt: index = ", IntFunction.toString(index)), ", length = ", IntFunction.toString(length)));
        }

        _list.remove(index);
    }

    /**
     * Removes the first item of a list.
     * <p>
     * If the list is empty, an exception is thrown.
     */
    public void removeFirst()
    {
        // On an empty list this throws ListIndexException from removeAt, not EmptyListException as
        // shift does.
        removeAt(0);
    }

    /**
     * Removes the last item of a list.
     * <p>
     * If the list is empty, an exception is thrown.
     */
    public void removeLast()
    {
        // On an empty list the index is -1, so removeAt throws ListIndexException.
        removeAt(length() - 1);
    }

    /**
     * Removes some of the items from the list.
     *
     * @param rangeStart
     *          Index of first item to remove (0-based)
     * @param rangeEnd
     *          Index after last item to remove (0-based); may be greater than the length of the list
     */
    public void removeRange(int rangeStart, int rangeEnd)
    {
        // After clamping, a start beyond the end, for example removeRange(3, 1) on length 5, makes
        // subList throw IllegalArgumentException.
        rangeStart = startRange(rangeStart);
        rangeEnd = endRange(rangeEnd);

        _list.subList(rangeStart, rangeEnd).clear();
    }

    /**
     * Only affects storage; the length does not change, and a capacity at or below the current one
     * has no effect.
     */
    public void reserve(int capacity)
    {
        _list.ensureCapacity(capacity);
    }

    /**
     * Reverse the order of the items.
     */
    public void reverse()
    {
        int length = length();
        // Swaps pairs from both ends toward the middle. For length 5 it swaps (0,4) and (1,3), and
        // index 2 stays.
        int h = length / 2;
        for (int i = 0; i < h; i ++) {
            // length is used as a second cursor walking down from the end.
            int j = -- length;
            Object x = get(i);
            set(i, get(j));
            set(j, x);
        }
    }

    /**
     * Sets the item at a specified position.
     * <p>
     * This allows in-place modification of items at specified positions.
     *
     * @param index
     *          Index of the item to set (0-based)
     * @param item
     *          Item to set; may be <code>null</code>
     * @throws com.sap.xscript.core.ListIndexException
     *           if the index is not in the range from 0 (inclusive) to the length of the list (exclusive)
     */
    public void set(int index, Object item)
    {
        int length = length();
        if (index < 0 || index >= length) {
            throw ListIndexException.withMessage(CharBuffer.join3(CharBuffer.join2("set: index = ", IntFunction.toString(index)), ", length = ", IntFunction.toString(length)));
        }

        _list.ensureCapacity(index + 1);
        _list.set(index, item);
    }

    private void setMy_comparer(Comparer value)
    {
        my_comparer_ = value;
    }

    private void setMy_equality(Equality value)
    {
        my_equality_ = value;
    }

    /**
     * Removes and returns the first item of a list.
     * <p>
     * If the list is empty, an exception is thrown.
     *
     * @return First item of the list
     * @throws com.sap.xscript.core.EmptyListException
     *           if the list is empty
     */
    public Object shift()
    {
        // Removing index 0 shifts every remaining item down one place.
        int length = length();
        if (length == 0) {
            throw EmptyListException.withMessage("shift");
        }

        Object item = get(0);
        removeAt(0);
        return item;
    }

    /**
     * Returns the single item of the list.
     * <p>
     * If the list does not contain exactly one item, an exception is thrown.
     *
     * @return Single item of the list
     * @throws com.sap.xscript.core.NotUniqueException
     *           if the list does not contain exactly 1 item
     */
    public Object single()
    {
        int length = length();
        if (length != 1) {
            // The message reads, for example, "single: found 0 items".
            throw NotUniqueException.withMessage(CharBuffer.join2(CharBuffer.join2("single: found ", IntFunction.toString(length)), " items"));
        }

        return first();
    }

    /**
     * Creates a mutable list with some of the specified items.
     *
     * @param rangeStart
     *          Index of first item of the slice (0-based)
     * @param rangeEnd
     *          Index after last item of the slice (0-based); may be greater than the length of the list
     * @return Slice of the list
     */
    public UntypedList slice(int rangeStart, int rangeEnd)
    {
        rangeStart = startRange(rangeStart);
        rangeEnd = endRange(rangeEnd);

        // An inverted range gives a negative capacity, which the constructor raises to 0, and
        // addRange adds nothing, so the slice is empty.
        UntypedList list = new UntypedList(rangeEnd - rangeStart);
        list.addRange(this, rangeStart, rangeEnd);
        return list;
    }

    /**
     * Sorts all items in the list using the comparer.
     * <p>
     * A <em>use</em> declaration is required, see <code>use</code>.
     * <p>
     * The sort is stable.
     * <p>
     * The comparer is used to compare two items of the list.
     * <p>
     * The result of the comparer must be:
     * <ul>
     * <li>a negative number if the first item should be located before the second item</li>
     * <li>the number 0 if the first and the second item are the same</li>
     * <li>a positive number if the first item should be located after the second item</li>
     * </ul>
     * <p>
     * It is important that the comparer really defines a sorting order.
     * For example, the following two statements must not be both true:
     * <ul>
     * <li>The result of <code>compare(a, b)</code> is a positive number: <code>a</code> should be after <code>b</code>.</li>
     * <li>The result of <code>compare(b, a)</code> is a positive number: <code>b</code> should be after <code>a</code>.</li>
     * </ul>
     *
     * @see #use
     */
    public void sort()
    {
        sortWith(getMy_comparer());
    }

    /**
     * temp is filled with nulls to the full length because merge writes to arbitrary positions
     * with set, which requires each index to exist.
     */
    public void sortWith(Comparer comparer)
    {
        int length = length();
        UntypedList temp = new UntypedList(length);
        temp.addNulls(length);
        mergeSort(temp, 0, length - 1, comparer);
    }

    /**
     * Clamps a range start to 0..length, counting negative values from the end. With length 5, -2
     * gives 3, -9 gives 0 and 7 gives 5.
     */
    public int startRange(int rangeStart)
    {
        return (rangeStart < 0) ? IntMath.max(0, length() + rangeStart) : IntMath.min(rangeStart, length());
    }

    /**
     * This method is used by internal conversions.
     * <p>
     * Note that the format of the string is unspecified.
     * It is thus illegal to depend on the actual textual representation.
     *
     * @return List converted to a string
     */
    public String toString()
    {
        CharBuffer text = new CharBuffer();
        text.add('[');
        for (int index = 0, count = length(); index < count; index ++) {
            if (index != 0) {
                text.add(',');
            }

            Object item = get(index);
            // Items are joined by a bare comma, for example [1,"a",null].
            text.append(NullableObject.toJSON(item));
        }
        text.add(']');

        return (text.toString());
    }

    /**
     * Uses a comparer and an equality for the list.
     * <p>
     * The comparer is used by <code>sort</code> and the equality by functions such as <code>indexOf</code>.
     *
     * @param comparer
     *          Comparer
     * @param equality
     *          Equality
     */
    public void use(Comparer comparer, Equality equality)
    {
        // The comparer and the equality are always replaced together.
        setMy_comparer(comparer);
        setMy_equality(equality);
    }

    private ArrayList<Object> _list;
    private Comparer my_comparer_;
    private Equality my_equality_;

}
