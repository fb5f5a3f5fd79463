/*
 * Abstract base that owns an UntypedSet and exposes its clear, size and text form to typed sets.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CheckProperty;
import com.sap.xscript.core.UntypedSet;

public abstract class SetBase {
	private UntypedSet _untyped_;
	public SetBase(int capacity) {
		// Capacity Integer.MIN_VALUE is a marker that selects a core EmptySet cast to UntypedSet
		// instead of a new set with that capacity.
		set_untyped(capacity == Integer.MIN_VALUE
			? Any_as_core_UntypedSet.cast(new com.sap.xscript.core.EmptySet())
			: new UntypedSet(capacity));
	}
	public void clear() {
		get_untyped().clear();
	}
	public UntypedSet getUntypedSet()
	{
		return get_untyped();
	}
	private UntypedSet get_untyped() {
		return (UntypedSet) CheckProperty.isDefined(this, "SetBase._untyped", this._untyped_);
	}
	private void set_untyped(UntypedSet value) {
		this._untyped_ = value;
	}
	public int size() {
		return get_untyped().size();
	}
	public @Override String toString() {
		return get_untyped().toString();
	}
}
