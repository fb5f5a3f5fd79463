/*
 * Holds 27 DataMetric slots for an entity set, grouped as download, offline and online
 * measurements such as entity create, update and delete times, query times, result rows and byte
 * counts. Setters store the value directly. Each getter passes its field, this object and a
 * qualified name string to CheckProperty.isDefined and casts the result back to DataMetric. No
 * method reads or combines another slot, so each slot is filled and read independently.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CheckProperty;

public class EntitySetMetrics
{

    /**
     * The download group of getters starts here and runs through getDownloadUpdateEntityTime. The
     * literal "EntitySetMetrics.<field>" is the only place the qualified name appears, so renaming
     * a property means editing that string by hand.
     */
    public DataMetric getDownloadCreateEntityTime()
    {
        return (DataMetric)CheckProperty.isDefined(this, "EntitySetMetrics.downloadCreateEntityTime", downloadCreateEntityTime_);
    }

    public DataMetric getDownloadDeleteEntityTime()
    {
        return (DataMetric)CheckProperty.isDefined(this, "EntitySetMetrics.downloadDeleteEntityTime", downloadDeleteEntityTime_);
    }

    public DataMetric getDownloadFollowedNextCount()
    {
        return (DataMetric)CheckProperty.isDefined(this, "EntitySetMetrics.downloadFollowedNextCount", downloadFollowedNextCount_);
    }

    public DataMetric getDownloadOfflineQueryTime()
    {
        // Offline query time during download has its own slot, apart from the online query time
        // read by getDownloadOnlineQueryTime.
        return (DataMetric)CheckProperty.isDefined(this, "EntitySetMetrics.downloadOfflineQueryTime", downloadOfflineQueryTime_);
    }

    public DataMetric getDownloadOfflineResultRows()
    {
        return (DataMetric)CheckProperty.isDefined(this, "EntitySetMetrics.downloadOfflineResultRows", downloadOfflineResultRows_);
    }

    public DataMetric getDownloadOnlineQueryTime()
    {
        return (DataMetric)CheckProperty.isDefined(this, "EntitySetMetrics.downloadOnlineQueryTime", downloadOnlineQueryTime_);
    }

    public DataMetric getDownloadOnlineResultBytes()
    {
        return (DataMetric)CheckProperty.isDefined(this, "EntitySetMetrics.downloadOnlineResultBytes", downloadOnlineResultBytes_);
    }

    /**
     * The gzip byte count is a separate field from getDownloadOnlineResultBytes, so setting one
     * never fills the other.
     */
    public DataMetric getDownloadOnlineResultBytes_gzip()
    {
        return (DataMetric)CheckProperty.isDefined(this, "EntitySetMetrics.downloadOnlineResultBytes_gzip", downloadOnlineResultBytes_gzip_);
    }

    public DataMetric getDownloadPhaseTime()
    {
        return (DataMetric)CheckProperty.isDefined(this, "EntitySetMetrics.downloadPhaseTime", downloadPhaseTime_);
    }

    public DataMetric getDownloadUpdateEntityTime()
    {
        return (DataMetric)CheckProperty.isDefined(this, "EntitySetMetrics.downloadUpdateEntityTime", downloadUpdateEntityTime_);
    }

    /**
     * The offline group starts here and covers five slots: create, delete, execute-query, result
     * rows and update.
     */
    public DataMetric getOfflineCreateEntityTime()
    {
        return (DataMetric)CheckProperty.isDefined(this, "EntitySetMetrics.offlineCreateEntityTime", offlineCreateEntityTime_);
    }

    public DataMetric getOfflineDeleteEntityTime()
    {
        return (DataMetric)CheckProperty.isDefined(this, "EntitySetMetrics.offlineDeleteEntityTime", offlineDeleteEntityTime_);
    }

    public DataMetric getOfflineExecuteQueryTime()
    {
        return (DataMetric)CheckProperty.isDefined(this, "EntitySetMetrics.offlineExecuteQueryTime", offlineExecuteQueryTime_);
    }

    public DataMetric getOfflineQueryResultRows()
    {
        return (DataMetric)CheckProperty.isDefined(this, "EntitySetMetrics.offlineQueryResultRows", offlineQueryResultRows_);
    }

    public DataMetric getOfflineUpdateEntityTime()
    {
        return (DataMetric)CheckProperty.isDefined(this, "EntitySetMetrics.offlineUpdateEntityTime", offlineUpdateEntityTime_);
    }

    /**
     * The online group starts here and has twelve slots, including the link create, update and
     * delete times that neither the download nor the offline group has.
     */
    public DataMetric getOnlineCreateEntityTime()
    {
        return (DataMetric)CheckProperty.isDefined(this, "EntitySetMetrics.onlineCreateEntityTime", onlineCreateEntityTime_);
    }

    public DataMetric getOnlineCreateLinkTime()
    {
        return (DataMetric)CheckProperty.isDefined(this, "EntitySetMetrics.onlineCreateLinkTime", onlineCreateLinkTime_);
    }

    public DataMetric getOnlineDeleteEntityTime()
    {
        return (DataMetric)CheckProperty.isDefined(this, "EntitySetMetrics.onlineDeleteEntityTime", onlineDeleteEntityTime_);
    }

    public DataMetric getOnlineDeleteLinkTime()
    {
        return (DataMetric)CheckProperty.isDefined(this, "EntitySetMetrics.onlineDeleteLinkTime", onlineDeleteLinkTime_);
    }

    public DataMetric getOnlineExecuteQueryTime()
    {
        return (DataMetric)CheckProperty.isDefined(this, "EntitySetMetrics.onlineExecuteQueryTime", onlineExecuteQueryTime_);
    }

    public DataMetric getOnlineFollowedNextCount()
    {
        return (DataMetric)CheckProperty.isDefined(this, "EntitySetMetrics.onlineFollowedNextCount", onlineFollowedNextCount_);
    }

    /**
     * The HTTP response time has a slot only in the online group.
     */
    public DataMetric getOnlineHttpResponseTime()
    {
        return (DataMetric)CheckProperty.isDefined(this, "EntitySetMetrics.onlineHttpResponseTime", onlineHttpResponseTime_);
    }

    public DataMetric getOnlineQueryResultBytes()
    {
        return (DataMetric)CheckProperty.isDefined(this, "EntitySetMetrics.onlineQueryResultBytes", onlineQueryResultBytes_);
    }

    /**
     * As on the download side, the gzip size is held apart from the plain byte count in
     * onlineQueryResultBytes_.
     */
    public DataMetric getOnlineQueryResultBytes_gzip()
    {
        return (DataMetric)CheckProperty.isDefined(this, "EntitySetMetrics.onlineQueryResultBytes_gzip", onlineQueryResultBytes_gzip_);
    }

    public DataMetric getOnlineQueryResultRows()
    {
        return (DataMetric)CheckProperty.isDefined(this, "EntitySetMetrics.onlineQueryResultRows", onlineQueryResultRows_);
    }

    public DataMetric getOnlineUpdateEntityTime()
    {
        return (DataMetric)CheckProperty.isDefined(this, "EntitySetMetrics.onlineUpdateEntityTime", onlineUpdateEntityTime_);
    }

    public DataMetric getOnlineUpdateLinkTime()
    {
        return (DataMetric)CheckProperty.isDefined(this, "EntitySetMetrics.onlineUpdateLinkTime", onlineUpdateLinkTime_);
    }

    /**
     * Setters do no checking: a null argument is stored as is and reaches CheckProperty.isDefined
     * on the next get.
     */
    public void setDownloadCreateEntityTime(DataMetric value)
    {
        downloadCreateEntityTime_ = value;
    }

    public void setDownloadDeleteEntityTime(DataMetric value)
    {
        downloadDeleteEntityTime_ = value;
    }

    public void setDownloadFollowedNextCount(DataMetric value)
    {
        downloadFollowedNextCount_ = value;
    }

    public void setDownloadOfflineQueryTime(DataMetric value)
    {
        downloadOfflineQueryTime_ = value;
    }

    public void setDownloadOfflineResultRows(DataMetric value)
    {
        downloadOfflineResultRows_ = value;
    }

    public void setDownloadOnlineQueryTime(DataMetric value)
    {
        downloadOnlineQueryTime_ = value;
    }

    public void setDownloadOnlineResultBytes(DataMetric value)
    {
        downloadOnlineResultBytes_ = value;
    }

    public void setDownloadOnlineResultBytes_gzip(DataMetric value)
    {
        downloadOnlineResultBytes_gzip_ = value;
    }

    public void setDownloadPhaseTime(DataMetric value)
    {
        downloadPhaseTime_ = value;
    }

    public void setDownloadUpdateEntityTime(DataMetric value)
    {
        downloadUpdateEntityTime_ = value;
    }

    /**
     * The offline setters start here and follow the same plain-assignment pattern.
     */
    public void setOfflineCreateEntityTime(DataMetric value)
    {
        offlineCreateEntityTime_ = value;
    }

    public void setOfflineDeleteEntityTime(DataMetric value)
    {
        offlineDeleteEntityTime_ = value;
    }

    public void setOfflineExecuteQueryTime(DataMetric value)
    {
        offlineExecuteQueryTime_ = value;
    }

    public void setOfflineQueryResultRows(DataMetric value)
    {
        offlineQueryResultRows_ = value;
    }

    public void setOfflineUpdateEntityTime(DataMetric value)
    {
        offlineUpdateEntityTime_ = value;
    }

    /**
     * The online setters start here; each writes only its own field.
     */
    public void setOnlineCreateEntityTime(DataMetric value)
    {
        onlineCreateEntityTime_ = value;
    }

    public void setOnlineCreateLinkTime(DataMetric value)
    {
        onlineCreateLinkTime_ = value;
    }

    public void setOnlineDeleteEntityTime(DataMetric value)
    {
        onlineDeleteEntityTime_ = value;
    }

    public void setOnlineDeleteLinkTime(DataMetric value)
    {
        onlineDeleteLinkTime_ = value;
    }

    public void setOnlineExecuteQueryTime(DataMetric value)
    {
        onlineExecuteQueryTime_ = value;
    }

    public void setOnlineFollowedNextCount(DataMetric value)
    {
        onlineFollowedNextCount_ = value;
    }

    public void setOnlineHttpResponseTime(DataMetric value)
    {
        onlineHttpResponseTime_ = value;
    }

    public void setOnlineQueryResultBytes(DataMetric value)
    {
        onlineQueryResultBytes_ = value;
    }

    public void setOnlineQueryResultBytes_gzip(DataMetric value)
    {
        onlineQueryResultBytes_gzip_ = value;
    }

    public void setOnlineQueryResultRows(DataMetric value)
    {
        onlineQueryResultRows_ = value;
    }

    public void setOnlineUpdateEntityTime(DataMetric value)
    {
        onlineUpdateEntityTime_ = value;
    }

    public void setOnlineUpdateLinkTime(DataMetric value)
    {
        onlineUpdateLinkTime_ = value;
    }

    /**
     * No constructor or initializer sets these fields, so each one stays null until its setter is
     * called.
     */
    private DataMetric downloadCreateEntityTime_;
    private DataMetric downloadDeleteEntityTime_;
    private DataMetric downloadFollowedNextCount_;
    private DataMetric downloadOfflineQueryTime_;
    private DataMetric downloadOfflineResultRows_;
    private DataMetric downloadOnlineQueryTime_;
    private DataMetric downloadOnlineResultBytes_;
    private DataMetric downloadOnlineResultBytes_gzip_;
    private DataMetric downloadPhaseTime_;
    private DataMetric downloadUpdateEntityTime_;
    private DataMetric offlineCreateEntityTime_;
    private DataMetric offlineDeleteEntityTime_;
    private DataMetric offlineExecuteQueryTime_;
    private DataMetric offlineQueryResultRows_;
    private DataMetric offlineUpdateEntityTime_;
    private DataMetric onlineCreateEntityTime_;
    private DataMetric onlineCreateLinkTime_;
    private DataMetric onlineDeleteEntityTime_;
    private DataMetric onlineDeleteLinkTime_;
    private DataMetric onlineExecuteQueryTime_;
    private DataMetric onlineFollowedNextCount_;
    private DataMetric onlineHttpResponseTime_;
    private DataMetric onlineQueryResultBytes_;
    private DataMetric onlineQueryResultBytes_gzip_;
    private DataMetric onlineQueryResultRows_;
    private DataMetric onlineUpdateEntityTime_;
    private DataMetric onlineUpdateLinkTime_;
}
