/*
 * Typed list of QueryToken items on the untyped storage from ListBase. Accessors forward to the
 * untyped list and cast results back with Any_as_data_QueryToken.cast. Besides the usual list
 * operations it can join tokens back into text, using each token's toString, so string tokens
 * appear in their formatted form.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;

class QueryTokenList extends ListBase implements Iterable<QueryToken> {
	/**
	 * Shared instance built with the Integer.MIN_VALUE capacity marker instead of a real size.
	 */
	public static final QueryTokenList empty = new QueryTokenList(Integer.MIN_VALUE);

	public QueryTokenList() {
		this(4);
	}
	public QueryTokenList(int capacity) {
		super(capacity);
	}
	public void add(QueryToken item) {
		getUntypedList().add(item);
	}
	public void addAll(QueryTokenList list) {
		getUntypedList().addAll(list.getUntypedList());
	}
	@SuppressWarnings("unused")
	public QueryTokenList addThis(QueryToken item) {
		this.add(item);
		return this;
	}
	@SuppressWarnings("unused")
	public QueryTokenList copy() {
		return slice(0);
	}
	public QueryToken first() {
		return Any_as_data_QueryToken.cast(this.getUntypedList().first());
	}
	public static QueryTokenList from(java.util.List<QueryToken> list) {
		// Wraps the Java list in a GenericList and passes its untyped form through share, which
		// keeps only QueryToken items.
		return share(new GenericList<>(list).toAnyList());
	}
	public QueryToken get(int index) {
		return Any_as_data_QueryToken.cast(getUntypedList().get(index));
	}
	public boolean includes(QueryToken item) {
		return indexOf(item) != -1;
	}
	public int indexOf(QueryToken item) {
		return indexOf(item, 0);
	}
	public int indexOf(QueryToken item, int start) {
		return getUntypedList().indexOf(item, start);
	}
	public void insertAll(int index, QueryTokenList list) {
		getUntypedList().insertAll(index, list.getUntypedList());
	}
	public void insertAt(int index, QueryToken item) {
		getUntypedList().insertAt(index, item);
	}
	public java.util.Iterator<QueryToken> iterator() {
		return this.toGeneric().iterator();
	}
	public String join() {
		// With an empty separator the tokens' texts run together with nothing between them.
		return this.join("");
	}
	@SuppressWarnings("unused")
	public String join(String separator) {
		com.sap.xscript.core.CharBuffer cb = new com.sap.xscript.core.CharBuffer();
		// first keeps the separator out before the first token. Tokens a, b and c joined with ","
		// give "a,b,c", and an empty list gives an empty string.
		boolean first = true;
		int tokenCount = this.length();
		for (int tokenIndex = 0; tokenIndex < tokenCount; ++tokenIndex) {
			QueryToken token = this.get(tokenIndex);
			if (first) {
				first = false;
			} else {
				cb.append(separator);
			}
			cb.append(token.toString());
		}
		return cb.toString();
	}
	public QueryToken last() {
		return Any_as_data_QueryToken.cast(this.getUntypedList().last());
	}
	public int lastIndexOf(QueryToken item) {
		return lastIndexOf(item, Integer.MAX_VALUE);
	}
	public int lastIndexOf(QueryToken item, int start) {
		return getUntypedList().lastIndexOf(item, start);
	}
	public void set(int index, QueryToken item) {
		getUntypedList().set(index, item);
	}
	/**
	 * Keeps each item that is a QueryToken, in order, in a new list sized to the source. Any other
	 * item, null included, is left out and sets replace, which shareWith receives together with
	 * the source list.
	 */
	public static QueryTokenList share(ListBase list) {
		UntypedList items = list.getUntypedList();
		int n = items.length();
		QueryTokenList result = new QueryTokenList(n);
		boolean replace = false;
		for(int i=0; i < n; i++) {
			Object item = items.get(i);
			if (item instanceof QueryToken) {
				QueryToken typedItem = (QueryToken) item;
				result.add(typedItem);
			} else {
				replace = true;
			}
		}
		result.shareWith(list, replace);
		return result;
	}
	public QueryToken single() {
		return Any_as_data_QueryToken.cast(this.getUntypedList().single());
	}
	public QueryTokenList slice(int start) {
		return slice(start, Integer.MAX_VALUE);
	}
	public QueryTokenList slice(int from, int to) {
		UntypedList list = this.getUntypedList();
		int start = list.startRange(from);
		int end = list.endRange(to);
		// Capacity is the size of the range after startRange and endRange have normalized from and
		// to.
		QueryTokenList result = new QueryTokenList(end - start);
		result.getUntypedList().addRange(list, start, end);
		return result;
	}
	public java.util.List<QueryToken> toGeneric() {
		return new GenericList<>(this);
	}
}
