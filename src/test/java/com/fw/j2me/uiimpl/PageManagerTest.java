/*
 * Drives a PageManager whose pages are empty PageBase stubs, checking that going back never
 * empties the page stack, and reads a settings resource whose last line has no newline.
 */
package com.fw.j2me.uiimpl;

import static org.junit.Assert.assertEquals;

import com.fw.j2me.ui.IPage;
import com.fw.j2me.ui.IPageCreator;
import com.sonyericsson.ykjc.TestHost;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Page changes and going back through the page stack, and the settings file the pages read.
 */
public class PageManagerTest {
    private final PageManager pages = new PageManager();

    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }

    public PageManagerTest() {
        pages.pageCreator = new IPageCreator() {
            public IPage createPage(int pageID) {
                return new PageBase(pageID) {
                    public void init() {
                    }

                    public void show() {
                    }
                };
            }
        };
    }

    @Test
    public void backFromTheOnlyPageKeepsItInTheStack() {
        // With only page 1 on the stack, PAGE_PREV stays on it; after page 2 is pushed, PAGE_PREV
        // pops back to 1.
        pages.changePage(1);
        pages.changePage(PageBase.PAGE_PREV);
        assertEquals(1, pages.getCurrentPageID());
        pages.changePage(2);
        pages.changePage(PageBase.PAGE_PREV);
        assertEquals(1, pages.getCurrentPageID());
    }

    @Test
    public void settingsLastLineWithoutNewlineIsRead() {
        // The test expects key b's value 2, which sits on the resource's final line.
        assertEquals(2, new Property("/lastline.txt").getIntProperty("b", 0));
    }
}
