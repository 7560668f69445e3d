/*
 * Full-screen loading page for a search: one animated label shows the splash text, sized to the
 * form height less 120, with a null command and Back. gotoNextPage switches to the search results
 * page.
 */
package com.sonyericsson.ykjc.ui.pages;

import com.fw.j2me.uiimpl.UiContext;
import com.fw.j2me.util.log.CntLog;
import com.sonyericsson.ykjc.ui.YkUiContext;
import com.sonyericsson.ykjc.ui.component.LoadingAnimation;
import com.sun.lwuit.Label;
import com.sun.lwuit.geom.Dimension;

public class PageSearchForceWaiting extends PageForceWaiting {
    private CntLog log = new CntLog("PageSearchWaiting");
    public PageSearchForceWaiting(int pageID) {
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
        Label splashLabel = new LoadingAnimation(YkUiContext.strMgr.getString("splashInfo"));
        splashLabel.setPreferredSize(new Dimension(form.getWidth(), form.getHeight() - 120));
        form.addComponent(splashLabel);
        // Registering the label lets the form drive its animation.
        form.registerAnimated(splashLabel);
    }
}
