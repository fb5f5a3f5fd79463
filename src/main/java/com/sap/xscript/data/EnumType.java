/*
 * Describes an enumeration data type: its names, an ordered member list, a name-keyed member map
 * of EnumValue items, and a flags setting under which values combine bitwise. findMember looks a
 * name up in the map, then as a comma-separated flags combination or a numeric string; getMember
 * turns a miss into an UndefinedException. Numeric lookups scan the member list in
 * withNumberOrNull or withNumberOrThrow. For a flags type an unmatched number becomes a new
 * EnumValue named by LongFunction.toString; otherwise it gives null or an exception. The member
 * list and map must be set before any lookup, because their getters go through
 * CheckProperty.isDefined.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CharBuffer;
import com.sap.xscript.core.CheckProperty;
import com.sap.xscript.core.LongFunction;
import com.sap.xscript.core.NullableByte;
import com.sap.xscript.core.NullableInt;
import com.sap.xscript.core.NullableLong;
import com.sap.xscript.core.NullableShort;
import com.sap.xscript.core.NumberParser;
import com.sap.xscript.core.SchemaFormat;
import com.sap.xscript.core.StringFunction;
import com.sap.xscript.core.UndefinedException;

public class EnumType
	extends DataType
{
	public static final EnumType undefined;
	static
	{
		undefined = createEnumType("undefined", EnumValueMap.empty, EnumValueList.empty,
			false, "undefined", DataType.unknown);
	}

	public EnumType()
	{
		super();
		annotationList_ = new AnnotationList();
		annotationMap_ = new AnnotationMap();
	}

	private static EnumType createEnumType(String localName, EnumValueMap memberMap,
		EnumValueList memberList, boolean isFlags, String qualifiedName, DataType derivedFrom)
	{
		EnumType x = new EnumType();
		x.setLocalName(localName);
		x.setMemberMap(memberMap);
		x.setMemberList(memberList);
		x.setFlags(isFlags);
		x.setQualifiedName(qualifiedName);
		x.setDerivedFrom(derivedFrom);
		return x;
	}

	public EnumValue findMember(String name)
	{
		EnumValue result;
		{
			result = getMemberMap().get(name);
			// An exact map hit wins; the combined and numeric forms are tried only after a miss.
			if (result == null)
				if (isFlags() && StringFunction.indexOf(name, ",") != -1)
				{
					long number = 0;
					StringList list = StringList.split(name, ",");
					int n = list.length();
					for (int i = 0; i < n; i++)
					{
						String item = list.get(i);
						EnumValue value = findMember(item);
						// One unresolved part makes the whole combined name unresolvable.
						if (value == null)
						{
							result = null;
							return result;
						}
						number |= value.longValue();
					}
					result = withNumberOrNull(number);
				}
				else if (NumberParser.isLong(name))
				{
					long number = SchemaFormat.toLong(name);
					result = withNumberOrNull(number);
				}
				else
					result = null;
		}
		return result;
	}

	public AnnotationList getAnnotationList()
	{
		return annotationList_;
	}

	public AnnotationMap getAnnotationMap()
	{
		return annotationMap_;
	}

	public int getCode()
	{
		return 17;
	}

	public DataType getDerivedFrom()
	{
		// Returns the base type stored by setDerivedFrom through set_base.
		return getBaseType();
	}

	public String getLocalName()
	{
		return localName_;
	}

	public EnumValue getMember(String name)
	{
		EnumValue result;
		{
			result = findMember(name);
			if (result == null)
				throw UndefinedException.withMessage(CharBuffer.join5(
					"No member with name '", name, "' was found in enum type '",
					getQualifiedName(), "'."));
		}
		return result;
	}

	public EnumValueList getMemberList()
	{
		return (EnumValueList)CheckProperty.isDefined(this, "EnumType.memberList",
			memberList_);
	}

	public EnumValueMap getMemberMap()
	{
		return (EnumValueMap)CheckProperty.isDefined(this, "EnumType.memberMap",
			memberMap_);
	}

	public String getName()
	{
		return getQualifiedName();
	}

	public String getQualifiedName()
	{
		// getName returns this qualified name, not localName_.
		return qualifiedName_;
	}

	public boolean isDerived()
	{
		return true;
	}

	public boolean isFlags()
	{
		return isFlags_;
	}

	public boolean isInferred()
	{
		return isInferred_;
	}

	public void setDerivedFrom(DataType value)
	{
		set_base(value);
	}

	public void setFlags(boolean isFlags)
	{
		isFlags_ = isFlags;
	}

	public void setInferred(boolean value)
	{
		isInferred_ = value;
	}

	public void setLocalName(String value)
	{
		localName_ = value;
	}

	public void setMemberList(EnumValueList value)
	{
		memberList_ = value;
	}

	public void setMemberMap(EnumValueMap value)
	{
		memberMap_ = value;
	}

	public void setQualifiedName(String value)
	{
		qualifiedName_ = value;
	}

	public String toString()
	{
		String result;
		{
			AnyMap map = new AnyMap();
			map.set("@type", StringValue.of("EnumType"));
			map.set("name", StringValue.of(getQualifiedName()));
			result = map.toString();
		}
		return result;
	}

	public EnumValue withByte(byte value)
	{
		// A byte is sign-extended to long, so (byte) -1 looks for a member valued -1, not 255.
		return withNumberOrThrow(value);
	}

	public EnumValue withInt(int value)
	{
		return withNumberOrThrow(value);
	}

	public EnumValue withLong(long value)
	{
		return withNumberOrThrow(value);
	}

	/**
	 * null input gives null instead of an exception; any other value follows withNumberOrThrow.
	 */
	public EnumValue withNullableByte(Byte value)
	{
		EnumValue result;
		if (value == null)
			result = null;
		else
		{
			byte primitive = NullableByte.getValue(value);
			result = withNumberOrThrow(primitive);
		}
		return result;
	}

	public EnumValue withNullableInt(Integer value)
	{
		EnumValue result;
		if (value == null)
			result = null;
		else
		{
			int primitive = NullableInt.getValue(value);
			result = withNumberOrThrow(primitive);
		}
		return result;
	}

	public EnumValue withNullableLong(Long value)
	{
		EnumValue result;
		if (value == null)
			result = null;
		else
		{
			long primitive = NullableLong.getValue(value);
			result = withNumberOrThrow(primitive);
		}
		return result;
	}

	public EnumValue withNullableShort(Short value)
	{
		EnumValue result;
		if (value == null)
			result = null;
		else
		{
			short primitive = NullableShort.getValue(value);
			result = withNumberOrThrow(primitive);
		}
		return result;
	}

	/**
	 * The linear scan returns the first member whose long value equals number, so when two members
	 * share a value the earlier one in the list wins.
	 */
	private EnumValue withNumberOrNull(long number)
	{
		EnumValueList list1 = getMemberList();
		int n = list1.length();
		for (int i = 0; i < n; i++)
		{
			EnumValue value = list1.get(i);
			if (value.longValue() == number)
				return value;
		}
		EnumValue result;
		// A non-flags type has no value outside its members, so a miss is null. A flags type
		// builds an EnumValue for the number, so 6 becomes a value named "6".
		if (!isFlags())
			result = null;
		else
		{
			String name;
			{
				name = LongFunction.toString(number);
			}
			result = new EnumValue(number, name, this);
		}
		return result;
	}

	/**
	 * Same scan as withNumberOrNull, but for a non-flags type a miss throws UndefinedException
	 * naming the number and the qualified type.
	 */
	private EnumValue withNumberOrThrow(long number)
	{
		EnumValueList list1 = getMemberList();
		int n = list1.length();
		for (int i = 0; i < n; i++)
		{
			EnumValue value = list1.get(i);
			if (value.longValue() == number)
				return value;
		}
		EnumValue result;
		if (!isFlags())
		{
			throw UndefinedException.withMessage(CharBuffer.join4(
				CharBuffer.join2("No member with value '", LongFunction.toString(
					number)), "' was found in enum type '", getQualifiedName(), "'."));
		}
		{
			String name;
			{
				name = LongFunction.toString(number);
			}
			result = new EnumValue(number, name, this);
		}
		return result;
	}

	public EnumValue withShort(short value)
	{
		return withNumberOrThrow(value);
	}

	public EnumValue withUnsignedByte(UnsignedByte value)
	{
		// null gives null; otherwise value.getValue() is matched through withNumberOrThrow.
		return value == null ? null : withNumberOrThrow(value.getValue());
	}

	/**
	 * Both names default to an empty string, so toString and error messages show empty text until
	 * setQualifiedName is called.
	 */
	private String localName_ = "";
	private EnumValueList memberList_;
	private EnumValueMap memberMap_;
	private String qualifiedName_ = "";
	private AnnotationList annotationList_;
	private AnnotationMap annotationMap_;
	private boolean isInferred_ = false;
	private boolean isFlags_ = false;
}
