package com.sap.xscript.data;

import com.sap.xscript.core.CharBuffer;
import com.sap.xscript.core.CheckProperty;
import com.sap.xscript.core.EmptyMapFromString;
import com.sap.xscript.core.MapFromString;
import com.sap.xscript.core.MapIteratorFromString;
import com.sap.xscript.core.ObjectFunction;
import com.sap.xscript.core.UndefinedException;
import com.sap.xscript.core.UntypedMap;

/**
 * Map from string keys to annotations, held in an untyped MapFromString and cast on the way out.
 */
public class AnnotationMap extends MapBase {
    public static final AnnotationMap empty = new AnnotationMap(Integer.MIN_VALUE);

    /**
     * Create a new map.
     */
    public AnnotationMap() {
        this(16);
    }

    /**
     * Create a new map.
     *
     * @param initialCapacity The initial capacity for the map.
     */
    public AnnotationMap(int initialCapacity) {
        // Integer.MIN_VALUE selects an EmptyMapFromString, which backs the shared empty instance.
        // Any other value sizes an ordinary map.
        set_untyped(initialCapacity == Integer.MIN_VALUE ? Any_as_core_MapFromString.cast(new EmptyMapFromString())
                : new MapFromString(initialCapacity));
    }

    /**
     * Remove a key from the map.
     * @param key The key to remove.
     * @return Returns true if a key was removed otherwise returns false.
     */
    public boolean delete(String key) {
        return get_untyped().deleteWithString(key);
    }

    /**
     * Copies the entries of the map to a list.
     * @return The list of entries.
     */
    public AnnotationMap_EntryList entries() {
        // Entries are copied into new Entry objects, so changing the returned list leaves the map
        // unchanged.
        AnnotationMap_EntryList result_ = new AnnotationMap_EntryList(get_untyped().size());
        MapIteratorFromString enumerator = get_untyped().iteratorFromString();
        while (enumerator.next()) {
            String key = enumerator.getKey();
            Annotation value = Any_as_data_Annotation.cast(enumerator.getValue());
            AnnotationMap_Entry x = new AnnotationMap_Entry();
            x.setValue(value);
            x.setKey(key);
            result_.add(x);
        }
        return result_;
    }

    /**
     * Gets an item for the specified key.
     * @param key The key to look up.
     * @return The item with the specified key or null if the key was not found.
     */
    public Annotation get(String key) {
        Object any_ = get_untyped().getWithString(key);
        // The result is null both for a missing key and for a key stored with a null value.
        return any_ == null ? null : Any_as_data_Annotation.cast(any_);
    }

    /**
     * Gets an item for the specified key.
     * @param key The key to look up.
     * @return The item with the specified key.
     * Raises an UndefinedException if the key was not found.
     */
    public Annotation getRequired(String key) {
        return Any_as_data_Annotation.cast(get_untyped().getRequiredWithString(key));
    }

    /* package */ Annotation getRequiredForCaller(String key, Object caller) {
        // Unlike getRequired, this reports a missing key with the caller's string form in the
        // message.
        Annotation result = get(key);
        if (result == null) {
            throw UndefinedException.withMessage(CharBuffer.join4("Missing required annotation '", key, "' for ",
                    ObjectFunction.toString(caller)));
        }
        return result;
    }

    @Override
    public UntypedMap getUntypedMap() {
        return get_untyped();
    }

    private MapFromString get_untyped() {
        // Every map operation reads the backing map through this guarded accessor.
        return (MapFromString)CheckProperty.isDefined(this, "AnnotationMap._untyped", _untyped_);
    }

    private MapFromString _untyped_;

    /**
     * Indicates whether the map contains an item for the specified key.
     * @param key The key to look up.
     * @return True if an item for the specified key was found in the map, otherwise false.
     */
    public boolean has(String key) {
        return get_untyped().hasWithString(key);
    }

    public StringList keys() {
        // Sized from size() so the key list needs no growth while copying.
        StringList result = new StringList(size());
        get_untyped().copyKeysTo(result.getUntypedList());
        return result;
    }

    /**
     * Sets an item for the specified key in the map.
     * @param key The key to set.
     * @param value The item to store.
     */
    public void set(String key, Annotation value) {
        // An existing key is overwritten.
        get_untyped().setWithString(key, value);
    }

    /**
     * Sets an item for the specified key in the map.
     * @param key The key to set.
     * @param value The item to store.
     * @return Returns this map instance.
     */
    public AnnotationMap setThis(String key, Annotation value) {
        get_untyped().setWithString(key, value);
        return this;
    }

    private void set_untyped(MapFromString value) {
        _untyped_ = value;
    }

    public AnnotationList values() {
        // Sized from size(). The values are copied in the backing map's iteration order.
        AnnotationList result = new AnnotationList(size());
        get_untyped().copyValuesTo(result.getUntypedList());
        return result;
    }
}
