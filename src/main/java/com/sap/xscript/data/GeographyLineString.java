package com.sap.xscript.data;

import com.sap.xscript.core.CheckProperty;

/**
 * Geospatial object that represents a linear arrangement of points.
 */
public class GeographyLineString extends GeographyValue {

	private CurveCoordinates coordinates_;

	/**
	 * Cast `value` to this type if possible, else return `null`.
	 * 
	 * Object types like data value classes can be dynamically cast to make sure that they belong to certain
	 * classes. Since dynamic casts succeed when `value` belongs to a subtype, they are more permissive than
	 * plain casts of null-able values.
	 * 
	 * @param value Value to consider.
	 */
	public static GeographyLineString castOptional(DataValue value) {
		// Returns null when the cast fails, where castRequired would throw instead.
		return Any_asNullable_data_GeographyLineString.cast(value);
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
	public static GeographyLineString castRequired(DataValue value) {
		return Any_as_data_GeographyLineString.cast(value);
	}

	/**
	 * @throws UndefinedException if the value is not defined
	 */
	public CurveCoordinates getCoordinates() {
		// coordinates_ has no default, so reading it before setCoordinates goes through the
		// undefined check instead of returning null.
		return (CurveCoordinates) CheckProperty.isDefined(this, "GeographyLineString.coordinates", coordinates_);
	}

	@Override
	public DataType getDataType() {
		// Same code as the one passed to parseAny in parse; change both together.
		return DataType.forCode(DataType.GEOGRAPHY_LINE_STRING);
	}

	/**
	 * Parse the `text` representation into a data value.
	 * 
	 * @param text Valid representation string.
	 * @throws InvalidValueException if parsing fails
	 */
	public static GeographyLineString parse(String text) {
		// parseAny is given the expected type and the result is still cast, so a parsed value of
		// any other class is rejected by the cast.
		return Any_as_data_GeographyLineString.cast(GeographyValue.parseAny(text, DataType.forCode(DataType.GEOGRAPHY_LINE_STRING)));
	}

	public void setCoordinates(CurveCoordinates value) {
		coordinates_ = value;
	}
}
