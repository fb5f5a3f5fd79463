/*
 * Typed list of XmlAttribute built on ListBase, whose untyped backing list holds the elements.
 * Typed accessors read from that list and cast each element back through Any_as_xml_XmlAttribute,
 * so a foreign element surfaces as a CastException on read. share and from build a typed list from
 * another list. slice and copy build new lists by copying ranges. Iteration goes through a
 * GenericList view.
 */
package com.sap.xscript.xml;

import com.sap.xscript.core.GenericList;
import com.sap.xscript.data.ListBase;

public class XmlAttributeList extends ListBase implements java.lang.Iterable<com.sap.xscript.xml.XmlAttribute> {
  public XmlAttributeList(int capacity)
  {
    super(capacity);
  }

  public XmlAttributeList()
  {
    // With no argument, the list starts with room for 4 elements.
    this(4);
  }

  public void add(com.sap.xscript.xml.XmlAttribute item) 
  {
    getUntypedList().add(item);
  }

  public void addAll(com.sap.xscript.xml.XmlAttributeList list) 
  {
    getUntypedList().addAll(list.getUntypedList());
  }

  public com.sap.xscript.xml.XmlAttributeList addThis(com.sap.xscript.xml.XmlAttribute item) 
  {
    add(item);
    return this;
  }

  public com.sap.xscript.xml.XmlAttributeList copy() 
  {
    // A copy is a slice from index 0 with no end limit, so it holds every element in a new backing
    // list.
    return slice(0);
  }

  public com.sap.xscript.xml.XmlAttribute first() 
  {
    // The cast on read means an element that is not an XmlAttribute throws CastException here and
    // in get, last and single.
    return Any_as_xml_XmlAttribute.cast(getUntypedList().first());
  }

  public static com.sap.xscript.xml.XmlAttributeList from(java.util.List<com.sap.xscript.xml.XmlAttribute> list) 
  {
    // Wraps the Java list as a GenericList, converts it to an untyped list, and then passes it
    // through share, which keeps only XmlAttribute elements.
    return share(new GenericList<com.sap.xscript.xml.XmlAttribute>(list).toAnyList());
  }

  public com.sap.xscript.xml.XmlAttribute get(int index) 
  {
    return Any_as_xml_XmlAttribute.cast(getUntypedList().get(index));
  }

  public boolean includes(com.sap.xscript.xml.XmlAttribute item) 
  {
    // Relies on indexOf returning -1 when the item is not found from index 0.
    return (indexOf(item) != -1);
  }

  public int indexOf(com.sap.xscript.xml.XmlAttribute item) 
  {
    return indexOf(item, 0);
  }

  public int indexOf(com.sap.xscript.xml.XmlAttribute item, int startIndex) 
  {
    return getUntypedList().indexOf(item, startIndex);
  }

  public void insertAll(int index, com.sap.xscript.xml.XmlAttributeList list) 
  {
    getUntypedList().insertAll(index, list.getUntypedList());
  }

  public void insertAt(int index, com.sap.xscript.xml.XmlAttribute item) 
  {
    getUntypedList().insertAt(index, item);
  }

  @Override
  public java.util.Iterator<com.sap.xscript.xml.XmlAttribute> iterator() 
  {
    // A new GenericList view is built on every call, and the iterator is taken from it.
    return toGeneric().iterator();
  }

  public com.sap.xscript.xml.XmlAttribute last() 
  {
    return Any_as_xml_XmlAttribute.cast(getUntypedList().last());
  }

  public int lastIndexOf(com.sap.xscript.xml.XmlAttribute item) 
  {
    // Passes the largest int as the end bound, so the search is not cut short by that bound.
    return lastIndexOf(item, 2147483647);
  }

  public int lastIndexOf(com.sap.xscript.xml.XmlAttribute item, int endIndex) 
  {
    return getUntypedList().lastIndexOf(item, endIndex);
  }

  public void set(int index, com.sap.xscript.xml.XmlAttribute item) 
  {
    getUntypedList().set(index, item);
  }

  /**
   * Walks the source list in order, copies each XmlAttribute element into a new list sized to the
   * source count, and skips any other element. For example, [a, "x", b] yields [a, b] with replace
   * set to true. The new list is then linked to the source through ListBase.shareWith.
   */
  public static com.sap.xscript.xml.XmlAttributeList share(com.sap.xscript.data.ListBase list) 
  {
    final com.sap.xscript.core.UntypedList items;
    int index;
    int count;
    com.sap.xscript.xml.XmlAttributeList result;
    boolean replace;
    java.lang.Object element;
    com.sap.xscript.xml.XmlAttribute item;
    items = list.getUntypedList();
    index = 0;
    count = items.length();
    result = new com.sap.xscript.xml.XmlAttributeList(count);
    replace = false;
    while (index < count)
    {
      element = items.get(index);
      if (element instanceof com.sap.xscript.xml.XmlAttribute)
      {
        item = (com.sap.xscript.xml.XmlAttribute)element;
        result.add(item);
      }
      else
      {
        replace = true;
      }
      ++index;
    }
    // The replace flag tells shareWith whether any element was dropped, meaning the typed contents
    // differ from the source.
    result.shareWith(list, replace);
    return result;
  }

  public com.sap.xscript.xml.XmlAttribute single() 
  {
    return Any_as_xml_XmlAttribute.cast(getUntypedList().single());
  }

  public com.sap.xscript.xml.XmlAttributeList slice(int startIndex) 
  {
    return slice(startIndex, 2147483647);
  }

  public com.sap.xscript.xml.XmlAttributeList slice(int startIndex, int endIndex) 
  {
    final com.sap.xscript.core.UntypedList list;
    int startRange;
    int endRange;
    com.sap.xscript.xml.XmlAttributeList result;
    list = getUntypedList();
    // The requested indexes are turned into bounds through the backing list's startRange and
    // endRange, and the result is sized to exactly endRange minus startRange.
    startRange = list.startRange(startIndex);
    endRange = list.endRange(endIndex);
    result = new com.sap.xscript.xml.XmlAttributeList(endRange - startRange);
    result.getUntypedList().addRange(list, startRange, endRange);
    return result;
  }

  public java.util.List<com.sap.xscript.xml.XmlAttribute> toGeneric() 
  {
    return new GenericList<com.sap.xscript.xml.XmlAttribute>(this);
  }

  /**
   * Single static instance shared by every user of this field, built with the capacity
   * Integer.MIN_VALUE passed to ListBase.
   */
  public static final com.sap.xscript.xml.XmlAttributeList empty = new com.sap.xscript.xml.XmlAttributeList(-2147483648);
}
