/*
 * A list of LocalDateTime values kept in the untyped list that ListBase holds. Each accessor hands
 * off to that untyped list, and each read casts the result back with Any_as_data_LocalDateTime.
 * The share method builds a typed list from any other list, while copy and slice fill a new list
 * from an index range. Iteration runs through a GenericList wrapper.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;

import java.util.Iterator;
import java.util.List;

public class LocalDateTimeList extends ListBase implements Iterable<LocalDateTime> {

  public static final LocalDateTimeList empty = new LocalDateTimeList(Integer.MIN_VALUE);

  public LocalDateTimeList() {
    this(4);
  }

  public LocalDateTimeList(final int capacity) {
    super(capacity);
  }

  public void add(final LocalDateTime item) {
    this.getUntypedList().add(item);
  }

  public void addAll(final LocalDateTimeList list) {
    this.getUntypedList().addAll(list.getUntypedList());
  }

  public LocalDateTimeList addThis(final LocalDateTime item) {
    this.add(item);
    return this;
  }

  /**
   * Calls slice(0), so the new list covers index 0 up to the end that endRange gives for
   * Integer.MAX_VALUE.
   */
  public LocalDateTimeList copy() {
    return slice(0);
  }

  public LocalDateTime first() {
    return Any_as_data_LocalDateTime.cast(this.getUntypedList().first());
  }

  public static LocalDateTimeList from(final List<LocalDateTime> list) {
    // Wraps the Java list in a GenericList and turns it into an any-list, then share keeps only
    // its LocalDateTime items.
    return LocalDateTimeList.share(new GenericList<LocalDateTime>(list).toAnyList());
  }

  public LocalDateTime get(final int index) {
    return Any_as_data_LocalDateTime.cast(this.getUntypedList().get(index));
  }

  public boolean includes(final LocalDateTime item) {
    return (indexOf(item) != -1);
  }

  public int indexOf(final LocalDateTime item) {
    return indexOf(item, 0);
  }

  public int indexOf(final LocalDateTime item, final int start) {
    return this.getUntypedList().indexOf(item, start);
  }

  public void insertAll(final int index, final LocalDateTimeList list) {
    this.getUntypedList().insertAll(index, list.getUntypedList());
  }

  public void insertAt(final int index, final LocalDateTime item) {
    this.getUntypedList().insertAt(index, item);
  }

  @Override
  public Iterator<LocalDateTime> iterator() {
    return this.toGeneric().iterator();
  }

  public LocalDateTime last() {
    return Any_as_data_LocalDateTime.cast(this.getUntypedList().last());
  }

  public int lastIndexOf(final LocalDateTime item) {
    // Starts the backward search from Integer.MAX_VALUE, so the whole list can be searched.
    return lastIndexOf(item, Integer.MAX_VALUE);
  }

  public int lastIndexOf(final LocalDateTime item, final int start) {
    return this.getUntypedList().lastIndexOf(item, start);
  }

  public void set(final int index, final LocalDateTime item) {
    this.getUntypedList().set(index, item);
  }

  public static LocalDateTimeList share(final ListBase list) {
    final UntypedList items = list.getUntypedList();

    //find out if there would be any garbage in the list
    final int n = items.length();
    // n is only an upper bound on the capacity, because items that are not LocalDateTime are
    // skipped below.
    LocalDateTimeList result = new LocalDateTimeList(n);
    boolean replace = false;
    // Keeps the order of the items. For example, [dt1, "x", dt2] gives a result of [dt1, dt2] with
    // replace set to true.
    for (int i = 0; i < n; ++i) {
      final Object item = items.get(i);
      if (item instanceof LocalDateTime) {
        final LocalDateTime castItem = (LocalDateTime) item;
        result.add(castItem);
      } else {
        replace = true;
      }
    }
    // replace is true when at least one item was dropped, and shareWith then gets the original
    // list along with that flag.
    result.shareWith(list, replace);
    return result;
  }

  public LocalDateTime single() {
    return Any_as_data_LocalDateTime.cast(this.getUntypedList().single());
  }

  public LocalDateTimeList slice(final int start) {
    return slice(start, Integer.MAX_VALUE);
  }

  public LocalDateTimeList slice(final int start, final int end) {
    final UntypedList list = this.getUntypedList();
    final int from = list.startRange(start);
    final int to = list.endRange(end);
    // The capacity is to - from, taken from the range that startRange and endRange produce.
    final LocalDateTimeList result = new LocalDateTimeList(to - from);
    result.getUntypedList().addRange(list, from, to);
    return result;
  }

  public List<LocalDateTime> toGeneric() {
    return new GenericList<LocalDateTime>(this);
  }

}
