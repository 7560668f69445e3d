/*
 * Keeps a Hashtable of entries together with a Vector of its keys, ordered from most to least
 * recently used, which makes it a size-bounded least-recently-used cache. get and put move a key
 * to the front of the list. After each put, keys are evicted from the tail until the entry count
 * is within maxSize. keys and elements follow the Hashtable's order, while listKeys and elementAt
 * follow the recency order.
 */
package com.fw.j2me.util;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class LinkedHashtable {
	private Hashtable ht;

    private Vector keyList;

    /**
     * Integer.MAX_VALUE means unbounded.
     */
    private int maxSize = Integer.MAX_VALUE;

    /**
     * @return the maxSize
     */
    public int getMaxSize() {
        return maxSize;
    }

    /**
     * @param maxSize the maxSize to set
     */
    public void setMaxSize(int maxSize) {
        if (0 <= maxSize) {
        	// Lowering the limit evicts nothing now; the excess is trimmed on the next put.
        	this.maxSize = maxSize;
        } else {
        	throw new IllegalArgumentException("argument maxSize must no less than 0. ");
        }
    }
    
    public LinkedHashtable() {
        ht = new Hashtable();
        keyList = new Vector();
	}

    public LinkedHashtable(int maxSize) {
    	this();
        if (0 <= maxSize) {
        	this.maxSize = maxSize;
        } else {
        	throw new IllegalArgumentException("argument maxSize must no less than 0. ");
        }
	}

	synchronized boolean containsValue(Object value) {
        return ht.contains(value);
    }

    private synchronized boolean removeEldestEntry() {
    	return ht.size() > maxSize;
    }


	public synchronized void clear() {
        ht.clear();
        keyList.removeAllElements();
	}

    public synchronized boolean contains(Object value) {
        return ht.contains(value);
	}

    public synchronized boolean containsKey(Object key) {
        return ht.containsKey(key);
	}

    public synchronized Enumeration elements() {
        return ht.elements();
	}

	public synchronized Enumeration listKeys() {
	    return keyList.elements();
	}

	public synchronized Object get(Object key) {
		Object ret = ht.get(key);
        // A miss leaves the recency order unchanged.
        if (ht.containsKey(key)) {
        	addKeyToFirst(key);
		}

		return ret;
	}

    private void addKeyToFirst(Object key) {
        removeKeyFromList(key);
		keyList.insertElementAt(key, 0);
	}

    private void removeKeyFromList(Object key) {
        // If removeElement finds no match, the scan retries using each stored key's own equals and
        // drops the first hit; an absent key changes nothing.
        if (!keyList.removeElement(key)) {
			Enumeration enu = keyList.elements();
            while (enu.hasMoreElements()) {
				Object tmp = enu.nextElement();
                if (tmp.equals(key)) {
                    keyList.removeElement(tmp);
					break;
				}
			}
		}
	}

	public synchronized boolean isEmpty() {
        return ht.isEmpty();
	}

	public synchronized Enumeration keys() {
        return ht.keys();
	}

	public synchronized Object put(Object key, Object value) {
		Object ret = ht.put(key, value);
        addKeyToFirst(key);
		
        // With maxSize 2, putting a, b and c leaves the keys as c, b, a with size 3, so the tail
        // key a is removed.
        while (removeEldestEntry()) {
        	remove(keyList.lastElement());
        }
		
		return ret;
	}

	public synchronized Object remove(Object key) {
		Object ret = ht.remove(key);
        removeKeyFromList(key);
		return ret;
	}

	public synchronized int size() {
        return ht.size();
	}

	public synchronized String toString() {
		StringBuffer sb = new StringBuffer();
        sb.append("LinkedHashtable current size = ").append(size()).append(", ");
        if (Integer.MAX_VALUE != maxSize) {
            sb.append("maxSize = ").append(maxSize).append(", ");
		}
		sb.append(ht.toString());
		return sb.toString();
	}

    public synchronized Object elementAt(int index) {
		Object ret = null;
        // Index 0 is the most recently used key; unlike get, this read does not reorder the keys.
        Object key = keyList.elementAt(index);
        if (null != key) {
			ret = ht.get(key);
		}

		return ret;
	}
}
