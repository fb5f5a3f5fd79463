/*
 * Reads an OData delta response as a stream of items, on top of a JsonElementStream over a
 * CharStream. fromStream consumes the response prefix up to the opening bracket of the item array.
 * OData V3 and earlier use a "d" wrapper holding "results"; V4 puts "value" after "@"-prefixed
 * annotations. Each next() reads one JSON object and turns it, through parseItem, into an
 * EntityValue or a ChangedLink held as the current delta item. close() reads the closing bracket
 * and the trailing delta, next and read links, then closes the char stream. abort() closes the
 * char stream without reading the rest.
 */
package com.sap.xscript.json;

import com.sap.xscript.core.CharBuffer;
import com.sap.xscript.core.CheckProperty;
import com.sap.xscript.core.Ignore;
import com.sap.xscript.core.NullableObject;
import com.sap.xscript.core.NullableString;
import com.sap.xscript.core.ObjectFunction;
import com.sap.xscript.core.StringFunction;
import com.sap.xscript.core.StringOperator;
import com.sap.xscript.data.ChangedLink;
import com.sap.xscript.data.CharStream;
import com.sap.xscript.data.DataContext;
import com.sap.xscript.data.DataVersion;
import com.sap.xscript.data.DeltaStream;
import com.sap.xscript.data.EntitySet;
import com.sap.xscript.data.EntityType;
import com.sap.xscript.data.EntityValue;
import com.sap.xscript.data.PropertyInfo;
import com.sap.xscript.data.UrlConventions;

public class JsonDeltaStream extends DeltaStream
{
    /**
     * Set only by _new1, together with dataContext_ and jsonStream_, and read through
     * CheckProperty-guarded getters.
     */
    private CharStream charStream_;
    private DataContext dataContext_;
    private JsonElementStream jsonStream_;
    
    /**
     * True until the first item is read, so that next() expects a comma only before the second and
     * later items.
     */
    private boolean firstItem = false;
    
    private JsonDeltaStream()
    {
    }
    
    /**
     * Closes the char stream without consuming the remaining JSON, so no delta, next or read link
     * is captured. The isClosed check makes repeated calls do nothing.
     */
    public void abort()
    {
        if (!isClosed())
        {
            getCharStream().close();
            setDeltaItem(null);
            setClosed(true);
        }
    }
    
    public void close()
    {
        if (!isClosed())
        {
            JsonElementStream json = getJsonStream();
            DataContext context = getDataContext();
            int version = context.getVersionCode();
            
            // Consumes the end of the item array directly; close does not read past any items that
            // next() left unread.
            json.endArray();
            boolean metaFirst = true;
            // Reads the name/value pairs that follow the array until the closing brace.
            // expectComma is skipped only on the first pass.
            while (json.isEndObject() == false)
            {
                if (metaFirst)
                    metaFirst = false;
                else
                    json.expectComma();
                String metaField = json.readString();
                json.expectColon();
                // The link names depend on the protocol version: V4 uses @odata.deltaLink and
                // @odata.nextLink, while earlier versions use __delta and __next. A read link is
                // recognised only for V4. Each URL is stored relative to the context through
                // makeRelative.
                if (StringOperator.equal(metaField, version >= DataVersion.ODATA_V4 ? "@odata.deltaLink" : "__delta"))
                {
                    String url = json.readString();
                    setDeltaLink(context.makeRelative(url));
                }
                else if (StringOperator.equal(metaField, version >= DataVersion.ODATA_V4 ? "@odata.nextLink" : "__next"))
                {
                    String nextUrl = json.readString();
                    setNextLink(context.makeRelative(nextUrl));
                }
                else if (version >= DataVersion.ODATA_V4 && StringOperator.equal(metaField, "@odata.readLink"))
                {
                    String readUrl = json.readString();
                    setReadLink(context.makeRelative(readUrl));
                }
                else
                {
                    // An unrecognised field has its value read and dropped, so the stream stays
                    // positioned at the next pair.
                    Ignore.valueOf_any(json.readElement());
                }
            }
            // V3 and earlier nest the content inside the "d" object, so two braces must be closed;
            // V4 has only the outer one.
            if (version <= DataVersion.ODATA_V3)
                json.endObject();
            json.endObject();
            
            // The char stream is closed only after the trailer has been parsed, and the current
            // item is cleared.
            getCharStream().close();
            setDeltaItem(null);
            setClosed(true);
        }
    }
    
    /**
     * Consumes the response prefix so the returned stream sits just inside the item array, ready
     * for next(). It throws a JsonException when the expected field layout is not found.
     */
    public static JsonDeltaStream fromStream(CharStream stream, DataContext context)
    {
        int version = context.getVersionCode();
        JsonElementStream json = JsonElementStream.fromStream(stream);
        
        Ignore.valueOf_any(json.beginObject());
        // V3 layout is {"d": {"__...": ..., "results": [. Any field before results must start with
        // "__", and each skipped value must be followed by a comma.
        if (version <= DataVersion.ODATA_V3)
        {
            JsonStringToken token = json.expectString();
            String d = token.getValue();
            if (StringOperator.notEqual(d, "d"))
                throw JsonException.withMessage("Expected \"d\" field.");
            json.expectColon();
            Ignore.valueOf_any(json.beginObject());
            
            for (;;)
            {
                String field = json.expectString().getValue();
                if (StringOperator.equal(field, "results"))
                {
                    json.expectColon();
                    break;
                }
                if (StringFunction.startsWith(field, "__") == false)
                {
                    // The unexpected name is shown JSON-quoted, by formatting it as a JsonString.
                    throw JsonException.withMessage(CharBuffer.join2(CharBuffer.join2("Expected \"results\" field, found: ", ObjectFunction.toString(JsonString.of(field))), "."));
                }
                json.expectColon();
                Ignore.valueOf_any(json.readElement());
                json.expectComma();
            }
        }
        else
        {
            // V4 layout is {"@...": ..., "value": [. Any annotation before value must start with
            // "@" and must be followed by a comma.
            for (;;)
            {
                String name = json.expectString().getValue();
                if (StringOperator.equal(name, "value"))
                {
                    json.expectColon();
                    break;
                }
                if (StringFunction.startsWith(name, "@") == false)
                {
                    throw JsonException.withMessage(CharBuffer.join2(CharBuffer.join2("Expected \"value\" field, found: ", ObjectFunction.toString(JsonString.of(name))), "."));
                }
                json.expectColon();
                JsonElement value = json.readElement();
                json.expectComma();
                // A context annotation, under either spelling, is passed to inferEntitySet to set
                // up the expected entity set; its boolean result is discarded.
                if (StringOperator.equal(name, "@context") || StringOperator.equal(name, "@odata.context"))
                {
                    String url = JsonValue.toString(value);
                    Ignore.valueOf_boolean(context.inferEntitySet(url));
                }
            }
        }
        // Consumes the opening bracket, and _new1 is given firstItem true, so the first next()
        // reads an item with no leading comma.
        Ignore.valueOf_any(json.beginArray());
        
        return _new1(stream, context, json, true);
    }
    
    private CharStream getCharStream()
    {
        return (CharStream)CheckProperty.isDefined(this, "JsonDeltaStream.charStream", charStream_);
    }
    
    private DataContext getDataContext()
    {
        return (DataContext)CheckProperty.isDefined(this, "JsonDeltaStream.dataContext", dataContext_);
    }
    
    private JsonElementStream getJsonStream()
    {
        return (JsonElementStream)CheckProperty.isDefined(this, "JsonDeltaStream.jsonStream", jsonStream_);
    }
    
    public boolean next()
    {
        if (!isClosed())
        {
            JsonElementStream json = getJsonStream();
            // At the array end, next clears the delta item and returns false. A closed stream also
            // returns false without reading.
            if (!json.isEndArray())
            {
                if (firstItem)
                    firstItem = false;
                else
                    json.expectComma();
                
                JsonObject jsonObject = json.readObject();
                // parseItem reads the context's top expected entity set, so that set must be the
                // one whose items are being read.
                Object deltaItem = parseItem(jsonObject, getDataContext());
                setDeltaItem(deltaItem);
                return true;
            }
            else
            {
                setDeltaItem(null);
                return false;
            }
        }
        else
        {
            return false;
        }
    }
    
    static Object parseItem(JsonObject item, DataContext context)
    {
        return parseItem(item, context, null);
    }
    
    static Object parseItem(JsonObject item, DataContext context, EntityType defaultEntityType)
    {
        EntitySet entitySet = context.topExpected();
        
        EntityType entityType = entitySet.getEntityType();
        if ((entityType == EntityType.undefined) && (defaultEntityType != null))
        {
            entityType = defaultEntityType;
        }
        boolean deletedEntity = false;
        EntitySet alternateES = null;
        
        String contextURL = item.getNullableString("@odata.context");
        if (contextURL != null)
        {
            // The URL is percent-decoded before the suffix tests, so they compare decoded text.
            String decodedURL = StringFunction.percentDecode(contextURL);
            if (StringFunction.endsWith(decodedURL, "/$deletedEntity"))
            {
                deletedEntity = true;
            }
            else if (StringFunction.endsWith(decodedURL, "/$entity"))
            {
                // 8 is the length of "/$entity". For example, "$metadata#Orders/$entity" becomes
                // "$metadata#Orders", and the text after '#' gives the set name "Orders".
                int prefixEnd = decodedURL.length() - 8;
                String contextES = StringFunction.substring(decodedURL, 0, prefixEnd);
                int hashPos = StringFunction.indexOf(contextES, "#");
                if (hashPos != -1)
                {
                    contextES = StringFunction.substring(contextES, hashPos + 1);
                }
                alternateES = context.getEntitySet(contextES);
            }
            else
            {
                ChangedLink link = null;
                String contextSetName = "";
                if (StringFunction.endsWith(decodedURL, "/$deletedLink"))
                {
                    link = _new2(true);
                    // 13 is the length of "/$deletedLink"; the name before it is then trimmed
                    // after '#' as for $entity.
                    int prefixEnd = decodedURL.length() - 13;
                    contextSetName = StringFunction.substring(decodedURL, 0, prefixEnd);
                }
                else if (StringFunction.endsWith(decodedURL, "/$link"))
                {
                    link = new ChangedLink();
                    // 6 is the length of "/$link".
                    int prefixEnd = decodedURL.length() - 6;
                    contextSetName = StringFunction.substring(decodedURL, 0, prefixEnd);
                }
                // When the context URL ends in none of the known suffixes, link stays null and
                // parseItem returns null for this item.
                if (link != null)
                {
                    int linkHashPos = StringFunction.indexOf(contextSetName, "#");
                    if (linkHashPos != -1)
                    {
                        contextSetName = StringFunction.substring(contextSetName, linkHashPos + 1);
                    }
                    
                    EntitySet sourceES = context.getEntitySet(contextSetName);
                    EntityType sourceET = sourceES.getEntityType();
                    String sourceID = item.getString("source");
                    String propName = item.getString("relationship");
                    String targetID = item.getString("target");
                    // The source ID is parsed as a canonical URL with its entity set pushed as
                    // expected, then popped straight after. If parsing yields null, an empty
                    // entity of the set's type in that set is used instead.
                    context.pushExpected(sourceES);
                    EntityValue sourceEV = UrlConventions.parseCanonical(sourceID, context);
                    context.popExpected();
                    if (sourceEV == null)
                    {
                        sourceEV = EntityValue.ofType(sourceET).inSet(sourceES);
                    }
                    EntityValue sourceEntity = (EntityValue)NullableObject.getValue(sourceEV);
                    // setNew(false) marks the source entity as existing rather than newly created;
                    // the target gets the same below.
                    sourceEntity.setNew(false);
                    PropertyInfo sourcePI = sourceET.getProperty(propName);
                    
                    // A link that is not deleted counts as created when the property's type is an
                    // entity list, and as updated otherwise.
                    if (!link.isDeleted())
                    {
                        if (sourcePI.getType().isEntityList())
                        {
                            link.setCreated(true);
                        }
                        else
                        {
                            link.setUpdated(true);
                        }
                    }
                    
                    // The target set comes from the source set's path binding for the
                    // relationship. Without a binding, the target cannot be resolved and a
                    // JsonException names the relationship and the context URL.
                    EntitySet targetES = sourceES.getPathBindings().get(propName);
                    if (targetES == null)
                    {
                        throw JsonException.withMessage(CharBuffer.join4("Cannot determine target entity set for relationship '", propName, "' with Context URL: ", decodedURL));
                    }
                    EntitySet targetSet = (EntitySet)NullableObject.getValue(targetES);
                    EntityType targetET = targetSet.getEntityType();
                    context.pushExpected(targetSet);
                    EntityValue targetEV = UrlConventions.parseCanonical(targetID, context);
                    context.popExpected();
                    if (targetEV == null)
                    {
                        targetEV = EntityValue.ofType(targetET).inSet(targetSet);
                    }
                    EntityValue targetEntity = (EntityValue)NullableObject.getValue(targetEV);
                    targetEntity.setNew(false);
                    // Both IDs are stored exactly as received, unlike the deleted-entity id below,
                    // which is made relative.
                    sourceEntity.setEntityID(sourceID);
                    targetEntity.setEntityID(targetID);
                    
                    link.setSource(sourceEntity);
                    link.setSourceProperty(sourcePI);
                    link.setTarget(targetEntity);
                }
                return link;
            }
        }
        EntityValue entity;
        // For a $entity item, the alternate set is pushed while the entity is read so that nested
        // parsing resolves against it, and it is popped afterwards.
        if (alternateES != null)
        {
            context.pushExpected(alternateES);
            entity = JsonValue.toEntityValue(item, alternateES.getEntityType(), context);
            context.popExpected();
        }
        else
        {
            entity = JsonValue.toEntityValue(item, entityType, context);
        }
        EntityValue entityValue = (EntityValue)NullableObject.getValue(entity);
        // A deleted entry takes its identity from "id", stored relative to the context. An
        // optional "reason" of "changed" also marks the entity as updated.
        if (deletedEntity)
        {
            entityValue.setDeleted(true);
            String id = item.getString("id");
            entityValue.setEntityID(context.makeRelative(id));
            String reason = item.getNullableString("reason");
            if (NullableString.hasValue(reason, "changed"))
            {
                entityValue.setUpdated(true);
            }
        }
        
        // When the payload gave no key, the key is recovered by parsing the entity ID as a
        // canonical URL against the entity's own set. This happens only if both the ID and the set
        // are known.
        if (!entityValue.hasKey())
        {
            String entityId = entityValue.getEntityID();
            EntitySet canonSet = entityValue.getEntitySet();
            if ((entityId != null) && (canonSet != EntitySet.undefined))
            {
                context.pushExpected(canonSet);
                EntityValue evKeyOnly = UrlConventions.parseCanonical(entityId, context);
                context.popExpected();
                if (evKeyOnly != null)
                {
                    entityValue.copyKey(evKeyOnly);
                }
            }
        }
        
        return entityValue;
    }
    
    private void setCharStream(CharStream value)
    {
        charStream_ = value;
    }
    
    private void setDataContext(DataContext value)
    {
        dataContext_ = value;
    }
    
    private void setJsonStream(JsonElementStream value)
    {
        jsonStream_ = value;
    }
    
    /**
     * The only constructor path used by fromStream, so every stream has all three fields set.
     */
    private static JsonDeltaStream _new1(CharStream charStream, DataContext dataContext, JsonElementStream jsonStream, boolean firstItem)
    {
        JsonDeltaStream x = new JsonDeltaStream();
        x.setCharStream(charStream);
        x.setDataContext(dataContext);
        x.setJsonStream(jsonStream);
        x.firstItem = firstItem;
        return x;
    }
    
    /**
     * Builds a link that starts out marked deleted, used for $deletedLink entries.
     */
    private static ChangedLink _new2(boolean deleted)
    {
        ChangedLink x = new ChangedLink();
        x.setDeleted(deleted);
        return x;
    }
}
