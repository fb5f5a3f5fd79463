/*
 * A read-only RequestOptions: reading the update mode defers to the parent, while any attempt to
 * set it throws ImmutableException.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.ImmutableException;

class ImmutableRequestOptions extends RequestOptions
{

  public ImmutableRequestOptions()
  {
  }

  @Override
  public UpdateMode getUpdateMode()
  {
    return super.getUpdateMode();
  }

  @Override
  public void setUpdateMode(UpdateMode value)
  {
    throw new ImmutableException();
  }

}
