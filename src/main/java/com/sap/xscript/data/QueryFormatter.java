/*
 * Builds OData request URLs from a DataQuery and a DataContext. format is the entry point. It
 * either returns the query's preset URL or joins three parts: a resource prefix (entity set with
 * optional key, property path and $count, or a method call built by formatCall); a query string
 * assembled from one helper per system query option; and trailing parameter alias values. Literal
 * values and filter expressions go through formatDataValue, which recurses through
 * formatQueryFunction and formatQueryOperator and spells literals according to the context's OData
 * version. The context is shared mutable state: its bind options are raised and cleared around key
 * and parameter formatting, and formatDataValue may call context.addAlias, so format reads the
 * alias values only after every other part has been built.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.Base16Binary;
import com.sap.xscript.core.Base64Binary;
import com.sap.xscript.core.BooleanFunction;
import com.sap.xscript.core.ByteFunction;
import com.sap.xscript.core.CharBuffer;
import com.sap.xscript.core.CharFunction;
import com.sap.xscript.core.DecimalFunction;
import com.sap.xscript.core.DoubleFunction;
import com.sap.xscript.core.FloatFunction;
import com.sap.xscript.core.GUID;
import com.sap.xscript.core.Ignore;
import com.sap.xscript.core.IntFunction;
import com.sap.xscript.core.IntegerFunction;
import com.sap.xscript.core.LongFunction;
import com.sap.xscript.core.NullableInt;
import com.sap.xscript.core.NullableObject;
import com.sap.xscript.core.NullableString;
import com.sap.xscript.core.ObjectFunction;
import com.sap.xscript.core.ShortFunction;
import com.sap.xscript.core.StringDefault;
import com.sap.xscript.core.StringFunction;
import com.sap.xscript.core.StringOperator;
import com.sap.xscript.core.UndefinedException;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Query Formatter.
 */
public abstract class QueryFormatter
{
    //---------------------------------------------------------------------------
    // URL construction
    //---------------------------------------------------------------------------

    static void appendQueryExpandOption(
        boolean firstNested,
        String stringToAppend,
        CharBuffer options)
    {
        // For the first nested option, opens a parenthesis and drops the first character of
        // stringToAppend, so ';$top=5' becomes '($top=5'. Later options are appended unchanged,
        // separator included.
        if (firstNested) {
            options.append("(");
            // Skip the first character
            options.append(StringFunction.substring(stringToAppend, 1));
        } else {
            options.append(stringToAppend);
        }
    }

    /**
     * Formats a data query as an OData URL.
     */
    public static String format(
        DataQuery query,
        DataContext context)
    {
        // A preset URL on the query wins outright; then no option, entity set or alias value is
        // formatted.
        String url = query.getUrl();
        if (url == null) {
            int version = context.getVersionCode();
            // Every helper gets '&' as its separator, so the joined options start with '&'
            // whenever any option is present. A helper with nothing to emit returns '' and adds
            // nothing.
            char appendPrefix = '&';
            String options
                = CharBuffer.join8(
                    formatSelect(query, context, appendPrefix),
                    formatCustom(query, context, appendPrefix),
                    formatExpand(query, context, appendPrefix),
                    formatFilter(query, context, appendPrefix),
                    formatSearch(query, context, appendPrefix),
                    formatOrderBy(query, context, appendPrefix),
                    formatSkipTop(query, context, appendPrefix),
                    formatInlineCount(query, context, appendPrefix));
            // The leading '&' is swapped for '?', e.g. '&$skip=10&$top=5' becomes
            // '?$skip=10&$top=5'. If every helper returned '', options stays ''.
            if (StringFunction.startsWith(options, CharFunction.toString(appendPrefix))) {
                options = CharBuffer.join2("?", StringFunction.substring(options, 1));
            }

            String prefix = "";
            EntitySet entitySet = query.getEntitySet();

            // A method call takes precedence over the entity set path. formatCall itself prepends
            // the bound entity set when the method is bound.
            DataMethodCall methodCall = query.getMethodCall();
            if (methodCall != null) {
                prefix = formatCall(query, methodCall, context);
                // Before 4.0 a method call with parameters in the URL already has a "?",
                // so the first option is joined with "&" instead
                if (version < DataVersion.ODATA_V4) {
                    ParameterList parameters = methodCall.getParameters();
                    // Mirrors the condition in formatCall under which parameters are written into
                    // the URL: any HTTP method other than POST, or any call at version 2 or lower.
                    boolean parametersInUrl = NullableString.hasValue(methodCall.getMethod().getHttpMethod(), "POST") == false || version <= DataVersion.ODATA_V2;
                    // The options' '?' is turned into '&' only when formatCall actually emitted a
                    // '?' (at least one parameter in the URL). This gives 'Fn?x=1&$top=5' rather
                    // than 'Fn?x=1?$top=5'.
                    if (parameters.length() != 0 && parametersInUrl && StringFunction.startsWith(options, "?")) {
                        options = CharBuffer.join2("&", StringFunction.substring(options, 1));
                    }
                }
            } else if (entitySet != null) {
                EntityKey entityKey = query.getEntityKey();
                String keyString = "";
                if (entityKey != null) {
                    // Bit 0x100 is set only while the key is formatted and is cleared right after.
                    // formatDataValue checks this bit, together with 0x80, before turning a string
                    // into a parameter alias.
                    context.setBindOptions(context.getBindOptions() | 0x100);
                    keyString = UrlConventions.formatEntityKey(entityKey, entitySet.getEntityType(), context);
                    context.setBindOptions(context.getBindOptions() & ~0x100);
                }
                // The entity set name is percent-encoded, and the key string from UrlConventions
                // follows it with no separator.
                prefix = CharBuffer.join2(StringFunction.percentEncode(entitySet.getQualifiedName()), keyString);

                DataPath propertyPath = query.getPropertyPath();
                if (propertyPath != null) {
                    // A property path is appended after '/', giving 'prefix/path'.
                    prefix = CharBuffer.join3(prefix, "/", propertyPath.urlString());
                }

                if (query.getCountOnly()) {
                    // $count goes after any property path, so counting a navigation yields
                    // 'Set(key)/Nav/$count'.
                    prefix = CharBuffer.join2(prefix, "/$count");
                }
            }

            // Append parameter alias values
            String suffix = "";
            // Read only after the prefix and options were formatted, because formatting them may
            // have called context.addAlias.
            DataValueMap aliasValues = context.getAliasValues();
            if (aliasValues != null) {
                CharBuffer cb = new CharBuffer();
                DataValueMap_EntryList name_value_list = aliasValues.entries();
                int name_value_count = name_value_list.length();
                for (int name_value_index = 0; name_value_index < name_value_count; name_value_index++) {
                    DataValueMap_Entry name_value = name_value_list.get(name_value_index);
                    String name = name_value.getKey();
                    DataValue value = name_value.getValue();
                    // The first alias opens the query string with '?' only when there are no
                    // options; otherwise every alias, the first included, is joined with '&'. With
                    // options '' and aliases a1 and a2, the result is '?@a1=...&@a2=...'.
                    cb.add(cb.getLength() == 0 && options.length() == 0 ? '?' : '&');
                    cb.add('@');
                    cb.append(name);
                    cb.add('=');
                    // Each alias value goes through formatDataValue, so it is spelled as a literal
                    // for the context's version.
                    cb.append(formatDataValue(value, context));
                }
                suffix = cb.toString();
            }

            // Result is resource path, then query options, then alias definitions, e.g.
            // 'Customers?$top=5' followed by any '&@name=value' pairs.
            url = CharBuffer.join3(prefix, options, suffix);
        }
        return url;
    }

    /**
     * Builds the resource path of a function or action call. For a bound method it writes the
     * entity set and key, then the method name chosen by version. For non-POST methods, or any
     * call at version 2 or lower, it then writes the parameters. From version 4 the parameters sit
     * in parentheses separated by commas, e.g. 'NS.Fn(a=1,b=2)'; below version 4 they form a query
     * string, e.g. 'Fn?a=1&b=2'. With no parameters the version 4 form is 'Fn()' and the older
     * form is just 'Fn'.
     */
    static String formatCall(
        DataQuery query,
        DataMethodCall call,
        DataContext context)
    {
        int version = context.getVersionCode();
        // v2 and v4 are not opposites: at version 3 both are false, so version 3 takes the non-v4
        // branches yet skips the v2-only parameter rule.
        boolean v2 = version <= DataVersion.ODATA_V2;
        boolean v4 = version >= DataVersion.ODATA_V4;

        CharBuffer u = new CharBuffer();
        EntitySet entitySet = query.getEntitySet();

        DataMethod dataMethod = call.getMethod();
        // The entity set path is emitted only for a bound method; an unbound method ignores the
        // query's entity set and key.
        if (dataMethod.isBound() == true && entitySet != null) {
            u.append(StringFunction.percentEncode(entitySet.getQualifiedName()));
            EntityKey entityKey = query.getEntityKey();
            if (entityKey != null) {
                String keyString = UrlConventions.formatEntityKey(entityKey, entitySet.getEntityType(), context);
                u.append(keyString);
            }
            u.add('/');
        }

        // From version 4, bound methods use their qualified name and unbound ones their imported
        // name. Older versions always use the local name.
        if (v4 == true) {
            if (dataMethod.isBound()) {
                u.append(StringFunction.percentEncode(dataMethod.getQualifiedName()));
            } else {
                u.append(StringFunction.percentEncode(dataMethod.getImportedName()));
            }
        } else {
            u.append(StringFunction.percentEncode(dataMethod.getLocalName()));
        }

        // A POST call at version 3 or above carries no parameters in the URL, so the string ends
        // with the method name.
        if (NullableString.hasValue(dataMethod.getHttpMethod(), "POST") == false || v2) {
            if (v4) {
                u.add('(');
            }
            ParameterList parameters = call.getParameters();
            boolean first = true;
            int dp_count = parameters.length();
            for (int dp_index = 0; dp_index < dp_count; dp_index++) {
                Parameter dp = parameters.get(dp_index);
                // The first parameter gets no separator at version 4, but opens the query string
                // with '?' below it. Later ones are separated by ',' or '&' respectively.
                if (first) {
                    first = false;
                    if (!v4) {
                        u.append("?");
                    }
                } else {
                    if (v4) {
                        u.append(",");
                    } else {
                        u.append("&");
                    }
                }
                u.append(StringFunction.percentEncode(dp.getName()));
                u.add('=');
                if (v4) {
                    // At version 4 each parameter value is formatted with bit 0x100 set, which
                    // makes string values eligible for alias substitution in formatDataValue. The
                    // bit is cleared again before the next parameter.
                    context.setBindOptions(context.getBindOptions() | 0x100);
                }
                u.append(formatDataValue(dp.getValue(), context));
                if (v4) {
                    context.setBindOptions(context.getBindOptions() & ~0x100);
                }
            }
            if (v4) {
                u.add(')');
            }
        }
        return u.toString();
    }

    /**
     * Emits each custom option as separator, percent-encoded name, '=', percent-encoded value,
     * e.g. '&name=value' per entry. A null or empty map gives ''.
     */
    static String formatCustom(
        DataQuery query,
        DataContext context,
        char appendPrefix)
    {
        Ignore.valueOf_any(context);
        StringMap custom = query.getCustomOptions();
        String s;
        if (custom == null) {
            s = "";
        } else {
            // Produce: name1=value1&name2=value2 ...
            CharBuffer u = new CharBuffer();
            StringMap_EntryList name_value_list = custom.entries();
            int name_value_count = name_value_list.length();
            for (int name_value_index = 0; name_value_index < name_value_count; name_value_index++) {
                StringMap_Entry name_value = name_value_list.get(name_value_index);
                String name = name_value.getKey();
                String value = name_value.getValue();
                // Every entry, the first included, is preceded by the separator. format or
                // formatExpandItem later trims it from the front of the combined options.
                u.add(appendPrefix);
                u.append(StringFunction.percentEncode(name));
                u.add('=');
                u.append(StringFunction.percentEncode(value));
            }
            s = u.toString();
        }
        return s;
    }

    /**
     * Maps a DataType to its Edm type name; formatDataValue uses it for QueryType values. List
     * types recurse on the item type, so a list of ints becomes 'Collection(Edm.Int32)'.
     */
    static String formatDataType(
        DataType type,
        DataContext context)
    {
        String s;
        if (type.isList()) {
            s = CharBuffer.join3("Collection(", formatDataType(type.getItemType(), context), ")");
        } else {
            int version = context.getVersionCode();
            s = switch (type.getCode()) {
                case DataType.STRING -> "Edm.String";
                // CHAR has no separate Edm name here and is written as Edm.String.
                case DataType.CHAR -> "Edm.String";
                case DataType.BOOLEAN -> "Edm.Boolean";
                case DataType.BINARY -> "Edm.Binary";
                case DataType.BYTE -> "Edm.SByte";
                case DataType.UNSIGNED_BYTE -> "Edm.Byte";
                case DataType.SHORT -> "Edm.Int16";
                case DataType.INT -> "Edm.Int32";
                case DataType.LONG -> "Edm.Int64";
                // INTEGER values share Edm.Decimal with DECIMAL.
                case DataType.INTEGER -> "Edm.Decimal";
                case DataType.DECIMAL -> "Edm.Decimal";
                case DataType.FLOAT -> "Edm.Single";
                case DataType.DOUBLE -> "Edm.Double";
                case DataType.GUID_VALUE -> "Edm.Guid";
                case DataType.LOCAL_DATE -> "Edm.Date";
                // Version-dependent: before version 4, local times and day-time durations both map
                // to Edm.Time.
                case DataType.LOCAL_TIME -> version >= DataVersion.ODATA_V4 ? "Edm.TimeOfDay" : "Edm.Time";
                case DataType.LOCAL_DATE_TIME -> "Edm.DateTime";
                case DataType.GLOBAL_DATE_TIME -> "Edm.DateTimeOffset";
                case DataType.DAY_TIME_DURATION -> version >= DataVersion.ODATA_V4 ? "Edm.Duration" : "Edm.Time";
                // Any other code, UNSIGNED_SHORT included, falls back to the type's own name.
                default -> type.getName();
            };
        }
        return s;
    }

    /**
     * Renders a value as it appears in a URL. null becomes 'null', property references and paths
     * use their URL string, and type references go through formatDataType. Primitives become
     * literals, and expression nodes are formatted recursively. Up to version 3, literals get
     * typed prefixes or suffixes such as 42L, 1.5M or guid'...'; version 4 mostly writes the bare
     * value. Any type code without a case throws DataQueryException naming the type and value.
     */
    static String formatDataValue(
        DataValue value,
        DataContext context)
    {
        int version = context.getVersionCode();
        // v3 is true for every version up to and including 3, so version 2 gets the same literal
        // forms.
        boolean v3 = version <= DataVersion.ODATA_V3;
        String s;
        if (value == null) {
            s = "null";
        } else if (value instanceof PropertyInfo property_value) {
            s = property_value.urlString();
        } else if (value instanceof QueryType query_value) {
            s = formatDataType(query_value.getDataType(), context);
        } else {
            DataType type = value.getDataType();
            int tc = type.getCode();
            switch (tc) {
                case DataType.BOOLEAN -> {
                    boolean b = BooleanValue.unwrap(value);
                    s = BooleanFunction.toString(b);
                }
                case DataType.BYTE -> {
                    byte b = ByteValue.unwrap(value);
                    s = ByteFunction.toString(b);
                }
                case DataType.UNSIGNED_BYTE -> {
                    int ui = UnsignedByte.unwrap(value);
                    s = IntFunction.toString(ui);
                }
                case DataType.SHORT -> {
                    short w = ShortValue.unwrap(value);
                    s = ShortFunction.toString(w);
                }
                case DataType.UNSIGNED_SHORT -> {
                    int dw = UnsignedShort.unwrap(value);
                    s = IntFunction.toString(dw);
                }
                case DataType.INT -> {
                    int i = IntValue.unwrap(value);
                    s = IntFunction.toString(i);
                }
                case DataType.LONG -> {
                    long i64 = LongValue.unwrap(value);
                    // A long 42 becomes '42L' up to version 3 and '42' from version 4.
                    s = CharBuffer.join2(LongFunction.toString(i64), v3 ? "L" : "");
                }
                case DataType.INTEGER -> {
                    BigInteger i = IntegerValue.unwrap(value);
                    s = CharBuffer.join2(IntegerFunction.toString(i), v3 ? "M" : "");
                }
                case DataType.DECIMAL -> {
                    BigDecimal d = DecimalValue.unwrap(value);
                    s = CharBuffer.join2(DecimalFunction.toString(d), v3 ? "M" : "");
                }
                case DataType.FLOAT -> {
                    float r32 = FloatValue.unwrap(value);
                    // Only the number's text is percent-encoded; the 'F' or 'D' suffix is added
                    // afterwards, unencoded.
                    s = CharBuffer.join2(StringFunction.percentEncode(FloatFunction.toString(r32)), v3 ? "F" : "");
                }
                case DataType.DOUBLE -> {
                    double r64 = DoubleValue.unwrap(value);
                    s = CharBuffer.join2(StringFunction.percentEncode(DoubleFunction.toString(r64)), v3 ? "D" : "");
                }
                case DataType.CHAR -> {
                    char ch = CharValue.unwrap(value);
                    // A char is written as a one-character quoted string literal.
                    s = singleQuotedText(CharFunction.toString(ch));
                }
                case DataType.STRING -> {
                    String text = StringValue.unwrap(value);
                    boolean useParameterAlias = false;
                    // Strings in paths that contain characters to avoid are passed as parameter aliases
                    if ((context.getBindOptions() & 0x100) != 0 &&
                        (context.getBindOptions() & 0x80) != 0)
                    {
                        // Aliasing applies only when the context lists characters to avoid and the
                        // text contains at least one of them. A null list leaves the string
                        // inline.
                        String avoidInPaths = context.getAvoidInPaths();
                        if (avoidInPaths != null) {
                            useParameterAlias = StringFunction.includesAny(text, avoidInPaths);
                        }
                    }
                    if (useParameterAlias) {
                        // The value is registered through addAlias and referenced as '@' plus the
                        // returned name. format appends the alias definitions at the end of the
                        // URL.
                        String alias = context.addAlias(value);
                        final var joined = CharBuffer.join2("@", alias);
                        s = joined;
                    } else {
                        // Inline strings are percent-encoded and single-quoted by
                        // singleQuotedText.
                        s = singleQuotedText(text);
                    }
                }
                // Enum values are written as the type name followed by the quoted value text,
                // TypeName'Value'.
                case DataType.ENUM_VALUE -> s = CharBuffer.join4(type.getName(), "'", value.toString(), "'");
                case DataType.GUID_VALUE -> {
                    GUID guid = Any_as_data_GuidValue.cast(value).getValue();
                    // The toString36 text is wrapped as guid'...' up to version 3 and written bare
                    // from version 4.
                    s = v3 ? CharBuffer.join3("guid'", guid.toString36(), "'") : guid.toString36();
                }
                case DataType.LOCAL_DATE -> {
                    LocalDate date = Any_as_data_LocalDate.cast(value);
                    s = v3 ? CharBuffer.join3("date'", date.toString(), "'")
                        : date.toString();
                }
                case DataType.LOCAL_TIME -> {
                    LocalTime time = Any_as_data_LocalTime.cast(value);
                    // Up to version 3, a local time is written as a time'...' duration literal
                    // built from its hour, minute, second and nano fields. From version 4 the
                    // time's own text is used.
                    s = v3
                        ? CharBuffer.join3(
                            "time'",
                            DayTimeDuration.of(1, 0, time.getHour(), time.getMinute(), time.getSecond(), time.getNano()).toString(),
                            "'")
                        : time.toString();
                }
                case DataType.LOCAL_DATE_TIME -> {
                    LocalDateTime datetime = Any_as_data_LocalDateTime.cast(value);
                    s = v3 ? CharBuffer.join3("datetime'", datetime.toString(), "'")
                        : datetime.toString();
                }
                case DataType.GLOBAL_DATE_TIME -> {
                    GlobalDateTime datetimez = Any_as_data_GlobalDateTime.cast(value);
                    s = v3 ? CharBuffer.join3("datetimeoffset'", datetimez.toString(), "'")
                        : datetimez.toString();
                }
                case DataType.DAY_TIME_DURATION -> {
                    DayTimeDuration duration = Any_as_data_DayTimeDuration.cast(value);
                    // Durations are always quoted; only the prefix changes, time'...' up to
                    // version 3 and duration'...' after.
                    s = CharBuffer.join3(v3 ? "time'" : "duration'", duration.toString(), "'");
                }
                case DataType.BINARY -> {
                    byte[] blob = BinaryValue.unwrap(value);
                    // Binary becomes hex in X'...' up to version 3 and base64 in binary'...' from
                    // version 4.
                    s = v3
                        ? CharBuffer.join3("X'", Base16Binary.format(blob), "'")
                        : CharBuffer.join3("binary'", Base64Binary.formatPadSafe(blob, false, true), "'");
                }
                // Every path kind is written through its URL string with no quoting.
                case DataType.PATH, DataType.PATH_EXPRESSION, DataType.ANNOTATION_PATH, DataType.STRUCTURAL_PATH, DataType.NAVIGATION_PATH, DataType.TARGET_PATH, DataType.DYNAMIC_PATH -> s = Any_as_data_DataPath.cast(value).urlString();
                case DataType.QUERY_ALIAS -> s = CharBuffer.join2("@", ((QueryAlias) value).getAlias());
                // A filter node adds no text of its own; only its inner value is formatted.
                case DataType.QUERY_FILTER -> s = formatDataValue(Any_as_data_QueryFilter.cast(value).getValue(), context);
                // Function and operator nodes recurse through formatQueryFunction and
                // formatQueryOperator, which call back into this method for their arguments.
                case DataType.QUERY_FUNCTION_CALL -> s = formatQueryFunction(Any_as_data_QueryFunctionCall.cast(value), context);
                case DataType.QUERY_OPERATOR_CALL -> s = formatQueryOperator(Any_as_data_QueryOperatorCall.cast(value), context);
                default -> throw DataQueryException
                    .withMessage(CharBuffer.join3(CharBuffer.join2("Cannot format: type = ", ObjectFunction.toString(type)),
                                                  ", value = ", ObjectFunction.toString(value)));
            }
        }
        return s;
    }

    /**
     * Builds the $expand option; a null or empty item list yields ''. Below version 4, nested
     * expansions are flattened into slash-separated paths, so Orders with nested Items gives
     * '$expand=Orders,Orders/Items'. From version 4, formatExpandItem writes each item with its
     * nested options in parentheses.
     */
    static String formatExpand(
        DataQuery query,
        DataContext context,
        char appendPrefix)
    {
        int version = context.getVersionCode();
        ExpandItemList items = Default_empty_ExpandItemList.ifNull(query.getExpandItems());
        String s;
        if (items.length() == 0) {
            s = "";
        } else {
            CharBuffer u = new CharBuffer();
            u.add(appendPrefix);
            u.append("$expand=");
            boolean first = true;
            int item_count = items.length();
            for (int item_index = 0; item_index < item_count; item_index++) {
                ExpandItem item = items.get(item_index);
                u.append(first ? "" : ",");
                first = false;

                if (version < DataVersion.ODATA_V4) {
                    StringList paths = new StringList();
                    // At these versions, nested query options other than further expansions are
                    // dropped; only the paths survive.
                    v3ExpandPaths(item, paths, "");
                    u.append(paths.join(","));
                } else {
                    u.append(formatExpandItem(item, context));
                }
            }
            s = u.toString();
        }
        return s;
    }

    /**
     * Writes one version 4 expand item as its path. If the item has a nested query, the nested
     * options follow in parentheses, separated by ';', in this order: select, custom, filter,
     * search, orderby, skip/top, expand. An example is 'Orders($select=Id;$top=5;$expand=Items)'.
     * Nested expand items recurse, and no inline count is emitted here.
     */
    static String formatExpandItem(
        ExpandItem item,
        DataContext context)
    {
        CharBuffer u = new CharBuffer();
        DataPath path = item.getPath();
        DataQuery query = item.getQuery();
        u.append(path.urlString());
        if (query != null) {
            SelectItemList selectItems = Default_empty_SelectItemList.ifNull(query.getSelectItems());
            String optionSelect = "";
            if (selectItems.length() != 0) {
                // Unlike the other nested options, $select carries no leading ';', so when it is
                // present nothing needs trimming.
                optionSelect = "$select=";
                boolean first = true;
                int item_count = selectItems.length();
                for (int item_index = 0; item_index < item_count; item_index++) {
                    SelectItem item_value = selectItems.get(item_index);
                    optionSelect = CharBuffer.join3(optionSelect, first ? "" : ",",
                                                    formatSelectItem(item_value, context));
                    first = false;
                }
            }
            ExpandItemList expandItems = Default_empty_ExpandItemList.ifNull(query.getExpandItems());
            String optionExpand = "";
            if (expandItems.length() != 0) {
                optionExpand = ";$expand=";
                boolean first = true;
                int item_count = expandItems.length();
                for (int item_index = 0; item_index < item_count; item_index++) {
                    ExpandItem item_value = expandItems.get(item_index);
                    optionExpand = CharBuffer.join3(optionExpand, first ? "" : ",",
                                                    formatExpandItem(item_value, context));
                    first = false;
                }
            }
            String options
                = CharBuffer.join7(
                    optionSelect,
                    formatCustom(query, context, ';'),
                    formatFilter(query, context, ';'),
                    formatSearch(query, context, ';'),
                    formatOrderBy(query, context, ';'),
                    formatSkipTop(query, context, ';'),
                    optionExpand);
            // If select was empty, the first present option starts with ';', which is dropped. A
            // nested query with no options still produces '()' after the path.
            if (StringOperator.notEqual(options, "") && StringFunction.startsWith(options, CharFunction.toString(';'))) {
                options = StringFunction.substring(options, 1);
            }

            u.add('(');
            u.append(options);
            u.add(')');
        }
        return u.toString();
    }

    static String formatFilter(
        DataQuery query,
        DataContext context,
        char appendPrefix)
    {
        // Emits '$filter=' plus the formatted expression. Nothing is emitted without a filter, or
        // when the query has a method call, even if a filter is set.
        return query.getQueryFilter() == null || query.getMethodCall() != null ? "" :
            CharBuffer.join3(
                CharFunction.toString(appendPrefix),
                "$filter=",
                formatDataValue(query.getQueryFilter(), context));
    }

    static String formatInlineCount(
        DataQuery query,
        DataContext context,
        char appendPrefix)
    {
        // '$inlinecount=allpages' below version 4, '$count=true' from version 4, and '' when no
        // inline count is requested.
        return
            query.getCountInline()
                ? context.getVersionCode() < DataVersion.ODATA_V4
                ? CharBuffer.join2(CharFunction.toString(appendPrefix), "$inlinecount=allpages")
                : CharBuffer.join2(CharFunction.toString(appendPrefix), "$count=true")
                : "";
    }

    static String formatOrderBy(
        DataQuery query,
        DataContext context,
        char appendPrefix)
    {
        SortItemList items = query.getSortItems();
        // A null sort list counts as empty and gives ''.
        int items_length = items == null ? 0 : ((SortItemList) NullableObject.getValue(items)).length();
        String s;
        if (items_length == 0) {
            s = "";
        } else {
            SortItemList items_value = (SortItemList) NullableObject.getValue(items);
            CharBuffer u = new CharBuffer();
            u.add(appendPrefix);
            u.append("$orderby=");
            for (int i = 0; i < items_length; i++) {
                SortItem item = items_value.get(i);
                DataPath path = item.getPath();
                SortOrder order = item.getOrder();
                if (i > 0) {
                    u.add(',');
                }
                // Paths are comma-separated, and only descending items get '%20desc', e.g.
                // '$orderby=Name,Date%20desc'.
                u.append(formatDataValue(path, context));
                if (order == SortOrder.DESCENDING) {
                    u.append("%20desc");
                }
            }
            s = u.toString();
        }
        return s;
    }

    /**
     * Writes a function call as name(arg1,...) for zero to three arguments, each formatted
     * recursively. Four or more arguments throw UndefinedException.
     */
    static String formatQueryFunction(
        QueryFunctionCall call,
        DataContext context)
    {
        int version = context.getVersionCode();
        QueryFunction fn = call.getQueryFunction();
        int code = fn.getCode();
        String name = fn.getName();
        DataValueList arguments = call.getCallArguments();
        return switch (arguments.length()) {
            case 0 -> CharBuffer.join2(name, "()");
            case 1 -> {
                DataValue arg = arguments.get(0);
                String s = formatDataValue(arg, context);
                yield CharBuffer.join4(name, "(", s, ")");
            }
            case 2 -> {
                DataValue value1 = arguments.get(0);
                DataValue value2 = arguments.get(1);
                // Before 4.0, function code 1 is written as substringof with swapped arguments
                if (code == 1) {
                    // For example, arguments Name and 'x' become substringof('x',Name) below
                    // version 4, and stay in order under the function's own name from version 4.
                    if (version < DataVersion.ODATA_V4) {
                        DataValue tmp = value1;
                        value1 = value2;
                        value2 = tmp;
                        name = "substringof";
                    }
                }
                String s1 = formatDataValue(value1, context);
                String s2 = formatDataValue(value2, context);
                yield CharBuffer.join6(name, "(", s1, ",", s2, ")");
            }
            case 3 -> {
                DataValue value1 = arguments.get(0);
                DataValue value2 = arguments.get(1);
                DataValue value3 = arguments.get(2);
                String s1 = formatDataValue(value1, context);
                String s2 = formatDataValue(value2, context);
                String s3 = formatDataValue(value3, context);
                yield CharBuffer.join8(name, "(", s1, ",", s2, ",", s3, ")");
            }
            default -> throw new UndefinedException();
        };
    }

    /**
     * Writes operator nodes with every unary and binary result fully parenthesised, so nesting
     * needs no precedence handling. Codes 16 and 17 take three arguments and use the
     * value/name(variable:match) form. Other operators with one argument are written
     * '(name%20arg)', except code 10, which has no space. Two arguments are written infix,
     * '(a%20name%20b)'. Other argument counts throw UndefinedException.
     */
    static String formatQueryOperator(
        QueryOperatorCall call,
        DataContext context)
    {
        QueryOperator op = call.getQueryOperator();
        String name = op.getName();
        DataValueList arguments = call.getCallArguments();
        return switch (op.getCode()) {
            // Lambda operators: value/name(variable:match)
            case 16, 17 -> {
                // The second argument is taken as a DataPath and written by its URL string as the
                // lambda variable, giving e.g. 'Items/name(x:cond)'.
                DataValue arg1 = arguments.get(0);
                DataPath path = Any_as_data_DataPath.cast(arguments.get(1));
                DataValue arg3 = arguments.get(2);
                yield CharBuffer.join8(
                    formatDataValue(arg1, context), "/", op.getName(), "(",
                    path.urlString(), ":", formatDataValue(arg3, context), ")");
            }
            default -> switch (arguments.length()) {
                case 1 -> {
                    // A null operand is formatted as the literal 'null'.
                    DataValue arg = arguments.getNullable(0);
                    final var s = formatDataValue(arg, context);
                    yield CharBuffer.join5(
                        "(",
                        name,
                        op.getCode() == 10 ? "" : "%20",
                        s,
                        ")"
                    );
                }
                case 2 -> {
                    DataValue arg1 = arguments.getNullable(0);
                    DataValue arg2 = arguments.getNullable(1);
                    String s1 = formatDataValue(arg1, context);
                    String s2 = formatDataValue(arg2, context);
                    yield CharBuffer.join7("(", s1, "%20", name, "%20", s2, ")");
                }
                default -> throw new UndefinedException();
            };
        };
    }

    static String formatSearch(
        DataQuery query,
        DataContext context,
        char appendPrefix)
    {
        Ignore.valueOf_any(context);
        String s = StringDefault.emptyIfNull(query.getSearchText());
        // The text is percent-encoded inside literal parentheses, '$search=(text)'. Null or empty
        // text gives ''.
        return s.length() == 0
            ? ""
            : CharBuffer.join4(
                CharFunction.toString(appendPrefix),
                "$search=(",
                StringFunction.percentEncode(s),
                ")");
    }

    static String formatSelect(
        DataQuery query,
        DataContext context,
        char appendPrefix)
    {
        // $select lists the explicit items, then the key properties when keys are selected, then
        // '*' when all are selected, all comma-separated, e.g. '$select=Name,Id,*'. It is omitted
        // only when there are no items and neither flag is set.
        SelectItemList items = Default_empty_SelectItemList.ifNull(query.getSelectItems());
        String s;
        if (items.length() == 0 && !query.getAllSelected() && !query.getKeySelected()) {
            s = "";
        } else {
            CharBuffer u = new CharBuffer();
            u.add(appendPrefix);
            u.append("$select=");
            boolean first = true;
            int item_count = items.length();
            for (int item_index = 0; item_index < item_count; item_index++) {
                SelectItem item = items.get(item_index);
                u.append(first ? "" : ",");
                first = false;
                u.append(formatSelectItem(item, context));
            }
            if (query.getKeySelected()) {
                // Key properties come from the query's entity type and are not checked against the
                // explicit items, so a property can appear twice.
                EntitySet entitySet = query.getRequiredEntitySet();
                EntityType entityType = entitySet.getEntityType();
                PropertyInfoList property_list = entityType.getKeyProperties();
                int property_count = property_list.length();
                for (int property_index = 0; property_index < property_count; property_index++) {
                    PropertyInfo property = property_list.get(property_index);
                    u.append(first ? "" : ",");
                    first = false;
                    SelectItem propertyItem = SelectItem.of(property);
                    u.append(formatSelectItem(propertyItem, context));
                }
            }
            if (query.getAllSelected()) {
                // first is still true only if neither items nor keys were written, giving
                // '$select=*'.
                u.append(first ? "" : ",");
                u.add('*');
            }
            s = u.toString();
        }
        return s;
    }

    static String formatSelectItem(
        SelectItem item,
        DataContext context)
    {
        Ignore.valueOf_any(context);
        // Select items are written as their path's URL string; the context plays no part.
        return item.getPath().urlString();
    }

    static String formatSkipTop(
        DataQuery query,
        DataContext context,
        char appendPrefix)
    {
        Ignore.valueOf_any(context);
        // $skip comes before $top, each with its own separator and only when set. Skip 10 and top
        // 5 give '&$skip=10&$top=5', and a zero value is still written.
        Integer s = query.getSkipCount();
        Integer t = query.getTopCount();
        String result;
        if (s == null && t == null) {
            result = "";
        } else {
            CharBuffer u = new CharBuffer();
            if (s != null) {
                int s_value = NullableInt.getValue(s);
                u.add(appendPrefix);
                u.append("$skip=");
                u.append(IntFunction.toString(s_value));
            }
            if (t != null) {
                int t_value = NullableInt.getValue(t);
                u.add(appendPrefix);
                u.append("$top=");
                u.append(IntFunction.toString(t_value));
            }
            result = u.toString();
        }
        return result;
    }

    //---------------------------------------------------------------------------
    // Internal
    //---------------------------------------------------------------------------

    private static String singleQuotedText(
        String text)
    {
        // Percent-encodes the text, replaces every '%27' with two single quotes and wraps the
        // result in quotes, so an apostrophe inside a string literal ends up doubled, as OData
        // string literals require.
        return CharBuffer.join3("'", StringFunction.replaceAll(StringFunction.percentEncode(text), "%27", "''"), "'");
    }

    private static void v3ExpandPaths(
        ExpandItem item,
        StringList paths,
        String prefix)
    {
        // Depth-first: each item adds its full path before its nested items, and nested paths
        // extend the parent path with '/'. Orders with Items with Product yields 'Orders',
        // 'Orders/Items', 'Orders/Items/Product'.
        String path = item.getPath().urlString();
        // An empty prefix marks a top-level item, whose path is used as is.
        if (prefix.length() != 0) {
            path = CharBuffer.join3(prefix, "/", path);
        }
        paths.add(path);
        DataQuery query = item.getQuery();
        if (query != null) {
            ExpandItemList expandItems = Default_empty_ExpandItemList.ifNull(query.getExpandItems());
            if (expandItems.length() != 0) {
                int nestedItem_count = expandItems.length();
                for (int nestedItem_index = 0; nestedItem_index < nestedItem_count; nestedItem_index++) {
                    ExpandItem nestedItem = expandItems.get(nestedItem_index);
                    v3ExpandPaths(nestedItem, paths, path);
                }
            }
        }
    }
}
