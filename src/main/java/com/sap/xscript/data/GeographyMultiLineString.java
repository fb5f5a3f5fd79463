package com.sap.xscript.data;

import com.sap.xscript.core.CheckProperty;

/**
 * Geospatial object that consists of a set of GeographyLineString instances.
 */
public class GeographyMultiLineString extends GeographyValue {

	private MultiCurveCoordinates coordinates_;

	/**
	 * Cast `value` to this type if possible, else return `null`.
	 * 
	 * Object types like data value classes can be dynamically cast to make sure that they belong to certain
	 * classes. Since dynamic casts succeed when `value` belongs to a subtype, they are more permissive than
	 * plain casts of null-able values.
	 * 
	 * @param value Value to consider.
	 */
	public static GeographyMultiLineString castOptional(DataValue value) {
		// Returns null when the cast fails, where castRequired would throw instead.
		return Any_asNullable_data_GeographyMultiLineString.cast(value);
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
	public static GeographyMultiLineString castRequired(DataValue value) {
		return Any_as_data_GeographyMultiLineString.cast(value);
	}

	/**
	 * @throws UndefinedException if the value is not defined
	 */
	public MultiCurveCoordinates getCoordinates() {
		// coordinates_ has no default, so reading it before setCoordinates goes through the
		// undefined check instead of returning null.
		return (MultiCurveCoordinates) CheckProperty.isDefined(this, "GeographyMultiLineString.coordinates", coordinates_);
	}

	@Override
	public DataType getDataType() {
		// Same code as the one passed to parseAny in parse; change both together.
		return DataType.forCode(DataType.GEOGRAPHY_MULTI_LINE_STRING);
	}

	/**
	 * Parse the `text` representation into a data value.
	 * 
	 * @param text Valid representation string.
	 * @throws InvalidValueException if parsing fails
	 */
	public static GeographyMultiLineString parse(String text) {
		// parseAny is given the expected type and the result is still cast, so a parsed value of
		// any other class is rejected by the cast.
		return Any_as_data_GeographyMultiLineString.cast(GeographyValue.parseAny(text, DataType.forCode(DataType.GEOGRAPHY_MULTI_LINE_STRING)));
	}

	public void setCoordinates(MultiCurveCoordinates value) {
		coordinates_ = value;
	}
}
