/*
 * Holds one CSDL model: name-keyed maps of schemas, methods, types, entity sets, annotations and
 * namespaces, plus version fields, the main schema, the default container and two text fields.
 * Most maps are created empty in the constructor and have no setter, so they are filled through
 * the objects the getters return. Each single-item lookup either returns a match or throws
 * UndefinedException. resolveEntity walks an entity graph and assigns entity sets, using the
 * lookup sets and the navigation bindings of each parent's set.
 */
package com.sap.xscript.csdl;

import com.sap.xscript.core.CharBuffer;
import com.sap.xscript.core.UndefinedException;
import com.sap.xscript.data.AnnotationTermMap;
import com.sap.xscript.data.ComplexType;
import com.sap.xscript.data.ComplexTypeMap;
import com.sap.xscript.data.DataMethod;
import com.sap.xscript.data.DataMethodMap;
import com.sap.xscript.data.DataSchema;
import com.sap.xscript.data.DataSchemaList;
import com.sap.xscript.data.DataSchemaMap;
import com.sap.xscript.data.DataServiceException;
import com.sap.xscript.data.DataTypeMap;
import com.sap.xscript.data.EntityContainer;
import com.sap.xscript.data.EntityContainerMap;
import com.sap.xscript.data.EntitySet;
import com.sap.xscript.data.EntitySetMap;
import com.sap.xscript.data.EntityType;
import com.sap.xscript.data.EntityTypeMap;
import com.sap.xscript.data.EntityValue;
import com.sap.xscript.data.EntityValueList;
import com.sap.xscript.data.EnumType;
import com.sap.xscript.data.EnumTypeMap;
import com.sap.xscript.data.PathAnnotationsMap;
import com.sap.xscript.data.PropertyInfo;
import com.sap.xscript.data.PropertyInfoList;
import com.sap.xscript.data.SimpleType;
import com.sap.xscript.data.SimpleTypeMap;
import com.sap.xscript.data.StringMap;

public class CsdlDocument {

	private AnnotationTermMap annotationTerms_;

	private DataTypeMap builtinTypes_;

	private ComplexTypeMap complexTypes_;

	private DataMethodMap dataMethods_;

	private DataSchemaMap dataSchemas_;

	private EntityContainer defaultContainer_;

	private EntityContainerMap entityContainers_;

	private EntitySetMap entitySets_;

	private EntityTypeMap entityTypes_;

	private EnumTypeMap enumTypes_;

	private EntitySetMap lookupSets_;

	private DataSchema mainSchema_;

	private String originalText_;

	private PathAnnotationsMap pathAnnotations_;

	private String resolvedText_;

	private SimpleTypeMap simpleTypes_;

	private DataSchemaList topSchemas_;

	private int versionCode_;

	private String versionText_;

	private StringMap xmlNamespaces_;

	/**
	 * Creates every collection, so their getters never return null; the default container, main
	 * schema, original text and resolved text stay null until their setters run.
	 */
	public CsdlDocument() {
		versionText_ = "";
		versionCode_ = 0;
		topSchemas_ = new DataSchemaList();
		dataSchemas_ = new DataSchemaMap();
		dataMethods_ = new DataMethodMap();
		builtinTypes_ = new DataTypeMap();
		simpleTypes_ = new SimpleTypeMap();
		enumTypes_ = new EnumTypeMap();
		complexTypes_ = new ComplexTypeMap();
		entityTypes_ = new EntityTypeMap();
		entitySets_ = new EntitySetMap();
		annotationTerms_ = new AnnotationTermMap();
		pathAnnotations_ = new PathAnnotationsMap();
		entityContainers_ = new EntityContainerMap();
		xmlNamespaces_ = new StringMap();
		lookupSets_ = new EntitySetMap();
	}

	public AnnotationTermMap getAnnotationTerms() {
		return annotationTerms_;
	}

	public DataTypeMap getBuiltinTypes() {
		return builtinTypes_;
	}

	/**
	 * Throws instead of returning null, so callers need no null check: a missing name "A.T" gives
	 * the message "Undefined complex type: A.T.". The other named getters follow the same pattern.
	 */
	public ComplexType getComplexType(final String name) {
		final ComplexType complexType = getComplexTypes().get(name);
		if (complexType == null) {
			throw UndefinedException.withMessage(CharBuffer.join3(
					"Undefined complex type: ", name, "."));
		}
		return complexType;
	}

	public ComplexTypeMap getComplexTypes() {
		return complexTypes_;
	}

	public DataMethod getDataMethod(final String name) {
		final DataMethod dataMethod = getDataMethods().get(name);
		if (dataMethod == null) {
			throw UndefinedException.withMessage(CharBuffer.join3(
					"Undefined data method: ", name, "."));
		}
		return dataMethod;
	}

	public DataMethodMap getDataMethods() {
		return dataMethods_;
	}

	public DataSchema getDataSchema(final String name) {
		final DataSchema dataSchema = getDataSchemas().get(name);
		if (dataSchema == null) {
			throw UndefinedException.withMessage(CharBuffer.join3(
					"Undefined data schema: ", name, "."));
		}
		return dataSchema;
	}

	public DataSchemaMap getDataSchemas() {
		return dataSchemas_;
	}

	public EntityContainer getDefaultContainer() {
		return defaultContainer_;
	}

	public EntityContainerMap getEntityContainers() {
		return entityContainers_;
	}

	/**
	 * Tries entitySets first and falls back to lookupSets. resolveEntity keys lookupSets by an
	 * entity type's qualified name, so this can also find a set by its type's name.
	 */
	public EntitySet getEntitySet(final String name) {
		EntitySet entitySet = getEntitySets().get(name);
		if (entitySet == null) {
			entitySet = getLookupSets().get(name);
		}
		if (entitySet == null) {
			throw UndefinedException.withMessage(CharBuffer.join3(
					"Undefined entity set: ", name, "."));
		}
		return entitySet;
	}

	public EntitySetMap getEntitySets() {
		return entitySets_;
	}

	public EntityType getEntityType(final String name) {
		final EntityType entityType = getEntityTypes().get(name);
		if (entityType == null) {
			throw UndefinedException.withMessage(CharBuffer.join3(
					"Undefined entity type: ", name, "."));
		}
		return entityType;
	}

	public EntityTypeMap getEntityTypes() {
		return entityTypes_;
	}

	public EnumType getEnumType(final String name) {
		final EnumType enumType = getEnumTypes().get(name);
		if (enumType == null) {
			throw UndefinedException.withMessage(CharBuffer.join3(
					"Undefined enum type: ", name, "."));
		}
		return enumType;
	}

	public EnumTypeMap getEnumTypes() {
		return enumTypes_;
	}

	public EntitySetMap getLookupSets() {
		return lookupSets_;
	}

	public DataSchema getMainSchema() {
		return mainSchema_;
	}

	public String getOriginalText() {
		return originalText_;
	}

	public PathAnnotationsMap getPathAnnotations() {
		return pathAnnotations_;
	}

	public String getResolvedText() {
		return resolvedText_;
	}

	public SimpleType getSimpleType(final String name) {
		final SimpleType simpleType = getSimpleTypes().get(name);
		if (simpleType == null) {
			throw UndefinedException.withMessage(CharBuffer.join3(
					"Undefined simple type: ", name, "."));
		}
		return simpleType;
	}

	public SimpleTypeMap getSimpleTypes() {
		return simpleTypes_;
	}

	public DataSchemaList getTopSchemas() {
		return topSchemas_;
	}

	public int getVersionCode() {
		return versionCode_;
	}

	public String getVersionText() {
		return versionText_;
	}

	public StringMap getXmlNamespaces() {
		return xmlNamespaces_;
	}

	/**
	 * Assigns a set to the entity if it has none, then recurses into every child reached through a
	 * navigation property that has a value.
	 */
	public void resolveEntity(final EntityValue entity) {
		final EntityType entityType = entity.getEntityType();
		EntitySet entitySet = entity.getEntitySet();
		// The check is by reference against the EntitySet.undefined sentinel, so only entities
		// still holding that exact object are given a lookup set.
		if (entitySet == EntitySet.undefined) {
			final EntitySet lookupSet = getLookupSets().get(
					entityType.getQualifiedName());
			// No lookup set is registered for the type, so the entity cannot be placed and a
			// DataServiceException names the type.
			if (lookupSet == null) {
				throw DataServiceException
						.withMessage(CharBuffer.join3(
								"Entity of type ",
								entityType.getQualifiedName(),
								" belongs to unknown entity set."));
			}
			entity.inSet(lookupSet);
			// Later binding lookups must use the newly found set, not the undefined sentinel.
			entitySet = lookupSet;
		}

		final PropertyInfoList propertyList = entityType
				.getNavigationProperties();
		final int propertyCount = propertyList.length();
		for (int propertyIndex = 0; propertyIndex < propertyCount; propertyIndex++) {
			final PropertyInfo property = propertyList.get(propertyIndex);
			// Properties with no data value are skipped, so unloaded navigation properties are
			// never traversed.
			if (!entity.hasDataValue(property)) {
				continue;
			}
			// Null when the parent's set has no binding for this property name; then children keep
			// their own set or get one from the lookup sets in the recursive call.
			final EntitySet binding = entitySet.getPathBindings().get(
					property.getName());

			if (property.getType().isList()) {
				final EntityValueList childList = property
						.getEntityList(entity);

				final int childCount = childList.length();
				for (int childIndex = 0; childIndex < childCount; childIndex++) {
					final EntityValue child = childList.get(childIndex);

					// The binding fills in only missing sets; a child that already has a set keeps
					// it.
					if (child.getEntitySet() == EntitySet.undefined
							&& binding != null) {
						child.setEntitySet(binding);
					}

					// This runs after the binding is applied, so the child's lookup-set fallback,
					// and its exception, apply only when no binding supplied a set.
					resolveEntity(child);
				}
			} else {
				if (!entity.hasDataValue(property)) {
					continue;
				}

				final EntityValue nullableChild = property
						.getNullableEntity(entity);
				// A null single-valued reference has nothing to resolve and is skipped.
				if (nullableChild == null) {
					continue;
				}

				if (nullableChild.getEntitySet() == EntitySet.undefined
						&& binding != null) {
					nullableChild.setEntitySet(binding);
				}

				resolveEntity(nullableChild);
			}
		}

	}

	public void setDefaultContainer(final EntityContainer value) {
		defaultContainer_ = value;
	}

	public void setMainSchema(final DataSchema value) {
		mainSchema_ = value;
	}

	public void setOriginalText(final String value) {
		originalText_ = value;
	}

	public void setResolvedText(final String value) {
		resolvedText_ = value;
	}

	/**
	 * Replaces the list the constructor created; the getter then returns this object.
	 */
	public void setTopSchemas(final DataSchemaList value) {
		topSchemas_ = value;
	}

	public void setVersionCode(final int value) {
		versionCode_ = value;
	}

	public void setVersionText(final String value) {
		versionText_ = value;
	}

}
