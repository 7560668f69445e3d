/*
 * Stand-in for WMA (JSR-120/205), which MicroEmulator lacks and no registry serves: the types MeUtil names; nothing in the program calls MeUtil.
 */
package javax.wireless.messaging;

/**
 * One part of a multipart message: its content, MIME type, id, location and encoding.
 */
public class MessagePart {
    private byte[] content;
    private String mimeType;

    public MessagePart(byte[] contents, String mimeType, String contentId, String contentLocation, String enc) {
        this(contents, 0, contents.length, mimeType, contentId, contentLocation, enc);
    }

    public MessagePart(byte[] contents, int offset, int length, String mimeType, String contentId,
            String contentLocation, String enc) {
        content = new byte[length];
        System.arraycopy(contents, offset, content, 0, length);
        this.mimeType = mimeType;
    }
}
