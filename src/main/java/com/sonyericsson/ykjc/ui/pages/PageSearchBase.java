package com.sonyericsson.ykjc.ui.pages;

import com.fw.j2me.ui.IWaiting;
import com.fw.j2me.uiimpl.UiContext;
import com.sonyericsson.ykjc.ui.YkUiContext;
import com.sonyericsson.ykjc.ui.component.SearchBox2;
import com.sonyericsson.ykjc.ui.component.SearchBoxListener;
import com.sun.lwuit.Command;
import com.sun.lwuit.events.ActionEvent;

/**
 * Base for pages with a SearchBox2. It sends command ids 1000–1003 to the box and swaps the
 * commands when search-box events arrive.
 */
public abstract class PageSearchBase extends YkPageBase implements
        SearchBoxListener {
    private Command cancel = new Command(YkUiContext.strMgr.getString("cancel"),
            1000);
    private Command edit = new Command(YkUiContext.strMgr.getString("edit"),
            1001);
    private Command search = new Command(YkUiContext.strMgr.getString("search"),
            1002);
    private Command select = new Command(YkUiContext.strMgr.getString("select"),
            1003);
    protected SearchBox2 searchBox;

    public PageSearchBase(int id) {
        super(id);
    }

    protected void doActionPerformed(ActionEvent evt) {
        Command cmd = evt.getCommand();
        if (cmd != null) {
            int id = cmd.getId();
            switch (id) {
                case 1000:
                case 1001:
                case 1002:
                    // Cancel, edit and search go to the box whatever has focus. Select goes to the
                    // box only while it is focused.
                    searchBox.executeCommand(id);
                    break;
                case 1003:
                    if (searchBox.hasFocus()) {
                        searchBox.executeCommand(1003);
                    }
                    break;
            }
        }
    }

    /**
     * Only adds select. Callers clear the commands first.
     */
    public void buildPageCommand() {
        if (searchBox != null && searchBox.hasFocus()) {
            form.addCommand(select);
        }
    }

    public void handleSearchBoxEvent(int event, Object arg) {
        switch (event) {
            // Here arg is the keyword, and the search starts at page 1.
            case 1001:
                buildPageCommand();
                String key = (String) arg;
                doSearch(key, 1);
                break;
            case 1002:
                buildPageCommand();
                break;
            case 1003:
                // Here arg is an Integer item type. Type 0 gets edit and cancel, plus search only
                // when a keyword exists. Type 1 gets search and cancel. Any other value leaves no
                // commands.
                form.removeAllCommands();
                int itemType = ((Integer) arg).intValue();
                if (itemType == 0) {
                    form.addCommand(edit);
                    form.addCommand(cancel);
                    if (SearchBox2.hasKeyword())
                        form.addCommand(search);
                } else if (itemType == 1) {
                    form.addCommand(search);
                    form.addCommand(cancel);
                }
                break;
            case 1004:
                buildPageCommand();
                break;
        }
    }

    public void doSearch(String keyword, int pageNum) {
        // A null or empty keyword does nothing.
        if (keyword == null)
            return;
        if (keyword.length() > 0) {
            // show results
            YkUiContext.proxy.setLatestSearchWord(keyword);
            // The waiting page is shown and set up before the request starts.
            IWaiting waiting= (IWaiting)UiContext.pageMgr.changePage(134217750);
            waiting.setExceptEvent(6);
            YkUiContext.proxy.doSearch(keyword, pageNum);
        }
    }
}
