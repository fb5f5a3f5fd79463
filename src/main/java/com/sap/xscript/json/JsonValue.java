/*
 * Converts between OData data values and JSON element trees in both directions, following OData 4
 * '@odata.' annotation rules or the older '__metadata' and 'd' envelope rules, chosen by the
 * context's version code. Writing starts at formatDocument, formatLink or formatCall and
 * dispatches through fromDataValue to the entity, complex, list and primitive formatters. Reading
 * starts at parseDocument, parseLink(s) or errorResponse and dispatches through toDataValue to
 * toEntityValue, toComplexValue, the list readers and toStructureProperties. All methods are
 * static and keep no state of their own: the DataContext carries the version, the bind option bits
 * that steer patching and client output, metadata, and a stack of expected entity sets pushed and
 * popped around nested entities. A Java null element stands for JSON null throughout; toDataValue
 * and the nullable readers return null for it, while list readers return an empty list.
 */
package com.sap.xscript.json;

import com.sap.xscript.core.Base64Binary;
import com.sap.xscript.core.BooleanArray;
import com.sap.xscript.core.ByteFunction;
import com.sap.xscript.core.CharBuffer;
import com.sap.xscript.core.CharFunction;
import com.sap.xscript.core.ClassName;
import com.sap.xscript.core.DebugConsole;
import com.sap.xscript.core.DecimalFunction;
import com.sap.xscript.core.DoubleFunction;
import com.sap.xscript.core.DoubleMath;
import com.sap.xscript.core.FloatFunction;
import com.sap.xscript.core.Ignore;
import com.sap.xscript.core.IntFunction;
import com.sap.xscript.core.IntegerFunction;
import com.sap.xscript.core.LongFunction;
import com.sap.xscript.core.MapIteratorFromString;
import com.sap.xscript.core.NullableBoolean;
import com.sap.xscript.core.NullableByte;
import com.sap.xscript.core.NullableChar;
import com.sap.xscript.core.NullableDouble;
import com.sap.xscript.core.NullableFloat;
import com.sap.xscript.core.NullableInt;
import com.sap.xscript.core.NullableLong;
import com.sap.xscript.core.NullableObject;
import com.sap.xscript.core.NullableShort;
import com.sap.xscript.core.NullableString;
import com.sap.xscript.core.ObjectFunction;
import com.sap.xscript.core.SchemaFormat;
import com.sap.xscript.core.ShortFunction;
import com.sap.xscript.core.StringFunction;
import com.sap.xscript.core.UndefinedException;
import com.sap.xscript.core.UntypedList;
import com.sap.xscript.core.UsageException;
import com.sap.xscript.data.Any_as_core_MapFromString;
import com.sap.xscript.data.Any_as_data_ComplexType;
import com.sap.xscript.data.Any_as_data_ComplexValue;
import com.sap.xscript.data.Any_as_data_ComplexValueList;
import com.sap.xscript.data.Any_as_data_DataValueList;
import com.sap.xscript.data.Any_as_data_EntityType;
import com.sap.xscript.data.Any_as_data_EntityValue;
import com.sap.xscript.data.Any_as_data_EntityValueList;
import com.sap.xscript.data.Any_as_data_EnumType;
import com.sap.xscript.data.Any_as_data_GlobalDateTime;
import com.sap.xscript.data.Any_as_data_LocalDateTime;
import com.sap.xscript.data.Any_as_data_LocalTime;
import com.sap.xscript.data.BinaryValue;
import com.sap.xscript.data.BooleanValue;
import com.sap.xscript.data.ByteValue;
import com.sap.xscript.data.ChangedLink;
import com.sap.xscript.data.ChangedLinkList;
import com.sap.xscript.data.CharValue;
import com.sap.xscript.data.ComplexType;
import com.sap.xscript.data.ComplexValue;
import com.sap.xscript.data.ComplexValueList;
import com.sap.xscript.data.DataContext;
import com.sap.xscript.data.DataEquality;
import com.sap.xscript.data.DataInternal;
import com.sap.xscript.data.DataMethodCall;
import com.sap.xscript.data.DataType;
import com.sap.xscript.data.DataValue;
import com.sap.xscript.data.DataValueList;
import com.sap.xscript.data.DataValueMap;
import com.sap.xscript.data.DataValueMap_Entry;
import com.sap.xscript.data.DataValueMap_EntryList;
import com.sap.xscript.data.DataVersion;
import com.sap.xscript.data.DayTimeDuration;
import com.sap.xscript.data.DecimalValue;
import com.sap.xscript.data.DoubleValue;
import com.sap.xscript.data.EntitySet;
import com.sap.xscript.data.EntityType;
import com.sap.xscript.data.EntityValue;
import com.sap.xscript.data.EntityValueList;
import com.sap.xscript.data.EnumType;
import com.sap.xscript.data.EnumValue;
import com.sap.xscript.data.ErrorResponse;
import com.sap.xscript.data.ErrorResponseList;
import com.sap.xscript.data.FloatValue;
import com.sap.xscript.data.GlobalDateTime;
import com.sap.xscript.data.GuidValue;
import com.sap.xscript.data.IntValue;
import com.sap.xscript.data.IntegerValue;
import com.sap.xscript.data.LocalDate;
import com.sap.xscript.data.LocalDateTime;
import com.sap.xscript.data.LocalTime;
import com.sap.xscript.data.LongValue;
import com.sap.xscript.data.Parameter;
import com.sap.xscript.data.ParameterList;
import com.sap.xscript.data.PropertyInfo;
import com.sap.xscript.data.PropertyInfoList;
import com.sap.xscript.data.PropertyInfoMap;
import com.sap.xscript.data.ShortValue;
import com.sap.xscript.data.StreamLink;
import com.sap.xscript.data.StringList;
import com.sap.xscript.data.StringValue;
import com.sap.xscript.data.StructureBase;
import com.sap.xscript.data.StructureType;
import com.sap.xscript.data.UnsignedByte;
import com.sap.xscript.data.UnsignedShort;
import com.sap.xscript.data.UrlConventions;
import com.sap.xscript.data.YearMonthDuration;
import com.sap.xscript.xml.XmlDuration;

import java.math.BigDecimal;
import java.math.BigInteger;

public abstract class JsonValue
{
	/**
	 * Member names of the OData 2/3 format: '__metadata' is the object holding an entity's type,
	 * id, links and tags, and '__deferred' wraps an unexpanded navigation link as {'__deferred':
	 * {'uri': ...}}.
	 */
	static final String V3_METADATA = "__metadata";
	static final String V3_DEFERRED = "__deferred";

	/**
	 * Keys read and written inside '__metadata'; 'uri' is also the key inside '__deferred' objects
	 * and the only member of an OData 2/3 link document produced by formatLink.
	 */
	static final String V3_URI = "uri";
	static final String V3_ID = "id";
	static final String V3_TYPE = "type";
	static final String V3_ETAG = "etag";
	static final String V3_CONTENT_TYPE = "content_type";
	static final String V3_MEDIA_ETAG = "media_etag";
	static final String V3_MEDIA_SRC = "media_src";
	static final String V3_EDIT_MEDIA = "edit_media";

	static final String V3_DELTA = "__delta";
	static final String V3_NEXT = "__next";
	static final String V3_READ = "__read";
	static final String V3_COUNT = "__count";

	static final String AT_ODATA_CONTEXT = "@odata.context";
	static final String AT_ODATA_ID = "@odata.id";
	static final String AT_ODATA_TYPE = "@odata.type";
	static final String AT_ODATA_READ_LINK = "@odata.readLink";
	static final String AT_ODATA_EDIT_LINK = "@odata.editLink";
	static final String AT_ODATA_MEDIA_READ_LINK = "@odata.mediaReadLink";
	static final String AT_ODATA_MEDIA_EDIT_LINK = "@odata.mediaEditLink";
	static final String AT_ODATA_ETAG = "@odata.etag";
	static final String AT_ODATA_MEDIA_CONTENT_TYPE = "@odata.mediaContentType";
	static final String AT_ODATA_MEDIA_ENTITY_TAG = "@odata.mediaETag";

	/**
	 * OData 4 collection annotations, paired with '__delta', '__next', '__read' and '__count'
	 * above.
	 */
	static final String AT_ODATA_DELTA_LINK = "@odata.deltaLink";
	static final String AT_ODATA_NEXT_LINK = "@odata.nextLink";
	static final String AT_ODATA_COUNT = "@odata.count";

	static final String AT_ODATA_BIND = "@odata.bind";
	static final String AT_ODATA_NAVIGATION_LINK = "@odata.navigationLink";

	/**
	 * Annotation written as JSON true only for entities whose isLocal() holds, and read back by
	 * toEntityValue through a reference comparison with JsonBoolean.TRUE.
	 */
	static final String AT_SAP_IS_LOCAL = "@sap.isLocal";

	/**
	 * Epoch origin for OData 2/3 'Date(ms)' values: fromDataValue measures the distance from it
	 * and parseTicksLDT adds the parsed milliseconds to it.
	 */
	private static final LocalDateTime LDT_1970 = (LocalDateTime) NullableObject.getValue(LocalDateTime.parse(
			"1970-01-01T00:00:00"));
	/**
	 * Global twin of the origin above, used for GLOBAL_DATE_TIME values in the same two places.
	 */
	private static final GlobalDateTime GDT_1970 = (GlobalDateTime) NullableObject.getValue(GlobalDateTime.parse(
			"1970-01-01T00:00:00Z"));

	/**
	 * Picks the runtime complex type from the name returned by actualTypeName. With service
	 * metadata the name is looked up in the context, and a RuntimeException from that lookup is
	 * rethrown as a JsonException; without metadata the name is resolved against formalType with
	 * DataContext.findActualComplex. No annotation, or no match without metadata, leaves
	 * formalType.
	 */
	@SuppressWarnings("all")
	private static ComplexType actualComplexType(final JsonObject element, final ComplexType formalType, final DataContext context)
	{
		// Determine the actual complex type description from 'element'.
		// Fall back to the supplied 'formalType' when none is found.

		String typeName = actualTypeName(element, context);
		ComplexType complex;

		if (typeName != null)
		{
			if (context.hasMetadata())
			{
				try
				{
					complex = context.getComplexType(typeName);
				}
				catch (final RuntimeException e_)
				{
					throw JsonException.withCause(e_);
				}
			}
			else
			{
				ComplexType actualType = DataContext.findActualComplex(formalType, typeName);
				complex = actualType != null ? (ComplexType) NullableObject.getValue(actualType) : formalType;
			}
		}
		else
		{
			complex = formalType;
		}

		return complex;
	}

	/**
	 * Entity counterpart of actualComplexType: the same lookup order and fallback, using
	 * getEntityType with metadata and DataContext.findActualEntity without.
	 */
	@SuppressWarnings("all")
	private static EntityType actualEntityType(final JsonObject element, final EntityType formalType, final DataContext context)
	{
		// Determine the actual entity type description from 'element'.
		// Fall back to the supplied 'formalType' when none is found.

		String typeName = actualTypeName(element, context);
		EntityType entity;

		if (typeName != null)
		{
			if (context.hasMetadata())
			{
				try
				{
					entity = context.getEntityType(typeName);
				}
				catch (final RuntimeException e_)
				{
					throw JsonException.withCause(e_);
				}
			}
			else
			{
				EntityType actualType = DataContext.findActualEntity(formalType, typeName);
				entity = actualType != null ? (EntityType) NullableObject.getValue(actualType) : formalType;
			}
		}
		else
		{
			entity = formalType;
		}

		return entity;
	}

	@SuppressWarnings("all")
	private static String actualTypeName(final JsonObject element, final DataContext context)
	{
		if (context.getVersionCode() < DataVersion.ODATA_V4)
		{
			JsonObject md = element.getNullableObject(V3_METADATA);

			if (md != null)
			{
				String nullableString = md.getNullableString(V3_TYPE);

				if (nullableString != null)
				{
					return nullableString;
				}
			}
		}
		else
		{
			String typeName_ = element.getNullableString(AT_ODATA_TYPE);

			if (typeName_ != null)
			{
				int hashPos = StringFunction.indexOf(typeName_, "#");

				if (hashPos != -1)
				{
					return StringFunction.substring(typeName_, hashPos + 1);
				}
			}
		}

		return null;
	}

	/**
	 * Deep insert: new and locally created children are written inline and every other child is
	 * bound by id; no warnings are possible because deepUpdateFlag is false.
	 */
	@SuppressWarnings("all")
	private static void deepInsert(final JsonObject map, final PropertyInfo property, final DataValue dv, final DataContext context)
	{
		// Add navigation property 'property' with value 'dv' to 'map'.
		// Used when creating new entities (insert everything).

		JsonValue.expandChildren(map, property, dv, context, true, false);
	}

	/**
	 * Deep update: new or locally created children are still written inline, existing references
	 * are bound, deleted references are unbound (OData 4 single-valued only) or logged, and
	 * entities that are not references are logged and left out.
	 */
	@SuppressWarnings("all")
	private static void deepUpdate(final JsonObject map, final PropertyInfo property, final DataValue dv, final DataContext context)
	{
		// Add bindings for navigation properties to 'map'.
		// Used when updating existing entities (update bindings only).

		JsonValue.expandChildren(map, property, dv, context, false, true);
	}

	/**
	 * Looks up an enum member by name and throws a JsonException naming the type and the member
	 * when none matches, so an unknown member never reaches toDataValue's final null check.
	 */
	@SuppressWarnings("all")
	private static EnumValue enumValue(final EnumType type, final String name)
	{
		EnumValue member = type.findMember(name);

		if (member == null) throw JsonException.withMessage(((("Undefined enum member: " + type.getName()) + "'") + name) + "'");
		return member;
	}

	/**
	 * Reads an OData JSON error. The document must be an object with an 'error' object whose
	 * 'code' is required. 'message' is either an object with a required 'value' and an optional
	 * 'lang', or a plain string read by toString. Each non-null entry of the optional 'details'
	 * array is read by this same method with the same context. An 'innererror' member is kept only
	 * in its text form.
	 */
	@SuppressWarnings("all")
	public static ErrorResponse errorResponse(final JsonElement document, final DataContext context)
	{
		// Parse the JSON error document 'document'.

		JsonObject error = JsonObject.fromElement(document).getObject("error");
		ErrorResponse response = new ErrorResponse();
		String code = error.getString("code");
		JsonElement message = error.get("message");
		String target = error.getNullableString("target");
		JsonArray details = error.getNullableArray("details");

		response.setCode(code);

		if (message instanceof JsonObject)
		{
			JsonObject messageObject = (JsonObject) message;
			response.setMessage(messageObject.getString("value"));
			response.setLanguage(messageObject.getNullableString("lang"));
		}
		else
		{
			response.setMessage(JsonValue.toString(message));
		}

		response.setTarget(target);

		if (details != null)
		{
			response.setDetails(new ErrorResponseList());
			int detail_count = details.length();

			for (int detail_index = 0; detail_index < detail_count; detail_index++)
			{
				JsonElement detail = details.get(detail_index);

				if (detail != null)
				{
					response.getDetails().add(errorResponse(detail, context));
				}
			}
		}

		JsonElement innererror = error.get("innererror");

		if (innererror != null)
			response.setInnerDetails(ObjectFunction.toString(innererror));
		return response;
	}

	/**
	 * Link-mode overload: neither deep flag is set, so every related entity is written inline and
	 * a null value becomes a JSON null member.
	 */
	@SuppressWarnings("all")
	private static void expandChildren(final JsonObject map, final PropertyInfo property, final DataValue dv, final DataContext context)
	{
		// Add bindings and expanded navigation properties to 'map'.

		JsonValue.expandChildren(map, property, dv, context, false, false);
	}

	/**
	 * Overload that leaves deepUpdateFlag false; deepInsertFlag alone decides between inlining and
	 * link mode.
	 */
	@SuppressWarnings("all")
	private static void expandChildren(final JsonObject map, final PropertyInfo property, final DataValue dv, final DataContext context, final boolean deepInsertFlag)
	{
		// Add bindings and expanded navigation properties to 'map'.
		// True to insert everything (create entity), False to expand only.

		JsonValue.expandChildren(map, property, dv, context, deepInsertFlag, false);
	}

	@SuppressWarnings("all")
	private static void expandChildren(final JsonObject map, final PropertyInfo property, final DataValue dv, final DataContext context, final boolean deepInsertFlag, final boolean deepUpdateFlag)
	{
		// Add bindings and expanded navigation properties to 'map'.
		// Without deep insert or deep update, all related entities are expanded.

		boolean isLink = !deepInsertFlag && !deepUpdateFlag;
		int version = context.getVersionCode();

		// A null value is written as a JSON null member only in link mode; deep insert and deep
		// update omit the member.
		if (dv == null)
		{
			if (isLink)
			{
				map.set(property.getName(), null);
			}
		}
		else
		if (property.getType().isList())
		{
			EntityValueList evList = Any_as_data_EntityValueList.cast(dv);

			if (version >= DataVersion.ODATA_V4)
			{
				// Pass 1 expands new entities, pass 2 binds existing ones.
				int maxPass = isLink ? 1 : 2;

				for (int pass = 1; pass <= maxPass; pass++)
				{
					JsonArray jsonArray = new JsonArray();
					int ev_count = evList.length();

					for (int ev_index = 0; ev_index < ev_count; ev_index++)
					{
						EntityValue ev = evList.get(ev_index);

						// Inline candidates; such an entity is ignored in pass 2, and every other
						// entity is ignored in pass 1.
						if (ev.isNew() || (ev.isLocal() && ev.isCreated()) || isLink)
						{
							if (pass == 1)
							{
								Object saveQuery = JsonValue.hideQuery(context);
								jsonArray.add(JsonValue.fromEntityValue(ev, context));
								JsonValue.restoreQuery(context, saveQuery);
							}
						}
						else
						if (pass == 2)
						{
							// Both warnings apply only to deep update and are tested in this
							// order, so the deleted test only sees references; a warned entity is
							// left out of the bind array. Deep insert binds every existing entity
							// without checks.
							if (deepUpdateFlag && !ev.isReference())
							{
								DebugConsole.warn(CharBuffer.join7("JsonValue: cannot bind entity (", ev.getEntityType().getName(), ") to collection-valued navigation property (", property.getQualifiedName(), ") with OData ", DataVersion.asText(version), "."));
							}
							else
							if (deepUpdateFlag && ev.isDeleted())
							{
								DebugConsole.warn(CharBuffer.join7("JsonValue: cannot unbind entity (", ev.getEntityType().getName(), ") from collection-valued navigation property (", property.getQualifiedName(), ") with OData ", DataVersion.asText(version), "."));
							}
							else
							{
								// OData 4 (collection-valued navigation) bind.
								jsonArray.add(JsonString.of(ev.getEntityID() != null ? NullableString.getValue(ev.getEntityID()) : UrlConventions.formatCanonical(ev, context)));
							}
						}
					}

					// Empty arrays are dropped outside link mode, so a deep insert with no new
					// children writes no inline member and one with only new children writes no
					// bind member.
					if (jsonArray.length() != 0 || isLink)
					{
						if (pass == 1)
						{
							map.set(property.getName(), jsonArray);
						}
						else
						{
							map.set(CharBuffer.join2(property.getName(), "@odata.bind"), jsonArray);
						}
					}
				}
			}
			else
			{
				// OData 2/3 puts inline entities and bindings for a collection into one array.
				JsonArray jsonArray = new JsonArray();
				int evCount = evList.length();

				for (int evIndex = 0; evIndex < evCount; evIndex++)
				{
					EntityValue ev = evList.get(evIndex);

					if (ev.isNew() || (ev.isLocal() && ev.isCreated()) || isLink)
					{
						Object saveQuery = JsonValue.hideQuery(context);
						jsonArray.add(JsonValue.fromEntityValue(ev, context));
						JsonValue.restoreQuery(context, saveQuery);
					}
					else
					{
						if (deepUpdateFlag && !ev.isReference())
						{
							DebugConsole.warn(CharBuffer.join7("JsonValue: cannot bind entity (", ev.getEntityType().getName(), ") to collection-valued navigation property (", property.getQualifiedName(), ") with OData ", DataVersion.asText(version), "."));
						}
						else if (deepUpdateFlag && ev.isDeleted())
						{
							DebugConsole.warn(CharBuffer.join7("JsonValue: cannot unbind entity (", ev.getEntityType().getName(), ") from collection-valued navigation property (", property.getQualifiedName(), ") with OData ", DataVersion.asText(version), "."));
						}
						else
						{
							// OData 2 (collection-valued navigation) bind by '__metadata' uri.
							String s = ev.getEntityID() != null ? NullableString.getValue(ev.getEntityID()) : UrlConventions.formatCanonical(ev, context);
							// Binding object shape for OData 2/3: {'__metadata': {'uri': id}}.
							JsonObject bind = new JsonObject();
							JsonObject m = new JsonObject();
							m.set(V3_URI, JsonString.of(s));
							bind.set(V3_METADATA, m);
							jsonArray.add(bind);
						}
					}
				}

				// The array is wrapped as {'results': [...]} under the plain property name; an
				// empty array is written only in link mode.
				if (jsonArray.length() != 0 || isLink)
				{
					JsonObject wrapArray = new JsonObject();
					wrapArray.setArray("results", jsonArray);
					map.set(property.getName(), wrapArray);
				}
			}
		}
		else
		{
			EntityValue singleEv = Any_as_data_EntityValue.cast(dv);

			if (version >= DataVersion.ODATA_V4)
			{
				if (singleEv.isNew() || (singleEv.isLocal() && singleEv.isCreated()) || isLink)
				{
					Object saveQuery = JsonValue.hideQuery(context);
					map.set(property.getName(), JsonValue.fromEntityValue(singleEv, context));
					JsonValue.restoreQuery(context, saveQuery);
				}
				else
				{
					if (deepUpdateFlag && !singleEv.isReference())
					{
						DebugConsole.warn(CharBuffer.join7("JsonValue: cannot bind entity (", singleEv.getEntityType().getName(), ") to single-valued navigation property (", property.getQualifiedName(), ") with OData ", DataVersion.asText(version), "."));
					}
					else
					if (deepUpdateFlag && singleEv.isDeleted())
					{
						// OData 4 (single-valued navigation) unbind by binding null.
						map.set(CharBuffer.join2(property.getName(), "@odata.bind"), null);
					}
					else
					{
						// OData 4 (single-valued navigation) bind.
						String s = singleEv.getEntityID() != null ? NullableString.getValue(singleEv.getEntityID()) : UrlConventions.formatCanonical(singleEv, context);
						map.set(CharBuffer.join2(property.getName(), "@odata.bind"), JsonString.of(s));
					}
				}
			}
			else
			{
				// Single-valued OData 2/3: a binding is an object with '__metadata'.'uri' under
				// the plain property name; a deleted reference cannot be unbound here and is only
				// logged.
				if (singleEv.isNew() || (singleEv.isLocal() && singleEv.isCreated()) || isLink)
				{
					Object saveQuery = JsonValue.hideQuery(context);
					map.set(property.getName(), JsonValue.fromEntityValue(singleEv, context));
					JsonValue.restoreQuery(context, saveQuery);
				}
				else
				{
					if (deepUpdateFlag && !singleEv.isReference())
					{
						DebugConsole.warn(CharBuffer.join7("JsonValue: cannot bind entity (", singleEv.getEntityType().getName(), ") to single-valued navigation property (", property.getQualifiedName(), ") with OData ", DataVersion.asText(version), "."));
					}
					else
					if (deepUpdateFlag && singleEv.isDeleted())
					{
						DebugConsole.warn(CharBuffer.join7("JsonValue: cannot unbind entity (", singleEv.getEntityType().getName(), ") from single-valued navigation property (", property.getQualifiedName(), ") with OData ", DataVersion.asText(version), "."));
					}
					else
					{
						// OData 2 (single-valued navigation) bind by '__metadata' uri.
						String s = singleEv.getEntityID() != null ? NullableString.getValue(singleEv.getEntityID()) : UrlConventions.formatCanonical(singleEv, context);
						JsonObject bind = new JsonObject();
						JsonObject m = new JsonObject();
						m.set(V3_URI, JsonString.of(s));
						bind.set(V3_METADATA, m);
						map.set(property.getName(), bind);
					}
				}
			}
		}
	}

	/**
	 * Builds the JSON body of a method call with one member per parameter, keyed by parameter name
	 * and formatted by fromDataValue, so a null parameter value becomes a JSON null member. The
	 * body gets no 'd' envelope.
	 */
	public static JsonElement formatCall(final DataMethodCall call, final DataContext context)
	{
		// Format an OData remote method call using JSON.
		// in: call, context
		// return result JsonObject

		JsonObject body = new JsonObject();
		ParameterList param_list = call.getParameters();
		int param_count = param_list.length();

		for (int param_index = 0; param_index < param_count; param_index++)
		{
			Parameter param = param_list.get(param_index);

			body.set(param.getName(), JsonValue.fromDataValue(param.getValue(), context));
		}

		return body;
	}

	public static JsonElement formatDocument(final DataValue value, final DataContext context)
	{
		// Format the supplied OData value into a complete request / response entity (document).

		int version = context.getVersionCode();
		boolean v4 = version >= DataVersion.ODATA_V4;
		JsonElement wrapped = (JsonElement) NullableObject.getValue(JsonValue.fromDataValue(value, context));
		DataType type = value.getDataType();

		// Wrap basic values (and, for OData 4, basic or complex lists) into an object with a value field.

		if ((type.isBasic() || (v4 && (type.isBasicList() || type.isComplexList()))) && !(wrapped instanceof JsonObject))
		{
			JsonObject map = new JsonObject();
			String valueFieldName = JsonValue.valueField(version);

			map.set(valueFieldName, wrapped);
			wrapped = map;
		}

		if (wrapped instanceof JsonObject)
		{
			JsonObject wrappedObject = (JsonObject) wrapped;

			// Add the '@odata.context' when sending entities to a client.

			EntitySet entitySet = context.topExpected();

			// The context URL needs an expected entity set on top of the context's stack, bind
			// option bit 8 (sendToClient) and OData 4; other values, such as complex values, get
			// none.
			if (entitySet != EntitySet.undefined)
			{
				boolean sendToClient = (context.getBindOptions() & 8) != 0;

				if (sendToClient && version >= DataVersion.ODATA_V4)
				{
					if (value instanceof EntityValueList)
					{
						// Example: set 'Orders' gives '$metadata#Orders' for a list and
						// '$metadata#Orders/$entity' for a single entity; the set name is
						// percent-encoded first.
						String contextURL = CharBuffer.join2("$metadata#", StringFunction.percentEncode(entitySet.getName()));

						wrappedObject.setString(JsonValue.AT_ODATA_CONTEXT, contextURL);
					}
					else
					if (value instanceof EntityValue)
					{
						String contextURL = CharBuffer.join3("$metadata#", StringFunction.percentEncode(entitySet.getName()), "/$entity");

						wrappedObject.setString(JsonValue.AT_ODATA_CONTEXT, contextURL);
					}
				}
			}

			// With an empty name the annotation key is '@odata.type' itself and describes the
			// whole payload; setDynamicType decides whether it is written.
			JsonValue.setDynamicType(wrappedObject, "", value, context);
		}

		return JsonValue.wrapDocument(wrapped, context);
	}

	public static JsonElement formatLink(final EntityValue entity, final DataContext context)
	{
		// Format 'entity' using the OData v2/v4 $link JSON format.

		String id = entity.getEntityID();

		if (id == null)
		{
			id = UrlConventions.formatCanonical(entity, context);
		}

		String idValue = NullableString.getValue(id);
		JsonObject entityRef = new JsonObject();

		if (context.getVersionCode() >= DataVersion.ODATA_V4)
		{
			String contextURL = "http://odata.host/service/$metadata#$ref";

			entityRef.setString(AT_ODATA_CONTEXT, contextURL);
			entityRef.setString(AT_ODATA_ID, idValue);
		}
		else
		{
			entityRef.setString(V3_URI, idValue);
		}

		return entityRef;
	}

	/**
	 * Identity conversion: a JsonArray already is a JsonElement.
	 */
	public static JsonElement fromArray(final JsonArray value)
	{
		// Format 'value' as a JSON element.
		// in: value
		// return result JsonElement

		return value;
	}

	/**
	 * Formats each item through fromDataValue, so null items become JSON null entries and the
	 * array length equals the list length; the array is sized to 'n' up front.
	 */
	public static JsonElement fromBasicList(final DataValueList list, final DataContext context)
	{
		// Represent the data value list 'list' as JSON array.
		// in: list, context
		// return result JsonArray

		int n = list.length();
		JsonArray array = new JsonArray(n);

		for (int i = 0; i < n; i++)
		{
			DataValue item = list.getNullable(i);

			array.add(JsonValue.fromDataValue(item, context));
		}

		return array;
	}

	/**
	 * Formats the bytes as Base64 text inside a JSON string; toBinary reverses this and also
	 * tolerates line breaks in the text.
	 */
	public static JsonElement fromBinary(final byte[] value)
	{
		// Format 'value' as a JSON element.
		// in: value
		// return result JsonElement

		return JsonString.of(Base64Binary.formatPadSafe(value, false, true));
	}

	public static JsonElement fromBoolean(final boolean value)
	{
		// Format 'value' as a JSON element.
		// in: value
		// return result JsonElement

		return JsonBoolean.of(value);
	}

	/**
	 * Zero reuses the shared JsonNumber.zero element instead of formatting text; other values go
	 * through ByteFunction.toString. The short, int, long, float and double formatters use the
	 * same shortcut.
	 */
	public static JsonElement fromByte(final byte value)
	{
		// Format 'value' as a JSON element.
		// in: value
		// return result JsonElement

		return value == ((byte)0) ? JsonNumber.zero : JsonNumber.of(ByteFunction.toString(value));
	}

	public static JsonElement fromChar(final char value)
	{
		// Format 'value' as a JSON element.
		// in: value
		// return result JsonElement

		return JsonString.of(CharFunction.toString(value));
	}

	/**
	 * Same as fromBasicList, item by item through fromComplexValue; null items become JSON nulls.
	 */
	public static JsonElement fromComplexList(final ComplexValueList list, final DataContext context)
	{
		// Represent the complex value list 'list' as JSON array.

		int n = list.length();
		JsonArray array = new JsonArray(n);

		for (int i = 0; i < n; i++)
		{
			ComplexValue item = list.getNullable(i);

			array.add(JsonValue.fromComplexValue(item, context));
		}

		return array;
	}

	/**
	 * Formats a complex value as a JSON object of structural properties, an optional type
	 * annotation and, for open types, dynamic properties. Under patch options with an old complex
	 * value present, only properties that DataEquality finds changed are written, and each gets
	 * prepareToPatch first. A patch without an old value writes every set property, whereas
	 * fromEntityValue throws in that case. A null complex yields null.
	 */
	public static JsonElement fromComplexValue(final ComplexValue complex, final DataContext context)
	{
		// Format 'complex' using the JSON format.
		// complex: Source complex value.

		JsonObject map;

		if (complex == null)
		{
			map = null;
		}
		else
		{
			ComplexValue old = complex.getOldComplex();
			ComplexType type = complex.getComplexType();
			int version = context.getVersionCode();
			int options = context.getBindOptions();
			// Patching is on when either bind option bit 2 or bit 4 is set; bits 0x20
			// (fullMetadata) and 0x40 (requiresType) force the type annotation.
			boolean isPatch = (options & 2) != 0 || (options & 4) != 0;
			boolean fullMetadata = (options & 0x20) != 0;
			boolean requiresType = (options & 0x40) != 0;
			map = new JsonObject();

			// Populate JSON value with structural (simple) properties.

			PropertyInfoList property_list = type.getStructuralProperties();
			int property_count = property_list.length();

			for (int property_index = 0; property_index < property_count; property_index++)
			{
				PropertyInfo property = property_list.get(property_index);

				// Properties without a value are left out entirely, while a property set to null
				// is written as a JSON null member.
				if (complex.hasDataValue(property))
				{
					DataValue dv = complex.getDataValue(property);
					context.prepareToFormat(dv);

					{
						boolean mustInclude = true;

						if (isPatch && old != null)
						{
							mustInclude = false;
							DataValue o = property.getOptionalValue(old);

							// Example: old City 'Rome' and new City 'Rome' are equal, so City is
							// omitted; a new City 'Paris' makes it included and prepareToPatch
							// sees both values.
							if (!DataEquality.singleton.equal(dv, o))
							{
								mustInclude = true;
								context.prepareToPatch(dv, o);
							}
						}

						if (mustInclude)
						{
							// Stream properties produce only media annotations through fromStream,
							// never a value member.
							if (property.getType().isStream())
							{
								StreamLink streamLink = Any_as_data_StreamLink.cast(dv);
								JsonValue.fromStream(property, streamLink, map, context);
							}
							else
							{
								map.set(property.getName(), JsonValue.fromDataValue(dv, context));
							}
						}
					}
				}
			}

			// Add type information.

			if (version >= DataVersion.ODATA_V4)
			{
				// The OData 4 annotation is '#' plus the qualified name and is written when forced
				// by options or when the type has a supertype or subtypes.
				if (fullMetadata || requiresType || type.hasSupertype() || type.hasSubtypes())
					map.setString(JsonValue.AT_ODATA_TYPE, CharBuffer.join2("#", type.getQualifiedName()));
			}
			else
			{
				// Below OData 4 the type goes into a '__metadata' object, which is attached only
				// when it received a member.
				JsonObject md = new JsonObject();

				if (fullMetadata || requiresType || type.hasSupertype() || type.hasSubtypes())
					md.setString(JsonValue.V3_TYPE, type.getQualifiedName());
				if (md.size() != 0)
					map.setObject(V3_METADATA, md);
			}

			if (type.isOpenType())
			{
				DataValueMap dynamic = complex.getDynamicProperties();

				// Names present in the old dynamic map but missing now are added to the current
				// map with a null value, so the loop below writes them as JSON null; this changes
				// the map returned by getDynamicProperties on the value being formatted.
				if (isPatch && old != null)
				{
					// Dynamic properties removed since the old value are patched as null.

					StringList name_list = old.getDynamicProperties().keys();
					int name_count = name_list.length();

					for (int name_index = 0; name_index < name_count; name_index++)
					{
						String name = name_list.get(name_index);

						if (!dynamic.has(name))
						{
							dynamic.set(name, null);
						}
					}
				}

				DataValueMap_EntryList nameValueList = dynamic.entries();
				int nameValueCount = nameValueList.length();

				for (int nameValueIndex = 0; nameValueIndex < nameValueCount; nameValueIndex++)
				{
					DataValueMap_Entry nameValue = nameValueList.get(nameValueIndex);
					String name = nameValue.getKey();
					DataValue value = nameValue.getValue();

					if (isPatch && old != null)
					{
						DataValue oldValue = old.getDynamicProperties().get(name);

						// In a patch an unchanged dynamic value is skipped, including a name that
						// is null on both sides.
						if (DataEquality.singleton.equal(value, oldValue))
						{
							continue;
						}

						context.prepareToPatch(value, oldValue);
					}

					if (isPatch || value != null)
					{
						map.set(name, JsonValue.fromDataValue(value, context));
						JsonValue.setDynamicType(map, name, value, context);
					}
				}
			}
		}

		return map;
	}

	public static JsonElement fromDataValue(final DataValue value, final DataContext context)
	{
		// Convert optional 'value' into a JSON element.
		// in: value, context
		// return result JsonElement

		JsonElement element;

		if (value == null)
		{
			element = null;
		}
		else
		{
			int tc = value.getTypeCode();

			switch (tc)
			{
				case DataType.STRING:
					element = JsonValue.fromString(StringValue.unwrap(value));
					break;

				case DataType.BINARY:
					element = JsonValue.fromBinary(BinaryValue.unwrap(value));
					break;

				case DataType.BOOLEAN:
					element = JsonValue.fromBoolean(BooleanValue.unwrap(value));
					break;

				case DataType.CHAR:
					element = JsonValue.fromChar(CharValue.unwrap(value));
					break;

				case DataType.BYTE:
					element = JsonValue.fromByte(ByteValue.unwrap(value));
					break;

				case DataType.SHORT:
					element = JsonValue.fromShort(ShortValue.unwrap(value));
					break;

				case DataType.INT:
					element = JsonValue.fromInt(IntValue.unwrap(value));
					break;

				case DataType.LONG:
					{
						int version = context.getVersionCode();

						// Only versions above OData 3 write long, integer and decimal values as
						// JSON numbers; up to OData 3 they are quoted, so long 42 becomes the
						// string '42'. The readers accept both forms through getNumberText.
						element = version > DataVersion.ODATA_V3 ? JsonValue.fromLong(LongValue.unwrap(value)) : JsonValue.fromString(value.toString());
					}

					break;

				case DataType.INTEGER:
					{
						int version = context.getVersionCode();

						element = version > DataVersion.ODATA_V3 ? JsonValue.fromInteger(IntegerValue.unwrap(value)) : JsonValue.fromString(value.toString());
					}

					break;

				case DataType.DECIMAL:
					{
						int version = context.getVersionCode();

						element = version > DataVersion.ODATA_V3 ? JsonValue.fromDecimal(DecimalValue.unwrap(value)) : JsonValue.fromString(value.toString());
					}

					break;

				case DataType.FLOAT:
					element = JsonValue.fromFloat(FloatValue.unwrap(value));
					break;

				case DataType.DOUBLE:
					element = JsonValue.fromDouble(DoubleValue.unwrap(value));
					break;

				case DataType.UNSIGNED_BYTE:
					element = JsonValue.fromInt(UnsignedByte.unwrap(value));
					break;

				case DataType.UNSIGNED_SHORT:
					element = JsonValue.fromInt(UnsignedShort.unwrap(value));
					break;

				case DataType.ENUM_VALUE:
					element = JsonValue.fromString(value.toString());
					break;

				case DataType.GUID_VALUE:
					element = JsonValue.fromString(value.toString());
					break;

				case DataType.LOCAL_DATE:
					element = JsonValue.fromString(value.toString());
					break;

				case DataType.LOCAL_TIME:
					{
						int version = context.getVersionCode();

						if (version <= DataVersion.ODATA_V3)
						{
							// OData 3 and below represent a time of day as a duration.
							LocalTime time = Any_as_data_LocalTime.cast(value);
							// The duration is built from the time's hour, minute, second and nano
							// fields and written as text; parseTimeV3 reads it back through
							// XmlDuration.toTime.
							DayTimeDuration duration = DayTimeDuration.of(1, 0, time.getHour(), time.getMinute(), time.getSecond(), time.getNano());

							element = JsonValue.fromString(duration.toString());
						}
						else
						{
							element = JsonValue.fromString(value.toString());
						}
					}

					break;

				case DataType.LOCAL_DATE_TIME:
					{
						int version = context.getVersionCode();

						if (version <= DataVersion.ODATA_V3)
						{
							// Milliseconds since 1970 in the 'Date(ticks)' format.
							LocalDateTime ldt = Any_as_data_LocalDateTime.cast(value);
							// The distance from the epoch origin is scaled by 8.64E07, rounded to
							// a whole long and written through JsonTickString.ofTick as 'Date(n)';
							// parseTicksMS reads the tick form back.
							double ticks = (ldt.minus(LDT_1970)) * 8.64E07;

							element = JsonTickString.ofTick(CharBuffer.join2(CharBuffer.join2("Date(", LongFunction.toString((long)DoubleMath.round(ticks))), ")"));
						}
						else
						{
							element = JsonValue.fromString(value.toString());
						}
					}

					break;

				case DataType.GLOBAL_DATE_TIME:
					{
						int version = context.getVersionCode();

						if (version <= DataVersion.ODATA_V3)
						{
							// Milliseconds since 1970 in the 'Date(ticks)' format.
							GlobalDateTime gdt = Any_as_data_GlobalDateTime.cast(value);
							// Same tick conversion as for local date-times, measured from the
							// global epoch origin.
							double ticks = (gdt.minus(GDT_1970)) * 8.64E07;

							element = JsonTickString.ofTick(CharBuffer.join2(CharBuffer.join2("Date(", LongFunction.toString((long)DoubleMath.round(ticks))), ")"));
						}
						else
						{
							element = JsonValue.fromString(value.toString());
						}
					}

					break;

				case DataType.DAY_TIME_DURATION:
					element = JsonValue.fromString(value.toString());
					break;

				case DataType.GEOGRAPHY_POINT:
				case DataType.GEOGRAPHY_MULTI_POINT:
				case DataType.GEOGRAPHY_LINE_STRING:
				case DataType.GEOGRAPHY_MULTI_LINE_STRING:
				case DataType.GEOGRAPHY_POLYGON:
				case DataType.GEOGRAPHY_MULTI_POLYGON:
				case DataType.GEOGRAPHY_COLLECTION:
				case DataType.GEOMETRY_POINT:
				case DataType.GEOMETRY_MULTI_POINT:
				case DataType.GEOMETRY_LINE_STRING:
				case DataType.GEOMETRY_MULTI_LINE_STRING:
				case DataType.GEOMETRY_POLYGON:
				case DataType.GEOMETRY_MULTI_POLYGON:
				case DataType.GEOMETRY_COLLECTION:
					// Every concrete geography and geometry kind listed here is delegated to
					// GeoJson.formatObject.
					element = GeoJson.formatObject(value);
					break;

				case DataType.COMPLEX_VALUE:
					element = JsonValue.fromComplexValue(Any_as_data_ComplexValue.cast(value), context);
					break;

				case DataType.ENTITY_VALUE:
					element = JsonValue.fromEntityValue(Any_as_data_EntityValue.cast(value), context);
					break;

				case DataType.DATA_VALUE_LIST:
					element = JsonValue.fromBasicList(Any_as_data_DataValueList.cast(value), context);
					break;

				case DataType.COMPLEX_VALUE_LIST:
					element = JsonValue.fromComplexList(Any_as_data_ComplexValueList.cast(value), context);
					break;

				case DataType.ENTITY_VALUE_LIST:
					element = JsonValue.fromEntityList(Any_as_data_EntityValueList.cast(value), context);
					break;

				case DataType.PATH:
				case DataType.PATH_EXPRESSION:
				case DataType.ANNOTATION_PATH:
				case DataType.STRUCTURAL_PATH:
				case DataType.NAVIGATION_PATH:
				case DataType.DYNAMIC_PATH:
					element = JsonValue.fromString(value.toString());
					break;

				// Reached by each type code not listed above; the message carries the numeric
				// code.
				default:
					throw JsonException.withMessage(CharBuffer.join2(CharBuffer.join2("Unexpected type code: ", IntFunction.toString(tc)), "."));
			}
		}

		return element;
	}

	public static JsonElement fromDecimal(final BigDecimal value)
	{
		// Format 'value' as a JSON element.
		// in: value
		// return result JsonElement

		return JsonNumber.of(DecimalFunction.toString(value));
	}

	/**
	 * In Java -0.0 == 0 is true, so negative zero is written as the shared zero number and its
	 * sign is not kept; the float formatter behaves the same.
	 */
	public static JsonElement fromDouble(final double value)
	{
		// Format 'value' as a JSON element.
		// in: value
		// return result JsonElement

		return value == ((double)0) ? JsonNumber.zero : JsonNumber.of(DoubleFunction.toString(value));
	}

	public static JsonElement fromEntityList(final EntityValueList list, final DataContext context)
	{
		// Populate JSON object array with entity values.

		int version = context.getVersionCode();
		int n = list.length();
		JsonArray array = new JsonArray(n);

		for (int i = 0; i < n; i++)
		{
			EntityValue item = list.getNullable(i);

			array.add(JsonValue.fromEntityValue(item, context));
		}

		JsonObject map = new JsonObject();
		String valueFieldName = JsonValue.valueField(version);

		map.set(valueFieldName, array);

		String deltaLink = list.getDeltaLink();
		String nextLink = list.getNextLink();
		String readLink = list.getReadLink();
		Long totalCount = list.getTotalCount();

		if (deltaLink != null)
			map.setString(version >= DataVersion.ODATA_V4 ? JsonValue.AT_ODATA_DELTA_LINK : JsonValue.V3_DELTA, deltaLink);
		if (nextLink != null)
			map.setString(version >= DataVersion.ODATA_V4 ? JsonValue.AT_ODATA_NEXT_LINK : JsonValue.V3_NEXT, nextLink);
		if (readLink != null)
			map.setString(version >= DataVersion.ODATA_V4 ? JsonValue.AT_ODATA_READ_LINK : JsonValue.V3_READ, readLink);

		if (totalCount != null)
		{
			long totalCountValue = NullableLong.getValue(totalCount);
			map.set(version >= DataVersion.ODATA_V4 ? JsonValue.AT_ODATA_COUNT : JsonValue.V3_COUNT, JsonValue.fromLong(totalCountValue));
		}

		return map;
	}

	/**
	 * Formats an entity as a JSON object, steered by bind option bits read into the flags below:
	 * key-only output, patching, client output with control annotations, full metadata and forced
	 * type output. Members are added in this order: read link of a keyless reference, navigation
	 * properties expanded for clients, declared properties (with deep insert or deep update of
	 * navigation values), type and control metadata, then dynamic properties. A null entity yields
	 * null.
	 */
	public static JsonElement fromEntityValue(final EntityValue entity, final DataContext context)
	{
		// Format 'entity' using the JSON format.

		JsonObject map;

		if (entity == null)
		{
			map = null;
		}
		else
		{
			EntityType type = entity.getEntityType();
			int version = context.getVersionCode();
			int options = context.getBindOptions();
			// Bit 1 limits structural output to keys; bit 4 turns on patching and keeps keys,
			// while bit 2 patches without keys.
			boolean keyOnly = (options & 1) != 0;
			boolean isPatch = (options & 2) != 0 || (options & 4) != 0;
			boolean includeKey = keyOnly || (options & 4) != 0;
			boolean fullMetadata = (options & 0x20) != 0;
			boolean requiresType = (options & 0x40) != 0;
			map = new JsonObject();
			EntityValue old = entity.getOldEntity();
			PropertyInfoList includedProperties = type.getPropertyList();
			boolean sendToClient = (options & 8) != 0;
			boolean valueToString = (options & 0x10) != 0;

			// Write the read link of references without a key.

			if (valueToString && entity.isReference() && !entity.hasKey())
			{
				// The read link is written only under option 0x10 for references that have no key.
				String readLink = entity.getReadLink();

				if (readLink != null)
					map.setString(JsonValue.AT_ODATA_READ_LINK, readLink);
			}

			// Add nested entities first.

			if (sendToClient)
			{
				// For clients each navigation property holding a value is expanded through
				// expandChildren in link mode, so related entities are written inline and null
				// values as JSON null.
				Object saveQuery = JsonValue.hideQuery(context);
				PropertyInfoList property_list = type.getNavigationProperties();
				int property_count = property_list.length();

				for (int property_index = 0; property_index < property_count; property_index++)
				{
					PropertyInfo property = property_list.get(property_index);

					if (entity.hasDataValue(property))
					{
						DataValue dv = entity.getDataValue(property);

						JsonValue.expandChildren(map, property, dv, context);
					}
				}

				JsonValue.restoreQuery(context, saveQuery);
			}

			// Populate JSON value with structural (simple) properties.

			int includedCount = includedProperties.length();

			for (int includedIndex = 0; includedIndex < includedCount; includedIndex++)
			{
				PropertyInfo property = includedProperties.get(includedIndex);

				if (entity.hasDataValue(property))
				{
					DataValue dv = entity.getDataValue(property);

					// A null value is only written for nullable properties; a null in a
					// non-nullable property is skipped.
					if (dv != null || property.isNullable())
					{
						context.prepareToFormat(dv);

						// New or locally created entities deep-insert their non-null navigation
						// values; for other entities, a patch with changed bindings deep-updates
						// them, and both cases skip the structural branch. Navigation values that
						// match neither case fall through and are not written by this loop, since
						// only structural properties are.
						if (entity.isNew() || (entity.isLocal() && entity.isCreated()))
						{
							if (property.isNavigation() && dv != null)
							{
								JsonValue.deepInsert(map, property, dv, context);
								continue;
							}
						}
						else
						if (isPatch && entity.hasChangedBindings() && property.isNavigation() && dv != null)
						{
							JsonValue.deepUpdate(map, property, dv, context);
							continue;
						}

						if (property.isStructural())
						{
							boolean mustInclude = true;

							// Property selection: key-only mode keeps keys; patch mode drops keys
							// unless includeKey, requires an old entity, and keeps non-key
							// properties only when changed; otherwise every structural property is
							// kept.
							if (keyOnly)
							{
								if (!property.isKey())
								{
									mustInclude = false;
								}
							}
							else
							if (isPatch)
							{
								if (property.isKey() && !includeKey)
								{
									mustInclude = false;
								}
								else
								{
									// Include keys and changed properties when updating.

									if (old == null) throw UsageException.withMessage("Attempted to update (patch) an entity without 'old' values.");

									// Keys that reach this point are always written; the
									// old-entity check above comes first, so a patch keeping keys
									// still needs old values.
									if (!property.isKey())
									{
										mustInclude = false;
										DataValue o = property.getOptionalValue(old);

										// Example: old Price 10 and new Price 12 are unequal, so
										// Price is written and prepareToPatch sees both; with 10
										// on both sides it is left out.
										if (!DataEquality.singleton.equal(dv, o))
										{
											mustInclude = true;
											context.prepareToPatch(dv, o);
										}
									}
								}
							}

							if (mustInclude)
							{
								if (property.getType().isStream())
								{
									StreamLink valueLink = Any_as_data_StreamLink.cast(dv);

									JsonValue.fromStream(property, valueLink, map, context);
								}
								else
								{
									map.set(property.getName(), JsonValue.fromDataValue(dv, context));
								}
							}
						}
					}
				}
			}

			// Add type information and meta properties.

			if (version >= DataVersion.ODATA_V4)
			{
				// The local flag is only written when true; toEntityValue treats a missing
				// annotation as false.
				if (entity.isLocal())
				{
					map.set(JsonValue.AT_SAP_IS_LOCAL, JsonBoolean.TRUE);
				}

				// Same type rule as for complex values: '#' plus the qualified name when forced by
				// options or when inheritance is involved.
				if (fullMetadata || requiresType || type.hasSupertype() || type.hasSubtypes())
					map.setString(JsonValue.AT_ODATA_TYPE, CharBuffer.join2("#", type.getQualifiedName()));

				if (sendToClient)
				{
					if (fullMetadata)
					{
						String entityId = entity.getEntityID();

						// Under full metadata the id, read link and edit link are written when
						// present, the edit link only when it differs from the id. The etag block
						// below runs for all client output, with or without full metadata.
						if (entityId != null)
							map.setString(JsonValue.AT_ODATA_ID, entityId);
						{
							String readLink = entity.getReadLink();

							if (readLink != null)
								map.setString(JsonValue.AT_ODATA_READ_LINK, readLink);
						}
						{
							String editLink = entity.getEditLink();

							if (editLink != null && NullableString.notEqual(editLink, entityId))
								map.setString(JsonValue.AT_ODATA_EDIT_LINK, editLink);
						}
					}
					{
						String entityTag = entity.getEntityTag();

						if (entityTag != null)
							map.setString(JsonValue.AT_ODATA_ETAG, entityTag);
					}
				}

				// OData 4 writes media annotations only for clients; the media read and edit links
				// also need full metadata.
				if (type.isMedia() && sendToClient)
				{
					{
						String mediaType = entity.getMediaStream().getMediaType();

						if (mediaType != null)
							map.setString(JsonValue.AT_ODATA_MEDIA_CONTENT_TYPE, mediaType);
					}
					{
						String mediaTag = entity.getMediaStream().getEntityTag();

						if (mediaTag != null)
							map.setString(JsonValue.AT_ODATA_MEDIA_ENTITY_TAG, mediaTag);
					}

					if (fullMetadata)
					{
						{
							String readMedia = entity.getMediaStream().getReadLink();

							if (readMedia != null)
								map.setString(JsonValue.AT_ODATA_MEDIA_READ_LINK, readMedia);
						}
						{
							String editMedia = entity.getMediaStream().getEditLink();

							if (editMedia != null)
								map.setString(JsonValue.AT_ODATA_MEDIA_EDIT_LINK, editMedia);
						}
					}
				}
			}
			else
			{
				JsonObject md = new JsonObject();

				// OData 2/3 collects type and control data into '__metadata', which is attached
				// only when at least one member was written.
				if (fullMetadata || requiresType || type.hasSupertype() || type.hasSubtypes())
					md.setString(JsonValue.V3_TYPE, type.getQualifiedName());
				if (sendToClient)
				{
					{
						String entityId = entity.getEntityID();

						if (entityId != null)
							md.setString(JsonValue.V3_ID, entityId);
					}
					{
						String readLink = entity.getReadLink();

						if (readLink != null)
							md.setString(JsonValue.V3_URI, readLink);
					}
					{
						// Read link and edit link share the 'uri' key; the edit link is written
						// second, so it wins when both are set.
						String editLink = entity.getEditLink();

						if (editLink != null)
							md.setString(JsonValue.V3_URI, editLink);
					}
					{
						String entityTag = entity.getEntityTag();

						if (entityTag != null)
							md.setString(JsonValue.V3_ETAG, entityTag);
					}
				}

				if (type.isMedia())
				{
					{
						String mediaType = entity.getMediaStream().getMediaType();

						// For clients a missing media type defaults to 'application/binary' and a
						// missing media read link to the canonical URL plus '/$value'. Unlike
						// OData 4, OData 2/3 writes media data for non-client output too.
						if (mediaType == null && sendToClient)
							mediaType = "application/binary";
						if (mediaType != null)
							md.setString(JsonValue.V3_CONTENT_TYPE, mediaType);
					}
					{
						String mediaTag = entity.getMediaStream().getEntityTag();

						if (mediaTag != null)
							md.setString(JsonValue.V3_MEDIA_ETAG, mediaTag);
					}
					{
						String readMedia = entity.getMediaStream().getReadLink();

						if (readMedia == null && sendToClient)
							readMedia = CharBuffer.join2(entity.getCanonicalURL(), "/$value");
						if (readMedia != null)
							md.setString(JsonValue.V3_MEDIA_SRC, readMedia);
					}
					{
						String editMedia = entity.getMediaStream().getEditLink();

						if (editMedia != null)
							md.setString(JsonValue.V3_EDIT_MEDIA, editMedia);
					}
				}

				if (md.size() != 0)
				{
					map.setObject(V3_METADATA, md);
				}
			}

			// Add dynamic (open type) properties.

			if (type.isOpenType())
			{
				DataValueMap dynamic = entity.getDynamicProperties();

				// Same handling as in fromComplexValue: names dropped since the old entity are
				// added to the current map with null and then written as JSON null in the patch.
				if (isPatch && old != null)
				{
					// Dynamic properties removed since the old entity are patched as null.

					StringList name_list = old.getDynamicProperties().keys();
					int name_count = name_list.length();

					for (int name_index = 0; name_index < name_count; name_index++)
					{
						String name = name_list.get(name_index);

						if (!dynamic.has(name))
						{
							dynamic.set(name, null);
						}
					}
				}

				DataValueMap_EntryList nameValueList = dynamic.entries();
				int nameValueCount = nameValueList.length();

				for (int nameValueIndex = 0; nameValueIndex < nameValueCount; nameValueIndex++)
				{
					DataValueMap_Entry nameValue = nameValueList.get(nameValueIndex);
					String name = nameValue.getKey();
					DataValue value = nameValue.getValue();

					if (isPatch && old != null)
					{
						DataValue oldValue = old.getDynamicProperties().get(name);

						if (DataEquality.singleton.equal(value, oldValue))
						{
							continue;
						}

						context.prepareToPatch(value, oldValue);
					}

					// Null dynamic values are written only in a patch.
					if (isPatch || value != null)
					{
						map.set(name, JsonValue.fromDataValue(value, context));
						JsonValue.setDynamicType(map, name, value, context);
					}
				}
			}
		}

		return map;
	}

	public static JsonElement fromFloat(final float value)
	{
		// Format 'value' as a JSON element.
		// in: value
		// return result JsonElement

		return value == ((float)0) ? JsonNumber.zero : JsonNumber.of(FloatFunction.toString(value));
	}

	/**
	 * Also formats unsigned bytes and unsigned shorts, whose values fit in an int.
	 */
	public static JsonElement fromInt(final int value)
	{
		// Format 'value' as a JSON element.
		// in: value
		// return result JsonElement

		return value == 0 ? JsonNumber.zero : JsonNumber.of(IntFunction.toString(value));
	}

	public static JsonElement fromInteger(final BigInteger value)
	{
		// Format 'value' as a JSON element.
		// in: value
		// return result JsonElement

		return JsonNumber.of(IntegerFunction.toString(value));
	}

	/**
	 * Used by fromDataValue only from OData 4 on, and by fromEntityList for the total count in
	 * every version.
	 */
	public static JsonElement fromLong(final long value)
	{
		// Format 'value' as a JSON element.
		// in: value
		// return result JsonElement

		return value == ((long)0) ? JsonNumber.zero : JsonNumber.of(LongFunction.toString(value));
	}

	/**
	 * Each nullable formatter maps a Java null to a null element, standing for JSON null, and
	 * passes any other value to the matching primitive formatter.
	 */
	public static JsonElement fromNullableBinary(final byte[] value)
	{
		// Format optional 'value' as a JSON element.
		// in: value
		// return JsonElement

		return value == null ? null : JsonValue.fromBinary(value);
	}

	@SuppressWarnings("boxing")
	public static JsonElement fromNullableBoolean(final Boolean value)
	{
		// Format optional 'value' as a JSON element.
		// in: value
		// return JsonElement

		JsonElement element;

		if (value == null)
		{
			element = null;
		}
		else
		{
			boolean primitive = NullableBoolean.getValue(value);

			element = JsonValue.fromBoolean(primitive);
		}

		return element;
	}

	@SuppressWarnings("boxing")
	public static JsonElement fromNullableByte(final Byte value)
	{
		// Format optional 'value' as a JSON element.
		// in: value
		// return JsonElement

		JsonElement element;

		if (value == null)
		{
			element = null;
		}
		else
		{
			byte primitive = NullableByte.getValue(value);

			element = JsonValue.fromByte(primitive);
		}

		return element;
	}

	public static JsonElement fromNullableChar(final Character value)
	{
		// Format optional 'value' as a JSON element.
		// in: value
		// return JsonElement

		JsonElement element;

		if (value == null)
		{
			element = null;
		}
		else
		{
			char primitive = NullableChar.getValue(value);

			element = JsonValue.fromChar(primitive);
		}

		return element;
	}

	public static JsonElement fromNullableDecimal(final BigDecimal value)
	{
		// Format optional 'value' as a JSON element.
		// in: value
		// return JsonElement

		return value == null ? null : JsonValue.fromDecimal(value);
	}

	@SuppressWarnings("boxing")
	public static JsonElement fromNullableDouble(final Double value)
	{
		// Format optional 'value' as a JSON element.
		// in: value
		// return JsonElement

		JsonElement element;

		if (value == null)
		{
			element = null;
		}
		else
		{
			double primitive = NullableDouble.getValue(value);

			element = JsonValue.fromDouble(primitive);
		}

		return element;
	}

	@SuppressWarnings("boxing")
	public static JsonElement fromNullableFloat(final Float value)
	{
		// Format optional 'value' as a JSON element.
		// in: value
		// return JsonElement

		JsonElement element;

		if (value == null)
		{
			element = null;
		}
		else
		{
			float primitive = NullableFloat.getValue(value);

			element = JsonValue.fromFloat(primitive);
		}

		return element;
	}

	@SuppressWarnings("boxing")
	public static JsonElement fromNullableInt(final Integer value)
	{
		// Format optional 'value' as a JSON element.
		// in: value
		// return result JsonElement

		JsonElement element;

		if (value == null)
		{
			element = null;
		}
		else
		{
			int primitive = NullableInt.getValue(value);

			element = JsonValue.fromInt(primitive);
		}

		return element;
	}

	public static JsonElement fromNullableInteger(final BigInteger value)
	{
		// Format optional 'value' as a JSON element.
		// in: value
		// return JsonElement

		return value == null ? null : JsonValue.fromInteger(value);
	}

	@SuppressWarnings("boxing")
	public static JsonElement fromNullableLong(final Long value)
	{
		// Format optional 'value' as a JSON element.
		// in: value
		// return result JsonElement

		JsonElement element;

		if (value == null)
		{
			element = null;
		}
		else
		{
			long primitive = NullableLong.getValue(value);

			element = JsonValue.fromLong(primitive);
		}

		return element;
	}

	@SuppressWarnings("boxing")
	public static JsonElement fromNullableShort(final Short value)
	{
		// Format optional 'value' as a JSON element.
		// in: value
		// return result JsonElement

		JsonElement element;

		if (value == null)
		{
			element = null;
		}
		else
		{
			short primitive = NullableShort.getValue(value);

			element = JsonValue.fromShort(primitive);
		}

		return element;
	}

	public static JsonElement fromNullableString(final String value)
	{
		// Format optional 'value' as a JSON element.
		// in: value
		// return result JsonElement

		return value == null ? null : JsonValue.fromString(value);
	}

	/**
	 * Identity conversion: a JsonObject already is a JsonElement.
	 */
	public static JsonElement fromObject(final JsonObject value)
	{
		// Format 'value' as a JSON element.
		// in: value
		// return result JsonElement

		return value;
	}

	public static JsonElement fromShort(final short value)
	{
		// Format 'value' as a JSON element.
		// in: value
		// return result JsonElement

		return value == ((short)0) ? JsonNumber.zero : JsonNumber.of(ShortFunction.toString(value));
	}

	@SuppressWarnings("all")
	private static void fromStream(final PropertyInfo property, final StreamLink link, final JsonObject map, final DataContext context)
	{
		// Format 'link' using the JSON format.

		int options = context.getBindOptions();
		boolean sendToClient = (options & 8) != 0;

		if (sendToClient)
		{
			boolean fullMetadata = (options & 0x20) != 0;
			String mediaType = link.getMediaType();
			String entityTag = link.getEntityTag();
			String editLink = link.getEditLink();
			String readLink = link.getReadLink();
			String valuePath = link.getValuePath();

			if (mediaType != null)
				map.setString(CharBuffer.join2(property.getName(), "@odata.mediaContentType"), mediaType);
			if (entityTag != null)
				map.setString(CharBuffer.join2(property.getName(), "@odata.mediaETag"), entityTag);

			// Links are derived from the value path. Example with full metadata, no links set and
			// value path 'Photos(1)/Img': both edit link and read link become that path and both
			// are written. Without full metadata, a link for which NullableString.hasValue(link,
			// valuePath) holds is dropped, and so is a read link equal to the edit link.
			if (valuePath != null)
			{
				if (editLink == null && fullMetadata)
					editLink = valuePath;
				if (NullableString.hasValue(editLink, valuePath) && !fullMetadata)
					editLink = null;
				if (readLink == null)
					readLink = valuePath;
				if (NullableString.hasValue(readLink, valuePath) && !fullMetadata)
					readLink = null;
				if (readLink != null && NullableString.equal(readLink, editLink) && !fullMetadata)
					readLink = null;

				if (editLink != null)
					map.setString(CharBuffer.join2(property.getName(), "@odata.mediaEditLink"), editLink);
				if (readLink != null)
					map.setString(CharBuffer.join2(property.getName(), "@odata.mediaReadLink"), readLink);
			}
		}
	}

	/**
	 * fromNullableString maps a null string to a null element before reaching here.
	 */
	public static JsonElement fromString(final String value)
	{
		// Format 'value' as a JSON element.
		// in: value
		// return result JsonElement

		return JsonString.of(value);
	}

	/**
	 * Each get* method is an alias for the matching to* reader with the same arguments.
	 */
	public static ComplexValue getComplex(final JsonElement element, final ComplexType type, final DataContext context)
	{
		return JsonValue.toComplexValue(element, type, context);
	}

	public static ComplexValueList getComplexList(final JsonElement element, final DataType type, final DataContext context)
	{
		return JsonValue.toComplexList(element, type, context);
	}

	public static EntityValue getEntity(final JsonElement element, final EntityType type, final DataContext context)
	{
		return JsonValue.toEntityValue(element, type, context);
	}

	public static EntityValueList getEntityList(final JsonElement element, final DataType type, final DataContext context)
	{
		return JsonValue.toEntityList(element, type, context);
	}

	/**
	 * Accepts a JSON number or a JSON string, so quoted numbers, as written for OData 2/3 longs
	 * and decimals, parse through the same code; any other kind of element leads to the throw.
	 */
	private static String getNumberText(final JsonElement element)
	{
		if (element instanceof JsonNumber)
		{
			JsonNumber jsonNumber = (JsonNumber) element;

			return jsonNumber.getValue();
		}

		if (element instanceof JsonString)
		{
			JsonString jsonString = (JsonString) element;

			return jsonString.getValue();
		}

		throw JsonException.withMessage(CharBuffer.join3("Cannot obtain number text from ", ClassName.of(element), "."));
	}

	/**
	 * Only JSON strings yield text; numbers and booleans are not converted.
	 */
	private static String getStringText(final JsonElement element)
	{
		if (element instanceof JsonString)
		{
			JsonString jsonString = (JsonString) element;

			return jsonString.getValue();
		}

		throw JsonException.withMessage(CharBuffer.join3("Cannot obtain string text from ", ClassName.of(element), "."));
	}

	public static DataValue getValue(final JsonElement element, final DataType type, final DataContext context)
	{
		return JsonValue.toDataValue(element, type, context);
	}

	public static DataValueList getValueList(final JsonElement element, final DataType type, final DataContext context)
	{
		return JsonValue.toBasicList(element, type, context);
	}

	/**
	 * Paired with restoreQuery around each nested fromEntityValue call, which hands the returned
	 * token back. As shown it reads nothing from the context and always returns null.
	 */
	private static Object hideQuery(final DataContext context)
	{
		Ignore.valueOf_any(context);
		return null;
	}

	@SuppressWarnings("all")
	private static String odataName(final DataType type, final DataContext context)
	{
		String name;

		if (type.isList())
		{
			// The item name loses a leading '#' and gains 'Edm.' only when it has no dot, so an
			// item name that is already qualified stays as it is.
			String nameForItem = StringFunction.removePrefix(JsonValue.odataName(type.getItemType(), context), "#");
			if (!StringFunction.includes(nameForItem, ".")) nameForItem = CharBuffer.join2("Edm.", nameForItem);
			name = CharBuffer.join3("#Collection(", nameForItem, ")");
		}
		else
		{
			int version = context.getVersionCode();

			name = type.getName();

			switch (type.getCode())
			{
				case DataType.STRING:
					name = "String";
					break;

				case DataType.BINARY:
					name = "Binary";
					break;

				case DataType.BOOLEAN:
					name = "Boolean";
					break;

				case DataType.CHAR:
					name = "String";
					break;

				case DataType.BYTE:
					name = "SByte";
					break;

				case DataType.SHORT:
					name = "Int16";
					break;

				case DataType.INT:
					name = "Int32";
					break;

				case DataType.LONG:
					name = "Int64";
					break;

				case DataType.INTEGER:
				case DataType.DECIMAL:
					name = "Decimal";
					break;

				case DataType.FLOAT:
					name = "Single";
					break;

				case DataType.DOUBLE:
					name = "Double";
					break;

				case DataType.UNSIGNED_BYTE:
					name = "Byte";
					break;

				case DataType.GUID_VALUE:
					name = "Guid";
					break;

				case DataType.LOCAL_DATE:
					name = "Date";
					break;

				case DataType.LOCAL_TIME:
					// Below OData 4 both local time and day-time duration are named 'Time'; OData
					// 4 names them 'TimeOfDay' and 'Duration'.
					name = version < DataVersion.ODATA_V4 ? "Time" : "TimeOfDay";
					break;

				case DataType.LOCAL_DATE_TIME:
					name = "DateTime";
					break;

				case DataType.GLOBAL_DATE_TIME:
					name = "DateTimeOffset";
					break;

				case DataType.DAY_TIME_DURATION:
					name = version < DataVersion.ODATA_V4 ? "Time" : "Duration";
					break;

				default:
					break;
			}

			// Below OData 4 only basic types get the 'Edm.' prefix, so a complex or entity name is
			// returned as getName() alone.
			if (version < DataVersion.ODATA_V4)
			{
				if (type.isBasic())
				{
					name = CharBuffer.join2("Edm.", name);
				}
			}
			else
			{
				name = CharBuffer.join2("#", name);
			}

		}

		return name;
	}

	/**
	 * Reads a whole response document as a value of 'type'. unwrapDocument removes the OData 2/3
	 * 'd' envelope; then, for basic values and basic or complex lists, an object is unwrapped
	 * through the version's value field, read with getRequiredField. Example: OData 4 {'value': 5}
	 * read as int gives 5, and OData 2 {'d': {'results': 5}} gives the same. A null document
	 * yields null.
	 */
	public static DataValue parseDocument(final JsonElement document, final DataType type, final DataContext context)
	{
		// Parse the JSON document 'document' to create a new OData value.

		DataValue value;

		if (document == null)
		{
			value = null;
		}
		else
		{
			int version = context.getVersionCode();
			JsonElement jsonValue = JsonValue.unwrapDocument(document, context);

			// Basic values and basic or complex lists may be wrapped in an object with a value field.

			if (type.isBasic() || type.isBasicList() || type.isComplexList())
			{
				JsonElement maybeObject = jsonValue;

				if (maybeObject instanceof JsonObject)
				{
					JsonObject objectValue = (JsonObject) maybeObject;
					String valueFieldName = JsonValue.valueField(version);
					jsonValue = objectValue.getRequiredField(valueFieldName);
					JsonElement wrapBasic = jsonValue;

					// Below OData 4 a basic value may sit one level deeper, in an object with
					// exactly one member, e.g. {'results': {'Age': 5}} yields 5; the member name
					// is ignored.
					if (version < DataVersion.ODATA_V4 && wrapBasic instanceof JsonObject && type.isBasic())
					{
						JsonObject wrapBasicObject = (JsonObject) wrapBasic;

						if (wrapBasicObject.size() == 1)
						{
							jsonValue = wrapBasicObject.values().single();
						}
					}
				}
			}

			value = JsonValue.toDataValue(jsonValue, type, context);
		}

		return value;
	}

	public static EntityValue parseLink(final JsonElement document, final EntityType type, final DataContext context)
	{
		// Parse the JSON 'document' to create an entity reference.

		int version = context.getVersionCode();
		JsonObject jsonObject = JsonObject.fromElement(JsonValue.unwrapDocument(document, context));
		EntitySet entitySet = context.topExpected();
		String uri = jsonObject.getString(version < DataVersion.ODATA_V4 ? V3_URI : AT_ODATA_ID);

		if (StringFunction.startsWith(uri, "$")) throw JsonException.withMessage(CharBuffer.join3("Invalid Content-ID reference in link: ", uri, "."));
		EntityValue canon = UrlConventions.parseCanonical(uri, context);
		EntityValue entity;

		if (canon != null)
		{
			canon.setReadLink(UrlConventions.formatCanonical(canon, context));
			canon.setReference(true);
			entity = canon;
		}
		else
		{
			entity = EntityValue.ofType(type).inSet(entitySet);
			entity.setReadLink(context.maybeRelative(uri));
			entity.setReference(true);
		}

		return entity;
	}

	/**
	 * Accepts either an object holding the array under the version's value field or a bare array,
	 * and skips null entries. Each child goes through parseLink, whose own unwrapDocument finds no
	 * 'd' in a child below OData 4 and so uses the child object itself.
	 */
	public static EntityValueList parseLinks(final JsonElement document, final EntityType type, final DataContext context)
	{
		// Parse the JSON 'document' to create a list of entity references.

		int version = context.getVersionCode();
		String valueFieldName = JsonValue.valueField(version);
		JsonElement jsonValue = JsonValue.unwrapDocument(document, context);
		JsonArray jsonArray;

		if (jsonValue instanceof JsonObject)
		{
			jsonArray = JsonObject.fromElement(jsonValue).getArray(valueFieldName);
		}
		else
		{
			jsonArray = JsonArray.fromElement(jsonValue);
		}

		EntityValueList list = new EntityValueList().withItemType(type);
		int child_count = jsonArray.length();

		for (int child_index = 0; child_index < child_count; child_index++)
		{
			JsonElement child = jsonArray.get(child_index);

			if (child != null)
			{
				list.add(JsonValue.parseLink(child, type, context));
			}
		}

		return list;
	}

	/**
	 * Text ending in 'Z', or with '+' or '-' at index 10 or later, is parsed as a global
	 * date-time, normalized and converted to local; starting the search at index 10 skips the '-'
	 * separators of the date part at indexes 4 and 7. Text that neither parser accepts yields
	 * null.
	 */
	@SuppressWarnings("all")
	private static LocalDateTime parseLocalDT(final String text)
	{
		LocalDateTime time;

		if (StringFunction.endsWith(text, "Z") || StringFunction.indexOf(text, "+", 10) != -1 || StringFunction.indexOf(text, "-", 10) != -1)
		{
			GlobalDateTime gdt = GlobalDateTime.parse(text);
			time = gdt != null ? gdt.normalize().toLocal() : null;
		}
		else
		{
			time = LocalDateTime.parse(text);
		}

		return time;
	}

	/**
	 * Accepts the OData 2/3 '/Date(ms)/' form, added to the global epoch origin, and ISO text; a
	 * tick text whose numbers do not parse yields null.
	 */
	private static GlobalDateTime parseTicksGDT(final String text)
	{
		GlobalDateTime time;

		if (StringFunction.startsWith(text, "/Date(") && StringFunction.endsWith(text, ")/"))
		{
			Long ms = JsonValue.parseTicksMS(text);
			time = ms != null ? GDT_1970.plusMillis(NullableLong.getValue(ms)) : null;
		}
		else
		{
			time = GlobalDateTime.parse(text);
		}

		return time;
	}

	/**
	 * Local counterpart: the tick form is added to the local epoch origin and other text goes
	 * through parseLocalDT, so zoned text is converted to local time.
	 */
	private static LocalDateTime parseTicksLDT(final String text)
	{
		LocalDateTime time;

		if (StringFunction.startsWith(text, "/Date(") && StringFunction.endsWith(text, ")/"))
		{
			Long ms = JsonValue.parseTicksMS(text);
			time = ms != null ? LDT_1970.plusMillis(NullableLong.getValue(ms)) : null;
		}
		else
		{
			time = JsonValue.parseLocalDT(text);
		}

		return time;
	}

	/**
	 * Splits '/Date(...)/' into milliseconds and an optional offset in minutes, returning null
	 * when either number does not parse. A '+m' offset subtracts m minutes and a '-m' offset adds
	 * them. Example: '/Date(1000+60)/' reads 1000 and 60, giving 1000 - 60000*60 = -3599000.
	 */
	private static Long parseTicksMS(final String text)
	{
		// Milliseconds from '/Date(ms)/', adjusted by an optional '+minutes' or '-minutes' offset.

		int numStart = StringFunction.startsWith(text, "/Date(-") ? 7 : 6;
		// The offset search starts after a leading minus, so a negative tick value is not taken
		// for an offset; the number itself is still read from index 6, sign included.
		int zonePlus = StringFunction.indexOf(text, "+", numStart);
		// '-' is only looked for when there is no '+', so at most one offset is read.
		int zoneMinus = zonePlus == -1 ? StringFunction.indexOf(text, "-", numStart) : -1;

		long t;

		if (zonePlus != -1)
		{
			// With an offset the number runs from index 6 up to the sign, and the minutes from
			// after the sign up to the closing ')/'.
			Long maybeT = SchemaFormat.parseLong(StringFunction.substring(text, 6, zonePlus));
			if (maybeT == null) return null;
			t = NullableLong.getValue(maybeT);
			Integer maybeM = SchemaFormat.parseInt(StringFunction.slice(text, zonePlus + 1, -2));
			if (maybeM == null) return null;
			int m = NullableInt.getValue(maybeM);
			t -= 60000 * m;
		}
		else
		if (zoneMinus != -1)
		{
			Long maybeT = SchemaFormat.parseLong(StringFunction.substring(text, 6, zoneMinus));
			if (maybeT == null) return null;
			t = NullableLong.getValue(maybeT);
			Integer maybeM = SchemaFormat.parseInt(StringFunction.slice(text, zoneMinus + 1, -2));
			if (maybeM == null) return null;
			int m = NullableInt.getValue(maybeM);
			t += 60000 * m;
		}
		else
		{
			// Without an offset everything between '/Date(' and ')/' is the number, e.g.
			// '/Date(-5)/' gives -5.
			Long maybeT = SchemaFormat.parseLong(StringFunction.slice(text, 6, -2));
			if (maybeT == null) return null;
			t = NullableLong.getValue(maybeT);
		}

		return t;
	}

	/**
	 * Reverses the OData 2/3 time-of-day formatting of fromDataValue: the text is read as an XML
	 * duration and converted with toTime; unparseable text yields null, which toDataValue turns
	 * into a JsonException.
	 */
	private static LocalTime parseTimeV3(final String text)
	{
		// OData 3 and below represent a time of day as an XML duration.

		XmlDuration duration = XmlDuration.parse(text);

		return duration != null ? duration.toTime() : null;
	}

	@SuppressWarnings("all")
	private static DataType resolveOpenType(final String type, final JsonElement value, final DataContext context)
	{
		// Resolve the data type of a dynamic JSON value from its type annotation.

		DataType dt;

		if (type == null)
		{
			// No '@odata.type' annotation: boolean or double from the JSON value, otherwise string.
			if (value != null)
			{
				if (value instanceof JsonBoolean)
				{
					dt = DataType.forCode(DataType.BOOLEAN);
					return dt;
				}

				if (value instanceof JsonNumber)
				{
					dt = DataType.forCode(DataType.DOUBLE);
					return dt;
				}
			}

			dt = DataType.forCode(DataType.STRING);
		}
		else
		if (StringFunction.startsWith(type, "Collection(") && StringFunction.endsWith(type, ")"))
		{
			// List of the named item type.
			dt = DataType.listOf(JsonValue.resolveOpenType(StringFunction.slice(type, 11, -1), null, context));
		}
		else
		{
			String suffix;

			// '#' is stripped once and the rest resolved with the same JSON value, so
			// '#Collection(...)' reaches the collection branch.
			if (StringFunction.startsWith(type, "#"))
			{
				suffix = StringFunction.substring(type, 1);
				dt = JsonValue.resolveOpenType(suffix, value, context);
			}
			else
			if (StringFunction.startsWith(type, "Edm."))
			{
				dt = context.resolveAnyType(type);
			}
			else
			if (StringFunction.includes(type, "."))
			{
				dt = context.resolveAnyType(type);
			}
			else
			{
				// A bare name without a dot is taken as a primitive name, e.g. 'Boolean' resolves
				// as 'Edm.Boolean'.
				dt = context.resolveAnyType(CharBuffer.join2("Edm.", type));
			}

			// Any name the context cannot resolve throws instead of falling back to string.
			if (dt == null) throw JsonException.withMessage(CharBuffer.join3("Unknown data type: ", type, "."));
		}

		return dt;
	}

	/**
	 * Counterpart of hideQuery; as shown it only touches its arguments and changes nothing in the
	 * context.
	 */
	@SuppressWarnings("unchecked")
	private static void restoreQuery(final DataContext context, final Object query)
	{
		Ignore.valueOf_any(context);
		Ignore.valueOf_any(query);
	}

	@SuppressWarnings("all")
	private static void setDynamicType(final JsonObject map, final String name, final DataValue value, final DataContext context)
	{
		if (value != null)
		{
			DataType type = value.getDataType();
			int tc = type.getCode();
			boolean writeType = (context.getBindOptions() & 0x20) != 0;

			// Without full metadata, string, boolean and double types are implied by the JSON value.
			if (!writeType && tc != 1)
			{
				writeType = tc != 3 && tc != 12;
			}

			if (writeType && context.getVersionCode() >= DataVersion.ODATA_V4)
			{
				map.setString(CharBuffer.join2(name, JsonValue.AT_ODATA_TYPE), JsonValue.odataName(type, context));
			}
		}
	}

	/**
	 * Reads a JSON array into a list of 'type', converting each item with toDataValue against the
	 * item type; JSON nulls become null entries. A null element gives an empty list, not null, and
	 * a non-list type throws before anything is read.
	 */
	public static DataValueList toBasicList(final JsonElement element, final DataType type, final DataContext context)
	{
		if (!type.isList()) throw JsonException.withMessage(CharBuffer.join2(CharBuffer.join2("Expected value list type (parameter), found ", ObjectFunction.toString(type)), "."));

		DataValueList list;

		if (element == null)
		{
			list = new DataValueList(0).withType(type);
		}
		else
		{
			JsonArray array = JsonArray.fromElement(element);
			int n = array.length();
			list = new DataValueList(n).withType(type);
			DataType itemType = type.getItemType();

			for (int i = 0; i < n; i++)
			{
				JsonElement item = array.get(i);

				list.addNullable(JsonValue.toDataValue(item, itemType, context));
			}
		}

		return list;
	}

	/**
	 * Carriage returns and line feeds are removed before Base64 parsing, so wrapped Base64 text is
	 * accepted; text that Base64Binary.parse rejects throws.
	 */
	public static byte[] toBinary(final JsonElement element)
	{
		// Convert 'element' to a binary OData value.
		// in: element
		// return result byte[]
		// errors JsonException

		byte[] data = Base64Binary.parse(StringFunction.replaceAll(StringFunction.replaceAll(JsonValue.getStringText(element), "\r", ""), "\n", ""));

		if (data == null) throw JsonException.cannotParse(NullableObject.toString(element), "binary");
		return data;
	}

	/**
	 * Only a JSON boolean is accepted; a string such as 'true' throws.
	 */
	public static boolean toBoolean(final JsonElement element)
	{
		// Convert 'element' to an OData boolean.
		// in: element
		// return result boolean
		// errors JsonException

		if (!(element instanceof JsonBoolean)) throw JsonException.cannotParse(NullableObject.toString(element), "boolean");
		JsonBoolean jsonBoolean = (JsonBoolean) element;

		return jsonBoolean.getValue();
	}

	/**
	 * The number text may come from a JSON number or string; text that SchemaFormat.parseByte
	 * rejects throws with the text in the message. The other strict number readers below follow
	 * the same pattern with their own parser.
	 */
	@SuppressWarnings("boxing")
	public static byte toByte(final JsonElement element)
	{
		// Convert 'element' to an OData byte.
		// in: element
		// return result byte
		// errors JsonException

		String text = JsonValue.getNumberText(element);
		Byte value = SchemaFormat.parseByte(text);
		if (value == null) throw JsonException.cannotParse(text, "byte");
		return NullableByte.getValue(value);
	}

	/**
	 * Requires a JSON string of exactly one character; 'ab' throws.
	 */
	public static char toChar(final JsonElement element)
	{
		// Convert 'element' to an OData character.
		// in: element
		// return result char
		// errors JsonException

		String text = JsonValue.getStringText(element);
		char value = StringFunction.toChar(text);

		if (text.length() != 1)
		{
			throw JsonException.cannotParse(text, "char");
		}

		return value;
	}

	/**
	 * Complex counterpart of toBasicList: a null element gives an empty list, and each item is
	 * read by toComplexValue against the list's item type, so a JSON null item becomes a null
	 * entry.
	 */
	public static ComplexValueList toComplexList(final JsonElement element, final DataType type, final DataContext context)
	{
		// Convert 'element' to a list of complex OData values.

		if (!type.isComplexList()) throw JsonException.withMessage(CharBuffer.join2(CharBuffer.join2("Expected complex list type (parameter), found ", ObjectFunction.toString(type)), "."));

		ComplexValueList list;

		if (element == null)
		{
			// Create an empty list (length of zero) for nulls.

			list = new ComplexValueList(0).withType(type);
		}
		else
		{
			JsonArray array = JsonArray.fromElement(element);
			int n = array.length();
			list = new ComplexValueList(n).withType(type);
			ComplexType itemType = Any_as_data_ComplexType.cast(type.getItemType());

			for (int i = 0; i < n; i++)
			{
				JsonElement item = array.get(i);
				ComplexValue complex = JsonValue.toComplexValue(item, itemType, context);

				list.addNullable(complex);
			}
		}

		return list;
	}

	/**
	 * Reads a JSON object into a complex value whose type comes from the element's type annotation
	 * when present (actualComplexType), falling back to formalType; the element goes through
	 * JsonObject.fromElement, and a null element yields null.
	 */
	public static ComplexValue toComplexValue(final JsonElement element, final ComplexType formalType, final DataContext context)
	{
		// Convert 'element' to a complex OData value.

		ComplexValue complex;

		if (element == null)
		{
			complex = null;
		}
		else
		{
			JsonObject map = JsonObject.fromElement(element);

			{
				ComplexType type = JsonValue.actualComplexType(map, formalType, context);

				complex = ComplexValue.ofType(type);

				// Populate properties.

				JsonValue.toStructureProperties(map, complex, type, context);
			}
		}

		return complex;
	}

	/**
	 * Central reader: dispatches on the target type's code to parsers and structured readers.
	 * Number kinds take their text from a JSON number or string; GUID, date, time and duration
	 * kinds need a JSON string. Any case that leaves the value null, whether a parser returning
	 * null, a spatial value that is not an object, or a type code without a case, ends in one
	 * JsonException naming the element and the type. Only a null element yields null.
	 */
	public static DataValue toDataValue(final JsonElement element, final DataType type, final DataContext context)
	{
		// Convert 'element' to the desired OData type.

		DataValue dv;

		if (element == null)
		{
			dv = null;
		}
		else
		{
			int version = context.getVersionCode();
			int tc = type.getCode();
			dv = null;

			switch (tc)
			{
				case DataType.STRING:
					dv = (DataValue) StringValue.of(JsonValue.toString(element));
					break;

				case DataType.BINARY:
					dv = BinaryValue.of(JsonValue.toBinary(element));
					break;

				case DataType.BOOLEAN:
					dv = BooleanValue.of(JsonValue.toBoolean(element));
					break;

				case DataType.CHAR:
					dv = CharValue.of(JsonValue.toChar(element));
					break;

				case DataType.BYTE:
					dv = ByteValue.ofNullable(SchemaFormat.parseByte(JsonValue.getNumberText(element)));
					break;

				case DataType.SHORT:
					dv = ShortValue.ofNullable(SchemaFormat.parseShort(JsonValue.getNumberText(element)));
					break;

				case DataType.INT:
					dv = IntValue.ofNullable(SchemaFormat.parseInt(JsonValue.getNumberText(element)));
					break;

				case DataType.LONG:
					dv = LongValue.ofNullable(SchemaFormat.parseLong(JsonValue.getNumberText(element)));
					break;

				case DataType.INTEGER:
					dv = IntegerValue.ofNullable(SchemaFormat.parseInteger(JsonValue.getNumberText(element)));
					break;

				case DataType.DECIMAL:
					dv = DecimalValue.ofNullable(SchemaFormat.parseDecimal(JsonValue.getNumberText(element)));
					break;

				case DataType.FLOAT:
					dv = FloatValue.ofNullable(SchemaFormat.parseFloat(JsonValue.getNumberText(element)));
					break;

				case DataType.DOUBLE:
					dv = DoubleValue.ofNullable(SchemaFormat.parseDouble(JsonValue.getNumberText(element)));
					break;

				case DataType.UNSIGNED_BYTE:
					dv = UnsignedByte.ofNullable(SchemaFormat.parseUnsignedByte(JsonValue.getNumberText(element)));
					break;

				case DataType.UNSIGNED_SHORT:
					dv = UnsignedShort.ofNullable(SchemaFormat.parseUnsignedShort(JsonValue.getNumberText(element)));
					break;

				case DataType.ENUM_VALUE:
					dv = (DataValue) JsonValue.enumValue(Any_as_data_EnumType.cast(type), JsonValue.toString(element));
					break;

				case DataType.GUID_VALUE:
					dv = (DataValue) GuidValue.parse(JsonValue.toString(element));
					break;

				case DataType.LOCAL_DATE:
					dv = (DataValue) LocalDate.parse(JsonValue.toString(element));
					break;

				case DataType.LOCAL_TIME:
					{
						// Mirrors fromDataValue: below OData 4 a time of day is read as an XML
						// duration, from OData 4 on as time-of-day text.
						if (version < DataVersion.ODATA_V4)
						{
							dv = JsonValue.parseTimeV3(JsonValue.toString(element));
						}
						else
						{
							dv = (DataValue) LocalTime.parse(JsonValue.toString(element));
						}
					}

					break;

				case DataType.LOCAL_DATE_TIME:
					{
						// OData 3 and below may use the '/Date(ticks)/' format.

						if (version < DataVersion.ODATA_V4 && element instanceof JsonString)
						{
							JsonString jsonString = (JsonString) element;
							// Below OData 4 a JSON string may hold '/Date(ms)/' ticks or ISO text,
							// possibly zoned, and parseTicksLDT handles both. Non-strings below
							// OData 4 and every element from OData 4 on go to the plain ISO parser
							// through toString, which throws for a non-string.
							dv = (DataValue) JsonValue.parseTicksLDT(jsonString.unquoted());
						}
						else
						{
							dv = (DataValue) LocalDateTime.parse(JsonValue.toString(element));
						}
					}

					break;

				case DataType.GLOBAL_DATE_TIME:
					{
						// OData 3 and below may use the '/Date(ticks)/' format.

						if (version < DataVersion.ODATA_V4 && element instanceof JsonString)
						{
							JsonString jsonString = (JsonString) element;
							dv = (DataValue) JsonValue.parseTicksGDT(jsonString.unquoted());
						}
						else
						{
							dv = (DataValue) GlobalDateTime.parse(JsonValue.toString(element));
						}
					}

					break;

				case DataType.DAY_TIME_DURATION:
					dv = (DataValue) DayTimeDuration.parse(JsonValue.toString(element));
					break;

				case DataType.YEAR_MONTH_DURATION:
					dv = (DataValue) YearMonthDuration.parse(JsonValue.toString(element));
					break;

				case DataType.GEOGRAPHY_VALUE:
				case DataType.GEOGRAPHY_POINT:
				case DataType.GEOGRAPHY_MULTI_POINT:
				case DataType.GEOGRAPHY_LINE_STRING:
				case DataType.GEOGRAPHY_MULTI_LINE_STRING:
				case DataType.GEOGRAPHY_POLYGON:
				case DataType.GEOGRAPHY_MULTI_POLYGON:
				case DataType.GEOGRAPHY_COLLECTION:
				case DataType.GEOMETRY_VALUE:
				case DataType.GEOMETRY_POINT:
				case DataType.GEOMETRY_MULTI_POINT:
				case DataType.GEOMETRY_LINE_STRING:
				case DataType.GEOMETRY_MULTI_LINE_STRING:
				case DataType.GEOMETRY_POLYGON:
				case DataType.GEOMETRY_MULTI_POLYGON:
				case DataType.GEOMETRY_COLLECTION:
					// Spatial values must be JSON objects; any other element leaves dv null and so
					// throws below.
					if (element instanceof JsonObject)
					{
						JsonObject jsonObject = (JsonObject) element;

						dv = GeoJson.parseObject(jsonObject, type);
					}

					break;

				case DataType.COMPLEX_VALUE:
					dv = JsonValue.toComplexValue(element, Any_as_data_ComplexType.cast(type), context);
					break;

				case DataType.ENTITY_VALUE:
					dv = JsonValue.toEntityValue(element, Any_as_data_EntityType.cast(type), context);
					break;

				case DataType.DATA_VALUE_LIST:
					dv = (DataValue) JsonValue.toBasicList(element, type, context);
					break;

				case DataType.COMPLEX_VALUE_LIST:
					dv = (DataValue) JsonValue.toComplexList(element, type, context);
					break;

				case DataType.ENTITY_VALUE_LIST:
					dv = (DataValue) JsonValue.toEntityList(element, type, context);
					break;

				default:
					break;
			}

			{
				// Single failure point for every case above; element.toString() supplies the text
				// for the message.
				if (dv == null) throw JsonException.cannotParse(element.toString(), type.getName());
			}
		}

		return dv;
	}

	/**
	 * Strict decimal reader: quoted or plain number text, and a JsonException when SchemaFormat
	 * rejects it.
	 */
	public static BigDecimal toDecimal(final JsonElement element)
	{
		// Convert 'element' to an OData decimal.
		// in: element
		// return result BigDecimal
		// errors JsonException

		String text = JsonValue.getNumberText(element);
		BigDecimal value = SchemaFormat.parseDecimal(text);
		if (value == null) throw JsonException.cannotParse(text, "decimal");
		return value;
	}

	@SuppressWarnings("boxing")
	public static double toDouble(final JsonElement element)
	{
		// Convert 'element' to an OData double.
		// in: element
		// return result double
		// errors JsonException

		String text = JsonValue.getNumberText(element);
		Double value = SchemaFormat.parseDouble(text);
		if (value == null) throw JsonException.cannotParse(text, "double");
		return NullableDouble.getValue(value);
	}

	@SuppressWarnings("all")
	public static EntityValueList toEntityList(final JsonElement element, final DataType type, final DataContext context)
	{
		// Convert 'element' to a list of entity values.
		// Also reads the delta link, next link, read link and count of a wrapping object.

		if (!type.isEntityList()) throw JsonException.withMessage(CharBuffer.join2(CharBuffer.join2("Expected entity list type (parameter), found ", ObjectFunction.toString(type)), "."));

		EntityValueList list;

		if (element == null)
		{
			list = new EntityValueList(0).withType(type);
		}
		else
		{
			int version = context.getVersionCode();
			JsonElement nextElement = element;
			String deltaLink = null;
			String nextLink = null;
			String readLink = null;
			Integer totalCount = null;
			JsonArray empty = JsonArray.empty;
			EntityValueList empty1 = EntityValueList.empty;
			JsonArray jsonArray;

			if (nextElement instanceof JsonObject)
			{
				// Unwrap the value array, links and count.

				JsonObject nextObject = (JsonObject) nextElement;
				String valueFieldName = JsonValue.valueField(version);
				JsonArray value = nextObject.getArray(valueFieldName);

				deltaLink = nextObject.getNullableString(version >= DataVersion.ODATA_V4 ? JsonValue.AT_ODATA_DELTA_LINK : JsonValue.V3_DELTA);
				nextLink = nextObject.getNullableString(version >= DataVersion.ODATA_V4 ? JsonValue.AT_ODATA_NEXT_LINK : JsonValue.V3_NEXT);
				readLink = nextObject.getNullableString(version >= DataVersion.ODATA_V4 ? JsonValue.AT_ODATA_READ_LINK : JsonValue.V3_READ);
				// The count is read through toNullableInt, so both a quoted OData 2/3 count such
				// as '120' and a JSON number parse; it is stored widened to long.
				totalCount = JsonValue.toNullableInt(nextObject.get(version >= DataVersion.ODATA_V4 ? JsonValue.AT_ODATA_COUNT : JsonValue.V3_COUNT));
				jsonArray = value;
				list = new EntityValueList(jsonArray.length()).withType(type);

				if (version >= DataVersion.ODATA_V4)
				{
					// Use the item type of the entity set named by the context URL, if any.
					String contextURL = nextObject.getNullableString(AT_ODATA_CONTEXT);

					// When inferEntitySet reports success, the inferred set is read back from
					// topExpected.
					if (context.inferEntitySet(contextURL))
					{
						EntitySet top = context.topExpected();

						list.withItemType(top.getEntityType());
					}
				}
			}
			else
			{
				// Plain array of entities.
				jsonArray = JsonArray.fromElement(nextElement);
				list = new EntityValueList(jsonArray.length()).withType(type);
			}

			// Each link is passed through context.maybeRelative before it is stored.
			if (deltaLink != null)
				list.setDeltaLink(context.maybeRelative(deltaLink));
			if (nextLink != null)
				list.setNextLink(context.maybeRelative(nextLink));
			if (readLink != null)
				list.setReadLink(context.maybeRelative(readLink));

			if (totalCount != null)
			{
				int totalCountValue = NullableInt.getValue(totalCount);
				list.setTotalCount((long)totalCountValue);
			}

			int n = jsonArray.length();

			for (int i = 0; i < n; i++)
			{
				// Items are read with getObject, so each item is expected to be a JSON object.
				JsonObject jsonObject = jsonArray.getObject(i);
				Object deltaItem = JsonDeltaStream.parseItem(jsonObject, context,  Any_as_data_EntityType.cast(type.getItemType()));

				if (deltaItem instanceof ChangedLink)
				{
					ChangedLink changedLink = (ChangedLink) deltaItem;

					// The changed-link list is created on the first changed link, so a list
					// without changed links keeps null there.
					if (list.getChangedLinks() == null)
					{
						list.setChangedLinks(new ChangedLinkList());
					}

					((ChangedLinkList) NullableObject.getValue(list.getChangedLinks())).add(changedLink);
				}
				else
				if (deltaItem instanceof EntityValue)
				{
					EntityValue entityItem = (EntityValue) deltaItem;

					list.add(entityItem);
				}
				else
				{
					// Any item kind other than a changed link or an entity throws.
					throw new UndefinedException();
				}
			}
		}

		return list;
	}

	@SuppressWarnings("all")
	public static EntityValue toEntityValue(final JsonElement element, final EntityType formalType, final DataContext context)
	{
		// Convert 'element' to an entity value.

		EntityValue entity = null;

		if (element != null)
		{
			EntityType type = formalType;
			int version = context.getVersionCode();
			JsonObject map = JsonObject.fromElement(element);
			EntitySet entitySet = context.topExpected();

			// Only when no entity set is expected does an '@odata.context' the context can resolve
			// decide both the set and the type; otherwise formalType is kept.
			if (entitySet == EntitySet.undefined)
			{
				// Use the entity set and type named by the context URL, if any.
				String contextURL = map.getNullableString(AT_ODATA_CONTEXT);

				if (context.inferEntitySet(contextURL))
				{
					entitySet = context.topExpected();
					type = entitySet.getEntityType();
				}
			}

			type = JsonValue.actualEntityType(map, type, context);
			entity = EntityValue.ofType(type).inSet(entitySet);
			entity.setSystemFlags(0);

			// Read control information.

			if (version >= DataVersion.ODATA_V4)
			{
				entity.setEntityID(context.maybeRelative(map.getNullableString(JsonValue.AT_ODATA_ID)));
				entity.setReadLink(context.maybeRelative(map.getNullableString(JsonValue.AT_ODATA_READ_LINK)));
				entity.setEditLink(context.maybeRelative(map.getNullableString(JsonValue.AT_ODATA_EDIT_LINK)));
				entity.setEntityTag(map.getNullableString(JsonValue.AT_ODATA_ETAG));

				if (type.isMedia())
				{
					entity.getMediaStream().setMediaType(map.getNullableString(JsonValue.AT_ODATA_MEDIA_CONTENT_TYPE));
					entity.getMediaStream().setEntityTag(map.getNullableString(JsonValue.AT_ODATA_MEDIA_ENTITY_TAG));
					entity.getMediaStream().setEditLink(context.maybeRelative(map.getNullableString(JsonValue.AT_ODATA_MEDIA_EDIT_LINK)));
					entity.getMediaStream().setReadLink(context.maybeRelative(map.getNullableString(JsonValue.AT_ODATA_MEDIA_READ_LINK)));
				}

				// Compared by reference with JsonBoolean.TRUE; an absent annotation gives false.
				entity.setLocal(map.get(JsonValue.AT_SAP_IS_LOCAL) == JsonBoolean.TRUE);
			}
			else
			{
				JsonObject md = map.getNullableObject(JsonValue.V3_METADATA);

				if (md != null)
				{
					String id = context.maybeRelative(md.getNullableString(JsonValue.V3_ID));
					String uri = context.maybeRelative(md.getNullableString(JsonValue.V3_URI));

					// Without an explicit id, OData 2 and below use the uri as id.
					if (id == null)
					{
						// Example: OData 2 metadata with uri 'Orders(1)' and no id gives id, read
						// link and edit link all 'Orders(1)'; in OData 3 the id stays null while
						// both links are still taken from the uri.
						id = version <= DataVersion.ODATA_V2 ? uri : null;
					}

					entity.setEntityID(id);
					entity.setReadLink(uri);
					entity.setEditLink(uri);
					entity.setEntityTag(md.getNullableString(JsonValue.V3_ETAG));

					if (type.isMedia())
					{
						entity.getMediaStream().setMediaType(md.getNullableString(JsonValue.V3_CONTENT_TYPE));
						entity.getMediaStream().setEntityTag(md.getNullableString(JsonValue.V3_MEDIA_ETAG));
						entity.getMediaStream().setEditLink(context.maybeRelative(md.getNullableString(JsonValue.V3_EDIT_MEDIA)));
						entity.getMediaStream().setReadLink(context.maybeRelative(md.getNullableString(JsonValue.V3_MEDIA_SRC)));
					}
				}

				// When '__metadata' supplies no etag, an '@odata.etag' member on the entity itself
				// is used.
				if (entity.getEntityTag() == null)
				{
					entity.setEntityTag(map.getNullableString(JsonValue.AT_ODATA_ETAG));
				}
			}

			// Populate properties.

			JsonValue.toStructureProperties(map, entity, type, context);
			// Called after toStructureProperties, so the remembered state includes every parsed
			// property.
			entity.rememberOld();
		}

		return entity;
	}

	@SuppressWarnings("boxing")
	public static float toFloat(final JsonElement element)
	{
		// Convert 'element' to an OData float.
		// in: element
		// return result float
		// errors JsonException

		String text = JsonValue.getNumberText(element);
		Float value = SchemaFormat.parseFloat(text);
		if (value == null) throw JsonException.cannotParse(text, "float");
		return NullableFloat.getValue(value);
	}

	@SuppressWarnings("boxing")
	public static int toInt(final JsonElement element)
	{
		// Convert 'element' to an OData int.
		// in: element
		// return result int
		// errors JsonException

		String text = JsonValue.getNumberText(element);
		Integer value = SchemaFormat.parseInt(text);
		if (value == null) throw JsonException.cannotParse(text, "int");
		return NullableInt.getValue(value);
	}

	public static BigInteger toInteger(final JsonElement element)
	{
		// Convert 'element' to an OData integer.
		// in: element
		// return result BigInteger
		// errors JsonException

		String text = JsonValue.getNumberText(element);
		BigInteger value = SchemaFormat.parseInteger(text);
		if (value == null) throw JsonException.cannotParse(text, "integer");
		return value;
	}

	@SuppressWarnings("boxing")
	public static long toLong(final JsonElement element)
	{
		// Convert 'element' to an OData long.
		// in: element
		// return result long
		// errors JsonException

		String text = JsonValue.getNumberText(element);
		Long value = SchemaFormat.parseLong(text);
		if (value == null) throw JsonException.cannotParse(text, "long");
		return NullableLong.getValue(value);
	}

	/**
	 * Each nullable reader returns null for a null element and otherwise delegates to its strict
	 * reader, which throws on input it cannot convert.
	 */
	public static byte[] toNullableBinary(final JsonElement element)
	{
		// Convert optional 'element' to a binary OData value.
		// in: element
		// return result byte[]

		return element == null ? null : JsonValue.toBinary(element);
	}

	public static Boolean toNullableBoolean(final JsonElement element)
	{
		// Convert optional 'element' to an OData boolean.
		// in: element
		// return result Boolean

		return element == null ? null : Boolean.valueOf(JsonValue.toBoolean(element));
	}

	public static Byte toNullableByte(final JsonElement element)
	{
		// Convert optional 'element' to an OData byte.
		// in: element
		// return result Byte

		return element == null ? null : Byte.valueOf(JsonValue.toByte(element));
	}

	public static Character toNullableChar(final JsonElement element)
	{
		// Convert optional 'element' to an OData character.
		// in: element
		// return result Character

		return element == null ? null : Character.valueOf(JsonValue.toChar(element));
	}

	public static BigDecimal toNullableDecimal(final JsonElement element)
	{
		// Convert optional 'element' to an OData decimal.
		// in: element
		// return result BigDecimal

		return element == null ? null : JsonValue.toDecimal(element);
	}

	public static Double toNullableDouble(final JsonElement element)
	{
		// Convert optional 'element' to an OData double.
		// in: element
		// return result Double

		return element == null ? null : Double.valueOf(JsonValue.toDouble(element));
	}

	public static Float toNullableFloat(final JsonElement element)
	{
		// Convert optional 'element' to an OData float.
		// in: element
		// return result Float

		return element == null ? null : Float.valueOf(JsonValue.toFloat(element));
	}

	public static Integer toNullableInt(final JsonElement element)
	{
		// Convert optional 'element' to an OData int.
		// in: element
		// return result Integer

		return element == null ? null : Integer.valueOf(JsonValue.toInt(element));
	}

	public static BigInteger toNullableInteger(final JsonElement element)
	{
		// Convert optional 'element' to an OData integer.
		// in: element
		// return result BigInteger

		return element == null ? null : JsonValue.toInteger(element);
	}

	public static Long toNullableLong(final JsonElement element)
	{
		// Convert optional 'element' to an OData long.
		// in: element
		// return result Long

		return element == null ? null : Long.valueOf(JsonValue.toLong(element));
	}

	public static Short toNullableShort(final JsonElement element)
	{
		// Convert optional 'element' to an OData short.
		// in: element
		// return result Short

		return element == null ? null : Short.valueOf(JsonValue.toShort(element));
	}

	public static String toNullableString(final JsonElement element)
	{
		// Convert optional 'element' to an OData string.
		// in: element
		// return result String

		return element == null ? null : JsonValue.toString(element);
	}

	@SuppressWarnings("boxing")
	public static short toShort(final JsonElement element)
	{
		// Convert 'element' to an OData short.
		// in: element
		// return result short
		// errors JsonException

		String text = JsonValue.getNumberText(element);
		Short value = SchemaFormat.parseShort(text);
		if (value == null) throw JsonException.cannotParse(text, "short");
		return NullableShort.getValue(value);
	}

	/**
	 * Strict: only a JSON string yields text; numbers, booleans, objects and arrays throw.
	 */
	public static String toString(final JsonElement element)
	{
		// Convert 'element' to an OData String.
		// in: element
		// return result String
		// errors JsonException

		return JsonValue.getStringText(element);
	}

	@SuppressWarnings("all")
	private static void toStructureProperties(final JsonObject map, final StructureBase structure, final StructureType structureType, final DataContext context)
	{
		// Populate properties of 'structure' from 'map'.

		{
			{
				// Read stream property annotations.

				PropertyInfoList property_list = structureType.getStreamProperties();
				int property_count = property_list.length();

				for (int property_index = 0; property_index < property_count; property_index++)
				{
					PropertyInfo property = property_list.get(property_index);

					// The stream link taken from the structure is updated in place; each field is
					// overwritten with null when its annotation is absent.
					StreamLink streamLink = structure.getStreamLink(property);
					streamLink.setMediaType(map.getNullableString(CharBuffer.join2(property.getName(), "@odata.mediaContentType")));
					streamLink.setEntityTag(map.getNullableString(CharBuffer.join2(property.getName(), "@odata.mediaETag")));
					streamLink.setEditLink(context.maybeRelative(map.getNullableString(CharBuffer.join2(property.getName(), "@odata.mediaEditLink"))));
					streamLink.setReadLink(context.maybeRelative(map.getNullableString(CharBuffer.join2(property.getName(), "@odata.mediaReadLink"))));
				}
			}
			{
				// Populate declared and dynamic properties.

				int version = context.getVersionCode();
				boolean atLeastV4 = version >= DataVersion.ODATA_V4;
				boolean isOpenType = structureType.isOpenType();
				// For closed types the shared empty map is taken; the dynamic branch below tests
				// isOpenType before writing to it.
				DataValueMap dynamic = isOpenType ? structure.getDynamicProperties() : DataValueMap.empty;
				// Direct access to the structure's value slots, indexed by property id; the data
				// list and the has-value array are written together in each branch below.
				UntypedList structureDataList = DataInternal.structureDataList(structure).getUntypedList();
				BooleanArray structureHasArray = DataInternal.structureHasArray(structure);
				PropertyInfoMap propertyMap = structureType.getPropertyMap();
				// Members are visited in the map's iteration order; a dynamic property's type
				// annotation is fetched by name lookup, so its position relative to the value does
				// not matter.
				MapIteratorFromString mapIterator = Any_as_core_MapFromString.cast(map.getUntypedMap()).iteratorFromString();

				while (mapIterator.next())
				{
					String name = mapIterator.getKey();
					JsonElement json = Any_asNullable_json_JsonElement.cast(mapIterator.getValue());
					PropertyInfo propertyNullable = propertyMap.get(name);

					if (propertyNullable == null)
					{
						if (isOpenType && !StringFunction.includes(name, "@") && (atLeastV4 || !StringFunction.startsWith(name, "__")))
						{
							String typeName = map.getNullableString(CharBuffer.join2(name, "@odata.type"));
							DataType openType = JsonValue.resolveOpenType(typeName, json, context);
							DataValue openValue = JsonValue.toDataValue(json, openType, context);

							dynamic.set(name, openValue);
							continue;
						}
					}
					else
					{
						PropertyInfo property = propertyNullable;
						DataType dt = property.getType();
						int propertyID = property.getId();

						if (json != null)
						{
							DataValue dv;

							switch (dt.getCode())
							{
								case DataType.ENTITY_VALUE:
									{
										// Single-valued navigation property: reference by link, or expanded entity.

										EntitySet entitySet = EntitySet.undefined;

										if (structure instanceof EntityValue)
										{
											EntityValue entityStructure = (EntityValue) structure;
											entitySet = entityStructure.getEntitySet();
										}

										// Non-entity structures use EntitySet.undefined as the
										// parent set; the child set is looked up by property name
										// in the parent's path bindings, with EntitySet.undefined
										// when there is none.
										EntitySet childES = Default_undefined_EntitySet.ifNull(entitySet.getPathBindings().get(property.getName()));
										int entityVersion = context.getVersionCode();

										if (entityVersion >= DataVersion.ODATA_V4)
										{
											String uri = context.maybeRelative(map.getNullableString(CharBuffer.join2(property.getName(), JsonValue.AT_ODATA_NAVIGATION_LINK)));

											if (uri != null)
											{
												context.pushExpected(childES);
												EntityValue canon = UrlConventions.parseCanonical(uri, context);
												context.popExpected();

												if (canon != null)
												{
													canon.setReference(true);
													canon.setReadLink(uri);
													dv = canon;
													break;
												}

												EntityValue child = EntityValue.ofType(property.getEntityType());
												child.setReference(true);
												child.setReadLink(uri);
												dv = child;
												break;
											}
										}
										else
										if (json instanceof JsonObject)
										{
											JsonObject entityJson = (JsonObject) json;
											// OData 2/3: an object of the form {'__deferred':
											// {'uri': ...}} is a reference handled like the OData
											// 4 link; its 'uri' is required.
											JsonObject deferred = entityJson.getNullableObject(JsonValue.V3_DEFERRED);

											if (deferred != null)
											{
												String deferredUri = deferred.getString(JsonValue.V3_URI);

												context.pushExpected(childES);
												EntityValue deferredCanon = UrlConventions.parseCanonical(deferredUri, context);
												context.popExpected();

												if (deferredCanon != null)
												{
													deferredCanon.setReference(true);
													deferredCanon.setReadLink(context.maybeRelative(deferredUri));
													dv = deferredCanon;
													break;
												}

												EntityValue deferredChild = EntityValue.ofType(property.getEntityType());
												deferredChild.setReference(true);
												deferredChild.setReadLink(context.maybeRelative(deferredUri));
												dv = deferredChild;
												break;
											}
										}

										// No link or deferred marker: the member holds an expanded
										// entity, read by toEntityValue with the child set pushed
										// as expected set for the call.
										context.pushExpected(childES);
										dv = JsonValue.toEntityValue(json, Any_as_data_EntityType.cast(dt), context);
										context.popExpected();
									}

									break;

								case DataType.ENTITY_VALUE_LIST:
									{
										// Collection-valued navigation property: reference by link, or expanded entities.

										EntitySet listEntitySet = EntitySet.undefined;

										if (structure instanceof EntityValue)
										{
											EntityValue listStructure = (EntityValue) structure;
											listEntitySet = listStructure.getEntitySet();
										}

										EntitySet listChildES = Default_undefined_EntitySet.ifNull(listEntitySet.getPathBindings().get(property.getName()));
										int listVersion = context.getVersionCode();

										if (listVersion >= DataVersion.ODATA_V4)
										{
											String navUri = context.maybeRelative(map.getNullableString(CharBuffer.join2(property.getName(), JsonValue.AT_ODATA_NAVIGATION_LINK)));

											if (navUri != null)
											{
												// A collection link yields an empty list marked as
												// reference with the link as its read link; no
												// entities are read for it.
												EntityValueList childList = new EntityValueList().withType(property.getType());
												childList.setReference(true);
												childList.setReadLink(navUri);
												dv = childList;
												break;
											}
										}
										else
										if (json instanceof JsonObject)
										{
											JsonObject listJson = (JsonObject) json;
											JsonObject listDeferred = listJson.getNullableObject(JsonValue.V3_DEFERRED);

											if (listDeferred != null)
											{
												String deferredUri = context.maybeRelative(listDeferred.getString(JsonValue.V3_URI));

												EntityValueList childList = new EntityValueList().withType(property.getType());
												childList.setReference(true);
												childList.setReadLink(deferredUri);
												dv = childList;
												break;
											}
										}

										// Expanded collection: toEntityList reads it with the
										// child set pushed, so links and a count in a wrapping
										// object are kept on the child list.
										context.pushExpected(listChildES);
										dv = JsonValue.toEntityList(json, dt, context);
										context.popExpected();
									}

									break;

								default:
									dv = JsonValue.toDataValue(json, dt, context);
									break;
							}

							// A slot is marked as set only when a value was produced.
							if (dv != null)
							{
								structureDataList.set(propertyID, dv);
								structureHasArray.set(propertyID, true);
							}
						}
						else
						{
							// A JSON null member marks the property as explicitly null, unlike an
							// absent member, whose slot stays unset.
							structureDataList.set(propertyID, null);
							structureHasArray.set(propertyID, true);
						}
					}
				}
			}
		}
	}

	/**
	 * Below OData 4 the payload sits under 'd', and when that member is missing or null the whole
	 * object is used instead; from OData 4 on the object itself is the payload. Either way the
	 * document must be a JSON object, since it goes through JsonObject.fromElement.
	 */
	private static JsonElement unwrapDocument(final JsonElement document, final DataContext context)
	{
		boolean isWrapped = context.getVersionCode() < DataVersion.ODATA_V4;
		JsonObject documentObject = JsonObject.fromElement(document);
		JsonElement element;

		if (isWrapped)
		{
			element = documentObject.get("d");
		}
		else
		{
			element = Any_asNullable_json_JsonElement.cast(documentObject);
		}

		return (JsonElement) NullableObject.getValue(isWrapped && element == null ? documentObject : element);
	}

	/**
	 * 'results' below OData 4 and 'value' from OData 4 on: the member that holds collections and
	 * wrapped scalars, shared by the formatters and the readers.
	 */
	static String valueField(final int version)
	{
		return version < DataVersion.ODATA_V4 ? "results" : "value";
	}

	/**
	 * Inverse of unwrapDocument for writing: below OData 4 the element goes under 'd', even a null
	 * one, and from OData 4 on it is returned unchanged.
	 */
	private static JsonElement wrapDocument(final JsonElement document, final DataContext context)
	{
		boolean isWrapped = context.getVersionCode() < DataVersion.ODATA_V4;
		JsonElement element;

		if (isWrapped)
		{
			JsonObject object = new JsonObject();
			element = object;
			object.set("d", document);
		}
		else
		{
			element = document;
		}

		return element;
	}
}
