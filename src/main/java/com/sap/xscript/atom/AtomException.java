/*
 * Builds the exceptions used when atom data cannot be parsed. cannotParse composes a message from
 * the value and the type name and hands it to withMessage. withMessage and withCause each go
 * through a private factory that constructs the object and then also passes the same message or
 * cause to setMessage or setCause.
 */
package com.sap.xscript.atom;

import com.sap.xscript.core.CharBuffer;
import com.sap.xscript.core.StringFunction;
import com.sap.xscript.data.DataFormatException;

public class AtomException extends DataFormatException {
	public static AtomException cannotParse(String value, String type)
		{
		String explain = "";
		// The extra explanation is added only when the type name starts with "integer" and the
		// value contains a dot. For example, value "12.5" with type "integer" gets the metadata
		// hint, while "12" or a "string" type gets none.
		if (StringFunction.startsWith(type, "integer") && StringFunction.includes(value, "."))
			{
			explain = CharBuffer.join3(
				" Please check the OData service metadata for definitions (e.g. Property, Parameter or ReturnType) " +
				"with Type=\"Edm.Decimal\" and Scale=\"0\"",
				" (or unspecified scale, which defaults to zero)." +
				" For decimal-typed definitions with zero scale, data values with a decimal point are not valid.",
				" Most likely, this exception is due to incorrect service metadata. Please report this issue to the service developer.");
			}
		// When no explanation applies, explain stays empty, so the message ends right after the
		// closing period.
		return withMessage(CharBuffer.join6("Cannot parse value '", value, "' as type '", type, "'.", explain));
		}

	public static AtomException withCause(RuntimeException cause)
		{
		return _new1(cause);
		}
	
	public static AtomException withMessage(String message)
		{
		return _new2(message);
		}
	
	protected AtomException(String message, Throwable cause)
		{
		super(message, cause);
		}
	
	public AtomException()
		{
		}
	
	private static AtomException _new1(RuntimeException _innerException)
		{
		// The cause goes both to the constructor and to setCause, and the message stays null.
		AtomException newObj = new AtomException(null, _innerException);
		newObj.setCause(_innerException);
		return newObj;
		}
	
	private static AtomException _new2(String _message)
		{
		AtomException newObj = new AtomException(_message, null);
		newObj.setMessage(_message);
		return newObj;
		}
	}
