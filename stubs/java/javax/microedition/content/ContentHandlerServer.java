/*
 * Stand-in for the Content Handler API (JSR-211), which MicroEmulator lacks and no registry serves.
 */
package javax.microedition.content;

import java.util.Vector;

/**
 * The content handler of this MIDlet: it holds the invocations sent to it until they are taken.
 */
public class ContentHandlerServer {
    private String id;
    private Vector requests = new Vector();
    private RequestListener listener;

    ContentHandlerServer(String id) {
        this.id = id;
    }

    public String getID() {
        return id;
    }

    /**
     * @return the oldest waiting invocation, or null when none waits and wait is false
     */
    public synchronized Invocation getRequest(boolean wait) {
        while (wait && requests.isEmpty()) {
            try {
                wait();
            } catch (InterruptedException e) {
                return null;
            }
        }
        if (requests.isEmpty()) {
            return null;
        }
        Invocation inv = (Invocation) requests.elementAt(0);
        requests.removeElementAt(0);
        return inv;
    }

    public void setListener(RequestListener listener) {
        this.listener = listener;
    }

    /**
     * Ends the handling of an invocation.
     *
     * @return false: the caller need not exit
     */
    public boolean finish(Invocation invocation, int status) {
        return false;
    }

    /**
     * Queues an invocation and tells the listener, as the phone does when another application
     * sends content to this handler.
     */
    void deliver(Invocation invocation) {
        synchronized (this) {
            requests.addElement(invocation);
            notifyAll();
        }
        if (listener != null) {
            listener.invocationRequestNotify(this);
        }
    }
}
