/*
 * Typed list of XmlComment built on ListBase, whose untyped backing list holds the elements.
 * Elements are cast back through Any_as_xml_XmlComment on every typed read. share filters another
 * list down to XmlComment elements and links the two through shareWith. slice and copy build new
 * lists from index ranges. Iteration goes through a GenericList view.
 */
package com.sap.xscript.xml;

import com.sap.xscript.core.GenericList;
import com.sap.xscript.data.ListBase;

public class XmlCommentList extends ListBase implements java.lang.Iterable<com.sap.xscript.xml.XmlComment> {
  public XmlCommentList(int capacity)
  {
    super(capacity);
  }

  public XmlCommentList()
  {
    // With no argument, the list starts with room for 4 elements.
    this(4);
  }

  public void add(com.sap.xscript.xml.XmlComment item) 
  {
    getUntypedList().add(item);
  }

  public void addAll(com.sap.xscript.xml.XmlCommentList list) 
  {
    getUntypedList().addAll(list.getUntypedList());
  }

  public com.sap.xscript.xml.XmlCommentList addThis(com.sap.xscript.xml.XmlComment item) 
  {
    add(item);
    return this;
  }

  public com.sap.xscript.xml.XmlCommentList copy() 
  {
    // A copy is a slice from index 0 with no end limit, so it holds every element in a new backing
    // list.
    return slice(0);
  }

  public com.sap.xscript.xml.XmlComment first() 
  {
    // An element that is not an XmlComment throws CastException here, as it does in get, last and
    // single.
    return Any_as_xml_XmlComment.cast(getUntypedList().first());
  }

  public static com.sap.xscript.xml.XmlCommentList from(java.util.List<com.sap.xscript.xml.XmlComment> list) 
  {
    // Wraps the Java list as a GenericList, converts it to an untyped list, and then filters it
    // through share.
    return share(new GenericList<com.sap.xscript.xml.XmlComment>(list).toAnyList());
  }

  public com.sap.xscript.xml.XmlComment get(int index) 
  {
    return Any_as_xml_XmlComment.cast(getUntypedList().get(index));
  }

  public boolean includes(com.sap.xscript.xml.XmlComment item) 
  {
    // Relies on indexOf returning -1 when the item is not found from index 0.
    return (indexOf(item) != -1);
  }

  public int indexOf(com.sap.xscript.xml.XmlComment item) 
  {
    return indexOf(item, 0);
  }

  public int indexOf(com.sap.xscript.xml.XmlComment item, int startIndex) 
  {
    return getUntypedList().indexOf(item, startIndex);
  }

  public void insertAll(int index, com.sap.xscript.xml.XmlCommentList list) 
  {
    getUntypedList().insertAll(index, list.getUntypedList());
  }

  public void insertAt(int index, com.sap.xscript.xml.XmlComment item) 
  {
    getUntypedList().insertAt(index, item);
  }

  @Override
  public java.util.Iterator<com.sap.xscript.xml.XmlComment> iterator() 
  {
    // A new GenericList view is built on each call, and the iterator is taken from it.
    return toGeneric().iterator();
  }

  public com.sap.xscript.xml.XmlComment last() 
  {
    return Any_as_xml_XmlComment.cast(getUntypedList().last());
  }

  public int lastIndexOf(com.sap.xscript.xml.XmlComment item) 
  {
    // The largest int is passed as the end bound, so that bound does not cut the search short.
    return lastIndexOf(item, 2147483647);
  }

  public int lastIndexOf(com.sap.xscript.xml.XmlComment item, int endIndex) 
  {
    return getUntypedList().lastIndexOf(item, endIndex);
  }

  public void set(int index, com.sap.xscript.xml.XmlComment item) 
  {
    getUntypedList().set(index, item);
  }

  /**
   * Copies the source's XmlComment elements in order into a new list sized to the source count.
   * Any other element is skipped and sets replace. For example, [c1, 5, c2] yields [c1, c2] with
   * replace set to true. shareWith then links the result to the source.
   */
  public static com.sap.xscript.xml.XmlCommentList share(com.sap.xscript.data.ListBase list) 
  {
    final com.sap.xscript.core.UntypedList items;
    int index;
    int count;
    com.sap.xscript.xml.XmlCommentList result;
    boolean replace;
    java.lang.Object element;
    com.sap.xscript.xml.XmlComment item;
    items = list.getUntypedList();
    index = 0;
    count = items.length();
    result = new com.sap.xscript.xml.XmlCommentList(count);
    replace = false;
    while (index < count)
    {
      element = items.get(index);
      if (element instanceof com.sap.xscript.xml.XmlComment)
      {
        item = (com.sap.xscript.xml.XmlComment)element;
        result.add(item);
      }
      else
      {
        replace = true;
      }
      ++index;
    }
    result.shareWith(list, replace);
    return result;
  }

  public com.sap.xscript.xml.XmlComment single() 
  {
    return Any_as_xml_XmlComment.cast(getUntypedList().single());
  }

  public com.sap.xscript.xml.XmlCommentList slice(int startIndex) 
  {
    return slice(startIndex, 2147483647);
  }

  public com.sap.xscript.xml.XmlCommentList slice(int startIndex, int endIndex) 
  {
    final com.sap.xscript.core.UntypedList list;
    int startRange;
    int endRange;
    com.sap.xscript.xml.XmlCommentList result;
    list = getUntypedList();
    // Indexes are turned into bounds through the backing list's startRange and endRange before the
    // range is copied, and the result is sized to the range length.
    startRange = list.startRange(startIndex);
    endRange = list.endRange(endIndex);
    result = new com.sap.xscript.xml.XmlCommentList(endRange - startRange);
    result.getUntypedList().addRange(list, startRange, endRange);
    return result;
  }

  public java.util.List<com.sap.xscript.xml.XmlComment> toGeneric() 
  {
    return new GenericList<com.sap.xscript.xml.XmlComment>(this);
  }

  /**
   * Single static instance shared by every user of this field, built with the capacity
   * Integer.MIN_VALUE passed to ListBase.
   */
  public static final com.sap.xscript.xml.XmlCommentList empty = new com.sap.xscript.xml.XmlCommentList(-2147483648);
}
