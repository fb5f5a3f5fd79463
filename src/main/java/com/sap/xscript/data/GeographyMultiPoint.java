package com.sap.xscript.data;

import com.sap.xscript.core.CheckProperty;

/**
 * Geospatial object containing a set of GeographyPoint instances.
 */
public class GeographyMultiPoint extends GeographyValue {

	private MultiPointCoordinates coordinates_;

	/**
	 * Cast `value` to this type if possible, else return `null`.
	 * 
	 * Object types like data value classes can be dynamically cast to make sure that they belong to certain
	 * classes. Since dynamic casts succeed when `value` belongs to a subtype, they are more permissive than
	 * plain casts of null-able values.
	 * 
	 * @param value Value to consider.
	 */
	public static GeographyMultiPoint castOptional(DataValue value) {
		// Returns null when the cast fails, where castRequired would throw instead.
		return Any_asNullable_data_GeographyMultiPoint.cast(value);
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
	public static GeographyMultiPoint castRequired(DataValue value) {
		return Any_as_data_GeographyMultiPoint.cast(value);
	}

	/**
	 * @throws UndefinedException if the value is not defined
	 */
	public MultiPointCoordinates getCoordinates() {
		// coordinates_ has no default, so reading it before setCoordinates goes through the
		// undefined check instead of returning null.
		return (MultiPointCoordinates) CheckProperty.isDefined(this, "GeographyMultiPoint.coordinates", coordinates_);
	}

	@Override
	public DataType getDataType() {
		// Same code as the one passed to parseAny in parse; change both together.
		return DataType.forCode(DataType.GEOGRAPHY_MULTI_POINT);
	}

	/**
	 * Parse the `text` representation into a data value.
	 * 
	 * @param text Valid representation string.
	 * @throws InvalidValueException if parsing fails
	 */
	public static GeographyMultiPoint parse(String text) {
		// parseAny is given the expected type and the result is still cast, so a parsed value of
		// any other class is rejected by the cast.
		return Any_as_data_GeographyMultiPoint.cast(GeographyValue.parseAny(text, DataType.forCode(DataType.GEOGRAPHY_MULTI_POINT)));
	}

	public void setCoordinates(MultiPointCoordinates value) {
		coordinates_ = value;
	}
}
