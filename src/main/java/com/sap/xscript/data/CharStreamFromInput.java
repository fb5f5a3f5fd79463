package com.sap.xscript.data;

import java.io.InputStream;

/**
 * A character stream that decodes UTF-8 from a java.io.InputStream.
 */
class CharStreamFromInput extends CharStreamFromBytes
{
	CharStreamFromInput(InputStream input)
	{
		super(new ByteStreamFromInput(input));
	}
}
