/*
 * Times one operation. Construction records the start time, a random id and the Usage singleton's
 * current counter, and stop() stores the elapsed milliseconds. Usage.stopTimer rejects a timer
 * whose counter snapshot differs from the current counter, which destroy() increments.
 */
package com.sap.smp.client.usage;

import com.sap.smp.client.usage.db.UsageDataSource;

import java.util.Arrays;
import java.util.Date;

public class Timer {

	private double duration;
	private final String key;
	private Date start;
	private String id;

	private long usageCounterSnapshot;

	public Timer(final String key) {
		super();

		this.key = key;
		this.start = new Date();
		this.id = UsageDataSource.generateRandomString();

		this.usageCounterSnapshot = Usage.getInstance().getUsageCounter().get();
	}

	public void setId(final String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void stop() {
		long endInMS = new Date().getTime();
		long startInMS = start.getTime();
		// Whole milliseconds stored as a double: a start at 1000 ms and a stop at 1250 ms give
		// 250.0. The value is 0.0 before the first stop, and each later stop overwrites it.
		this.duration = endInMS - startInMS;
	}

	public String getKey() {
		return key;
	}
	
	public void setStart(Date start) {
		this.start = start;
	}

	public Date getStart() {
		return start;
	}

	public double getDuration() {
		return duration;
	}

	

	long getUsageCounterSnapshot() {
		return usageCounterSnapshot;
	}

	@Override
	public boolean equals(final Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		final Timer timer = (Timer) o;

		// Null-safe comparison of id, key and start, the same fields hashCode uses. Duration and
		// the snapshot are ignored.
		return !(id != null ? !id.equals(timer.id) : timer.id != null)
				&& !(key != null ? !key.equals(timer.key) : timer.key != null)
				&& !(start != null ? !start.equals(timer.start) : timer.start != null);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(new Object[] { id, key, start });
	}

	@Override
	public String toString() {
		return "Timer [id=" + id + ", key=" + key + "]";
	}
}
