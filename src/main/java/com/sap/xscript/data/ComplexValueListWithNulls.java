/*
 * Offers the ComplexValueList API without the metadata, with null as a valid item: first, last,
 * get and single use the nullable cast, and share keeps nulls. ComplexValueList.withNulls returns
 * this form. Iteration goes through a GenericList wrapper from toGeneric.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;

import java.util.Iterator;
import java.util.List;

public class ComplexValueListWithNulls extends ListBase implements Iterable<ComplexValue> {
  public ComplexValueListWithNulls() {
    this(4);
  }

  public ComplexValueListWithNulls(int initialCapacity) {
    super(initialCapacity);
  }

  public void add(ComplexValue item) {
    // There is no null check, so a null item is stored like any other.
    getUntypedList().add(item);
  }

  public void addAll(ComplexValueListWithNulls list) {
    getUntypedList().addAll(list.getUntypedList());
  }

  public ComplexValueListWithNulls addThis(ComplexValue item) {
    add(item);
    return this;
  }

  public ComplexValueListWithNulls copy() {
    return slice(0);
  }

  public ComplexValue first() {
    // Uses the nullable cast, so a null first item comes back as null.
    return Any_asNullable_data_ComplexValue.cast(getUntypedList().first());
  }

  public static ComplexValueListWithNulls from(List<ComplexValue> list) {
    return share(new GenericList<ComplexValue>(list).toAnyList());
  }

  public ComplexValue get(int i) {
    return Any_asNullable_data_ComplexValue.cast(getUntypedList().get(i));
  }

  public boolean includes(ComplexValue item) {
    return indexOf(item) != -1;
  }

  public int indexOf(ComplexValue item) {
    return indexOf(item, 0);
  }

  public int indexOf(ComplexValue item, int fromIndex) {
    return getUntypedList().indexOf(item, fromIndex);
  }

  public void insertAll(int at, ComplexValueListWithNulls list) {
    getUntypedList().insertAll(at, list.getUntypedList());
  }

  public void insertAt(int at, ComplexValue item) {
    getUntypedList().insertAt(at, item);
  }

  @Override
  public Iterator<ComplexValue> iterator() {
    return toGeneric().iterator();
  }

  public ComplexValue last() {
    return Any_asNullable_data_ComplexValue.cast(getUntypedList().last());
  }

  public int lastIndexOf(ComplexValue item) {
    return lastIndexOf(item, Integer.MAX_VALUE);
  }

  public int lastIndexOf(ComplexValue item, int fromIndex) {
    return getUntypedList().lastIndexOf(item, fromIndex);
  }

  public void set(int index, ComplexValue item) {
    getUntypedList().set(index, item);
  }

  /**
   * Items passing Any_isNullable_data_ComplexValue.check, which covers both ComplexValue and null,
   * are added in order. Anything else is left out and sets replace for shareWith.
   */
  public static ComplexValueListWithNulls share(ListBase list) {
    UntypedList untyped_list = list.getUntypedList();
    final int L = untyped_list.length();
    // Presized to the source length; the result ends one shorter for every rejected item.
    ComplexValueListWithNulls result = new ComplexValueListWithNulls(L);
    boolean replace = false;
    for (int i = 0; i < L; ++i) {
      final Object item = untyped_list.get(i);
      if (Any_isNullable_data_ComplexValue.check(item)) {
        // Java allows a cast of null to ComplexValue, so null items pass this line and are stored
        // as null.
        final ComplexValue typed_item = (ComplexValue)item;
        result.add(typed_item);
      }
      else {
        replace = true;
      }
    }
    result.shareWith(list, replace);
    return result;
  }

  public ComplexValue single() {
    return Any_asNullable_data_ComplexValue.cast(getUntypedList().single());
  }

  public ComplexValueListWithNulls slice(int from) {
    // slice(0) is the whole-list copy that copy returns.
    return slice(from, Integer.MAX_VALUE);
  }

  public ComplexValueListWithNulls slice(int from, int till) {
    UntypedList untyped_list = getUntypedList();
    int start = untyped_list.startRange(from);
    int end = untyped_list.endRange(till);
    // startRange and endRange normalise the bounds, so end - start is the capacity and the count
    // addRange copies.
    ComplexValueListWithNulls result = new ComplexValueListWithNulls(end - start);
    result.getUntypedList().addRange(untyped_list, start, end);
    return result;
  }

  public List<ComplexValue> toGeneric() {
    return new GenericList<ComplexValue>(this);
  }

  /**
   * Built with the Integer.MIN_VALUE capacity sentinel, as in ComplexValueList.
   */
  public static final ComplexValueListWithNulls empty = new ComplexValueListWithNulls(Integer.MIN_VALUE);
}
