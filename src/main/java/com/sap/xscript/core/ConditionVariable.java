package com.sap.xscript.core;

import java.util.concurrent.locks.Condition;

/**
 * Utility class to work with a mutex and condition variable.
 */
public class ConditionVariable {

	public ConditionVariable(ReentrantMutex mutex) {
		setMutex(mutex);
		// The condition belongs to the mutex's inner lock, so await and signal are meant to be
		// called while holding that lock.
		this.condition = mutex.mutex.newCondition();
	}

	public void await() {
		// Waits without reacting to thread interrupts.
		condition.awaitUninterruptibly();
	}

	private ReentrantMutex getMutex() {
		return (ReentrantMutex) CheckProperty.isDefined(this, "ConditionVariable.mutex", mutex_);
	}

	private void setMutex(ReentrantMutex value) {
		mutex_ = value;
	}

	public void signal() {
		condition.signal();
	}

	/** Internal mutex. */
	private ReentrantMutex mutex_;

	/** Java condition variable. */
	private Condition condition;

}
