/*
 * Holds a link's kind and URL in mutable fields. A new link has type 0, which matches none of the
 * three named kinds, and an empty URL.
 */
package com.sap.xscript.atom;

class AtomLink {
	private int type_;
	private String url_;

	public static final int DELTA_LINK = 1;
	public static final int NEXT_LINK = 2;
	public static final int READ_LINK = 3;

	public AtomLink()
		{
		type_ = 0;
		url_ = "";
		}

	public int getType()
		{
		return type_;
		}

	public String getUrl()
		{
		return url_;
		}

	public void setType(int value)
		{
		type_ = value;
		}

	public void setUrl(String value)
		{
		url_ = value;
		}
	}
