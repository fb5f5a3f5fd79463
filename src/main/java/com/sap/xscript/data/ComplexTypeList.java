package com.sap.xscript.data;

import com.sap.xscript.core.Comparer;
import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;

import java.util.Iterator;
import java.util.List;

/**
 * A mutable list of values of type {@link ComplexType}.
 */
public class ComplexTypeList
  extends ListBase
  implements Iterable<ComplexType>
{

  /**
   * An empty list.
   */
  public static final ComplexTypeList empty = new ComplexTypeList(Integer.MIN_VALUE);

  /**
   * Initializes the list with a small initial capacity.
   */
  public ComplexTypeList()
  {
    // Four is the default starting capacity.
    this(4);
  }

  /**
   * Initializes the list with a given capacity.
   */
  public ComplexTypeList(int capacity)
  {
    super (capacity);
  }

  /**
   * Adds an element.
   *
   * @param item
   *   The element to add.
   */
  public void add(ComplexType item)
  {
    getUntypedList().add(item);
  }

  /**
   * Adds a list of elements.
   *
   * @param list
   *   The list of elements to add.
   */
  public void addAll(ComplexTypeList list)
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
  public ComplexTypeList addThis(ComplexType item)
  {
    add(item);

    // Returns the list so additions can be chained.
    return this;
  }

  /**
   * Converts the elements of the list to a generic list.
   */
  public List<ComplexType> toGeneric()
  {
    return new GenericList<ComplexType>(this);
  }

  /**
   * Returns a shallow copy of this list.
   */
  public ComplexTypeList copy()
  {
    // The copy holds the same ComplexType objects, so changes to a type are seen through both
    // lists.
    return slice(0);
  }

  /**
   * Returns the first element of this list.
   */
  public ComplexType first()
  {
    // The raw element is converted to ComplexType by Any_as_data_ComplexType.cast.
    return Any_as_data_ComplexType.cast(getUntypedList().first());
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
  public static ComplexTypeList from(List<ComplexType> list)
  {
    // Goes through share, so null entries in the input are dropped.
    return share(new GenericList<ComplexType>(list).toAnyList());
  }

  /**
   * Returns the element at a given index.
   */
  public ComplexType get(int index)
  {
    return Any_as_data_ComplexType.cast(getUntypedList().get(index));
  }

  /**
   * Returns the default comparer to be used when sorting this list.
   */
  @Override
  public Comparer getComparer()
  {
    // Sorting by default orders the types by name, using one shared comparer instance.
    return ComplexTypeList_SortByName.singleton;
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
  public boolean includes(ComplexType item)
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
  public int indexOf(ComplexType item)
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
    ComplexType item,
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
    ComplexTypeList list)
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
    ComplexType item)
  {
    getUntypedList().insertAt(index, item);
  }

  /**
   * Returns an iterator over the elements in the list.
   */
  @Override
  public Iterator<ComplexType> iterator()
  {
    // Each call builds a new generic wrapper and iterates through that.
    return toGeneric().iterator();
  }

  /**
   * Returns the last element of this list.
   */
  public ComplexType last()
  {
    return Any_as_data_ComplexType.cast(getUntypedList().last());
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
  public int lastIndexOf(ComplexType item)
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
    ComplexType item,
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
    ComplexType item)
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
  public static ComplexTypeList share(ListBase list)
  {
    UntypedList items = list.getUntypedList();
    // The source length bounds the result size and is used as the initial capacity.
    int n = items.length();
    ComplexTypeList result = new ComplexTypeList(n);
    boolean replace = false;
    for (int i = 0; i < n; i++)
    {
      Object item = items.get(i);
      // Null and other types fail this test and are left out of the result.
      if (item instanceof ComplexType)
      {
        ComplexType complexType = (ComplexType)item;
        result.add(complexType);
      }
      else
      {
        // Records that the result has fewer elements than the source.
        replace = true;
      }
    }
    // The original list and the flag go to shareWith after filtering. For example, [type, 5, type]
    // gives two elements with replace set to true.
    result.shareWith(list, replace);
    return result;
  }

  /**
   * Returns the only element of this list.
   */
  public ComplexType single()
  {
    return Any_as_data_ComplexType.cast(getUntypedList().single());
  }

  /**
   * Returns a slice of this list.
   *
   * @param startIndex
   *   The index of the first element to include in the slice.
   */
  public ComplexTypeList slice(int startIndex)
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
  public ComplexTypeList slice(
    int startIndex,
    int endIndex)
  {
    UntypedList list = getUntypedList();
    int start = list.startRange(startIndex);
    int end = list.endRange(endIndex);
    // end - start is the exact number of elements copied, so no growth is needed.
    ComplexTypeList result = new ComplexTypeList(end - start);
    result.getUntypedList().addRange(list, start, end);
    return result;
  }

}
