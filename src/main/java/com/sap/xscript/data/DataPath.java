/*
 * Represents a property path as a linked chain in which each node points to its parent and names
 * one step: a PropertyInfo from the schema, a dynamic property name or a lambda variable. A node
 * can instead hold a ready-made list of string segments with an explicit type code. The private
 * factories each fill in one of these shapes, and the public builders (of, ofDynamic, lambda,
 * path, dynamicPath, withSegments) call them to extend the chain. evaluate walks the chain from
 * its root down through nested StructureBase values, check validates each step against the
 * parent's StructureType, and toString and urlString render the chain recursively, joined by '/'.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CharBuffer;
import com.sap.xscript.core.NullableObject;
import com.sap.xscript.core.NullableString;
import com.sap.xscript.core.StringFunction;
import com.sap.xscript.core.UndefinedException;

public class DataPath extends DataValue
{
    private PropertyInfo definedProperty_;
    private String dynamicProperty_;
    private DataPath parentPath_;
    private String lambdaVariable_;
    /**
     * Either supplied by withSegments or filled lazily by getPathSegments; once non-null, toString
     * and urlString render from it instead of walking the parent chain.
     */
    private StringList my_segments;
    /**
     * Zero means the path type is derived from the defined property in getPathType; only
     * withSegments stores a nonzero value.
     */
    private int my_type = 0;
    /**
     * Fallback type returned by getDataType for any path type code it does not pass through.
     */
    private static final DataType TYPE = DataType.forCode(DataType.PATH);
    private DataPath()
    {
        super();
    }
    public static DataPath castOptional(DataValue value)
    {
        return Any_asNullable_data_DataPath.cast(value);
    }
    public static DataPath castRequired(DataValue value)
    {
        return Any_as_data_DataPath.cast(value);
    }
    /**
     * Validation recurses to the root first, so an error in an ancestor step is reported before
     * this step is checked; a step whose own or parent property is not defined is not checked
     * against its parent.
     */
    void check()
    {
        DataPath parentPath = this.getParentPath();
        PropertyInfo childProperty = this.getDefinedProperty();
        // If we have a parent path, let's make sure the child property exists
        // inside the object graph at the parent path
        if (parentPath != null)
        {
            parentPath.check();
            PropertyInfo parentProperty = parentPath.getDefinedProperty();
            if (parentProperty != null && childProperty != null)
            {
                DataType t = parentProperty.getType();
                // Only a structured parent type has a property map, so any other parent type makes
                // a defined child impossible and is rejected.
                if (t instanceof StructureType)
                {
                    StructureType structType = (StructureType)t;
                    PropertyInfo childInParent = structType.getPropertyMap().get(childProperty.getName());
                    if (!NullableObject.hasValue(childInParent, childProperty))
                    {
                        throw DataQueryException.withMessage(CharBuffer.join9("Path from property '", parentProperty.getOwningType(), ".", parentProperty.getName(), "' does not have a child property '", childProperty.getOwningType(), ".", childProperty.getName(), "."));
                    }
                }
                else
                {
                    throw DataQueryException.withMessage(CharBuffer.join9("Path from property '", parentProperty.getOwningType(), ".", parentProperty.getName(), "' does not have a complex or entity type, so cannot be used as a parent of child property '", childProperty.getOwningType(), ".", childProperty.getName(), "."));
                }
            }
        }
    }
    /**
     * For a path with a parent, looks up the name in this path's defined structure type. A name
     * found there yields a defined child of this path; otherwise the result is a dynamic child of
     * this path.
     */
    public DataPath dynamicPath(String child)
    {
        // A root path skips the lookup, so calling this on of(p) always yields a dynamic child
        // even when p has a structure type.
        DataPath parentPath = this.getParentPath();
        if (parentPath != null)
        {
            PropertyInfo defined = this.getDefinedProperty();
            if (defined != null)
            {
                DataType t = defined.getType();
                if (t instanceof StructureType)
                {
                    StructureType structType = (StructureType)t;
                    PropertyInfo property = structType.getPropertyMap().get(child);
                    if (property != null)
                    {
                        return path(property);
                    }
                }
            }
        }
        // Reached when there is no parent, no defined property, a non-structure type or an unknown
        // name.
        return DataPath.createChild(child, this);
    }
    /**
     * Resolves the parent chain first, so for a path Orders/Items the call evaluates Orders
     * against dataValue and then looks up Items in the structure it returns; any missing or
     * non-structure step makes the result null.
     */
    public DataValue evaluate(StructureBase dataValue)
    {
        StructureBase parent = dataValue;
        DataPath parentPath = this.getParentPath();
        if (parentPath != null)
        {
            DataValue evaluatedParent = parentPath.evaluate(parent);
            if (evaluatedParent instanceof StructureBase)
            {
                StructureBase typedParent = (StructureBase)evaluatedParent;
                parent = typedParent;
            }
            else
            {
                // A null or non-structure parent value ends the lookup and makes the whole result
                // null.
                parent = null;
            }
        }
        DataValue result = null;
        if (parent != null)
        {
            StructureType parentType = parent.getStructureType();
            String childName;
            if (this.getDefinedProperty() != null)
            {
                childName = ((PropertyInfo)NullableObject.getValue(this.getDefinedProperty())).getName();
            }
            else
            {
                if (this.getDynamicProperty() != null)
                {
                    childName = NullableString.getValue(this.getDynamicProperty());
                }
                else
                {
                    // Lambda and segment-only paths have neither name, so this placeholder is
                    // looked up and normally matches nothing.
                    childName = "???";
                }
            }
            PropertyInfo childProperty = parentType.getPropertyMap().get(childName);
            if (childProperty != null)
            {
                result = parent.getDataValue(childProperty);
            }
            else
            {
                // Names missing from the declared properties are only looked up among the dynamic
                // properties of an open type; otherwise the result stays null.
                if (parentType.isOpenType())
                {
                    result = parent.getDynamicProperties().get(childName);
                }
            }
        }
        return result;
    }

    public DataType getDataType()
    {
        int type = this.getPathType();
        DataType dataType;
        switch (type)
        {
            // These codes are passed through to DataType.forCode; every other value of getPathType
            // maps to the generic path type.
            case 81:
            case 82:
            case 83:
            case 84:
            case 86:
                dataType = DataType.forCode(type);
                break;
            default:
                dataType = DataPath.TYPE;
        }
        return dataType;
    }

    public PropertyInfo getDefinedProperty()
    {
        return this.definedProperty_;
    }

    public String getDynamicProperty()
    {
        return this.dynamicProperty_;
    }

    public String getLambdaVariable()
    {
        return this.lambdaVariable_;
    }

    public DataPath getParentPath()
    {
        return this.parentPath_;
    }

    /**
     * Splitting happens once, on the first call; the cached list then changes how toString and
     * urlString build their output.
     */
    public StringList getPathSegments()
    {
        if (this.my_segments == null)
        {
            this.my_segments = StringList.split(this.toString(), "/");
        }
        return (StringList)NullableObject.getValue(this.my_segments);
    }

    /**
     * A stored type from withSegments wins; otherwise an entity or entity-list property gives 84,
     * any other defined property 83, and a dynamic or lambda step 86. The result is recomputed on
     * each call rather than stored.
     */
    private int getPathType()
    {
        int type = this.my_type;
        if (type == 0)
        {
            PropertyInfo definedProperty = this.getDefinedProperty();
            if (definedProperty != null)
            {
                DataType dt = definedProperty.getType();
                type = !dt.isEntity() && !dt.isEntityList() ? 83 : 84;
            }
            else
            {
                type = 86;
            }
        }
        return type;
    }

    /**
     * Follows parent links to the outermost node and returns its defined property, which is null
     * when the chain starts with a dynamic name or a lambda variable.
     */
    public PropertyInfo getRootProperty()
    {
        DataPath parentPath = this.getParentPath();
        PropertyInfo rootProperty;
        if (parentPath != null)
        {
            rootProperty = parentPath.getRootProperty();
        }
        else
        {
            rootProperty = this.getDefinedProperty();
            if (rootProperty == null)
                rootProperty = null;
        }
        return rootProperty;
    }

    /**
     * Both tests depend on getDataType, so they depend on the code chosen in getPathType.
     */
    public boolean isNavigation()
    {
        return this.getDataType().getCode() == DataType.NAVIGATION_PATH;
    }

    public boolean isStructural()
    {
        return this.getDataType().getCode() == DataType.STRUCTURAL_PATH;
    }

    public static DataPath lambda(final String name)
    {
        return DataPath.createLambda(name);
    }

    public static DataPath of(PropertyInfo start)
    {
        return DataPath.createDefined(start);
    }

    public static DataPath ofDynamic(String start)
    {
        return DataPath.createDynamic(start);
    }

    public DataPath path(PropertyInfo child)
    {
        return DataPath.createChildOf(child, this);
    }

    /**
     * Builds the parent's text first and appends this step, so of(Orders).path(Items) gives
     * "Orders/Items"; a lambda variable takes precedence over a defined or dynamic name.
     */
    public String toString()
    {
        StringList segments = this.my_segments;
        String s;
        if (segments != null)
        {
            s = segments.join("/");
        }
        else
        {
            String prefix = "";
            DataPath parent = this.getParentPath();
            if (parent != null)
            {
                prefix = CharBuffer.join2(parent.toString(), "/");
            }
            String lambda = this.getLambdaVariable();
            if (lambda != null)
            {
                s = CharBuffer.join2(prefix, lambda);
            }
            else
            {
                PropertyInfo defined = this.getDefinedProperty();
                if (defined != null)
                {
                    s = CharBuffer.join2(prefix, defined.getName());
                }
                else
                {
                    s = CharBuffer.join2(prefix, this.getDynamicProperty());
                }
            }
        }
        return s;
    }

    /**
     * Mirrors toString but percent-encodes each property name or segment; lambda variables are
     * appended unencoded.
     */
    public String urlString()
    {
        StringList segments = this.my_segments;
        String s;
        if (segments != null)
        {
            CharBuffer buffer = new CharBuffer();
            int segment_count = segments.length();
            for (int segment_index = 0; segment_index < segment_count; segment_index++)
            {
                String segment = segments.get(segment_index);
                if (buffer.getLength() != 0)
                {
                    buffer.add('/');
                }
                String escaped = StringFunction.percentEncode(segment);
                buffer.append(escaped);
            }
            s = buffer.toString();
        }
        else
        {
            String prefix = "";
            DataPath parent = this.getParentPath();
            if (parent != null)
            {
                prefix = CharBuffer.join2(parent.urlString(), "/");
            }
            String lambda = this.getLambdaVariable();
            if (lambda != null)
            {
                s = CharBuffer.join2(prefix, lambda);
            }
            else
            {
                PropertyInfo defined = this.getDefinedProperty();
                String escaped;
                if (defined != null)
                {
                    escaped = StringFunction.percentEncode(defined.getName());
                    s = CharBuffer.join2(prefix, escaped);
                }
                else
                {
                    String dynamic = this.getDynamicProperty();
                    if (dynamic != null)
                    {
                        escaped = StringFunction.percentEncode(dynamic);
                        s = CharBuffer.join2(prefix, escaped);
                    }
                    else
                    {
                        // Reached only by a chained node with no lambda variable, no defined
                        // property and no dynamic name.
                        throw new UndefinedException();
                    }
                }
            }
        }
        return s;
    }

    /**
     * The segments are rendered as given and the type code is stored, so getPathType returns it
     * without consulting any property.
     */
    public static DataPath withSegments(int type, StringList segments)
    {
        return DataPath.createSegments(segments, type);
    }

    /**
     * Factories set only the fields for their shape and leave the rest null; nothing else in this
     * class reassigns them except the segment cache.
     */
    private static DataPath createChild(String dynamicProperty, DataPath parentPath)
    {
        DataPath path = new DataPath();
        path.dynamicProperty_ = dynamicProperty;
        path.parentPath_ = parentPath;
        return path;
    }

    private static DataPath createLambda(String lambdaVariable)
    {
        DataPath path = new DataPath();
        path.lambdaVariable_ = lambdaVariable;
        return path;
    }

    private static DataPath createDefined(PropertyInfo definedProperty)
    {
        DataPath path = new DataPath();
        path.definedProperty_ = definedProperty;
        return path;
    }

    private static DataPath createDynamic(String dynamicProperty)
    {
        DataPath path = new DataPath();
        path.dynamicProperty_ = dynamicProperty;
        return path;
    }

    private static DataPath createChildOf(PropertyInfo definedProperty, DataPath parentPath)
    {
        DataPath path = new DataPath();
        path.definedProperty_ = definedProperty;
        path.parentPath_ = parentPath;
        return path;
    }

    private static DataPath createSegments(StringList segments, int type)
    {
        DataPath path = new DataPath();
        path.my_segments = segments;
        path.my_type = type;
        return path;
    }
}
