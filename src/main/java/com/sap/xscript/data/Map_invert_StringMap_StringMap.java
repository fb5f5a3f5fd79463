package com.sap.xscript.data;

abstract class Map_invert_StringMap_StringMap {
	// Returns a map with the keys and values of the source map swapped.
	public
	static
	StringMap call(StringMap source) {
		StringMap result = new StringMap(source.size());
		StringMap_EntryList entries = source.entries();
		int entryCount = entries.length();
		for (int entryIndex = 0; entryIndex < entryCount; entryIndex++) {
			StringMap_Entry entry = entries.get(entryIndex);
			String key = entry.getKey();
			String value = entry.getValue();
			// Duplicate values collide as keys here, so the result can have fewer entries than the
			// source.
			result.set(value,key);
		}
		return result;
	}
}
