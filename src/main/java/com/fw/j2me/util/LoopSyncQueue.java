/*
 * Extends SyncQueue, whose per-level Vectors it reaches through getQueue, with a capacity for each
 * level. Each put trims the level it touched by dropping that level's oldest entries from index 0.
 * Non-positive limits are treated as unbounded.
 */
package com.fw.j2me.util;

import com.fw.j2me.util.log.CntLog;

import java.util.Vector;

public class LoopSyncQueue extends
		SyncQueue
{
	private static CntLog log = new CntLog("LoopSyncQueue");

	private int[] maxSize;

	public LoopSyncQueue(int[] maxSize) {
		super(maxSize.length);
		// The caller's array is kept, not copied, so replacing its non-positive entries with
		// Integer.MAX_VALUE also changes the caller's array.
		this.maxSize = maxSize;
		for (int i = 0; i < maxSize.length; i ++) {
			if (0 >= maxSize[i]) {
				this.maxSize[i] = Integer.MAX_VALUE;
			}
		}
		printMaxSizes();
	}

	private void printMaxSizes() {
		String ret = "// devuser : in LoopSyncQueue.printMaxSizes() ";
		for (int i = 0; i < maxSize.length; i ++) {
			ret += " " + i + "=" + maxSize[i];
		}
		log.debug(ret);
	}

	private synchronized void removeOldest(int level) {
		if (getLevels() <= level) {
			return;
		}
		Vector queue = getQueue()[level];
		if (0 < queue.size()) {
			queue.removeElementAt(0);
			reduceSize();
		}
	}

	/**
	 * Drops the oldest entries of the given level until it fits its maximum size.
	 */
	private void limitSize(int level) {
		while (getQueue()[level].size() > maxSize[level]) {
			removeOldest(level);
		}
		printMaxSizes();
	}

	public synchronized void put(Object obj) {
		super.put(obj);
		int level = getLevels() - 1;
		limitSize(level);
	}

	public synchronized void put(Object obj, boolean addToFront, boolean notify) {
		super.put(obj, addToFront, notify);
		// A front insertion trims level 0; any other insertion trims the last level.
		limitSize(addToFront ? 0 : getLevels() - 1);
	}

	public synchronized void put2Tail(Object obj, int level) {
		super.put2Tail(obj, level);
		limitSize(level);
		printMaxSizes();
	}

	public synchronized void put2Head(Object obj, int level) {
		super.put2Head(obj, level);
		limitSize(level);
		printMaxSizes();
	}

	public synchronized void setMaxSize(int level, int size) {
		// Out-of-range levels are clamped: with three levels, -1 becomes 0 and 5 becomes 2. A size
		// of zero or less is ignored.
		if (0 > level) {
			level = 0;
		}
		if (getLevels() <= level) {
			level = getLevels() - 1;
		}
		if (size > 0) {
			this.maxSize[level] = size;
			limitSize(level);
		}
		printMaxSizes();
	}
}
