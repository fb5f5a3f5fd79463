/*
 * Reads and writes Product entities as OData JSON, using a model built with version code 400. Each
 * test pushes Products as the expected set on a fresh context before reading. It covers a single
 * entity with an unknown member, a navigation property given inline together with its navigation
 * link, and a delta feed holding a live entry, a deleted entry, and next and delta links that
 * follow the items.
 */
package com.sap.xscript.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sap.xscript.data.CharStream;
import com.sap.xscript.data.DataContext;
import com.sap.xscript.data.EntityValue;
import com.sap.xscript.data.LocalDate;
import com.sap.xscript.data.ShopModel;

import org.junit.Test;

public class JsonValueTest
{
    /**
     * JUnit creates a new instance for each test method, so each test gets its own model.
     */
    private final ShopModel model = new ShopModel(400);

    @Test
    public void entityToAndFromODataJson()
    {
        DataContext context = model.context();
        context.pushExpected(model.products);
        EntityValue product = (EntityValue) JsonValue.parseDocument(JsonElement.parse(
            "{\"ID\":7,\"Name\":\"Tea\",\"Price\":2.5,\"Released\":\"2020-01-02\",\"Other\":1}"), model.productType, context);
        assertEquals(7, product.getInt(model.productId));
        assertEquals(LocalDate.of(2020, 1, 2), product.getLocalDate(model.productReleased));
        // The output starts with @odata.type built from the qualified name "Shop.Product" and is
        // written with a context that expects nothing.
        assertEquals("{\"@odata.type\":\"#Shop.Product\",\"ID\":7,\"Name\":\"Tea\",\"Price\":2.5,\"Released\":\"2020-01-02\"}",
            JsonValue.formatDocument(product, model.context()).toString());
    }

    @Test
    public void readsNavigationLinkAsReference()
    {
        DataContext context = model.context();
        context.pushExpected(model.products);
        EntityValue product = (EntityValue) JsonValue.parseDocument(JsonElement.parse(
            "{\"ID\":7,\"Category\":{\"ID\":3},\"Category@odata.navigationLink\":\"Categories(3)\"}"), model.productType, context);
        EntityValue category = (EntityValue) product.getDataValue(model.productCategory);
        assertTrue(category.isReference());
        assertEquals(3, category.getInt(model.categoryId));
    }

    @Test
    public void readsFeedWithNextAndDeltaLinks()
    {
        DataContext context = model.context();
        context.pushExpected(model.products);
        JsonDeltaStream stream = JsonDeltaStream.fromStream(CharStream.fromString("{\"value\":["
            + "{\"ID\":1,\"Name\":\"A\"},"
            + "{\"@odata.context\":\"#Products/$deletedEntity\",\"id\":\"Products(2)\"}],"
            + "\"@odata.nextLink\":\"http://host/svc/Products?$skiptoken=2\",\"@odata.deltaLink\":\"Products?$deltatoken=9\"}"), context);
        assertTrue(stream.next());
        assertEquals("A", stream.getEntity().getString(model.productName));
        assertTrue(stream.next());
        assertTrue(stream.getEntity().isDeleted());
        assertEquals(2, stream.getEntity().getInt(model.productId));
        assertTrue(!stream.next());
        // The links follow the items, so they are read on close.
        stream.close();
        assertEquals("Products?$skiptoken=2", stream.getNextLink());
        assertEquals("Products?$deltatoken=9", stream.getDeltaLink());
    }
}
