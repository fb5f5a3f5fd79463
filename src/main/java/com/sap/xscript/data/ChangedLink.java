/*
 * Records one change to an entity's link: the source entity and navigation property, an optional
 * target entity, and independent created, updated and deleted flags set through plain setters.
 * getTarget may return null, while getRequiredTarget turns a missing target into an
 * UndefinedException. toString renders the record as a map-based string for diagnostics.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CharBuffer;
import com.sap.xscript.core.CheckProperty;
import com.sap.xscript.core.ObjectFunction;
import com.sap.xscript.core.UndefinedException;

/**
 * Provides the changed link information for an entity
 */

public class ChangedLink
{
	public EntityValue getRequiredTarget()
	{
		EntityValue target = getTarget();
		// A null target is the only failure case here; the message appends ObjectFunction's
		// rendering of this link.
		if (target == null)
		{
			throw UndefinedException.withMessage(
					CharBuffer.join2(
							"Missing required target entity for changed link: ",
							ObjectFunction.toString(this)));
		}
		return target;
	}

	public EntityValue getSource()
	{
		// Unlike getTarget, the source is passed through CheckProperty.isDefined under the label
		// ChangedLink.source rather than returned raw.
		return (EntityValue)CheckProperty.isDefined(this,"ChangedLink.source",source_);
	}

	public PropertyInfo getSourceProperty()
	{
		return (PropertyInfo)CheckProperty.isDefined(this,"ChangedLink.sourceProperty",sourceProperty_);
	}
	
	public EntityValue getTarget()
	{
		return target_;
	}

	public boolean isCreated()
	{
		return isCreated_; 
	}

	public boolean isDeleted()
	{
		return isDeleted_; 
	}

	public boolean isUpdated()
	{
		return isUpdated_; 
	}

	public void setCreated(boolean value)
	{
		isCreated_ = value;
	}

	public void setDeleted(boolean value)
	{
		isDeleted_ = value;
	}

	public void setSource(EntityValue value)
	{
		source_ = value;
	}

	public void setSourceProperty(PropertyInfo value)
	{
		sourceProperty_ = value;
	}
	
	public void setTarget(EntityValue value)
	{
		target_ = value;
	}

	public void setUpdated(boolean value)
	{
		isUpdated_ = value; 
	}
	
	public String toString()
	{
		AnyMap map = new AnyMap();
		map.set("@type", StringValue.of("ChangedLink"));
		// Flags are written only when true, so a link with none set shows just its type, source
		// and target fields.
		if (isCreated())
		{
			map.set("isCreated", BooleanValue.of(true));
		}
		if (isUpdated())
		{
			map.set("isUpdated", BooleanValue.of(true));
		}
		if (isDeleted())
		{
			map.set("isDeleted", BooleanValue.of(true));
		}
		
		EntityValue source = getSource();
		map.set("sourceType",StringValue.of(source.getEntityType().getName()));
		map.set("sourceKey",source.getEntityKey());
		EntitySet sourceSet = source.getEntitySet();
		// A set name is added only when the entity's set is not EntitySet.undefined, compared by
		// identity.
		if (sourceSet != EntitySet.undefined)
		{
			map.set("sourceSet", StringValue.of(sourceSet.getName()));
		}
		EntityValue target = getTarget();
		// Target fields are optional because getTarget can return null.
		if (target != null)
		{
			map.set("targetType", StringValue.of(target.getEntityType().getName()));
			map.set("targetKey", target.getEntityKey());
			EntitySet targetSet = target.getEntitySet();
			if (targetSet != EntitySet.undefined)
			{
				map.set("targetSet", StringValue.of(targetSet.getName()));
			}
		}
		return map.toString();
	}
	
	// MEMBERS
	
	private PropertyInfo sourceProperty_;
	private EntityValue source_;
	private EntityValue target_;
	/**
	 * The three flags default to false and are independent; nothing here keeps them mutually
	 * exclusive.
	 */
	private boolean isCreated_ = false;
	private boolean isUpdated_ = false;
	private boolean isDeleted_ = false;
}
