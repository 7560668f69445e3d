/*
 * Static slots for the controller and the page manager that PageBase calls.
 */
package com.fw.j2me.uiimpl;

public class UiContext {
	public static UiController controller;
	public static PageManager pageMgr;
}
