package com.sonyericsson.ykjc.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fw.j2me.io.CntConnector;
import com.fw.j2me.io.CntHttpConnection;
import com.fw.j2me.io.MultipartPostArgItem;
import com.fw.j2me.io.ProgressListener;
import com.fw.j2me.protocolimpl.SyncEvent;
import com.fw.j2me.ui.UiCallback;
import com.fw.j2me.util.CntEvent;
import com.sonyericsson.ykjc.TestHost;
import com.sonyericsson.ykjc.model.VideoInfo;
import com.sonyericsson.ykjc.proxy.YkEvent;
import com.sonyericsson.ykjc.ui.StringManager;
import com.sonyericsson.ykjc.ui.YkUiContext;
import com.sonyericsson.ykjc.util.UpgradeService;
import com.sonyericsson.ykjc.util.YkUploadFileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.cldc.file.FileSystem;

import stubserver.VideoServer;

/**
 * Each network job through the program's Engine and session against the server stand-in.
 */
public class EngineTest implements UiCallback {
    private static final int PORT = 18181;
    private static VideoServer server;
    private static TestHost host;
    /**
     * Filled by handleEvent from the engine's threads and drained by await; both hold its monitor.
     */
    private final Vector events = new Vector();
    private final Engine engine = new Engine(this);

    @BeforeClass
    public static void startServer() throws Exception {
        host = TestHost.start();
        // The URL properties are set here, before the first request; the server gets stub data, an
        // upload directory, the version it offers and the descriptor.
        host.setProperty("URL", "http://127.0.0.1:" + PORT + "/");
        host.setProperty("Upgrade-Base-URL", "http://127.0.0.1:" + PORT + "/upgrade");
        YkUiContext.strMgr = new StringManager("/strings.res");
        server = new VideoServer(new File("stubs/java/stubserver/data.txt"), new File("target/test-uploads"), "1.2.0",
                new File("src/main/jad/ykjc.jad"));
        server.start(PORT);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    public void handleEvent(CntEvent event) {
        synchronized (events) {
            events.addElement(event);
            events.notifyAll();
        }
    }

    /**
     * Priority is ignored; every event goes into the same vector.
     */
    public void handleEvent(CntEvent event, int eventPrio) {
        handleEvent(event);
    }

    public void syncInform(SyncEvent syncEvent) {
    }

    /**
     * @return the first event of that type or of its failure, waiting up to 10 seconds
     */
    private CntEvent await(int type) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        synchronized (events) {
            while (System.currentTimeMillis() < end) {
                for (int i = 0; i < events.size(); i++) {
                    CntEvent e = (CntEvent) events.elementAt(i);
                    // Masking the fail flag lets a failure match its job, so await(7) returns the
                    // 0x80000007 of a keyword request that failed; the matched event is removed so
                    // it is never returned twice.
                    if ((e.getEventType() & ~CntEvent.FLAG_EVENT_FAIL) == type) {
                        events.removeElementAt(i);
                        return e;
                    }
                }
                events.wait(100);
            }
        }
        // Reached after ten seconds without a match, failing the test.
        throw new AssertionError("no event " + type);
    }

    @Test
    public void startupLists() throws Exception {
        engine.doGetChannels();
        // Channels, hot keywords and recommended videos answer with event types 10, 7 and 5; the
        // first entries come from the server's data file.
        assertEquals(10, await(10).getEventType());
        assertEquals("News", engine.listChannel()[0].getName());
        engine.doGetKeywords();
        assertEquals(7, await(7).getEventType());
        assertEquals("cat", engine.getHotKeywords()[0]);
        engine.doGetRecommendVideoList();
        assertEquals(5, await(5).getEventType());
        assertEquals("v014", engine.getRecommendVideoList()[0].getId());
    }

    @Test
    public void searchPagesAndSuggestsWhenNothingMatches() throws Exception {
        // The padded upper-case keyword is expected to find two results.
        engine.doSearch("  CAT ", 1);
        assertEquals(6, await(6).getEventType());
        assertEquals(2, engine.getSearchResult().getAllResult());
        engine.doSearch("storms", 1);
        await(6);
        // A keyword with no match gives zero pages but still offers related words.
        assertEquals(0, engine.getSearchResult().getAllPage());
        assertTrue(engine.getSearchResult().getRelateWords().length > 0);
    }

    @Test
    public void channelVideosArePaged() throws Exception {
        engine.doGetChannelVideos("c1", 2);
        assertEquals(11, await(11).getEventType());
        // Page 2 of channel c1 is the last of two pages and holds one video.
        assertEquals(2, engine.getChannelVideos().getCurPage());
        assertEquals(2, engine.getChannelVideos().getAllPage());
        assertEquals(1, engine.getChannelVideos().getResult().size());
    }

    @Test
    public void relatedVideosLeaveOutTheSeedAndVotesCount() throws Exception {
        engine.doGetRecommendVideoList();
        await(5);
        VideoInfo seed = engine.getRecommendVideoList()[0];
        engine.setCurrentVideo(seed);
        engine.doGetRelateVideoList();
        assertEquals(9, await(9).getEventType());
        VideoInfo[] related = engine.getRelativeList();
        assertTrue(related.length > 0);
        for (int i = 0; i < related.length; i++) {
            // The seed video chosen from the recommended list must not appear among its related
            // videos.
            assertFalse(seed.getId().equals(related[i].getId()));
        }
        int up = seed.getUp();
        engine.doComment(seed, true);
        assertEquals(8, await(8).getEventType());
        // Voting up is expected to raise the up count on the same VideoInfo object by one.
        assertEquals(up + 1, seed.getUp());
    }

    @Test
    public void wrongPasswordFailsAndCounts() throws Exception {
        int before = engine.getLoginFailCount();
        engine.doLogin("demo@example.com", "wrong");
        CntEvent e = await(15);
        assertFalse(e.getAttrBoolean(YkEvent.ATTR_LOGIN_RESULT));
        // A rejected login adds one to the fail count and leaves the user logged out.
        assertEquals(before + 1, engine.getLoginFailCount());
        assertFalse(engine.getLoginStatus());
    }

    @Test
    public void registerThenLoginThenMyVideos() throws Exception {
        engine.doRegister("demo@example.com", "secret1");
        // The test expects the demo account to be known to the server already, so registering it
        // gives error info 1; a fresh address registers, logs in and has no videos yet.
        assertEquals(1, await(12).getAttrInt(YkEvent.ATTR_REGISTER_ERR_INFO));
        engine.doRegister("new@example.com", "secret2");
        assertTrue(await(12).getAttrBoolean(YkEvent.ATTR_REGISTER_RESULT));
        engine.doLogin("new@example.com", "secret2");
        assertTrue(await(15).getAttrBoolean(YkEvent.ATTR_LOGIN_RESULT));
        assertEquals("new@example.com", engine.getUserInfo().getUserId());
        engine.doGetMyYouKu("new@example.com", "secret2", 1);
        assertEquals(13, await(13).getEventType());
        assertEquals(0, engine.getMyYouKu().getResult().size());
    }

    @Test
    public void uploadedVideoIsListedInMyVideos() throws Exception {
        File video = new File("target/test-fs/c:/other/a.3gp");
        // A 3000-byte file is written under target/test-fs, and registering that directory as
        // fsRoot makes the a.3gp file URL resolve to it.
        video.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(video);
        out.write(new byte[3000]);
        out.close();
        Map roots = new HashMap();
        roots.put("fsRoot", new File("target/test-fs").getAbsolutePath());
        new FileSystem().registerImplementation(roots);
        final Vector heard = new Vector();
        ProgressListener listener = new ProgressListener() {
            public void progressStarted(long length) {
            }

            public void progress(long length) {
            }

            public void progressError() {
                heard.addElement("error");
            }

            public void progressFinished() {
                heard.addElement("finished");
            }
        };
        host.setProperty("UploadUrl", "http://127.0.0.1:" + PORT + "/nowhere");
        // An upload URL at /nowhere fails with only progressError heard; a wrong password also
        // fails, and the right one succeeds and lists the title first in My videos.
        assertEquals(YkUploadFileUtil.ERROR_RESP_FAIL, upload("secret1", listener));
        assertEquals("[error]", heard.toString());
        host.setProperty("UploadUrl", "http://127.0.0.1:" + PORT + "/upload");
        assertEquals(YkUploadFileUtil.ERROR_RESP_FAIL, upload("wrong", null));
        assertEquals(YkUploadFileUtil.SUCCESS, upload("secret1", null));
        engine.doGetMyYouKu("demo@example.com", "secret1", 1);
        await(13);
        assertEquals("Garden walk", ((VideoInfo) engine.getMyYouKu().getResult().elementAt(0)).getTitle());
    }

    /**
     * Posts a.3gp as PageUploadEdit does, for demo@example.com with the password given, telling
     * the listener, if any, of its progress.
     */
    private int upload(String password, ProgressListener listener) {
        // Sends the title as UTF-8, the user name as VideoServer derives it from the address, and
        // the password, with the file URL mapped to its content type.
        Vector args = new Vector();
        args.addElement(new MultipartPostArgItem("title", "Garden walk", "UTF-8"));
        args.addElement(new MultipartPostArgItem("username", VideoServer.username("demo@example.com")));
        args.addElement(new MultipartPostArgItem("password", password));
        Hashtable files = new Hashtable();
        files.put("file:///c:/other/a.3gp", "video/3gpp");
        return new YkUploadFileUtil().callMethod(args, files, listener);
    }

    @Test
    public void getThroughCntHttpConnectionReadsTheWholeReply() throws Exception {
        long start = System.currentTimeMillis();
        CntHttpConnection c = (CntHttpConnection) CntConnector.open("http://127.0.0.1:" + PORT + "/getKeywords?kn=5");
        try {
            assertEquals(200, c.getResponseCode());
            assertTrue(c.read().indexOf("<keyword>cat</keyword>") > 0);
        } finally {
            c.close();
        }
        // Finishing within five seconds shows read returns once the reply is complete rather than
        // waiting for the server to close.
        assertTrue("no wait for the server to close", System.currentTimeMillis() - start < 5000);
    }

    @Test
    public void upgradeOfferedToAnOlderVersion() {
        // The server offers 1.2.0, so the test expects the descriptor's version to be older.
        assertTrue(UpgradeService.getInstance().upgradeAvailable());
    }

    @Test
    public void serverDownGivesTheFailEvent() throws Exception {
        // Nothing listens on the next port, so the keyword request fails, its event carries the
        // fail flag and no hot keywords are kept; finally restores the URL for the other tests.
        host.setProperty("URL", "http://127.0.0.1:" + (PORT + 1) + "/");
        try {
            engine.doGetKeywords();
            assertEquals(0x80000007, await(7).getEventType());
            assertNull(engine.getHotKeywords());
        } finally {
            host.setProperty("URL", "http://127.0.0.1:" + PORT + "/");
        }
    }
}
