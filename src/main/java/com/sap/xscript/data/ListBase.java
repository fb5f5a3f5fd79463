/*
 * The shared base of the typed lists, which keeps all items in one UntypedList and forwards the
 * size, removal, reversal and sorting calls to it. Subclasses add typed access on top of this
 * storage. The storage can be swapped through shareWith, so two list objects can end up backed by
 * one store and see each other's changes.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CheckProperty;
import com.sap.xscript.core.Comparer;
import com.sap.xscript.core.EmptyList;
import com.sap.xscript.core.Equality;
import com.sap.xscript.core.UntypedList;

public abstract class ListBase
  extends DataValue
{

  /**
   * The backing store, read through get_untyped, which checks through CheckProperty that it has
   * been set.
   */
  private UntypedList _untyped_;

  public ListBase(int capacity)
  {
    // Integer.MIN_VALUE is a sentinel for an empty list rather than a real capacity.
    if (capacity == Integer.MIN_VALUE)
    {
      EmptyList list = new EmptyList();
      set_untyped(list);
    }
    else
    {
      UntypedList untyped = new UntypedList(capacity);
      // These getters are overridable and run inside the constructor, so a subclass override runs
      // before that subclass's own fields are initialized.
      untyped.use(getComparer(), getEquality());
      set_untyped(untyped);
    }
  }

  public void clear()
  {
    get_untyped().clear();
  }

  public Comparer getComparer()
  {
    return DataComparer.singleton;
  }

  @Override
  public DataType getDataType()
  {
    return DataType.forCode(DataType.LIST);
  }

  public Equality getEquality()
  {
    return DataEquality.singleton;
  }

  public UntypedList getUntypedList()
  {
    return get_untyped();
  }

  private UntypedList get_untyped()
  {
    return (UntypedList) CheckProperty.isDefined(this, "ListBase._untyped", _untyped_);
  }

  public boolean isEmpty()
  {
    return get_untyped().length() == 0;
  }

  public int length()
  {
    return get_untyped().length();
  }

  public void removeAt(int index)
  {
    get_untyped().removeAt(index);
  }

  public void removeFirst()
  {
    get_untyped().removeFirst();
  }

  public void removeLast()
  {
    get_untyped().removeLast();
  }

  public void removeRange(int start, int end)
  {
    get_untyped().removeRange(start, end);
  }

  public void reverse()
  {
    getUntypedList().reverse();
  }

  private void set_untyped(UntypedList value)
  {
    _untyped_ = value;
  }

  /**
   * With replace true, the other list is repointed at this list's storage; otherwise this list
   * takes the other's storage. Either way, both then share one store.
   */
  public void shareWith(ListBase other, boolean replace)
  {
    if (replace)
    {
      other.set_untyped(get_untyped());
    }
    else
    {
      set_untyped(other.get_untyped());
    }
  }

  public void sort()
  {
    getUntypedList().sort();
  }

  public void sortWith(Comparer comparer)
  {
    get_untyped().sortWith(comparer);
  }

  @Override
  public String toString()
  {
    return get_untyped().toString();
  }

}
