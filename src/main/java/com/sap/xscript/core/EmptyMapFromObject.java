/*
 * A map with Object keys that stays empty. clear, delete and set throw ImmutableException, and
 * isMutable returns false so callers can check it before writing.
 */
package com.sap.xscript.core;

/**
 * An empty Map<Object,Object>
 * 
 */
public class EmptyMapFromObject extends MapFromObject {
	/**
	 * Create a new EmptyMapFromObject map.
	 * 
	 * @post new . length == 0
	 */
	public EmptyMapFromObject() {
		super(0);
	}

	@Override
	public void clear() {
		throw new ImmutableException();
	}

	@Override
	public boolean delete(Object key) {
		Ignore.valueOf_any(key);
		throw new ImmutableException();
	}

	@Override
	public boolean isMutable() {
		return false;
	}

	@Override
	public void set(Object key, Object value) {
		Ignore.valueOf_any(key);
		Ignore.valueOf_any(value);
		throw new ImmutableException();
	}
}
