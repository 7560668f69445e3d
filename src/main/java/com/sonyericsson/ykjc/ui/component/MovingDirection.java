/*
 * Holds the two direction codes, left and right, and cannot be instantiated.
 */
package com.sonyericsson.ykjc.ui.component;

class MovingDirection {
	
    public static final int MOVING_LEFT = 1;
    
    public static final int MOVING_RIGHT = 2;
    
    private MovingDirection() {
    	
    }
}
