package com.sap.xscript.data;

import com.sap.xscript.core.CheckProperty;

/**
 * Geospatial object that serves as a container for other geography values.
 */
public class GeographyCollection extends GeographyValue {

	private GeographyValueList geographies_;

	/**
	 * Cast `value` to this type if possible, else return `null`.
	 * 
	 * Object types like data value classes can be dynamically cast to make sure that they belong to certain
	 * classes. Since dynamic casts succeed when `value` belongs to a subtype, they are more permissive than
	 * plain casts of null-able values.
	 * 
	 * @param value Value to consider.
	 */
	public static GeographyCollection castOptional(DataValue value) {
		// Returns null when the cast fails, where castRequired would throw instead.
		return Any_asNullable_data_GeographyCollection.cast(value);
	}

	/**
	 * Cast `value` to this type if possible, else raise an error.
	 * 
	 * Object types like data value classes can be dynamically cast to make sure that they belong to certain
	 * classes. Since dynamic casts succeed when `value` belongs to a subtype, they are more permissive than
	 * plain casts of null-able values.
	 * 
	 * @param value Value to consider.
	 * @throws CastException if no cast is possible
	 */
	public static GeographyCollection castRequired(DataValue value) {
		return Any_as_data_GeographyCollection.cast(value);
	}

	@Override
	public DataType getDataType() {
		// Same code as the one passed to parseAny in parse; change both together.
		return DataType.forCode(DataType.GEOGRAPHY_COLLECTION);
	}

	/**
	 * @throws UndefinedException if the value is not defined
	 */
	public GeographyValueList getGeographies() {
		// geographies_ has no default, so reading it before setGeographies goes through the
		// undefined check instead of returning null.
		return (GeographyValueList) CheckProperty.isDefined(this, "GeographyCollection.geographies", geographies_);
	}

	/**
	 * Parse the `text` representation into a data value.
	 * 
	 * @param text Valid representation string.
	 * @throws InvalidValueException if parsing fails
	 */
	public static GeographyCollection parse(String text) {
		// parseAny is given the expected type and the result is still cast, so a parsed value of
		// any other class is rejected by the cast.
		return Any_as_data_GeographyCollection.cast(GeographyValue.parseAny(text, DataType.forCode(DataType.GEOGRAPHY_COLLECTION)));
	}

	public void setGeographies(GeographyValueList value) {
		geographies_ = value;
	}
}
