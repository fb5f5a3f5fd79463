package com.sap.maf.tools.logon.core.reg;

import com.sap.maf.tools.logon.core.LogonCore;
import com.sap.maf.tools.logon.core.LogonCoreContext;

import java.util.HashMap;

/**
 * A way to register the device. Results go to the logon core listener given to the channel.
 */
public interface LogonChannel {

	void register(LogonCoreContext lgcCtx);

	void deregister(LogonCoreContext lgcCtx);

	boolean isUserRegistered();

	LogonCore.Channel getChannelId();

	@Deprecated
	void updateAppSettings(LogonCoreContext lgcCtx);

	@Deprecated
	void updateAppSettings(LogonCoreContext lgcCtx, HashMap<String, String> appSettings);

	void downloadAppSettings(LogonCoreContext lgcCtx);

	AppSettings getApplicationSettings();

	void setApplicationSettings(AppSettings applicationSettings);
}
