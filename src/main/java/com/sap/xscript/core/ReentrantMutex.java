package com.sap.xscript.core;

import java.util.concurrent.locks.ReentrantLock;

/**
 * A lock that its holder may take again. ConditionVariable makes its condition from the inner lock.
 */
public class ReentrantMutex {
	final ReentrantLock mutex = new ReentrantLock();

	public ReentrantMutex() {
	}

	public void lock() {
		mutex.lock();
	}

	public void unlock() {
		mutex.unlock();
	}
}
