/*
 * Typed list of arbitrary objects over ListBase's untyped list. Reads pass through
 * ObjectAsAny.cast, and writes go straight to the untyped list. from and share build a new list
 * from another ListBase after ObjectIsAny.check filters each item, while slice and copy rebuild a
 * new list from an index range. Iteration uses the GenericList view made by toGeneric.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.ObjectAsAny;
import com.sap.xscript.core.ObjectIsAny;
import com.sap.xscript.core.UntypedList;

import java.util.Iterator;
import java.util.List;

public class AnyList extends ListBase implements Iterable<Object>
{
  
  public static final AnyList empty = new AnyList(Integer.MIN_VALUE);
  
  public AnyList()
  {
    this(4);
  }
  
  public AnyList(int capacity)
  {
    super(capacity);
  }
  
  public void add(Object item)
  {
    getUntypedList().add(item);
  }
  
  public void addAll(AnyList list)
  {
    getUntypedList().addAll(list.getUntypedList());
  }
  
  public AnyList addThis(Object item)
  {
    add(item); return this;
  }
  
  public AnyList copy()
  {
    // Builds a new list over the whole range with slice(0).
    return slice(0);
  }
  
  public Object first()
  {
    return ObjectAsAny.cast(getUntypedList().first());
  }
  
  public static AnyList from(List<Object> list)
  {
    // Wraps the java.util list in a GenericList, converts it to an untyped list, and then filters
    // it through share.
    return share((new GenericList<Object>(list)).toAnyList());
  }
  
  public Object get(int index)
  {
    return ObjectAsAny.cast(getUntypedList().get(index));
  }
  
  public boolean includes(Object item)
  {
    // Relies on indexOf returning -1 for an absent item.
    return indexOf(item) != -1;
  }
  
  public int indexOf(Object item)
  {
    return indexOf(item, 0);
  }
  
  public int indexOf(Object item, int start)
  {
    return getUntypedList().indexOf(item, start);
  }
  
  public void insertAll(int index, AnyList list)
  {
    getUntypedList().insertAll(index, list.getUntypedList());
  }
  
  public void insertAt(int index, Object item)
  {
    getUntypedList().insertAt(index, item);
  }
  
  public Iterator<Object> iterator()
  {
    return toGeneric().iterator();
  }
  
  public Object last()
  {
    return ObjectAsAny.cast(getUntypedList().last());
  }
  
  public int lastIndexOf(Object item)
  {
    // Integer.MAX_VALUE as start lets the untyped lastIndexOf begin the search at its own end
    // bound.
    return lastIndexOf(item, Integer.MAX_VALUE);
  }
  
  public int lastIndexOf(Object item, int start)
  {
    return getUntypedList().lastIndexOf(item, start);
  }
  
  public void set(int index, Object item)
  {
    getUntypedList().set(index, item);
  }
  
  /**
   * Keeps only items accepted by ObjectIsAny.check. Any rejected item sets replace, so shareWith
   * knows the result is not an exact match of the source. For 3 items with 1 rejected, the result
   * has 2 items and replace is true.
   */
  public static AnyList share(ListBase list)
  {
    AnyList result;
    UntypedList ul = list.getUntypedList();
    int length = ul.length();
    result = new AnyList(length);
    boolean replace = false;
    for(int i = 0; i < length; i += 1) {
      Object item = ul.get(i);
      if(ObjectIsAny.check(item)) {
        result.add(item);
      } else {
        replace = true;
      }
    }
    result.shareWith(list, replace);
    return result;
  }
  
  public Object single()
  {
    return ObjectAsAny.cast(getUntypedList().single());
  }
  
  public AnyList slice(int start)
  {
    // Integer.MAX_VALUE as end leaves the real end to endRange in the two-argument slice.
    return slice(start, Integer.MAX_VALUE);
  }
  
  public AnyList slice(int start, int end)
  {
    AnyList result;
    UntypedList ul = getUntypedList();
    start = ul.startRange(start);
    end = ul.endRange(end);
    // Capacity comes from the adjusted bounds, so start 2 and end 5 give a new list of three
    // items, which addRange then fills.
    result = new AnyList(end - start);
    result.getUntypedList().addRange(ul, start, end);
    return result;
  }
  
  public List<Object> toGeneric()
  {
    // Makes a new GenericList over this list on each call; iterator depends on it.
    return new GenericList<Object>(this);
  }

}
