/*
 * A typed list of DayTimeDuration values built on the untyped list that ListBase holds. Every
 * method reaches storage through getUntypedList, and items are stored as given, without a wrapper,
 * then cast back on read by Any_as_data_DayTimeDuration.cast. Copies come from slice. share turns
 * any other ListBase into this type by keeping only its DayTimeDuration items. Iteration runs over
 * the GenericList view that toGeneric builds.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;

import java.util.List;

public class DayTimeDurationList extends ListBase implements Iterable<DayTimeDuration>
{
  /**
   * Built with capacity Integer.MIN_VALUE rather than the default 4. It is one static instance for
   * all callers, so anything added to it would be seen everywhere.
   */
  public static final DayTimeDurationList empty = new DayTimeDurationList(Integer.MIN_VALUE);
  public DayTimeDurationList()
  {
    this(4);
  }
  public DayTimeDurationList(int capacity)
  {
    super(capacity);
  }
  public void add(DayTimeDuration item)
  {
    this.getUntypedList().add(item);
  }
  public void addAll(DayTimeDurationList list)
  {
    this.getUntypedList().addAll(list.getUntypedList());
  }
  public DayTimeDurationList addThis(DayTimeDuration item)
  {
    this.add(item);
    return this;
  }
  public DayTimeDurationList copy()
  {
    // Slicing from index 0 with slice(int)'s open end gives a new list with all items.
    return slice(0);
  }
  public DayTimeDuration first()
  {
    return Any_as_data_DayTimeDuration.cast(this.getUntypedList().first());
  }
  public static DayTimeDurationList from(List<com.sap.xscript.data.DayTimeDuration> list)
  {
    // The Java list goes through GenericList and toAnyList, then through share, so only
    // DayTimeDuration elements reach the result.
    return DayTimeDurationList.share(new GenericList<com.sap.xscript.data.DayTimeDuration>(list).toAnyList());
  }
  public DayTimeDuration get(int index)
  {
    return Any_as_data_DayTimeDuration.cast(this.getUntypedList().get(index));
  }
  public boolean includes(DayTimeDuration item)
  {
    return indexOf(item) != -1;
  }
  public int indexOf(DayTimeDuration item)
  {
    return this.indexOf(item, 0);
  }
  public int indexOf(DayTimeDuration item, int start)
  {
    return this.getUntypedList().indexOf(item, start);
  }
  public void insertAll(int index, DayTimeDurationList list)
  {
    this.getUntypedList().insertAll(index, list.getUntypedList());
  }
  public void insertAt(int index, DayTimeDuration item)
  {
    this.getUntypedList().insertAt(index, item);
  }
  public java.util.Iterator<com.sap.xscript.data.DayTimeDuration> iterator()
  {
    return this.toGeneric().iterator();
  }
  public DayTimeDuration last()
  {
    return Any_as_data_DayTimeDuration.cast(this.getUntypedList().last());
  }
  public int lastIndexOf(DayTimeDuration item)
  {
    // Integer.MAX_VALUE is passed as the start so the caller needs no length. The untyped list's
    // lastIndexOf works out where the backward search begins.
    return this.lastIndexOf(item, Integer.MAX_VALUE);
  }
  public int lastIndexOf(DayTimeDuration item, int start)
  {
    return this.getUntypedList().lastIndexOf(item, start);
  }
  public void set(int index, DayTimeDuration item)
  {
    this.getUntypedList().set(index, item);
  }
  /**
   * Copies items one at a time into a new list sized to the source length. An item that is not a
   * DayTimeDuration is skipped and sets replace, which shareWith receives along with the source.
   * Example: a source of [d1, "x", d2] gives [d1, d2] with replace true.
   */
  public static com.sap.xscript.data.DayTimeDurationList share(ListBase list)
  {
    UntypedList items = list.getUntypedList();
    int n = items.length();
    DayTimeDurationList result = new DayTimeDurationList(n);
    boolean replace = false;
    for (int i = 0; i < n; i++)
    {
      Object item = items.get(i);
      if (item instanceof DayTimeDuration)
      {
        com.sap.xscript.data.DayTimeDuration dayTimeItem = (DayTimeDuration) item;
        result.add(dayTimeItem);
      }
      else
      {
        replace = true;
      }
    }
    result.shareWith(list, replace);
    return result;
  }
  public DayTimeDuration single()
  {
    return Any_as_data_DayTimeDuration.cast(this.getUntypedList().single());
  }
  public DayTimeDurationList slice(int start)
  {
    return slice(start, Integer.MAX_VALUE);
  }
  public DayTimeDurationList slice(int from, int to)
  {
    UntypedList list = this.getUntypedList();
    int start = list.startRange(from);
    int end = list.endRange(to);
    // The result is sized to end - start, the range from startRange and endRange, before addRange
    // copies that range.
    DayTimeDurationList result = new DayTimeDurationList(end - start);
    result.getUntypedList().addRange(list, start, end);
    return result;
  }
  public List<com.sap.xscript.data.DayTimeDuration> toGeneric()
  {
    return new GenericList<com.sap.xscript.data.DayTimeDuration>(this);
  }

}//end of class
