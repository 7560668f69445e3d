/*
 * Stand-in for the Content Handler API (JSR-211), which MicroEmulator lacks and no registry serves.
 */
package javax.microedition.content;

import java.io.IOException;
import java.util.Hashtable;

/**
 * The phone's registry of content handlers. The servers are the MIDlets' own handlers, under their
 * class names; the system property content.invocation.url, when set, is the URL the phone hands to
 * the first server at start ("send to" from another application). An invocation for a handler of
 * this registry reaches that server; any other (the phone's messaging editor, for one) is printed
 * to standard output.
 */
public class Registry {
    private static Hashtable servers = new Hashtable();
    private static boolean startUrlTaken;
    private String caller;

    private Registry(String caller) {
        this.caller = caller;
    }

    public static Registry getRegistry(String classname) {
        return new Registry(classname);
    }

    public static synchronized ContentHandlerServer getServer(String classname) throws ContentHandlerException {
        ContentHandlerServer server = (ContentHandlerServer) servers.get(classname);
        if (server == null) {
            server = new ContentHandlerServer(classname);
            servers.put(classname, server);
            String url = System.getProperty("content.invocation.url");
            if (url != null && !startUrlTaken) {
                startUrlTaken = true;
                server.deliver(new Invocation(url));
            }
        }
        return server;
    }

    /**
     * Sends the invocation to the handler named by its id.
     *
     * @return false: the caller need not exit first
     */
    public boolean invoke(Invocation invocation) throws IOException, ContentHandlerException {
        ContentHandlerServer server = (ContentHandlerServer) servers.get(String.valueOf(invocation.getID()));
        if (server != null) {
            server.deliver(invocation);
        } else {
            System.out.println("Invocation from " + caller + ": action=" + invocation.getAction() + " id="
                    + invocation.getID() + " url=" + invocation.getURL());
        }
        return false;
    }
}
