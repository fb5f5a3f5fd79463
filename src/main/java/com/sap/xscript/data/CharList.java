package com.sap.xscript.data;

import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;

import java.util.Iterator;
import java.util.List;

/**
 * A mutable list of values of type {@link CharValue}.
 */
public class CharList
  extends ListBase
  implements Iterable<Character>
{

  /**
   * An empty list.
   */
  public static final CharList empty = new CharList(Integer.MIN_VALUE);

  /**
   * Initializes the list with a small initial capacity.
   */
  public CharList()
  {
    // Four is the default starting capacity.
    this(4);
  }

  /**
   * Initializes the list with a given capacity.
   */
  public CharList(int capacity)
  {
    super (capacity);
  }

  /**
   * Adds an element.
   *
   * @param item
   *   The element to add.
   */
  public void add(char item)
  {
    // Each char is stored boxed as a CharValue. The typed getters unwrap it again, and unwrap
    // throws CastException for anything else.
    getUntypedList().add(CharValue.of(item));
  }

  /**
   * Adds a list of elements.
   *
   * @param list
   *   The list of elements to add.
   */
  public void addAll(com.sap.xscript.data.CharList list)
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
  public com.sap.xscript.data.CharList addThis(char item)
  {
    // Adds the item, then returns the list so calls can be chained.
    add(item);

    return this;
  }

  /**
   * Converts the elements of the list to a generic list.
   */
  public List<Character> toGeneric()
  {
    // The OfChar wrapper converts between the stored CharValue objects and Character.
    return new GenericList.OfChar(this);
  }

  /**
   * Returns a shallow copy of this list.
   */
  public com.sap.xscript.data.CharList copy()
  {
    // A copy is a slice over the whole list. Since char values are immutable, the copy is
    // independent in practice.
    return slice(0);
  }

  /**
   * Returns the first element of this list.
   */
  public char first()
  {
    // Throws CastException if the stored element is not a CharValue.
    return CharValue.unwrap(getUntypedList().first());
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
  public static com.sap.xscript.data.CharList from(List<Character> list)
  {
    // Goes through share, so only elements that end up as CharValue are kept.
    return share(new GenericList.OfChar(list).toAnyList());
  }

  /**
   * Returns the element at a given index.
   */
  public char get(int index)
  {
    return CharValue.unwrap(getUntypedList().get(index));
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
  public boolean includes(char item)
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
  public int indexOf(char item)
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
    char item,
    int start)
  {
    // CharValue.of always allocates a new object, so a match here depends on value equality, not
    // identity.
    return getUntypedList().indexOf(CharValue.of(item), start);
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
    com.sap.xscript.data.CharList list)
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
    char item)
  {
    // Boxes the char the same way add does, so typed reads and searches see it like any other
    // element.
    getUntypedList().insertAt(index, CharValue.of(item));
  }

  /**
   * Returns an iterator over the elements in the list.
   */
  @Override
  public Iterator<Character> iterator()
  {
    return toGeneric().iterator();
  }

  /**
   * Returns the last element of this list.
   */
  public char last()
  {
    return CharValue.unwrap(getUntypedList().last());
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
  public int lastIndexOf(char item)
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
    char item,
    int start)
  {
    return getUntypedList().lastIndexOf(CharValue.of(item), start);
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
    char item)
  {
    // Replaces the stored CharValue with a new one; the old object itself is not modified.
    getUntypedList().set(index, CharValue.of(item));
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
  public static com.sap.xscript.data.CharList share(ListBase list)
  {
    UntypedList items = list.getUntypedList();
    // The source length bounds the result size and is used as the initial capacity.
    int n = items.length();
    com.sap.xscript.data.CharList result = new com.sap.xscript.data.CharList(n);
    boolean replace = false;
    for (int i = 0; i < n; i++)
    {
      Object item = items.get(i);
      if (item instanceof CharValue)
      {
        // unwrap cannot throw here because the instanceof test has already passed.
        char c = CharValue.unwrap(item);
        result.add(c);
      }
      else
      {
        // Records that some source element, including any null, was left out.
        replace = true;
      }
    }
    // The original list and the flag go to shareWith after filtering.
    result.shareWith(list, replace);
    return result;
  }

  /**
   * Returns the only element of this list.
   */
  public char single()
  {
    return CharValue.unwrap(getUntypedList().single());
  }

  /**
   * Returns a slice of this list.
   *
   * @param startIndex
   *   The index of the first element to include in the slice.
   */
  public com.sap.xscript.data.CharList slice(int startIndex)
  {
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
  public com.sap.xscript.data.CharList slice(
    int startIndex,
    int endIndex)
  {
    UntypedList list = getUntypedList();
    int start = list.startRange(startIndex);
    int end = list.endRange(endIndex);
    // end - start is the exact number of characters copied; for example, bounds 1 and 4 give 3.
    com.sap.xscript.data.CharList result = new com.sap.xscript.data.CharList(end - start);
    result.getUntypedList().addRange(list, start, end);
    return result;
  }

}
