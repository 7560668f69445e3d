package com.sonyericsson.ykjc.ui;

/**
 * Holds constants only; the private constructor prevents instances.
 */
public class UiConstant {

	public static final int FIRE_KEY_CODE = -5;// default key code
	public static final int LSOFT_KEY_CODE = -6;// default key code
	public static final int RSOFT_KEY_CODE = -7;// default key code

	public static final int VIDEO_NUMBER_PER_PAGE = 5;
	public static final int KEYWORDS_NUM = 5;
	public static final int SEARCH_BOX_HEIGHT = 40;

	private UiConstant() {
	}
}
