/*
 * A growable list of LocalDate objects built on ListBase's untyped storage. Dates are immutable
 * DataValues, so they are stored as they are with no wrapping, and reads cast them back through
 * Any_as_data_LocalDate. Lookups, insertion and slicing are handed on to the untyped list, while
 * share and from let this list adopt another list's storage instead of copying it.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;

import java.util.Iterator;
import java.util.List;

public class LocalDateList extends ListBase implements Iterable<LocalDate>
{

  /**
   * The Integer.MIN_VALUE capacity sentinel gives this shared instance an EmptyList as its
   * storage.
   */
  public static final LocalDateList empty = new LocalDateList(Integer.MIN_VALUE);

  public LocalDateList()
  {
    this(4);
  }

  public LocalDateList(int capacity)
  {
    super(capacity);
  }

  public void add(LocalDate item)
  {
    // The date object itself is stored, with no wrapper, so reads return the same instance that
    // was added.
    getUntypedList().add(item);
  }

  public void addAll(LocalDateList list)
  {
    getUntypedList().addAll(list.getUntypedList());
  }

  public LocalDateList addThis(LocalDate item)
  {
    add(item);
    return this;
  }

  public LocalDateList copy()
  {
    // Copying through slice(0) gives this list's dates new storage; the dates themselves are the
    // same objects.
    return slice(0);
  }

  public LocalDate first()
  {
    // The cast turns the untyped item back into a LocalDate; an item of another type makes it fail
    // rather than return it.
    return Any_as_data_LocalDate.cast(getUntypedList().first());
  }

  public static LocalDateList from(List<LocalDate> list)
  {
    // The source list becomes an untyped list first, and share then adopts that storage when every
    // item in it is a LocalDate.
    return share(new GenericList<LocalDate>(list).toAnyList());
  }

  public LocalDate get(int index)
  {
    return Any_as_data_LocalDate.cast(getUntypedList().get(index));
  }

  public boolean includes(LocalDate item)
  {
    return indexOf(item) != -1;
  }

  public int indexOf(LocalDate item)
  {
    return indexOf(item, 0);
  }

  public int indexOf(LocalDate item, int start)
  {
    // Matching uses the list's own equality, which ListBase sets to DataEquality when the list is
    // built.
    return getUntypedList().indexOf(item, start);
  }

  public void insertAll(int index, LocalDateList list)
  {
    getUntypedList().insertAll(index, list.getUntypedList());
  }

  public void insertAt(int index, LocalDate item)
  {
    getUntypedList().insertAt(index, item);
  }

  @Override
  public Iterator<LocalDate> iterator()
  {
    return toGeneric().iterator();
  }

  public LocalDate last()
  {
    return Any_as_data_LocalDate.cast(getUntypedList().last());
  }

  public int lastIndexOf(LocalDate item)
  {
    return lastIndexOf(item, Integer.MAX_VALUE);
  }

  public int lastIndexOf(LocalDate item, int start)
  {
    return getUntypedList().lastIndexOf(item, start);
  }

  public void set(int index, LocalDate item)
  {
    getUntypedList().set(index, item);
  }

  /**
   * Collects the LocalDate items into a new list. If every item was a date, the result takes the
   * source's storage, so the two share one store. If any item was of another type, the source is
   * switched to the result's filtered storage, so [date, 5] leaves both lists holding just [date].
   */
  public static LocalDateList share(ListBase list)
  {
    UntypedList items = list.getUntypedList();

    int n = items.length();
    LocalDateList result = new LocalDateList(n);
    boolean replace = false;

    for (int i = 0; i < n; i++)
    {
      Object item = items.get(i);
      if (item instanceof LocalDate)
      {
        LocalDate value = (LocalDate) item;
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

  public LocalDate single()
  {
    return Any_as_data_LocalDate.cast(getUntypedList().single());
  }

  public LocalDateList slice(int start)
  {
    return slice(start, Integer.MAX_VALUE);
  }

  public LocalDateList slice(int fromIndex, int toIndex)
  {
    UntypedList list = getUntypedList();

    // Both bounds are normalized by the untyped list, and end minus start sizes the new list to
    // the exact number of dates copied.
    int start = list.startRange(fromIndex);
    int end = list.endRange(toIndex);

    LocalDateList result = new LocalDateList(end - start);
    result.getUntypedList().addRange(list, start, end);
    return result;
  }

  public List<LocalDate> toGeneric()
  {
    // Wraps this list in a java.util.List view, which iterator uses to walk the dates.
    return new GenericList<LocalDate>(this);
  }

}
