/*
 * Checks that JSON text parses into elements, that toString writes them compactly with numbers
 * kept as written (-1.5e3 stays -1.5e3), and that JsonPretty indents by two spaces. The second
 * test gives malformed texts to JsonElement.parse and requires a JsonException for each one, with
 * exact messages for the first two.
 */
package com.sap.xscript.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;

public class JsonTextTest
{
    @Test
    public void parsesAndWritesJsonText()
    {
        JsonElement element = JsonElement.parse("{\"a\": [1, true, null, \"x\\n\"], \"b\": {\"c\": -1.5e3}}");
        assertEquals("{\"a\":[1,true,null,\"x\\n\"],\"b\":{\"c\":-1.5e3}}", element.toString());
        JsonObject object = (JsonObject) element;
        // A JSON null inside an array comes back from get as a Java null.
        assertNull(object.getArray("a").get(2));
        assertEquals("{\n  \"a\": [1, true, null, \"x\\n\"],\n  \"b\":\n  {\n    \"c\": -1.5e3\n  }\n}", JsonPretty.print(element));
        assertEquals("[1,2]", JsonReader.read(" [1, 2] ").toString());
    }

    @Test
    public void malformedJsonThrows()
    {
        // In order: a missing colon, a missing comma, a misspelled literal, data after the value,
        // and an unterminated string. message runs in parallel with bad, and null means any
        // message is accepted.
        String[] bad = {"{\"a\" 1}", "[1 2]", "{\"a\":tru}", "[1] 2", "\"open"};
        String[] message = {"Expected ':', found 1.", "Expected ',', found 2.", null, null, null};
        for (int i = 0; i < bad.length; i++)
        {
            try
            {
                JsonElement.parse(bad[i]);
                fail(bad[i]);
            }
            catch (JsonException expected)
            {
                if (message[i] != null)
                {
                    assertEquals(message[i], expected.getMessage());
                }
            }
        }
    }
}
