/*
 * Base class for worker threads that adds each running instance to a list shared by all instances,
 * so that closeAll can stop every one of them. Subclasses do their work in runMe, poll isStop, and
 * release their resources in closeMe, which close calls after setting stop.
 */
package com.fw.j2me.util;

import com.fw.j2me.util.log.CntLog;

import java.util.Vector;

public abstract class CntThread extends Thread {

	private static CntLog log=new CntLog("util.CntThread");
	private static final int EMPTY=1000;
	private static final int FULL=2000;
	private static final int CLOSING=3000;
	private static int currentState=EMPTY;
	private static Vector threads=new Vector();
	protected boolean stop=false;
	
	public CntThread(String name){
	}
	
	protected abstract void runMe();
	protected abstract void closeMe();

	public final void run(){
		// Once closeAll has run, the shared state stays CLOSING, so any thread started later
		// returns without calling runMe.
		if(currentState == CLOSING){
			return;
		}
		currentState = FULL;
		threads.addElement(this);
		log.debug("CntThread instance started");
		try{
			runMe();
		}catch(Throwable t){
			log.error("runMe() failed",t);
		}
		log.debug("CntThread instance exited run()");
	}
	
	public void close(){
		log.debug("close()");
		stop = true;
		closeMe();
	}
	
	public boolean isStop(){
		return stop;
	}
	
	public static void closeAll(){
		log.debug("closeAll CntThreads");
		// Threads started after this do not run.
		currentState = CLOSING;
		for(int i=0;i<threads.size();i++){
			((CntThread)threads.elementAt(i)).close();
		}
	}
	
}
