/*
 * Gives search pages a shared path from the search box to a new search. Subclasses call
 * super.doActionPerformed before their own switch and super.buildPageCommand inside their own
 * rebuild, so the box's commands sit alongside the page's. doSearch records the keyword, opens the
 * search waiting page and then asks the proxy for results.
 */
package com.sonyericsson.ykjc.ui.pages;

import com.fw.j2me.ui.IWaiting;
import com.fw.j2me.uiimpl.UiContext;
import com.sonyericsson.ykjc.proxy.YkEvent;
import com.sonyericsson.ykjc.ui.YkUiContext;
import com.sonyericsson.ykjc.ui.component.SearchBox2;
import com.sonyericsson.ykjc.ui.component.SearchBoxListener;
import com.sun.lwuit.Command;
import com.sun.lwuit.events.ActionEvent;

/**
 * Base for pages with a SearchBox2. It sends the search-box commands to the box and swaps the
 * commands when search-box events arrive.
 */
public abstract class PageSearchBase extends YkPageBase implements
        SearchBoxListener {
    private Command cancel = new Command(YkUiContext.strMgr.getString("cancel"),
            COMMAND_CANCEL);
    private Command edit = new Command(YkUiContext.strMgr.getString("edit"),
            COMMAND_EDIT);
    private Command search = new Command(YkUiContext.strMgr.getString("search"),
            COMMAND_SEARCH);
    private Command select = new Command(YkUiContext.strMgr.getString("select"),
            COMMAND_EXPAND);
    protected SearchBox2 searchBox;

    public PageSearchBase(int id) {
        super(id);
    }

    /**
     * A null command is ignored. Cancel, Edit and Search always go to the box, while Expand goes
     * only while the box has focus.
     */
    protected void doActionPerformed(ActionEvent evt) {
        Command cmd = evt.getCommand();
        if (cmd != null) {
            int id = cmd.getId();
            switch (id) {
                case COMMAND_CANCEL:
                case COMMAND_EDIT:
                case COMMAND_SEARCH:
                    searchBox.executeCommand(id);
                    break;
                case COMMAND_EXPAND:
                    if (searchBox.hasFocus()) {
                        searchBox.executeCommand(COMMAND_EXPAND);
                    }
                    break;
            }
        }
    }

    /**
     * Only appends, so callers clear the form's commands first, as PageSearch does.
     */
    public void buildPageCommand() {
        if (searchBox != null && searchBox.hasFocus()) {
            form.addCommand(select);
        }
    }

    /**
     * Every event except EVENT_EXPAND restores the page's commands through the subclass's
     * buildPageCommand. EVENT_EXPAND instead replaces all of them. The editor item gets Edit and
     * Cancel, plus Search only when a keyword has been typed. A keyword item gets Search and
     * Cancel. EVENT_SEARCH then searches the keyword in arg from page 1.
     */
    public void handleSearchBoxEvent(int event, Object arg) {
        switch (event) {
            case EVENT_SEARCH:
                buildPageCommand();
                String key = (String) arg;
                doSearch(key, 1);
                break;
            case EVENT_COLLAPSE:
                buildPageCommand();
                break;
            case EVENT_EXPAND:
                form.removeAllCommands();
                int itemType = ((Integer) arg).intValue();
                if (itemType == SearchBox2.ITEM_TYPE_EDITOR) {
                    form.addCommand(edit);
                    form.addCommand(cancel);
                    if (SearchBox2.hasKeyword())
                        form.addCommand(search);
                } else if (itemType == SearchBox2.ITEM_TYPE_KEYWORD) {
                    form.addCommand(search);
                    form.addCommand(cancel);
                }
                break;
            case EVENT_LOSTFOCUS:
                buildPageCommand();
                break;
        }
    }

    /**
     * A null or empty keyword does nothing. The waiting page is opened and told to expect
     * EVENT_SEARCH before the proxy request starts; new searches pass page 1.
     */
    public void doSearch(String keyword, int pageNum) {
        if (keyword == null)
            return;
        if (keyword.length() > 0) {
            // show results
            YkUiContext.proxy.setLatestSearchWord(keyword);
            IWaiting waiting= (IWaiting)UiContext.pageMgr.changePage(PAGE_SEARCH_WAITING);
            waiting.setExceptEvent(YkEvent.EVENT_SEARCH);
            YkUiContext.proxy.doSearch(keyword, pageNum);
        }
    }
}
