/*
 * Wraps a fair Semaphore that starts with a positive permit count. acquire and tryAcquire rethrow
 * InterruptedException as a RuntimeException.
 */
package com.sap.xscript.core;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Simple fair counting semaphore.
 */
public class CountingSemaphore {
  
  public CountingSemaphore(int counter) {
    Assert.isTrue(counter > 0, "CountingSemaphore.xs:22:9");
    semaphore = new Semaphore(counter, true);
  }

  public void acquire() {
    try {
      semaphore.acquire();
    } catch (InterruptedException ex) {
      throw new RuntimeException(ex);
    }
  }

  public void release() {
    semaphore.release();
  }
  
  /**
   * Returns false if no permit became free within the timeout.
   */
  public boolean tryAcquire(int timeoutMillis) {
    try {
      return semaphore.tryAcquire(timeoutMillis, TimeUnit.MILLISECONDS);
    } catch (InterruptedException ex) {
      throw new RuntimeException(ex);
    }
  }
  
  private Semaphore semaphore;

}
