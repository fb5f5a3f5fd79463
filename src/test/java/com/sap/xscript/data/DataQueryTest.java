/*
 * Tests building, formatting, parsing and matching data queries against a ShopModel. teaQuery
 * builds a query in code, and its URL form from QueryFormatter and from toString is checked. The
 * same URL is parsed with QueryParser and formatted again to check the round trip. match and
 * evaluate run a filter or expression against entities made by model.product, and malformed query
 * strings must throw DataQueryException.
 */
package com.sap.xscript.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;

import org.junit.Test;

public class DataQueryTest
{
    /**
     * Formatter output depends on this model's argument; the ShopModel(200) context used below
     * gives substringof and a decimal literal ending in M.
     */
    private final ShopModel model = new ShopModel(400);

    /**
     * The two filter calls are joined with "and" in the order given, price first, then contains;
     * skip and top both appear in the URL.
     */
    private DataQuery teaQuery()
    {
        QueryFilter containsTea = QueryFilter.from(new QueryFunctionCall(QueryFunction.forName("contains"),
            new DataValueList().addThis(model.productName).addThis(StringValue.of("Tea"))));
        return new DataQuery().from(model.products)
            .select(model.productName, model.productPrice)
            .expand(model.productCategory)
            .filter(QueryOperator.greaterThan(model.productPrice, DecimalValue.of(new BigDecimal("10"))))
            .filter(containsTea)
            .orderBy(model.productName, SortOrder.DESCENDING)
            .skip(10)
            .top(5);
    }

    @Test
    public void formatsQueryUrlWithFilterAndOrderBy()
    {
        // Each filter is wrapped in parentheses and the two are joined with "and". Spaces become
        // %20, while commas and quotes stay as they are.
        String expected = "Products?$select=Name,Price&$expand=Category"
            + "&$filter=((Price%20gt%2010)%20and%20contains(Name,'Tea'))&$orderby=Name%20desc&$skip=10&$top=5";
        assertEquals(expected, QueryFormatter.format(teaQuery(), model.context()));
        // toString of the query gives the same URL as formatting it with the model's context.
        assertEquals(expected, teaQuery().toString());
        // Before 4.0, contains is written as substringof with its arguments swapped.
        assertEquals("Products?$select=Name,Price&$expand=Category"
            + "&$filter=((Price%20gt%2010M)%20and%20substringof('Tea',Name))&$orderby=Name%20desc&$skip=10&$top=5",
            QueryFormatter.format(teaQuery(), new ShopModel(200).context()));
    }

    @Test
    public void parsesRequestUrlIntoQuery()
    {
        // The request path and the query string are passed separately, and the query string keeps
        // its leading "?".
        DataQuery query = new QueryParser(model.context()).parse("/Products",
            "?$select=Name,Price&$expand=Category&$filter=(Price%20gt%2010)%20and%20contains(Name,'Tea')"
            + "&$orderby=Name%20desc&$skip=10&$top=5");
        assertEquals(model.products, query.getEntitySet());
        assertEquals(Integer.valueOf(5), query.getTopCount());
        // Formatting the parsed parts again gives the URL of the query built in code.
        query.setRequestPath(null);
        query.setQueryString(null);
        assertEquals(teaQuery().toString(), QueryFormatter.format(query, model.context()));
        // not, as the formatter writes it and in its plain form.
        DataQuery notTea = new DataQuery().from(model.products).filter(QueryOperator.not(teaQuery().getQueryFilter()));
        // substring(8) drops the eight characters "Products" from the formatted URL, leaving
        // "?$filter=..." as the query string.
        DataQuery parsedNot = new QueryParser(model.context()).parse("/Products", notTea.toString().substring(8));
        parsedNot.setRequestPath(null);
        parsedNot.setQueryString(null);
        assertEquals(notTea.toString(), parsedNot.toString());
        // Here not is applied to a function call with no parentheses around its operand.
        DataQuery plainNot = new QueryParser(model.context()).parse("/Products", "?$filter=not%20startswith(Name,'Tea')");
        // "Green Tea" does not start with "Tea", so the negated filter matches; "Tea" does start
        // with it, so it does not match.
        assertTrue(plainNot.match(model.product(6, "Green Tea", "1", "2020-01-01")));
        assertFalse(plainNot.match(model.product(7, "Tea", "1", "2020-01-01")));
        // A key given as a parameter alias takes the alias's value, converted to the key's type.
        DataQuery byKey = new QueryParser(model.context()).parse("/Products(@k)", "?@k=5");
        // The alias @k is given as "5" in the query string and becomes IntValue 5 under the key
        // property ID.
        assertEquals(IntValue.of(5), byKey.getEntityKey().getMap().get("ID"));
        // A function Cheapest with one int parameter n is added to the model's CSDL, so the parser
        // can resolve the path /Cheapest(n=@n).
        Parameter count = new Parameter();
        count.setName("n");
        count.setType(DataType.forCode(DataType.INT));
        DataMethod cheapest = new DataMethod();
        cheapest.setLocalName("Cheapest");
        cheapest.setFunction(true);
        cheapest.setParameters(new ParameterList().addThis(count));
        model.csdl.getDataMethods().set("Cheapest", cheapest);
        DataQuery call = new QueryParser(model.context()).parse("/Cheapest(n=@n)", "?@n=3");
        // The alias @n=3 is converted to IntValue 3 and becomes the value of the call's first
        // parameter.
        assertEquals(IntValue.of(3), call.getMethodCall().getParameters().get(0).getValue());
    }

    @Test
    public void matchEvaluatesFilterAgainstEntity()
    {
        DataQuery query = teaQuery();
        // Price 12.5 is above 10 and the name contains "Tea", so this entity matches. 9.99 fails
        // the price test, and "Coffee" fails contains.
        assertTrue(query.match(model.product(1, "Green Tea", "12.5", "2020-02-29")));
        assertFalse(query.match(model.product(2, "Green Tea", "9.99", "2020-02-29")));
        assertFalse(query.match(model.product(3, "Coffee", "15", "2021-01-01")));
        // Strings are ordered by DataComparer.
        DataQuery byName = new QueryParser(model.context()).parse("/Products", "?$filter=Name%20ge%20'Green'");
        // "Tea" is not less than "Green" because T sorts after G; "Coffee" sorts before "Green".
        assertTrue(byName.match(model.product(4, "Tea", "1", "2020-01-01")));
        assertFalse(byName.match(model.product(5, "Coffee", "1", "2020-01-01")));
        DataValue length = new QueryFunctionCall(QueryFunction.forName("length"), new DataValueList().addThis(model.productName));
        // The length function evaluated against the entity gives 6 for "Coffee".
        assertEquals(IntValue.of(6), DataQuery.evaluate(length, model.product(3, "Coffee", "15", "2021-01-01")));
    }

    @Test
    public void invalidQueryStringThrows()
    {
        QueryParser parser = new QueryParser(model.context());
        try
        {
            // The filter ends right after the operator. The message quotes the decoded text "Price
            // gt".
            parser.parse("/Products", "?$filter=Price%20gt");
            fail("incomplete comparison");
        }
        catch (DataQueryException expected)
        {
            assertTrue(expected.getMessage().contains("Price gt"));
        }
        try
        {
            // shout is not a known query function, so parsing fails with a message that names it.
            parser.parse("/Products", "?$filter=shout(Name)");
            fail("unknown function");
        }
        catch (DataQueryException expected)
        {
            assertEquals("Unknown query function name: shout", expected.getMessage());
        }
    }
}
