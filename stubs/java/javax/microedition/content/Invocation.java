/*
 * Stand-in for the Content Handler API (JSR-211), which MicroEmulator lacks and no registry serves.
 */
package javax.microedition.content;

/**
 * A request to a content handler: a URL, the handler id, an action and arguments.
 */
public class Invocation {
    public static final int OK = 5;
    public static final int ERROR = 7;
    private String url;
    private String id;
    private String action;
    private String[] args = new String[0];
    private boolean responseRequired;

    public Invocation(String url) {
        this.url = url;
    }

    public String getURL() {
        return url;
    }

    public String getID() {
        return id;
    }

    public void setID(String id) {
        this.id = id;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setArgs(String[] args) {
        this.args = (args == null) ? new String[0] : args;
    }

    public boolean getResponseRequired() {
        return responseRequired;
    }
}
