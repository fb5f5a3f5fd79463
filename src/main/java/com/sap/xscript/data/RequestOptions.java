/*
 * Mutable option holder whose update mode starts as MERGE; none is a shared
 * ImmutableRequestOptions instance.
 */
package com.sap.xscript.data;

public class RequestOptions {
	public static final RequestOptions none = new ImmutableRequestOptions();

	private UpdateMode _updateMode = UpdateMode.MERGE;

	public UpdateMode getUpdateMode() {
		return _updateMode;
	}

	public void setUpdateMode(UpdateMode value) {
		_updateMode = value;
	}
}
