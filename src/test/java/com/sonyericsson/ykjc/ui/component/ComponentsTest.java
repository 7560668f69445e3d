package com.sonyericsson.ykjc.ui.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.sonyericsson.ykjc.application.StartFlowTest;
import com.sonyericsson.ykjc.ui.YkUiContext;
import com.sun.lwuit.Image;
import com.sun.lwuit.events.FocusListener;
import com.sun.lwuit.geom.Dimension;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Components built before their data or their size: a channel without videos gets a bar without
 * a page row, a browser can get its clips later, a text area has no width before layout.
 */
public class ComponentsTest {

    @BeforeClass
    public static void start() throws Exception {
        StartFlowTest.startToNotice();
    }

    @Test
    public void barWithoutPagesTakesFocusListenerAndHasNoFocus() {
        NavigationBar bar = new NavigationBar(240, 0, 0, 0, null) {
            protected void getPage(int page) {
            }
        };
        bar.setFocusListener((FocusListener) null);
        assertFalse(bar.hasFocus());
    }

    @Test
    public void browserBuiltEmptyTakesClipsLater() {
        HorizontalClipBrowser browser = new HorizontalClipBrowser(new Image[0], 0, new Dimension(240, 100));
        Image clip = YkUiContext.imgMgr.getImage("defaultClipImage");
        browser.setClips(new Image[] { clip, clip, clip });
        assertEquals(1, browser.getCurrentSelectClip());
    }

    @Test
    public void textAreaWithoutWidthShowsOnlyAnEllipsis() {
        YTextArea area = new YTextArea(null, null);
        area.setText("demo@example.com");
        assertEquals("...", area.getTextAt(0));
    }
}
