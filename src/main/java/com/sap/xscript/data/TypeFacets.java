package com.sap.xscript.data;

/**
 * Every facet is an object type, and null means "not specified"; merge relies on this to tell
 * unset facets from set ones.
 */
public class TypeFacets
{
    /**
     * Zero means no limit on length or precision.
     */
    public static final int ANY_LENGTH = 0;
    public static final int ANY_PRECISION = 0;

    /**
     * These sentinel values lie at the ends of the int range, so they can't collide with any
     * ordinary scale or SRID.
     */
    public static final int FLOATING_SCALE = Integer.MIN_VALUE;
    public static final int VARIABLE_SCALE = Integer.MAX_VALUE;
    public static final int VARIABLE_SRID = Integer.MAX_VALUE;

    /**
     * Gets the default value for this property.
     */
    public DataValue getDefaultValue() {
        return this.defaultValue_;
    }

    /**
     * Returns the maximum length permitted for particular property values, or null if no maximum length has been specified.
     */
    public Integer getMaxLength() {
        return this.maxLength_;
    }

    /**
     * Gets the minimum length permitted for particular property values, or null if no minimum length has been specified.
     * A value of zero (0) indicates that there is no minimum.
     * A null value indicates a minimum length has not been specified.
     */
    public Integer getMinLength() {
        return this.minLength_;
    }

    /**
     * Gets the precision for numeric property values.
     *
     * The number of decimal digits allowed for this property.
     */
    public Integer getPrecision() {
        return this.precision_;
    }

    /**
     * Returns whether this property is a read-only property.
     */
    public Boolean getReadOnly() {
        return this.readOnly_;
    }

    /**
     * Gets the scale for decimal and numeric property values. The value of scale is the maximum number of digits to
     * the right of the decimal point. The total number of digits is specified by the Precision property.
     */
    public Integer getScale() {
        return this.scale_;
    }

    /**
     * Gets the srid property value.
     */
    public Integer getSrid() {
        return this.srid_;
    }

    /**
     * Gets whether a property value can be the null value.
     */
    public Boolean isNullable() {
        return this.isNullable_;
    }

    /**
     * Returns whether a string property value can contain Unicode data.
     */
    public Boolean isUnicode() {
        return this.isUnicode_;
    }

    /**
     * Sets the default value for this property.
     * @param value New default value
     */
    public void setDefaultValue(DataValue value) {
        this.defaultValue_ = value;
    }

    /**
     * Sets the maximum length permitted for particular property values, or null if no maximum length has been specified.
     * @param value New maximum length
     */
    public void setMaxLength(Integer value) {
        this.maxLength_ = value;
    }

    /**
     * Sets the minimum length for particular property values. A value of zero (0) indicates that there is no minimum.
     * A null value indicates a minimum length has not been specified.
     * @param value New minimum length
     */
    public void setMinLength(Integer value) {
        this.minLength_ = value;
    }

    /**
     * Sets whether a property value can be the null value.
     * @param value Nullable property value
     */
    public void setNullable(Boolean value) {
        this.isNullable_ = value;
    }

    /**
     * Sets the precision for numeric property values.
     *
     * The number of decimal digits allowed for this property.
     * @param value New precision
     */
    public void setPrecision(Integer value) {
        this.precision_ = value;
    }

    /**
     * Sets whether this property is a read-only property.
     * @param value Whether this property is read-only
     */
    public void setReadOnly(Boolean value) {
        this.readOnly_ = value;
    }

    /**
     * Sets the scale for decimal and numeric property values. The value of scale is the maximum number of digits to
     * the right of the decimal point. The total number of digits is specified by the Precision property.
     * @param value New scale
     */
    public void setScale(Integer value) {
        this.scale_ = value;
    }

    /**
     * Sets the srid property value.
     * @param value New srid property value
     */
    public void setSrid(Integer value) {
        this.srid_ = value;
    }

    /**
     * Sets whether a string property value can contain Unicode data.
     * @param value Whether a string property value can contain Unicode data
     */
    public void setUnicode(Boolean value) {
        this.isUnicode_ = value;
    }

    //-- Merge --//

    public static TypeFacets merge(TypeFacets from, TypeFacets to) {
        TypeFacets result;
        if (from != null) {
            // The setters below act on whatever object ifNull returns for to.
            result = Default_new_TypeFacets.ifNull(to);
            result.setNullable(mergeBoolean(from.isNullable(), result.isNullable()));
            result.setUnicode(mergeBoolean(from.isUnicode(), result.isUnicode()));
            result.setReadOnly(mergeBoolean(from.getReadOnly(), result.getReadOnly()));
            result.setMinLength(mergeInt(from.getMinLength(), result.getMinLength()));
            result.setMaxLength(mergeInt(from.getMaxLength(), result.getMaxLength()));
            result.setPrecision(mergeInt(from.getPrecision(), result.getPrecision()));
            result.setScale(mergeInt(from.getScale(), result.getScale()));
            result.setSrid(mergeInt(from.getSrid(), result.getSrid()));
            result.setDefaultValue(mergeValue(from.getDefaultValue(), result.getDefaultValue()));
        }
        else {
            // With no from, to is returned as is, even when it is null.
            result = to;
        }
        return result;
    }

    private static Boolean mergeBoolean(Boolean from, Boolean to) {
        // A non-null to wins even when it is FALSE and from is TRUE.
        return to != null ? to : from;
    }

    private static Integer mergeInt(Integer from, Integer to) {
        return to != null ? to : from;
    }

    private static DataValue mergeValue(DataValue from, DataValue to) {
        return to != null ? to : from;
    }

    //-- Fields --//

    private DataValue defaultValue_;
    /**
     * None of these fields has a default; each stays null until its setter is called.
     */
    private Integer maxLength_;
    private Integer minLength_;
    private Boolean isNullable_;
    private Integer precision_;
    private Boolean readOnly_;
    private Integer scale_;
    private Integer srid_;
    private Boolean isUnicode_;
}
