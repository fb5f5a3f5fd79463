/*
 * Counts started activities across the application and tells listeners when the count goes from 0
 * to 1 (foreground) and from 1 to 0 (background). init creates one shared instance and registers
 * it for activity callbacks only once. Later calls return that same instance.
 */
package com.sap.maf.html5.android;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells listeners when the application as a whole goes to the background (no started activity)
 * and comes back to the foreground. init runs while the plugin's activity is on screen, so the
 * first state is "foreground".
 */
public class ForegroundLifecycle implements Application.ActivityLifecycleCallbacks
{
	public interface Listener
	{
		void onBecameForeground();

		void onBecameBackground();
	}

	/**
	 * Null until init has run, so getInstance returns null before then.
	 */
	private static ForegroundLifecycle instance;

	/**
	 * Copy-on-write lets a listener add or remove listeners during a notification without breaking
	 * the loop.
	 */
	private final List<Listener> listeners = new CopyOnWriteArrayList<Listener>();
	/**
	 * Starts at 1 to count the activity already on screen, whose start came before registration.
	 */
	private int startedActivities = 1;

	public static ForegroundLifecycle getInstance()
	{
		return instance;
	}

	public static synchronized ForegroundLifecycle init(Application application)
	{
		if (instance == null)
		{
			instance = new ForegroundLifecycle();
			application.registerActivityLifecycleCallbacks(instance);
		}
		return instance;
	}

	public void addListener(Listener listener)
	{
		listeners.add(listener);
	}

	public void removeListener(Listener listener)
	{
		listeners.remove(listener);
	}

	@Override
	public void onActivityStarted(Activity activity)
	{
		// Compares the value before the increment: 0 becomes 1 and fires foreground, while 1
		// becomes 2 fires nothing.
		if (startedActivities++ == 0)
		{
			for (Listener listener : listeners)
			{
				listener.onBecameForeground();
			}
		}
	}

	@Override
	public void onActivityStopped(Activity activity)
	{
		// A stop with the count at 0 leaves it at 0 and fires nothing, so the count never goes
		// negative.
		if (startedActivities > 0 && --startedActivities == 0)
		{
			for (Listener listener : listeners)
			{
				listener.onBecameBackground();
			}
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState)
	{
	}

	@Override
	public void onActivityResumed(Activity activity)
	{
	}

	@Override
	public void onActivityPaused(Activity activity)
	{
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState)
	{
	}

	@Override
	public void onActivityDestroyed(Activity activity)
	{
	}
}
