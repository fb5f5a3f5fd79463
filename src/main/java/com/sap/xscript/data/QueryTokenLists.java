/*
 * Typed list whose items are QueryTokenList values, stored in the untyped list from ListBase and
 * cast back with Any_as_data_QueryTokenList.cast. Its split method turns one flat token list into
 * several, cutting at a given separator token only outside parentheses, so callers can break a
 * token stream into its top-level parts.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;

class QueryTokenLists extends ListBase implements Iterable<QueryTokenList> {
	public static final QueryTokenLists empty = new QueryTokenLists(Integer.MIN_VALUE);

	public QueryTokenLists() {
		this(4);
	}
	public QueryTokenLists(int capacity) {
		super(capacity);
	}
	public void add(QueryTokenList item) {
		getUntypedList().add(item);
	}
	public void addAll(QueryTokenLists list) {
		getUntypedList().addAll(list.getUntypedList());
	}
	@SuppressWarnings("unused")
	public QueryTokenLists addThis(QueryTokenList item) {
		this.add(item);
		return this;
	}
	@SuppressWarnings("unused")
	public QueryTokenLists copy() {
		return slice(0);
	}
	public QueryTokenList first() {
		return Any_as_data_QueryTokenList.cast(this.getUntypedList().first());
	}
	public static QueryTokenLists from(java.util.List<QueryTokenList> list) {
		return share(new GenericList<>(list).toAnyList());
	}
	public QueryTokenList get(int index) {
		return Any_as_data_QueryTokenList.cast(getUntypedList().get(index));
	}
	public boolean includes(QueryTokenList item) {
		return indexOf(item) != -1;
	}
	public int indexOf(QueryTokenList item) {
		return indexOf(item, 0);
	}
	public int indexOf(QueryTokenList item, int start) {
		return getUntypedList().indexOf(item, start);
	}
	public void insertAll(int index, QueryTokenLists list) {
		getUntypedList().insertAll(index, list.getUntypedList());
	}
	public void insertAt(int index, QueryTokenList item) {
		getUntypedList().insertAt(index, item);
	}
	public java.util.Iterator<QueryTokenList> iterator() {
		return this.toGeneric().iterator();
	}
	public QueryTokenList last() {
		return Any_as_data_QueryTokenList.cast(this.getUntypedList().last());
	}
	public int lastIndexOf(QueryTokenList item) {
		return lastIndexOf(item, Integer.MAX_VALUE);
	}
	public int lastIndexOf(QueryTokenList item, int start) {
		return getUntypedList().lastIndexOf(item, start);
	}
	public void set(int index, QueryTokenList item) {
		getUntypedList().set(index, item);
	}
	/**
	 * Keeps items that are QueryTokenList instances, in order; any other item, null included, is
	 * left out and sets replace for shareWith.
	 */
	public static QueryTokenLists share(ListBase list) {
		UntypedList items = list.getUntypedList();
		int n = items.length();
		QueryTokenLists result = new QueryTokenLists(n);
		boolean replace = false;
		for(int i=0; i < n; i++) {
			Object item = items.get(i);
			if (item instanceof QueryTokenList) {
				QueryTokenList typedItem = (QueryTokenList) item;
				result.add(typedItem);
			} else {
				replace = true;
			}
		}
		result.shareWith(list, replace);
		return result;
	}
	public QueryTokenList single() {
		return Any_as_data_QueryTokenList.cast(this.getUntypedList().single());
	}
	public QueryTokenLists slice(int start) {
		return slice(start, Integer.MAX_VALUE);
	}
	public QueryTokenLists slice(int from, int to) {
		UntypedList list = this.getUntypedList();
		int start = list.startRange(from);
		int end = list.endRange(to);
		QueryTokenLists result = new QueryTokenLists(end - start);
		result.getUntypedList().addRange(list, start, end);
		return result;
	}
	/**
	 * Tokens a , ( b , c ) , d split with TYPE_SYMBOL and "," give [a], [( b , c )] and [d]. The
	 * separator tokens themselves are dropped.
	 */
	public static QueryTokenLists split(QueryTokenList tokens, int type, String text) {
		QueryTokenLists lists = new QueryTokenLists();
		QueryTokenList list = new QueryTokenList();
		int level = 0;
		// The first list is added before the loop, so the result always holds at least one list,
		// and empty input yields one empty list.
		lists.add(list);
		int tokenCount = tokens.length();
		for (int tokenIndex = 0; tokenIndex < tokenCount; ++tokenIndex) {
			QueryToken token = tokens.get(tokenIndex);
			// level counts open parentheses. An unmatched ')' drives it below zero, and after that
			// no separator splits the list.
			if (token.hasSymbol('(')) {
				level += 1;
			} else if (token.hasSymbol(')')) {
				level -= 1;
			}
			// A match needs depth zero plus the same type and the same text. Each match starts a
			// new list, so two adjacent separators, or one at either end, produce an empty list.
			if (level == 0 && token.getType() == type && com.sap.xscript.core.StringOperator.equal(token.getText(), text)) {
				list = new QueryTokenList();
				lists.add(list);
			} else {
				list.add(token);
			}
		}
		return lists;
	}
	public java.util.List<QueryTokenList> toGeneric() {
		return new GenericList<>(this);
	}
}
