/*
 * Static list operations over java.util.List with their own bounds checks, which throw
 * ListIndexException, EmptyListException or NotUniqueException rather than Java's built-in
 * exceptions. Most methods change the passed list in place, while copy and slice build new
 * ArrayLists. Equality is by reference, and hashCode and toString both go through an UntypedList
 * copy, so the hash follows the text form.
 */
package com.sap.xscript.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class ListFunction
{
    public static <T> void add(List<T> list, T value)
    {
    	list.add(value);
    }

    public static <T> void addAll(List<T> list, List<T> newValues)
    {
    	list.addAll(newValues);
    }

    public static <T> List<T> addThis(List<T> list, T value)
    {
    	list.add(value);
    	return list;
    }

    public static <T> void clear(List<T> list)
    {
    	list.clear();
    }

    public static <T> List<T> copy(List<T> list)
    {
    	List<T> result = new ArrayList<T>(list.size());
    	result.addAll(list);
    	return result;
    }

    public static <T> boolean equals(List<T> leftList, List<T> rightList)
    {
        // Compares identity, not contents: two distinct lists holding the same elements are not
        // equal.
        return leftList == rightList;
    }

    public static <T> T first(List<T> list)
    {
        int length = list.size();
        if (length == 0)
        {
            throw new EmptyListException();
        }
        return list.get(0);
    }

    public static <T> T get(List<T> list, int index)
    {
        int length = list.size();
        if ((index < 0) || (index >= length))
        {
            throw new ListIndexException();
        }
        return list.get(index);
    }

    // No getRequired() for List or Map.
    public static <T> int hashCode(List<T> list)
    {
        // Hashes the text from toString, so lists whose elements print the same get the same hash.
        return PearsonHashing.hashString(toString(list));
    }

    public static <T> boolean includes(List<T> list, T value)
    {
        int index = indexOf(list, value);
        return index != -1;
    }

    public static <T> int indexOf(List<T> list, T value)
    {
        int length = list.size();
        for (int i = 0; i < length; i++)
        {
            T current = list.get(i);
            // Calls equals on the list element, so reaching a null element throws
            // NullPointerException.
            if (current.equals(value))
            {
                return i;
            }
        }
        return -1;
    }

    public static <T> void insertAt(List<T> list, int index, T value)
    {
        int length = list.size();
        // Unlike get and set, index == length is accepted here and appends at the end; a list of
        // size 3 accepts 0 through 3.
        if ((index < 0) || (index > length))
        {
            throw new ListIndexException();
        }
        list.add(index, value);
    }

    public static <T> void insertAll(List<T> list, int index, List<T> newValues)
    {
        // Same bounds as insertAt: the whole block is inserted before position index, or appended
        // when index equals the size.
        int length = list.size();
        if ((index < 0) || (index > length))
        {
            throw new ListIndexException();
        }
        list.addAll(index, newValues);
    }

    public static <T> T last(List<T> list)
    {
        int length = list.size();
        if (length == 0)
        {
            throw new EmptyListException();
        }
        return list.get(length - 1);
    }

    public static <T> int lastIndexOf(List<T> list, T value)
    {
        int length = list.size();
        // Scans from the end, so the highest matching index is returned; -1 means no match.
        for (int i = length - 1; i >= 0; i--)
        {
            T current = list.get(i);
            if (current.equals(value))
            {
                return i;
            }
        }
        return -1;
    }

    public static <T> void removeAt(List<T> list, int index)
    {
        int length = list.size();
        if ((index < 0) || (index >= length))
        {
            throw new ListIndexException();
        }
        list.remove(index);
    }

    public static <T> void removeFirst(List<T> list)
    {
        int length = list.size();
        if (length == 0)
        {
            throw new EmptyListException();
        }
        list.remove(0);
    }

    public static <T> void removeLast(List<T> list)
    {
        int length = list.size();
        if (length == 0)
        {
            throw new EmptyListException();
        }
        list.remove(length - 1);
    }

    public static <T> void removeRange(List<T> list, int leftIndex, int rightIndex)
    {
        int length = list.size();
        // Both bounds may equal the size. A range with leftIndex >= rightIndex passes this check
        // and removes nothing.
        if ((leftIndex < 0) || (leftIndex > length) || (rightIndex < 0) || (rightIndex > length))
        {
            throw new ListIndexException();
        }
        if (leftIndex < rightIndex)
        {
            // Clearing the subList view removes the elements from the backing list; for size 5,
            // range 1..3 removes indices 1 and 2.
            list.subList(leftIndex, rightIndex).clear();
        }
    }

    public static <T> void reverse(List<T> list)
    {
        Collections.reverse(list);
    }

    public static <T> void set(List<T> list, int index, T value)
    {
        int length = list.size();
        if ((index < 0) || (index >= length))
        {
            throw new ListIndexException();
        }
        list.set(index, value);
    }

    public static <T> T single(List<T> list)
    {
        int length = list.size();
        if (length == 0)
        {
            throw new EmptyListException();
        }
        // Reached only with two or more elements, since the empty case threw above.
        if (length != 1)
        {
            throw new NotUniqueException();
        }
        return list.get(0);
    }

    public static <T> List<T> slice(List<T> list, int start)
    {
        int length = list.size();
        // Slices from start to the current end of the list.
        return slice(list, start, length);
    }

    public static <T> List<T> slice(List<T> list, int leftIndex, int rightIndex)
    {
        int length = list.size();
        if ((leftIndex < 0) || (leftIndex > length) || (rightIndex < 0) || (rightIndex > length))
        {
            throw new ListIndexException();
        }
        // The capacity is clamped at 0 because leftIndex may exceed rightIndex: slice(list, 4, 2)
        // on a list of size 5 returns an empty list instead of throwing.
        List<T> result = new ArrayList<T>(IntMath.max(0, rightIndex - leftIndex));
        if (leftIndex < rightIndex)
        {
            // The elements are copied out of the view into result, so later changes to the source
            // list's structure do not affect the returned list.
            result.addAll(list.subList(leftIndex, rightIndex));
        }
        return result;
    }

    public static <T> void sort(List<T> list)
    {
        throw new NotImplementedException();
    }

    public static <T> void sortWith(List<T> list, Comparer comparer)
    {
        throw new NotImplementedException();
    }

    public static <T> String toString(List<T> list)
    {
        // The text format is whatever UntypedList.toString produces for the copied elements.
        UntypedList result = new UntypedList(list.size());
        for (T value : list)
        {
            result.add(value);
        }
        return result.toString();
    }
}
