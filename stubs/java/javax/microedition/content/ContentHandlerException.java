/*
 * Stand-in for the Content Handler API (JSR-211), which MicroEmulator lacks and no registry serves.
 */
package javax.microedition.content;

import java.io.IOException;

/**
 * A content handler could not be found or registered.
 */
public class ContentHandlerException extends IOException {
    public ContentHandlerException(String reason) {
        super(reason);
    }
}
