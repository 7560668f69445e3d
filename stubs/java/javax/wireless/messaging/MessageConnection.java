/*
 * Stand-in for WMA (JSR-120/205), which MicroEmulator lacks and no registry serves: the types MeUtil names; nothing in the program calls MeUtil.
 */
package javax.wireless.messaging;

import java.io.IOException;
import java.io.InterruptedIOException;

import javax.microedition.io.Connection;

/**
 * A connection that makes, sends and receives messages.
 */
public interface MessageConnection extends Connection {
    String TEXT_MESSAGE = "text";
    String MULTIPART_MESSAGE = "multipart";

    Message newMessage(String type);

    void send(Message msg) throws IOException, InterruptedIOException;

    Message receive() throws IOException, InterruptedIOException;
}
