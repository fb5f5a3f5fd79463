package com.sap.xscript.data;

import com.sap.xscript.core.BooleanArray;
import com.sap.xscript.core.CastException;
import com.sap.xscript.core.CharBuffer;
import com.sap.xscript.core.CheckProperty;
import com.sap.xscript.core.ClassName;
import com.sap.xscript.core.Ignore;
import com.sap.xscript.core.IntMath;
import com.sap.xscript.core.ObjectFactory;
import com.sap.xscript.core.StringFunction;
import com.sap.xscript.core.StringOperator;
import com.sap.xscript.core.UndefinedException;
import com.sap.xscript.core.UntypedList;
import com.sap.xscript.core.UsageException;
import com.sap.xscript.json.JsonValue;

/**
 * Represents a data entity.
 */
public class EntityValue extends StructureBase {

    /**
     * Stored canonical link that is copied into reference entities; getCanonicalURL formats a
     * fresh one instead of reading this field.
     */
    private String _canon_;

    /**
     * Zero means no system key has been assigned yet; getSystemKey then derives one from the key
     * values and caches it here.
     */
    private long _key_;

    /**
     * Created lazily by getMediaStream, so it stays null until a media accessor or inSet on a
     * media type touches it.
     */
    private StreamLink _media_;

    /**
     * Holds EntitySet.undefined rather than null until inSet or setEntitySet assigns a real set.
     */
    private EntitySet _set_;

    private EntityType _type_;

    private GlobalDateTime deltaTime_;

    private String editLink_;

    private String entityID_;

    private String entityTag_;

    /**
     * Snapshot written by rememberOld. hasChangedPropertiesForUpdate throws without it unless
     * bindings changed, and isNewOrChanged treats its absence as "changed".
     */
    private EntityValue oldEntity_;

    private EntityValue parentEntity_;

    private PropertyInfo parentProperty_;

    private String readLink_;

    /**
     * Bit layout: 1 new, 2 created, 4 updated, 8 deleted, 0x10 local, 0x20 reference, 0x100
     * create-if-non-existent, 0x200 error state, 0x400 changed bindings, 0x800 in download, 0x1000
     * in sync transaction. Each flag accessor touches only its own bit.
     */
    private int systemFlags_;

    /**
     * Initializes a new instance of the EntityValue type.
     * 
     * @param type
     *            Entity type.
     */
    public EntityValue(final EntityType type) {
        this._key_ = 0L;
        // New entities start with the "new" flag set.
        this.systemFlags_ = 1;
        // With a null type the type stays unset and no data is initialized, so the type must be
        // assigned before any property access.
        if (type != null) {
            this.set_type(type);
            this.dataInit();
        }
        // Done last so every entity starts with the undefined set sentinel, whatever type it has.
        this.set_set(EntitySet.undefined);
    }

    /**
     * Initializes a new instance of the EntityValue type.
     */
    public EntityValue() {
        this((EntityType) null);
    }

    /**
     * Binds an entity.
     * 
     * @param entity
     *            Entity to bind.
     * @param to
     *            Property to bind the entity to.
     */
    public void bindEntity(final EntityValue entity, final PropertyInfo to) {
        // Marked first, so hasChangedPropertiesForUpdate reports a change even when no structural
        // value differs.
        this.setChangedBindings(true);

        EntityValue target = entity;

        // A new entity is bound as the object itself. An existing one is replaced by a lightweight
        // reference that carries only its key, canonical link, ID and read/edit links, flagged not
        // new and reference.
        if (true != entity.isNew()) {
            EntityValue reference = EntityValue.ofType(entity.getEntityType()).inSet(entity.getEntitySet());
            // hasKey throws for a type without key properties, so binding an existing entity of
            // such a type fails here.
            if (entity.hasKey()) {
                reference.copyKey(entity);
            }
            reference.set_canon(entity.get_canon());
            reference.setEntityID(entity.getEntityID());
            reference.setReadLink(entity.getReadLink());
            reference.setEditLink(entity.getEditLink());
            reference.setNew(false);
            reference.setReference(true);

            target = reference;
        }

        // Collection-valued properties append the target. Single-valued ones overwrite any
        // previous binding through the nullable setter.
        if (to.getType().isList()) {
            to.getEntityList(this).add(target);
        } else {
            to.setNullableEntity(this, target);
        }
    }

    /**
     * Casts the data value and returns an entity.
     * 
     * @param value
     *            Value.
     * @return Mutable entity.
     */
    public static EntityValue castOptional(final DataValue value) {
        return Any_asNullable_data_EntityValue.cast(value);
    }

    /**
     * Casts a data value and returns an entity.
     * 
     * @param value
     *            Value.
     * @return Mutable entity.
     */
    public static EntityValue castRequired(final DataValue value) {
        return Any_as_data_EntityValue.cast(value);
    }

    /**
     * Copies an entity and returns the copy.
     * 
     * @return Copy of entity.
     */
    public EntityValue copyEntity() {
        // The copy carries only set structural values, which are cloned, and dynamic properties.
        // Flags, links, entity tag, system key and old entity are not copied, so rememberOld
        // stores values only.
        EntityType entityType = this.getEntityType();
        EntityValue result = EntityValue.ofType(entityType).inSet(this.getEntitySet());
        BooleanArray thisHas = this.get_has();
        UntypedList thisData = this.get_data().getUntypedList();
        BooleanArray copyHas = result.get_has();
        UntypedList copyData = result.get_data().getUntypedList();
        PropertyInfoList property_list = entityType.getStructuralProperties();
        int property_count = property_list.length();
        for (int property_index = 0; property_index < property_count; property_index++) {
            PropertyInfo property = property_list.get(property_index);
            int id = property.getId();
            // Unset properties stay unset in the copy, keeping "has value" state identical rather
            // than writing nulls.
            if (thisHas.get(id)) {
                copyData.set(id, DataValue.cloneMutable(Any_asNullable_data_DataValue.cast(thisData.get(id))));
                copyHas.set(id, true);
            }
        }
        result.copyDynamicProperties(this);
        return result;
    }

    /**
     * Imports all set key properties.
     * 
     * @param from
     *            Entity to copy keys from.
     */
    public void copyKey(final EntityValue from) {
        // Every key property of this type is written and marked present, whether or not the source
        // had it set. The source is expected to have the same key properties.
        BooleanArray hasValues = this.get_has();
        PropertyInfoList property_list = this.getEntityType().getKeyProperties();
        int property_count = property_list.length();
        for (int property_index = 0; property_index < property_count; property_index++) {
            PropertyInfo property = property_list.get(property_index);
            this.setDataValue(property, from.getDataValue(property));
            hasValues.set(property.getId(), true);
        }
    }

    /**
     * Compares two entities and returns a value indicating whether they are equal.
     * 
     * @param e1
     *            Entity 1.
     * @param e2
     *            Entity 2.
     * @return true if entities are equal; false otherwise.
     */
    public static boolean equal(final EntityValue e1, final EntityValue e2) {
        boolean result;
        // Both null counts as equal; exactly one null does not.
        if (e1 != null && e2 != null) {
            EntityType et1 = e1.getEntityType();
            EntityType et2 = e2.getEntityType();
            // Types are compared by identity, so entities of different type objects are never
            // equal even with matching values.
            if (et1 == et2) {
                PropertyInfoList property_list = et1.getStructuralProperties();
                int property_count = property_list.length();
                for (int property_index = 0; property_index < property_count; property_index++) {
                    PropertyInfo property = property_list.get(property_index);
                    DataValue v1 = e1.getOptionalValue(property);
                    DataValue v2 = e2.getOptionalValue(property);
                    if (!DataEquality.singleton.equal(v1, v2)) {
                        return false;
                    }
                }
                // Open types also compare dynamic properties: count first, then the sorted key
                // lists as text, then each value by key.
                if (et1.isOpenType()) {
                    StringList p1 = e1.getDynamicProperties().keys();
                    StringList p2 = e2.getDynamicProperties().keys();
                    if (p1.length() != p2.length()) {
                        return false;
                    }
                    p1.sort();
                    p2.sort();
                    // After this check both lists hold the same keys in the same order, so
                    // getRequired cannot miss on either side.
                    if (StringOperator.notEqual(p1.toString(), p2.toString())) {
                        return false;
                    }
                    int key_count = p1.length();
                    for (int key_index = 0; key_index < key_count; key_index++) {
                        String key = p1.get(key_index);
                        DataValue v1 = e1.getDynamicProperties().getRequired(key);
                        DataValue v2 = e2.getDynamicProperties().getRequired(key);
                        if (!DataEquality.singleton.equal(v1, v2)) {
                            return false;
                        }
                    }
                    return true;
                }
                return true;
            }
            result = false;
        } else {
            result = (e1 == null) == (e2 == null);
        }
        return result;
    }

    /**
     * Determines whether the key values of two entities are equal.
     * 
     * @param e1
     *            Entity 1.
     * @param e2
     *            Entity 2.
     * @return true if the key values of the entities are equal; false otherwise.
     */
    public static boolean equalKeys(final EntityValue e1, final EntityValue e2) {
        boolean result = false;
        // Unlike equal, two null entities are not equal here; any null yields false.
        if (e1 != null && e2 != null) {
            EntityType et1 = e1.getEntityType();
            EntityType et2 = e2.getEntityType();
            // Only key properties are compared; other values, flags and links are ignored.
            if (et1 == et2) {
                PropertyInfoList p_list = et1.getKeyProperties();
                int p_count = p_list.length();
                for (int p_index = 0; p_index < p_count; p_index++) {
                    PropertyInfo p = p_list.get(p_index);
                    DataValue v1 = e1.getDataValue(p);
                    DataValue v2 = e2.getDataValue(p);
                    if (!DataEquality.singleton.equal(v1, v2)) {
                        return result;
                    }
                }
                result = true;
            }
        }
        return result;
    }

    /**
     * Gets the entity's canonical link URL.
     * 
     * @return Canonical link URL.
     */
    public String getCanonicalURL() {
        return UrlConventions.formatCanonical(this, DataContext.forConversionToString());
    }

    /**
     * Returns a value indicating whether an update statement should be converted into an insert statement.
     */
    public boolean getCreateIfNonExistent() {
        // Bit 0x100, see setCreateIfNonExistent.
        return (this.getSystemFlags() & 0x100) != 0;
    }

    public DataType getDataType() {
        return this.get_type();
    }

    /**
     * Returns the time when the entity was created during a delta operation.
     * 
     * @return Value if set; otherwise, undefined.
     */
    public GlobalDateTime getDeltaTime() {
        return this.deltaTime_;
    }

    /**
     * Gets the entity's edit link URL.
     * 
     * @return Edit link URL.
     */
    public String getEditLink() {
        return this.editLink_;
    }

    /**
     * Returns the object's identifier.
     * 
     * @return Object identifier.
     */
    public String getEntityID() {
        return this.entityID_;
    }

    /**
     * Returns the object's identifier.
     * 
     * @return Object identifier.
     */
    public String getEntityId() {
        return this.getEntityID();
    }

    /**
     * Returns all values of the primary key.
     * 
     * @return All values of the primary key.
     */
    public EntityKey getEntityKey() {
        EntityKey key = new EntityKey();
        PropertyInfoList property_list = this.getEntityType().getKeyProperties();
        int property_count = property_list.length();
        for (int property_index = 0; property_index < property_count; property_index++) {
            PropertyInfo property = property_list.get(property_index);
            // Missing key properties are included with their optional value rather than skipped.
            Ignore.valueOf_any(key.with(property.getName(), this.getOptionalValue(property)));
        }
        return key;
    }

    /**
     * Returns the entity set that owns this entity.
     * 
     * @return Entity set that owns this entity.
     */
    public EntitySet getEntitySet() {
        return this.get_set();
    }

    /**
     * Gets the entity's entity tag.
     * 
     * @return Entity tag.
     */
    public String getEntityTag() {
        return this.entityTag_;
    }

    /**
     * Returns the type of the entity.
     * 
     * @return Type of entity.
     */
    public EntityType getEntityType() {
        return this.get_type();
    }

    /**
     * Returns a value indicating whether the entity is being downloaded.
     * 
     * @return true if entity is being downloaded; otherwise, false.
     */
    boolean getInDownload() {
        return (this.getSystemFlags() & 0x800) != 0;
    }

    /**
     * Returns a value indicating whether the entity is in the error state.
     */
    public boolean getInErrorState() {
        return (this.getSystemFlags() & 0x200) != 0;
    }

    /**
     * Returns a value indicating whether the entity is being synchronized.
     * 
     * @return true if entity is being synchronized; otherwise, false.
     */
    boolean getInSyncTran() {
        return (this.getSystemFlags() & 0x1000) != 0;
    }

    /**
     * Gets the entity edit link URL for the media data related to this entity.
     * 
     * @return Edit link URL.
     */
    public String getMediaEditLink() {
        return this.getMediaStream().getEditLink();
    }

    /**
     * Gets the entity tag for the media data related to this entity.
     * 
     * @return Entity tag.
     */
    public String getMediaEntityTag() {
        return this.getMediaStream().getEntityTag();
    }

    /**
     * Gets the entity read link URL for the media data related to this entity.
     * 
     * @return Read link URL.
     */
    public String getMediaReadLink() {
        return this.getMediaStream().getReadLink();
    }

    /**
     * Returns the media stream object, which describes the connection between the entity and some form of external data
     * (e.g. a file stream).
     * 
     * @return The stream value object.
     */
    public StreamLink getMediaStream() {
        // Created on first use with this entity's structure type as owner. It joins the entity set
        // only when one is defined, otherwise inSet assigns it later.
        StreamLink media = this.get_media();
        if (media == null) {
            media = newStreamLink(this.getStructureType());
            EntitySet mySet = this.get_set();
            if (mySet != EntitySet.undefined) {
                media.setEntitySet(mySet);
            }
            this.set_media(media);
        }
        return media;
    }

    /**
     * Returns the media type of the data stream related to the entity.
     * 
     * @return Media type of data stream.
     */
    public String getMediaType() {
        return this.getMediaStream().getMediaType();
    }

    /**
     * Returns the entity's values at the time this entity was retrieved from the local database or a backend service.
     * 
     * @return Entity's values at the time this entity was retrieved from the local database or a backend service.
     */
    public EntityValue getOldEntity() {
        return this.oldEntity_;
    }

    /**
     * Gets the parent entity to which this entity is currently bound.
     */
    public EntityValue getParentEntity() {
        return this.parentEntity_;
    }

    /**
     * Gets the property on the parent object to which this entity is bound.
     */
    public PropertyInfo getParentProperty() {
        return this.parentProperty_;
    }

    /**
     * Gets the entity's read link URL.
     * 
     * @return Read link URL.
     */
    public String getReadLink() {
        return this.readLink_;
    }

    /**
     * Returns system flags.
     * 
     * @return System flags.
     */
    public int getSystemFlags() {
        return this.systemFlags_;
    }

    /**
     * Returns the generated key of the entity in the local database.
     * 
     * @return Generated key.
     */
    public long getSystemKey() {
        // Zero is the "not assigned" marker, so an explicit setSystemKey(0) makes the next call
        // derive a key again.
        long systemKey = this.get_key();
        if (systemKey == 0L) {
            EntityType et = this.get_type();
            CharBuffer keyText = new CharBuffer();
            PropertyInfoList property_list = et.getKeyProperties();
            int property_count = property_list.length();
            // Key values are concatenated with no separator and nulls skipped: keys 1 and 23 yield
            // the text "123", as do keys 12 and 3.
            for (int property_index = 0; property_index < property_count; property_index++) {
                PropertyInfo property = property_list.get(property_index);
                DataValue dv = this.getDataValue(property);
                if (dv != null) {
                    keyText.append(dv.toString());
                }
            }
            String hashSource = keyText.toString();
            // The hash is folded to a non-negative int. The following check clamps any result that
            // is still negative to 0.
            int hashValue = IntMath.abs(StringFunction.hashCode(hashSource));
            if (hashValue < 0) {
                hashValue = 0;
            }
            // Cached so later calls return the same key without rehashing, as long as it is not 0.
            systemKey = SystemKey.build(hashValue, (short) 1);
            this.set_key(systemKey);
        }
        return systemKey;
    }

    /**
     * Returns the object's canonical link URL.
     * 
     * @return Object's canonical link URL.
     */
    String get_canon() {
        return this._canon_;
    }

    long get_key() {
        return this._key_;
    }

    StreamLink get_media() {
        return this._media_;
    }

    EntitySet get_set() {
        return (EntitySet) CheckProperty.isDefined(this, "EntityValue._set", this._set_);
    }

    EntityType get_type() {
        return (EntityType) CheckProperty.isDefined(this, "EntityValue._type", this._type_);
    }

    /**
     * Returns a value indicating whether the entity's navigation bindings change.
     * 
     * @return true if the bindings change; otherwise false.
     */
    public boolean hasChangedBindings() {
        return (this.getSystemFlags() & 0x400) != 0;
    }

    /**
     * Returns a value indicating whether the entity' structural properties changed since the last update/insert.
     * 
     * @return true, if entity changed; otherwise, false.
     */
    boolean hasChangedPropertiesForUpdate() {
        // A binding change alone counts as a change, so the old-value comparison is skipped
        // entirely in that case.
        if (this.hasChangedBindings() != true) {
            EntityValue old = this.getOldEntity();
            if (old == null) {
                // Outside the binding case an update needs a snapshot from rememberOld to compare
                // against.
                throw UsageException.withMessage("Attempted to update an entity without 'old' values.");
            }
            EntityType entityType = this.getEntityType();
            PropertyInfoList property_list = entityType.getStructuralProperties();
            int property_count = property_list.length();
            for (int property_index = 0; property_index < property_count; property_index++) {
                PropertyInfo property = property_list.get(property_index);
                // Same comparison rules as equal: structural values first, then dynamic properties
                // for open types.
                DataValue oldValue = property.getOptionalValue(old);
                DataValue newValue = property.getOptionalValue(this);
                if (!DataEquality.singleton.equal(oldValue, newValue)) {
                    return true;
                }
            }
            if (entityType.isOpenType()) {
                StringList oldKeys = old.getDynamicProperties().keys();
                StringList newKeys = this.getDynamicProperties().keys();
                if (oldKeys.length() != newKeys.length()) {
                    return true;
                }
                oldKeys.sort();
                newKeys.sort();
                if (StringOperator.notEqual(oldKeys.toString(), newKeys.toString())) {
                    return true;
                }
                int key_count = oldKeys.length();
                for (int key_index = 0; key_index < key_count; key_index++) {
                    String key = oldKeys.get(key_index);
                    DataValue oldValue = old.getDynamicProperties().getRequired(key);
                    DataValue newValue = this.getDynamicProperties().getRequired(key);
                    if (!DataEquality.singleton.equal(oldValue, newValue)) {
                        return true;
                    }
                }
                return false;
            }
            return false;
        }
        return true;
    }

    /**
     * Returns whether the primary key has been assigned.
     */
    public boolean hasKey() {
        PropertyInfoList keyProperties = this.getEntityType().getKeyProperties();
        // A type with no key properties is an error here, not "no key assigned".
        if (keyProperties.length() == 0) {
            throw UndefinedException.withMessage(CharBuffer.join3(//
                "Entity type '", this.getEntityType().getQualifiedName(), "' has no key properties!"));
        }
        BooleanArray has = this.get_has();
        int property_count = keyProperties.length();
        boolean result;
        for (int property_index = 0; property_index < property_count; property_index++) {
            PropertyInfo property = keyProperties.get(property_index);
            int id = property.getId();
            // True only when every key property has a value; one unset property is enough to
            // return false.
            if (!has.get(id)) {
                result = false;
                return result;
            }
        }
        result = true;
        return result;
    }

    /**
     * Defines the entity set that owns this entity.
     * 
     * @param set
     *            Entity set that owns this entity.
     * @return Current class instance.
     */
    public EntityValue inSet(final EntitySet set) {
        // Unlike setEntitySet, this also moves the media stream and every stream property link
        // into the new set. Returns this for chaining after ofType.
        this.set_set(set);
        // For media types this creates the media stream if it does not exist yet.
        if (this.getEntityType().isMedia()) {
            this.getMediaStream().setEntitySet(set);
        }
        PropertyInfoList property_list = this.getEntityType().getStreamProperties();
        int property_count = property_list.length();
        for (int property_index = 0; property_index < property_count; property_index++) {
            PropertyInfo property = property_list.get(property_index);
            this.getStreamLink(property).setEntitySet(set);
        }
        return this;
    }

    /**
     * Returns a value indicating whether the entity was created by an operation.
     */
    public boolean isCreated() {
        return (this.getSystemFlags() & 2) != 0;
    }

    /**
     * Returns a value indicating whether the entity was deleted by an operation.
     */
    public boolean isDeleted() {
        return (this.getSystemFlags() & 8) != 0;
    }

    /**
     * Returns a value indicating whether the entity is local only.
     * 
     * @return true if entity is local only; otherwise false.
     */
    public boolean isLocal() {
        return (this.getSystemFlags() & 0x10) != 0;
    }

    /**
     * Returns a value indicating whether the entity is new.
     * 
     * @return true if entity is new; otherwise false.
     */
    public boolean isNew() {
        return (this.getSystemFlags() & 1) != 0;
    }

    /**
     * Returns whether a property has a new/changed value.
     * 
     * @param property
     *            Property.
     */
    public boolean isNewOrChanged(final PropertyInfo property) {
        // Without old values every property reports as new or changed.
        boolean result = true;
        EntityValue old = this.getOldEntity();
        if (old != null) {
            DataValue x = old.getOptionalValue(property);
            DataValue y = this.getOptionalValue(property);
            if (DataEquality.singleton.equal(x, y)) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Returns a value indicating whether the entity is a reference entity.
     * 
     * @return true if entity is a reference entity; otherwise false.
     */
    public boolean isReference() {
        return (this.getSystemFlags() & 0x20) != 0;
    }

    /**
     * Returns a value indicating whether the entity was changed by an operation.
     */
    public boolean isUpdated() {
        return (this.getSystemFlags() & 4) != 0;
    }

    /**
     * Creates an entity of the specified type.
     * 
     * @param type
     *            Entity type.
     * @return New mutable entity.
     */
    public static EntityValue ofType(final EntityType type) {
        EntityValue value;
        // A registered factory takes precedence over the plain constructor and must produce an
        // EntityValue, otherwise a CastException names the returned class.
        ObjectFactory factory = type.getObjectFactory();
        if (factory != null) {
            Object created = factory.create();
            if (!(created instanceof EntityValue)) {
                throw CastException.withMessage(CharBuffer.join5(//
                    "Object factory for entity type '", type.getName(), "' returned non-entity value of type: ",
                    ClassName.of(created), "."));
            }
            value = (EntityValue) created;
        } else {
            value = new EntityValue(type);
        }
        return value;
    }

    /**
     * Remembers the entity's current values as the old values.
     */
    public void rememberOld() {
        // Replaces any previous snapshot. Later edits to this entity do not reach it, because
        // structural values are cloned.
        this.setOldEntity(this.copyEntity());
    }

    /**
     * Defines whether the entity's navigation bindings have changed.
     * 
     * @param value
     *            true if the relationship changed; otherwise false.
     */
    public void setChangedBindings(final boolean value) {
        if (value) {
            this.setSystemFlags(this.getSystemFlags() | 0x400);
        } else {
            this.setSystemFlags(this.getSystemFlags() & ~0x400);
        }
    }

    /**
     * Defines a value indicating whether an update statement should be converted to an insert statement.
     * 
     * @param value
     *            Value.
     */
    public void setCreateIfNonExistent(final boolean value) {
        if (value) {
            this.setSystemFlags(this.getSystemFlags() | 0x100);
        } else {
            this.setSystemFlags(this.getSystemFlags() & ~0x100);
        }
    }

    /**
     * Defines a value indicating whether the entity was created by an operation.
     * 
     * @param value
     *            Value.
     */
    public void setCreated(final boolean value) {
        if (value) {
            this.setSystemFlags(this.getSystemFlags() | 2);
        } else {
            this.setSystemFlags(this.getSystemFlags() & ~2);
        }
    }

    /**
     * Defines a value indicating whether the entity was deleted by an operation.
     * 
     * @param value
     *            Value.
     */
    public void setDeleted(final boolean value) {
        if (value) {
            this.setSystemFlags(this.getSystemFlags() | 8);
        } else {
            this.setSystemFlags(this.getSystemFlags() & ~8);
        }
    }

    /**
     * Sets the time when the entity was created during a delta operation.
     * 
     * @param value
     *            Value if set; otherwise, undefined.
     */
    public void setDeltaTime(final GlobalDateTime value) {
        this.deltaTime_ = value;
    }

    /**
     * Defines the entity's edit link URL.
     * 
     * @param value
     *            Edit link URL.
     */
    public void setEditLink(final String value) {
        this.editLink_ = value;
    }

    /**
     * Sets the object's unique identifier.
     * 
     * @param value
     *            Object unique identifier.
     */
    public void setEntityID(final String value) {
        this.entityID_ = value;
    }

    /**
     * Sets the object's unique identifier.
     * 
     * @param value
     *            Object unique identifier.
     */
    public void setEntityId(final String value) {
        this.setEntityID(value);
    }

    /**
     * Sets the entity set that owns this entity.
     * 
     * @param value
     *            Entity set that owns this entity.
     */
    public void setEntitySet(final EntitySet value) {
        // Only assigns the set; stream links and the media stream keep their previous set. Use
        // inSet to propagate.
        this.set_set(value);
    }

    /**
     * Defines the entity tag.
     * 
     * @param value
     *            Entity tag.
     */
    public void setEntityTag(final String value) {
        this.entityTag_ = value;
    }

    /**
     * Defines a value indicating whether the entity is being downloaded.
     * 
     * @param value
     *            Value.
     */
    void setInDownload(final boolean value) {
        if (value) {
            this.setSystemFlags(this.getSystemFlags() | 0x800);
        } else {
            this.setSystemFlags(this.getSystemFlags() & ~0x800);
        }
    }

    /**
     * Defines a value indicating whether the entity is in the error state.
     * 
     * @param value
     *            Value.
     */
    public void setInErrorState(final boolean value) {
        if (value) {
            this.setSystemFlags(this.getSystemFlags() | 0x200);
        } else {
            this.setSystemFlags(this.getSystemFlags() & ~0x200);
        }
    }

    /**
     * Defines a value indicating whether the entity is being synchronized.
     * 
     * @param value
     *            Value.
     */
    void setInSyncTran(final boolean value) {
        if (value) {
            this.setSystemFlags(this.getSystemFlags() | 0x1000);
        } else {
            this.setSystemFlags(this.getSystemFlags() & ~0x1000);
        }
    }

    /**
     * Defines a value indicating whether the entity is local only.
     * 
     * @param value
     *            Value.
     */
    public void setLocal(final boolean value) {
        if (value) {
            this.setSystemFlags(this.getSystemFlags() | 0x10);
        } else {
            this.setSystemFlags(this.getSystemFlags() & ~0x10);
        }
    }

    /**
     * Defines the entity edit link URL for the media data related to this entity.
     * 
     * @param value
     *            Edit link URL.
     */
    public void setMediaEditLink(final String value) {
        this.getMediaStream().setEditLink(value);
    }

    /**
     * Defines the entity tag for the media data related to this entity.
     * 
     * @param value
     *            Entity tag.
     */
    public void setMediaEntityTag(final String value) {
        this.getMediaStream().setEntityTag(value);
    }

    /**
     * Defines the entity read link URL for the media data related to this entity.
     * 
     * @param value
     *            Read link URL.
     */
    public void setMediaReadLink(final String value) {
        this.getMediaStream().setReadLink(value);
    }

    /**
     * Defines the media type of the data stream related to the entity.
     * 
     * @param value
     *            Media type of data stream.
     */
    public void setMediaType(final String value) {
        this.getMediaStream().setMediaType(value);
    }

    /**
     * Defines a value indicating whether the entity is new.
     * 
     * @param value
     *            Value.
     */
    public void setNew(final boolean value) {
        if (value) {
            this.setSystemFlags(this.getSystemFlags() | 1);
        } else {
            this.setSystemFlags(this.getSystemFlags() & ~1);
        }
    }

    /**
     * Defines the entity values at the time this entity was retrieved from the local database or a backend service.
     * 
     * @param value
     *            Entity values.
     */
    public void setOldEntity(final EntityValue value) {
        this.oldEntity_ = value;
    }

    /**
     * Sets the parent entity to which this entity is currently bound.
     * 
     * @param value
     *            Entity to which this entity is currently bound.
     */
    public void setParentEntity(final EntityValue value) {
        this.parentEntity_ = value;
    }

    /**
     * Sets the property on the parent object to which this entity is bound.
     * 
     * @param value
     *            Property on the parent object to which this entity is bound.
     */
    public void setParentProperty(final PropertyInfo value) {
        this.parentProperty_ = value;
    }

    /**
     * Defines the entity's read link URL.
     * 
     * @param value
     *            Read link URL.
     */
    public void setReadLink(final String value) {
        this.readLink_ = value;
    }

    /**
     * Defines a value indicating whether the entity is a reference entity.
     * 
     * @param value
     *            Value.
     */
    public void setReference(final boolean value) {
        if (value) {
            this.setSystemFlags(this.getSystemFlags() | 0x20);
        } else {
            this.setSystemFlags(this.getSystemFlags() & ~0x20);
        }
    }

    /**
     * Defines system flags.
     * 
     * @param value
     *            System flags.
     */
    public void setSystemFlags(final int value) {
        this.systemFlags_ = value;
    }

    /**
     * A value of 0 is treated by getSystemKey as unassigned and replaced by a derived key.
     */
    public void setSystemKey(final long value) {
        this.set_key(value);
    }

    /**
     * Defines a value indicating whether the entity was changed by an operation.
     * 
     * @param value
     *            Value.
     */
    public void setUpdated(final boolean value) {
        if (value) {
            this.setSystemFlags(this.getSystemFlags() | 4);
        } else {
            this.setSystemFlags(this.getSystemFlags() & ~4);
        }
    }

    /**
     * Defines the object's canonical link URL.
     * 
     * @param value
     *            Object's canonical link URL.
     */
    void set_canon(final String value) {
        this._canon_ = value;
    }

    void set_key(final long value) {
        this._key_ = value;
    }

    void set_media(final StreamLink value) {
        this._media_ = value;
    }

    void set_set(final EntitySet value) {
        this._set_ = value;
    }

    void set_type(final EntityType value) {
        this._type_ = value;
    }

    /**
     * Returns a string that represents the current object.
     */
    public String toString() {
        return JsonValue.fromEntityValue(this, DataContext.forConversionToString()).toString();
    }

    /**
     * Unbinds an entity.
     * 
     * @param entity
     *            Entity to unbind.
     * @param from
     *            Property to unbind the entity from.
     */
    public void unbindEntity(final EntityValue entity, final PropertyInfo from) {
        // Unbinding is recorded as binding a reference flagged deleted. Even a new entity is
        // represented by such a reference, never by itself.
        this.setChangedBindings(true);

        EntityValue reference = EntityValue.ofType(entity.getEntityType()).inSet(entity.getEntitySet());
        // hasKey throws for a type without key properties, so unbinding such an entity fails here.
        if (entity.hasKey()) {
            reference.copyKey(entity);
        }
        reference.set_canon(entity.get_canon());
        reference.setEntityID(entity.getEntityID());
        reference.setReadLink(entity.getReadLink());
        reference.setEditLink(entity.getEditLink());
        reference.setNew(false);
        reference.setDeleted(true);
        reference.setReference(true);

        EntityValue target = reference;

        // Collections get the deleted reference appended. Single-valued properties receive it
        // through the non-nullable setter.
        if (from.getType().isList()) {
            from.getEntityList(this).add(target);
        } else {
            from.setEntity(this, target);
        }
    }

    /**
     * Sets the entity's keys.
     * 
     * @param key
     *            Entity key.
     * @return Current instance.
     */
    public EntityValue withKey(final EntityKey key) {
        DataValueMap_EntryList name_value_list = key.getMap().entries();
        int name_value_count = name_value_list.length();
        for (int name_value_index = 0; name_value_index < name_value_count; name_value_index++) {
            DataValueMap_Entry name_value = name_value_list.get(name_value_index);
            String name = name_value.getKey();
            DataValue value = name_value.getValue();
            // Each entry is applied by property name, so the key map may name any property of the
            // type, not only key properties.
            PropertyInfo property = this.getEntityType().getProperty(name);
            this.setDataValue(property, value);
        }
        return this;
    }

    private static StreamLink newStreamLink(final StructureType structureType) {
        StreamLink link = new StreamLink();
        link.setOwningType(structureType);
        return link;
    }

}
