/*
 * Stands in for the MicroEmulator that MIDletBridge consults, answering application properties
 * from a parsed copy of the descriptor and record stores from memory. start builds the single
 * instance once and wires it into the bridge and Device. Tests change properties with setProperty
 * before the code under test reads them.
 */
package com.sonyericsson.ykjc;

import com.fw.j2me.util.Device;
import com.sonyericsson.ykjc.util.SEDevice;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.MicroEmulator;
import org.microemu.RecordStoreManager;
import org.microemu.app.launcher.Launcher;
import org.microemu.util.MemoryRecordStoreManager;

/**
 * Runs the program's classes in the test JVM as MicroEmulator would: the descriptor's properties,
 * a record store in memory, a MIDlet for Device and the video format the program picks at start.
 */
public class TestHost implements MicroEmulator {
    private static TestHost host;
    private final Properties jad = new Properties();
    private final MemoryRecordStoreManager records = new MemoryRecordStoreManager();

    private TestHost() throws IOException {
        // Each descriptor line splits at its first colon, so values such as URLs keep their own
        // colons; lines without a colon, or starting with one, are skipped.
        BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream("src/main/jad/ykjc.jad"), "UTF-8"));
        for (String line; (line = in.readLine()) != null;) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                jad.setProperty(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
            }
        }
        in.close();
    }

    /**
     * Sets up the host once; later calls return the same one.
     */
    public static synchronized TestHost start() throws IOException {
        if (host == null) {
            host = new TestHost();
            // The bridge gets this host and a MIDlet context for the calling thread, so MIDlet and
            // record store calls made in tests resolve here.
            host.records.init(host);
            MIDletBridge.setMicroEmulator(host);
            MIDletBridge.setThreadMIDletContext(new MIDletContext());
            Device.setMidlet(new MIDlet() {
                protected void startApp() {
                }

                protected void pauseApp() {
                }

                protected void destroyApp(boolean unconditional) {
                }
            });
            SEDevice.initVideoFormat();
        }
        return host;
    }

    /**
     * Overrides a descriptor property.
     */
    public void setProperty(String key, String value) {
        // Because getAppProperty reads the same table, a changed value is seen by every later
        // read, as when EngineTest points URL at its local server.
        jad.setProperty(key, value);
    }

    public RecordStoreManager getRecordStoreManager() {
        return records;
    }

    public Launcher getLauncher() {
        return null;
    }

    public String getAppProperty(String key) {
        return jad.getProperty(key);
    }

    public InputStream getResourceAsStream(String name) {
        // Resource names resolve against the test classpath.
        return TestHost.class.getResourceAsStream(name);
    }

    public void notifyDestroyed(MIDletContext context) {
    }

    public void destroyMIDletContext(MIDletContext context) {
    }

    public int checkPermission(String permission) {
        return 1;
    }

    public boolean platformRequest(String url) {
        return false;
    }
}
