/*
 * Stand-in for WMA (JSR-120/205), which MicroEmulator lacks and no registry serves: the types MeUtil names; nothing in the program calls MeUtil.
 */
package javax.wireless.messaging;

/**
 * A text message.
 */
public interface TextMessage extends Message {
    void setPayloadText(String text);
}
