/*
 * Stores byte arrays in the untyped list inherited from ListBase: BinaryValue.of wraps each array
 * when it is added, and BinaryValue.unwrap restores it when it is read. Searches wrap the item the
 * same way before comparing. slice, copy and split build new lists. share and from turn untyped or
 * generic lists into a BinaryList, and toGeneric and iterator expose the contents as a java.util
 * List of byte arrays.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.BinaryFunction;
import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;

import java.util.Iterator;
import java.util.List;

public class BinaryList extends ListBase implements Iterable<byte[]> {

    public static final BinaryList empty = new BinaryList(Integer.MIN_VALUE);

    /**
     * Starts with a capacity of 4.
     */
    public BinaryList() {
        this(4);
    }

    public BinaryList(final int capacity) {
        super(capacity);
    }

    public void add(final byte[] item) {
        this.getUntypedList().add(BinaryValue.of(item));
    }

    /**
     * Appends the other list's stored wrappers as they are, without unwrapping and rewrapping each
     * one.
     */
    public void addAll(final BinaryList list) {
        this.getUntypedList().addAll(list.getUntypedList());
    }

    public BinaryList addThis(final byte[] item) {
        this.add(item);
        return this;
    }

    /**
     * Builds a new BinaryList covering the whole range by slicing from index 0.
     */
    public BinaryList copy() {
        return this.slice(0);
    }

    public byte[] first() {
        return BinaryValue.unwrap(this.getUntypedList().first());
    }

    /**
     * Wraps the Java list as a generic binary list, converts it to an untyped list and passes that
     * to share.
     */
    public static BinaryList from(final List<byte[]> list) {
        return BinaryList.share(new GenericList.OfBinary(list).toAnyList());
    }

    public byte[] get(final int index) {
        return BinaryValue.unwrap(this.getUntypedList().get(index));
    }

    /**
     * True when indexOf, searching from index 0, finds a match.
     */
    public boolean includes(final byte[] item) {
        return this.indexOf(item) != -1;
    }

    public int indexOf(final byte[] item) {
        return this.indexOf(item, 0);
    }

    /**
     * The item is wrapped with BinaryValue.of so it is compared in the same form the list stores.
     */
    public int indexOf(final byte[] item, final int start) {
        return this.getUntypedList().indexOf(BinaryValue.of(item), start);
    }

    public void insertAll(final int index, final BinaryList list) {
        this.getUntypedList().insertAll(index, list.getUntypedList());
    }

    public void insertAt(final int index, final byte[] item) {
        this.getUntypedList().insertAt(index, BinaryValue.of(item));
    }

    @Override
    public Iterator<byte[]> iterator() {
        return this.toGeneric().iterator();
    }

    public byte[] last() {
        return BinaryValue.unwrap(this.getUntypedList().last());
    }

    public int lastIndexOf(final byte[] item) {
        // Passes Integer.MAX_VALUE as the starting position of the backward search.
        return this.lastIndexOf(item, Integer.MAX_VALUE);
    }

    public int lastIndexOf(final byte[] item, final int start) {
        return this.getUntypedList().lastIndexOf(BinaryValue.of(item), start);
    }

    public void set(final int index, final byte[] item) {
        this.getUntypedList().set(index, BinaryValue.of(item));
    }

    /**
     * Copies each BinaryValue item into a new list as its unwrapped bytes. Items of any other type
     * are left out of the result and set replace; for example, a BinaryValue followed by a String
     * gives a one-element result with replace true.
     */
    public static BinaryList share(final ListBase list) {
        UntypedList items = list.getUntypedList();
        int n = items.length();
        BinaryList result = new BinaryList(n);
        boolean replace = false;
        for (int i = 0; i < n; ++i) {
            Object item = items.get(i);
            if (item instanceof BinaryValue) {
                byte[] bytes = BinaryValue.unwrap(item);
                result.add(bytes);
            } else {
                replace = true;
            }
        }
        // The source list and the replace flag are handed to shareWith after the items have been
        // copied.
        result.shareWith(list, replace);
        return result;
    }

    public byte[] single() {
        return BinaryValue.unwrap(this.getUntypedList().single());
    }

    public BinaryList slice(final int start) {
        return this.slice(start, Integer.MAX_VALUE);
    }

    /**
     * startRange and endRange turn the requested bounds into positions in this list, and the
     * result is sized to end - start before that range is added to it.
     */
    public BinaryList slice(final int param_start, final int param_end) {
        UntypedList list = this.getUntypedList();
        int start = list.startRange(param_start);
        int end = list.endRange(param_end);
        BinaryList result = new BinaryList(end - start);
        result.getUntypedList().addRange(list, start, end);
        return result;
    }

    public static BinaryList split(final byte[] value, final byte[] separator) {
        return BinaryList.split(value, separator, Integer.MAX_VALUE);
    }

    /**
     * Cuts value at each occurrence of separator. For example, {1,0,2} split on {0} finds the
     * separator at 1, adds {1}, resumes at 2, finds nothing more and adds the remainder {2}. A
     * leading separator gives an empty first piece.
     */
    public static BinaryList split(final byte[] value, final byte[] separator, final int limit) {
        BinaryList result = new BinaryList();
        int startPos = 0;
        int n = 0;
        // limit caps the number of pieces: the loop cuts at most limit - 1 separators, and the
        // remainder becomes the last piece. With limit 2, {1,0,2,0,3} split on {0} gives {1} and
        // {2,0,3}.
        while (n + 1 < limit) {
            int foundPos = BinaryFunction.indexOf(value, separator, startPos);
            if (foundPos == -1) {
                break;
            }
            byte[] item = BinaryFunction.slice(value, startPos, foundPos);
            result.add(item);
            // Moves past the separator so the next search begins after it.
            startPos = foundPos + separator.length;
            ++n;
            // A separator at the very end yields a trailing empty piece: {1,0} split on {0} gives
            // {1} and {}. The check after the loop would not add it, because startPos equals the
            // length there.
            if (startPos == value.length && n < limit) {
                result.add(new byte[0]);
                return result;
            }
        }
        // Only a non-empty remainder is added. An empty value with no match therefore gives an
        // empty list, and with a limit of 1 a non-empty value comes back whole as a single piece.
        if (startPos < value.length) {
            byte[] piece;
            piece = BinaryFunction.slice(value, startPos, value.length);
            result.add(piece);
        }
        return result;
    }

    /**
     * Wraps this list in GenericList.OfBinary; iterator goes through this wrapper.
     */
    public List<byte[]> toGeneric() {
        return new GenericList.OfBinary(this);
    }

}
