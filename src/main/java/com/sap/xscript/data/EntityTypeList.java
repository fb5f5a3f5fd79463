/*
 * Typed list of EntityType values built on the untyped list held by ListBase. Every accessor reads
 * or writes getUntypedList() and casts results back with Any_as_data_EntityType. New lists come
 * from the constructors, from slice and copy, or from share and from, which adopt another list's
 * contents. Iteration goes through a GenericList wrapper, and getComparer supplies an ordering by
 * name.
 */
package com.sap.xscript.data;

@SuppressWarnings("unused")
public class EntityTypeList extends ListBase implements java.lang.Iterable<EntityType> {

  /**
   * One static instance shared by all callers, built with Integer.MIN_VALUE as capacity, the same
   * value EntityTypeMap checks for when it picks an empty backing map.
   */
  public static final EntityTypeList empty = new EntityTypeList(Integer.MIN_VALUE);

  public EntityTypeList () {
    this(4);
  }

  public EntityTypeList (int capacity) {
    super(capacity);
  }

  public void add (EntityType item) {
    getUntypedList().add(item);
  }

  /**
   * Appends the other list's untyped contents in order; list must not be null, since its
   * getUntypedList is called.
   */
  public void addAll (EntityTypeList list) {
    getUntypedList().addAll(list.getUntypedList());
  }

  /**
   * Chainable form of add, for example new EntityTypeList().addThis(a).addThis(b).
   */
  public EntityTypeList addThis (EntityType item) {
    this.add(item);
    return this;
  }

  /**
   * Returns a new list from slice(0), which asks for index 0 up to Integer.MAX_VALUE after range
   * normalisation.
   */
  public EntityTypeList copy () {
    return slice(0);
  }

  public EntityType first () {
    return Any_as_data_EntityType.cast(getUntypedList().first());
  }

  /**
   * Wraps the Java list in a GenericList, turns it into an untyped list, and lets share keep only
   * its EntityType elements.
   */
  public static EntityTypeList from (java.util.List<EntityType> list) {
    return share(new com.sap.xscript.core.GenericList<EntityType>(list).toAnyList());
  }

  public EntityType get (int index) {
    return Any_as_data_EntityType.cast(getUntypedList().get(index));
  }

  /**
   * Sorts by each entity's getName through the shared EntityTypeList_SortByName instance.
   */
  public com.sap.xscript.core.Comparer getComparer () {
    return EntityTypeList_SortByName.singleton;
  }

  public boolean includes (EntityType item) {
    return indexOf(item) != -1;
  }

  public int indexOf (EntityType item) {
    return this.indexOf(item, 0);
  }

  public int indexOf (EntityType item, int start) {
    return getUntypedList().indexOf(item, start);
  }

  public void insertAll (int index, EntityTypeList list) {
    getUntypedList().insertAll(index, list.getUntypedList());
  }

  public void insertAt (int index, EntityType item) {
    getUntypedList().insertAt(index, item);
  }

  /**
   * Each call builds a fresh GenericList view and returns its iterator.
   */
  public java.util.Iterator<EntityType> iterator () {
    return this.toGeneric().iterator();
  }

  public EntityType last () {
    return Any_as_data_EntityType.cast(getUntypedList().last());
  }

  public int lastIndexOf (EntityType item) {
    return this.lastIndexOf(item, Integer.MAX_VALUE);
  }

  public int lastIndexOf (EntityType item, int start) {
    return getUntypedList().lastIndexOf(item, start);
  }

  public void set (int index, EntityType item) {
    getUntypedList().set(index, item);
  }

  /**
   * Copies each EntityType element into a new list pre-sized to the source length, then calls
   * shareWith with replace set to true if any element was skipped. For example, the source [e1,
   * "x", e2] gives [e1, e2] with replace true.
   */
  public static EntityTypeList share (ListBase list) {
    final com.sap.xscript.core.UntypedList items = list.getUntypedList();
    final int n = items.length();
    final EntityTypeList result = new EntityTypeList(n);
    boolean replace = false;
    
    for (int i = 0; i < n; i++) {
      final java.lang.Object item = items.get(i);
      
      if (item instanceof EntityType) {
        final EntityType typedItem = (EntityType) item;
        result.add(typedItem);
      }
      else {
        replace = true;
      }
    }
    
    result.shareWith(list, replace);
    return result;
  }

  public EntityType single () {
    return Any_as_data_EntityType.cast(getUntypedList().single());
  }

  public EntityTypeList slice (int start) {
    return this.slice(start, Integer.MAX_VALUE);
  }

  public EntityTypeList slice (int startIndex, int endIndex) {
    final com.sap.xscript.core.UntypedList list = getUntypedList();
    // Both bounds pass through startRange and endRange first, so the result is sized end - start
    // and filled by addRange over that same span.
    final int start = list.startRange(startIndex);
    final int end = list.endRange(endIndex);
    final EntityTypeList result = new EntityTypeList(end - start);
    result.getUntypedList().addRange(list, start, end);
    return result;
  }

  public java.util.List<EntityType> toGeneric () {
    return new com.sap.xscript.core.GenericList<EntityType>(this);
  }
}
