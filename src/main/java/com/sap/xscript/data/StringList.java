/*
 * Typed list of strings stored as StringValue wrappers in ListBase's untyped list: writes and
 * searches wrap with StringValue.of, and reads unwrap. Besides list access, it offers string
 * helpers: concat, join and joinLines build one string, split and lines break one apart, and
 * dropEmpty and trimAll return filtered or trimmed copies. share builds a list from any ListBase
 * by keeping only the StringValue items.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.Assert;
import com.sap.xscript.core.CharBuffer;
import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.StringComparer;
import com.sap.xscript.core.StringFunction;
import com.sap.xscript.core.UntypedList;

import java.util.Iterator;
import java.util.List;

public class StringList extends ListBase implements Iterable<String>
{
	public static final StringList empty = new StringList(Integer.MIN_VALUE);

	public StringList()
	{
		this(4);
	}

	public StringList(int capacity)
	{
		super(capacity);
	}

	public void add(String item)
	{
		this.getUntypedList().add(StringValue.of(item));
	}

	public void addAll(StringList list)
	{
		this.getUntypedList().addAll(list.getUntypedList());
	}

	public StringList addThis(String item)
	{
		this.add(item);
		return this;
	}
	
	/**
	 * First pass sums the item lengths, so the CharBuffer is sized once. For example, ["ab", "c"]
	 * gives a total of 3 and the result "abc".
	 */
	public String concat()
	{
		int n = this.length();
		int total = 0;
		for (int i = 0; i < n; i++)
		{
			String item = this.get(i);
			total += item.length();
		}
		CharBuffer buffer = new CharBuffer(total);
		for (int i = 0; i < n; i++)
		{
			String item = this.get(i);
			buffer.append(item);
		}
		return buffer.toString();
	}
	
	public StringList copy()
	{
		return this.slice(0);
	}

	/**
	 * Builds a new list and leaves this one untouched. ["a", "", "b"] gives ["a", "b"].
	 */
	public StringList dropEmpty()
	{
		StringList result = new StringList();
		int item_count = this.length();
		for (int item_index = 0; item_index < item_count; item_index++)
		{
			String item = this.get(item_index);
			if (item.length()!=0)
			{
				result.add(item);
			}
		}
		return result;
	}

	public String first()
	{
		return StringValue.unwrap(this.getUntypedList().first());
	}
	
	public static StringList from(List<String> list)
	{
		return StringList.share(new GenericList.OfString(list).toAnyList());
	}

	public String get(int index)
	{
		return StringValue.unwrap(this.getUntypedList().get(index));
	}

	public boolean includes(String item)
	{
		return this.indexOf(item)!=-1;
	}

	public int indexOf(String item)
	{
		return this.indexOf(item,0);
	}

	public int indexOf(String item,int start)
	{
		// Searches for the wrapped form of item, so a match depends on how the untyped list
		// compares StringValue objects.
		return this.getUntypedList().indexOf(StringValue.of(item),start);
	}

	public void insertAll(int index,StringList list)
	{
		this.getUntypedList().insertAll(index,list.getUntypedList());
	}

	public void insertAt(int index,String item)
	{
		this.getUntypedList().insertAt(index,StringValue.of(item));
	}

	@Override
	public Iterator<String> iterator()
	{
		return this.toGeneric().iterator();
	}
	
	/**
	 * Preallocates the item lengths plus n-1 separators. For example, ["a", "bc"] with ", "
	 * reserves 3 + 2 = 5 chars and yields "a, bc". An empty list yields an empty string.
	 */
	public String join(String separator)
	{
		int n = this.length();
		int total = 0;
		for (int i = 0; i < n; i++)
		{
			String item = this.get(i);
			total += item.length();
		}
		if (n > 1)
			{
				total += (n-1) * separator.length();
			}
		CharBuffer buffer = new CharBuffer(total);
		for (int i = 0; i < n; i++)
		{
			String item = this.get(i);
			if (i > 0) buffer.append(separator);
			buffer.append(item);
		}
		return buffer.toString();
	}
	
	/**
	 * Unlike join, ends every line with "\n": ["a", "b"] gives "a\nb\n", while an empty list adds
	 * no newline.
	 */
	public String joinLines()
	{
		String result = this.join("\n");
		if (this.length()!=0)
		{
			result = CharBuffer.join2(result, "\n");
		}
		return result;
	}
	
	public String last()
	{
		return StringValue.unwrap(this.getUntypedList().last());
	}
	
	public int lastIndexOf(String item)
	{
		return this.lastIndexOf(item,Integer.MAX_VALUE);
	}

	public int lastIndexOf(String item,int start)
	{
		return this.getUntypedList().lastIndexOf(StringValue.of(item),start);
	}

	/**
	 * Normalizes "\r\n" to "\n" and makes sure there is a final "\n", so split always yields a
	 * trailing empty item, which the assertion checks and removeLast drops. For example, "a\r\nb"
	 * becomes "a\nb\n", then ["a", "b", ""], then ["a", "b"].
	 */
	public static StringList lines(String input)
	{
		String value = StringFunction.replaceAll(input, "\r\n", "\n");
		if (!StringFunction.endsWith(value, "\n"))
			{
				value = CharBuffer.join2(value, "\n");
			}
		StringList result = StringList.split(value, "\n");
		Assert.isTrue(result.last().length() == 0, "BasicLists.xs:369:9");
		result.removeLast();
		return result;
	}
	
	public void set(int index,String item)
	{
		this.getUntypedList().set(index,StringValue.of(item));
	}

	/**
	 * Each StringValue item is unwrapped and then wrapped again by add, while other items are
	 * skipped. The flag then goes to shareWith along with the source.
	 */
	public static StringList share(ListBase list)
	{
		UntypedList items = list.getUntypedList();
		int n = items.length();
		StringList result = new StringList(n);
 
		// set when the source holds items of another type
		boolean replace = false;

		for (int i = 0; i < n; i++)
		{
			Object item_1 = items.get(i);
			if (item_1 instanceof StringValue)
			{
				String item_as_String = StringValue.unwrap(item_1);
				result.add(item_as_String);
			}
			else
			{
				replace = true;
			}
		}
 
		result.shareWith(list, replace);
		return result;
	}

	public String single()
	{
		return StringValue.unwrap(this.getUntypedList().single());
	}
	
	public StringList slice(int start)
	{
		return this.slice(start,Integer.MAX_VALUE);
	}
	
	public StringList slice(int startIndex,int endIndex)
	{
		UntypedList list = this.getUntypedList();
		int start = list.startRange(startIndex);
		int end = list.endRange(endIndex);
		StringList result = new StringList(end-start);
		result.getUntypedList().addRange(list,start,end);
		return result;
	}
	
	/**
	 * Sorts this list in place through sortWith and returns the same list, not a copy.
	 */
	public StringList sortIgnoreCase()
	{
		this.sortWith(StringComparer.ignoreCase);
		return this;
	}

	public static StringList split(String value, String separator)
	{
		return StringList.split(value, separator, Integer.MAX_VALUE);
	}

	/**
	 * limit caps the number of items. The loop splits at most limit-1 times, and the rest becomes
	 * the last item. For example, "a,b,c" with limit 2 gives ["a", "b,c"]. With limit 1 or less,
	 * no split happens and a non-empty value comes back whole.
	 */
	public static StringList split(String value, String separator, int limit)
	{
		StringList result = new StringList();
		int startPos = 0;
		int n = 0;
		while (n + 1 < limit)
		{
			int foundPos = StringFunction.indexOf(value, separator, startPos);
			if (foundPos == -1)
				{
					break;
				}
			String item = StringFunction.slice(value, startPos, foundPos);
			result.add(item);
			startPos = foundPos + separator.length();
			n++;
			// A separator at the very end gives a trailing empty item. For example, "a,b," gives
			// ["a", "b", ""]. An empty value yields an empty list, because startPos is not less
			// than the length.
			if (startPos == value.length() && n < limit)
				{
					result.add("");
					return result;
				}
		}
		if (startPos < value.length())
			{
				String lastItem = StringFunction.slice(value, startPos, value.length());
				result.add(lastItem);
			}
		return result;
	}

	public List<String> toGeneric()
	{
		return new GenericList.OfString(this);
	}
	
	/**
	 * Returns a new list of trimmed copies and leaves this list unchanged.
	 */
	public StringList trimAll()
	{
		StringList result = new StringList();
		int item_count = this.length();
		for (int item_index = 0; item_index < item_count; item_index++)
		{
			String item = this.get(item_index);
			result.add(StringFunction.trim(item));
		}
		return result;
	}


}
