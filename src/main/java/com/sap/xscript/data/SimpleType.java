package com.sap.xscript.data;

import com.sap.xscript.core.NullableObject;

/**
 * A named type with annotations and facets; its base type is stored through set_base and read back
 * by getDerivedFrom.
 */
public class SimpleType extends DataType
{
	// simple name of type
	private String localName_ = "";

	public String getLocalName() { return localName_; }

	// qualified name of type
	private String qualifiedName_ = "";

	public String getQualifiedName() { return qualifiedName_; }

	// list of annotations that are active for this type (if any)
	private AnnotationList annotationList_ = new AnnotationList();

	public AnnotationList getAnnotationList() { return annotationList_; }

	// map of annotations that are active for this type (if any)
	private AnnotationMap annotationMap_ = new AnnotationMap();

	public AnnotationMap getAnnotationMap() { return annotationMap_; }

	// indicates if this type is inferred
	private boolean isInferred_ = false;

	public boolean isInferred() { return isInferred_; }

	// simple types can be constraint by some facets
	private TypeFacets typeFacets_ ;

	/**
	 * No initializer, so this is null until setTypeFacets is called.
	 */
	public TypeFacets getTypeFacets() { return typeFacets_; }

	// static enum type with an "undefined" name
	public static final EnumType simplr = newEnumType( "undefined", EnumValueMap.empty, EnumValueList.empty, false, "undefined", DataType.unknown );

	//
	// FACETS
	//
	private boolean isUnicode_ = true;

	// is unicode mode for this type
	public boolean isUnicode() { return isUnicode_; }

	// min length for this type (default is 0)
	private int minLength_ = 0;

	/**
	 * A value of 0 counts as unset in getFixedLength.
	 */
	public int getMinLength() { return minLength_; }

	// max length for this type (default is 0)
	private int maxLength_ = 0;

	public int getMaxLength() { return maxLength_; }

	// precision for this type (default is 0)
	private int precision_ = 0;

	public int getPrecision() { return precision_; }

	// scale for this type (default is 0)
	private int scale_ = 0;

	public int getScale() { return scale_; }

	// srid for this type (default is 0)
	private int srid_ = 0;

	public int getSrid() { return srid_; }

	// true if min and max length are equal and non-zero
	public boolean getFixedLength()
	{
		int minLength = getMinLength();
		int maxLength = getMaxLength();
		// Equal lengths of 0 mean unset and are not fixed; e.g. 10 and 10 is fixed, 0 and 0 or 5
		// and 10 is not.
		return minLength == maxLength && minLength != 0;
	}

	//
	// SETTERS
	//


	public void setLocalName( String value ) { localName_ = value; }

	/**
	 * Setters store the value as given, with no checks.
	 */
	public void setQualifiedName( String value ) { qualifiedName_ = value; }


	public void setInferred( boolean value ) { isInferred_ = value; }

	public void setTypeFacets( TypeFacets value ) { typeFacets_ = value; }

	//
	// DERIVED FACETS
	//
	public void setUnicode( boolean value ) { isUnicode_ = value; }

	public void setMinLength( int value ) { minLength_ = value; }

	public void setMaxLength( int value ) { maxLength_ = value; }

	public void setPrecision( int value ) { precision_ = value; }

	public void setScale( int value ) { scale_ = value; }

	public void setSrid( int value ) { srid_ = value; }

	//
	// COMMON methods
	//

	public String toString()
	{
		// Only the type tag and qualified name go into the string form; facets are left out.
		AnyMap map = new AnyMap();
		map.set( "@type", StringValue.of( "SimpleType" ) );
		map.set( "name", StringValue.of( getQualifiedName() ) );
		return map.toString();
	}

	//
	// BASE
	//

	// returns the DataType this derived type is based on
	public DataType getDerivedFrom()
	{
		// Returns the base stored by setDerivedFrom.
		return (DataType) NullableObject.getValue( get_base() );
	}

	// sets the DataType this derived type is based on
	public void setDerivedFrom( DataType value )
	{
		set_base( value );
	}


	//
	// INITIALIZATION
	//


	private static EnumType newEnumType( String localName, EnumValueMap memberMap, EnumValueList memberList, boolean flags, String qualifiedName, DataType derivedFrom  )
	{
		// Private and called only to build the simplr constant.
		EnumType result = new EnumType();
		result.setLocalName( localName );
		result.setMemberMap( memberMap );
		result.setMemberList( memberList );
		result.setFlags( flags );
		result.setQualifiedName( qualifiedName );
		result.setDerivedFrom( derivedFrom );
		return result;
	}


	//
	// OVERRIDABLE methods
	//

	public int getCode() { return getBaseType().getCode(); }

	/**
	 * Every SimpleType reports itself as derived.
	 */
	public boolean isDerived() { return true; }

	/**
	 * Looks the term up in the annotation map, passing this type as the caller.
	 */
	public Annotation getAnnotation( String term ) { return getAnnotationMap().getRequiredForCaller( term, this ); }

	/**
	 * The name is the qualified name, so name-based sorting orders by qualified name.
	 */
	public String getName() { return getQualifiedName(); }
}
