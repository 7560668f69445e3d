/*
 * Builds a search request from a parameter table, feeds it a canned XML reply and checks both the
 * URL it would send and the SearchResult read back. The helper fixes page 2 and 5 results per
 * page, so each test varies only the keyword and the reply. The first test covers a page with one
 * item and related words, the second an answer with no matches.
 */
package com.sonyericsson.ykjc.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sonyericsson.ykjc.TestHost;
import com.sonyericsson.ykjc.model.SearchResult;
import com.sonyericsson.ykjc.model.VideoInfo;

import java.io.ByteArrayInputStream;
import java.util.Hashtable;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A search request: its URL, and its reply read into a SearchResult.
 */
public class SeSearchReqTest {

    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }

    private static SeSearchReq search(String keyword, String reply) throws Exception {
        Hashtable params = new Hashtable();
        params.put("keyword", keyword);
        params.put("page", new Integer(2));
        params.put("num", new Integer(5));
        SeSearchReq req = new SeSearchReq(111, params);
        // The reply is parsed here, right after construction, so callers get a request whose
        // getRequest and getResponse can both be read; the bytes are UTF-8, as the first test's
        // XML declaration states.
        req.getReplyReader().deserialize(new ByteArrayInputStream(reply.getBytes("UTF-8")));
        return req;
    }

    @Test
    public void readsPagedResultsAndRelatedWords() throws Exception {
        SeSearchReq req = search("cat & dog", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><result><pg>2</pg><pn>3</pn>"
                + "<total>12</total><item><vid>v1</vid><title>Cat</title><duration>03:25</duration><pv>7</pv>"
                + "<up>4</up><down>1</down><img>http://127.0.0.1/t/v1.png</img><link>rtsp://127.0.0.1/v1</link>"
                + "<fsize>2048.5</fsize></item><keywords><keyword>kitten</keyword><keyword>pet</keyword></keywords>"
                + "</result>");
        // The keyword is percent-encoded, space as %20 and & as %26, so the ampersand cannot split
        // the query. Page 2 and num 5 show up as pg=2 and pz=5. Only a prefix is checked, so any
        // parameters after relnum=5 are free.
        assertTrue(req.getRequest(), req.getRequest().startsWith(
                "http://127.0.0.1:18080/searchVideos?pid=local&keyword=cat%20%26%20dog&pg=2&pz=5&rt=1&f=1&relnum=5"));
        SearchResult r = (SearchResult) req.getResponse();
        // The reply carries no keyword element, so this value comes from the request parameters.
        assertEquals("cat & dog", r.getKeyword());
        assertEquals(2, r.getCurPage());
        assertEquals(3, r.getAllPage());
        assertEquals(12, r.getAllResult());
        VideoInfo v = (VideoInfo) r.getResult().elementAt(0);
        assertEquals("v1", v.getId());
        // The reply's fsize of 2048.5 is expected to read back as the string "2.0M".
        assertEquals("2.0M", v.getSize());
        assertArrayEquals(new String[] { "kitten", "pet" }, r.getRelateWords());
    }

    @Test
    public void noMatchKeepsRelatedWordsNull() throws Exception {
        // This reply has no XML declaration and no keywords element; the result list is then empty
        // rather than null, while the related words stay null.
        SearchResult r = (SearchResult) search("zzz", "<result><pg>0</pg><pn>0</pn><total>0</total></result>").getResponse();
        assertEquals(0, r.getResult().size());
        assertNull(r.getRelateWords());
    }
}
