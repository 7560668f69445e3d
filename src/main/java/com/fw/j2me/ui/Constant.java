/*
 * Game-key bit flags, one distinct bit per key, so a set of pressed keys fits in one int and can
 * be tested with bitwise AND.
 */
package com.fw.j2me.ui;

public class Constant {
	// GAME KEYS
	public final static int GK_UP    = (1<<0);
	public final static int GK_DOWN  = (1<<1);
	public final static int GK_LEFT  = (1<<2);
	public final static int GK_RIGHT = (1<<3);
	public final static int GK_FIRE  = (1<<4);
	public final static int GK_RSOFT = (1<<5);
	public final static int GK_LSOFT = (1<<6);

	public final static int GK_NUM0  = (1<<7);
	public final static int GK_NUM1  = (1<<8);
	public final static int GK_NUM2  = (1<<9);
	public final static int GK_NUM3  = (1<<10);
	public final static int GK_NUM4  = (1<<11);
	public final static int GK_NUM5  = (1<<12);
	public final static int GK_NUM6  = (1<<13);
	public final static int GK_NUM7  = (1<<14);
	public final static int GK_NUM8  = (1<<15);
	public final static int GK_NUM9  = (1<<16);

	public final static int GK_STAR  = (1<<17);
	public final static int GK_POUND = (1<<18);
	
	public final static int GK_CLEAR = (1<<19);		
	public final static int GK_DIAL  = (1<<20);
	
	//data num
	public final static int GK_NUM_MASK  = (GK_NUM0 | GK_NUM1 | GK_NUM2 | GK_NUM3 | GK_NUM4 | GK_NUM5 |
											GK_NUM6 | GK_NUM7 | GK_NUM8 | GK_NUM9);

	
}
