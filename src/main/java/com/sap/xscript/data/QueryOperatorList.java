/*
 * Typed list of QueryOperator items built on the UntypedList held by ListBase. Adders and setters
 * pass items straight through, and readers cast each element back with
 * Any_as_data_QueryOperator.cast. share and from turn other lists into typed lists, slice and copy
 * build new lists over a range, and iteration goes through the GenericList view from toGeneric.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;

import java.util.Iterator;
import java.util.List;

public class QueryOperatorList extends ListBase implements Iterable<QueryOperator>
{
   public QueryOperatorList()
   {
      // The no-argument constructor starts with a capacity of 4.
      this(4);
   }

   public QueryOperatorList(int capacity)
   {
      super(capacity);
   }

   public void add(QueryOperator item)
   {
      getUntypedList().add(item);
   }

   public void addAll(QueryOperatorList list)
   {
      getUntypedList().addAll(list.getUntypedList());
   }

   public QueryOperatorList addThis(QueryOperator item)
   {
      this.add(item);
      return this;
   }

   public QueryOperatorList copy()
   {
      // A full-range slice, so the result is a new list with its own storage that the source
      // list's later changes do not reach.
      return this.slice(0);
   }

   public QueryOperator first()
   {
      return Any_as_data_QueryOperator.cast(getUntypedList().first());
   }

   public static QueryOperatorList from(List<QueryOperator> list)
   {
      // Wraps the Java list in a GenericList, converts it with toAnyList, and hands the result to
      // share.
      return QueryOperatorList.share(new GenericList<>(list).toAnyList());
   }

   public QueryOperator get(int index)
   {
      return Any_as_data_QueryOperator.cast(getUntypedList().get(index));
   }

   public boolean includes(QueryOperator item)
   {
      // Uses indexOf from position 0, so -1 there means the item is not in the list.
      return this.indexOf(item) != -1;
   }

   public int indexOf(QueryOperator item)
   {
      return this.indexOf(item, 0);
   }

   public int indexOf(QueryOperator item, int start)
   {
      return getUntypedList().indexOf(item, start);
   }

   public void insertAll(int index, QueryOperatorList list)
   {
      getUntypedList().insertAll(index, list.getUntypedList());
   }

   public void insertAt(int index, QueryOperator item)
   {
      getUntypedList().insertAt(index, item);
   }

   public Iterator<QueryOperator> iterator()
   {
      return this.toGeneric().iterator();
   }

   public QueryOperator last()
   {
      return Any_as_data_QueryOperator.cast(getUntypedList().last());
   }

   public int lastIndexOf(QueryOperator item)
   {
      // Integer.MAX_VALUE as the start asks the untyped list to search backward from its end.
      return this.lastIndexOf(item, Integer.MAX_VALUE);
   }

   public int lastIndexOf(QueryOperator item, int start)
   {
      return getUntypedList().lastIndexOf(item, start);
   }

   public void set(int index, QueryOperator item)
   {
      getUntypedList().set(index, item);
   }

   /**
    * Copies only the elements that are QueryOperator instances into a new list sized to the
    * source.
    */
   public static QueryOperatorList share(ListBase list)
   {
      UntypedList items = list.getUntypedList();
      int n = items.length();
      QueryOperatorList result = new QueryOperatorList(n);
      boolean replace = false;

      for (int i = 0; i < n; ++ i)
      {
         Object item = items.get(i);

         if (item instanceof QueryOperator)
         {
            QueryOperator typedItem = (QueryOperator) item;
            result.add(typedItem);
         }
         else
            replace = true;
      }

      result.shareWith(list, replace);

      return result;
   }

   public QueryOperator single()
   {
      return Any_as_data_QueryOperator.cast(getUntypedList().single());
   }

   public QueryOperatorList slice(int startIndex)
   {
      return slice(startIndex, Integer.MAX_VALUE);
   }

   /**
    * The bounds are normalised by the untyped list's startRange and endRange before use. The new
    * list's capacity is end minus start, and the range is copied with addRange.
    */
   public QueryOperatorList slice(int startIndex, int endIndex)
   {
      UntypedList list = getUntypedList();
      int start = list.startRange(startIndex);
      int end = list.endRange(endIndex);
      QueryOperatorList result = new QueryOperatorList(end - start);
      result.getUntypedList().addRange(list, start, end);

      return result;
   }

   public List<QueryOperator> toGeneric()
   {
      return new GenericList<>(this);
   }
   /**
    * A shared instance created with capacity Integer.MIN_VALUE rather than a real size, passed
    * straight to ListBase.
    */
   public static final QueryOperatorList empty = new QueryOperatorList(Integer.MIN_VALUE);
}
