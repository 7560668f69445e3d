/*
 * selectClipChanged receives the index of the newly selected clip.
 */
package com.sonyericsson.ykjc.ui.component;

public interface ClipBrowserListener {
	public void selectClipChanged(int clipIndex);
}
