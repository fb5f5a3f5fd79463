package com.sap.xscript.core;

/**
 * An empty set<Object>
 * 
 */
public class EmptySet extends UntypedSet {
	/**
	 * Create a new EmptySet set.
	 * 
	 * @post new . length == 0
	 */
	public EmptySet() {
		super(0);
	}

	@Override
	public void add(Object value) {
		// Adding always throws, so the set stays empty.
		Ignore.valueOf_any(value);
		throw new ImmutableException();
	}

	@Override
	public void clear() {
		throw new ImmutableException();
	}

	@Override
	public boolean delete(Object value) {
		// Throws rather than returning false, although no value can be present.
		Ignore.valueOf_any(value);
		throw new ImmutableException();
	}

	/* (non-Javadoc)
	 * @see com.sap.xscript.core.UntypedSet#isMutable()
	 */
	@Override
	public boolean isMutable() {
		return false;
	}
}
