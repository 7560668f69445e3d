package com.fw.j2me.io;

/**
 * The listener interface for receiving progress events.
 * The class that is interested in processing a progress event
 * either implements this interface (including the class that is
 * interested in processing the event)
 * The methods in this interface are called when
 * the progress event occurs on the method regist.
 *
 */
public interface ProgressListener {


	/**
	 * Progress started.
	 * @param length the length
	 */
	public void progressStarted(long length);
  
  /**
   * Progressing.
   * @param length the length
   */
  public void progress(long length);
  
  /**
   * Progressing error
   */
  public void progressError();

  /**
   * Progress finished.
   */
  public void progressFinished();
  
}
