/*
 * JSON object element backed by a string-keyed MapFromString of JsonElement values, where Java
 * null stands for JSON null. Typed getters come in pairs: the required form throws a JsonException
 * when the field is absent or null, and the nullable form returns null. Both wrap a CastException
 * in a JsonException when the value has another type. toString writes the object as JSON text
 * through JsonOutputStream.
 */
package com.sap.xscript.json;

import com.sap.xscript.core.CastException;
import com.sap.xscript.core.CharBuffer;
import com.sap.xscript.core.CheckProperty;
import com.sap.xscript.core.EmptyMapFromString;
import com.sap.xscript.core.MapFromString;
import com.sap.xscript.core.MapIteratorFromString;
import com.sap.xscript.core.UnexpectedException;
import com.sap.xscript.core.UntypedMap;
import com.sap.xscript.data.Any_as_core_MapFromString;
import com.sap.xscript.data.StringList;

public class JsonObject extends JsonElement
{
    public JsonObject()
    {
        this(16);
    }

    /**
     * Integer.MIN_VALUE is a sentinel that selects an EmptyMapFromString instead of a sized map;
     * the shared empty instance is built with it.
     */
    public JsonObject(int capacity)
    {
        this.set_untyped(capacity == Integer.MIN_VALUE ? Any_as_core_MapFromString.cast(new EmptyMapFromString()) : new MapFromString(capacity));
    }

    public void clear()
    {
        get_untyped().clear();
    }

    public boolean delete(java.lang.String key)
    {
        return get_untyped().deleteWithString(key);
    }

    /**
     * Builds one entry per key, in the order the map iterator yields them, into a list presized to
     * the map's size.
     */
    public JsonObject_EntryList entries()
    {
        JsonObject_EntryList list = new JsonObject_EntryList(get_untyped().size());
        for (MapIteratorFromString iterator = get_untyped().iteratorFromString(); iterator.next(); )
        {
            java.lang.String key = iterator.getKey();
            JsonElement value = Any_asNullable_json_JsonElement.cast(iterator.getValue());
            JsonObject_Entry entry = entryOf(value, key);
            list.add(entry);
        }
        return list;
    }

    /**
     * Checks the runtime type; any non-object, including null, ends in a JsonException wrapping
     * the cast failure.
     */
    public static JsonObject fromElement(JsonElement value)
    {
        if (value instanceof JsonObject) return (JsonObject)value;
        throw JsonException.withCause(CastException.cannotCast(value, "com.sap.xscript.json.JsonObject"));
    }

    /**
     * Returns null both for an absent key and for a key stored with JSON null; has tells the two
     * apart.
     */
    public JsonElement get(java.lang.String key)
    {
        java.lang.Object value = get_untyped().getWithString(key);
        if (value == null)
            return null;
        else
            return Any_asNullable_json_JsonElement.cast(value);
    }

    /**
     * Absent and null fields both throw; for name "items" the message is Missing required field
     * "items" of type array.
     */
    public JsonArray getArray(java.lang.String name)
    {
        JsonElement value = get(name);
        if (value == null)
            throw JsonException.withMessage(CharBuffer.join3("Missing required field \"", name, "\" of type array."));

        if (value instanceof JsonArray) return (JsonArray)value;
        throw JsonException.withCause(CastException.cannotCast(value, "com.sap.xscript.json.JsonArray"));
    }

    /**
     * Like getArray, but an absent or null field gives null, so only a wrong type throws.
     */
    public JsonArray getNullableArray(java.lang.String name)
    {
        JsonElement value = get(name);
        if (value == null)
            return null;

        if (value instanceof JsonArray) return (JsonArray)value;
        throw JsonException.withCause(CastException.cannotCast(value, "com.sap.xscript.json.JsonArray"));
    }

    public JsonObject getNullableObject(java.lang.String name)
    {
        JsonElement value = get(name);
        if (value == null)
            return null;

        if (value instanceof JsonObject) return (JsonObject)value;
        throw JsonException.withCause(CastException.cannotCast(value, "com.sap.xscript.json.JsonObject"));
    }

    /**
     * Unwraps a JsonString to its Java string.
     */
    public java.lang.String getNullableString(java.lang.String name)
    {
        JsonElement value = get(name);
        if (value == null)
            return null;

        if (value instanceof JsonString) return ((JsonString)value).getValue();
        throw JsonException.withCause(CastException.cannotCast(value, "com.sap.xscript.json.JsonString"));
    }

    public JsonObject getObject(java.lang.String name)
    {
        JsonElement value = get(name);
        if (value == null)
            throw JsonException.withMessage(CharBuffer.join3("Missing required field \"", name, "\" of type object."));

        if (value instanceof JsonObject) return (JsonObject)value;
        throw JsonException.withCause(CastException.cannotCast(value, "com.sap.xscript.json.JsonObject"));
    }

    public JsonElement getRequired(java.lang.String key)
    {
        return Any_asNullable_json_JsonElement.cast(get_untyped().getRequiredWithString(key));
    }

    /**
     * Unlike the typed getters, this tells absent from null: with {"a":null},
     * getRequiredField("a") returns null, while getRequiredField("b") throws Missing required
     * field "b".
     */
    public JsonElement getRequiredField(java.lang.String field)
    {
        JsonElement value = get(field);
        if (value == null)
        {
            boolean defined = has(field);
            if (defined)
                return null;
            else
                throw JsonException.withMessage(CharBuffer.join3("Missing required field \"", field, "\"."));
        }
        else
        {
            return value;
        }
    }

    public java.lang.String getString(java.lang.String name)
    {
        JsonElement value = get(name);
        if (value == null)
            throw JsonException.withMessage(CharBuffer.join3("Missing required field \"", name, "\" of type string."));

        if (value instanceof JsonString) return ((JsonString)value).getValue();
        throw JsonException.withCause(CastException.cannotCast(value, "com.sap.xscript.json.JsonString"));
    }

    /**
     * Type code 5 marks objects, as 2 marks numbers.
     */
    @Override
    public int getType()
    {
        return 5;
    }

    /**
     * Returns the backing map itself, so changes made through it show up in this object.
     */
    public UntypedMap getUntypedMap()
    {
        return get_untyped();
    }

    private MapFromString get_untyped()
    {
        return (MapFromString) CheckProperty.isDefined(this, "JsonObject._untyped", _untyped_);
    }

    public boolean has(java.lang.String key)
    {
        return get_untyped().hasWithString(key);
    }

    /**
     * Presizes the key list to size() and fills it from the map.
     */
    public StringList keys()
    {
        StringList result = new StringList(size());
        get_untyped().copyKeysTo(result.getUntypedList());
        return result;
    }

    /**
     * readElement passes null here for a JSON null value.
     */
    public void set(java.lang.String key, JsonElement value)
    {
        get_untyped().setWithString(key, value);
    }

    public void setArray(java.lang.String name, JsonArray value)
    {
        set(name, value);
    }

    public void setObject(java.lang.String name, JsonObject value)
    {
        set(name, value);
    }

    /**
     * Wraps the Java string with JsonValue.fromString before storing it.
     */
    public void setString(java.lang.String name, java.lang.String value)
    {
        set(name, JsonValue.fromString(value));
    }

    /**
     * Same as set, but returns this so calls can be chained.
     */
    public JsonObject setThis(java.lang.String key, JsonElement value)
    {
        get_untyped().setWithString(key, value);
        return this;
    }

    private void set_untyped(MapFromString value)
    {
        _untyped_ = value;
    }

    public int size()
    {
        return get_untyped().size();
    }

    /**
     * Writes the object as JSON text through a buffered JsonOutputStream; any runtime failure is
     * rethrown wrapped in an UnexpectedException.
     */
    @Override
    public java.lang.String toString()
    {
        try
        {
            JsonOutputStream output = JsonOutputStream.withBuffer();
            output.writeElement(this);
            return output.toString();
        }
        catch (java.lang.RuntimeException error)
        {
            throw UnexpectedException.withCause(error);
        }
    }

    /**
     * Presizes the result to size() and copies the map's values into its list.
     */
    public JsonArray values()
    {
        JsonArray result = new JsonArray(size());
        get_untyped().copyValuesTo(result.getUntypedList());
        return result;
    }

    private static JsonObject_Entry entryOf(JsonElement value, java.lang.String key)
    {
        JsonObject_Entry x = new JsonObject_Entry();
        x.setValue(value);
        x.setKey(key);
        return x;
    }

    /**
     * Shared object whose map is an EmptyMapFromString, chosen by the MIN_VALUE sentinel.
     */
    public final static JsonObject empty = new JsonObject(Integer.MIN_VALUE);

    private MapFromString _untyped_;
}
