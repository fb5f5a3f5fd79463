/*
 * Typed list of PathAnnotations items layered on the untyped list kept by ListBase. Mutators pass
 * items straight to getUntypedList(), and readers cast results through
 * Any_as_data_PathAnnotations. copy and slice allocate a new list and copy a range into it. share
 * and from build a typed list from another list and link it to that source with shareWith.
 * Iteration goes through a GenericList wrapper around this list.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;

import java.util.Iterator;
import java.util.List;

public class PathAnnotationsList extends ListBase implements Iterable<PathAnnotations> {
	public static final PathAnnotationsList empty = new PathAnnotationsList(Integer.MIN_VALUE);

	public PathAnnotationsList() {
		this(4);
	}

	public PathAnnotationsList(int capacity) {
		super(capacity);
	}

	public void add(PathAnnotations item) {
		getUntypedList().add(item);
	}

	public void addAll(PathAnnotationsList list) {
		getUntypedList().addAll(list.getUntypedList());
	}

	public PathAnnotationsList addThis(PathAnnotations item) {
		add(item);
		return this;
	}

	public PathAnnotationsList copy() {
		return slice(0);
	}

	public PathAnnotations first() {
		return Any_as_data_PathAnnotations.cast(getUntypedList().first());
	}

	public static PathAnnotationsList from(List<PathAnnotations> list) {
		// The caller's java.util.List is wrapped in a GenericList and made untyped before share
		// filters it.
		return share(new GenericList<PathAnnotations>(list).toAnyList());
	}

	public PathAnnotations get(int index) {
		return Any_as_data_PathAnnotations.cast(getUntypedList().get(index));
	}

	public boolean includes(PathAnnotations item) {
		// An item counts as included exactly when the forward search from index 0 returns anything
		// other than -1.
		return indexOf(item) != -1;
	}

	public int indexOf(PathAnnotations item) {
		return indexOf(item, 0);
	}

	public int indexOf(PathAnnotations item, int start) {
		return getUntypedList().indexOf(item, start);
	}

	public void insertAll(int index, PathAnnotationsList list) {
		getUntypedList().insertAll(index, list.getUntypedList());
	}

	public void insertAt(int index, PathAnnotations item) {
		getUntypedList().insertAt(index, item);
	}

	@Override
	public Iterator<PathAnnotations> iterator() {
		return toGeneric().iterator();
	}

	public PathAnnotations last() {
		return Any_as_data_PathAnnotations.cast(getUntypedList().last());
	}

	public int lastIndexOf(PathAnnotations item) {
		// Integer.MAX_VALUE is passed as the start, so the caller places no upper bound on the
		// backward search.
		return lastIndexOf(item, Integer.MAX_VALUE);
	}

	public int lastIndexOf(PathAnnotations item, int start) {
		return getUntypedList().lastIndexOf(item, start);
	}

	public void set(int index, PathAnnotations item) {
		getUntypedList().set(index, item);
	}
	/**
	 * Copies only the elements that are PathAnnotations instances and sets replace once any
	 * element is not. For example, a source of three PathAnnotations and one string gives three
	 * items with replace true. That flag goes to shareWith along with the source.
	 */
	public static PathAnnotationsList share(ListBase list) {
		UntypedList items = list.getUntypedList();
		int n = items.length();
		PathAnnotationsList result = new PathAnnotationsList(n);
		boolean replace = false;
		for (int i = 0; i < n; ++i) {
			Object item = items.get(i);
			if (item instanceof PathAnnotations) {
				PathAnnotations typedItem = (PathAnnotations)item;
				result.add(typedItem);
			}
			else {
				replace = true;
			}
		}
		result.shareWith(list, replace);
		return result;
	}
	public PathAnnotations single() {
		return Any_as_data_PathAnnotations.cast(getUntypedList().single());
	}
	public PathAnnotationsList slice(int start) {
		return slice(start, Integer.MAX_VALUE);
	}

	public PathAnnotationsList slice(int startIndex, int endIndex) {
		UntypedList list = getUntypedList();
		// Both bounds go through the list's range helpers before use, and the result is presized
		// to end - start.
		int start = list.startRange(startIndex);
		int end = list.endRange(endIndex);
		PathAnnotationsList result = new PathAnnotationsList(end - start);
		result.getUntypedList().addRange(list, start, end);
		return result;
	}

	public List<PathAnnotations> toGeneric() {
		return new GenericList<PathAnnotations>(this);
	}
}
