/*
 * A blocking queue with several priority levels, each a first-in first-out Vector, where
 * waitObjNum counts the elements across all levels. get waits on the queue's monitor until the
 * count is above zero, then takes from the lowest-numbered non-empty level. Each put and clear
 * calls notifyAll, unless the three-argument put is told not to, and waiting getters then recheck
 * the count.
 */
package com.fw.j2me.util;

import com.fw.j2me.util.log.CntLog;

import java.util.Vector;

/**
 * 一旦线程调用队列的获取动作(get方法)，它则开始阻塞，直到队列中有可获取的元素；
 * 或这个线程被其它线程给停止了。
 */
public class SyncQueue {

	private static CntLog log = new CntLog("util.SyncQueue");
	
	/** 队列中有几级优先级，不同级别队列的元素优先级不同。即级别高的先取出数据。
	 * 该队列大体实现了优先级队列的功能了，即可按元素优先级插入指定级别队列的头或尾，
	 * 下次只从第一级别队列中取元素，成功则返回数据。依次按级别返回。
	*/
	private Vector[] queue;
	
	/** 队列状态：即队列中等待处理数据的元素个数 */
	private int waitObjNum;
	
	/** 优先级级别的个数，默认有1级 */
	private int levels; 
	
	public SyncQueue() {
		this.levels = 1;
		this.queue = new Vector[this.levels];
		this.queue[0] = new Vector();
	}

	public SyncQueue(int levels) {
		this.levels = levels;
		this.queue = new Vector[this.levels];
		for(int i = 0; i< this.levels; i++){				
			this.queue[i] = new Vector();
		}		
	}

	/** 在有元素插入队列中(queue)之前一直会被阻塞,除非:
	 * 	1. 有元素调用插入方法(put(Object obj))
	 * 	2. 调用方法的线程被中断(interrupt)
	 *  3. 指定了属主线程(callingthread)，该线程也被停止了。
	 * */
    public synchronized Object get(CntThread callingThread){
    	
    	// A getter returns null if it is interrupted, or after any wake-up when its owning thread
    	// is stopped; a clear, or a notify with nothing queued, sends it back to waiting.
    	while (waitObjNum < 1) {
        	try{
            		wait();        		
    		}catch (InterruptedException ie) {
    			log.debug("SyncQueue.get() got interrupted");
    			return null;
            }
    		if ((null != callingThread) && callingThread.isStop()) {
               return null;
            }        	        	
        }
    	
		// Level 0 is taken first and each level is first-in first-out. Example: with queue[0]
		// holding [a] and queue[1] holding [b, c], three calls return a, b, c.
		for (int i = 0; i < levels; i++){
			if (queue[i].size() > 0) {
				Object obj = queue[i].firstElement();
				queue[i].removeElementAt(0);
				waitObjNum--;
				notifyAll();
				return obj;
			}
		}
		
		return null;
    }

    /**
     * 向等待队列中插入对象，此操作到来wait状态改变
     * @param obj 要保存的对象
     */
    public synchronized void put(Object obj){
    	// A plain put goes to the tail of the last level, which has the lowest priority.
    	queue[levels-1].addElement(obj);
    	waitObjNum++;
    	//可能大于1
    	notifyAll();
    }

    /**向等待队列中插入对象，根据参数不同选用不同的插入方式并notify等待队列
     * @param obj 要放入队列的对象
     * @param addToFront 是否放入队列首部，true放入，false放入队列尾部
     * @param notify 是否需要notify等待队列
     */
    public synchronized void put(Object obj ,boolean addToFront, boolean notify) {
    	
    	// addToFront puts the element ahead of everything else. With notify false, a waiting
    	// getter is not woken until another put or doNotifyAll.
    	if (addToFront){
    		this.queue[0].insertElementAt(obj,0);
    	}else{
    		this.queue[levels-1].addElement(obj);
    	}
    	waitObjNum++;
    	//可能大于1
		if (notify) {
			notifyAll();
		}
    } 
    /**向等待队列中插入对象，插入到指定等级尾
     * @param obj 要放入队列的对象
     * @param level 要插入的等级
     */
    public synchronized void put2Tail(Object obj, int level){
    	// Out-of-range levels are clamped. Example: with 3 levels, 7 becomes 2 and -1 becomes 0;
    	// put2Head clamps the same way.
    	if (level >= levels) {
    		level = levels -1;
    	}
    	if (level < 0) {
    		level = 0;
    	}
    	queue[level].addElement(obj);
    	waitObjNum++;
    	//可能大于1
    	notifyAll();
    }
    /**向等待队列中插入对象，插入到指定等级头
     * @param obj 要放入队列的对象
     * @param level 要插入的等级
     */
    public synchronized void put2Head(Object obj, int level){
    	if (level >= levels) {
    		level = levels -1;
    	}
    	if (level < 0) {
    		level = 0;
    	}
    	queue[level].insertElementAt(obj,0);
    	waitObjNum++;
    	//可能大于1
    	notifyAll();
    }
    						     
    /** 清除等待队列中的所有等待处理的对象，让所有级别队列长度为空*/
    public synchronized void clearQueue(){
    	for(int i = 0; i< levels; i++){				
    		this.queue[i].removeAllElements();
    	}
    	waitObjNum = 0;
    	notifyAll();
    }
    
    /** 清除指定等待队列中的所有等待处理的对象，让传入指定级别队列长度为空*/
    public synchronized void clearQueue(int level){
    	// A level outside 0 to levels-1 is ignored.
    	if (level < levels && (level >= 0)) {
    		waitObjNum = waitObjNum -
    			queue[level].size();
    		queue[level].removeAllElements();
    		notifyAll();
    	}
    }
    
    /**
     * 通知被阻塞的线程
     */
    public synchronized void doNotifyAll(){
    	notifyAll();
    }

    /** 获取队列中的对象个数 */
    public synchronized int getSize(){
    	return waitObjNum;
    }

    /**返回队列 */
    protected synchronized Vector[] getQueue(){
        // Returns the live array, so a subclass that removes elements from it must lower the count
        // itself, for example with reduceSize.
        return queue;
    }
    /**返回队列优先级个数 */
    protected synchronized int getLevels(){
        return levels;
    }

    /** Reduces queue size by one - use with care */
    protected synchronized void reduceSize() {
    	waitObjNum--;
    }

}
