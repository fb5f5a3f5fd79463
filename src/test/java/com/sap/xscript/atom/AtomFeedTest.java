/*
 * Tests reading an Atom feed into entities through AtomDeltaStream. The open helper wraps the
 * given entry markup in a fixed feed header that declares the Atom, tombstone and data-service
 * namespaces, and marks Products as the expected entity set. next advances over one entry or
 * deleted entry at a time, and getEntity returns it. After the last one, getNextLink gives the
 * feed's next link.
 */
package com.sap.xscript.atom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.xscript.data.CharStream;
import com.sap.xscript.data.DataContext;
import com.sap.xscript.data.EntityValue;
import com.sap.xscript.data.ShopModel;

import java.math.BigDecimal;

import org.junit.Test;

public class AtomFeedTest
{
    private static final String FEED_START = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
        + "<feed xmlns=\"http://www.w3.org/2005/Atom\" xmlns:at=\"http://purl.org/atompub/tombstones/1.0\""
        + " xmlns:d=\"http://schemas.microsoft.com/ado/2007/08/dataservices\""
        + " xmlns:m=\"http://schemas.microsoft.com/ado/2007/08/dataservices/metadata\"><id>http://host/svc/Products</id>";

    private final ShopModel model = new ShopModel(200);

    private AtomDeltaStream open(String entries)
    {
        DataContext context = model.context();
        // The Products set is pushed as expected before the stream is opened; the d: property
        // elements are then read against its properties.
        context.pushExpected(model.products);
        return AtomDeltaStream.fromStream(CharStream.fromString(FEED_START + entries + "</feed>"), context);
    }

    @Test
    public void readsAtomFeedIntoEntities()
    {
        // The entry carries an entity tag, an edit link, a null Released and an Unknown element
        // that the model lacks and that is skipped. A tombstone for Products(3) and a next link
        // follow it.
        AtomDeltaStream stream = open(
            "<entry m:etag=\"W/&quot;1&quot;\"><id>http://host/svc/Products(1)</id>"
            + "<category term=\"Shop.Product\" scheme=\"http://schemas.microsoft.com/ado/2007/08/dataservices/scheme\"/>"
            + "<link rel=\"edit\" href=\"Products(1)\"/><content type=\"application/xml\"><m:properties>"
            + "<d:ID m:type=\"Edm.Int32\">1</d:ID><d:Name>Green Tea</d:Name><d:Price m:type=\"Edm.Decimal\">12.50</d:Price>"
            + "<d:Released m:null=\"true\"/><d:Unknown>skipped</d:Unknown></m:properties></content></entry>"
            + "<at:deleted-entry ref=\"http://host/svc/Products(3)\"/>"
            + "<link rel=\"next\" href=\"http://host/svc/Products?$skiptoken=3\"/>");
        assertTrue(stream.next());
        EntityValue tea = stream.getEntity();
        assertEquals("Products(1)", tea.getEntityID());
        // The &quot; entities in the etag attribute are decoded, which gives W/"1".
        assertEquals("W/\"1\"", tea.getEntityTag());
        assertEquals("Products(1)", tea.getEditLink());
        assertEquals("Green Tea", tea.getString(model.productName));
        assertEquals(new BigDecimal("12.50"), tea.getDecimal(model.productPrice));
        assertTrue(tea.isNull(model.productReleased));
        assertTrue(stream.next());
        EntityValue deleted = stream.getEntity();
        assertTrue(deleted.isDeleted());
        // The key of a deleted entry comes from its reference.
        assertEquals(3, deleted.getInt(model.productId));
        assertFalse(stream.next());
        assertEquals("Products?$skiptoken=3", stream.getNextLink());
        stream.close();
    }

    @Test
    public void badPropertyTextThrows()
    {
        // The ID element has no m:type, yet it is read with the model's int type, so "abc" fails
        // as soon as next reads the entry.
        AtomDeltaStream stream = open("<entry><content><m:properties><d:ID>abc</d:ID></m:properties></content></entry>");
        try
        {
            stream.next();
            fail();
        }
        catch (AtomException expected)
        {
            assertEquals("Cannot parse value 'abc' as type 'int'.", expected.getMessage());
        }
    }
}
