/*
 * Base for a stream of delta items. A subclass implements next to advance and stores each item
 * with setDeltaItem. Callers read that item as an EntityValue or a ChangedLink. The stream also
 * carries the delta, next and read links set by its producer. It holds an optional close action
 * that both close and abort run.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.RunAction;
import com.sap.xscript.core.UsageException;

public abstract class DeltaStream
{
  private RunAction closeAction_;
  private Object deltaItem_;
  private String deltaLink_;
  private String nextLink_;
  private String readLink_;
  private boolean isClosed_ = false;
  public DeltaStream()
  {
  }
  public abstract boolean next();
  public void abort()
  {
    this.close();
  }
  public void close()
  {
    // The action runs only when one has been set. The closed flag changes only through setClosed,
    // not here.
    RunAction closeAction = getCloseAction();
    if (closeAction != null)
    {
      closeAction.run();
    }
  }
  /*package*/ RunAction getCloseAction()
  {
    return closeAction_;
  }
  public Object getCurrent()
  {
    return this.getDeltaItem();
  }
  public Object getDeltaItem()
  {
    return deltaItem_;
  }
  public String getDeltaLink()
  {
    return deltaLink_;
  }
  /**
   * Throws UsageException when the current item is null or of any other type, so check hasEntity
   * first.
   */
  public EntityValue getEntity()
  {
    Object item = this.getDeltaItem();
    if (!(item instanceof EntityValue))
    {
      throw UsageException.withMessage("Current delta item is not an entity");
    }
    return (EntityValue) item;
  }
  /**
   * Like getEntity, this throws for null or any non-ChangedLink item; hasLink guards it.
   */
  public ChangedLink getLink()
  {
    Object item = this.getDeltaItem();
    if (!(item instanceof ChangedLink))
    {
      throw UsageException.withMessage("Current delta item is not a link");
    }
    return (ChangedLink) item;
  }
  public String getNextLink()
  {
    return nextLink_;
  }
  public String getReadLink()
  {
    return readLink_;
  }
  /**
   * True whenever an item of any type is set, so an item can be current without being an entity or
   * a link.
   */
  public boolean hasCurrent()
  {
    Object item = this.getDeltaItem();
    return item != null;
  }
  public boolean hasEntity()
  {
    Object item = this.getDeltaItem();
    return item instanceof EntityValue;
  }
  public boolean hasLink()
  {
    Object item = this.getDeltaItem();
    return item instanceof ChangedLink;
  }
  public boolean isClosed()
  {
    return isClosed_;
  }
  /*package*/ void setCloseAction(RunAction value)
  {
    closeAction_ = value;
  }
  public void setClosed(boolean value)
  {
    isClosed_ = value;
  }
  public void setDeltaItem(Object value)
  {
    deltaItem_ = value;
  }
  public void setDeltaLink(String value)
  {
    deltaLink_ = value;
  }
  public void setNextLink(String value)
  {
    nextLink_ = value;
  }
  public void setReadLink(String value)
  {
    readLink_ = value;
  }

}//end of class
