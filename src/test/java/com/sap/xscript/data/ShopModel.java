/*
 * Builds in code a small OData schema of two entity types and their entity sets, all held in one
 * CsdlDocument whose version code the caller chooses. The constructor must call init on both types
 * before it adds any property, because init installs the empty lists and map that property fills.
 * property records each property in the owner's list, name map, structural or navigation list and,
 * for keys, the key list. The product helper fills a Products entity from plain strings, and
 * context wraps the document for formatting and parsing. All fields are public and mutable, so a
 * test may change its own instance, for example by adding a key.
 */
package com.sap.xscript.data;

import com.sap.xscript.csdl.CsdlDocument;

/**
 * A small data model built in code for the tests and the library example: entity sets Products
 * and Categories, each product bound to its category.
 */
public class ShopModel
{
    /**
     * Holds the entity types under their qualified names and the sets under their set names; init
     * fills both maps.
     */
    public final CsdlDocument csdl = new CsdlDocument();
    public final EntityType productType = new EntityType();
    public final EntityType categoryType = new EntityType();
    public final EntitySet products = new EntitySet();
    public final EntitySet categories = new EntitySet();
    public final PropertyInfo productId;
    public final PropertyInfo productName;
    public final PropertyInfo productPrice;
    public final PropertyInfo productReleased;
    public final PropertyInfo productCategory;
    public final PropertyInfo categoryId;
    public final PropertyInfo categoryName;

    public ShopModel(int versionCode)
    {
        // The tests and the example pass 400, and the example also builds a second model with 200
        // to format the same query again.
        csdl.setVersionCode(versionCode);
        // Must come before the property calls below, which add to the lists that init creates.
        init(productType, "Product", products, "Products");
        init(categoryType, "Category", categories, "Categories");
        productId = property(productType, "ID", DataType.forCode(DataType.INT), true);
        productName = property(productType, "Name", DataType.forCode(DataType.STRING), false);
        productPrice = property(productType, "Price", DataType.forCode(DataType.DECIMAL), false);
        productReleased = property(productType, "Released", DataType.forCode(DataType.LOCAL_DATE), false);
        // categoryType is passed where a DataType is expected, so an entity type serves as this
        // property's type; isStructural then chooses which of the owner's lists receives it.
        productCategory = property(productType, "Category", categoryType, false);
        categoryId = property(categoryType, "ID", DataType.forCode(DataType.INT), true);
        categoryName = property(categoryType, "Name", DataType.forCode(DataType.STRING), false);
        // Binds the navigation path "Category" of Products to the Categories set, so an entity
        // reached through that property belongs to Categories.
        products.getPathBindings().set("Category", categories);
    }

    /**
     * The context for this model, with nothing expected.
     */
    public DataContext context()
    {
        // Each call returns a new context, so expected sets pushed on one context do not show up
        // in another.
        return new DataContext(csdl);
    }

    /**
     * A product with key, name, price and release date.
     */
    public EntityValue product(int id, String name, String price, String released)
    {
        // The entity is placed in Products, and formatCanonical builds URLs from that set, as in
        // "Products(42)".
        EntityValue product = EntityValue.ofType(productType).inSet(products);
        product.setDataValue(productId, IntValue.of(id));
        product.setDataValue(productName, StringValue.of(name));
        // The price is parsed from text into a BigDecimal so that "12.5" stays exact; text that is
        // not a number makes the BigDecimal constructor throw NumberFormatException.
        product.setDataValue(productPrice, DecimalValue.of(new java.math.BigDecimal(price)));
        product.setDataValue(productReleased, LocalDate.parse(released));
        return product;
    }

    /**
     * Keys are created not nullable and all other properties nullable. The id is the property's
     * position in its owner's list, so Product gets ID 0, Name 1, Price 2, Released 3 and Category
     * 4.
     */
    private static PropertyInfo property(EntityType owner, String name, DataType type, boolean key)
    {
        PropertyInfo property = new PropertyInfo();
        property.setName(name);
        property.setType(type);
        property.setKey(key);
        property.setNullable(!key);
        property.setOwningType(owner.getQualifiedName());
        // The length is read before the add, so the id equals the index the property is about to
        // take.
        property.setId(owner.getPropertyList().length());
        owner.getPropertyList().add(property);
        owner.getPropertyMap().set(name, property);
        (property.isStructural() ? owner.getStructuralProperties() : owner.getNavigationProperties()).add(property);
        // Key properties also go to the key list in the order they are declared, which is the
        // order the key parts take in a multi-part key.
        if (key)
        {
            owner.getKeyProperties().add(property);
        }
        return property;
    }

    /**
     * Gives the type a fresh empty list for every property group, so property can add without null
     * checks. The qualified name gets the "Shop." prefix, giving "Shop.Product", which is written
     * as "#Shop.Product" in JSON. The set's qualified name is simply its local name.
     */
    private void init(EntityType type, String name, EntitySet set, String setName)
    {
        type.setPropertyList(new PropertyInfoList());
        type.setPropertyMap(new PropertyInfoMap());
        type.setStructuralProperties(new PropertyInfoList());
        type.setNavigationProperties(new PropertyInfoList());
        type.setComplexProperties(new PropertyInfoList());
        type.setStreamProperties(new PropertyInfoList());
        type.setKeyProperties(new PropertyInfoList());
        type.setCustomPaths(CustomPathList.empty);
        type.setLocalName(name);
        type.setQualifiedName("Shop." + name);
        set.setLocalName(setName);
        set.setQualifiedName(setName);
        set.setEntityType(type);
        // Entity types are registered by qualified name, for example "Shop.Category", and sets by
        // their plain name, for example "Categories".
        csdl.getEntityTypes().set(type.getQualifiedName(), type);
        csdl.getEntitySets().set(setName, set);
    }
}
