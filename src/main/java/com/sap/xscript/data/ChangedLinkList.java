package com.sap.xscript.data;

import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;

import java.util.Iterator;
import java.util.List;

/**
 * A mutable list of {@link ChangedLink} objects.
 */
public class ChangedLinkList
  extends ListBase
  implements Iterable<com.sap.xscript.data.ChangedLink>
{

  /**
   * An empty list.
   */
  public static final ChangedLinkList empty = new ChangedLinkList(Integer.MIN_VALUE);

  /**
   * Initializes the list with a small initial capacity.
   */
  public ChangedLinkList()
  {
    // Four is the default starting capacity; the list grows as elements are added.
    this(4);
  }

  /**
   * Initializes the list with a given capacity.
   */
  public ChangedLinkList(int capacity)
  {
    // The capacity is handed to ListBase unchanged, so the meaning of a negative value such as the
    // one used for "empty" is decided there.
    super (capacity);
  }

  /**
   * Adds an element.
   *
   * @param item
   *   The element to add.
   */
  public void add(com.sap.xscript.data.ChangedLink item)
  {
    getUntypedList().add(item);
  }

  /**
   * Adds a list of elements.
   *
   * @param list
   *   The list of elements to add.
   */
  public void addAll(com.sap.xscript.data.ChangedLinkList list)
  {
    getUntypedList().addAll(list.getUntypedList());
  }

  /**
   * Adds an element.
   *
   * @param item
   *   The element to add.
   *
   * @return
   *   The list.
   */
  public com.sap.xscript.data.ChangedLinkList addThis(com.sap.xscript.data.ChangedLink item)
  {
    add(item);

    // Returning the list itself allows chained calls, for example new
    // ChangedLinkList().addThis(a).addThis(b).
    return this;
  }

  /**
   * Converts the elements of the list to a generic list.
   */
  public List<com.sap.xscript.data.ChangedLink> toGeneric()
  {
    return new GenericList<com.sap.xscript.data.ChangedLink>(this);
  }

  /**
   * Returns a shallow copy of this list.
   */
  public com.sap.xscript.data.ChangedLinkList copy()
  {
    // Slicing from 0 to the end gives a new list holding the same ChangedLink references, so
    // changing an element object is seen through both lists.
    return slice(0);
  }

  /**
   * Returns the first element of this list.
   */
  public com.sap.xscript.data.ChangedLink first()
  {
    return com.sap.xscript.data.Any_as_data_ChangedLink.cast(getUntypedList().first());
  }

  /**
   * Converts a generic list to a list.
   *
   * @param list
   *   The generic list to convert.
   *
   * @return
   *   The list that has the same elements as <code>list</code>.
   */
  public static com.sap.xscript.data.ChangedLinkList from(List<com.sap.xscript.data.ChangedLink> list)
  {
    // Going through share keeps only ChangedLink instances, so null entries in the input are
    // dropped from the result.
    return share(new GenericList<com.sap.xscript.data.ChangedLink>(list).toAnyList());
  }

  /**
   * Returns the element at a given index.
   */
  public com.sap.xscript.data.ChangedLink get(int index)
  {
    return com.sap.xscript.data.Any_as_data_ChangedLink.cast(getUntypedList().get(index));
  }

  /**
   * Checks if the list contains an element.
   *
   * @param item
   *   The element to check.
   *
   * @return
   *   <code>true</code> if <code>item</code> is in the list, and <code>false</code> otherwise.
   */
  public boolean includes(com.sap.xscript.data.ChangedLink item)
  {
    // Relies on indexOf returning exactly -1 when there is no match.
    return (indexOf(item) != -1);
  }

  /**
   * Returns the index of the first occurrence of an element in the list.
   *
   * @param item
   *   The element to search for.
   *
   * @return
   *   The index of the first occurrence of <code>item</code> in the list,
   *   or -1 if <code>item</code> is not in the list.
   */
  public int indexOf(com.sap.xscript.data.ChangedLink item)
  {
    return indexOf(item, 0);
  }

  /**
   * Returns the index of the first occurrence of an element in the list.
   *
   * @param item
   *   The element to search for.
   *
   * @param start
   *   The index at which to begin the search.
   *
   * @return
   *   The index of the first occurrence of <code>item</code> in the list
   *   at or after <code>start</code>, or -1 if <code>item</code> has no such occurrence.
   */
  public int indexOf(
    com.sap.xscript.data.ChangedLink item,
    int start)
  {
    return getUntypedList().indexOf(item, start);
  }

  /**
   * Adds a list of elements to the specified location in the list.
   *
   * @param index
   *   The location at which to add the new elements.
   *
   * @param list
   *   The list of elements to add.
   */
  public void insertAll(
    int index,
    com.sap.xscript.data.ChangedLinkList list)
  {
    getUntypedList().insertAll(index, list.getUntypedList());
  }

  /**
   * Adds an element to the specified location in the list.
   *
   * @param index
   *   The location at which to add the new element.
   *
   * @param item
   *   The element to add.
   */
  public void insertAt(
    int index,
    com.sap.xscript.data.ChangedLink item)
  {
    getUntypedList().insertAt(index, item);
  }

  /**
   * Returns an iterator over the elements in the list.
   */
  @Override
  public Iterator<com.sap.xscript.data.ChangedLink> iterator()
  {
    // Each call builds a new generic wrapper and iterates through that.
    return toGeneric().iterator();
  }

  /**
   * Returns the last element of this list.
   */
  public com.sap.xscript.data.ChangedLink last()
  {
    return com.sap.xscript.data.Any_as_data_ChangedLink.cast(getUntypedList().last());
  }

  /**
   * Returns the index of the last occurrence of an element in the list.
   *
   * @param item
   *   The element to search for.
   *
   * @return
   *   The index of the last occurrence of <code>item</code> in the list,
   *   or -1 if <code>item</code> is not in the list.
   */
  public int lastIndexOf(com.sap.xscript.data.ChangedLink item)
  {
    // Integer.MAX_VALUE asks for the backward search to start at the end of the list.
    return lastIndexOf(item, Integer.MAX_VALUE);
  }

  /**
   * Returns the index of the last occurrence of an element in the list.
   *
   * @param item
   *   The element to search for.
   *
   * @param start
   *   The index at which to begin the search.
   *
   * @return
   *   The index of the last occurrence of <code>item</code> found from <code>start</code>,
   *   or -1 if <code>item</code> has no such occurrence.
   */
  public int lastIndexOf(
    com.sap.xscript.data.ChangedLink item,
    int start)
  {
    return getUntypedList().lastIndexOf(item, start);
  }

  /**
   * Sets the element at a given index.
   *
   * @param index
   *   The index of the element to set.
   *
   * @param item
   *   The element value.
   */
  public void set(
    int index,
    com.sap.xscript.data.ChangedLink item)
  {
    getUntypedList().set(index, item);
  }

  /**
   * Creates a list by converting a list of unknown type.
   *
   * @param list
   *   The list to convert.
   *
   * @return
   *   A list with those elements of <code>list</code> that have a compatible type.
   */
  public static com.sap.xscript.data.ChangedLinkList share(ListBase list)
  {
    UntypedList items = list.getUntypedList();
    // The source length bounds the result size, so it is used as the initial capacity.
    int n = items.length();
    com.sap.xscript.data.ChangedLinkList result = new com.sap.xscript.data.ChangedLinkList(n);
    boolean replace = false;
    for (int i = 0; i < n; i++)
    {
      Object item = items.get(i);
      // A null entry also fails this test and is skipped like any element of another type.
      if (item instanceof ChangedLink)
      {
        com.sap.xscript.data.ChangedLink changedLink = (ChangedLink)item;
        result.add(changedLink);
      }
      else
      {
        // Records that at least one source element was left out, so the result is not an
        // element-for-element match of the source.
        replace = true;
      }
    }
    // The original list and the flag go to shareWith after filtering. For example, [link, "x",
    // link] gives a two-element result with replace set to true.
    result.shareWith(list, replace);
    return result;
  }

  /**
   * Returns the only element of this list.
   */
  public com.sap.xscript.data.ChangedLink single()
  {
    return com.sap.xscript.data.Any_as_data_ChangedLink.cast(getUntypedList().single());
  }

  /**
   * Returns a slice of this list.
   *
   * @param startIndex
   *   The index of the first element to include in the slice.
   */
  public com.sap.xscript.data.ChangedLinkList slice(int startIndex)
  {
    // Integer.MAX_VALUE as end index means "to the end of the list".
    return slice(startIndex, Integer.MAX_VALUE);
  }

  /**
   * Returns a slice of this list.
   *
   * @param startIndex
   *   The index of the first element to include in the slice.
   *
   * @param endIndex
   *   The end index of the slice.
   */
  public com.sap.xscript.data.ChangedLinkList slice(
    int startIndex,
    int endIndex)
  {
    UntypedList list = getUntypedList();
    // startRange and endRange turn the requested indices into the bounds actually copied.
    int start = list.startRange(startIndex);
    int end = list.endRange(endIndex);
    // end - start is the number of elements copied, so the new list gets exactly that capacity.
    // For example, bounds 2 and 5 give 3 elements.
    com.sap.xscript.data.ChangedLinkList result = new com.sap.xscript.data.ChangedLinkList(end - start);
    // Copies the references in [start, end) in their original order.
    result.getUntypedList().addRange(list, start, end);
    return result;
  }

}
