/*
 * A growable list of int values stored in the untyped list that ListBase owns. Each int is boxed
 * into an IntValue on the way in and unwrapped on the way out, so lookups, iteration and slicing
 * all work on IntValue items. The share and from methods let an IntList wrap an existing list's
 * storage instead of copying it.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;

import java.util.Iterator;
import java.util.List;

public class IntList extends ListBase implements Iterable<Integer>
{

  /**
   * Integer.MIN_VALUE is the capacity sentinel that makes ListBase install an EmptyList, so this
   * shared instance stands for an empty list.
   */
  public static final IntList empty = new IntList(Integer.MIN_VALUE);

  public IntList()
  {
    this(4);
  }

  public IntList(int capacity)
  {
    super(capacity);
  }

  public void add(int item)
  {
    // The boxing here means every item added through this class is an IntValue, which the unwrap
    // calls in get, first, last and single depend on.
    getUntypedList().add(IntValue.of(item));
  }

  public void addAll(IntList list)
  {
    getUntypedList().addAll(list.getUntypedList());
  }

  public IntList addThis(int item)
  {
    add(item);
    return this;
  }

  public IntList copy()
  {
    // Slicing from 0 to the end gives a new list with its own storage, so later changes to the
    // copy do not reach this list.
    return slice(0);
  }

  public int first()
  {
    return IntValue.unwrap(getUntypedList().first());
  }

  public static IntList from(List<Integer> list)
  {
    return share(new GenericList.OfInt(list).toAnyList());
  }

  public int get(int index)
  {
    return IntValue.unwrap(getUntypedList().get(index));
  }

  public boolean includes(int item)
  {
    return indexOf(item) != -1;
  }

  public int indexOf(int item)
  {
    return indexOf(item, 0);
  }

  public int indexOf(int item, int start)
  {
    // A new IntValue is built only to search with, so a match depends on the list's equality
    // comparing values rather than references.
    return getUntypedList().indexOf(IntValue.of(item), start);
  }

  public void insertAll(int index, IntList list)
  {
    getUntypedList().insertAll(index, list.getUntypedList());
  }

  public void insertAt(int index, int item)
  {
    getUntypedList().insertAt(index, IntValue.of(item));
  }

  @Override
  public Iterator<Integer> iterator()
  {
    return toGeneric().iterator();
  }

  public int last()
  {
    return IntValue.unwrap(getUntypedList().last());
  }

  public int lastIndexOf(int item)
  {
    // Integer.MAX_VALUE is the largest possible start index.
    return lastIndexOf(item, Integer.MAX_VALUE);
  }

  public int lastIndexOf(int item, int start)
  {
    return getUntypedList().lastIndexOf(IntValue.of(item), start);
  }

  public void set(int index, int item)
  {
    getUntypedList().set(index, IntValue.of(item));
  }

  /**
   * Keeps only the IntValue items, then links the storage: if every item was an IntValue, the
   * result adopts the source's storage, so both lists share one store; otherwise the source is
   * switched to the result's filtered store. For example, source [1, "x", 2] gives result [1, 2],
   * and the source then also holds [1, 2].
   */
  public static IntList share(ListBase list)
  {
    UntypedList items = list.getUntypedList();

    int n = items.length();
    IntList result = new IntList(n);
    boolean replace = false;

    for (int i = 0; i < n; i++)
    {
      Object item = items.get(i);
      if (item instanceof IntValue)
      {
        int value = IntValue.unwrap(item);
        result.add(value);
      }
      else
      {
        replace = true;
      }
    }

    result.shareWith(list, replace);
    return result;
  }

  public int single()
  {
    return IntValue.unwrap(getUntypedList().single());
  }

  public IntList slice(int start)
  {
    return slice(start, Integer.MAX_VALUE);
  }

  public IntList slice(int fromIndex, int toIndex)
  {
    UntypedList list = getUntypedList();

    // startRange and endRange turn the requested bounds into real positions, so end minus start is
    // the exact number of items copied.
    int start = list.startRange(fromIndex);
    int end = list.endRange(toIndex);

    IntList result = new IntList(end - start);
    result.getUntypedList().addRange(list, start, end);
    return result;
  }

  public List<Integer> toGeneric()
  {
    return new GenericList.OfInt(this);
  }

}
