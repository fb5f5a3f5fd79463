package com.sap.mp.cordova.plugins.fioriclient.launchpad;

import android.content.Context;

import com.sap.smp.client.usage.Timer;
import com.sap.smp.client.usage.Usage;

import org.apache.cordova.CordovaInterface;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The launchpad load timer: one usage timer at a time, recorded through Usage with the tile count
 * and the way the load ended.
 */
public final class LaunchpadStatistics {

	static final String TIMER_KEY = "LaunchpadLoad";

	private static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread thread = new Thread(r, "LaunchpadStatistics");
		thread.setDaemon(true);
		return thread;
	});

	private static Timer timer;
	private static ScheduledFuture<?> timeoutTask;

	private LaunchpadStatistics() {
	}

	/** Drops a timer left running from before. */
	public static synchronized void initialize(Context context, CordovaInterface cordova) {
		cancel();
	}

	/** The app goes to the background: a running load timer is dropped without being recorded. */
	public static synchronized void onSuspend() {
		cancel();
	}

	/**
	 * Starts the timer; id, when not empty, becomes the timer's id. A timeout above 0 (in
	 * milliseconds) stops the timer with TIMEOUT unless it is stopped before.
	 */
	public static synchronized LaunchpadStatisticsReturnType startLoadTimer(String id, int timeout) {
		if (!Usage.getInstance().isInitialized()) {
			return LaunchpadStatisticsReturnType.USAGE_NOT_INITIALIZED;
		}
		if (timer != null) {
			return LaunchpadStatisticsReturnType.ALREADY_RUNNING;
		}
		timer = Usage.getInstance().makeTimer(TIMER_KEY);
		if (id != null && !id.isEmpty()) {
			timer.setId(id);
		}
		if (timeout > 0) {
			final Timer started = timer;
			timeoutTask = scheduler.schedule(() -> {
				synchronized (LaunchpadStatistics.class) {
					if (timer == started) {
						stopLoadTimer(0, LaunchpadStatisticsInfoType.TIMEOUT);
					}
				}
			}, timeout, TimeUnit.MILLISECONDS);
		}
		return LaunchpadStatisticsReturnType.STARTED;
	}

	public static synchronized LaunchpadStatisticsReturnType stopLoadTimer(int tileCount, LaunchpadStatisticsInfoType infoType) {
		if (!Usage.getInstance().isInitialized()) {
			return LaunchpadStatisticsReturnType.USAGE_NOT_INITIALIZED;
		}
		if (timer == null) {
			return LaunchpadStatisticsReturnType.NOT_RUNNING;
		}
		Map<Usage.InfoKeys, String> info = new EnumMap<>(Usage.InfoKeys.class);
		info.put(Usage.InfoKeys.i_value, Integer.toString(tileCount));
		info.put(Usage.InfoKeys.i_unit, "tiles");
		info.put(Usage.InfoKeys.i_result, infoType.getName());
		Usage.getInstance().stopTimer(timer, info, "Launchpad load");
		cancel();
		return LaunchpadStatisticsReturnType.STOPPED;
	}

	public static synchronized boolean isTimerRunning() {
		return timer != null;
	}

	private static void cancel() {
		if (timeoutTask != null) {
			timeoutTask.cancel(false);
			timeoutTask = null;
		}
		timer = null;
	}
}
