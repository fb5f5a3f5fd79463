package com.sap.xscript.data;

import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;

import java.util.List;

/**
 * A typed list of doubles over ListBase's untyped list. Each primitive is boxed into a DoubleValue
 * by DoubleValue.of on the way in and unwrapped on the way out. share builds this type from any
 * ListBase by keeping only DoubleValue items, and from and copy both go through it or through
 * slice. Iteration uses the GenericList.OfDouble view from toGeneric.
 */
public class DoubleList extends ListBase implements Iterable<Double>
{
  /**
   * One static instance with capacity Integer.MIN_VALUE, shared by every caller.
   */
  public static final DoubleList empty = new DoubleList(Integer.MIN_VALUE);
  public DoubleList()
  {
    this(4);
  }
  public DoubleList(int capacity)
  {
    super(capacity);
  }
  public void add(double item)
  {
    this.getUntypedList().add(com.sap.xscript.data.DoubleValue.of(item));
  }
  public void addAll(DoubleList list)
  {
    this.getUntypedList().addAll(list.getUntypedList());
  }
  public DoubleList addThis(double item)
  {
    this.add(item);
    return this;
  }
  public DoubleList copy()
  {
    return slice(0);
  }
  public double first()
  {
    return DoubleValue.unwrap(this.getUntypedList().first());
  }
  public static DoubleList from(List<Double> list)
  {
    // GenericList.OfDouble adapts the Java list into an untyped list, and share then keeps only
    // the DoubleValue elements.
    return DoubleList.share(new GenericList.OfDouble(list).toAnyList());
  }
  public double get(int index)
  {
    return DoubleValue.unwrap(this.getUntypedList().get(index));
  }
  public boolean includes(double item)
  {
    return indexOf(item) != -1;
  }
  public int indexOf(double item)
  {
    return this.indexOf(item, 0);
  }
  public int indexOf(double item, int start)
  {
    // The item is wrapped before searching so the untyped list compares one DoubleValue with
    // another.
    return this.getUntypedList().indexOf(com.sap.xscript.data.DoubleValue.of(item), start);
  }
  public void insertAll(int index, DoubleList list)
  {
    this.getUntypedList().insertAll(index, list.getUntypedList());
  }
  public void insertAt(int index, double item)
  {
    this.getUntypedList().insertAt(index, com.sap.xscript.data.DoubleValue.of(item));
  }
  public java.util.Iterator<java.lang.Double> iterator()
  {
    return this.toGeneric().iterator();
  }
  public double last()
  {
    return DoubleValue.unwrap(this.getUntypedList().last());
  }
  public int lastIndexOf(double item)
  {
    return this.lastIndexOf(item, Integer.MAX_VALUE);
  }
  public int lastIndexOf(double item, int start)
  {
    // Searching backward with the wrapped item; start bounds where the untyped list begins
    // looking.
    return this.getUntypedList().lastIndexOf(com.sap.xscript.data.DoubleValue.of(item), start);
  }
  public void set(int index, double item)
  {
    this.getUntypedList().set(index, com.sap.xscript.data.DoubleValue.of(item));
  }
  /**
   * DoubleValue items are unwrapped and re-added, so add creates new wrappers. Others are skipped
   * and set replace for shareWith. Example: [dv(2.0), "x", dv(3.0)] gives [2.0, 3.0] with replace
   * true.
   */
  public static com.sap.xscript.data.DoubleList share(ListBase list)
  {
    UntypedList items = list.getUntypedList();
    int n = items.length();
    DoubleList result = new DoubleList(n);
    boolean replace = false;
    for (int i = 0; i < n; i++)
    {
      Object item = items.get(i);
      if (item instanceof DoubleValue)
      {
        double doubleItem = DoubleValue.unwrap(item);
        result.add(doubleItem);
      }
      else
      {
        replace = true;
      }
    }
    result.shareWith(list, replace);
    return result;
  }
  public double single()
  {
    return DoubleValue.unwrap(this.getUntypedList().single());
  }
  public DoubleList slice(int start)
  {
    return slice(start, Integer.MAX_VALUE);
  }
  public DoubleList slice(int from, int to)
  {
    UntypedList list = this.getUntypedList();
    int start = list.startRange(from);
    int end = list.endRange(to);
    // Sized to end - start, the range that addRange then copies from this list.
    DoubleList result = new DoubleList(end - start);
    result.getUntypedList().addRange(list, start, end);
    return result;
  }
  public List<java.lang.Double> toGeneric()
  {
    return new GenericList.OfDouble(this);
  }

}//end of class
