package com.sap.xscript.csdl;

import com.sap.xscript.core.CheckProperty;
import com.sap.xscript.core.EmptyMapFromString;
import com.sap.xscript.core.MapFromString;
import com.sap.xscript.core.MapIteratorFromString;
import com.sap.xscript.core.UntypedMap;
import com.sap.xscript.data.MapBase;
import com.sap.xscript.data.StringList;

/*
 * A map from strings to associations.
 */
class CsdlAssociationMap extends MapBase {

	/*
	 * A special empty map.
	 */
	public static final CsdlAssociationMap empty = new CsdlAssociationMap(
			Integer.MIN_VALUE);

	/**
	 * Set only by the constructor. Every read goes through getUntypedStore.
	 */
	private MapFromString untyped_;

	/*
	 * Creates an empty map.
	 */
	public CsdlAssociationMap() {
		// Default initial capacity is 16.
		this(16);
	}

	/*
	 * Creates an empty map with a given initial capacity.
	 */
	public CsdlAssociationMap(final int capacity) {
		// Integer.MIN_VALUE is the sentinel used only by the static empty field; it selects an
		// EmptyMapFromString. Every other capacity gets a regular MapFromString.
		setUntypedStore(capacity == Integer.MIN_VALUE ? Any_as_core_MapFromString
				.cast(new EmptyMapFromString()) : new MapFromString(capacity));
	}

	/*
	 * Removes an entry from the map. If there was an entry in the map return true else return false.
	 */
	public boolean delete(final String key) {
		return getUntypedStore().deleteWithString(key);
	}

	/*
	 * Returns the list of all the entries.
	 */
	public CsdlAssociationMap_EntryList entries() {
		// The result is sized to the current entry count. Entries follow the store iterator's
		// order.
		final CsdlAssociationMap_EntryList list = new CsdlAssociationMap_EntryList(
				getUntypedStore().size());
		final MapIteratorFromString iterator = getUntypedStore()
				.iteratorFromString();
		while (iterator.next()) {
			final String key = iterator.getKey();
			final CsdlAssociation value = Any_as_csdl_CsdlAssociation
					.cast(iterator.getValue());
			final CsdlAssociationMap_Entry entry = CsdlAssociationMap
					.createEntry(value, key);
			list.add(entry);
		}
		return list;
	}

	/*
	 * Returns the element associated with key, or null if there is none.
	 */
	public CsdlAssociation get(final String key) {
		final Object value = getUntypedStore().getWithString(key);
		// A null from the store means no entry. It is returned as null without being cast.
		return value != null ? Any_as_csdl_CsdlAssociation.cast(value) : null;
	}

	/*
	 * Returns the element with the given key. If there is no such element, an exception is thrown.
	 */
	public CsdlAssociation getRequired(final String key) {
		// Unlike get, a missing key does not give null; the store's getRequiredWithString decides
		// the failure.
		return Any_as_csdl_CsdlAssociation.cast(getUntypedStore()
				.getRequiredWithString(key));
	}

	/*
	 * Returns the underlying untypedmap that contains the actual untyped elements.
	 */
	@Override
	public UntypedMap getUntypedMap() {
		return getUntypedStore();
	}

	private MapFromString getUntypedStore() {
		// Every access passes untyped_ through CheckProperty.isDefined before use.
		return (MapFromString) CheckProperty.isDefined(this,
				"CsdlAssociationMap._untyped", untyped_);
	}

	/*
	 * Returns if the map contains some value with a given key.
	 */
	public boolean has(final String key) {
		return getUntypedStore().hasWithString(key);
	}

	/*
	 * Returns all the keys in the map.
	 */
	public StringList keys() {
		// Keys are copied into a new list, so later map changes do not alter the result.
		final StringList result = new StringList(size());
		getUntypedStore().copyKeysTo(result.getUntypedList());
		return result;
	}

	/*
	 * Updates a map with a given key and value.
	 */
	public void set(final String key, final CsdlAssociation value) {
		getUntypedStore().setWithString(key, value);
	}

	/*
	 * Updates a map and returns the map, for fluent-style code.
	 */
	public CsdlAssociationMap setThis(final String key, final CsdlAssociation value) {
		getUntypedStore().setWithString(key, value);
		return this;
	}

	private void setUntypedStore(final MapFromString value) {
		untyped_ = value;
	}

	/*
	 * Returns a list of all values in the map.
	 */
	public CsdlAssociationList values() {
		// Values are copied into a new list sized to the current entry count.
		final CsdlAssociationList result = new CsdlAssociationList(size());
		getUntypedStore().copyValuesTo(result.getUntypedList());
		return result;
	}

	/**
	 * Note the parameter order: value first, then key.
	 */
	private static CsdlAssociationMap_Entry createEntry(
			final CsdlAssociation value, final String key) {
		final CsdlAssociationMap_Entry x = new CsdlAssociationMap_Entry();
		x.setValue(value);
		x.setKey(key);
		return x;
	}

}
