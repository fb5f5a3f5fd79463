package com.sap.xscript.core;

import com.sap.xscript.data.AnyList;
import com.sap.xscript.data.BinaryValue;
import com.sap.xscript.data.BooleanValue;
import com.sap.xscript.data.ByteValue;
import com.sap.xscript.data.CharValue;
import com.sap.xscript.data.DecimalValue;
import com.sap.xscript.data.DoubleValue;
import com.sap.xscript.data.FloatValue;
import com.sap.xscript.data.IntValue;
import com.sap.xscript.data.IntegerValue;
import com.sap.xscript.data.ListBase;
import com.sap.xscript.data.LongValue;
import com.sap.xscript.data.ShortValue;
import com.sap.xscript.data.StringValue;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.AbstractList;
import java.util.List;

/**
 * A List bridging the TS List&lt;T> types
 * 
 */
public class GenericList<T> extends AbstractList<T> {
	/**
	 * Returns the backing list itself when it already is an AnyList, so changes through either
	 * view are shared. Otherwise the list is handed to AnyList.share.
	 */
	public AnyList toAnyList() {
		return myList instanceof AnyList
			? (AnyList)myList
			: AnyList.share(myList);
	}

	/* (non-Javadoc)
	 * @see java.util.AbstractList#add(int, java.lang.Object)
	 */
	@Override
	public void add(int index, T item) {
		// All access goes through the untyped list, so items are stored in wrapped form and turned
		// back by unwrap on read.
		myList.getUntypedList().insertAt(index, wrap(item));
	}

	/* (non-Javadoc)
	 * @see java.util.AbstractList#get(int)
	 */
	@Override
	public T get(int index) {
		// An element of the wrong type only fails through the cast in unwrap or where the caller
		// uses T.
		return unwrap(myList.getUntypedList().get(index));
	}

	/* (non-Javadoc)
	 * @see java.util.AbstractList#remove(int)
	 */
	@Override
	public T remove(int index) {
		// The old item is read before removal so it can be returned, as java.util.List.remove
		// requires.
		T old = get(index);
		myList.getUntypedList().removeAt(index);
		return old;
	}

	/* (non-Javadoc)
	 * @see java.util.AbstractList#set(int, java.lang.Object)
	 */
	@Override
	public T set(int index, T item) {
		// Reads the old value first because java.util.List.set must return it.
		T old = get(index);
		myList.getUntypedList().set(index, wrap(item));
		return old;
	}

	/* (non-Javadoc)
	 * @see java.util.AbstractCollection#size()
	 */
	@Override
	public int size() {
		// The length is read on every call, so this view follows changes made directly to the
		// container.
		return myList.getUntypedList().length();
	}

	/**
	 * The base mapping stores items unchanged. The Of* subclasses override wrap and unwrap to
	 * convert between Java boxed values and the container's value objects.
	 */
	protected Object wrap(T item) {
		return item;
	}

	@SuppressWarnings("unchecked")
	protected T unwrap(Object item) {
		return (T)item;
	}

	/**
	 * Map the list for double values
	 * 
	 */
	public static class OfDouble extends GenericList<Double> {
		/**
		 * Each Of* subclass writes through the value type's ofNullable and reads through its
		 * toNullable. This constructor shares the given container without copying.
		 */
		public OfDouble(ListBase list) {
			super(list);
		}

		/**
		 * Copies the list, passing each element through this class's wrap.
		 */
		public OfDouble(List<Double> list) {
			super(list);
		}

		/* (non-Javadoc)
		 * @see com.sap.xscript.core.GenericList#unwrap(java.lang.Object)
		 */
		@Override
		public Double unwrap(Object item) {
			return DoubleValue.toNullable(item);
		}

		/* (non-Javadoc)
		 * @see com.sap.xscript.core.GenericList#wrap(java.lang.Object)
		 */
		@Override
		public Object wrap(Double item) {
			return DoubleValue.ofNullable(item);
		}
	}

	/**
	 * Map the list for float values
	 * 
	 */
	public static class OfFloat extends GenericList<Float> {
		public OfFloat(ListBase list) {
			super(list);
		}

		public OfFloat(List<Float> list) {
			super(list);
		}

		/* (non-Javadoc)
		 * @see com.sap.xscript.core.GenericList#unwrap(java.lang.Object)
		 */
		@Override
		public Float unwrap(Object item) {
			return FloatValue.toNullable(item);
		}

		/* (non-Javadoc)
		 * @see com.sap.xscript.core.GenericList#wrap(java.lang.Object)
		 */
		@Override
		public Object wrap(Float item) {
			return FloatValue.ofNullable(item);
		}
	}

	/**
	 * Map the list for BigDecimal values
	 * 
	 */
	public static class OfDecimal extends GenericList<BigDecimal> {
		public OfDecimal(ListBase list) {
			super(list);
		}

		public OfDecimal(List<BigDecimal> list) {
			super(list);
		}

		/* (non-Javadoc)
		 * @see com.sap.xscript.core.GenericList#unwrap(java.lang.Object)
		 */
		@Override
		public BigDecimal unwrap(Object item) {
			return DecimalValue.toNullable(item);
		}

		/* (non-Javadoc)
		 * @see com.sap.xscript.core.GenericList#wrap(java.lang.Object)
		 */
		@Override
		public Object wrap(BigDecimal item) {
			return DecimalValue.ofNullable(item);
		}
	}

	/**
	 * Map the list for BigInteger values
	 * 
	 */
	public static class OfInteger extends GenericList<BigInteger> {
		public OfInteger(ListBase list) {
			super(list);
		}

		public OfInteger(List<BigInteger> list) {
			super(list);
		}

		/* (non-Javadoc)
		 * @see com.sap.xscript.core.GenericList#unwrap(java.lang.Object)
		 */
		@Override
		public BigInteger unwrap(Object item) {
			return IntegerValue.toNullable(item);
		}

		/* (non-Javadoc)
		 * @see com.sap.xscript.core.GenericList#wrap(java.lang.Object)
		 */
		@Override
		public Object wrap(BigInteger item) {
			return IntegerValue.ofNullable(item);
		}
	}

	/**
	 * Map the list for long values
	 * 
	 */
	public static class OfLong extends GenericList<Long> {
		public OfLong(ListBase list) {
			super(list);
		}

		public OfLong(List<Long> list) {
			super(list);
		}

		/* (non-Javadoc)
		 * @see com.sap.xscript.core.GenericList#unwrap(java.lang.Object)
		 */
		@Override
		public Long unwrap(Object item) {
			return LongValue.toNullable(item);
		}

		/* (non-Javadoc)
		 * @see com.sap.xscript.core.GenericList#wrap(java.lang.Object)
		 */
		@Override
		public Object wrap(Long item) {
			return LongValue.ofNullable(item);
		}
	}

	/**
	 * Map the list for integer values
	 * 
	 */
	public static class OfInt extends GenericList<Integer> {
		public OfInt(ListBase list) {
			super(list);
		}

		public OfInt(List<Integer> list) {
			super(list);
		}

		/* (non-Javadoc)
		 * @see com.sap.xscript.core.GenericList#unwrap(java.lang.Object)
		 */
		@Override
		public Integer unwrap(Object item) {
			return IntValue.toNullable(item);
		}

		/* (non-Javadoc)
		 * @see com.sap.xscript.core.GenericList#wrap(java.lang.Object)
		 */
		@Override
		public Object wrap(Integer item) {
			return IntValue.ofNullable(item);
		}
	}

	/**
	 * Map the list for short values
	 * 
	 */
	public static class OfShort extends GenericList<Short> {
		public OfShort(ListBase list) {
			super(list);
		}

		public OfShort(List<Short> list) {
			super(list);
		}

		/* (non-Javadoc)
		 * @see com.sap.xscript.core.GenericList#unwrap(java.lang.Object)
		 */
		@Override
		public Short unwrap(Object item) {
			return ShortValue.toNullable(item);
		}

		/* (non-Javadoc)
		 * @see com.sap.xscript.core.GenericList#wrap(java.lang.Object)
		 */
		@Override
		public Object wrap(Short item) {
			return ShortValue.ofNullable(item);
		}
	}

	/**
	 * Map the list for byte values
	 * 
	 */
	public static class OfByte extends GenericList<Byte> {
		public OfByte(ListBase list) {
			super(list);
		}

		public OfByte(List<Byte> list) {
			super(list);
		}

		/* (non-Javadoc)
		 * @see com.sap.xscript.core.GenericList#unwrap(java.lang.Object)
		 */
		@Override
		public Byte unwrap(Object item) {
			return ByteValue.toNullable(item);
		}

		/* (non-Javadoc)
		 * @see com.sap.xscript.core.GenericList#wrap(java.lang.Object)
		 */
		@Override
		public Object wrap(Byte item) {
			return ByteValue.ofNullable(item);
		}
	}

	/**
	 * Map the list for char values
	 * 
	 */
	public static class OfChar extends GenericList<Character> {
		public OfChar(ListBase list) {
			super(list);
		}

		public OfChar(List<Character> list) {
			super(list);
		}

		/* (non-Javadoc)
		 * @see com.sap.xscript.core.GenericList#unwrap(java.lang.Object)
		 */
		@Override
		public Character unwrap(Object item) {
			return CharValue.toNullable(item);
		}

		/* (non-Javadoc)
		 * @see com.sap.xscript.core.GenericList#wrap(java.lang.Object)
		 */
		@Override
		public Object wrap(Character item) {
			return CharValue.ofNullable(item);
		}
	}

	/**
	 * Map the list for boolean values
	 * 
	 */
	public static class OfBoolean extends GenericList<Boolean> {
		public OfBoolean(ListBase list) {
			super(list);
		}

		public OfBoolean(List<Boolean> list) {
			super(list);
		}

		/* (non-Javadoc)
		 * @see com.sap.xscript.core.GenericList#unwrap(java.lang.Object)
		 */
		@Override
		public Boolean unwrap(Object item) {
			return BooleanValue.toNullable(item);
		}

		/* (non-Javadoc)
		 * @see com.sap.xscript.core.GenericList#wrap(java.lang.Object)
		 */
		@Override
		public Object wrap(Boolean item) {
			return BooleanValue.ofNullable(item);
		}
	}

	/**
	 * Map the list for byte[] values
	 * 
	 */
	public static class OfBinary extends GenericList<byte[]> {
		public OfBinary(ListBase list) {
			super(list);
		}

		public OfBinary(List<byte[]> list) {
			super(list);
		}

		/* (non-Javadoc)
		 * @see com.sap.xscript.core.GenericList#unwrap(java.lang.Object)
		 */
		@Override
		public byte[] unwrap(Object item) {
			return BinaryValue.toNullable(item);
		}

		/* (non-Javadoc)
		 * @see com.sap.xscript.core.GenericList#wrap(java.lang.Object)
		 */
		@Override
		public Object wrap(byte[] item) {
			return BinaryValue.ofNullable(item);
		}
	}

	/**
	 * Map the list for String values
	 * 
	 */
	public static class OfString extends GenericList<String> {
		public OfString(ListBase list) {
			super(list);
		}

		public OfString(List<String> list) {
			super(list);
		}

		/* (non-Javadoc)
		 * @see com.sap.xscript.core.GenericList#unwrap(java.lang.Object)
		 */
		@Override
		public String unwrap(Object item) {
			return StringValue.toNullable(item);
		}

		/* (non-Javadoc)
		 * @see com.sap.xscript.core.GenericList#wrap(java.lang.Object)
		 */
		@Override
		public Object wrap(String item) {
			return StringValue.ofNullable(item);
		}
	}

	/**
	 * Construct a new GenericList from a given ListBase container
	 */
	public GenericList(ListBase list) {
		// Shares the given container: mutations show through both ways, and an immutable container
		// makes every mutator here throw.
		myList = list;
	}

	/**
	 * Construct a new GenericList from a given java.util.List, wrapping each item
	 */
	public GenericList(List<T> list) {
		// Copies every item at construction, so later changes to the source list are not seen.
		// wrap is called from the constructor before subclass fields are initialized, which works
		// only because the Of* classes hold no fields.
		AnyList anyList = new AnyList(list.size());
		for (T item : list)
			anyList.add(wrap(item));

		myList = anyList;
	}

	/**
	 * The delegated list.
	 */
	private ListBase myList;
}
