package com.sap.xscript.data;

import com.sap.xscript.core.CharBuffer;
import com.sap.xscript.core.NullableObject;
import com.sap.xscript.core.StringDefault;
import com.sap.xscript.core.StringFunction;
import com.sap.xscript.core.UndefinedException;
import com.sap.xscript.core.UsageException;

/**
 * A DataQuery object encapsulates the query options of a data request.
 * <p>
 * DataQuery also provides some useful functionalities: for example, it helps you to pre-validate
 * the content of a query, and it allows you to tell which properties are selected, expanded,
 * filtered or sorted.
 */
public class DataQuery
{
	/**
	 * Boolean options start false and every object option starts null; null means the option is
	 * not set on the query.
	 */
	private boolean expectSingle_  = false;
    private boolean allSelected_   = false;
    private boolean keySelected_   = false;
    private boolean countOnly_     = false;
    private boolean countInline_   = false;
    /**
     * Bit set used by the in-upload (0x400), in-download (0x800) and in-sync-transaction (0x1000)
     * accessors; each accessor changes only its own bit and keeps the others.
     */
    private int     systemFlags_   = 0;

    private EntityKey         entityKey_;
    private EntitySet         entitySet_;
    private EntityType        entityType_;
    private ExpandItemList    expandItems_;
    private Integer           pageSize_;
    private QueryFilter       queryFilter_;
    private String            requestPath_;
    private String            searchText_;
    private SelectItemList    selectItems_;
    private Integer           skipCount_;
    private String            skipToken_;
    private SortItemList      sortItems_;
    private Integer           topCount_;

    private DataMethodCall   methodCall_;
    private Object           internalData_;
    private String           queryString_;
    private StringMap        customOptions_;

    private DataValueMap     aliasValues_;
    private DataPath         propertyPath_;
    private Integer          dataFormat_;

    /**
     * The expand list is created on first use, so getExpandItems stays null until an item is
     * added. Items are appended in call order and duplicates are not removed.
     */
    private void addExpandItem(ExpandItem item)
    {
        ExpandItemList expandItems = getExpandItems();
        if (expandItems == null)
        {
            expandItems = new ExpandItemList();
            setExpandItems(expandItems);
        }

        ExpandItemList checkedExpandItems = (ExpandItemList)NullableObject.getValue(expandItems);
        checkedExpandItems.add(item);
    }

    /**
     * Null properties are skipped without error.
     */
    private void addExpandProperty(PropertyInfo property)
    {
        if (property != null)
        {
            addExpandItem(ExpandItem.of(property));
        }
    }

    /**
     * Walks a filter expression and collects the names it refers to. A property adds its name. A
     * path adds its percent-decoded text and then recurses into its parent path. Filters recurse
     * into their value, and function and operator calls recurse into each argument. Any other
     * value, such as a constant or null, adds nothing.
     */
    private void addFiltered(StringSet result, DataValue value)
    {
        if (value != null)
        {
            if (value instanceof PropertyInfo)
            {
                PropertyInfo property = (PropertyInfo)value;
                result.add(property.getName());
            }
            else if (value instanceof DataPath)
            {
                DataPath path = (DataPath)value;
                result.add(StringFunction.percentDecode(path.toString()));
                // also scan the parent path...
                addFiltered(result, path.getParentPath());
            }
            else if (value instanceof QueryFilter)
            {
                QueryFilter filter = (QueryFilter)value;
                addFiltered(result, filter.getValue());
            }
            else if (value instanceof QueryFunctionCall)
            {
                QueryFunctionCall functionCall = (QueryFunctionCall)value;
                DataValueList args = functionCall.getCallArguments();
                int argCount = args.length();
                for (int argIndex = 0; argIndex < argCount; argIndex++)
                {
                    DataValue arg = args.get(argIndex);
                    addFiltered(result, arg);
                }
            }
            else if (value instanceof QueryOperatorCall)
            {
                QueryOperatorCall operatorCall = (QueryOperatorCall)value;
                DataValueList args = operatorCall.getCallArguments();
                int argCount = args.length();
                for (int argIndex = 0; argIndex < argCount; argIndex++)
                {
                    DataValue arg = args.get(argIndex);
                    addFiltered(result, arg);
                }
            }
        }
    }

    /**
     * The select list is created on first use, so getSelectItems stays null until an item is
     * added; duplicates are kept.
     */
    private void addSelectItem(SelectItem item)
    {
        SelectItemList selectItems = getSelectItems();
        if (selectItems == null)
        {
            selectItems = new SelectItemList();
            setSelectItems(selectItems);
        }

        SelectItemList checkedSelectItems = (SelectItemList)NullableObject.getValue(selectItems);
        checkedSelectItems.add(item);
    }

    private void addSelectProperty(PropertyInfo property)
    {
        if (property != null)
        {
            addSelectItem(SelectItem.of(property));
        }
    }

    /**
     * The sort list is created on first use. Items are appended, so their order is the order of
     * the orderBy and thenBy calls.
     */
    private void addSortItem(SortItem item)
    {
        SortItemList sortItems = getSortItems();
        if (sortItems == null)
        {
            sortItems = new SortItemList();
            setSortItems(sortItems);
        }

        SortItemList checkedSortItems = (SortItemList)NullableObject.getValue(sortItems);
        checkedSortItems.add(item);
    }

    /**
     * Perform some checks on the correctness of the query being built
     */
    public void check()
    {
        // The query needs at least one target: an entity set, a method call, a request path or a
        // query string. With all four null a DataQueryException is thrown.
        EntitySet entitySet = getEntitySet();
        DataMethodCall methodCall = getMethodCall();
        if (entitySet == null && methodCall == null && getRequestPath() == null && getQueryString() == null)
        {
            throw DataQueryException.withMessage("The data query specifies neither entitySet nor methodCall. One of them must be non-null (or the url must be set).");
        }

        // A missing select list counts as empty, so a query without select items passes this loop.
        // Each item's path is checked and may throw.
        SelectItemList selectItems = Default_empty_SelectItemList.ifNull(getSelectItems());
        for (int index = 0, max = selectItems.length(); index < max; index++)
        {
            SelectItem item = selectItems.get(index);
            item.getPath().check();
        }
        ExpandItemList expandSelectItems = Default_empty_ExpandItemList.ifNull(getExpandItems());
        for (int index = 0, max = expandSelectItems.length(); index < max; index++)
        {
            ExpandItem expandItem = expandSelectItems.get(index);
            expandItem.getPath().check();
        }
    }

    /**
     * Fluent-friendly version of setCountOnly(true)
     */
    public DataQuery count()
    {
        setCountOnly(true);
        return this;
    }

    /**
     * Add a custom option.
     */
    public DataQuery custom(String name, String value)
    {
        // The option map is created on first use, and the map returned by setThis is stored back
        // on the query.
        setCustomOptions(Default_new_StringMap.ifNull(getCustomOptions()).setThis(name, value));

        return this;
    }

    /**
     * Try to evaluate a DataValue that can possibly refer to a PropertyInfo, using
     * a StructureBase as context of evaluation.
     * <p>
     * Property references, paths, filters, function calls and operator calls are
     * evaluated against the context; any other value is returned unchanged.
     */
    public static DataValue evaluate(DataValue value, StructureBase context)
    {
        // A null input gives null. A PropertyInfo is wrapped in a single-step path and evaluated
        // against the context.
        if (value == null)
        {
            value = null;
        }
        else if (value instanceof PropertyInfo)
        {
            PropertyInfo property = (PropertyInfo)value;
            value = DataPath.of(property).evaluate(context);
        }
        else
        {
            // Other values are dispatched on their data type code. A code not listed below is
            // treated as a constant and the value is returned unchanged.
            DataType dt = value.getDataType();
            int tc = dt.getCode();

            switch (tc)
            {
                // All four of these codes are cast to DataPath and evaluated as paths.
                case DataType.PATH:
                case DataType.ANNOTATION_PATH:
                case DataType.STRUCTURAL_PATH:
                case DataType.NAVIGATION_PATH:
                {
                    DataPath path = Any_as_data_DataPath.cast(value);
                    value = path.evaluate(context);
                    break;
                }

                case DataType.QUERY_FILTER:
                {
                    QueryFilter filter = Any_as_data_QueryFilter.cast(value);
                    value = filter.evaluate(context);
                    break;
                }

                case DataType.QUERY_FUNCTION_CALL:
                {
                    QueryFunctionCall functionCall = Any_as_data_QueryFunctionCall.cast(value);
                    value = functionCall.evaluate(context);
                    break;
                }

                case DataType.QUERY_OPERATOR_CALL:
                {
                    QueryOperatorCall operatorCall = Any_as_data_QueryOperatorCall.cast(value);
                    value = operatorCall.evaluate(context);
                    break;
                }

                default:
                {
                    // not interested... normal value (constant)
                    break;
                }
            }
        }

        return value;
    }

    /**
     * Try to evaluate a DataValue as a String, using the given context (if needed,
     * for example to resolve paths).
     *
     * This is a convenience function that basically calls evaluate() and then tries
     * to convert the result either casting the value to a StringValue, or creating a new
     * StringValue (using toString() on the underlying value).
     */
    static StringValue evaluateString(DataValue value, StructureBase context)
    {
        // A null result stays null and a StringValue is returned as it is. Any other result is
        // converted through its toString text.
        DataValue result = evaluate(value, context);
        return result == null ? null :
               result instanceof StringValue ? (StringValue)result :
               StringValue.of(result.toString());
    }

    /**
     * Add to the list of items to be expanded.
     */
    public DataQuery expand(PropertyInfo... items)
    {
        // Each argument is copied into a list and then added in order. Null entries are skipped,
        // and a call with no arguments adds nothing and creates no list.
        PropertyInfoList restItems = new PropertyInfoList(items.length);
        for (PropertyInfo item : items)
        {
            restItems.add(item);
        }

        for (int index = 0, max = restItems.length(); index < max; index++)
        {
            PropertyInfo item = restItems.get(index);
            addExpandProperty(item);
        }

        return this;
    }

    /**
     * Add a more flexible expand item.
     */
    public DataQuery expandItem(ExpandItem item)
    {
        addExpandItem(item);
        return this;
    }

    /**
     * Add an expand item for the given property, with a nested query.
     */
    public DataQuery expandWithQuery(PropertyInfo property, DataQuery query)
    {
        addExpandItem(ExpandItem.of(property).withQuery(query));
        return this;
    }

    /**
     * Get a list of all paths used in expand() for this query.
     */
    public StringSet expandedProperties()
    {
        // Only items that resolve to a property contribute, and each contributes just its name.
        // The set is empty when nothing was expanded.
        StringSet result = new StringSet();
        ExpandItemList expandItems = getExpandItems();

        if (expandItems != null)
        {
            for (int index = 0, max = expandItems.length(); index < max; index++)
            {
                ExpandItem item = expandItems.get(index);
                PropertyInfo property = item.toProperty();
                if (property != null)
                {
                    result.add(property.getName());
                }
            }
        }

        return result;
    }

    /**
     * Check if a given query expands a specific property (path).
     */
    public boolean expandsProperty(PropertyInfo property)
    {
        // Returns false when no expand list exists.
        ExpandItemList expandItems = getExpandItems();

        if (expandItems != null)
        {
            for (int index = 0, max = expandItems.length(); index < max; index++)
            {
                ExpandItem item = expandItems.get(index);
                PropertyInfo itemProperty = item.toProperty();
                if (NullableObject.hasValue(itemProperty, property))
                {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Add additional filter to the current filter list (AND).
     */
    public DataQuery filter(QueryFilter test)
    {
        // The first filter is stored as given. Each later one is joined to the existing filter
        // with and(), so repeated filter() and where() calls narrow the query rather than replace
        // the filter.
        QueryFilter thisFilter = getQueryFilter();

        if (thisFilter == null)
        {
            setQueryFilter(test);
        }
        else
        {
            setQueryFilter(thisFilter.and(test));
        }

        return this;
    }

    /**
     * Get a list of all paths used in filter() for this query.
     */
    public StringSet filteredProperties()
    {
        // Gives an empty set when the query has no filter.
        StringSet result = new StringSet();
        addFiltered(result, getQueryFilter());

        return result;
    }

    /**
     * Check if a given query filters along a specific property (path).
     */
    public boolean filtersProperty(PropertyInfo property)
    {
        // Matching is by name only, so any collected name equal to the property's name counts. The
        // property must not be null.
        StringSet filteredProperties = filteredProperties();
        return filteredProperties.has(property.getName());
    }

    /**
     * Alternative way to set the EntitySet for this query.
     */
    public DataQuery from(EntitySet entitySet)
    {
        setEntitySet(entitySet);
        return this;
    }

    public DataValueMap getAliasValues()
    {
        return aliasValues_;
    }

    public boolean getAllSelected()
    {
        return allSelected_;
    }

    public boolean getCountInline()
    {
        return countInline_;
    }

    public boolean getCountOnly()
    {
        return countOnly_;
    }

    public StringMap getCustomOptions()
    {
        return customOptions_;
    }

    public Integer getDataFormat()
    {
        return dataFormat_;
    }

    public EntityKey getEntityKey()
    {
        return entityKey_;
    }

    public EntitySet getEntitySet()
    {
        return entitySet_;
    }

    public EntityType getEntityType()
    {
        return entityType_;
    }

    public ExpandItemList getExpandItems()
    {
        return expandItems_;
    }

	public boolean getExpectSingle()
	{
		return expectSingle_;
	}

    boolean getInDownload()
    {
        // Reads bit 0x800 of the system flags.
        return (getSystemFlags() & 0x800) != 0;
    }

    boolean getInSyncTran()
    {
        return (getSystemFlags() & 0x1000) != 0;
    }

    boolean getInUpload()
    {
        return (getSystemFlags() & 0x400) != 0;
    }

    public Object getInternalData()
    {
        return internalData_;
    }

    public boolean getKeySelected()
    {
        return keySelected_;
    }

    public DataMethodCall getMethodCall()
    {
        return methodCall_;
    }

    public Integer getPageSize()
    {
        return pageSize_;
    }

    public DataPath getPropertyPath()
    {
        return propertyPath_;
    }

    public QueryFilter getQueryFilter()
    {
        return queryFilter_;
    }

    public String getQueryString()
    {
        return queryString_;
    }

    public String getRequestPath()
    {
        return requestPath_;
    }

    /**
     * Throws UndefinedException when no entity key has been set, instead of returning null.
     */
    EntityKey getRequiredEntityKey()
    {
        EntityKey entityKey = getEntityKey();

        if (entityKey == null)
        {
            throw UndefinedException.withMessage("This query requires an entity set, but none has been provided.");
        }

        return entityKey;
    }

    EntitySet getRequiredEntitySet()
    {
        // Throws UndefinedException when no entity set has been set, instead of returning null.
        EntitySet entitySet = getEntitySet();

        if (entitySet == null)
        {
            throw UndefinedException.withMessage("This query requires an entity set, but none has been provided.");
        }

        return entitySet;
    }

    public String getSearchText()
    {
        return searchText_;
    }

    public SelectItemList getSelectItems()
    {
        return selectItems_;
    }

    public Integer getSkipCount()
    {
        return skipCount_;
    }

    public String getSkipToken()
    {
        return skipToken_;
    }

    public SortItemList getSortItems()
    {
        return sortItems_;
    }

    public int getSystemFlags()
    {
        return systemFlags_;
    }

    public Integer getTopCount()
    {
        return topCount_;
    }

    public String getUrl()
    {
        // Null only when both parts are null. For example, request path "/Customers" and query
        // string "?x=1" give "Customers?x=1", and a query string alone gives "?x=1".
        String requestPath = getRequestPath();
        String queryString = getQueryString();

        String url;

        if (requestPath == null && queryString == null)
        {
            url = null;
        }
        else
        {
            // the url is the request path without a leading "/", followed by the query string
            url = StringDefault.emptyIfNull(requestPath);
            // Only one leading character is removed, so "//a" becomes "/a".
            if (StringFunction.startsWith(url, "/"))
            {
                url = StringFunction.substring(url, 1);
            }

            if (queryString != null)
            {
                url = CharBuffer.join2(url, queryString);
            }
        }

        return url;
    }

    /**
     * Fluent-friendly version of setCountInline(true)
     */
    public DataQuery inlineCount()
    {
        setCountInline(true);
        return this;
    }

    /**
     * Perform a method call without parameters.
     */
    public DataQuery invoke(DataMethod method)
    {
        // Uses the shared empty parameter list.
        return invoke(method, ParameterList.empty);
    }

    /**
     * Perform a method call with the given parameters.
     */
    public DataQuery invoke(DataMethod method, ParameterList parameters)
    {
        // The method call replaces any earlier one. The entity set is taken from the method only
        // when the query has none yet, so an entity set given earlier through from() is kept.
        setMethodCall(createMethodCall(method, parameters));
        if (getEntitySet() == null)
        {
            setEntitySet(method.getEntitySet());
        }

        return this;
    }

    /**
     * Build a query able to load the given entity.
     */
    public DataQuery load(EntityValue entity)
    {
        return load(entity, null);
    }

    /**
     * Build a query able to load the given entity, or one of its properties.
     *
     * If the entity has a key, the entity key is used. Otherwise the url is taken from the
     * read link of the entity or, if that is missing, from its edit link; a given property
     * name is then appended to the url.
     *
     * If a property is given, it is also set as the property path of the query.
     */
    public DataQuery load(EntityValue entity, PropertyInfo property)
    {

        // Without a key the entity is addressed by url. The read link is preferred over the edit
        // link, and when both are missing a UsageException is thrown.
        if (!entity.hasKey())
        {

            String readLink = entity.getReadLink();
            if (readLink != null)
            {
                setUrl(readLink);
            }
            else
            {
                String editLink = entity.getEditLink();
                if (editLink == null)
                {
                    throw UsageException.withMessage("The entity to be loaded must have a valid entityKey, readLink or editLink!");
                }

                setUrl(editLink);
            }

            if (property != null)
            {
                // The percent-encoded property name is appended as one more path segment. For
                // example, url "Customers(1)" and property "Name" give "Customers(1)/Name". The
                // url passes through getUrl, so a leading "/" is dropped.
                setUrl(CharBuffer.join3(getUrl(), "/", StringFunction.percentEncode(property.getName())));
            }
        }
        else
        {
            // With a key no url is set; the key alone identifies the entity.
            setEntityKey(entity.getEntityKey());
        }

        EntitySet entitySet = entity.getEntitySet();
        // An entity whose set is undefined leaves the query's current entity set as it is.
        if (entitySet != EntitySet.undefined)
        {
            setEntitySet(entitySet);
        }

        setEntityType(entity.getEntityType());

        // The property path is set in both the key case and the url case.
        if (property != null)
        {
            setPropertyPath(DataPath.of(property));
        }

        return this;
    }

    /**
     * Verify if a given object matches the filter of this DataQuery.
     */
    public boolean match(StructureBase value)
    {
        QueryFilter filter = getQueryFilter();
        // A query without a filter matches every value.
        return filter == null ? true : filter.match(value);
    }

    /**
     * Fluent-friendly way to add a single ascending sort item.
     */
    public DataQuery orderBy(PropertyInfo property)
    {
        return orderBy(property, SortOrder.ASCENDING);
    }

    /**
     * Fluent-friendly way to add a single sort item with the given order.
     */
    public DataQuery orderBy(PropertyInfo property, SortOrder order)
    {
        // Adds to any existing sort items; orderBy does not clear earlier ones, so it behaves like
        // thenBy.
        return sortItem(createSortItem(DataPath.of(property), order));
    }

    /**
     * Fluent-friendly version of setPageSize(size)
     */
    public DataQuery page(int size)
    {
        setPageSize(size);
        return this;
    }

    /**
     * Activate full-text search, limiting to given phrase.
     */
    public DataQuery search(String text)
    {
        setSearchText(text);
        return this;
    }

    /**
     * Limit the items to be selected to the given list of properties.
     */
    public DataQuery select(PropertyInfo... propertyInfo)
    {
    	PropertyInfoList restItems = new PropertyInfoList(propertyInfo.length);
    	for (PropertyInfo item : propertyInfo)
    	{
    	    restItems.add(item);
    	}

        for (int index = 0, max = restItems.length(); index < max; index++)
        {
            PropertyInfo item = restItems.get(index);
            addSelectProperty(item);
        }

        return this;
    }

    /**
     * Expand selection to "*" (all).
     */
    public DataQuery selectAll()
    {
        setAllSelected(true);
        return this;
    }

    /**
     * Add a more flexible select item.
     */
    public DataQuery selectItem(SelectItem item)
    {
        addSelectItem(item);
        return this;
    }

    /**
     * Expand selection to the key properties of the entity type of the entity set.
     */
    public DataQuery selectKey()
    {
        setKeySelected(true);
        return this;
    }

    /**
     * This method cumulatively scans "selectItems_", "allSelected_" and
     * "keySelected_" to identify the names of the properties that are actually
     * going to be selected.
     */
    public StringSet selectedProperties()
    {
        // Explicit selections are counted first, then all structural properties when selectAll is
        // on, then the key properties when selectKey is on. Each name appears once.
        StringSet result = new StringSet();
        SelectItemList selectItems = getSelectItems();

        if (selectItems != null)
        {
            for (int index = 0, max = selectItems.length(); index < max; index++)
            {
                SelectItem item = selectItems.get(index);
                PropertyInfo property = item.toProperty();
                if (property != null)
                {
                    result.add(property.getName());
                }
            }
        }

        if (getAllSelected()) // "select all" must add all the properties not yet being added...
        {
            PropertyInfoList properties;
            // Throws UndefinedException when the query has no entity set.
            EntitySet entitySet = getRequiredEntitySet();
            EntityType entityType = entitySet.getEntityType();
            properties = entityType.getStructuralProperties();
            for (int index = 0, max = properties.length(); index < max; index++)
            {
                PropertyInfo property = properties.get(index);
                if (!result.has(property.getName()))
                {
                    // Each missing property is also added to the select items, so this method
                    // changes the query. A second call finds those properties already selected.
                    select(property);
                    result.add(property.getName());
                }
            }
        }

        if (getKeySelected()) // "select key" must add the properties not yet selected...
        {
            PropertyInfoList properties;
            // Throws UndefinedException when the query has no entity set.
            EntitySet entitySet = getRequiredEntitySet();
            EntityType entityType = entitySet.getEntityType();
            properties = entityType.getKeyProperties();
            for (int index = 0, max = properties.length(); index < max; index++)
            {
                PropertyInfo property = properties.get(index);
                if (!result.has(property.getName()))
                {
                    // Key properties are also added to the select items, so calling this method
                    // changes the query.
                    select(property);
                    result.add(property.getName());
                }
            }
        }

        return result;
    }

    /**
     * Check if a given query selects a specific property (path).
     */
    public boolean selectsProperty(PropertyInfo property)
    {
        // Returns false when no select list exists.
        SelectItemList selectItems = getSelectItems();
        if (selectItems != null)
        {
            for (int index = 0, max = selectItems.length(); index < max; index++)
            {
                SelectItem item = selectItems.get(index);
                PropertyInfo itemProperty = item.toProperty();
                if (NullableObject.hasValue(itemProperty, property))
                {
                    return true;
                }
            }
        }

        return false;
    }

    public void setAliasValues(DataValueMap value)
    {
        aliasValues_ = value;
    }

    public void setAllSelected(boolean value)
    {
        allSelected_ = value;
    }

    public void setCountInline(boolean value)
    {
        countInline_ = value;
    }

    public void setCountOnly(boolean value)
    {
        countOnly_ = value;
    }

    public void setCustomOptions(StringMap value)
    {
        customOptions_ = value;
    }

    public void setDataFormat(Integer value)
    {
        dataFormat_ = value;
    }

    public void setEntityKey(EntityKey value)
    {
        entityKey_ = value;
    }

    public void setEntitySet(EntitySet value)
    {
        entitySet_ = value;
    }

    public void setEntityType(EntityType value)
    {
        entityType_ = value;
    }

    public void setExpandItems(ExpandItemList value)
    {
        expandItems_ = value;
    }

	public void setExpectSingle(boolean value)
	{
		expectSingle_ = value;
	}

    /**
     * Sets or clears only bit 0x800. For example, flags 0x400 with true become 0xC00, and false
     * then gives 0x400 again.
     */
    void setInDownload(boolean value)
    {
        if (value)
        {
            setSystemFlags(getSystemFlags() | 0x800);
        }
        else
        {
            setSystemFlags(getSystemFlags() & (~0x800));
        }
    }

    /**
     * Sets or clears only bit 0x1000. For example, flags 0x800 with true become 0x1800.
     */
    void setInSyncTran(boolean value)
    {
        if (value)
        {
            setSystemFlags(getSystemFlags() | 0x1000);
        }
        else
        {
            setSystemFlags(getSystemFlags() & (~0x1000));
        }
    }

    /**
     * Sets or clears only bit 0x400. For example, flags 0x1000 with true become 0x1400.
     */
    void setInUpload(boolean value)
    {
        if (value)
        {
            setSystemFlags(getSystemFlags() | 0x400);
        }
        else
        {
            setSystemFlags(getSystemFlags() & (~0x400));
        }
    }

    public void setInternalData(Object value)
    {
        internalData_ = value;
    }

    public void setKeySelected(boolean value)
    {
        keySelected_ = value;
    }

    public void setMethodCall(DataMethodCall value)
    {
        methodCall_ = value;
    }

    public void setPageSize(Integer value)
    {
        pageSize_ = value;
    }

    public void setPropertyPath(DataPath value)
    {
        propertyPath_ = value;
    }

    public void setQueryFilter(QueryFilter value)
    {
        queryFilter_ = value;
    }

    public void setQueryString(String value)
    {
        queryString_ = value;
    }

    public void setRequestPath(String value)
    {
        requestPath_ = value;
    }

    public void setSearchText(String value)
    {
        searchText_ = value;
    }

    public void setSelectItems(SelectItemList value)
    {
        selectItems_ = value;
    }

    public void setSkipCount(Integer value)
    {
        skipCount_ = value;
    }

    public void setSkipToken(String value)
    {
        skipToken_ = value;
    }

    public void setSortItems(SortItemList value)
    {
        sortItems_ = value;
    }

    public void setSystemFlags(int value)
    {
        systemFlags_ = value;
    }

    public void setTopCount(Integer value)
    {
        topCount_ = value;
    }

    public void setUrl(String value)
    {
        // The value is split at the first "?", and the query string keeps it. For example,
        // "Customers?x=1" gives request path "Customers" and query string "?x=1". A value without
        // "?" clears the query string, and null clears both parts.
        if (value != null)
        {
            // split into request path and query string (which keeps the "?")
            int pos = StringFunction.indexOf(value, "?");
            if (pos != -1)
            {
                setRequestPath(StringFunction.slice(value, 0, pos));
                setQueryString(StringFunction.slice(value, pos));
            }
            else
            {
                setRequestPath(value);
                setQueryString(null);
            }
        }
        else
        {
            setRequestPath(null);
            setQueryString(null);
        }
    }

    /**
     * Fluent-friendly version of setSkipCount(count)
     */
    public DataQuery skip(int count)
    {
        setSkipCount(count);
        return this;
    }

    /**
     * Add a more flexible sort item.
     */
    public DataQuery sortItem(SortItem item)
    {
        addSortItem(item);
        return this;
    }

    /**
     * Get a list of all paths used in orderBy() or thenBy() for this query.
     */
    public StringSet sortedByProperties()
    {
        StringSet result = new StringSet();
        SortItemList sortItems = getSortItems();

        if (sortItems != null)
        {
            for (int index = 0, max = sortItems.length(); index < max; index++)
            {
                SortItem item = sortItems.get(index);
                PropertyInfo property = item.toProperty();
                if (property != null)
                {
                    result.add(property.getName());
                }
            }
        }

        return result;
    }

    /**
     * Fluent-friendly way to add a further ascending sort item.
     */
    public DataQuery thenBy(PropertyInfo property)
    {
        return thenBy(property, SortOrder.ASCENDING);
    }

    /**
     * Fluent-friendly way to add a further sort item with the given order.
     */
    public DataQuery thenBy(PropertyInfo property, SortOrder order)
    {
        return sortItem(createSortItem(DataPath.of(property), order));
    }

    @Override
    public String toString()
    {
        // The query is formatted with a context meant for string conversion.
        return QueryFormatter.format(this, DataContext.forConversionToString());
    }

    /**
     * Fluent-friendly version of setTopCount(count)
     */
    public DataQuery top(int count)
    {
        setTopCount(count);
        return this;
    }

    /**
     * Fluent-friendly version of filter(test)
     */
    public DataQuery where(QueryFilter test)
    {
        return filter(test);
    }

    /**
     * Alternative way to set the EntityKey for this query.
     */
    public DataQuery withKey(EntityKey key)
    {
        setEntityKey(key);
        return this;
    }

    private static DataMethodCall createMethodCall(DataMethod method, ParameterList parameters)
    {
        DataMethodCall call = new DataMethodCall();
        call.setMethod(method);
        call.setParameters(parameters);
        return call;
    }

    private static SortItem createSortItem(DataPath path, SortOrder order)
    {
        SortItem item = new SortItem();
        item.setPath(path);
        item.setOrder(order);
        return item;
    }
}
