/*
 * Waiting page base whose soft keys are cmdNull plus a localized cancel command that carries
 * COMMAND_BACK, so subclasses receive cancel as a back action.
 */
package com.sonyericsson.ykjc.ui.pages;

import com.sonyericsson.ykjc.ui.YkUiContext;
import com.sun.lwuit.Command;

public abstract class PageForceWaiting extends PageWaiting
{
    public PageForceWaiting(int pageID) {
        super(pageID);
    }
    
    public void buildPageCommand() {
        Command cancel = new Command(YkUiContext.strMgr.getString("cancel"),
                COMMAND_BACK);
        form.addCommand(cmdNull);
        form.addCommand(cancel);
    }
}
