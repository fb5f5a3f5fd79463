/*
 * Abstract stream data value that holds a settable entity tag and media type. close() only calls
 * flush(), which does nothing at this level.
 */
package com.sap.xscript.data;

public abstract class StreamBase extends DataValue
{
	public void close()
	{
		this.flush();
	}

	public void flush()
	{
	}

	public String getEntityTag()
	{
		return this.my_tag;
	}
	
	public String getMediaType()
	{
		return this.my_type;
	}

	public void setEntityTag(String value)
	{
		this.my_tag = value;
	}
	
	public void setMediaType(String value)
	{
		this.my_type = value;
	}

	private String my_tag;
	private String my_type;
}
