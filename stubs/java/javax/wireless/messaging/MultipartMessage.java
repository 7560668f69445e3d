/*
 * Stand-in for WMA (JSR-120/205), which MicroEmulator lacks and no registry serves: the types MeUtil names; nothing in the program calls MeUtil.
 */
package javax.wireless.messaging;

/**
 * A message of several parts.
 */
public interface MultipartMessage extends Message {
    void setSubject(String subject);

    void addMessagePart(MessagePart part);
}
