/*
 * Holds three DataMetric values for a data method: the online query execution time, the query
 * result size in bytes, and a gzip variant of that size. Each value is set through its setter.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CheckProperty;

public class DataMethodMetrics
{
	/**
	 * No constructor sets these fields, so each getter passes its field and property name to
	 * CheckProperty.isDefined, which sees null until the matching setter has run.
	 */
	public DataMetric getOnlineExecuteQueryTime()
	{
		return (DataMetric) CheckProperty.isDefined(this, "DataMethodMetrics.onlineExecuteQueryTime", onlineExecuteQueryTime_);
	}
	public DataMetric getOnlineQueryResultBytes()
	{
		return (DataMetric) CheckProperty.isDefined(this, "DataMethodMetrics.onlineQueryResultBytes", onlineQueryResultBytes_);
	}
	public DataMetric getOnlineQueryResultBytes_gzip()
	{
		return (DataMetric) CheckProperty.isDefined(this, "DataMethodMetrics.onlineQueryResultBytes_gzip", onlineQueryResultBytes_gzip_);
	}
	public void setOnlineExecuteQueryTime(DataMetric v)
	{
		onlineExecuteQueryTime_ = v;
	}
	public void setOnlineQueryResultBytes(DataMetric v)
	{
		onlineQueryResultBytes_ = v;
	}
	public void setOnlineQueryResultBytes_gzip(DataMetric v)
	{
		onlineQueryResultBytes_gzip_ = v;
	}
	private DataMetric onlineExecuteQueryTime_;
	private DataMetric onlineQueryResultBytes_;
	private DataMetric onlineQueryResultBytes_gzip_;
}
