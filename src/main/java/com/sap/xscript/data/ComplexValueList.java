/*
 * Keeps ComplexValue items in ListBase's UntypedList and also carries result metadata: next and
 * read links, an optional total count, a reference flag and its own DataType. get, first, last and
 * single use the non-nullable cast, while getNullable and setNullable allow null items. share
 * drops anything that is not a ComplexValue. shareNullable delegates to
 * Share_withNullable_ComplexValueList, and withNulls converts to ComplexValueListWithNulls. equal
 * compares two lists item by item with ComplexValue.equal.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;

import java.util.Iterator;
import java.util.List;

public class ComplexValueList extends ListBase implements Iterable<ComplexValue> {
  public ComplexValueList() {
    this(4);
  }

  public ComplexValueList(int initialCapacity) {
    super(initialCapacity);
  }

  public void add(ComplexValue item) {
    getUntypedList().add(item);
  }

  public void addAll(ComplexValueList list) {
    getUntypedList().addAll(list.getUntypedList());
  }

  public ComplexValueList addNullable(ComplexValue item) {
    // Stores the item, null included, exactly as add does, and returns this for chaining.
    getUntypedList().add(item);
    return this;
  }

  public ComplexValueList addThis(ComplexValue item) {
    add(item);
    return this;
  }

  public static ComplexValueList castRequired(DataValue value) {
    return Any_as_data_ComplexValueList.cast(value);
  }

  public ComplexValueList copy() {
    return slice(0);
  }

  public static boolean equal(ComplexValueList left, ComplexValueList right) {
    if ((left == null) || (right == null)) {
      // A null list equals only another null list.
      return (left == null) == (right == null);
    }
    int n = left.length();
    if (n != right.length()) {
      return false;
    }
    for (int i = 0; i < n; ++i) {
      ComplexValue x = left.getNullable(i);
      ComplexValue y = right.getNullable(i);
      // Items are read with getNullable so null slots are compared too: null matches only null, so
      // [v, null] equals [v, null] but not [v, w].
      if ((x == null) || (y == null)) {
        if ((x == null) != (y == null)) {
          return false;
        }
      }
      else {
        if (!ComplexValue.equal(x, y)) {
          return false;
        }
      }
    }
    return true;
  }

  public ComplexValue first() {
    return Any_as_data_ComplexValue.cast(getUntypedList().first());
  }

  public static ComplexValueList from(List<ComplexValue> list) {
    return share(new GenericList<ComplexValue>(list).toAnyList());
  }

  public static ComplexValueList fromNullable(List<ComplexValue> list) {
    return shareNullable(new GenericList<ComplexValue>(list).toAnyList());
  }

  public ComplexValue get(int i) {
    return Any_as_data_ComplexValue.cast(getUntypedList().get(i));
  }

  @Override
  public DataType getDataType() {
    // Holds TYPE, a list of ComplexType.undefined, until withType or withItemType replaces it.
    return my_type;
  }

  public String getNextLink() {
    return nextLink_;
  }

  public ComplexValue getNullable(int i) {
    return Any_asNullable_data_ComplexValue.cast(getUntypedList().get(i));
  }

  public String getReadLink() {
    return readLink_;
  }

  /**
   * Boxed Long, so it can be null; only setTotalCount changes it.
   */
  public Long getTotalCount() {
    return totalCount_;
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

  public void insertAll(int at, ComplexValueList list) {
    getUntypedList().insertAll(at, list.getUntypedList());
  }

  public void insertAt(int at, ComplexValue item) {
    getUntypedList().insertAt(at, item);
  }

  public boolean isReference() {
    return isReference_;
  }

  @Override
  public Iterator<ComplexValue> iterator() {
    return toGeneric().iterator();
  }

  public ComplexValue last() {
    return Any_as_data_ComplexValue.cast(getUntypedList().last());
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

  public void setNextLink(String value) {
    nextLink_ = value;
  }

  public void setNullable(int index, ComplexValue item) {
    getUntypedList().set(index, item);
  }

  public void setReadLink(String value) {
    readLink_ = value;
  }

  public void setReference(boolean value) {
    isReference_ = value;
  }

  public void setTotalCount(Long value) {
    totalCount_ = value;
  }

  /**
   * Typed list from any ListBase. ComplexValue items are added in order, while any other item,
   * null included, is left out and sets replace. shareWith then receives the source list with
   * that flag.
   */
  public static ComplexValueList share(ListBase list) {
    UntypedList untyped_list = list.getUntypedList();
    final int L = untyped_list.length();
    // Presized to the source length; the result ends one shorter for every skipped item, null
    // items included.
    ComplexValueList result = new ComplexValueList(L);
    boolean replace = false;
    for (int i = 0; i < L; ++i) {
      final Object item = untyped_list.get(i);
      if (item instanceof ComplexValue) {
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

  public static ComplexValueList shareNullable(ListBase list) {
    return Share_withNullable_ComplexValueList.call(list);
  }

  public ComplexValue single() {
    return Any_as_data_ComplexValue.cast(getUntypedList().single());
  }

  public ComplexValueList slice(int from) {
    return slice(from, Integer.MAX_VALUE);
  }

  public ComplexValueList slice(int from, int till) {
    UntypedList untyped_list = getUntypedList();
    int start = untyped_list.startRange(from);
    int end = untyped_list.endRange(till);
    // startRange and endRange normalise from and till, so end - start is both the capacity and the
    // count addRange copies.
    ComplexValueList result = new ComplexValueList(end - start);
    result.getUntypedList().addRange(untyped_list, start, end);
    return result;
  }

  public List<ComplexValue> toGeneric() {
    return new GenericList<ComplexValue>(this);
  }

  public ComplexValueList withItemType(DataType type) {
    // Wraps the item type with DataType.listOf and changes this list in place; withType stores the
    // given type unchanged.
    my_type = DataType.listOf(type);
    return this;
  }

  public ComplexValueListWithNulls withNulls() {
    // Passes this list as the source of ComplexValueListWithNulls.share, which keeps items that
    // pass its nullable check.
    return ComplexValueListWithNulls.share(this);
  }

  public ComplexValueList withType(DataType type) {
    my_type = type;
    return this;
  }

  private DataType my_type = TYPE;
  private String nextLink_;
  private String readLink_;
  private Long totalCount_;
  private boolean isReference_ = false;

  private static final DataType TYPE = DataType.listOf(ComplexType.undefined);

  /**
   * Uses the Integer.MIN_VALUE capacity sentinel that the other empty instances use.
   */
  public static final ComplexValueList empty = new ComplexValueList(Integer.MIN_VALUE);
}
