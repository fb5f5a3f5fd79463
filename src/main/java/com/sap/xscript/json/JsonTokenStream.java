/*
 * Tokenizes JSON text from a CharStream one token at a time, holding one token of lookahead in
 * next. peek, endArray, endObject and undoRead fill that slot, and read empties it. Characters at
 * or below 0x20 between tokens are skipped, and the char 0xFFFF becomes the end-stream token.
 * Strings and numbers are built in one reused CharBuffer. The literals true, false and null are
 * matched by reading a fixed number of following characters, and malformed input raises
 * JsonException with a message that quotes what was found.
 */
package com.sap.xscript.json;

import com.sap.xscript.core.CharBuffer;
import com.sap.xscript.core.CharFunction;
import com.sap.xscript.core.ObjectFunction;
import com.sap.xscript.data.CharStream;

public class JsonTokenStream {
	/**
	 * Every character read is masked to 16 bits and compared with this value, so a U+FFFF
	 * character in the input is handled exactly like the end of input.
	 */
	private static final char END_STREAM = '\uFFFF';
	/**
	 * Pending token pushed back by peek or a failed end check; null means the next read takes a
	 * new token from the stream.
	 */
	private JsonToken next;
	private CharStream stream = CharStream.empty;
	/**
	 * Shared by readNumber and readString; each clears it first and converts it to a String before
	 * returning.
	 */
	private CharBuffer buffer = new CharBuffer();
	
	private JsonTokenStream() {
		super();
	}
	
	/**
	 * Always throws; the message shows the characters collected so far followed by the offending
	 * char, so "-x" is reported as "-x".
	 */
	private void badNumber(CharBuffer n, char c) {
		throw JsonException.withMessage(CharBuffer.join2(CharBuffer.join2(CharBuffer.join2("Expected number, found '", ObjectFunction.toString(n)), CharFunction.toString(c)), "'."));
	}
	
	/**
	 * Rebuilds the found text for an error message, leaving out END_STREAM characters, so input
	 * that ends early shows only what was read: "nu" at end gives "nu".
	 */
	private String badToken4(char c1, char c2, char c3, char c4) {
		String s = CharFunction.toString(c1);
		do {
			if ((c2 != END_STREAM)) {
				s = CharBuffer.join2(s, CharFunction.toString(c2));
			}
			if ((c3 != END_STREAM)) {
				s = CharBuffer.join2(s, CharFunction.toString(c3));
			}
			if ((c4 != END_STREAM)) {
				s = CharBuffer.join2(s, CharFunction.toString(c4));
			}
			return s;
		} while(false);
	}
	
	private String badToken5(char c1, char c2, char c3, char c4, char c5) {
		String s = CharFunction.toString(c1);
		do {
			if ((c2 != END_STREAM)) {
				s = CharBuffer.join2(s, CharFunction.toString(c2));
			}
			if ((c3 != END_STREAM)) {
				s = CharBuffer.join2(s, CharFunction.toString(c3));
			}
			if ((c4 != END_STREAM)) {
				s = CharBuffer.join2(s, CharFunction.toString(c4));
			}
			if ((c5 != END_STREAM)) {
				s = CharBuffer.join2(s, CharFunction.toString(c5));
			}
			return s;
		} while(false);
	}
	
	/**
	 * Consumes a ']' and returns true, or pushes the token back and returns false, so a parser can
	 * test for the end of an array without losing the token.
	 */
	public boolean endArray() {
		boolean z = false;
		JsonToken token = read();
		if (((token.getType() == JsonToken.END_ARRAY))) {
			z = true;
		} else {
			next = token;
			z = false;
		}
		return z;
	}
	
	public boolean endObject() {
		boolean z = false;
		JsonToken token = read();
		if (((token.getType() == JsonToken.END_OBJECT))) {
			z = true;
		} else {
			next = token;
			z = false;
		}
		return z;
	}
	
	private static JsonTokenStream _new1(CharStream stream) {
		JsonTokenStream 
			__instance__ = new JsonTokenStream();
		__instance__.stream = stream;
		return __instance__;
	}
	
	public static JsonTokenStream fromStream(CharStream stream) {
		return JsonTokenStream._new1(stream);
	}
	
	public static JsonTokenStream fromString(String text) {
		return JsonTokenStream._new1(CharStream.fromString(text));
	}
	
	/**
	 * Looks at the next token's type without consuming it.
	 */
	public boolean nextIs(int type) {
		return peek().getType() == type;
	}
	
	/**
	 * Maps one hex digit of either case to 0–15; for example 'b' gives 98+10-97=11, and any other
	 * char throws.
	 */
	private int parseHex1(char c) {
		int h = 0;
		if ((c >= '0' && c <= '9')) {
			int u = c;
			h = u - 48;
		} else if ((c >= 'a' && c <= 'f')) {
			int u = c;
			h = u + 10 - 97;
		} else if ((c >= 'A' && c <= 'F')) {
			int u = c;
			h = u + 10 - 65;
		} else {
			throw JsonException.withMessage(CharBuffer.join3("Invalid hexadecimal digit: ", CharFunction.unicodePlus(c), "."));
		}
		return h;
	}
	
	private int parseHex4(char c1, char c2, char c3, char c4) {
		int h0 = parseHex1(c1);
		int h1 = parseHex1(c2);
		int h2 = parseHex1(c3);
		int h3 = parseHex1(c4);
		// For example, digits 0,0,e,9 give 0+0+14*16+9=233.
		return h0 * 0x1000 + h1 * 0x100 + h2 * 0x10 + h3;
	}
	
	/**
	 * Stores the token it reads in next, so the following read returns that same token.
	 */
	public JsonToken peek() {
		JsonToken token = read();
		next = token;
		return token;
	}
	
	/**
	 * A pending token is returned and cleared first; otherwise characters are read until one
	 * starts a token. Every token case returns directly, so the loops repeat only for skipped
	 * characters.
	 */
	public JsonToken read() {
		do {
			JsonToken token = next;
			if ((token == null)) {
				do {
					CharStream stream = this.stream;
					char c1 = (char)(stream.readChar() & 0xFFFF);
					do {
						char c = c1;
						switch (c) {
							case '"': {
								token = readString();
							} return token;
							case ',': {
								token = JsonCommaChar.TOKEN;
							} return token;
							case '-':
							case '0':
							case '1':
							case '2':
							case '3':
							case '4':
							case '5':
							case '6':
							case '7':
							case '8':
							case '9': {
								token = readNumber(c);
							} return token;
							case ':': {
								token = JsonColonChar.TOKEN;
							} return token;
							case '[': {
								token = JsonBeginArray.TOKEN;
							} return token;
							case ']': {
								token = JsonEndArray.TOKEN;
							} return token;
							case 'f': {
								// All four following characters are read before they are compared,
								// so a mismatch still consumes them, and "fals" at end of input is
								// reported as 'fals'.
								char c2 = (char)(stream.readChar() & 0xFFFF);
								char c3 = (char)(stream.readChar() & 0xFFFF);
								char c4 = (char)(stream.readChar() & 0xFFFF);
								char c5 = (char)(stream.readChar() & 0xFFFF);
								if ((c2 == 'a' && c3 == 'l' && c4 == 's' && c5 == 'e')) {
								} else {
									throw JsonException.withMessage(CharBuffer.join3("Expected 'false', found '", badToken5(c, c2, c3, c4, c5), "'."));
								}
								token = JsonBooleanToken.FALSE;
							} return token;
							case 'n': {
								char c2 = (char)(stream.readChar() & 0xFFFF);
								char c3 = (char)(stream.readChar() & 0xFFFF);
								char c4 = (char)(stream.readChar() & 0xFFFF);
								if ((c2 == 'u' && c3 == 'l' && c4 == 'l')) {
								} else {
									throw JsonException.withMessage(CharBuffer.join3("Expected 'null', found '", badToken4(c, c2, c3, c4), "'."));
								}
								token = JsonNullValue.TOKEN;
							} return token;
							case 't': {
								char c2 = (char)(stream.readChar() & 0xFFFF);
								char c3 = (char)(stream.readChar() & 0xFFFF);
								char c4 = (char)(stream.readChar() & 0xFFFF);
								if ((c2 == 'r' && c3 == 'u' && c4 == 'e')) {
								} else {
									throw JsonException.withMessage(CharBuffer.join3("Expected 'true', found '", badToken4(c, c2, c3, c4), "'."));
								}
								token = JsonBooleanToken.TRUE;
							} return token;
							case '{': {
								token = JsonBeginObject.TOKEN;
							} return token;
							case '}': {
								token = JsonEndObject.TOKEN;
							} return token;
							case END_STREAM: {
								token = JsonEndStream.TOKEN;
							} return token;
							default: {
								// Space, tab, newline and other chars at or below 0x20 are
								// skipped; anything higher that starts no token is rejected.
								if ((c > 0x0020)) {
									throw JsonException.withMessage(CharBuffer.join2(CharBuffer.join2("Expected token start character, found '", CharFunction.toString(c)), "'."));
								}
								c1 = (char)(stream.readChar() & 0xFFFF);
							} break;
						}
					} while(true);
				} while(true);
			} else {
				next = null;
				return token;
			}
		} while(false);
	}
	
	/**
	 * Reads an optional minus, an integer part, an optional fraction and an optional exponent,
	 * checking each part. The character that stops the number is pushed back to the stream so the
	 * next read sees it.
	 */
	private JsonNumberToken readNumber(char x) {
		CharStream stream = this.stream;
		char c = x;
		CharBuffer n = this.buffer;
		n.clear();
		if ((c == '-')) {
			n.add(c);
			c = (char)(stream.readChar() & 0xFFFF);
		}
		if ((c == '0')) {
			// Leading zeros are skipped; a lone zero is kept.
			do {
				c = (char)(stream.readChar() & 0xFFFF);
				if ((c == '0')) {
				} else {
					break;
				}
			} while(true);
			// Digits after the skipped zeros are kept, so "007" yields "7". count stays 0 only
			// when no other digit follows; a single '0' is then added, giving "0" or "-0".
			int count = 0;
			do {
				if ((c >= '0' && c <= '9')) {
				} else {
					break;
				}
				n.add(c);
				++count;
				c = (char)(stream.readChar() & 0xFFFF);
			} while(true);
			if ((count == 0)) {
				n.add('0');
			}
		} else if ((c >= '1' && c <= '9')) {
			n.add(c);
			do {
				c = (char)(stream.readChar() & 0xFFFF);
				if ((c >= '0' && c <= '9')) {
				} else {
					break;
				}
				n.add(c);
			} while(true);
		} else {
			badNumber(n, c);
		}
		// A '.' must be followed by at least one digit, so "1." is rejected.
		if ((c == '.')) {
			n.add(c);
			c = (char)(stream.readChar() & 0xFFFF);
			if ((c >= '0' && c <= '9')) {
				do {
					if ((c >= '0' && c <= '9')) {
					} else {
						break;
					}
					n.add(c);
					c = (char)(stream.readChar() & 0xFFFF);
				} while(true);
			} else {
				badNumber(n, c);
			}
		}
		// The exponent accepts one optional sign and then needs at least one digit, so "1e+" is
		// rejected.
		if ((c == 'e' || c == 'E')) {
			n.add(c);
			c = (char)(stream.readChar() & 0xFFFF);
			if ((c == '+' || c == '-')) {
				n.add(c);
				c = (char)(stream.readChar() & 0xFFFF);
			}
			if ((c >= '0' && c <= '9')) {
				do {
					if ((c >= '0' && c <= '9')) {
					} else {
						break;
					}
					n.add(c);
					c = (char)(stream.readChar() & 0xFFFF);
				} while(true);
			} else {
				badNumber(n, c);
			}
		}
		// The stop character belongs to the next token, so it goes back to the stream; the end
		// sentinel is not pushed back.
		if ((c != END_STREAM)) {
			stream.undoRead(c);
		}
		String s = n.toString();
		int l = s.length();
		// Single-digit results reuse shared tokens; a lone "-" never reaches here, because a digit
		// is always required after it.
		if ((l == 1)) {
			switch (s.charAt(0)) {
				case '0': {
				} return JsonNumberToken.ZERO;
				case '1': {
				} return JsonNumberToken.ONE;
				case '2': {
				} return JsonNumberToken.TWO;
				case '3': {
				} return JsonNumberToken.THREE;
				case '4': {
				} return JsonNumberToken.FOUR;
				case '5': {
				} return JsonNumberToken.FIVE;
				case '6': {
				} return JsonNumberToken.SIX;
				case '7': {
				} return JsonNumberToken.SEVEN;
				case '8': {
				} return JsonNumberToken.EIGHT;
				case '9': {
				} return JsonNumberToken.NINE;
				default:
					break;
			}
		}
		return JsonNumberToken.of(s);
	}
	
	/**
	 * Called after the opening quote. It collects the decoded text until the closing quote, and an
	 * empty result returns the shared EMPTY token.
	 */
	private JsonStringToken readString() {
		CharStream stream = this.stream;
		CharBuffer s = this.buffer;
		s.clear();
		do {
			char c = (char)(stream.readChar() & 0xFFFF);
			if ((c == END_STREAM)) {
				throw JsonException.withMessage("Unterminated string.");
			}
			if ((c == '"')) {
				String v = s.toString();
				return v.length() == 0 ? JsonStringToken.EMPTY : JsonStringToken.of(v);
			}
			if ((c == '\\')) {
				c = (char)(stream.readChar() & 0xFFFF);
				if ((c == END_STREAM)) {
					throw JsonException.withMessage("Unterminated string escape sequence.");
				}
				switch (c) {
					case '"': {
						s.add('"');
					} continue;
					case '/': {
						s.add('/');
					} continue;
					case '\\': {
						s.add('\\');
					} continue;
					case 'b': {
						s.add('\b');
					} continue;
					case 'f': {
						s.add('\f');
					} continue;
					case 'n': {
						s.add('\n');
					} continue;
					case 'r': {
						s.add('\r');
					} continue;
					case 't': {
						s.add('\t');
					} continue;
					case 'u': {
						char c1 = (char)(stream.readChar() & 0xFFFF);
						char c2 = (char)(stream.readChar() & 0xFFFF);
						char c3 = (char)(stream.readChar() & 0xFFFF);
						char c4 = (char)(stream.readChar() & 0xFFFF);
						if ((c1 == END_STREAM || c2 == END_STREAM || c3 == END_STREAM || c4 == END_STREAM)) {
							throw JsonException.withMessage("Unterminated unicode escape sequence.");
						}
						c = (char)(parseHex4(c1, c2, c3, c4) & 0xFFFF);
						s.add(c);
					} continue;
					default: {
						throw JsonException.withMessage(CharBuffer.join3("Invalid string escape character: ", CharFunction.unicodePlus(c), "."));
					}
				}
			}
			// Raw control characters below 0x20 must be escaped in the input; characters at or
			// above 0x20, DEL included, are taken as they are.
			if ((c < 0x0020)) {
				throw JsonException.withMessage(CharBuffer.join3("Invalid string character: ", CharFunction.unicodePlus(c), "."));
			}
			s.add(c);
		} while(true);
	}
	
	/**
	 * Overwrites any pending token, since only one token of lookahead is kept; a second push back
	 * before a read replaces the first.
	 */
	public void undoRead(JsonToken token) {
		next = token;
	}
}
