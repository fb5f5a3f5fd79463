package com.sap.xscript.data;

import com.sap.xscript.core.CharBuffer;
import com.sap.xscript.core.CheckProperty;
import com.sap.xscript.core.IntFunction;
import com.sap.xscript.core.StringFunction;
import com.sap.xscript.core.StringOperator;
import com.sap.xscript.csdl.CsdlDocument;

//
// DataContext
// Holds the information and state from which properties can be established.
//
public class DataContext {
    /**
     * Each option is a distinct bit, so several can be OR-ed into bindOptions_ and each is tested
     * on its own with a bitwise AND.
     */
    public static final int KEY_ONLY = 0x0001;
    public static final int CHANGES_ONLY = 0x0002;
    public static final int KEY_AND_CHANGES = 0x0004;
    public static final int SEND_TO_CLIENT = 0x0008;
    public static final int VALUE_TO_STRING = 0x0010;
    public static final int FULL_METADATA = 0x0020;
    public static final int REQUIRES_TYPE = 0x0040;
    public static final int SUPPORTS_ALIAS = 0x0080;
    public static final int IN_REQUEST_PATH = 0x0100;
    public static final int IN_QUERY_STRING = 0x0200;

    private DataValueMap aliasValues_;
    private String avoidInPaths_;
    private int bindOptions_ = 0;
    private CsdlDocument csdlDocument_;
    /**
     * Stack of expected entity sets. pushExpected and popExpected must stay paired, and an empty
     * stack reads as EntitySet.undefined through topExpected.
     */
    private EntitySetList expectedStack = new EntitySetList();
    private boolean followNext_ = true;
    /**
     * Zero means no version set. withVersion never writes zero over a version already set.
     */
    private int versionCode_ = 0;

    /**
     * value must be non-null, because its version code is read straight away.
     */
    public DataContext(CsdlDocument value) {
        setCsdlDocument(value);
        setVersionCode(value.getVersionCode());
    }

    // Registers the value under a new alias name ("p1", "p2", ...) and returns that name.
    String addAlias(DataValue value) {
        // The alias map is created on the first alias. The new name is numbered size + 1, so the
        // first alias is "p1" and the third "p3". Names stay distinct only while the map grows
        // through this method alone.
        DataValueMap aliasValues = Default_new_DataValueMap.ifNull(this.getAliasValues());
        this.setAliasValues(aliasValues);
        int index = aliasValues.size() + 1;
        String alias = CharBuffer.join2("p", IntFunction.toString(index));
        aliasValues.set(alias, value);
        return alias;
    }

    // Fluently set the alias support flag in binding options.
    DataContext allowAlias(boolean flag) {
        // Passing false leaves an already set SUPPORTS_ALIAS bit in place. The flag is only ever
        // added here.
        if (flag) {
            setBindOptions(getBindOptions() | SUPPORTS_ALIAS);
        }
        return this;
    }

    // Given a formal type, searches for a matching actual type.
    // This is done by searching for the input name in formal type or any extensions thereof.
    public static ComplexType findActualComplex(ComplexType formalType, final String typeName) {
        // Searches depth-first. It returns formalType itself on a name match, otherwise the first
        // match found among subtypes in list order, or null. formalType must be non-null, and
        // recursion goes as deep as the subtype nesting.
        if (! StringOperator.equal(formalType.getName(), typeName)) {
            ComplexTypeList subtypes = formalType.getSubtypes();
            if (subtypes != null) {
                // Search children for correct type.
                int ct_count = subtypes.length();
                for (int ct_index = 0; ct_index < ct_count; ct_index += 1) {
                    ComplexType ct = subtypes.get(ct_index);
                    ComplexType actualType = findActualComplex(ct, typeName);
                    if (actualType != null) {
                        formalType = actualType;
                        return formalType;
                    }
                }
            }
            // Not found in children, not found at top.
            formalType = null;
        }
        return formalType;
    }

    // Given a formal type, searches for a matching actual type.
    // This is done by searching for the input name in formal type or any extensions thereof.
    public static EntityType findActualEntity(EntityType formalType, final String typeName) {
        // Same depth-first search as findActualComplex. It returns the first match in subtype
        // order, or null, and formalType must be non-null.
        if (! StringOperator.equal(formalType.getName(), typeName)) {
            EntityTypeList subtypes = formalType.getSubtypes();
            if (subtypes != null) {
                // Search children for correct type.
                int et_count = subtypes.length();
                for (int et_index = 0; et_index < et_count; et_index += 1) {
                    EntityType et = subtypes.get(et_index);
                    EntityType actualType = findActualEntity(et, typeName);
                    if (actualType != null) {
                        formalType = actualType;
                        return formalType;
                    }
                }
            }
            // Not found in children, not found at top.
            formalType = null;
        }
        return formalType;
    }

    // Create context for conversion to string.
    public static DataContext forConversionToString() {
        return new ValueToStringContext();
    }

    // Fluent call to push an entity set.
    public DataContext forEntity(EntitySet entitySet) {
        // A null set pushes nothing, so a caller that pops afterwards must know whether a push
        // happened.
        if (entitySet != null) {
            pushExpected(entitySet);
        }
        return this;
    }

    // Fluent call to set a version.
    public DataContext forVersion(int versionCode) {
        return this.withVersion(versionCode);
    }

    // Return the alias values.
    public DataValueMap getAliasValues() {
        return aliasValues_;
    }

    // Return the string of avoid in path characters.
    public String getAvoidInPaths() {
        return avoidInPaths_;
    }

    // Return the binding options.
    public int getBindOptions() {
        return bindOptions_;
    }

    // Route request to csdl document.
    public ComplexType getComplexType(String typeName) {
        CsdlDocument csdl = this.getCsdlDocument();
        return csdl.getComplexType(typeName);
    }

    // Return the Csdl document from the property.
    public CsdlDocument getCsdlDocument() {
        return (CsdlDocument)CheckProperty.isDefined(this, "DataContext.csdlDocument", csdlDocument_);
    }

    // Route request to csdl document.
    public DataMethod getDataMethod(String name) {
        CsdlDocument csdl = getCsdlDocument();
        return csdl.getDataMethod(name);
    }

    // Route request to csdl document.
    public EntitySet getEntitySet(String name) {
        CsdlDocument csdl = getCsdlDocument();
        return csdl.getEntitySet(name);
    }

    // Route request to csdl document.
    public EntityType getEntityType(String name) {
        CsdlDocument csdl = getCsdlDocument();
        return csdl.getEntityType(name);
    }

    // Get the follow-next flag.
    public boolean getFollowNext() {
        return followNext_;
    }

    // Return the data method with given name, if available else undefined.
    public DataMethod getOptionalDataMethod(String name) {
        // Reads the data method map directly, unlike getDataMethod, so a missing name yields the
        // map's lookup result.
        CsdlDocument csdl = getCsdlDocument();
        return csdl.getDataMethods().get(name);
    }

    // Return the entity set with given name, if available else undefined.
    public EntitySet getOptionalEntitySet(String name) {
        CsdlDocument csdl = getCsdlDocument();
        return csdl.getEntitySets().get(name);
    }

    // Return the service root.
    public String getServiceRoot() {
        return "http://odata.host/";
    }

    // Return the version code or zero.
    public int getVersionCode() {
        return versionCode_;
    }

    // Is true if metadata is available
    public boolean hasMetadata() {
        return true;
    }

    // Infers the entity set for the given url.
    public boolean inferEntitySet(String url) {
        if (url != null) {
            EntitySetList stack = expectedStack;
            int count = stack.length();
            // Inference happens only when nothing real is expected yet: an empty stack, or a
            // single EntitySet.undefined placeholder. It returns false for a null url, when a real
            // set is already expected, or when the parser finds no set.
            if (count == 0 || (count == 1 && stack.get(0) == EntitySet.undefined)) {
                EntitySet entitySet = QueryParser.inferEntitySet(url, this);
                if (entitySet != null) {
                    // Drops the placeholder so the stack ends up holding exactly the inferred set.
                    if (count == 1) {
                        stack.removeLast();
                    }
                    stack.add(entitySet);
                    return true;
                }
            }
        }
        return false;
    }

    // Tries to convert url into a relative url.
    public String makeRelative(String url) {
        String s;

        s = null;
        if (url != null) {
            // Logic: Walk down url until you find first occurrence of "/", "?", "(", ":".
            // Then, based on that point, see if the substring is an entity set or data method; if so, we have relative.
            // If it was a "/", the next candidate starts after it, and loop again.
            int colon = StringFunction.indexOf(url, "://");
            int start = 0;
            if (colon != -1) {
                start = StringFunction.indexOf(url, "/", colon + 3);
                // An absolute url with nothing after the host has no path to test, so the result
                // is null.
                if (start == -1) {
                    return s;
                }
            }
            int n = url.length();
            for (int i = start; i <= n; i += 1) {
                char c;
                // Scanning runs up to n inclusive, and the end counts as a slash so the last
                // segment is tested too.
                if (i == n) {
                    c = '/';
                } // Pretend we found a slash.
                else {
                    c = url.charAt(i);
                }
                if (c == '/' || c == '?' || c == '(' || c == ':') {
                    // Found end of the string to evaluate.
                    String name = StringFunction.percentDecode(StringFunction.substring(url, start, i));
                    EntitySet es = getOptionalEntitySet(name);
                    if (es != null) {
                        return StringFunction.slice(url, start);
                    }
                    DataMethod dm = getOptionalDataMethod(name);
                    if (dm != null) {
                        return StringFunction.slice(url, start);
                    }
                    // Only a slash moves start forward. After an unmatched '?', '(' or ':', later
                    // delimiters test a longer segment that still contains that character.
                    if (c == '/') {
                        start = i + 1;
                    }
                }
            }
        }
        return s;
    }

    // Tries to convert url into a relative url and if it fails return the original text.
    public String maybeRelative(String url) {
        String s = this.makeRelative(url);
        if (s == null) {
            s = url;
        }
        return s;
    }

    // Is called to pop the expected entity set stack.
    public final void popExpected() {
        EntitySetList stack = expectedStack;
        // Must match an earlier push from pushExpected, withExpected, or forEntity with a non-null
        // set.
        stack.removeLast();
    }

    // Clears the old complex value before formatting.
    public void prepareToFormat(DataValue value) {
        // Drops any old value linked by an earlier prepareToPatch, so formatting works on the
        // value alone.
        if (value instanceof ComplexValue) {
            ComplexValue complex = (ComplexValue)value;
            complex.setOldComplex(null);
        }
    }

    // Associates the old complex value when only changes are to be bound.
    public void prepareToPatch(DataValue value, DataValue old) {
        if (value instanceof ComplexValue && old instanceof ComplexValue) {
            ComplexValue complexValue = (ComplexValue)value;
            ComplexValue complexOld = (ComplexValue)old;
            int options = this.getBindOptions();
            // Links the old value only under CHANGES_ONLY or KEY_AND_CHANGES. Otherwise any
            // existing link stays as it is, and both values must be ComplexValue.
            if ((options & CHANGES_ONLY) != 0 || (options & KEY_AND_CHANGES) != 0) {
                complexValue.setOldComplex(complexOld);
            }
        }
    }

    // Is called to push on the expected entity set stack.
    public final void pushExpected(EntitySet entitySet) {
        EntitySetList stack = expectedStack;
        stack.add(entitySet);
    }

    // Resolve any builtin, simple, enum, complex, or entity type.
    public DataType resolveAnyType(String name) {
        // Lookup order is builtin, simple, enum, complex, entity. A name present in several maps
        // resolves to the first, and the result is null when no map has it.
        CsdlDocument csdl = getCsdlDocument();
        DataType dt;
        dt = csdl.getBuiltinTypes().get(name);
        if (dt == null) {
            SimpleType st = csdl.getSimpleTypes().get(name);
            if (st != null) {
                dt = st;
            } else {
                EnumType nt = csdl.getEnumTypes().get(name);
                if (nt != null) {
                    dt = nt;
                } else {
                    ComplexType ct = csdl.getComplexTypes().get(name);
                    if (ct != null) {
                        dt = ct;
                    } else {
                        EntityType et = csdl.getEntityTypes().get(name);
                        if (et != null) {
                            dt = et;
                        } else {
                            dt = null;
                        }
                    }
                }
            }
        }
        return dt;
    }

    // Set the alias values for this context.
    public void setAliasValues(DataValueMap value) {
        aliasValues_ = value;
    }

    // Set the avoid in paths string.
    public void setAvoidInPaths(String value) {
        avoidInPaths_ = value;
    }

    // Set the binding options.
    public void setBindOptions(int value) {
        bindOptions_ = value;
    }

    // Set the Csdl document property.
    public void setCsdlDocument(CsdlDocument value) {
        csdlDocument_ = value;
    }

    // Set the follow-next flag.
    public void setFollowNext(boolean value) {
        followNext_ = value;
    }

    // Set the version code.
    public void setVersionCode(int value) {
        versionCode_ = value;
    }

    // Is called to get the top of the expected entity set stack.
    public EntitySet topExpected() {
        EntitySetList stack = expectedStack;
        // An empty stack yields EntitySet.undefined rather than null.
        return stack.length() == 0 ? EntitySet.undefined : stack.last();
    }

    // Is called to set expected entity set.
    public DataContext withExpected(EntitySet entitySet) {
        // Unlike forEntity, this pushes even a null set.
        pushExpected(entitySet);
        return this;
    }

    // Is called to set binding options for this context.
    public DataContext withOptions(int options) {
        // Replaces all option bits instead of OR-ing them in.
        setBindOptions(options);
        return this;
    }

    // Is called to set version code.
    public DataContext withVersion(int version) {
        // Zero keeps the current version, and forVersion relies on this too.
        if (version != 0) {
            setVersionCode(version);
        }
        return this;
    }
}
