/*
 * Presents a DeltaStream as a plain sequence of entities by skipping stream items that carry no
 * entity. hasNext() moves the delta stream forward and buffers one entity in nextEntity, and
 * next() returns that entity and clears the buffer. Callers must call hasNext() before each
 * next(). close() and abort() close the underlying stream and drop the buffered entity.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CheckProperty;
import com.sap.xscript.core.UsageException;

public class EntityStream
{
    public void abort()
    {
        getDeltaStream().abort();
        nextEntity = null;
    }

    public void close()
    {
        getDeltaStream().close();
        nextEntity = null;
    }

    public String getDeltaLink()
    {
        return getDeltaStream().getDeltaLink();
    }

    private DeltaStream getDeltaStream()
    {
        return (DeltaStream)CheckProperty.isDefined(this, "EntityStream.deltaStream", deltaStream_);
    }

    public String getNextLink()
    {
        return getDeltaStream().getNextLink();
    }

    public String getReadLink()
    {
        return getDeltaStream().getReadLink();
    }

    /**
     * A buffered entity is returned again without advancing. Otherwise the loop calls
     * stream.next() until an item has an entity, and returns false when the stream runs out first.
     */
    public boolean hasNext()
    {
        DeltaStream stream = getDeltaStream();
        if (stream.isClosed())
            return false;

        if (nextEntity != null)
            return true;

        for (;;)
        {
            if (!stream.next())
                return false;

            if (stream.hasEntity())
                break;
        }
        nextEntity = stream.getEntity();
        return true;
    }

    public boolean isClosed()
    {
        return getDeltaStream().isClosed();
    }

    /**
     * Only hands out the entity that hasNext() buffered. Clearing nextEntity means a second next()
     * without a new hasNext() throws.
     */
    public EntityValue next()
    {
        if (isClosed())
            throw UsageException.withMessage("No next entity value is available since close() was called.");
        if (nextEntity == null)
            throw UsageException.withMessage("No next entity value is available since hasNext() was not called.");

        EntityValue myNextEntity = nextEntity;
        nextEntity = null;
        return myNextEntity;
    }

    EntityStream(DeltaStream deltaStream)
    {
        setDeltaStream(deltaStream);
    }

    private void setDeltaStream(DeltaStream value)
    {
        deltaStream_ = value;
    }

    private DeltaStream deltaStream_;
    private EntityValue nextEntity;
}
