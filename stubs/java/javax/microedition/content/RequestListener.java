/*
 * Stand-in for the Content Handler API (JSR-211), which MicroEmulator lacks and no registry serves.
 */
package javax.microedition.content;

/**
 * Told when a new invocation waits for the content handler.
 */
public interface RequestListener {
    void invocationRequestNotify(ContentHandlerServer handler);
}
