package com.sap.xscript.data;

import com.sap.xscript.core.CastException;
import com.sap.xscript.core.CharBuffer;
import com.sap.xscript.core.CheckProperty;
import com.sap.xscript.core.IntFunction;
import com.sap.xscript.core.NullableObject;
import com.sap.xscript.core.StringOperator;
import com.sap.xscript.core.UndefinedException;
import com.sap.xscript.core.UsageException;

/**
 * Represents an applied data access method.
 */
public class DataMethodCall  {
	/**
	 * Creates a new method call object with the given method and parameters.
	 * A check will be performed to make sure the call is properly formed.
	 */
	public static DataMethodCall apply(DataMethod method, ParameterList parameters)
	{
		int numFormal = method.getParameters().length();
		int numActual = parameters.length();
		// The count is checked before names are matched, so a call with an extra or a missing
		// parameter fails here with both counts in the message.
		if (numActual != numFormal)
			throw UsageException.withMessage(CharBuffer.join2(CharBuffer.join3(CharBuffer.join4("Incorrect parameter count for method '", method.getName(), "': # formal parameters = ", IntFunction.toString(numFormal)), ", # actual parameters = ", IntFunction.toString(numActual)), "."));
		for (int i = 0; i < numFormal; ++i)
		{
			Parameter formal = method.getParameters().get(i);
			Parameter actual = null;
			// Actuals are matched to formals by name, not by position. If two actuals share a
			// name, the first one wins.
			for (int j = 0; j < numActual; ++j)
			{
				Parameter parameter = parameters.get(j);
				if (StringOperator.equal(parameter.getName(), formal.getName()))
				{
					actual = parameter;
					break;
				}
			}
			if (actual == null)
				throw UndefinedException.withMessage(CharBuffer.join3("Missing value for parameter '", formal.getName(), "'."));
			DataType actualType;
			DataType formalType = formal.getType();
			// A null value takes the formal type, so null passes the type check for every
			// parameter.
			if (actual.getValue() == null)
				actualType = formal.getType();
			else
				actualType = ((DataValue) NullableObject.getValue(actual.getValue())).getDataType();
			// Types are compared by reference, not by name, so two distinct DataType objects with
			// the same name still fail.
			if (actualType != formalType)
				throw CastException.withMessage(CharBuffer.join9("Incorrect parameter type for method '", method.getName(), "' parameter '", formal.getName(), "': formal type = ", formalType.getName(), ", actual type = ", actualType.getName(), "."));
		}
		return create(method, parameters);
	}
	/**
	 * The method referred to by the call.
	 */
	public DataMethod getMethod()
	{
		return (DataMethod) CheckProperty.isDefined(this, "DataMethodCall.method", method_);
	}
	/**
	 * The parameters to apply to the call.
	 */
	public ParameterList getParameters()
	{
		return (ParameterList) CheckProperty.isDefined(this, "DataMethodCall.parameters", parameters_);
	}
	/**
	 * The method referred to by the call.
	 */
	public void setMethod(DataMethod value)
	{
		method_ = value;
	}
	/**
	 * The parameters to apply to the call.
	 */
	public void setParameters(ParameterList value)
	{
		parameters_ = value;
	}
	/**
	 * Skips every check done by apply; only apply should be used to build calls from outside
	 * input.
	 */
	private static DataMethodCall create(DataMethod method, ParameterList parameters)
	{
		DataMethodCall x = new DataMethodCall();
		x.setMethod(method);
		x.setParameters(parameters);
		return x;
	}
	private DataMethod method_;
	private ParameterList parameters_;
}
