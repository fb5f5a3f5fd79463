/*
 * Typed list of Parameter items over ListBase's untyped list, with readers casting results through
 * Any_as_data_Parameter. Besides the usual add, insert, search and slice operations, with and its
 * alias parameter append a newly built Parameter and return this list. A list can therefore be
 * built fluently, e.g. new ParameterList().with("a", v1).with("b", v2). share and from build a
 * typed list from another list and link it to that source through shareWith.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;

import java.util.Iterator;
import java.util.List;

public class ParameterList extends ListBase implements Iterable<Parameter> {
	public static final ParameterList empty = new ParameterList(Integer.MIN_VALUE);

	public ParameterList() {
		this(4);
	}

	public ParameterList(int capacity) {
		super(capacity);
	}

	public void add(Parameter item) {
		getUntypedList().add(item);
	}

	public void addAll(ParameterList list) {
		getUntypedList().addAll(list.getUntypedList());
	}

	public ParameterList addThis(Parameter item) {
		add(item);
		return this;
	}

	public ParameterList copy() {
		return slice(0);
	}

	public Parameter first() {
		return Any_as_data_Parameter.cast(getUntypedList().first());
	}

	public static ParameterList from(List<Parameter> list) {
		return share(new GenericList<Parameter>(list).toAnyList());
	}

	public Parameter get(int index) {
		return Any_as_data_Parameter.cast(getUntypedList().get(index));
	}

	public boolean includes(Parameter item) {
		// An item counts as included exactly when the forward search from index 0 returns anything
		// other than -1.
		return indexOf(item) != -1;
	}

	public int indexOf(Parameter item) {
		return indexOf(item, 0);
	}

	public int indexOf(Parameter item, int start) {
		return getUntypedList().indexOf(item, start);
	}

	public void insertAll(int index, ParameterList list) {
		getUntypedList().insertAll(index, list.getUntypedList());
	}

	public void insertAt(int index, Parameter item) {
		getUntypedList().insertAt(index, item);
	}

	@Override
	public Iterator<Parameter> iterator() {
		return toGeneric().iterator();
	}

	public Parameter last() {
		return Any_as_data_Parameter.cast(getUntypedList().last());
	}

	public int lastIndexOf(Parameter item) {
		// Integer.MAX_VALUE is passed as the start, so the caller places no upper bound on the
		// backward search.
		return lastIndexOf(item, Integer.MAX_VALUE);
	}

	public int lastIndexOf(Parameter item, int start) {
		return getUntypedList().lastIndexOf(item, start);
	}
	/**
	 * Delegates to with, so both names append the same kind of Parameter and return this list.
	 */
	public ParameterList parameter(String name, DataValue value) {
		return with(name, value);
	}
	public void set(int index, Parameter item) {
		getUntypedList().set(index, item);
	}
	/**
	 * Copies only the elements that are Parameter instances and sets replace once any element is
	 * not. For example, a source holding two Parameters and a null gives a two-item result with
	 * replace true. That flag and the source are then passed to shareWith.
	 */
	public static ParameterList share(ListBase list) {
		UntypedList items = list.getUntypedList();
		int n = items.length();
		ParameterList result = new ParameterList(n);
		boolean replace = false;
		for (int i = 0; i < n; ++i) {
			Object item = items.get(i);
			if (item instanceof Parameter) {
				Parameter typedItem = (Parameter)item;
				result.add(typedItem);
			}
			else {
				replace = true;
			}
		}
		result.shareWith(list, replace);
		return result;
	}
	public Parameter single() {
		return Any_as_data_Parameter.cast(getUntypedList().single());
	}
	public ParameterList slice(int start) {
		return slice(start, Integer.MAX_VALUE);
	}

	public ParameterList slice(int startIndex, int endIndex) {
		UntypedList list = getUntypedList();
		// Both bounds go through the list's range helpers before use, and the result is presized
		// to end - start.
		int start = list.startRange(startIndex);
		int end = list.endRange(endIndex);
		ParameterList result = new ParameterList(end - start);
		result.getUntypedList().addRange(list, start, end);
		return result;
	}

	public List<Parameter> toGeneric() {
		return new GenericList<Parameter>(this);
	}
	public ParameterList with(String name, DataValue value) {
		// The appended Parameter carries only a name and a value. Its mode stays 0, its type stays
		// unset, and its facets keep Parameter's defaults.
		Parameter dp = newParameter(name, value);
		this.add(dp);
		return this;
	}

	private static Parameter newParameter(String name, DataValue value) {
		Parameter parameter = new Parameter();
		parameter.setName(name);
		parameter.setValue(value);
		return parameter;
	}

}
