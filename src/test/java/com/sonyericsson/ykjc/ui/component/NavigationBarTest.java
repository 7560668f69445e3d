package com.sonyericsson.ykjc.ui.component;

import static org.junit.Assert.assertFalse;

import com.sonyericsson.ykjc.application.StartFlowTest;
import com.sun.lwuit.events.FocusListener;

import org.junit.Test;

/**
 * A channel without videos gets a bar without a page row; the channel page still sets its focus
 * listener and asks for the bar's focus.
 */
public class NavigationBarTest {
    @Test
    public void barWithoutPagesTakesFocusListenerAndHasNoFocus() throws Exception {
        StartFlowTest.startToNotice();
        NavigationBar bar = new NavigationBar(240, 0, 0, 0, null) {
            protected void getPage(int page) {
            }
        };
        bar.setFocusListener((FocusListener) null);
        assertFalse(bar.hasFocus());
    }
}
