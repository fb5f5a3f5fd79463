/*
 * Converts entities to OData-style URL text and parses canonical URL text back into entity values
 * that carry only their key properties. formatAbsolute and formatCanonical both build the
 * percent-encoded qualified entity-set name followed by the key predicate from formatEntityKey,
 * which delegates each literal to QueryFormatter. parseCanonical reverses this. It resolves the
 * entity set, accepts an optional type-cast segment, and splits the key predicate with quote-aware
 * scanners. It then converts each literal through parseDataValue. All the scanners treat text
 * between single quotes as opaque, with a doubled quote inside such text standing for one quote.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.Base16Binary;
import com.sap.xscript.core.Base64Binary;
import com.sap.xscript.core.CharBuffer;
import com.sap.xscript.core.DebugConsole;
import com.sap.xscript.core.NullableObject;
import com.sap.xscript.core.ObjectFunction;
import com.sap.xscript.core.SchemaFormat;
import com.sap.xscript.core.StringFunction;
import com.sap.xscript.core.StringOperator;

public abstract class UrlConventions {
	/**
	 * Writes an obsolete warning to the debug console on every call, then returns exactly what
	 * formatCanonical returns.
	 */
	public static String entityReference(EntityValue value, DataContext context) {
		DebugConsole.warn("OBSOLETE: UrlConventions.entityReference was called. Please use UrlConventions.formatCanonical!");
		return formatCanonical(value, context);
	}
	
	/**
	 * The first character pos in String s where char delimiter occurs outside quotes. Returns -1 if it is not found.
	 *
	 * @param delimiter the char which is searched outside quotes, for example '('
	 * @param s the string which is searched for the char
	 */
	private static int firstUnquotedPos(char delimiter, String s) {
		// The scan toggles the in-quote flag at each quote and matches the delimiter only while
		// outside quotes. For example, ')' in "'a)b')" is found at 5, not 2.
		int pos = -1;
		boolean quote = false;
		int n = s.length();
		for (int i = 0; i < n; i++) {
			char ch = s.charAt(i);
			if (ch == '\'') {
				// A doubled quote counts as an escape only inside a quoted run, where both
				// characters are skipped and the run stays open. Outside quotes, '' simply opens
				// and closes an empty literal.
				if (quote && (i + 1 < n)) {
					char next = s.charAt(i + 1);
					if (next == '\'') {
						// handle escaped single quote
						i++;
						continue;
					}
				}
				if (!quote) {
					quote = true;
				} else {
					quote = false;
				}
			} else if ((ch == delimiter) && !quote) {
				pos = i;
				break;
			}
		}
		return pos;
	}
	
	/**
	 * Singleton entity sets get no key predicate, so the result is the service root followed by
	 * the encoded set name.
	 */
	public static String formatAbsolute(EntityValue entity, DataContext context) {
		EntitySet entitySet = entity.getEntitySet();
		return CharBuffer.join3(context.getServiceRoot(), 
						  StringFunction.percentEncode(entitySet.getQualifiedName()), 
						  		entitySet.isSingleton() ? "" : formatEntityKey(entity.getEntityKey(), entity.getEntityType(), context));
	}
	
	/**
	 * Creates a canonical URL description of an entity.
	 */
	public static String formatCanonical(EntityValue entity, DataContext context) {
		// A canon string already held by the entity takes precedence. A computed one is returned
		// but not stored back on the entity.
		String canon = entity.get_canon();
		if (canon == null) {
			EntitySet entitySet = entity.getEntitySet();
			canon = CharBuffer.join2(StringFunction.percentEncode(entitySet.getQualifiedName()), 
					entitySet.isSingleton() ? "" : formatEntityKey(entity.getEntityKey(), entity.getEntityType(), context));
		}
		return canon;
	}
	
	/**
	 * With a single key property only the literal is written, as "(<v>)". With several keys each
	 * is written as name=literal, comma-separated in key-property order, as "(A=<a>,B=<b>)".
	 */
	public static String formatEntityKey(EntityKey entityKey, EntityType entityType, DataContext context) {
		CharBuffer cb = new CharBuffer();
		cb.add('(');
		int nk = entityType.getKeyProperties().length();
		int i = 0;
		PropertyInfoList keyProperties = entityType.getKeyProperties();
		int propertyCount = keyProperties.length();
		for (int propertyIndex = 0; propertyIndex < propertyCount; propertyIndex++) {
			PropertyInfo property = keyProperties.get(propertyIndex);
			if (i > 0) {
				cb.append(",");
			}
			// Key values are looked up by property name in the key's map.
			DataValue dv = entityKey.getMap().get(property.getName());
			if (nk != 1) {
				cb.append(StringFunction.percentEncode(property.getName()));
				cb.add('=');
			}
			
			cb.append(QueryFormatter.formatDataValue(dv, context));
			i++;
		}
		cb.add(')');
		return cb.toString();
	}
	
	/**
	 * Splits s at unquoted delimiters and trims each part. Quoted delimiters stay inside their
	 * part, so "1, 'a,b'" gives "1" and "'a,b'". An empty s yields one empty part.
	 */
	private static StringList getUnquotedParts(char delimiter, String s) {
		StringList parts = new StringList();
		boolean quote = false;
		int start = 0;
		int n = s.length();
		for (int i = 0; i <= n; i++) {
			char ch;
			if (i == n) {
				// A virtual delimiter at index n flushes the final part without a separate step
				// after the loop.
				ch = delimiter;
			} else {
				ch = s.charAt(i);
			}
			if (ch == '\'') {
				if (quote && (i + 1 < n)) {
					char next = s.charAt(i + 1);
					if (next == '\'') {
						// handle escaped single quote
						i++;
						continue;
					}
				}
				if (!quote) {
					quote = true;
				} else {
					quote = false;
				}
			} else if ((ch == delimiter) && !quote) {
				String part = StringFunction.substring(s, start, i);
				parts.add(StringFunction.trim(part));
				start = i + 1;
			}
		}
		
		return parts;
	}
	
	/**
	 * The last character pos in String s where char delimiter occurs outside quotes. Returns -1 if it is not found.
	 * 
	 * @param delimiter the char which is searched outside quotes, for example ')'
	 * @param s the string which is searched for the char
	 */
	private static int lastUnquotedPos(char delimiter, String s) {
		// Works like firstUnquotedPos but keeps scanning, so pos ends as the last unquoted match,
		// or -1.
		int pos = -1;
		boolean quote = false;
		int n = s.length();
		for (int i = 0; i < n; i++) {
			char ch = s.charAt(i);
			if (ch == '\'') {
				if (quote && (i + 1 < n)) {
					char next = s.charAt(i + 1);
					if (next == '\'') {
						// handle escaped single quote
						i++;
						continue;
					}
				}
				if (!quote) {
					quote = true;
				} else {
					quote = false;
				}
			} else if ((ch == delimiter) && !quote) {
				pos = i;
			}
		}
	
		return pos;
	}
	
	public static EntityValue parseCanonical(String input, DataContext context) {
		String url = input;
		// Strips the 12-character "odata:entry:" prefix so such identifiers parse like plain URLs.
		if (StringFunction.startsWith(url, "odata:entry:")) {
			url = StringFunction.slice(url, 12);
		}
		// A null relative path makes the whole parse return null.
		String relative = context.makeRelative(url);
		if (relative != null) {
			// The set name ends at the first '(' (not a quote-aware search), so URLs without a key
			// predicate, including singletons, return null.
			int leftParen = StringFunction.indexOf(relative, "(");
			if (leftParen != -1) {
				String encodedName = StringFunction.slice(relative, 0, leftParen);
				String decodedName = StringFunction.percentDecode(encodedName);
				EntitySet entitySet = context.getOptionalEntitySet(decodedName);
				if (entitySet != null) {
					// The first unquoted ')' closes the key predicate, so a ')' inside a quoted
					// string key does not cut it short.
					int rightParen = firstUnquotedPos(')', relative);
					if (rightParen == -1) {
						return null;
					}
					
					EntityType entityType = EntityType.undefined;
					// Anything after the closing parenthesis must be "/" plus a qualified type
					// name, optionally followed by '?'. Any other trailing text, or a cast that
					// findActualEntity cannot resolve, yields null.
					if (rightParen + 1 < relative.length()) {
						// a type-cast segment may immediately follow the key predicate
						if (StringFunction.startsWith(relative, "/", rightParen + 1)) {
							int n = relative.length();
							int i = rightParen + 2;
							int j;
							for (j = i; j < n; j++) {
								char c = relative.charAt(j);
								// stop at query options
								if (c == '?') {
									break;
								// reject any unexpected slash
								} else if (c == '/') {
									return null;
								// reject '(' which would break the key predicate
								} else if (c == '(') {
									return null;
								}
							}
							String seg = StringFunction.percentDecode(StringFunction.slice(relative, i, j));
							// Only a dotted, namespace-qualified segment is accepted as a type
							// cast.
							if (!StringFunction.includes(seg, ".")) {
								return null;
							}
							EntityType castAs = DataContext.findActualEntity(entitySet.getEntityType(), seg);
							if (castAs != null) {
								entityType = castAs;
							} 
						}
						if (entityType == EntityType.undefined){
							// more content in URL but no known type cast
							return null;
						}
					}
					if (entityType == EntityType.undefined) {
						entityType = entitySet.getEntityType();
					}

					// parse data values from URL
					String keysText = StringFunction.substring(relative, leftParen + 1, rightParen);
					StringList keyParts = getUnquotedParts(',', keysText);

					PropertyInfoList keyProps = entityType.getKeyProperties();
					// The part count must equal the key-property count. For example, "(1)" for a
					// type keyed by A and B returns null.
					if (keyParts.length() != keyProps.length()) {
						return null;
					}
					
					// collect the parsed key values in a temporary list
					DataValueList keyValues = new DataValueList(keyParts.length());
					StringList keyNames = new StringList();
					
					int i = 0;
					int partCount = keyParts.length();
					for (int partIndex = 0; partIndex < partCount; partIndex++) {
						String part = keyParts.get(partIndex);
						String value;
						PropertyInfo property;
						int equal = firstUnquotedPos('=', part);
						// Named parts must name a key property of the resolved type; otherwise
						// null is returned. Unnamed parts take the key property at the same
						// position, so named and positional parts can be mixed.
						if (equal != -1) {
							String name = StringFunction.trim(StringFunction.substring(part, 0, equal));
							PropertyInfo checkProp = entityType.getPropertyMap().get(name);
							if (checkProp == null) {
								return null;
							}
							if (!checkProp.isKey()) {
								return null;
							}
							property = checkProp;
							value = StringFunction.trim(StringFunction.substring(part, equal + 1));
						} else {
							property = keyProps.get(i);
							value = part;
						}
						// parseDataValue throws DataQueryException on a malformed literal, so this
						// method can throw as well as return null. The literal "null" gives a null
						// key value.
						DataValue dv = parseDataValue(value, ((PropertyInfo) NullableObject.getValue(property)).getType(), context);
						keyValues.addNullable(dv);
						keyNames.add(property.getName());
						i++;
					}

					i = 0;
					// Keys are assigned by the names collected above, in the order their parts
					// appeared in the URL.
					EntityValue value = EntityValue.ofType(entityType).inSet(entitySet);
					int keyCount = keyProps.length();
					for (int keyIndex = 0; keyIndex < keyCount; keyIndex++) {
						PropertyInfo keyProperty = entityType.getPropertyMap().get(keyNames.get(keyIndex));
						DataValue keyValue = keyValues.get(i++);
						value.setDataValue(keyProperty, keyValue);
					}
					// The result is marked as not new.
					value.setNew(false);
					return value;
				}
			}
		}
		return null;
	}
	
	/**
	 * Parses the type data value from <code>value</code>.
	 * 
	 * @param value
	 *            a string corresponding to a valid expression of <code>type</code>
	 * @param type
	 *            a non-null type
	 * @param context
	 *            the data context
	 * @return the parsed data value (null for the literal "null")
	 * @throws DataQueryException
	 *             if parsing failed
	 */
	public static DataValue parseDataValue(String value, DataType type, DataContext context) {
		// The unquoted literal "null" is handled before type dispatch, for every type.
		if (StringOperator.equal(value, "null")) {
			return null;
		}
		DataValue dv;
		// The version code affects only the binary branch.
		int version = context.getVersionCode();
		switch (type.getCode()) {
		case DataType.BINARY: // binary
			// binary is hex-encoded up to version 3.0 and Base64-encoded after that
			dv = BinaryValue.ofNullable(version <= DataVersion.ODATA_V3 ? Base16Binary.parse(textBetweenQuotes(value)) : Base64Binary.parse(textBetweenQuotes(value)));
			break;
		case DataType.BOOLEAN: // boolean
			dv = BooleanValue.ofNullable(SchemaFormat.parseBoolean(value));
			break;
		case DataType.BYTE: // byte
			dv = ByteValue.ofNullable(SchemaFormat.parseByte(value));
			break;
		case DataType.CHAR: // char
			// String, char and binary literals must be quoted; textBetweenQuotes throws if the
			// quotes are missing.
			dv = CharValue.of(StringFunction.toChar(textBetweenQuotes(value)));
			break;
		case DataType.LOCAL_DATE: // local date
			// Date, time, duration, guid and enum literals may be quoted or bare. For example,
			// "'P1Y2M'" reaches YearMonthDuration.parse as "P1Y2M".
			dv = LocalDate.parse(removeQuotesFrom(value));
			break;
		case DataType.LOCAL_DATE_TIME: // local date-time
			dv = LocalDateTime.parse(removeQuotesFrom(value));
			break;
		case DataType.GLOBAL_DATE_TIME: // global date-time
			dv = GlobalDateTime.parse(removeQuotesFrom(value));
			break;
		case DataType.DECIMAL: // decimal
			// A single optional trailing type letter is dropped before numeric parsing, so "12.5m"
			// parses as "12.5". INTEGER accepts the same m/M suffix.
			dv = DecimalValue.ofNullable(SchemaFormat.parseDecimal(removeTypeSuffix(value, 'm', 'M')));
			break;
		case DataType.DOUBLE: // double
			dv = DoubleValue.ofNullable(SchemaFormat.parseDouble(removeTypeSuffix(value, 'd', 'D')));
			break;
		case DataType.DAY_TIME_DURATION: // day-time duration
			dv = DayTimeDuration.parse(removeQuotesFrom(value));
			break;
		case DataType.FLOAT: // float
			dv = FloatValue.ofNullable(SchemaFormat.parseFloat(removeTypeSuffix(value, 'f', 'F')));
			break;
		case DataType.GUID_VALUE: // guid
			dv = GuidValue.parse(removeQuotesFrom(value));
			break;
		case DataType.INT: // int
			dv = IntValue.ofNullable(SchemaFormat.parseInt(value));
			break;
		case DataType.INTEGER: // integer
			dv = IntegerValue.ofNullable(SchemaFormat.parseInteger(removeTypeSuffix(value, 'm', 'M')));
			break;
		case DataType.LONG: // long
			dv = LongValue.ofNullable(SchemaFormat.parseLong(removeTypeSuffix(value, 'l', 'L')));
			break;
		case DataType.SHORT: // short
			dv = ShortValue.ofNullable(SchemaFormat.parseShort(value));
			break;
		case DataType.STRING: // string
			dv = StringValue.of(textBetweenQuotes(value));
			break;
		case DataType.LOCAL_TIME: // local time
			dv = LocalTime.parse(removeQuotesFrom(value));
			break;
		case DataType.UNSIGNED_BYTE: // unsigned byte
			dv = UnsignedByte.ofNullable(SchemaFormat.parseUnsignedByte(value));
			break;
		case DataType.UNSIGNED_SHORT: // unsigned short
			dv = UnsignedShort.ofNullable(SchemaFormat.parseUnsignedShort(value));
			break;
		case DataType.YEAR_MONTH_DURATION: // year-month duration
			dv = YearMonthDuration.parse(removeQuotesFrom(value));
			break;
		case DataType.ENUM_VALUE: // enum
			dv = Any_as_data_EnumType.cast(type).getMember(removeQuotesFrom(value));
			break;
		default:
			dv = null;
			break;
		}
		// Any parser returning null, and every type without a case, ends in a DataQueryException
		// naming the type and the raw value.
		if (dv == null) {
			throw DataQueryException.withMessage("Cannot parse: type = " + ObjectFunction.toString(type) + ", value = " + value);
		}
		return dv;
	}
	
	private static String removeQuotesFrom(String text) {
		String s;
		// Quoted text is percent-decoded and then has '' collapsed to one quote. Unquoted text is
		// returned unchanged and is not decoded.
		int quotePos = StringFunction.indexOf(text, "'");
		int endQuote = StringFunction.lastIndexOf(text, "'");
		if (quotePos != -1 && endQuote != -1) {
			String inner = StringFunction.substring(text, quotePos + 1, endQuote);
			s = StringFunction.replaceAll(StringFunction.percentDecode(inner), "''", "'");
		} else {
			s = text;
		}
		return s;
	}
	
	private static String removeTypeSuffix(String text, char lowerSuffix, char upperSuffix) {
		// Only one trailing character is checked; empty text is returned unchanged.
		int n = text.length();
		if (n > 0) {
			char c = text.charAt(n - 1);
			if (c == lowerSuffix || c == upperSuffix) {
				text = StringFunction.substring(text, 0, n - 1);
			}
		}
		return text;
	}
	
	private static String textBetweenQuotes(String text) {
		int quotePos = StringFunction.indexOf(text, "'");
		int endQuote = StringFunction.lastIndexOf(text, "'");
		// Both an opening and a later closing quote are required. For example, "'O''Neil'" yields
		// "O'Neil", while "abc" or a lone quote throws.
		if (quotePos != -1 && endQuote > quotePos) {
			String inner = StringFunction.substring(text, quotePos + 1, endQuote);
			return StringFunction.replaceAll(StringFunction.percentDecode(inner), "''", "'");
		}
		throw DataQueryException.withMessage("Expected quoted string in URL, found: " + text);
	}
}
