package com.sap.xscript.core;

/**
 * An empty Map<String,Object>
 * 
 */
public class EmptyMapFromString extends MapFromString {
	/**
	 * Create a new EmptyMapFromString map.
	 * 
	 * @post new . length == 0
	 */
	public EmptyMapFromString() {
		super(0);
	}

	/* (non-Javadoc)
	 * @see com.sap.xscript.core.MapFromString#clear()
	 */
	@Override
	public void clear() {
		throw new ImmutableException();
	}

	/* (non-Javadoc)
	 * @see com.sap.xscript.core.MapFromString#deleteWithString(java.lang.String)
	 */
	@Override
	public boolean deleteWithString(String key) {
		// Throws rather than returning false, although no key can ever be present.
		Ignore.valueOf_string(key);
		throw new ImmutableException();
	}

	@Override
	public boolean isMutable() {
		return false;
	}

	/* (non-Javadoc)
	 * @see com.sap.xscript.core.MapFromString#setWithString(java.lang.String, java.lang.Object)
	 */
	@Override
	public void setWithString(String key, Object value) {
		// Throws before any change, whatever the key or value, so the map stays empty.
		Ignore.valueOf_string(key);
		Ignore.valueOf_any(value);
		throw new ImmutableException();
	}
}
