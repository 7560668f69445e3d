/*
 * Waiting page that keeps the search page's look while results load. A collapsed search box and a
 * disabled channel bar, both unfocusable, sit above a loading animation in a vertical box layout.
 * Its commands are a null command and Back, and gotoNextPage opens the search results page.
 */
package com.sonyericsson.ykjc.ui.pages;

import com.fw.j2me.uiimpl.UiContext;
import com.fw.j2me.util.log.CntLog;
import com.sonyericsson.ykjc.model.Channel;
import com.sonyericsson.ykjc.ui.YkUiContext;
import com.sonyericsson.ykjc.ui.component.ChannelsBar;
import com.sonyericsson.ykjc.ui.component.LoadingAnimation;
import com.sonyericsson.ykjc.ui.component.SearchBox2;
import com.sun.lwuit.Container;
import com.sun.lwuit.Label;
import com.sun.lwuit.geom.Dimension;
import com.sun.lwuit.layouts.BoxLayout;

public class PageSearchWaiting extends PageWaiting {
    private CntLog log = new CntLog("PageSearchWaiting");
    private ChannelsBar chsBar;
    private SearchBox2 searchBox;

    public PageSearchWaiting(int pageID) {
        super(pageID);
    }

    protected void gotoNextPage() {
        UiContext.pageMgr.changePage(PAGE_SEARCH);
    }

    public void buildPageCommand() {
        form.addCommand(cmdNull);
        form.addCommand(cmdBack);
    }

    // Build the whole page content
    protected void buildPageContent() {
        try {
            form.setCommandListener(this);
            form.setLayout(new BoxLayout(BoxLayout.Y_AXIS));
            addSearchField();

            Channel[] channels = YkUiContext.proxy.listChannel();
            int barHeight = 25;
            chsBar = new ChannelsBar(new Dimension(
                    YkPageBase.getScreenWidth(), barHeight), channels, this);
            chsBar.setFocusable(false);
            chsBar.setDisable(true);
            form.addComponent(chsBar);

            Label splashLabel = new LoadingAnimation();
            splashLabel.setPreferredSize(new Dimension(form.getWidth(),
                    splashLabel.getPreferredH()));

            // The padding is half of what remains after subtracting 60, the box height and the
            // animation height from the form height. For example, a 320-pixel form, a 32-pixel box
            // and a 40-pixel animation give (320 - 60 - 32 - 40) / 2 = 94.
            int padding = (form.getHeight() - 60 - searchBox.getPreferredH() - splashLabel
                    .getPreferredH()) / 2;
            Container container = new Container();
            container.getStyle().setPadding(0, padding);
            container.addComponent(splashLabel);

            form.addComponent(container);
            form.registerAnimated(splashLabel);

        } catch (Exception e) {
            log.error("buildPageContent() " + e);
        }
    }

    private void addSearchField() {
        String[] words = YkUiContext.proxy.getHotKeywords();
        searchBox = new SearchBox2(new Dimension(
                YkPageBase.getScreenWidth(), 32), words);
        // The 32-pixel height is replaced by the collapsed height, so the box shows closed.
        searchBox
                .setPreferredSize(new Dimension(searchBox.getPreferredW(),
                        searchBox.getCollapsedHeight()));
        searchBox.setFocusable(false);
        form.addComponent(searchBox);
    }
}
