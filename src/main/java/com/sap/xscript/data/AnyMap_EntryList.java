/*
 * Typed list of AnyMap_Entry items over ListBase's untyped list. Reads cast with
 * Any_as_data_AnyMap_Entry, and writes hand items directly to the untyped list. share and from
 * keep only entry instances from another ListBase, while slice and copy make new lists from an
 * adjusted index range. iterator walks a GenericList view built by toGeneric.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;

import java.util.Iterator;
import java.util.List;

public class AnyMap_EntryList extends ListBase implements Iterable<AnyMap_Entry>
{
  
  public static final AnyMap_EntryList empty = new AnyMap_EntryList(Integer.MIN_VALUE);
  
  public AnyMap_EntryList()
  {
    this(4);
  }
  
  public AnyMap_EntryList(int capacity)
  {
    super(capacity);
  }
  
  public void add(AnyMap_Entry item)
  {
    getUntypedList().add(item);
  }
  
  public void addAll(AnyMap_EntryList list)
  {
    getUntypedList().addAll(list.getUntypedList());
  }
  
  public AnyMap_EntryList addThis(AnyMap_Entry item)
  {
    add(item); return this;
  }
  
  public AnyMap_EntryList copy()
  {
    // Builds a new list over the full range with slice(0).
    return slice(0);
  }
  
  public AnyMap_Entry first()
  {
    return Any_as_data_AnyMap_Entry.cast(getUntypedList().first());
  }
  
  public static AnyMap_EntryList from(List<AnyMap_Entry> list)
  {
    // Wraps the java.util list in a GenericList, converts it with toAnyList, and filters the
    // result through share.
    return share((new GenericList<AnyMap_Entry>(list)).toAnyList());
  }
  
  public AnyMap_Entry get(int index)
  {
    return Any_as_data_AnyMap_Entry.cast(getUntypedList().get(index));
  }
  
  public boolean includes(AnyMap_Entry item)
  {
    // True unless indexOf reports -1.
    return indexOf(item) != -1;
  }
  
  public int indexOf(AnyMap_Entry item)
  {
    return indexOf(item, 0);
  }
  
  public int indexOf(AnyMap_Entry item, int start)
  {
    return getUntypedList().indexOf(item, start);
  }
  
  public void insertAll(int index, AnyMap_EntryList list)
  {
    getUntypedList().insertAll(index, list.getUntypedList());
  }
  
  public void insertAt(int index, AnyMap_Entry item)
  {
    getUntypedList().insertAt(index, item);
  }
  
  public Iterator<AnyMap_Entry> iterator()
  {
    return toGeneric().iterator();
  }
  
  public AnyMap_Entry last()
  {
    return Any_as_data_AnyMap_Entry.cast(getUntypedList().last());
  }
  
  public int lastIndexOf(AnyMap_Entry item)
  {
    // Passes Integer.MAX_VALUE as start, so the untyped lastIndexOf searches back from its own end
    // bound.
    return lastIndexOf(item, Integer.MAX_VALUE);
  }
  
  public int lastIndexOf(AnyMap_Entry item, int start)
  {
    return getUntypedList().lastIndexOf(item, start);
  }
  
  public void set(int index, AnyMap_Entry item)
  {
    getUntypedList().set(index, item);
  }
  
  /**
   * Keeps only AnyMap_Entry instances. A null or any other object fails instanceof, is skipped,
   * and sets replace, which then goes to shareWith. For 5 items of which 2 are strings, the result
   * has 3 entries and replace is true.
   */
  public static AnyMap_EntryList share(ListBase list)
  {
    AnyMap_EntryList result;
    UntypedList ul = list.getUntypedList();
    int length = ul.length();
    result = new AnyMap_EntryList(length);
    boolean replace = false;
    for(int i = 0; i < length; i += 1) {
      Object item = ul.get(i);
      if(item instanceof AnyMap_Entry) {
        AnyMap_Entry entry = (AnyMap_Entry)item;
        result.add(entry);
      } else {
        replace = true;
      }
    }
    result.shareWith(list, replace);
    return result;
  }
  
  public AnyMap_Entry single()
  {
    return Any_as_data_AnyMap_Entry.cast(getUntypedList().single());
  }
  
  public AnyMap_EntryList slice(int start)
  {
    // Integer.MAX_VALUE as end lets endRange pick the real end.
    return slice(start, Integer.MAX_VALUE);
  }
  
  public AnyMap_EntryList slice(int start, int end)
  {
    AnyMap_EntryList result;
    UntypedList ul = getUntypedList();
    start = ul.startRange(start);
    end = ul.endRange(end);
    // The bounds are already adjusted, so their difference is the item count. For start 0 and end
    // 2, addRange copies two entries into the new list.
    result = new AnyMap_EntryList(end - start);
    result.getUntypedList().addRange(ul, start, end);
    return result;
  }
  
  public List<AnyMap_Entry> toGeneric()
  {
    return new GenericList<AnyMap_Entry>(this);
  }

}
