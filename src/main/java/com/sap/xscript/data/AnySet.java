/*
 * Set of arbitrary objects in which add, delete, has and values all work on SetBase's untyped set.
 * values copies the members into a new AnyList sized from size().
 */
package com.sap.xscript.data;

public class AnySet extends SetBase
{
  
  /**
   * Shared instance built with Integer.MIN_VALUE as capacity.
   */
  public static final AnySet empty = new AnySet(Integer.MIN_VALUE);
  
  public AnySet()
  {
    this(16);
  }
  
  public AnySet(int capacity)
  {
    super(capacity);
  }
  
  public void add(Object value)
  {
    getUntypedSet().add(value);
  }
  
  public AnySet addThis(Object value)
  {
    add(value); return this;
  }
  
  public boolean delete(Object value)
  {
    return getUntypedSet().delete(value);
  }
  
  public boolean has(Object value)
  {
    return getUntypedSet().has(value);
  }
  
  public AnyList values()
  {
    AnyList result = new AnyList(size());
    getUntypedSet().copyValuesTo(result.getUntypedList());
    return result;
  }

}
