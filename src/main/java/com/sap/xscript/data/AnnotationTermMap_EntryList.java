/*
 * Typed list of AnnotationTermMap_Entry items over the untyped list kept by ListBase. Reads cast
 * each item with Any_as_data_AnnotationTermMap_Entry, and writes pass items straight to the
 * untyped list. share and from build a new list from another ListBase and keep only entry
 * instances. slice and copy build new lists from an index range. Iteration and toGeneric use a
 * GenericList view over this list.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;

import java.util.Iterator;
import java.util.List;

public class AnnotationTermMap_EntryList extends ListBase implements Iterable<AnnotationTermMap_Entry>
{
  
  public static final AnnotationTermMap_EntryList empty = new AnnotationTermMap_EntryList(Integer.MIN_VALUE);
  
  public AnnotationTermMap_EntryList()
  {
    this(4);
  }
  
  public AnnotationTermMap_EntryList(int capacity)
  {
    super(capacity);
  }
  
  public void add(AnnotationTermMap_Entry item)
  {
    getUntypedList().add(item);
  }
  
  public void addAll(AnnotationTermMap_EntryList list)
  {
    getUntypedList().addAll(list.getUntypedList());
  }
  
  public AnnotationTermMap_EntryList addThis(AnnotationTermMap_Entry item)
  {
    add(item); return this;
  }
  
  public AnnotationTermMap_EntryList copy()
  {
    // Runs slice over the whole range, so the result is a separate list that holds the current
    // entries.
    return slice(0);
  }
  
  public AnnotationTermMap_Entry first()
  {
    return Any_as_data_AnnotationTermMap_Entry.cast(getUntypedList().first());
  }
  
  public static AnnotationTermMap_EntryList from(List<AnnotationTermMap_Entry> list)
  {
    // Wraps the java.util list in a GenericList, turns it into an untyped list, and then filters
    // it through share.
    return share((new GenericList<AnnotationTermMap_Entry>(list)).toAnyList());
  }
  
  public AnnotationTermMap_Entry get(int index)
  {
    return Any_as_data_AnnotationTermMap_Entry.cast(getUntypedList().get(index));
  }
  
  public boolean includes(AnnotationTermMap_Entry item)
  {
    // indexOf gives -1 for an absent item, so only that value means not found.
    return indexOf(item) != -1;
  }
  
  public int indexOf(AnnotationTermMap_Entry item)
  {
    return indexOf(item, 0);
  }
  
  public int indexOf(AnnotationTermMap_Entry item, int start)
  {
    return getUntypedList().indexOf(item, start);
  }
  
  public void insertAll(int index, AnnotationTermMap_EntryList list)
  {
    getUntypedList().insertAll(index, list.getUntypedList());
  }
  
  public void insertAt(int index, AnnotationTermMap_Entry item)
  {
    getUntypedList().insertAt(index, item);
  }
  
  public Iterator<AnnotationTermMap_Entry> iterator()
  {
    return toGeneric().iterator();
  }
  
  public AnnotationTermMap_Entry last()
  {
    return Any_as_data_AnnotationTermMap_Entry.cast(getUntypedList().last());
  }
  
  public int lastIndexOf(AnnotationTermMap_Entry item)
  {
    // Passes Integer.MAX_VALUE as start, so the untyped lastIndexOf begins the search from its own
    // end bound.
    return lastIndexOf(item, Integer.MAX_VALUE);
  }
  
  public int lastIndexOf(AnnotationTermMap_Entry item, int start)
  {
    return getUntypedList().lastIndexOf(item, start);
  }
  
  public void set(int index, AnnotationTermMap_Entry item)
  {
    getUntypedList().set(index, item);
  }
  
  /**
   * Copies only items that are AnnotationTermMap_Entry instances. A null item or an item of any
   * other type fails instanceof, is dropped, and sets replace before shareWith links the result to
   * the source. For a source of 4 entries and nothing else, all 4 are kept and replace stays
   * false.
   */
  public static AnnotationTermMap_EntryList share(ListBase list)
  {
    AnnotationTermMap_EntryList result;
    UntypedList ul = list.getUntypedList();
    int length = ul.length();
    result = new AnnotationTermMap_EntryList(length);
    boolean replace = false;
    for(int i = 0; i < length; i += 1) {
      Object item = ul.get(i);
      if(item instanceof AnnotationTermMap_Entry) {
        AnnotationTermMap_Entry entry = (AnnotationTermMap_Entry)item;
        result.add(entry);
      } else {
        replace = true;
      }
    }
    result.shareWith(list, replace);
    return result;
  }
  
  public AnnotationTermMap_Entry single()
  {
    return Any_as_data_AnnotationTermMap_Entry.cast(getUntypedList().single());
  }
  
  public AnnotationTermMap_EntryList slice(int start)
  {
    // Integer.MAX_VALUE as end leaves the real end to endRange in the two-argument slice.
    return slice(start, Integer.MAX_VALUE);
  }
  
  public AnnotationTermMap_EntryList slice(int start, int end)
  {
    AnnotationTermMap_EntryList result;
    UntypedList ul = getUntypedList();
    start = ul.startRange(start);
    end = ul.endRange(end);
    // startRange and endRange have already adjusted the bounds, and their difference sizes the new
    // list. For start 1 and end 4, addRange copies three items.
    result = new AnnotationTermMap_EntryList(end - start);
    result.getUntypedList().addRange(ul, start, end);
    return result;
  }
  
  public List<AnnotationTermMap_Entry> toGeneric()
  {
    return new GenericList<AnnotationTermMap_Entry>(this);
  }

}
