package com.sap.maf.tools.logon.core.reg;

/**
 * Told when application settings have been read (from a registration answer or a download).
 */
public interface IAppSettingsDownloadListener {

	void appSettingsDownloadFinished();

	void appSettingsDownloadFailed();
}
