/*
 * Describes one property of a structured data type and reads and writes that property's value on a
 * StructureBase. It holds the name, owning type, data type, length, precision and scale facets,
 * key, nullable and read-only flags, column mapping, navigation settings and annotations. The
 * typed getters fetch a DataValue with getRequiredValue, or with getDataValue for the Nullable
 * variants, and unwrap or cast it to a Java value. The typed setters wrap a Java value in the
 * matching DataValue and store it with setDataValue. Type-specific accessors all go through
 * getType, so type_ must be set before any of them is called.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.Assert;
import com.sap.xscript.core.CharBuffer;
import com.sap.xscript.core.CheckProperty;
import com.sap.xscript.core.ObjectFunction;
import com.sap.xscript.core.StringFunction;
import com.sap.xscript.core.StringOperator;
import com.sap.xscript.core.UsageException;

import java.math.BigDecimal;
import java.math.BigInteger;

public class PropertyInfo extends DataValue
{
	/**
	 * Codes for onDeleteAction_. The field defaults to 0, which matches none of these four, so an
	 * action that was never set can be told apart from them.
	 */
	public final static int ON_DELETE_CASCADE = 1;
	public final static int ON_DELETE_NO_CASCADE = 2;
	public final static int ON_DELETE_SET_DEFAULT = 3;
	public final static int ON_DELETE_SET_NULL = 4;

	/**
	 * Guards the non-nullable reference setters: a null value throws a UsageException that names
	 * the caller and the Nullable variant to use instead. The variant name is built by splitting
	 * caller after three characters, so "setString" gives prefix "set" and suffix "String", and
	 * the message points to "setNullableString". The assertion requires caller to start with "set"
	 * or "Set" so that this split is meaningful. The check does not consult the isNullable_ flag.
	 */
	private void checkNotNullable(Object value, String caller)
	{
		boolean result = false;

		if(value == null)
		{
			String prefix = StringFunction.slice(caller, 0, 3);
			String suffix = StringFunction.slice(caller, 3);

			Assert.isTrue(StringOperator.equal(prefix, "set") || StringOperator.equal(prefix, "Set") ? true : result, "Property_set.xs:443:9");

			String setNullable = CharBuffer.join3(prefix, "Nullable", suffix);
			throw UsageException.withMessage(CharBuffer.join5("The ''", caller, "' method does not accept null values; use ''", setNullable, "' to set values which might be null."));
		}
	}
	
	// regular methods
	
	public Annotation getAnnotation(String term)
	{
		// Looks up term in the annotation map only, passing this property as the caller to
		// getRequiredForCaller.
		return getAnnotationMap().getRequiredForCaller(term, this);
	}

	public AnnotationList getAnnotationList()
	{
		return annotationList_;
	}

	public AnnotationMap getAnnotationMap()
	{
		return annotationMap_;
	}

	/**
	 * Returns the list stored for this property. On first use it creates an empty list typed with
	 * this property's type and stores it in source, so a caller can append to the result and the
	 * change is seen in source. Later calls return the stored value.
	 */
	public DataValueList getBasicList(StructureBase source)
	{
		DataValueList list;

		if(!source.hasDataValue(this))
		{
			list = new DataValueList().withType(getType());
			source.setDataValue(this, list);
		}
		else
		{
			DataValue dv = source.getRequiredValue(this);
			list = Any_as_data_DataValueList.cast(dv);
		}

		return list;
	}

	/**
	 * The non-nullable getters read with getRequiredValue and unwrap or cast the result to the
	 * Java type. The getNullable variants below read with getDataValue instead, so an absent value
	 * can come back as null.
	 */
	public byte[] getBinary(StructureBase source)
	{
		DataValue dv = source.getRequiredValue(this);
		return BinaryValue.unwrap(dv);
	}

	public boolean getBoolean(StructureBase source)
	{
		DataValue dv = source.getRequiredValue(this);
		return BooleanValue.unwrap(dv);
	}

	public byte getByte(StructureBase source)
	{
		DataValue dv = source.getRequiredValue(this);
		return ByteValue.unwrap(dv);
	}

	public String getColumn()
	{
		return column_;
	}

	public ComplexValue getComplex(StructureBase source)
	{
		DataValue dv = source.getRequiredValue(this);
		return Any_as_data_ComplexValue.cast(dv);
	}

	/**
	 * Same lazy creation and storing as getBasicList, for complex-value lists.
	 */
	public ComplexValueList getComplexList(StructureBase source)
	{
		ComplexValueList list;

		if(!source.hasDataValue(this))
		{
			list = new ComplexValueList().withType(getType());
			source.setDataValue(this, list);
		}
		else
		{
			DataValue dv = source.getRequiredValue(this);
			list = Any_as_data_ComplexValueList.cast(dv);
		}

		return list;
	}

	/**
	 * Checks the kind of type before casting, so a mismatch raises a UsageException with a
	 * readable message, e.g. "Type 'X' for property 'name' is not a complex type."
	 */
	public ComplexType getComplexType()
	{
		DataType t = getType();

		if(!t.isComplex())
			throw UsageException.withMessage(CharBuffer.join4(CharBuffer.join2("Type '", ObjectFunction.toString(t)), "' for property '", getName(), "' is not a complex type."));

		return Any_as_data_ComplexType.cast(t);
	}

	public boolean getContainsTarget()
	{
		return containsTarget_;
	}

	public CustomPath getCustomPath()
	{
		return customPath_;
	}

	public DataType getDataType()
	{
		return getType();
	}

	public BigDecimal getDecimal(StructureBase source)
	{
		DataValue dv = source.getRequiredValue(this);
		return DecimalValue.unwrap(dv);
	}

	public DataValue getDefaultValue()
	{
		return defaultValue_;
	}

	public double getDouble(StructureBase source)
	{
		DataValue dv = source.getRequiredValue(this);
		return DoubleValue.unwrap(dv);
	}

	public EntityValue getEntity(StructureBase source)
	{
		DataValue dv = source.getRequiredValue(this);
		return Any_as_data_EntityValue.cast(dv);
	}

	/**
	 * Same lazy creation and storing as getBasicList, for entity-value lists.
	 */
	public EntityValueList getEntityList(StructureBase source)
	{
		EntityValueList list;

		if(!source.hasDataValue(this))
		{
			list = new EntityValueList().withType(getType());
			source.setDataValue(this, list);
		}
		else
		{
			DataValue dv = source.getRequiredValue(this);
			list = Any_as_data_EntityValueList.cast(dv);
		}

		return list;
	}

	public EntityType getEntityType()
	{
		DataType t = getType();

		// Unlike getComplexType, this message qualifies the property name with the owning type,
		// e.g. 'Customer.Orders'.
		if(!t.isEntity())
			throw UsageException.withMessage(CharBuffer.join6(CharBuffer.join2("Type '", ObjectFunction.toString(t)), "' for property '", getOwningType(), ".", getName(), "' is not an entity type."));

		return Any_as_data_EntityType.cast(t);
	}

	public EnumValue getEnum(StructureBase source)
	{
		DataValue dv = source.getRequiredValue(this);
		return Any_as_data_EnumValue.cast(dv);
	}

	public EnumType getEnumType()
	{
		DataType t = getType();

		if(!t.isEnum())
			throw UsageException.withMessage(CharBuffer.join4(CharBuffer.join2("Type '", ObjectFunction.toString(t)), "' for property '", getName(), "' is not an enum type."));

		return Any_as_data_EnumType.cast(t);
	}

	/**
	 * True only when both bounds hold the same nonzero value. Min 10 and max 10 gives true, and
	 * min 5 with max 10 gives false. Min 0 and max 0, the defaults, gives false.
	 */
	public boolean getFixedLength()
	{
		int minLen = getMinLength();
		int maxLen = getMaxLength();

		return minLen == maxLen && minLen != 0;
	}

	public float getFloat(StructureBase source)
	{
		DataValue dv = source.getRequiredValue(this);
		return FloatValue.unwrap(dv);
	}

	public GuidValue getGuid(StructureBase source)
	{
		DataValue dv = source.getRequiredValue(this);
		return Any_as_data_GuidValue.cast(dv);
	}

	public int getId()
	{
		return id_;
	}

	public int getInt(StructureBase source)
	{
		DataValue dv = source.getRequiredValue(this);
		return IntValue.unwrap(dv);
	}

	public BigInteger getInteger(StructureBase source)
	{
		DataValue dv = source.getRequiredValue(this);
		return IntegerValue.unwrap(dv);
	}

	/**
	 * For a complex-list property, returns the list's item type rather than the list type itself.
	 */
	public ComplexType getItemComplexType()
	{
		DataType t = getType();

		if(!t.isComplexList())
			throw UsageException.withMessage(CharBuffer.join4(CharBuffer.join2("Type '", ObjectFunction.toString(t)), "' for property '", getName(), "' does not have an item complex type."));

		return Any_as_data_ComplexType.cast(t.getItemType());
	}

	/**
	 * Entity-list counterpart of getItemComplexType; its error message also includes the owning
	 * type.
	 */
	public EntityType getItemEntityType()
	{
		DataType t = getType();

		if(!t.isEntityList())
			throw UsageException.withMessage(CharBuffer.join6(CharBuffer.join2("Type '", ObjectFunction.toString(t)), "' for property '", getOwningType(), ".", getName(), "' does not have an item entity type."));

		return Any_as_data_EntityType.cast(t.getItemType());
	}

	public long getLong(StructureBase source)
	{
		DataValue dv = source.getRequiredValue(this);
		return LongValue.unwrap(dv);
	}

	public int getMaxLength()
	{
		return maxLength_;
	}

	public int getMinLength()
	{
		return minLength_;
	}

	public String getName()
	{
		return name_;
	}

	public byte[] getNullableBinary(StructureBase source)
	{
		DataValue dv = source.getDataValue(this);
		return BinaryValue.toNullable(dv);
	}

	public Boolean getNullableBoolean(StructureBase source)
	{
		DataValue dv = source.getDataValue(this);
		return BooleanValue.toNullable(dv);
	}

	public Byte getNullableByte(StructureBase source)
	{
		DataValue dv = source.getDataValue(this);
		return ByteValue.toNullable(dv);
	}

	/**
	 * Null is tested before the cast, so a missing value returns null instead of reaching
	 * Any_as_data_ComplexValue.cast.
	 */
	public ComplexValue getNullableComplex(StructureBase source)
	{
		DataValue dv = source.getDataValue(this);
		return dv == null ? null : Any_as_data_ComplexValue.cast(dv);
	}

	public BigDecimal getNullableDecimal(StructureBase source)
	{
		DataValue dv = source.getDataValue(this);
		return DecimalValue.toNullable(dv);
	}

	public Double getNullableDouble(StructureBase source)
	{
		DataValue dv = source.getDataValue(this);
		return DoubleValue.toNullable(dv);
	}

	public EntityValue getNullableEntity(StructureBase source)
	{
		DataValue dv = source.getDataValue(this);
		return dv == null ? null : Any_as_data_EntityValue.cast(dv);
	}

	public EnumValue getNullableEnum(StructureBase source)
	{
		DataValue dv = source.getDataValue(this);
		// Relies on the nullable cast helper rather than an explicit null test.
		return Any_asNullable_data_EnumValue.cast(dv);
	}

	public Float getNullableFloat(StructureBase source)
	{
		DataValue dv = source.getDataValue(this);
		return FloatValue.toNullable(dv);
	}

	public GuidValue getNullableGuid(StructureBase source)
	{
		DataValue dv = source.getDataValue(this);
		return Any_asNullable_data_GuidValue.cast(dv);
	}

	public Integer getNullableInt(StructureBase source)
	{
		DataValue dv = source.getDataValue(this);
		return IntValue.toNullable(dv);
	}

	public BigInteger getNullableInteger(StructureBase source)
	{
		DataValue dv = source.getDataValue(this);
		return IntegerValue.toNullable(dv);
	}

	public Long getNullableLong(StructureBase source)
	{
		DataValue dv = source.getDataValue(this);
		return LongValue.toNullable(dv);
	}

	public Short getNullableShort(StructureBase source)
	{
		DataValue dv = source.getDataValue(this);
		return ShortValue.toNullable(dv);
	}

	public String getNullableString(StructureBase source)
	{
		DataValue dv = source.getDataValue(this);
		return StringValue.toNullable(dv);
	}

	/**
	 * Package-private, paired with setOfflineLinks.
	 */
	EntitySet getOfflineLinks()
	{
		return offlineLinks_;
	}

	public int getOnDeleteAction()
	{
		return onDeleteAction_;
	}

	public DataValue getOptionalValue(StructureBase source)
	{
		return source.getOptionalValue(this);
	}

	public String getOwningType()
	{
		return owningType_;
	}

	public String getPartnerPath()
	{
		return partnerPath_;
	}

	public int getPrecision()
	{
		return precision_;
	}

	/**
	 * Joins owning type and name with a slash, e.g. 'Customer' and 'Id' give 'Customer/Id'. With
	 * the default fields it gives 'UNKNOWN/'.
	 */
	public String getQualifiedName()
	{
		return CharBuffer.join3(getOwningType(), "/", getName());
	}

	public boolean getReadOnly()
	{
		return readOnly_;
	}

	public StringMap getReferentialConstraints()
	{
		return referentialConstraints_;
	}

	public DataValue getRequiredValue(StructureBase source)
	{
		return source.getRequiredValue(this);
	}

	public int getScale()
	{
		return scale_;
	}

	public short getShort(StructureBase source)
	{
		DataValue dv = source.getRequiredValue(this);
		return ShortValue.unwrap(dv);
	}

	public int getSrid()
	{
		return srid_;
	}

	public StreamLink getStreamLink(StructureBase source)
	{
		return source.getStreamLink(this);
	}

	public String getString(StructureBase source)
	{
		DataValue dv = source.getRequiredValue(this);
		return StringValue.unwrap(dv);
	}

	/**
	 * Accepts either a complex or an entity type before casting to StructureType.
	 */
	public StructureType getStructureType()
	{
		DataType t = getType();

		if(!t.isComplex() && !t.isEntity())
			throw UsageException.withMessage(CharBuffer.join6(CharBuffer.join2("Type '", ObjectFunction.toString(t)), "' for property '", getOwningType(), ".", getName(), "' is not a structure type."));

		return Any_as_data_StructureType.cast(t);
	}

	/**
	 * Every type-dependent method in this class reads the type through here. They therefore all
	 * share CheckProperty.isDefined's handling of type_ under the label 'Property.type'.
	 */
	public DataType getType()
	{
		return (DataType)CheckProperty.isDefined(this, "Property.type", type_);
	}

	public DataValue getValue(StructureBase source)
	{
		return source.getDataValue(this);
	}

	public boolean isKey()
	{
		return isKey_;
	}

	/**
	 * Defined as the complement of isStructural, so each property is exactly one of the two.
	 */
	public boolean isNavigation()
	{
		return !isStructural();
	}

	public boolean isNullable()
	{
		return isNullable_;
	}

	public boolean isOptimistic()
	{
		return isOptimistic_;
	}

	/**
	 * A property counts as persistent only once a column name has been set; column_ starts as
	 * null.
	 */
	public boolean isPersistent()
	{
		return getColumn() != null;
	}

	/**
	 * Compares the type code with two fixed codes; any other code gives false.
	 */
	public boolean isStream()
	{
		int tc = getType().getCode();
		return tc == 19 || tc == 20;
	}

	/**
	 * Every type code except these two counts as structural, so only these two make isNavigation
	 * true.
	 */
	public boolean isStructural()
	{
		int tc = getType().getCode();
		return tc != 52 && tc != 63;
	}

	public boolean isUnicode()
	{
		return isUnicode_;
	}

	/**
	 * value must not be null, since its data type is read first. When value is a list whose item
	 * type is still unknown and this property's type is a basic list, value is retyped in place
	 * with the property's type before it is stored. An untyped list therefore picks up the
	 * declared item type.
	 */
	public void setBasicList(StructureBase target, DataValueList value)
	{
		DataType dt = value.getDataType();

		if(dt.isList() && dt.getItemType().getCode() == DataType.CODE_UNKNOWN && getType().isBasicList())
			value.withType(getType());

		target.setDataValue(this, value);
	}

	/**
	 * The reference-typed non-nullable setters call checkNotNullable first, so a null fails before
	 * anything is stored. Primitive setters such as setBoolean need no check.
	 */
	public void setBinary(StructureBase target, byte[] value)
	{
		checkNotNullable(value, "setBinary");
		BinaryValue dv = BinaryValue.of(value);
		target.setDataValue(this, dv);
	}

	public void setBoolean(StructureBase target, boolean value)
	{
		BooleanValue dv = BooleanValue.of(value);
		target.setDataValue(this, dv);
	}

	public void setByte(StructureBase target, byte value)
	{
		ByteValue dv = ByteValue.of(value);
		target.setDataValue(this, dv);
	}

	public void setColumn(String value)
	{
		column_ = value;
	}

	/**
	 * Complex, entity, enum and guid values are already DataValues and are stored as given,
	 * without wrapping.
	 */
	public void setComplex(StructureBase target, ComplexValue value)
	{
		checkNotNullable(value, "setComplex");
		target.setDataValue(this, value);
	}

	public void setComplexList(StructureBase target, ComplexValueList value)
	{
		DataType dt = value.getDataType();

		// Same retyping as setBasicList. Here an untyped complex list is recognised by its item
		// type being the ComplexType.undefined instance, compared by reference.
		if(dt.isList() && dt.getItemType() == ComplexType.undefined && getType().isComplexList())
			value.withType(getType());

		target.setDataValue(this, value);
	}

	public void setContainsTarget(boolean value)
	{
		containsTarget_ = value;
	}

	public void setCustomPath(CustomPath value)
	{
		customPath_ = value;
	}

	public void setDecimal(StructureBase target, BigDecimal value)
	{
		checkNotNullable(value, "setDecimal");
		DecimalValue dv = DecimalValue.of(value);
		target.setDataValue(this, dv);
	}

	public void setDefaultValue(DataValue value)
	{
		defaultValue_ = value;
	}

	public void setDouble(StructureBase target, double value)
	{
		DoubleValue dv = DoubleValue.of(value);
		target.setDataValue(this, dv);
	}

	public void setEntity(StructureBase target, EntityValue value)
	{
		checkNotNullable(value, "setEntity");
		target.setDataValue(this, value);
	}

	public void setEntityList(StructureBase target, EntityValueList value)
	{
		DataType dt = value.getDataType();

		// Same retyping as setComplexList, keyed on the EntityType.undefined instance.
		if(dt.isList() && dt.getItemType() == EntityType.undefined && getType().isEntityList())
			value.withType(getType());

		target.setDataValue(this, value);
	}

	public void setEnum(StructureBase target, EnumValue value)
	{
		checkNotNullable(value, "setEnum");
		target.setDataValue(this, value);
	}

	public void setFloat(StructureBase target, float value)
	{
		FloatValue dv = FloatValue.of(value);
		target.setDataValue(this, dv);
	}

	public void setGuid(StructureBase target, GuidValue value)
	{
		checkNotNullable(value, "setGuid");
		target.setDataValue(this, value);
	}

	public void setId(int value)
	{
		id_ = value;
	}

	public void setInt(StructureBase target, int value)
	{
		IntValue dv = IntValue.of(value);
		target.setDataValue(this, dv);
	}

	public void setInteger(StructureBase target, BigInteger value)
	{
		checkNotNullable(value, "setInteger");
		IntegerValue dv = IntegerValue.of(value);
		target.setDataValue(this, dv);
	}

	public void setKey(boolean value)
	{
		isKey_ = value;
	}

	public void setLong(StructureBase target, long value)
	{
		LongValue dv = LongValue.of(value);
		target.setDataValue(this, dv);
	}

	public void setMaxLength(int value)
	{
		maxLength_ = value;
	}

	public void setMinLength(int value)
	{
		minLength_ = value;
	}

	public void setName(String value)
	{
		name_ = value;
	}

	public void setNullable(boolean value)
	{
		isNullable_ = value;
	}

	/**
	 * The Nullable setters skip checkNotNullable and let ofNullable build the stored value from a
	 * possibly null input.
	 */
	public void setNullableBinary(StructureBase target, byte[] value)
	{
		BinaryValue dv = BinaryValue.ofNullable(value);
		target.setDataValue(this, dv);
	}

	public void setNullableBoolean(StructureBase target, Boolean value)
	{
		BooleanValue dv = BooleanValue.ofNullable(value);
		target.setDataValue(this, dv);
	}

	public void setNullableByte(StructureBase target, Byte value)
	{
		ByteValue dv = ByteValue.ofNullable(value);
		target.setDataValue(this, dv);
	}

	/**
	 * Stores value directly, so a null argument reaches setDataValue unchanged.
	 */
	public void setNullableComplex(StructureBase target, ComplexValue value)
	{
		target.setDataValue(this, value);
	}

	public void setNullableDecimal(StructureBase target, BigDecimal value)
	{
		DecimalValue dv = DecimalValue.ofNullable(value);
		target.setDataValue(this, dv);
	}

	public void setNullableDouble(StructureBase target, Double value)
	{
		DoubleValue dv = DoubleValue.ofNullable(value);
		target.setDataValue(this, dv);
	}

	public void setNullableEntity(StructureBase target, EntityValue value)
	{
		target.setDataValue(this, value);
	}

	public void setNullableEnum(StructureBase target, EnumValue value)
	{
		target.setDataValue(this, value);
	}

	public void setNullableFloat(StructureBase target, Float value)
	{
		FloatValue dv = FloatValue.ofNullable(value);
		target.setDataValue(this, dv);
	}

	public void setNullableGuid(StructureBase target, GuidValue value)
	{
		target.setDataValue(this, value);
	}

	public void setNullableInt(StructureBase target, Integer value)
	{
		IntValue dv = IntValue.ofNullable(value);
		target.setDataValue(this, dv);
	}

	public void setNullableInteger(StructureBase target, BigInteger value)
	{
		IntegerValue dv = IntegerValue.ofNullable(value);
		target.setDataValue(this, dv);
	}

	public void setNullableLong(StructureBase target, Long value)
	{
		LongValue dv = LongValue.ofNullable(value);
		target.setDataValue(this, dv);
	}

	public void setNullableShort(StructureBase target, Short value)
	{
		ShortValue dv = ShortValue.ofNullable(value);
		target.setDataValue(this, dv);
	}

	public void setNullableString(StructureBase target, String value)
	{
		StringValue dv = StringValue.ofNullable(value);
		target.setDataValue(this, dv);
	}

	void setOfflineLinks(EntitySet value)
	{
		offlineLinks_ = value;
	}

	public void setOnDeleteAction(int value)
	{
		onDeleteAction_ = value;
	}

	public void setOptimistic(boolean value)
	{
		isOptimistic_ = value;
	}

	public void setOwningType(String value)
	{
		owningType_ = value;
	}

	public void setPartnerPath(String value)
	{
		partnerPath_ = value;
	}

	public void setPrecision(int value)
	{
		precision_ = value;
	}

	public void setReadOnly(boolean value)
	{
		readOnly_ = value;
	}

	public void setReferentialConstraints(StringMap value)
	{
		referentialConstraints_ = value;
	}

	public void setScale(int value)
	{
		scale_ = value;
	}

	public void setShort(StructureBase target, short value)
	{
		ShortValue dv = ShortValue.of(value);
		target.setDataValue(this, dv);
	}

	public void setSrid(int value)
	{
		srid_ = value;
	}

	public void setString(StructureBase target, String value)
	{
		checkNotNullable(value, "setString");
		StringValue dv = StringValue.of(value);
		target.setDataValue(this, dv);
	}

	public void setType(DataType value)
	{
		type_ = value;
	}

	public void setUnicode(boolean value)
	{
		isUnicode_ = value;
	}

	/**
	 * Stores any DataValue without the retyping or null checks done by the typed setters.
	 */
	public void setValue(StructureBase target, DataValue value)
	{
		target.setDataValue(this, value);
	}

	public String toString()
	{
		return CharBuffer.join3("{\"@type\":\"Property\",\"name\":", StringFunction.toJSON(getQualifiedName()), "}");
	}

	/**
	 * Percent-encodes only the property name, not the qualified name.
	 */
	public String urlString()
	{
		return StringFunction.percentEncode(getName());
	}
	
	// member variables
	
	private int id_ = 0;
	private String name_ = "";
	private String owningType_ = "UNKNOWN";
	/**
	 * Annotations are held both as a list and as a map; getAnnotation reads only the map.
	 */
	private AnnotationList annotationList_ = new AnnotationList();
	private AnnotationMap annotationMap_ = new AnnotationMap();
	private CustomPath customPath_;
	private boolean isKey_ = false;
	private boolean isOptimistic_ = false;
	/**
	 * Defaults to true, as isNullable_ does.
	 */
	private boolean isUnicode_ = true;
	private int minLength_ = 0;
	private int maxLength_ = 0;
	private int precision_ = 0;
	private int scale_ = 0;
	private int srid_ = 0;
	private String column_;
	private DataValue defaultValue_ = null;
	private boolean isNullable_ = true;
	private boolean readOnly_ = false;
	private boolean containsTarget_ = false;
	private String partnerPath_;
	private int onDeleteAction_ = 0;
	/**
	 * Starts null until setType is called; every type-dependent accessor depends on it.
	 */
	private DataType type_;
	/**
	 * Defaults to the shared StringMap.empty instance rather than a new map for each property.
	 */
	private StringMap referentialConstraints_ = StringMap.empty;
	private EntitySet offlineLinks_;
}
