/*
 * Keeps ComplexTypeMap_Entry items in the UntypedList held by ListBase and casts every read back
 * to that type. from and share convert any list by keeping only its entry items. copy is built on
 * slice. Iteration goes through toGeneric, which wraps this list in a GenericList.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;

import java.util.Iterator;
import java.util.List;

public class ComplexTypeMap_EntryList extends ListBase implements Iterable<ComplexTypeMap_Entry> {
  public ComplexTypeMap_EntryList() {
    // Four slots when no capacity is given.
    this(4);
  }

  public ComplexTypeMap_EntryList(int initialCapacity) {
    super(initialCapacity);
  }

  public void add(ComplexTypeMap_Entry item) {
    getUntypedList().add(item);
  }

  public void addAll(ComplexTypeMap_EntryList list) {
    getUntypedList().addAll(list.getUntypedList());
  }

  public ComplexTypeMap_EntryList addThis(ComplexTypeMap_Entry item) {
    add(item);
    return this;
  }

  public ComplexTypeMap_EntryList copy() {
    // slice(0) asks for index 0 up to Integer.MAX_VALUE, and slice narrows that end with endRange.
    return slice(0);
  }

  public ComplexTypeMap_Entry first() {
    return Any_as_data_ComplexTypeMap_Entry.cast(getUntypedList().first());
  }

  public static ComplexTypeMap_EntryList from(List<ComplexTypeMap_Entry> list) {
    // The java.util list is wrapped in GenericList, turned into an untyped list with toAnyList and
    // passed through share, which drops any item that is not an entry.
    return share(new GenericList<ComplexTypeMap_Entry>(list).toAnyList());
  }

  public ComplexTypeMap_Entry get(int i) {
    return Any_as_data_ComplexTypeMap_Entry.cast(getUntypedList().get(i));
  }

  public boolean includes(ComplexTypeMap_Entry item) {
    // An index of -1 from indexOf means the item was not found.
    return indexOf(item) != -1;
  }

  public int indexOf(ComplexTypeMap_Entry item) {
    return indexOf(item, 0);
  }

  public int indexOf(ComplexTypeMap_Entry item, int fromIndex) {
    return getUntypedList().indexOf(item, fromIndex);
  }

  public void insertAll(int at, ComplexTypeMap_EntryList list) {
    getUntypedList().insertAll(at, list.getUntypedList());
  }

  public void insertAt(int at, ComplexTypeMap_Entry item) {
    getUntypedList().insertAt(at, item);
  }

  @Override
  public Iterator<ComplexTypeMap_Entry> iterator() {
    return toGeneric().iterator();
  }

  public ComplexTypeMap_Entry last() {
    return Any_as_data_ComplexTypeMap_Entry.cast(getUntypedList().last());
  }

  public int lastIndexOf(ComplexTypeMap_Entry item) {
    // Passes Integer.MAX_VALUE, the largest int, as fromIndex, so this overload sets no start
    // limit of its own.
    return lastIndexOf(item, Integer.MAX_VALUE);
  }

  public int lastIndexOf(ComplexTypeMap_Entry item, int fromIndex) {
    return getUntypedList().lastIndexOf(item, fromIndex);
  }

  public void set(int index, ComplexTypeMap_Entry item) {
    getUntypedList().set(index, item);
  }

  /**
   * Builds a typed list from any ListBase. Items that are entries are added in order and the rest
   * are left out. replace records whether anything was left out, and shareWith receives that flag
   * with the source list.
   */
  public static ComplexTypeMap_EntryList share(ListBase list) {
    UntypedList untyped_list = list.getUntypedList();
    final int L = untyped_list.length();
    // Presized to the source length; the result ends one shorter for every item that is skipped.
    ComplexTypeMap_EntryList result = new ComplexTypeMap_EntryList(L);
    boolean replace = false;
    for (int i = 0; i < L; ++i) {
      final Object item = untyped_list.get(i);
      if (item instanceof ComplexTypeMap_Entry) {
        final ComplexTypeMap_Entry typed_item = (ComplexTypeMap_Entry)item;
        result.add(typed_item);
      }
      else {
        replace = true;
      }
    }
    result.shareWith(list, replace);
    return result;
  }

  public ComplexTypeMap_Entry single() {
    return Any_as_data_ComplexTypeMap_Entry.cast(getUntypedList().single());
  }

  public ComplexTypeMap_EntryList slice(int from) {
    return slice(from, Integer.MAX_VALUE);
  }

  public ComplexTypeMap_EntryList slice(int from, int till) {
    UntypedList untyped_list = getUntypedList();
    // startRange and endRange normalise the requested bounds, so end - start is both the capacity
    // of the result and the count addRange copies.
    int start = untyped_list.startRange(from);
    int end = untyped_list.endRange(till);
    ComplexTypeMap_EntryList result = new ComplexTypeMap_EntryList(end - start);
    result.getUntypedList().addRange(untyped_list, start, end);
    return result;
  }

  public List<ComplexTypeMap_Entry> toGeneric() {
    return new GenericList<ComplexTypeMap_Entry>(this);
  }

  /**
   * Built with the Integer.MIN_VALUE capacity sentinel, the same value ComplexTypeMap uses for its
   * empty map.
   */
  public static final ComplexTypeMap_EntryList empty = new ComplexTypeMap_EntryList(Integer.MIN_VALUE);
}
