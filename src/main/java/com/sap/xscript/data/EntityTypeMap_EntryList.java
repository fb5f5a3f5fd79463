/*
 * Typed list of EntityTypeMap_Entry objects over ListBase's untyped list. It serves as the return
 * type of EntityTypeMap.entries. Reads cast back with Any_as_data_EntityTypeMap_Entry, and writes
 * pass entries straight to the untyped list. share and from adopt another list's contents, while
 * slice and copy make new lists. Unlike EntityTypeList, it offers no comparer.
 */
package com.sap.xscript.data;

@SuppressWarnings("unused")
public class EntityTypeMap_EntryList extends ListBase implements java.lang.Iterable<EntityTypeMap_Entry> {

  /**
   * Single static instance built with the Integer.MIN_VALUE capacity and shared by every caller.
   */
  public static final EntityTypeMap_EntryList empty = new EntityTypeMap_EntryList(Integer.MIN_VALUE);

  /**
   * Starts with capacity 4.
   */
  public EntityTypeMap_EntryList () {
    this(4);
  }

  public EntityTypeMap_EntryList (int capacity) {
    super(capacity);
  }

  public void add (EntityTypeMap_Entry item) {
    getUntypedList().add(item);
  }

  public void addAll (EntityTypeMap_EntryList list) {
    // The argument must not be null, because its getUntypedList is called; its elements are
    // appended in order.
    getUntypedList().addAll(list.getUntypedList());
  }

  public EntityTypeMap_EntryList addThis (EntityTypeMap_Entry item) {
    this.add(item);
    return this;
  }

  public EntityTypeMap_EntryList copy () {
    // Independent list from slice(0), which spans index 0 to Integer.MAX_VALUE after range
    // normalisation.
    return slice(0);
  }

  public EntityTypeMap_Entry first () {
    return Any_as_data_EntityTypeMap_Entry.cast(getUntypedList().first());
  }

  public static EntityTypeMap_EntryList from (java.util.List<EntityTypeMap_Entry> list) {
    // Builds a GenericList over the Java list, turns it into an untyped list, and lets share drop
    // any element that is not an entry.
    return share(new com.sap.xscript.core.GenericList<EntityTypeMap_Entry>(list).toAnyList());
  }

  public EntityTypeMap_Entry get (int index) {
    return Any_as_data_EntityTypeMap_Entry.cast(getUntypedList().get(index));
  }

  public boolean includes (EntityTypeMap_Entry item) {
    // -1 from indexOf is the not-found result, so this searches from index 0.
    return indexOf(item) != -1;
  }

  public int indexOf (EntityTypeMap_Entry item) {
    return this.indexOf(item, 0);
  }

  public int indexOf (EntityTypeMap_Entry item, int start) {
    return getUntypedList().indexOf(item, start);
  }

  public void insertAll (int index, EntityTypeMap_EntryList list) {
    getUntypedList().insertAll(index, list.getUntypedList());
  }

  public void insertAt (int index, EntityTypeMap_Entry item) {
    getUntypedList().insertAt(index, item);
  }

  public java.util.Iterator<EntityTypeMap_Entry> iterator () {
    // Iterates through a new GenericList wrapper created on each call.
    return this.toGeneric().iterator();
  }

  public EntityTypeMap_Entry last () {
    return Any_as_data_EntityTypeMap_Entry.cast(getUntypedList().last());
  }

  public int lastIndexOf (EntityTypeMap_Entry item) {
    // Uses Integer.MAX_VALUE as the start, a value beyond any valid index.
    return this.lastIndexOf(item, Integer.MAX_VALUE);
  }

  public int lastIndexOf (EntityTypeMap_Entry item, int start) {
    return getUntypedList().lastIndexOf(item, start);
  }

  public void set (int index, EntityTypeMap_Entry item) {
    getUntypedList().set(index, item);
  }

  /**
   * Copies only EntityTypeMap_Entry elements into a list pre-sized to the source length. replace
   * becomes true once any element is skipped and is passed to shareWith along with the source. For
   * example, [en1, null, en2] yields [en1, en2] with replace true, since null fails instanceof.
   */
  public static EntityTypeMap_EntryList share (ListBase list) {
    final com.sap.xscript.core.UntypedList items = list.getUntypedList();
    final int n = items.length();
    final EntityTypeMap_EntryList result = new EntityTypeMap_EntryList(n);
    boolean replace = false;
    
    for (int i = 0; i < n; i++) {
      final java.lang.Object item = items.get(i);
      
      if (item instanceof EntityTypeMap_Entry) {
        final EntityTypeMap_Entry typedItem = (EntityTypeMap_Entry) item;
        result.add(typedItem);
      }
      else {
        replace = true;
      }
    }
    
    result.shareWith(list, replace);
    return result;
  }

  public EntityTypeMap_Entry single () {
    return Any_as_data_EntityTypeMap_Entry.cast(getUntypedList().single());
  }

  public EntityTypeMap_EntryList slice (int start) {
    return this.slice(start, Integer.MAX_VALUE);
  }

  public EntityTypeMap_EntryList slice (int startIndex, int endIndex) {
    final com.sap.xscript.core.UntypedList list = getUntypedList();
    // Bounds go through startRange and endRange first, so the capacity end - start matches the
    // span that addRange then adds.
    final int start = list.startRange(startIndex);
    final int end = list.endRange(endIndex);
    final EntityTypeMap_EntryList result = new EntityTypeMap_EntryList(end - start);
    result.getUntypedList().addRange(list, start, end);
    return result;
  }

  /**
   * Returns a GenericList built over this list, used by iterator.
   */
  public java.util.List<EntityTypeMap_Entry> toGeneric () {
    return new com.sap.xscript.core.GenericList<EntityTypeMap_Entry>(this);
  }
}
