/*
 * Checks that a product's canonical URL is its set name followed by the key in parentheses, and
 * that parsing that URL against a context expecting Products gives back an entity in that set with
 * its key value. A second case adds Name to the key and parses a two-part key whose parts are
 * named and given in reverse order.
 */
package com.sap.xscript.data;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UrlConventionsTest
{
    @Test
    public void formatsAndParsesCanonicalUrl()
    {
        ShopModel model = new ShopModel(400);
        EntityValue product = model.product(42, "Green Tea", "12.5", "2020-02-29");
        String url = UrlConventions.formatCanonical(product, model.context());
        assertEquals("Products(42)", url);
        assertEquals("(42)", UrlConventions.formatEntityKey(product.getEntityKey(), model.productType, model.context()));
        // Parsing uses its own context with Products pushed as the expected set; the contexts used
        // above for formatting expect nothing.
        DataContext context = model.context();
        context.pushExpected(model.products);
        EntityValue parsed = UrlConventions.parseCanonical(url, context);
        assertEquals(model.products, parsed.getEntitySet());
        assertEquals(42, parsed.getInt(model.productId));
    }

    @Test
    public void parsesNamedKeyPartsInAnyOrder()
    {
        ShopModel model = new ShopModel(400);
        // Setting the flag alone is not enough; the property must also be added to the type's key
        // list, as ShopModel.property does for ID. Only this test's model is changed.
        model.productName.setKey(true);
        model.productType.getKeyProperties().add(model.productName);
        DataContext context = model.context();
        context.pushExpected(model.products);
        EntityValue parsed = UrlConventions.parseCanonical("Products(Name='Tea',ID=7)", context);
        assertEquals(7, parsed.getInt(model.productId));
        assertEquals("Tea", parsed.getString(model.productName));
    }
}
