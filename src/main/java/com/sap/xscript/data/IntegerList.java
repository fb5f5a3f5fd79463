/*
 * A growable list of BigInteger values on top of ListBase's untyped storage. Each BigInteger is
 * wrapped in an IntegerValue when stored and unwrapped when read, so searches build a temporary
 * IntegerValue to match against. The share and from methods reuse an existing list's storage
 * rather than copying it, while copy and slice allocate fresh storage.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.List;

public class IntegerList extends ListBase implements Iterable<BigInteger>
{

  /**
   * Passing Integer.MIN_VALUE as the capacity makes ListBase back this shared instance with an
   * EmptyList.
   */
  public static final IntegerList empty = new IntegerList(Integer.MIN_VALUE);

  public IntegerList()
  {
    this(4);
  }

  public IntegerList(int capacity)
  {
    super(capacity);
  }

  public void add(BigInteger item)
  {
    // After this wrapping every stored item is an IntegerValue, which is what lets first, last,
    // get and single unwrap without a type check.
    getUntypedList().add(IntegerValue.of(item));
  }

  public void addAll(IntegerList list)
  {
    getUntypedList().addAll(list.getUntypedList());
  }

  public IntegerList addThis(BigInteger item)
  {
    add(item);
    return this;
  }

  public IntegerList copy()
  {
    // The new list owns separate storage holding the same items, so changes to one list do not
    // reach the other.
    return slice(0);
  }

  public BigInteger first()
  {
    return IntegerValue.unwrap(getUntypedList().first());
  }

  public static IntegerList from(List<BigInteger> list)
  {
    // The BigInteger list is first turned into an untyped list, and share then adopts that
    // storage, since every item in it is already an IntegerValue.
    return share(new GenericList.OfInteger(list).toAnyList());
  }

  public BigInteger get(int index)
  {
    return IntegerValue.unwrap(getUntypedList().get(index));
  }

  public boolean includes(BigInteger item)
  {
    return indexOf(item) != -1;
  }

  public int indexOf(BigInteger item)
  {
    return indexOf(item, 0);
  }

  public int indexOf(BigInteger item, int start)
  {
    // The search wraps the argument in a new IntegerValue, so it finds items that are equal by
    // value under the list's equality, not the same object.
    return getUntypedList().indexOf(IntegerValue.of(item), start);
  }

  public void insertAll(int index, IntegerList list)
  {
    getUntypedList().insertAll(index, list.getUntypedList());
  }

  public void insertAt(int index, BigInteger item)
  {
    getUntypedList().insertAt(index, IntegerValue.of(item));
  }

  @Override
  public Iterator<BigInteger> iterator()
  {
    // Iterates through the generic BigInteger view built by toGeneric.
    return toGeneric().iterator();
  }

  public BigInteger last()
  {
    return IntegerValue.unwrap(getUntypedList().last());
  }

  public int lastIndexOf(BigInteger item)
  {
    return lastIndexOf(item, Integer.MAX_VALUE);
  }

  public int lastIndexOf(BigInteger item, int start)
  {
    return getUntypedList().lastIndexOf(IntegerValue.of(item), start);
  }

  public void set(int index, BigInteger item)
  {
    getUntypedList().set(index, IntegerValue.of(item));
  }

  /**
   * Copies only the IntegerValue items into a new list. With no foreign items, the result then
   * takes over the source's storage, so both see later changes. If any item had another type, the
   * source is instead repointed at the result's filtered storage, for example [7, "a"] leaves both
   * holding [7].
   */
  public static IntegerList share(ListBase list)
  {
    UntypedList items = list.getUntypedList();

    int n = items.length();
    IntegerList result = new IntegerList(n);
    boolean replace = false;

    for (int i = 0; i < n; i++)
    {
      Object item = items.get(i);
      if (item instanceof IntegerValue)
      {
        BigInteger value = IntegerValue.unwrap(item);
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

  public BigInteger single()
  {
    return IntegerValue.unwrap(getUntypedList().single());
  }

  public IntegerList slice(int start)
  {
    return slice(start, Integer.MAX_VALUE);
  }

  public IntegerList slice(int fromIndex, int toIndex)
  {
    UntypedList list = getUntypedList();

    // The raw bounds are normalized by the untyped list before use, and the difference sizes the
    // new list exactly.
    int start = list.startRange(fromIndex);
    int end = list.endRange(toIndex);

    IntegerList result = new IntegerList(end - start);
    result.getUntypedList().addRange(list, start, end);
    return result;
  }

  public List<BigInteger> toGeneric()
  {
    return new GenericList.OfInteger(this);
  }

}
