/*
 * Fixed-capacity first-in first-out ring buffer shared between threads. enqueue waits while the
 * queue is full and dequeue waits while it is empty, both holding one reentrant mutex that the two
 * condition variables are built on. getIndex and putIndex wrap modulo maxCount, and count alone
 * tells full from empty, since the two indices are equal in both states.
 */
package com.sap.xscript.core;

public class BlockingQueue {
	private ReentrantMutex mutex_;
	private ConditionVariable notEmpty_;
	private ConditionVariable notFull_;
	private int getIndex = 0;
	private int putIndex = 0;
	private UntypedList queue_;
	private int maxCount = 0;
	private int count = 0;

	public BlockingQueue(int size)
		{
		ReentrantMutex m = new ReentrantMutex();
		setMutex(m);
		count = 0;
		setQueue(new UntypedList(size));
		getIndex = 0;
		putIndex = 0;
		maxCount = size;
		setNotEmpty(new ConditionVariable(m));
		setNotFull(new ConditionVariable(m));
		// Fill the ring buffer with empty slots.
		for (int i = 0; i < size; i++)
			{
			getQueue().add(null);
			}
		}

	public BlockingQueue()
		{
		this(16);
		}

	public Object dequeue()
		{
		ReentrantMutex m = getMutex();
		m.lock();
		// A loop rather than an if, so a woken thread that still finds the queue empty waits
		// again.
		while (count == 0)
			{
			getNotEmpty().await();
			}
		int index = getIndex;
		Object item = getQueue().get(index);
		// Nulls the slot so the ring does not keep a reference to an item already handed out.
		getQueue().set(index, null);
		// Wraps around the ring: with a capacity of 16, index 15 advances to 0.
		getIndex = (index + 1) % maxCount;
		count = count - 1;
		getNotFull().signal();
		m.unlock();
		return item;
		}

	public void enqueue(Object item)
		{
		ReentrantMutex m = getMutex();
		m.lock();
		while (count == maxCount)
			{
			getNotFull().await();
			}
		int index = putIndex;
		getQueue().set(index, item);
		putIndex = (index + 1) % maxCount;
		count = count + 1;
		getNotEmpty().signal();
		m.unlock();
		}
        
 	private ReentrantMutex getMutex()
	    {
	    return (ReentrantMutex)CheckProperty.isDefined(this, "BlockingQueue.mutex", mutex_);
    	}
    	    
	private ConditionVariable getNotEmpty()
	    {
	    return (ConditionVariable)CheckProperty.isDefined(this, "BlockingQueue.notEmpty", notEmpty_);
    	}
    	    
	private ConditionVariable getNotFull()
	    {
	    return (ConditionVariable)CheckProperty.isDefined(this, "BlockingQueue.notFull", notFull_);
    	}
    	    
	private UntypedList getQueue()
	    {
	    return (UntypedList)CheckProperty.isDefined(this, "BlockingQueue.queue", queue_);
    	}
    	    
	private void setMutex(ReentrantMutex value)
	    {
	    mutex_ = value;
    	}
    	    
	private void setNotEmpty(ConditionVariable value)
	    {
	    notEmpty_ = value;
    	}
    	    
	private void setNotFull(ConditionVariable value)
	    {
	    notFull_ = value;
    	}
    	    
	private void setQueue(UntypedList value)
	    {
	    queue_ = value;
    	}
    	}
