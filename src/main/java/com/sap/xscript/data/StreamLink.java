/*
 * Data value that points to stream content through read and edit links. It also records the entity
 * set, owning type and property it belongs to, an entity tag, a media type and an offline flag.
 * Inline content can be held as bytes, as text, or both: each getter derives its form from the
 * other through UTF-8 and caches it, and each setter clears the other form. equal compares only
 * the links, copyLink duplicates through _new1, and metricBaseName builds a slash-separated name
 * from set, type and property.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CharBuffer;
import com.sap.xscript.core.CheckProperty;
import com.sap.xscript.core.NullableString;
import com.sap.xscript.core.UTF8;

public class StreamLink extends DataValue
{
	/**
	 * Reads _data and _text directly rather than through the inline getters, so no UTF-8
	 * conversion runs. The copy refers to the same byte array as this link.
	 */
	public StreamLink copyLink()
	{
		return _new1(this._data, this.getStreamProperty(), this.getEntitySet(),
			this.getReadLink(), this.getOwningType(), this.getMediaType(),
			this.isOffline(), this._text, this.getEntityTag(),
			this.getEditLink());
	}
	
	/**
	 * Two nulls are equal and one null is not. Otherwise only the read and edit links are
	 * compared, so links that differ only in media type, tag or inline content count as equal.
	 */
	public static boolean equal(StreamLink a, StreamLink b)
	{
		boolean result;
		if (a==null || b==null)
		{
			result =
				(a==null)==(b==null);
		}
		else
		{
			result =
				NullableString.equal(a.getReadLink(),b.getReadLink()) &&
				NullableString.equal(a.getEditLink(),b.getEditLink());
		}
		return result;
	}

	@Override
	public DataType getDataType()
	{
		return DataType.forCode(DataType.STREAM_LINK);
	}
	public String getEditLink()
	{
		return this.editLink_;
	}
	public EntitySet getEntitySet()
	{
		return this.entitySet_;
	}
	public String getEntityTag()
	{
		return this.entityTag_;
	}
	/**
	 * With no bytes but some text, encodes the text as UTF-8 and keeps the array, so later calls
	 * return that same array. With neither form set, the result is null.
	 */
	public byte[] getInlineData()
	{
		byte[] result = this._data;
		if (result==null)
		{
			String result_String = this._text;
			if (result_String!=null)
			{
				result = UTF8.toBinary(result_String);
				this._data = result;
			}
		}
		return result;
	}
	
	/**
	 * Mirror of getInlineData: decodes the cached bytes as UTF-8 when no text is held and keeps
	 * the string.
	 */
	public String getInlineText()
	{
		String result = this._text;
		if (result==null)
		{
			byte[] result_byte_array = this._data;
			if (result_byte_array!=null)
			{
				result = UTF8.toString(result_byte_array);
				this._text = result;
			}
		}
		return result;
	}

	public String getMediaType()
	{
		return this.mediaType_;
	}
	public StructureType getOwningType()
	{
		// Reads the owning type through CheckProperty.isDefined under the name
		// "StreamLink.owningType" instead of returning the field bare.
		return (StructureType) CheckProperty.isDefined(this,"StreamLink.owningType", this.owningType_);
	}
	public String getReadLink()
	{
		return this.readLink_;
	}
	public PropertyInfo getStreamProperty()
	{
		return this.streamProperty_;
	}
	@Override
	public int getTypeCode()
	{
		return DataType.STREAM_LINK;
	}
	public String getValuePath()
	{
		return this.valuePath_;
	}
	public boolean isOffline()
	{
		return this.isOffline_;
	}

	/**
	 * The owning type is read first on every path. Example: set "Orders" whose entity type is the
	 * owning type, with property "Photo", gives "Orders/Photo". If the types differ, the type name
	 * goes in the middle, as in "Orders/Type/Photo". With no set, the result is "Type" or
	 * "Type/Photo".
	 */
	java.lang.String metricBaseName()
	{
		StructureType myType = this.getOwningType();
		EntitySet mySet = this.getEntitySet();
		PropertyInfo myProp = this.getStreamProperty();
		String result;
		if (mySet != null)
		{
			if (myProp == null)
			{
				result = mySet.getName();
			}
			else
			if (myType == mySet.getEntityType())
			{
				result = CharBuffer.join3(mySet.getName(), "/", myProp.getName());
			}
			else
			{
				result = CharBuffer.join5(mySet.getName(), "/", myType.getName(), "/", myProp.getName());
			}
		}
		else
		{
			if (myProp == null)
			{
				result = myType.getName();
			}
			else
			{
				result = CharBuffer.join3(myType.getName(), "/", myProp.getName());
			}
		}
		return result;
	}


	public void setEditLink(String value)
	{
		this.editLink_ = value;
	}
	public void setEntitySet(EntitySet value)
	{
		this.entitySet_ = value;
	}
	public void setEntityTag(String value)
	{
		this.entityTag_ = value;
	}
	
	/**
	 * Clearing the text keeps the two inline forms from disagreeing. getInlineText then re-derives
	 * the text from these bytes.
	 */
	public void setInlineData(byte[] value)
	{
		this._data = value;
		this._text = (String)null;
	}
	
	public void setInlineText(String value)
	{
		this._data = (byte[])null;
		this._text = value;
	}

	public void setMediaType(String value)
	{
		this.mediaType_ = value;
	}
	public void setOffline(boolean value)
	{
		this.isOffline_ = value;
	}
	public void setOwningType(StructureType value)
	{
		this.owningType_ = value;
	}
	public void setReadLink(String value)
	{
		this.readLink_ = value;
	}
	public void setStreamProperty(PropertyInfo value)
	{
		this.streamProperty_ = value;
	}
	public void setValuePath(String value)
	{
		this.valuePath_ = value;
	}
	
	@Override
	public String toString()
	{
		AnyMap m = new AnyMap();
		m.set("@type",StringValue.of("StreamLink"));
		if (this.getMediaType() != null)
		{
			m.set("mediaType", StringValue.ofNullable(this.getMediaType()));
		}
		if (this.getEntityTag() != null)
		{
			m.set("entityTag", StringValue.ofNullable(this.getEntityTag()));
		}
		if (this.getReadLink() != null)
		{
			m.set("readLink", StringValue.ofNullable(this.getReadLink()));
		}
		if (this.getEditLink() != null)
		{
			m.set("editLink", StringValue.ofNullable(this.getEditLink()));
		}
		if (this.isOffline())
		{
			m.set("isOffline", BooleanValue.of(true));
		}
		return m.toString();
	}
	
	/**
	 * Assigns _data and _text directly because setInlineData and setInlineText would each clear
	 * the other form.
	 */
	private static StreamLink _new1(byte[] data, PropertyInfo streamProperty, EntitySet entitySet, String readLink, StructureType owningType, String mediaType, boolean offline, String text, String entityTag, String editLink) {
		StreamLink x = new StreamLink();
		x._data = data;
		x.setStreamProperty(streamProperty);
		x.setEntitySet(entitySet);
		x.setReadLink(readLink);
		x.setOwningType(owningType);
		x.setMediaType(mediaType);
		x.setOffline(offline);
		x._text = text;
		x.setEntityTag(entityTag);
		x.setEditLink(editLink);
		return x;
	}

	private String editLink_;
	private EntitySet entitySet_;
	private String entityTag_;
	private byte[] _data;
	private String _text;
	private String mediaType_;
	private StructureType owningType_;
	private String readLink_;
	private PropertyInfo streamProperty_;
	private String valuePath_;
	/**
	 * Defaults to false, so a new link is online until setOffline(true) is called.
	 */
	private boolean isOffline_ = false;


}
