/*
 * A typed list of BigDecimal values over ListBase's untyped list. Each BigDecimal is stored inside
 * a DecimalValue wrapper. Writes and searches wrap with DecimalValue.of, and reads unwrap with
 * DecimalValue.unwrap, which throws CastException if a slot holds anything else. share builds this
 * type from any ListBase by keeping only DecimalValue items. slice is the copy path.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;

import java.math.BigDecimal;
import java.util.List;

public class DecimalList extends ListBase implements Iterable<BigDecimal>
{
  /**
   * One static instance with capacity Integer.MIN_VALUE, shared by all callers, so items added to
   * it would be visible to every user.
   */
  public static final DecimalList empty = new DecimalList(Integer.MIN_VALUE);
  public DecimalList()
  {
    this(4);
  }
  public DecimalList(int capacity)
  {
    super(capacity);
  }
  public void add(BigDecimal item)
  {
    // DecimalValue.of does not reject null, so add(null) stores a wrapper holding null instead of
    // a null slot.
    this.getUntypedList().add(com.sap.xscript.data.DecimalValue.of(item));
  }
  public void addAll(DecimalList list)
  {
    this.getUntypedList().addAll(list.getUntypedList());
  }
  public DecimalList addThis(BigDecimal item)
  {
    this.add(item);
    return this;
  }
  public DecimalList copy()
  {
    return slice(0);
  }
  public BigDecimal first()
  {
    return DecimalValue.unwrap(this.getUntypedList().first());
  }
  public static DecimalList from(List<BigDecimal> list)
  {
    // GenericList.OfDecimal adapts the Java list before share filters it, so only elements that
    // end up as DecimalValue are kept.
    return DecimalList.share(new GenericList.OfDecimal(list).toAnyList());
  }
  public BigDecimal get(int index)
  {
    return DecimalValue.unwrap(this.getUntypedList().get(index));
  }
  public boolean includes(BigDecimal item)
  {
    return indexOf(item) != -1;
  }
  public int indexOf(BigDecimal item)
  {
    return this.indexOf(item, 0);
  }
  public int indexOf(BigDecimal item, int start)
  {
    // The search item is wrapped first so the untyped list compares one DecimalValue with another,
    // not a bare BigDecimal with a wrapper.
    return this.getUntypedList().indexOf(com.sap.xscript.data.DecimalValue.of(item), start);
  }
  public void insertAll(int index, DecimalList list)
  {
    this.getUntypedList().insertAll(index, list.getUntypedList());
  }
  public void insertAt(int index, BigDecimal item)
  {
    this.getUntypedList().insertAt(index, com.sap.xscript.data.DecimalValue.of(item));
  }
  public java.util.Iterator<java.math.BigDecimal> iterator()
  {
    return this.toGeneric().iterator();
  }
  public BigDecimal last()
  {
    return DecimalValue.unwrap(this.getUntypedList().last());
  }
  public int lastIndexOf(BigDecimal item)
  {
    return this.lastIndexOf(item, Integer.MAX_VALUE);
  }
  public int lastIndexOf(BigDecimal item, int start)
  {
    return this.getUntypedList().lastIndexOf(com.sap.xscript.data.DecimalValue.of(item), start);
  }
  public void set(int index, BigDecimal item)
  {
    this.getUntypedList().set(index, com.sap.xscript.data.DecimalValue.of(item));
  }
  /**
   * Each DecimalValue item is unwrapped, and add wraps it again in a new DecimalValue. Other items
   * are dropped and set replace for shareWith. Example: [dv(1.5), "x"] gives [1.5] with replace
   * true.
   */
  public static com.sap.xscript.data.DecimalList share(ListBase list)
  {
    UntypedList items = list.getUntypedList();
    int n = items.length();
    DecimalList result = new DecimalList(n);
    boolean replace = false;
    for (int i = 0; i < n; i++)
    {
      Object item = items.get(i);
      if (item instanceof DecimalValue)
      {
        java.math.BigDecimal decimalItem = DecimalValue.unwrap(item);
        result.add(decimalItem);
      }
      else
      {
        replace = true;
      }
    }
    result.shareWith(list, replace);
    return result;
  }
  public BigDecimal single()
  {
    return DecimalValue.unwrap(this.getUntypedList().single());
  }
  public DecimalList slice(int start)
  {
    return slice(start, Integer.MAX_VALUE);
  }
  public DecimalList slice(int from, int to)
  {
    UntypedList list = this.getUntypedList();
    int start = list.startRange(from);
    int end = list.endRange(to);
    // Capacity is end - start, the range that addRange then copies.
    DecimalList result = new DecimalList(end - start);
    result.getUntypedList().addRange(list, start, end);
    return result;
  }
  public List<java.math.BigDecimal> toGeneric()
  {
    return new GenericList.OfDecimal(this);
  }

}//end of class
