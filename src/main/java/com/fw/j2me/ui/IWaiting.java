/*
 * Contract with a single setter that takes an int event code.
 */
package com.fw.j2me.ui;

public interface IWaiting {
	void setExceptEvent(int exceptEvent);
}
