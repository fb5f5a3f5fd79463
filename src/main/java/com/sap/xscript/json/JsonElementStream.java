/*
 * Reads JSON from a token stream in two styles. readElement parses one whole value recursively
 * into JsonArray, JsonObject, JsonBoolean, JsonNumber or JsonString objects, and turns JSON null
 * into Java null. beginArray, beginObject, endArray and endObject let a caller walk containers
 * step by step instead, pulling scalars with the expect methods, while a stack of frames records
 * which containers are open. Each begin that returns a container must be matched by the end method
 * of the same kind, which pops the frame, reads the closing bracket and then reads the comma
 * before any following sibling.
 */
package com.sap.xscript.json;

import com.sap.xscript.core.CheckProperty;
import com.sap.xscript.core.UndefinedException;
import com.sap.xscript.data.CharStream;

public class JsonElementStream
{
    /**
     * Private, so instances come only from fromStream, fromString or fromTokens, which all set the
     * token stream through streamOf.
     */
    private JsonElementStream()
    {
    }

    /**
     * Reads one token. "[" opens a new array, pushes its frame and returns it. A "]" is pushed
     * back and gives null when the innermost open container is an array, so null tells the caller
     * there are no more items and endArray comes next; likewise "}" gives null when the innermost
     * container is an object. A closer that does not match the open container throws. A closer
     * with no open container, or any other token, is reported through throwExpected("[").
     */
    public JsonArray beginArray()
    {
        JsonArray result = null;
        final JsonElementStack elementStack = stack;

        JsonTokenStream input = getTokenStream();
        JsonToken token = input.read();

        switch (token.getType())
        {
            case 6: // "["
            {
                JsonArray newArray = new JsonArray();
                JsonElementFrame newFrame = frameOfArray(newArray);
                elementStack.add(newFrame);
                result = newArray;
            }
            break;

            case 7: // "]"
            {
                // Pushed back so that the matching end method can read the closing token itself.
                input.undoRead(token);

                if (elementStack.length() != 0)
                {
                    JsonElementFrame frame = topStackFrame();
                    if (frame.getTheArray() != null)
                    {
                        // Top of stack is already an array.
                        return result;
                    }
                    else
                    {
                        // Top of stack is object, but we expected an array.
                        throw JsonException.withMessage("Top: expected array, found object.");
                    }
                }

                // Reached only when no container is open, so a closer at top level is rejected
                // here.
                token.throwExpected("[");
            }
            break;

            case 9: // "}"
            {
                input.undoRead(token);

                if (elementStack.length() != 0)
                {
                    JsonElementFrame frame = topStackFrame();
                    if (frame.getTheObject() != null)
                    {
                        // Top of stack is already an object.
                        return result;
                    }
                    else
                    {
                        // Top of stack is array, but we expected an object.
                        throw JsonException.withMessage("Top: expected object, found array.");
                    }
                }

                token.throwExpected("[");
            }
            break;

            default:
            {
                token.throwExpected("[");
                throw new UndefinedException();
            }
        }

        return result;
    }

    /**
     * Mirror of beginArray: "{" pushes a frame for a new JsonObject and returns it, while "]" or
     * "}" is pushed back and gives null when it closes the innermost open container of its own
     * kind. Errors name "{" as the expected token.
     */
    public JsonObject beginObject()
    {
        JsonObject result = null;
        final JsonElementStack elementStack = stack;

        JsonTokenStream input = getTokenStream();
        JsonToken token = input.read();

        switch (token.getType())
        {
            case 7: // "]"
            {
                input.undoRead(token);

                if (elementStack.length() != 0)
                {
                    JsonElementFrame frame = topStackFrame();
                    if (frame.getTheArray() != null)
                    {
                        // Top of stack is already an array.
                        return result;
                    }
                    else
                    {
                        // Top of stack is object, but we expected an array.
                        throw JsonException.withMessage("Top: expected array, found object.");
                    }
                }

                token.throwExpected("{");
            }
            break;

            case 8: // "{"
            {
                JsonObject newObject = new JsonObject();
                JsonElementFrame newFrame = frameOfObject(newObject);
                elementStack.add(newFrame);
                result = newObject;
            }
            break;

            case 9: // "}"
            {
                input.undoRead(token);

                if (elementStack.length() != 0)
                {
                    JsonElementFrame frame = topStackFrame();
                    if (frame.getTheObject() != null)
                    {
                        // Top of stack is already an object.
                        return result;
                    }
                    else
                    {
                        // Top of stack is array, but we expected an object.
                        throw JsonException.withMessage("Top: expected object, found array.");
                    }
                }

                token.throwExpected("{");
            }
            break;

            default:
            {
                token.throwExpected("{");
                throw new UndefinedException();
            }
        }

        return result;
    }

    /**
     * Requires the innermost open container to be an array, and throws without reading anything if
     * it is not. The frame is popped before the "]" is read, so if that token is wrong the stack
     * has already shrunk when the exception is thrown. Example: in [[1],[2]], closing the first
     * inner array finds "," and reads it; closing the second finds "]" and leaves it for the outer
     * endArray.
     */
    public void endArray()
    {
        final JsonElementStack elementStack = stack;

        JsonElementFrame frame = topStackFrame();
        JsonArray topArray = frame.getTheArray();
        if (topArray == null)
        {
            throw JsonException.withMessage("top: expected array, found object");
        }
        else
        {
            popStackFrame();

            {
                JsonTokenStream input = getTokenStream();
                JsonToken token = input.read();

                if (token.getType() != 7) // "]"
                    token.throwExpected("]");
            }

            // A sibling can follow only inside an enclosing container, so nothing after a
            // top-level "]" is read.
            if (elementStack.length() != 0)
            {
                JsonTokenStream input = getTokenStream();
                JsonToken token = input.read();
                int type2 = token.getType();
                // The peeked token is always pushed back, so a closer stays for the next end call
                // and a comma is read again by expectComma.
                input.undoRead(token);
                if (type2 == 7 || type2 == 9) // "]" or "}"
                {
                    // The enclosing container ends here; there's no comma.
                }
                else
                {
                    expectComma();
                }
            }
        }
    }

    /**
     * Same steps as endArray, but for an object frame and a closing "}": pop, read the closer,
     * then read a comma unless the enclosing container closes next.
     */
    public void endObject()
    {
        final JsonElementStack elementStack = stack;

        JsonElementFrame frame = topStackFrame();
        JsonObject topObject = frame.getTheObject();
        if (topObject == null)
        {
            throw JsonException.withMessage("Top: expected object, found array.");
        }
        else
        {
            popStackFrame();

            {
                JsonTokenStream input = getTokenStream();
                JsonToken token = input.read();
                if (token.getType() != 9) // "}"
                    token.throwExpected("}");
            }

            if (elementStack.length() != 0)
            {
                JsonTokenStream input = getTokenStream();
                JsonToken token = input.read();
                int type2 = token.getType();
                input.undoRead(token);
                if (type2 == 7 || type2 == 9) // "]" or "}"
                {
                    // The enclosing container ends here; there's no comma.
                }
                else
                {
                    expectComma();
                }
            }
        }
    }

    /**
     * Requires type code 1 and returns the token as a boolean token. The token is read before the
     * check, so it is consumed even when the type is wrong.
     */
    public JsonBooleanToken expectBoolean()
    {
        JsonTokenStream input = getTokenStream();
        JsonToken token = input.read();
        if (token.getType() != 1) token.throwExpected("boolean");
        return Any_as_json_JsonBooleanToken.cast(token);
    }

    /**
     * Requires type 4, the colon between an object key and its value.
     */
    public void expectColon()
    {
        JsonTokenStream input = getTokenStream();
        JsonToken token = input.read();
        if (token.getType() != 4) token.throwExpected(":");
    }

    /**
     * Requires type 5; endArray and endObject also call it to step past the separator after a
     * closed container.
     */
    public void expectComma()
    {
        JsonTokenStream input = getTokenStream();
        JsonToken token = input.read();
        if (token.getType() != 5) token.throwExpected(",");
    }

    /**
     * Requires type 2; the returned token carries the number as text.
     */
    public JsonNumberToken expectNumber()
    {
        JsonTokenStream input = getTokenStream();
        JsonToken token = input.read();
        if (token.getType() != 2) token.throwExpected("number");
        return Any_as_json_JsonNumberToken.cast(token);
    }

    /**
     * Requires type 3; readElement uses it for object keys, so every key must be a string token.
     */
    public JsonStringToken expectString()
    {
        JsonTokenStream input = getTokenStream();
        JsonToken token = input.read();
        if (token.getType() != 3) token.throwExpected("string");
        return Any_as_json_JsonStringToken.cast(token);
    }

    /**
     * Condition of readElement's loops, which leave only through break or an exception.
     */
    private boolean forever()
    {
        return true;
    }

    /**
     * Each factory wraps its input in a token stream where needed and returns a reader whose frame
     * stack starts empty.
     */
    public static JsonElementStream fromStream(CharStream stream)
    {
        return streamOf(JsonTokenStream.fromStream(stream));
    }

    public static JsonElementStream fromString(String text)
    {
        return streamOf(JsonTokenStream.fromString(text));
    }

    public static JsonElementStream fromTokens(JsonTokenStream tokens)
    {
        return streamOf(tokens);
    }

    /**
     * All token access goes through this one field, so the recursive readElement calls and the
     * expect methods advance the same position.
     */
    private JsonTokenStream getTokenStream()
    {
        return (JsonTokenStream) CheckProperty.isDefined(this, "JsonElementStream.tokenStream", tokenStream_);
    }

    /**
     * Tests the next token against type 7, the "]" code.
     */
    public boolean isEndArray()
    {
        return getTokenStream().nextIs(7);
    }

    /**
     * Tests the next token against type 9, the "}" code.
     */
    public boolean isEndObject()
    {
        return getTokenStream().nextIs(9);
    }

    /**
     * Compares the type code of the token from peek with type; the codes follow readElement's
     * switch, for example 3 for a string.
     */
    public boolean lookingAt(int type)
    {
        return getTokenStream().peek().getType() == type;
    }

    /**
     * Removes the innermost frame; the empty check turns a pop with no open container into a
     * JsonException.
     */
    private void popStackFrame()
    {
        final JsonElementStack elementStack = stack;

        int n = elementStack.length();
        if (n == 0)
        {
            throw JsonException.withMessage("Pop: stack is empty.");
        }

        // Stack is not empty.
        elementStack.removeLast();
    }

    public JsonArray readArray()
    {
        return Any_as_json_JsonArray.cast(readElement());
    }

    /**
     * Recursive descent over one complete value. Scalars map to element objects by type code, and
     * JSON null maps to Java null. Inside a container the end check runs before the first item, so
     * [] and {} give empty containers; after each item either the container ends or a comma must
     * follow. Example: [1,{"a":true}] reads 1, expects the comma, recurses into the object for key
     * "a", the colon and true, finds the object's end, then finds the array's end. The frame stack
     * is not used.
     */
    public JsonElement readElement()
    {
        JsonElement result;
        JsonTokenStream input = getTokenStream();
        JsonToken token = input.read();

        switch (token.getType())
        {
            case 6: // "["
            {
                JsonArray array = new JsonArray();
                result = array;

                while (forever())
                {
                    // Checked before reading an item so that an empty array stops at once.
                    if (input.endArray())
                        break;

                    JsonElement item = readElement();
                    array.add(item);

                    if (input.endArray())
                        break;

                    expectComma();
                }
            }
            break;

            case 1: // boolean
            {
                JsonBooleanToken token2 = Any_as_json_JsonBooleanToken.cast(token);
                result = JsonBoolean.of(token2.getValue());
            }
            break;

            case 0: // null
            {
                // JSON null becomes Java null, so arrays and objects hold null entries for it.
                result = null;
            }
            break;

            case 2: // number
            {
                JsonNumberToken token3 = Any_as_json_JsonNumberToken.cast(token);
                result = JsonNumber.of(token3.getValue());
            }
            break;

            case 8: // "{"
            {
                JsonObject obj = new JsonObject();
                result = obj;

                while (forever())
                {
                    if (input.endObject())
                        break;

                    // A key that is not a string token fails inside expectString.
                    String key = expectString().getValue();
                    expectColon();
                    JsonElement value = readElement();
                    obj.set(key, value);

                    if (input.endObject())
                        break;

                    expectComma();
                }
            }
            break;

            case 3: // string
            {
                JsonStringToken stringToken = Any_as_json_JsonStringToken.cast(token);
                result = JsonString.of(stringToken.getValue());
            }
            break;

            default:
            {
                token.throwExpected("element");
                throw new UndefinedException();
            }
        }

        return result;
    }

    public JsonObject readObject()
    {
        return Any_as_json_JsonObject.cast(readElement());
    }

    /**
     * Parses a whole value and converts it with JsonValue.toString.
     */
    public String readString()
    {
        return JsonValue.toString(readElement());
    }

    private void setTokenStream(JsonTokenStream value)
    {
        tokenStream_ = value;
    }

    /**
     * Returns the innermost open frame, or throws when no container is open; the begin and end
     * methods use it to check that a closer matches.
     */
    private JsonElementFrame topStackFrame()
    {
        final JsonElementStack elementStack = stack;

        int n = elementStack.length();
        if (n == 0)
            throw JsonException.withMessage("Top: stack is empty.");
        else
            return elementStack.last();
    }

    /**
     * A frame holds either an array or an object; callers tell the two apart by which getter
     * returns non-null.
     */
    private static JsonElementFrame frameOfArray(JsonArray array)
    {
        JsonElementFrame x = new JsonElementFrame();
        x.setTheArray(array);
        return x;
    }

    private static JsonElementFrame frameOfObject(JsonObject object)
    {
        JsonElementFrame x = new JsonElementFrame();
        x.setTheObject(object);
        return x;
    }

    private static JsonElementStream streamOf(JsonTokenStream tokenStream)
    {
        JsonElementStream x = new JsonElementStream();
        x.setTokenStream(tokenStream);
        return x;
    }

    /**
     * Open containers of the step-by-step style, innermost last: pushed by beginArray and
     * beginObject, popped by endArray and endObject, untouched by readElement.
     */
    private JsonElementStack stack = new JsonElementStack();

    /**
     * Set once by streamOf.
     */
    private JsonTokenStream tokenStream_;
}
